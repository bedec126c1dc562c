/*
 * Client proxy for the browser widget service. Unary calls (attach, show, bounds, input dispatch
 * and the drag notifications) all go through call(), which sends the request over the stored
 * channel and expects Empty back. The remaining methods are streams: the static map links each
 * event class to its method so it can be found by class, while the paint and surface methods use
 * one message type both ways. Every method is addressed by its position in service 0 of the widget
 * proto file, so the wrappers, the map and both prototype switches must agree on those positions.
 */
package com.teamdev.jxbrowser.browser.internal.rpc;

import com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors;
import com.teamdev.jxbrowser.deps.com.google.protobuf.Empty;
import com.teamdev.jxbrowser.deps.com.google.protobuf.Message;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcCallback;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcChannel;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcController;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcUtil;
import com.teamdev.jxbrowser.event.internal.rpc.EventSubscription;
import com.teamdev.jxbrowser.internal.rpc.BrowserId;
import com.teamdev.jxbrowser.internal.rpc.Service;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/** Protobuf service {@code rpc.BrowserWidget} */
public final class BrowserWidgetStub implements Service {

    /**
     * Maps event classes to the methods that stream them: methods 11 to 14, 21 and 22.
     */
    private static final Map<Class, Descriptors.MethodDescriptor> classDescriptorMap =
        new HashMap<>();

    static {
        // Each key is also what responsePrototype returns at the same index. For example, index 11
        // gives CursorChanged there, and requestPrototype gives EventSubscription.
        classDescriptorMap.put(CursorChanged.class, method(11));
        classDescriptorMap.put(TooltipChanged.class, method(12));
        classDescriptorMap.put(DoneTabbing.class, method(13));
        classDescriptorMap.put(WebDialogCreated.class, method(14));
        // The drag events sit at 21 and 22, after the unary drag calls 16 to 20. Index 15 (Paint)
        // and indices 23 and 24 are not events and have no entry.
        classDescriptorMap.put(DragStarted.class, method(21));
        classDescriptorMap.put(DragCursorUpdated.class, method(22));
    }

    /**
     * Used only through call(), so every unary wrapper shares it.
     */
    private final RpcChannel channel;

    /**
     * Constructor for the service proxy.
     *
     * @param channel
     *         the service communication channel
     */
    public BrowserWidgetStub(RpcChannel channel) {
        this.channel = channel;
    }

    /** {@code rpc.BrowserWidget.Attach(AttachRequest) returns(.google.protobuf.Empty)} */
    public void attach(RpcController controller, AttachRequest request, RpcCallback<Empty> done) {
        // Index 0 must be the position of Attach in the service, and requestPrototype case 0 names
        // the AttachRequest type expected for it.
        call(0, controller, request, done);
    }

    /** {@code rpc.BrowserWidget.Show(BrowserId) returns(.google.protobuf.Empty)} */
    public void show(RpcController controller, BrowserId request, RpcCallback<Empty> done) {
        call(1, controller, request, done);
    }

    /** {@code rpc.BrowserWidget.Hide(BrowserId) returns(.google.protobuf.Empty)} */
    public void hide(RpcController controller, BrowserId request, RpcCallback<Empty> done) {
        call(2, controller, request, done);
    }

    /** {@code rpc.BrowserWidget.Close(BrowserId) returns(.google.protobuf.Empty)} */
    public void close(RpcController controller, BrowserId request, RpcCallback<Empty> done) {
        call(3, controller, request, done);
    }

    /** {@code rpc.BrowserWidget.Focus(BrowserId) returns(.google.protobuf.Empty)} */
    public void focus(RpcController controller, BrowserId request, RpcCallback<Empty> done) {
        call(4, controller, request, done);
    }

    /** {@code rpc.BrowserWidget.Unfocus(BrowserId) returns(.google.protobuf.Empty)} */
    public void unfocus(RpcController controller, BrowserId request, RpcCallback<Empty> done) {
        call(5, controller, request, done);
    }

    /** {@code rpc.BrowserWidget.Minimize(BrowserId) returns(.google.protobuf.Empty)} */
    public void minimize(RpcController controller, BrowserId request, RpcCallback<Empty> done) {
        call(6, controller, request, done);
    }

    /** {@code rpc.BrowserWidget.Restore(BrowserId) returns(.google.protobuf.Empty)} */
    public void restore(RpcController controller, BrowserId request, RpcCallback<Empty> done) {
        call(7, controller, request, done);
    }

    /** {@code rpc.BrowserWidget.SetBounds(BoundsRequest) returns(.google.protobuf.Empty)} */
    public void setBounds(RpcController controller, BoundsRequest request,
                          RpcCallback<Empty> done) {
        call(8, controller, request, done);
    }

    /** {@code rpc.BrowserWidget.SetDisplayId(DisplayIdRequest) returns(.google.protobuf.Empty)} */
    public void setDisplayId(RpcController controller, DisplayIdRequest request,
                             RpcCallback<Empty> done) {
        call(9, controller, request, done);
    }

    /** {@code rpc.BrowserWidget.Dispatch(DispatchRequest) returns(.google.protobuf.Empty)} */
    public void dispatch(RpcController controller, DispatchRequest request,
                         RpcCallback<Empty> done) {
        // Index 10 is the last of the contiguous unary block 0 to 10, and the next unary call
        // jumps to 16.
        call(10, controller, request, done);
    }

    /** {@code rpc.BrowserWidget.DragEnter(DragEnterRequest) returns(.google.protobuf.Empty)} */
    public void dragEnter(RpcController controller, DragEnterRequest request,
                          RpcCallback<Empty> done) {
        // Skips 11 to 15, which are the event streams and Paint.
        call(16, controller, request, done);
    }

    /** {@code rpc.BrowserWidget.DragOver(DragOverRequest) returns(.google.protobuf.Empty)} */
    public void dragOver(RpcController controller, DragOverRequest request,
                         RpcCallback<Empty> done) {
        call(17, controller, request, done);
    }

    /** {@code rpc.BrowserWidget.DragLeave(BrowserId) returns(.google.protobuf.Empty)} */
    public void dragLeave(RpcController controller, BrowserId request, RpcCallback<Empty> done) {
        // DragLeave takes only a BrowserId, like indices 1 to 7, so requestPrototype case 18
        // returns BrowserId.
        call(18, controller, request, done);
    }

    /** {@code rpc.BrowserWidget.Drop(DropRequest) returns(.google.protobuf.Empty)} */
    public void drop(RpcController controller, DropRequest request, RpcCallback<Empty> done) {
        call(19, controller, request, done);
    }

    /** {@code rpc.BrowserWidget.DragEnd(DragEndRequest) returns(.google.protobuf.Empty)} */
    public void dragEnd(RpcController controller, DragEndRequest request,
                        RpcCallback<Empty> done) {
        call(20, controller, request, done);
    }

    /**
     * Calls the unary method of index {@code method}; every one of them returns {@code Empty}.
     */
    private void call(int method, RpcController controller, Message request,
                      RpcCallback<Empty> done) {
        // The Empty default instance serves as the response prototype, and
        // RpcUtil.generalizeCallback adapts done to the channel's Message callback, handing it the
        // reply as an Empty.
        channel.callMethod(
            method(method),
            controller,
            request,
            Empty.getDefaultInstance(),
            RpcUtil.generalizeCallback(
                done, Empty.class, Empty.getDefaultInstance()));
    }

    /**
     * An index outside the service's methods makes getMethods().get throw
     * IndexOutOfBoundsException. In the static block, that would fail class initialization.
     */
    private static Descriptors.MethodDescriptor method(int index) {
        return BrowserWidgetProto.getDescriptor().getServices().get(0).getMethods().get(index);
    }

    /**
     * Returns the same service 0 that method() indexes, so descriptors from method() fit the index
     * switches below.
     */
    @Override
    public final Descriptors.ServiceDescriptor descriptorForType() {
        // BrowserWidget is the first service of its file; DragAndDrop is the second.
        return BrowserWidgetProto.getDescriptor().getServices().get(0);
    }

    @Override
    public final Message requestPrototype(Descriptors.MethodDescriptor method) {
        // Maps a method's index to the message type parsed for its request; the cases mirror the
        // wrappers above.
        switch (method.getIndex()) {
            case 0:
                return AttachRequest.getDefaultInstance();
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                return BrowserId.getDefaultInstance();
            case 8:
                return BoundsRequest.getDefaultInstance();
            case 9:
                return DisplayIdRequest.getDefaultInstance();
            case 10:
                return DispatchRequest.getDefaultInstance();
            // The event methods take an EventSubscription as their request.
            case 11:
            case 12:
            case 13:
            case 14:
                return EventSubscription.getDefaultInstance();
            // Paint uses one message type in both directions; see responsePrototype case 15.
            case 15:
                return Paint.getDefaultInstance();
            case 16:
                return DragEnterRequest.getDefaultInstance();
            case 17:
                return DragOverRequest.getDefaultInstance();
            case 18:
                return BrowserId.getDefaultInstance();
            case 19:
                return DropRequest.getDefaultInstance();
            case 20:
                return DragEndRequest.getDefaultInstance();
            case 21:
            case 22:
                return EventSubscription.getDefaultInstance();
            // Mach port and surface updates, like Paint, keep one type both ways and have no
            // wrapper.
            case 23:
                return UpdateMachPort.getDefaultInstance();
            case 24:
                return UpdateSurface.getDefaultInstance();
            // Any index from 25 up has no method in this service.
            default:
                throw new AssertionError("Can't get here.");
        }
    }

    @Override
    public final Message responsePrototype(Descriptors.MethodDescriptor method) {
        // Gives the reply type for each index: Empty for unary calls, and the event class for
        // streams.
        switch (method.getIndex()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                return Empty.getDefaultInstance();
            // These event types are the same classes used as keys of classDescriptorMap.
            case 11:
                return CursorChanged.getDefaultInstance();
            case 12:
                return TooltipChanged.getDefaultInstance();
            case 13:
                return DoneTabbing.getDefaultInstance();
            case 14:
                return WebDialogCreated.getDefaultInstance();
            case 15:
                return Paint.getDefaultInstance();
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
                return Empty.getDefaultInstance();
            case 21:
                return DragStarted.getDefaultInstance();
            case 22:
                return DragCursorUpdated.getDefaultInstance();
            case 23:
                return UpdateMachPort.getDefaultInstance();
            case 24:
                return UpdateSurface.getDefaultInstance();
            default:
                throw new AssertionError("Can't get here.");
        }
    }

    /**
     * Returns the first entry whose key is cls or a subtype of it. For example, DragStarted.class
     * gives method 21, and a class unrelated to all six keys gives empty. A broad supertype shared
     * by several keys leaves the result to HashMap iteration order.
     */
    @Override
    public final Optional<Descriptors.MethodDescriptor> methodDescriptor(Class cls) {
        for (var entry : classDescriptorMap.entrySet()) {
            if (cls.isAssignableFrom(entry.getKey())) {
                return Optional.of(entry.getValue());
            }
        }
        return Optional.empty();
    }
}
