package com.teamdev.jxbrowser.browser.internal;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.browser.callback.BrowserCallback;
import com.teamdev.jxbrowser.browser.DragAndDrop;
import com.teamdev.jxbrowser.browser.event.BrowserEvent;
import com.teamdev.jxbrowser.browser.internal.rpc.BrowserStub;
import com.teamdev.jxbrowser.browser.internal.rpc.LoadUrlRequest;
import com.teamdev.jxbrowser.browser.internal.rpc.NavigationStub;
import com.teamdev.jxbrowser.browser.navigation.Navigation;
import com.teamdev.jxbrowser.engine.RenderingMode;
import com.teamdev.jxbrowser.engine.internal.EngineImpl;
import com.teamdev.jxbrowser.event.Observer;
import com.teamdev.jxbrowser.event.Subscription;
import com.teamdev.jxbrowser.internal.CloseableImpl;
import com.teamdev.jxbrowser.internal.rpc.BrowserId;
import com.teamdev.jxbrowser.internal.rpc.ServiceConnectionImpl;
import com.teamdev.jxbrowser.internal.rpc.transport.Connection;
import com.teamdev.jxbrowser.media.Audio;
import com.teamdev.jxbrowser.media.internal.AudioImpl;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/**
 * A browser of an engine, driven over the engine's connection.
 */
public final class BrowserImpl extends CloseableImpl implements Browser {

    /**
     * The open browsers of every engine, so that a message that carries only a browser ID can
     * reach its browser.
     */
    private static final Map<BrowserId, BrowserImpl> browsers = new ConcurrentHashMap<>();

    private final EngineImpl engine;
    private final BrowserId id;
    private final ServiceConnectionImpl<BrowserStub> rpc;
    private final ServiceConnectionImpl<NavigationStub> navigationRpc;
    private final AudioImpl audio;
    private final BrowserCallbacks callbacks;

    public BrowserImpl(EngineImpl engine, BrowserId id) {
        this.engine = engine;
        this.id = id;
        Connection connection = engine.connection();
        this.rpc = new ServiceConnectionImpl<>(id, connection, BrowserStub::new);
        this.navigationRpc = new ServiceConnectionImpl<>(id, connection, NavigationStub::new);
        this.audio = new AudioImpl(this);
        this.callbacks = new BrowserCallbacks(id, connection);
        browsers.put(id, this);
    }

    /**
     * Returns the browser with the given ID, until its closing has been delivered.
     *
     * @throws IllegalStateException if no such browser has this ID
     */
    public static BrowserImpl of(BrowserId id) {
        BrowserImpl browser = browsers.get(id);
        if (browser == null) {
            throw new IllegalStateException("There is no open browser with this ID.");
        }
        return browser;
    }

    /**
     * Returns the open browsers of the given engine.
     */
    public static List<BrowserImpl> ofEngine(EngineImpl engine) {
        return browsers.values()
                       .stream()
                       .filter(browser -> browser.engine == engine)
                       .collect(Collectors.toList());
    }

    public BrowserId id() {
        return id;
    }

    public EngineImpl engine() {
        return engine;
    }

    public RenderingMode renderingMode() {
        return engine.options().renderingMode();
    }

    @Override
    public Navigation navigation() {
        return url -> {
            checkNotClosed();
            navigationRpc.invoke(navigationRpc.stub()::loadUrl,
                                 LoadUrlRequest.newBuilder()
                                               .setBrowserId(id)
                                               .setUrl(url)
                                               .build());
        };
    }

    @Override
    public Audio audio() {
        return audio;
    }

    public DragAndDrop dragAndDrop() {
        return new DragAndDropImpl(this);
    }

    @Override
    public <E extends BrowserEvent> Subscription on(Class<E> eventClass, Observer<E> observer) {
        checkNotClosed();
        return rpc.on(eventClass, observer);
    }

    @Override
    public <C extends BrowserCallback> C set(Class<C> callbackClass, C callback) {
        checkNotClosed();
        return callbacks.set(callbackClass, callback);
    }

    @Override
    public <C extends BrowserCallback> Optional<C> get(Class<C> callbackClass) {
        return callbacks.get(callbackClass);
    }

    @Override
    public <C extends BrowserCallback> C remove(Class<C> callbackClass) {
        return callbacks.remove(callbackClass);
    }

    /**
     * Asks the engine to close the browser. The engine sends {@code BrowserClosing} to the
     * observers first.
     */
    @Override
    public synchronized void close() {
        if (isClosed()) {
            return;
        }
        super.close();
        Connection connection = engine.connection();
        if (!connection.isClosed()) {
            rpc.invoke(rpc.stub()::close, id);
        }
        // The engine sends BrowserClosing, and fails the captures, before its reply, so those
        // events are already queued on the connection's rpc thread. The subscriptions are released
        // after them there, and the browser is found by its ID until then, or observers would miss
        // them.
        connection.rpcThread().submit(() -> {
            audio.close();
            rpc.close();
            navigationRpc.close();
            callbacks.close();
            browsers.remove(id);
        });
    }
}
