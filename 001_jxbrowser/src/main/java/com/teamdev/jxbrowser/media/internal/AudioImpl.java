/*
 * Controls a browser's audio through an RPC connection keyed by the browser id: it mutes and
 * unmutes asynchronously, answers state queries synchronously and starts capture sessions. Each
 * started session is kept in an id map, so AudioCaptureSessionImpl.of can find it by id and
 * close() can close every session it holds. A start response without a session id is turned into
 * an exception that depends on the reported error. Closing marks this object closed, then closes
 * the registered sessions, then the connection.
 */
package com.teamdev.jxbrowser.media.internal;

import com.teamdev.jxbrowser.ObjectClosedException;
import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.browser.internal.BrowserImpl;
import com.teamdev.jxbrowser.deps.com.google.protobuf.BoolValue;
import com.teamdev.jxbrowser.event.Observer;
import com.teamdev.jxbrowser.event.Subscription;
import com.teamdev.jxbrowser.internal.CloseableImpl;
import com.teamdev.jxbrowser.internal.IdMap;
import com.teamdev.jxbrowser.internal.Preconditions;
import com.teamdev.jxbrowser.internal.rpc.AudioCaptureSessionId;
import com.teamdev.jxbrowser.internal.rpc.ServiceConnectionImpl;
import com.teamdev.jxbrowser.media.Audio;
import com.teamdev.jxbrowser.media.AudioCaptureOptions;
import com.teamdev.jxbrowser.media.AudioCaptureSession;
import com.teamdev.jxbrowser.media.event.AudioEvent;
import com.teamdev.jxbrowser.media.internal.rpc.AudioStub;
import com.teamdev.jxbrowser.media.internal.rpc.StartCaptureRequest;
import com.teamdev.jxbrowser.media.internal.rpc.StartCaptureResponse;

public final class AudioImpl extends CloseableImpl implements Audio {

    private final BrowserImpl browser;
    private final ServiceConnectionImpl<AudioStub> rpc;
    private final IdMap<AudioCaptureSessionId, AudioCaptureSessionImpl> sessions;

    public AudioImpl(BrowserImpl browser) {
        Preconditions.checkNotNull(browser);
        this.browser = browser;
        this.rpc = new ServiceConnectionImpl<>(
                browser.id(), browser.engine()
                                     .connection(), AudioStub::new
        );
        this.sessions = new IdMap<>();
    }

    @Override
    public Browser browser() {
        return browser;
    }

    @Override
    public void mute() {
        checkNotClosed();
        // invokeAsync does not wait for a reply, unlike the isMuted and isPlaying queries below.
        rpc.invokeAsync(rpc.stub()::mute, browser.id());
    }

    @Override
    public void unmute() {
        checkNotClosed();
        rpc.invokeAsync(rpc.stub()::unmute, browser.id());
    }

    @Override
    public boolean isMuted() {
        checkNotClosed();
        var response = rpc.invoke(rpc.stub()::isMuted, browser.id());
        return response.getValue();
    }

    @Override
    public boolean isPlaying() {
        checkNotClosed();
        var response = rpc.invoke(rpc.stub()::isPlaying, browser.id());
        return response.getValue();
    }

    @Override
    public AudioCaptureSession startCapture() {
        // Uses options from an empty builder, so every setting keeps the builder's default.
        return startCapture(AudioCaptureOptions.newBuilder().build());
    }

    @Override
    public AudioCaptureSession startCapture(AudioCaptureOptions options) {
        checkNotClosed();
        Preconditions.checkNotNull(options);
        var request = StartCaptureRequest.newBuilder()
                                         .setBrowserId(browser.id())
                                         .setOptions(
                                                 com.teamdev.jxbrowser.media.internal.rpc.AudioCaptureOptions
                                                         .cast(options))
                                         .build();
        // Blocks until the engine replies; the response carries either a session id or an error.
        var response = rpc.invoke(rpc.stub()::startCapture, request);
        // A response without a session id means no capture was started, so no session object is
        // created.
        if (!response.hasSessionId()) {
            throw toException(response);
        }
        var session = new AudioCaptureSessionImpl(this,
                                                  response.getSessionId(),
                                                  options);
        // The session is registered before the closed check, so a close() that runs concurrently
        // either closes it through the map or leaves it to the check below, which closes it and
        // throws.
        sessions.put(session.id(), session);
        if (isClosed()) {
            session.close();
            throw new ObjectClosedException();
        }
        return session;
    }

    private static RuntimeException toException(StartCaptureResponse response) {
        // Neither a session id nor an error code was returned, so a generic IllegalStateException
        // is produced.
        if (!response.hasError()) {
            return new IllegalStateException("The audio capture has not been started.");
        }
        RuntimeException e;
        // Known codes map to specific types; for example, INVALID_OPTIONS becomes
        // IllegalArgumentException because the caller's options are at fault.
        switch (response.getError()) {
            case ALREADY_CAPTURING:
                e = new IllegalStateException(
                        "Another audio capture session of this browser is active.");
                break;
            case INVALID_OPTIONS:
                e = new IllegalArgumentException("The audio capture options are not supported.");
                break;
            case BROWSER_CLOSED:
                e = new ObjectClosedException();
                break;
            default:
                // Any other code is reported with its name in the message.
                e = new IllegalStateException(
                        "Unexpected audio capture error: " + response.getError());
                break;
        }
        return e;
    }

    @Override
    public <E extends AudioEvent> Subscription on(Class<E> eventClass, Observer<E> observer) {
        // Unlike the other public methods, this one has no closed check before subscribing.
        return rpc.on(eventClass, observer);
    }

    @Override
    public void close() {
        // Marking this object closed first makes a startCapture call already in progress detect
        // the closure after it registers its session.
        super.close();
        sessions.values().forEach(AudioCaptureSessionImpl::close);
        rpc.close();
    }

    BrowserImpl browserImpl() {
        return browser;
    }

    AudioCaptureSessionImpl session(AudioCaptureSessionId id) {
        // Throws IllegalStateException when the id is not in the map.
        return sessions.find(id)
                       .orElseThrow(
                               () -> new IllegalStateException(
                                       "The browser has no audio capture session with this ID."
                               )
                       );
    }
}
