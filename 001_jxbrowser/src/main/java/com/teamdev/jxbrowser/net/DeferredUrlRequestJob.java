package com.teamdev.jxbrowser.net;

/**
 * A request job that allows responding to an intercepted request asynchronously,
 * for example, if the response takes a long time to prepare.
 *
 * <p>The usage of {@link DeferredUrlRequestJob} is similar to {@link UrlRequestJob} except
 * that you must call the {@link DeferredUrlRequestJob#start(UrlRequestJob.Options)} method to get
 * the usual {@link UrlRequestJob} to write the response data.
 *
 * <p>A deferred job can be either started or failed, and only once.
 *
 * @see com.teamdev.jxbrowser.net.callback.InterceptUrlRequestCallback
 * @see com.teamdev.jxbrowser.net.callback.InterceptUrlRequestCallback.Response#intercept(DeferredUrlRequestJob)
 */
public interface DeferredUrlRequestJob {

    /**
     * @return the id of the job
     */
    UrlRequestJob.Id id();

    /**
     * Activates the job that writes the response.
     *
     * @param options the options for response.
     * @throws IllegalStateException if the job already started or failed
     * @see #fail()
     */
    UrlRequestJob start(UrlRequestJob.Options options);

    /**
     * Fails the network request.
     *
     * @throws IllegalStateException if the job already started or failed
     * @see #start(UrlRequestJob.Options)
     */
    void fail();
}
