/*
 * Implements a profile's network facade on top of RPC. One combined connection sends profile-level
 * calls over the engine connection, and sends network, certificate-verifier, interceptor and
 * job-factory calls over the engine's separate net connection. initialize must be called after
 * construction to install the proxy that routes intercepted requests to the scheme callbacks from
 * engine options. Every job created for those requests is tracked here, so close can shut them all
 * down before it releases the RPC connection.
 */
package com.teamdev.jxbrowser.net.internal;

import com.teamdev.jxbrowser.deps.com.google.protobuf.StringValue;
import com.teamdev.jxbrowser.event.Observer;
import com.teamdev.jxbrowser.event.Subscription;
import com.teamdev.jxbrowser.internal.CloseableImpl;
import com.teamdev.jxbrowser.internal.Lazy;
import com.teamdev.jxbrowser.internal.Preconditions;
import com.teamdev.jxbrowser.internal.rpc.Protobuf;
import com.teamdev.jxbrowser.internal.rpc.ServiceConnectionImpl;
import com.teamdev.jxbrowser.internal.rpc.UniversalServiceConnection;
import com.teamdev.jxbrowser.internal.rpc.UrlRequestId;
import com.teamdev.jxbrowser.internal.rpc.UrlRequestJobId;
import com.teamdev.jxbrowser.internal.rpc.transport.Connection;
import com.teamdev.jxbrowser.internal.string.StringPreconditions;
import com.teamdev.jxbrowser.net.DeferredUrlRequestJob;
import com.teamdev.jxbrowser.net.HttpAuthPreferences;
import com.teamdev.jxbrowser.net.Network;
import com.teamdev.jxbrowser.net.UrlRequestJob;
import com.teamdev.jxbrowser.net.callback.NetworkCallback;
import com.teamdev.jxbrowser.net.event.NetworkEvent;
import com.teamdev.jxbrowser.net.internal.callback.InterceptRequestCallback;
import com.teamdev.jxbrowser.net.internal.rpc.CertificateVerifierStub;
import com.teamdev.jxbrowser.net.internal.rpc.NetworkStub;
import com.teamdev.jxbrowser.net.internal.rpc.RequestInterceptorStub;
import com.teamdev.jxbrowser.net.internal.rpc.UrlRequestJobFactoryStub;
import com.teamdev.jxbrowser.net.internal.rpc.UrlRequestJobOptions;
import com.teamdev.jxbrowser.profile.internal.ProfileImpl;
import com.teamdev.jxbrowser.profile.internal.rpc.ProfileStub;
import com.teamdev.jxbrowser.profile.internal.rpc.SetAcceptLanguageRequest;

import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Default implementation of {@link Network}.
 */
public final class NetworkImpl extends CloseableImpl implements Network{

    private final ProfileImpl profile;
    private final UniversalServiceConnection rpc;
    /**
     * Every job created through this object is added here and removed once it has ended, so close
     * reaches all open ones. The copy-on-write set allows jobs to be added while close is iterating.
     */
    private final Set<UrlRequestJobImpl> urlRequestJobs;
    private final Lazy<HttpAuthPreferencesImpl> httpAuthPreferences;
    private final Connection netConnection;

    /**
     * Creates a new instance in a profile which represents the current state of network
     * configuration.
     */
    public NetworkImpl(ProfileImpl profile) {
        Preconditions.checkNotNull(profile);
        this.profile = profile;
        this.urlRequestJobs = new CopyOnWriteArraySet<>();
        // The preferences object is built only on the first httpAuthPreferences call, not when
        // this object is created.
        this.httpAuthPreferences = new Lazy<>(() -> new HttpAuthPreferencesImpl(this));
        Connection connection = profile.engine().connection();
        this.netConnection = profile.engine().netConnection();
        // Profile, network, certificate-verifier and interceptor stubs are keyed by the profile
        // id. The job factory is keyed by an empty message instead, and only the profile stub uses
        // the engine connection rather than the net connection.
        rpc = UniversalServiceConnection
                .with(connection)
                .and(new ServiceConnectionImpl<>(profile.id(), connection, ProfileStub::new))
                .and(new ServiceConnectionImpl<>(profile.id(), netConnection, NetworkStub::new))
                .and(new ServiceConnectionImpl<>(profile.id(), netConnection, CertificateVerifierStub::new))
                .and(new ServiceConnectionImpl<>(profile.id(), netConnection, RequestInterceptorStub::new))
                .and(new ServiceConnectionImpl<>(
                        Protobuf.empty(), netConnection, UrlRequestJobFactoryStub::new))
                .build();

    }

    /**
     * Returns the profile this network context belongs to.
     */
    @Override
    public ProfileImpl profile() {
        return profile;
    }

    public void initialize() {
        // Until this runs, no intercept callback is registered. The proxy copies the schemes map
        // at this moment, so schemes added to the options later are not routed.
        rpc.set(
                InterceptRequestCallback.class,
                new InterceptRequestCallbackProxy(this, profile.engine().options().schemes()));
    }

    @Override
    public void close() {
        // Jobs are closed first, then the auth preferences, then the RPC connection, and the base
        // class last.
        urlRequestJobs.forEach(CloseableImpl::close);
        closeIfNecessary(httpAuthPreferences);
        rpc.close();
        super.close();
    }

    @Override
    public HttpAuthPreferences httpAuthPreferences() {
        return httpAuthPreferences.get();
    }

    @Override
    public String acceptLanguage() {
        // The value is fetched from the engine over RPC on every call; nothing is cached.
        checkNotClosed();
        ProfileStub stub = rpc.stub(ProfileStub.class);
        StringValue language = rpc.invoke(stub::getAcceptLanguage, profile.id());
        return language.getValue();
    }

    @Override
    public void acceptLanguage(String language) {
        // The argument is checked before the closed state, so a null, empty or blank value fails
        // on that check even when the network is already closed.
        StringPreconditions.checkNotNullEmptyOrBlank(language);
        checkNotClosed();
        SetAcceptLanguageRequest request = SetAcceptLanguageRequest.newBuilder()
                                                                   .setAcceptLanguage(language)
                                                                   .setProfileId(profile.id())
                                                                   .build();
        ProfileStub stub = rpc.stub(ProfileStub.class);
        rpc.invoke(stub::setAcceptLanguage, request);
    }

    @Override
    public String userAgent() {
        checkNotClosed();
        ProfileStub stub = rpc.stub(ProfileStub.class);
        StringValue userAgent = rpc.invoke(stub::getUserAgent, profile.id());
        return userAgent.getValue();
    }

    UrlRequestJob newUrlRequestJob(UrlRequestJobOptions options) {
        // Callers must pass options that already carry the request id, as
        // InterceptUrlRequestParams ensures. The engine returns the new job's id, which is then
        // wrapped and registered.
        Preconditions.checkNotNull(options);
        checkNotClosed();
        UrlRequestJobFactoryStub stub = rpc.stub(UrlRequestJobFactoryStub.class);
        UrlRequestJobId id = rpc.invoke(stub::createUrlRequestJob, options);
        return registerJob(id);
    }

    DeferredUrlRequestJob newDeferredUrlRequestJob(UrlRequestId requestId) {
        checkNotClosed();
        UrlRequestJobFactoryStub stub = rpc.stub(UrlRequestJobFactoryStub.class);
        UrlRequestJobId id = rpc.invoke(stub::createDeferredUrlRequestJob, requestId);
        // The deferred wrapper shares the registered job, so closing this network also closes
        // deferred jobs whose start was never called.
        return new DeferredUrlRequestJobImpl(registerJob(id));
    }

    private UrlRequestJobImpl registerJob(UrlRequestJobId id) {
        // Each job gets its own stub connection over the net connection, keyed by its id.
        UrlRequestJobImpl job = new UrlRequestJobImpl(id, netConnection);
        urlRequestJobs.removeIf(UrlRequestJobImpl::isClosed);
        urlRequestJobs.add(job);
        return job;
    }

    @Override
    public <E extends NetworkEvent> Subscription on(Class<E> eventClass, Observer<E> observer) {
        // Events and callbacks are handled by the combined connection, which also holds the
        // internal intercept proxy installed by initialize.
        return rpc.on(eventClass, observer);
    }

    @Override
    public <C extends NetworkCallback> C set(Class<C> callbackClass, C callback) {
        return rpc.set(callbackClass, callback);
    }

    @Override
    public <C extends NetworkCallback> Optional<C> get(Class<C> callbackClass) {
        return rpc.get(callbackClass);
    }

    @Override
    public <C extends NetworkCallback> C remove(Class<C> callbackClass) {
        return rpc.remove(callbackClass);
    }
}
