/*
 * Connects the engine's internal intercept callback to the per-scheme InterceptUrlRequestCallback
 * instances set in engine options. For each incoming request, it picks the callback whose scheme
 * begins the URL and gives it a Params view of the RPC request. Through that view the callback can
 * create immediate or deferred jobs via NetworkImpl, and the view binds each job to the request's
 * id. A URL with no matching scheme is an error, not a pass-through.
 */
package com.teamdev.jxbrowser.net.internal;

import com.teamdev.jxbrowser.internal.Wrappers;
import com.teamdev.jxbrowser.net.DeferredUrlRequestJob;
import com.teamdev.jxbrowser.net.HttpHeader;
import com.teamdev.jxbrowser.net.Scheme;
import com.teamdev.jxbrowser.net.UploadData;
import com.teamdev.jxbrowser.net.UrlRequest;
import com.teamdev.jxbrowser.net.UrlRequestJob;
import com.teamdev.jxbrowser.net.callback.InterceptUrlRequestCallback;
import com.teamdev.jxbrowser.net.internal.callback.InterceptRequestCallback;
import com.teamdev.jxbrowser.net.internal.rpc.InterceptRequest;
import com.teamdev.jxbrowser.net.internal.rpc.UrlRequestJobOptions;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

final class InterceptRequestCallbackProxy implements InterceptRequestCallback {

    private final NetworkImpl network;
    private final Map<Scheme, InterceptUrlRequestCallback> schemes;

    InterceptRequestCallbackProxy(NetworkImpl network,
                                  Map<Scheme, InterceptUrlRequestCallback> schemes) {
        this.network = network;
        // Map.copyOf takes an immutable snapshot, so later changes to the caller's map do not
        // affect routing. It also throws on null keys or values.
        this.schemes = Map.copyOf(schemes);
    }

    @Override
    public InterceptRequest.Response on(InterceptRequest.Request request) {
        String url = request.getUrlRequest()
                            .url();
            for (Scheme scheme : schemes.keySet()) {
            if (url.startsWith(scheme.name() + ":")) {
                InterceptUrlRequestCallback callback = schemes.get(scheme);
                // The returned Response is cast back to the RPC message. This works for values
                // built by the Response factories; any other implementation throws
                // ClassCastException.
                return (InterceptRequest.Response) callback.on(new InterceptUrlRequestParams(network, request));
            }
        }
        // Reached only when no registered scheme begins the URL, so every URL the engine sends
        // here must use a configured scheme.
        throw new IllegalStateException("Unsupported URL scheme: " + url);
    }

    private static final class InterceptUrlRequestParams implements InterceptUrlRequestCallback.Params {

        private final NetworkImpl network;
        private final InterceptRequest.Request request;

        InterceptUrlRequestParams(NetworkImpl network, InterceptRequest.Request request) {
            this.network = network;
            this.request = request;
        }

        @Override
        public UrlRequest urlRequest() {
            return request.getUrlRequest();
        }

        @Override
        public Optional<UploadData> uploadData() {
            // Maps the set case of the RPC oneof to the matching public upload-data type. Any
            // other case, including none set, gives an empty result.
            com.teamdev.jxbrowser.net.internal.rpc.UploadData uploadData = request.getUploadData();
            com.teamdev.jxbrowser.net.internal.rpc.UploadData.DataCase dataCase =
                    uploadData.getDataCase();
            if (dataCase.equals(com.teamdev.jxbrowser.net.internal.rpc.UploadData.DataCase.BYTE_DATA)) {
                return Optional.of(uploadData.getByteData());
            }
            if (dataCase.equals(com.teamdev.jxbrowser.net.internal.rpc.UploadData.DataCase.TEXT_DATA)) {
                return Optional.of(uploadData.getTextData());
            }
            if (dataCase.equals(com.teamdev.jxbrowser.net.internal.rpc.UploadData.DataCase.FORM_DATA)) {
                return Optional.of(uploadData.getFormData());
            }
            if (dataCase.equals(com.teamdev.jxbrowser.net.internal.rpc.UploadData.DataCase.MULTIPART_FORM_DATA)) {
                return Optional.of(uploadData.getMultipartFormData());
            }
            return Optional.empty();
        }

        @Override
        public List<HttpHeader> httpHeaders() {
            // The list is wrapped read-only so that callbacks cannot change the headers, which
            // keeps the @Immutable contract on Params.
            return Collections.unmodifiableList(request.getHttpHeaderList());
        }

        @Override
        public UrlRequestJob newUrlRequestJob(UrlRequestJob.Options options) {
            // The caller's options do not carry a request id, so the id of this request is stamped
            // on here. For example, a job made while handling request 7 is always bound to request
            // 7.
            UrlRequestJobOptions rpcOptions = Wrappers.unwrap(options, UrlRequestJobOptions.class)
                    .toBuilder()
                    .setUrlRequestId(request.getUrlRequest().getId())
                    .build();
            return network.newUrlRequestJob(rpcOptions);
        }

        @Override
        public DeferredUrlRequestJob newDeferredUrlRequestJob() {
            // A deferred job needs only the request id. Response options are supplied later,
            // through DeferredUrlRequestJob.start.
            return network.newDeferredUrlRequestJob(request.getUrlRequest()
                                                           .getId());
        }
    }
}
