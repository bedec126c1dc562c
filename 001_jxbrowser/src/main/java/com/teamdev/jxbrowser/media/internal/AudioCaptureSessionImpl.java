/*
 * Represents one audio capture session of a browser and forwards its calls over an RPC connection
 * keyed by the session id. The static lookup turns an id back into the session registered in that
 * browser's audio object. A capture-failure event from the engine is first passed to subscribers
 * and then closes the session. Once the session is closed, isActive reports false and stop does
 * nothing.
 */
package com.teamdev.jxbrowser.media.internal;

import com.teamdev.jxbrowser.browser.internal.BrowserImpl;
import com.teamdev.jxbrowser.deps.com.google.protobuf.BoolValue;
import com.teamdev.jxbrowser.event.Observer;
import com.teamdev.jxbrowser.event.Subscription;
import com.teamdev.jxbrowser.internal.CloseableImpl;
import com.teamdev.jxbrowser.internal.Preconditions;
import com.teamdev.jxbrowser.internal.rpc.AudioCaptureSessionId;
import com.teamdev.jxbrowser.internal.rpc.ServiceConnectionImpl;
import com.teamdev.jxbrowser.internal.rpc.stream.Interceptor;
import com.teamdev.jxbrowser.media.Audio;
import com.teamdev.jxbrowser.media.AudioCaptureOptions;
import com.teamdev.jxbrowser.media.AudioCaptureSession;
import com.teamdev.jxbrowser.media.event.AudioCaptureEvent;
import com.teamdev.jxbrowser.media.internal.rpc.AudioCaptureFailed;
import com.teamdev.jxbrowser.media.internal.rpc.AudioStub;

public final class AudioCaptureSessionImpl extends CloseableImpl implements AudioCaptureSession {

    private final AudioImpl audio;
    private final AudioCaptureSessionId id;
    private final AudioCaptureOptions options;
    private final ServiceConnectionImpl<AudioStub> rpc;

    /**
     * Returns the instance of {@link AudioCaptureSession} by the given {@code id}.
     */
    public static AudioCaptureSession of(AudioCaptureSessionId id) {
        // Resolves the browser from the id, then asks its audio object for the registered session,
        // which throws IllegalStateException when no session has this id.
        Preconditions.checkNotNull(id);
        var audio = (AudioImpl) BrowserImpl.of(id.getBrowserId()).audio();
        return audio.session(id);
    }

    AudioCaptureSessionImpl(AudioImpl audio,
                            AudioCaptureSessionId id,
                            AudioCaptureOptions options) {
        this.audio = Preconditions.checkNotNull(audio);
        this.id = Preconditions.checkNotNull(id);
        this.options = Preconditions.checkNotNull(options);
        this.rpc = new ServiceConnectionImpl<>(id, audio.browserImpl().engine().connection(),
                                               AudioStub::new);
        // The failure is dispatched explicitly so observers registered through on() receive it
        // before close() shuts the connection down; the handler then returns CANCEL.
        rpc.setEventInterceptor(AudioCaptureFailed.class, event -> {
            rpc.dispatch(event);
            close();
            return Interceptor.Action.CANCEL;
        });
    }

    AudioCaptureSessionId id() {
        return id;
    }

    @Override
    public Audio audio() {
        return audio;
    }

    @Override
    public AudioCaptureOptions options() {
        return options;
    }

    @Override
    public boolean isActive() {
        // A closed session counts as inactive without making an RPC call.
        if (isClosed()) {
            return false;
        }
        var response = rpc.invoke(rpc.stub()::isCaptureActive, id);
        return response.getValue();
    }

    @Override
    public void stop() {
        if (isClosed()) {
            return;
        }
        // Closing before sending stopCapture means a repeated stop() returns at the guard above
        // instead of sending the request again.
        close();
        rpc.invoke(rpc.stub()::stopCapture, id);
    }

    @Override
    public synchronized <E extends AudioCaptureEvent> Subscription on(Class<E> eventClass,
                                                                      Observer<E> observer) {
        // Subscribing to a closed session throws instead of registering an observer that could
        // never be notified.
        checkNotClosed();
        return rpc.on(eventClass, observer);
    }

    @Override
    public synchronized void close() {
        // Synchronized with on(), so a subscription cannot be added while the connection is being
        // closed.
        rpc.close();
        super.close();
    }
}
