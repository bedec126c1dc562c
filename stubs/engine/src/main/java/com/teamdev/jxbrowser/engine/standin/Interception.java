// Stands in for the browser engine: the requests of the schemes that the library serves.
package com.teamdev.jxbrowser.engine.standin;

import com.teamdev.jxbrowser.internal.rpc.UrlRequestId;
import com.teamdev.jxbrowser.net.internal.rpc.HttpHeader;
import com.teamdev.jxbrowser.net.internal.rpc.InterceptRequest;
import com.teamdev.jxbrowser.net.internal.rpc.UploadData;
import com.teamdev.jxbrowser.net.internal.rpc.UrlRequest;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Fetches a URL of a scheme given in {@code --schemes=a,b} through the library: it sends
 * {@code InterceptRequest} with the URL and the headers of the default profile, then honours the answer.
 * A job (immediate or deferred) gives the page its body; a failed job gives "Failed to load <url>";
 * "continue", or no answer, leaves the URL to the engine's own loading.
 */
final class Interception {

    /** How long a job may take to end after the library chose it. */
    private static final Duration JOB_TIMEOUT = Duration.ofSeconds(60);

    /** The callback that the library answers, for a profile, whether it serves a request. */
    static final String INTERCEPT_REQUEST = "rpc.net.RequestInterceptor.InterceptRequest";

    /** How long the library may take to answer. */
    private static final Duration ANSWER_TIMEOUT = Duration.ofSeconds(60);

    private final Set<String> schemes;
    private final Profiles profiles;
    private final Callbacks interceptor;
    private final UrlRequestJobs jobs;
    private final AtomicLong lastRequestId = new AtomicLong();

    Interception(Set<String> schemes, Profiles profiles, Callbacks interceptor, UrlRequestJobs jobs) {
        this.schemes = Set.copyOf(schemes);
        this.profiles = profiles;
        this.interceptor = interceptor;
        this.jobs = jobs;
    }

    /** The scheme names of a {@code --schemes} switch value, in lower case. */
    static Set<String> schemes(String switchValue) {
        return Arrays.stream(switchValue.split(","))
                .map(String::strip)
                .filter(name -> !name.isEmpty())
                .map(name -> name.toLowerCase(Locale.ROOT))
                .collect(Collectors.toSet());
    }

    boolean intercepts(String url) {
        int colon = url.indexOf(':');
        return colon > 0 && schemes.contains(url.substring(0, colon).toLowerCase(Locale.ROOT));
    }

    /**
     * Loads {@code url} as the library answers.
     *
     * @param upload the body of the request, if it has one
     * @param itself the engine's own loading, for a request the library lets through
     */
    Page load(String url, Optional<UploadData> upload, Function<String, Page> itself) {
        InterceptRequest.Request.Builder request = InterceptRequest.Request.newBuilder()
                .setUrlRequest(UrlRequest.newBuilder()
                        .setId(UrlRequestId.newBuilder().setValue(lastRequestId.incrementAndGet()))
                        .setUrl(url))
                .addHttpHeader(header("Accept-Language", profiles.acceptLanguage(Profiles.DEFAULT)))
                .addHttpHeader(header("User-Agent", profiles.userAgent()));
        upload.ifPresent(data -> {
            request.setUploadData(data);
            if (data.hasFormData()) {
                request.addHttpHeader(header("Content-Type", "application/x-www-form-urlencoded"));
            }
        });
        InterceptRequest.Response response;
        try {
            response = interceptor.ask(INTERCEPT_REQUEST, Profiles.DEFAULT, request.build(),
                                       InterceptRequest.Response.parser(), ANSWER_TIMEOUT)
                    .orElse(InterceptRequest.Response.getDefaultInstance());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return failed(url);
        }
        if (!response.hasInterceptWith()) {
            return itself.apply(url);
        }
        UrlRequestJobs.Job job = jobs.find(response.getInterceptWith()).orElse(null);
        if (job == null) {
            return failed(url);
        }
        try {
            boolean completed = job.outcome().get(JOB_TIMEOUT.toMillis(), TimeUnit.MILLISECONDS);
            return completed ? page(url, job) : failed(url);
        } catch (ExecutionException | TimeoutException e) {
            return failed(url);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return failed(url);
        } finally {
            jobs.remove(job);
        }
    }

    /** The body of a completed job, read as its {@code Content-Type} says; text/html by default. */
    private static Page page(String url, UrlRequestJobs.Job job) {
        String contentType = job.headers().stream()
                .filter(header -> header.getName().equalsIgnoreCase("Content-Type"))
                .map(HttpHeader::getValue)
                .findFirst()
                .orElse("text/html");
        String[] parts = contentType.split(";");
        String mediaType = parts[0].strip().toLowerCase(Locale.ROOT);
        Charset charset = StandardCharsets.UTF_8;
        for (int i = 1; i < parts.length; i++) {
            String parameter = parts[i].strip();
            if (parameter.toLowerCase(Locale.ROOT).startsWith("charset=")) {
                try {
                    charset = Charset.forName(parameter.substring("charset=".length()).replace("\"", ""));
                } catch (IllegalArgumentException e) {
                    // An unknown charset: the body is read as UTF-8.
                }
            }
        }
        return PageLoader.page(url, job.body(), mediaType, charset);
    }

    private static Page failed(String url) {
        return Page.ofText(url, new byte[0], List.of("Failed to load " + url));
    }

    private static HttpHeader header(String name, String value) {
        return HttpHeader.newBuilder().setName(name).setValue(value).build();
    }
}
