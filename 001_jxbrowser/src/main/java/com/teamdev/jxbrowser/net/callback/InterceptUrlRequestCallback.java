/*
 * Defines the public callback through which application code decides, for each intercepted
 * request, whether to answer the request itself or pass it on. Params exposes the request, its
 * upload data and its headers, and it has factories for immediate or deferred jobs. The static
 * factories in Response build the internal RPC message directly, so what reaches the engine
 * carries either a job id to reply with or a continue marker. The deferred variant lets the
 * callback return at once and write the reply later from another place.
 */
package com.teamdev.jxbrowser.net.callback;

import com.teamdev.jxbrowser.annotation.Immutable;
import com.teamdev.jxbrowser.callback.SyncCallback;
import com.teamdev.jxbrowser.internal.Preconditions;
import com.teamdev.jxbrowser.internal.rpc.Protobuf;
import com.teamdev.jxbrowser.internal.rpc.UrlRequestJobId;
import com.teamdev.jxbrowser.net.DeferredUrlRequestJob;
import com.teamdev.jxbrowser.net.HttpHeader;
import com.teamdev.jxbrowser.net.UploadData;
import com.teamdev.jxbrowser.net.UrlRequest;
import com.teamdev.jxbrowser.net.UrlRequestJob;
import com.teamdev.jxbrowser.net.internal.rpc.InterceptRequest;

import java.util.List;
import java.util.Optional;

/**
 * The callback that is called when the intercepted {@link UrlRequest} is ready
 * to start a {@link UrlRequestJob}.
 *
 * <p>Consider using a {@link DeferredUrlRequestJob} if the preparation of the response
 * takes a long time.
 */
public interface InterceptUrlRequestCallback
    extends SyncCallback<InterceptUrlRequestCallback.Params,
                         InterceptUrlRequestCallback.Response> {

    /**
     * A container for parameters passed to this callback method.
     */
    interface Params {

        /**
         * Obtains an intercepted request.
         */
        UrlRequest urlRequest();

        /**
         * Obtains the upload data if present in the request.
         */
        Optional<UploadData> uploadData();

        /**
         * Obtains the HTTP headers.
         */
        @Immutable
        List<HttpHeader> httpHeaders();

        /**
         * Creates a new URL request job for this request.
         *
         * @param options the options for this job
         */
        UrlRequestJob newUrlRequestJob(UrlRequestJob.Options options);

        /**
         * Creates a new deferred URL request job that allows asynchronous responding to this request.
         */
        DeferredUrlRequestJob newDeferredUrlRequestJob();
    }

    /**
     * The response that defines whether the {@link UrlRequest} should be
     * {@linkplain #intercept(UrlRequestJob) intercepted} or {@linkplain #proceed() proceeded}
     * to the next request handler.
     */
    interface Response {

        /**
         * Intercepts the request with the specified job.
         *
         * @param job the job used to write the response of the request
         * @see UrlRequestJob#id()
         */
        static Response intercept(UrlRequestJob job) {
            // After null is rejected, the id is cast to UrlRequestJobId. The job must therefore
            // have an id of that RPC type, such as a job returned by Params.newUrlRequestJob; any
            // other Id implementation throws ClassCastException.
            Preconditions.checkNotNull(job);
            // The built InterceptRequest.Response message is itself the Response returned to the
            // caller. Its interceptWith field names the job that supplies the reply.
            return InterceptRequest.Response.newBuilder()
                                            .setInterceptWith((UrlRequestJobId) job.id())
                                            .build();
        }

        /**
         * Intercepts the request with the specified deferred job.
         *
         * @param job the deferred job used to write the response of the request
         * @see DeferredUrlRequestJob#id()
         */
        static Response intercept(DeferredUrlRequestJob job) {
            // The message is built exactly as in the immediate overload.
            // DeferredUrlRequestJobImpl.id() returns the id of the job it wraps, so whether the
            // reply is deferred was already settled when the job was created, not here.
            Preconditions.checkNotNull(job);
            return InterceptRequest.Response.newBuilder()
                                            .setInterceptWith((UrlRequestJobId) job.id())
                                            .build();
        }

        /**
         * Indicates that this handler doesn't intercept the request
         * and gives the next request handler a chance to handle the request.
         */
        static Response proceed() {
            // The continue field is set to an empty message instead of interceptWith. Which of the
            // two fields is set is what separates "pass on" from "intercept" in the returned
            // message.
            return InterceptRequest.Response.newBuilder()
                                            .setContinue(Protobuf.empty())
                                            .build();
        }
    }
}
