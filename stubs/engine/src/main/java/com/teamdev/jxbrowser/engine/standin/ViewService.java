// Stands in for the browser engine: the rpc.BrowserWidget and rpc.WebDialog services.
package com.teamdev.jxbrowser.engine.standin;

import com.google.protobuf.ByteString;
import com.google.protobuf.Empty;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;
import com.teamdev.jxbrowser.browser.internal.rpc.AttachRequest;
import com.teamdev.jxbrowser.browser.internal.rpc.BoundsRequest;
import com.teamdev.jxbrowser.browser.internal.rpc.DialogBoundsUpdated;
import com.teamdev.jxbrowser.browser.internal.rpc.DisplayIdRequest;
import com.teamdev.jxbrowser.browser.internal.rpc.DispatchRequest;
import com.teamdev.jxbrowser.browser.internal.rpc.LoadUrlRequest;
import com.teamdev.jxbrowser.browser.internal.rpc.Paint;
import com.teamdev.jxbrowser.browser.internal.rpc.PaintContents;
import com.teamdev.jxbrowser.internal.rpc.BrowserId;
import com.teamdev.jxbrowser.internal.rpc.ProcessId;
import com.teamdev.jxbrowser.internal.rpc.WebDialogId;
import com.teamdev.jxbrowser.ui.internal.rpc.Point;
import com.teamdev.jxbrowser.ui.internal.rpc.Rect;
import com.teamdev.jxbrowser.ui.internal.rpc.Size;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * The views of the browsers. {@code rpc.BrowserWidget} attaches, shows, sizes and feeds a browser's
 * {@link View}, which sends back cursors, tooltips, the end of tabbing and web dialogs; each call is
 * logged as {@code widget <browser> <call>}. A view is painted when the library has set its
 * {@code Paint} callback (off-screen); in windowed mode there is none, and nothing is painted, as
 * there is no native window to show the page in. A web dialog is painted through its own
 * {@code rpc.WebDialog.PaintContents} callback once the library sets it.
 */
final class ViewService {

    private static final String WIDGET = "rpc.BrowserWidget.";
    static final String PAINT = WIDGET + "Paint";
    static final String WHEN_CURSOR_CHANGED = WIDGET + "WhenCursorChanged";
    static final String WHEN_TOOLTIP_CHANGED = WIDGET + "WhenTooltipChanged";
    static final String WHEN_DONE_TABBING = WIDGET + "WhenDoneTabbing";
    static final String WHEN_WEB_DIALOG_CREATED = WIDGET + "WhenWebDialogCreated";
    static final String PAINT_CONTENTS = "rpc.WebDialog.PaintContents";
    static final String WHEN_DIALOG_BOUNDS_UPDATED = "rpc.WebDialog.WhenDialogBoundsUpdated";
    static final String WHEN_DIALOG_CLOSED = "rpc.WebDialog.WhenDialogClosed";

    /** How long the library may take to take a frame. */
    private static final Duration PAINT_TIMEOUT = Duration.ofSeconds(10);
    /** How long a new web dialog waits for the library to observe its bounds. */
    private static final Duration DIALOG_SUBSCRIPTION_TIMEOUT = Duration.ofSeconds(5);

    private static final ProcessId PID =
            ProcessId.newBuilder().setValue((int) ProcessHandle.current().pid()).build();

    private final Browsers browsers;
    private final NavigationService navigation;
    private final Events events;
    private final PageLog log;
    private final Callbacks callbacks = new Callbacks();
    private final BrowserCallbacksService browserCallbacks;
    private final Map<Integer, View> views = new ConcurrentHashMap<>();
    /** See the input of the views before they do (drag and drop). */
    private final List<BiConsumer<View, DispatchRequest>> inputListeners = new CopyOnWriteArrayList<>();
    private final AtomicInteger lastDialogId = new AtomicInteger();
    /** Paints the views and dialogs one at a time, so a shared memory is not drawn while read. */
    private final ExecutorService painter = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "paint");
        thread.setDaemon(true);
        return thread;
    });
    private Services services;

    ViewService(Browsers browsers, Events events, PageLog log, NavigationService navigation) {
        this.browsers = browsers;
        this.navigation = navigation;
        this.events = events;
        this.log = log;
        this.browserCallbacks = new BrowserCallbacksService(log);
    }

    void registerIn(Services services) {
        this.services = services;
        widget("Attach", AttachRequest.parser(), AttachRequest::getBrowserId,
               (view, request) -> view.attach(request.getHandle()));
        widget("Show", BrowserId.parser(), Function.identity(), (view, id) -> view.show());
        widget("Hide", BrowserId.parser(), Function.identity(), (view, id) -> view.hide());
        widget("Focus", BrowserId.parser(), Function.identity(), (view, id) -> { });
        widget("Unfocus", BrowserId.parser(), Function.identity(), (view, id) -> { });
        widget("Minimize", BrowserId.parser(), Function.identity(), (view, id) -> view.log("minimize"));
        widget("Restore", BrowserId.parser(), Function.identity(), (view, id) -> view.log("restore"));
        widget("SetBounds", BoundsRequest.parser(), BoundsRequest::getBrowserId,
               (view, request) -> view.bounds(request.getBoundsInWindow()));
        widget("SetDisplayId", DisplayIdRequest.parser(), DisplayIdRequest::getBrowserId, (view, id) -> { });
        widget("Dispatch", DispatchRequest.parser(), DispatchRequest::getBrowserId, (view, request) -> {
            inputListeners.forEach(listener -> listener.accept(view, request));
            dispatch(view, request);
        });
        services.unary(WIDGET + "Close", BrowserId.parser(), id -> {
            Optional.ofNullable(views.remove(id.getValue())).ifPresent(view -> {
                view.log("close");
                view.close();
            });
            return Empty.getDefaultInstance();
        });
        for (String method : new String[] {WHEN_CURSOR_CHANGED, WHEN_TOOLTIP_CHANGED, WHEN_DONE_TABBING,
                WHEN_WEB_DIALOG_CREATED, WHEN_DIALOG_BOUNDS_UPDATED, WHEN_DIALOG_CLOSED}) {
            events.register(services, method);
        }
        callbacks.register(services, PAINT);
        browserCallbacks.registerIn(services);
        callbacks.register(services, PAINT_CONTENTS, this::paintDialog);
        browsers.addPageListener((browser, left, shown) -> {
            if (shown == null) {
                Optional.ofNullable(views.remove(browser.id().getValue())).ifPresent(View::close);
            } else {
                Optional.ofNullable(views.get(browser.id().getValue())).ifPresent(view -> view.show(shown));
            }
        });
    }

    /** Registers {@code rpc.BrowserWidget.<name>}, which does {@code action} to the view of its browser. */
    private <Q extends MessageLite> void widget(String name, Parser<Q> parser, Function<Q, BrowserId> browser,
                                               BiConsumer<View, Q> action) {
        services.unary(WIDGET + name, parser, request -> {
            // A browser that closed meanwhile has no view, and the call does nothing.
            browsers.find(browser.apply(request))
                    .map(found -> views.computeIfAbsent(found.id().getValue(), id -> new View(this, found)))
                    .ifPresent(view -> action.accept(view, request));
            return Empty.getDefaultInstance();
        });
    }

    private static void dispatch(View view, DispatchRequest request) {
        switch (request.getEventCase()) {
            case KEY_PRESSED -> view.keyPressed(request.getKeyPressed());
            case KEY_TYPED -> view.keyTyped(request.getKeyTyped());
            case MOUSE_MOVED -> view.mouseMoved(request.getMouseMoved().getLocation());
            case MOUSE_DRAGGED -> view.mouseMoved(request.getMouseDragged().getLocation());
            case MOUSE_EXITED -> view.mouseExited();
            case MOUSE_PRESSED -> view.mousePressed(request.getMousePressed().getLocation(),
                                                    request.getMousePressed().getButton());
            case MOUSE_RELEASED -> view.mouseReleased(request.getMouseReleased().getLocation(),
                                                      request.getMouseReleased().getButton());
            case MOUSE_WHEEL -> view.mouseWheel(request.getMouseWheel());
            default -> {
                // Key releases and entries change nothing on a page of lines.
            }
        }
    }

    /** Makes {@code listener} see each input event of a view before the view gets it. */
    void addInputListener(BiConsumer<View, DispatchRequest> listener) {
        inputListeners.add(listener);
    }

    /** The view of the browser, if the library has made one. */
    Optional<View> view(BrowserId browser) {
        return Optional.ofNullable(views.get(browser.getValue()));
    }

    /** The callbacks that clicks on a page ask: colors, context menus, downloads. */
    BrowserCallbacksService browserCallbacks() {
        return browserCallbacks;
    }

    void log(String line) {
        log.line(line);
    }

    void publish(String method, MessageLite target, MessageLite event) {
        events.publish(method, target, event);
    }

    WebDialogId newDialogId() {
        return WebDialogId.newBuilder().setValue(lastDialogId.incrementAndGet()).build();
    }

    /** Loads {@code url} into the browser as the library's {@code loadUrl} does, off the calling thread. */
    void load(BrowserId browser, String url) {
        LoadUrlRequest request = LoadUrlRequest.newBuilder().setBrowserId(browser).setUrl(url).build();
        services.unary("rpc.Navigation.LoadUrl").ifPresent(loadUrl -> CompletableFuture.runAsync(() -> {
            try {
                loadUrl.call(request.toByteString());
            } catch (Exception e) {
                System.err.println("stand-in engine: cannot load " + url + ": " + e);
            }
        }));
    }

    /** Submits {@code form} in the browser, off the calling thread. */
    void submit(BrowserId browser, Form form) {
        CompletableFuture.runAsync(() -> navigation.submit(browser, form));
    }

    /** Runs {@code task} on the painter, after the paints asked before it. */
    void onPainter(Runnable task) {
        painter.execute(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                System.err.println("stand-in engine: painting failed: " + e);
            }
        });
    }

    /** Paints {@code view} soon; asks that come before it is painted are one paint. */
    void repaint(View view) {
        if (view.paintScheduled.compareAndSet(false, true)) {
            onPainter(() -> {
                view.paintScheduled.set(false);
                if (callbacks.subscribed(PAINT, view.id())) {
                    view.render().ifPresent(memory -> ask(PAINT, view.id(), Paint.Request.newBuilder()
                            .setPid(PID)
                            .setViewSize(view.size())
                            .setDirtyRect(whole(view.size()))
                            .setMemory(memory)
                            .setScaleFactor(1)
                            .build(), Paint.parser()));
                }
            });
        }
    }

    /** Paints the dialog whose paint callback the library has just set, then sends its bounds. */
    private void paintDialog(ByteString target) {
        WebDialogId id;
        try {
            id = WebDialogId.parseFrom(target);
        } catch (InvalidProtocolBufferException e) {
            return;
        }
        views.values().stream().flatMap(view -> view.dialog(id).stream()).findFirst().ifPresent(dialog -> onPainter(() -> {
            ask(PAINT_CONTENTS, id, PaintContents.Request.newBuilder()
                    .setPid(PID)
                    .setViewSize(dialog.size())
                    .setDirtyRect(whole(dialog.size()))
                    .setMemory(dialog.render())
                    .setScaleFactor(1)
                    .build(), PaintContents.parser());
            long deadline = System.nanoTime() + DIALOG_SUBSCRIPTION_TIMEOUT.toNanos();
            while (!events.subscribed(WHEN_DIALOG_BOUNDS_UPDATED, id) && System.nanoTime() < deadline) {
                sleep();
            }
            publish(WHEN_DIALOG_BOUNDS_UPDATED, id, DialogBoundsUpdated.newBuilder()
                    .setBounds(dialog.rect()).setScaleFactor(1).build());
        }));
    }

    private void ask(String method, MessageLite target, MessageLite request, Parser<?> response) {
        try {
            callbacks.ask(method, target, request, response, PAINT_TIMEOUT);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static Rect whole(Size size) {
        return Rect.newBuilder().setOrigin(Point.getDefaultInstance()).setSize(size).build();
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
