package com.teamdev.jxbrowser.net;

import com.teamdev.jxbrowser.internal.Preconditions;
import com.teamdev.jxbrowser.net.internal.rpc.UrlRequestJobOptions;

/**
 * The job that writes the response of an intercepted {@link UrlRequest}: the data, then
 * {@link #complete()}; or {@link #fail()}.
 *
 * @see com.teamdev.jxbrowser.net.callback.InterceptUrlRequestCallback
 */
public interface UrlRequestJob {

    Id id();

    /**
     * Appends {@code data} to the response body.
     *
     * @throws com.teamdev.jxbrowser.ObjectClosedException if the job is completed or failed
     */
    void write(byte[] data);

    /**
     * Ends the response; the engine takes what was written as the whole body.
     *
     * @throws com.teamdev.jxbrowser.ObjectClosedException if the job is completed or failed
     */
    void complete();

    /**
     * Fails the request.
     *
     * @throws com.teamdev.jxbrowser.ObjectClosedException if the job is completed or failed
     */
    void fail();

    /**
     * The id of a job.
     */
    interface Id {
    }

    /**
     * The HTTP status and headers of a response.
     *
     * <pre>{@code
     * UrlRequestJob.Options options = UrlRequestJob.Options.newBuilder(200)
     *         .addHttpHeader(HttpHeader.of("Content-Type", "text/html"))
     *         .build();
     * }</pre>
     */
    interface Options {

        /**
         * Starts building options with the HTTP status code, e.g. 200.
         *
         * @throws IllegalArgumentException if {@code httpStatus} is not in 100..599
         */
        static Builder newBuilder(int httpStatus) {
            return new Builder(httpStatus);
        }

        /**
         * Builds {@link Options}.
         */
        final class Builder {

            private final UrlRequestJobOptions.Builder options;

            private Builder(int httpStatus) {
                Preconditions.checkArgument(httpStatus >= 100 && httpStatus <= 599,
                                            "Not an HTTP status: %s", httpStatus);
                options = UrlRequestJobOptions.newBuilder().setHttpStatus(httpStatus);
            }

            /**
             * Adds a header to the response.
             */
            public Builder addHttpHeader(HttpHeader header) {
                Preconditions.checkNotNull(header);
                options.addHttpHeader(com.teamdev.jxbrowser.net.internal.rpc.HttpHeader
                                              .newBuilder()
                                              .setName(header.name())
                                              .setValue(header.value()));
                return this;
            }

            public Options build() {
                return options.build();
            }
        }
    }
}
