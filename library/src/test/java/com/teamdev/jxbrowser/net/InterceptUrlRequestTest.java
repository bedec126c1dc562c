package com.teamdev.jxbrowser.net;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.browser.internal.BrowserImpl;
import com.teamdev.jxbrowser.browser.internal.BrowserWidget;
import com.teamdev.jxbrowser.engine.Engine;
import com.teamdev.jxbrowser.engine.EngineLog;
import com.teamdev.jxbrowser.engine.EngineOptions;
import com.teamdev.jxbrowser.engine.RenderingMode;
import com.teamdev.jxbrowser.net.callback.InterceptUrlRequestCallback;
import com.teamdev.jxbrowser.net.callback.InterceptUrlRequestCallback.Response;
import com.teamdev.jxbrowser.ui.MouseButton;
import com.teamdev.jxbrowser.ui.Point;
import com.teamdev.jxbrowser.ui.event.MousePressed;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

/**
 * The requests of the {@code app} scheme reach the engine's callback and are answered by jobs.
 */
class InterceptUrlRequestTest {

    /**
     * All ASCII, so PAGE.length() equals the number of UTF-8 bytes written and logged; it is 47,
     * with "Hello from app" as the first text line.
     */
    private static final String PAGE = "<html><body><p>Hello from app</p></body></html>";

    @TempDir
    static Path chromiumDir;

    @TempDir
    static Path userDataDir;

    /**
     * The answer of the current test to the requests of the scheme.
     */
    private static volatile InterceptUrlRequestCallback answer;

    private static Engine engine;
    private static EngineLog log;

    private Browser browser;

    @BeforeAll
    static void startEngine() {
        // The lambda reads answer on every request rather than when the options are built, so each
        // test's later assignment takes effect.
        engine = Engine.newInstance(EngineOptions.newBuilder(RenderingMode.OFF_SCREEN)
                                                 .chromiumDir(chromiumDir)
                                                 .userDataDir(userDataDir)
                                                 .addScheme(Scheme.of("app"),
                                                            params -> answer.on(params))
                                                 .build());
        // One log over the shared userDataDir collects the lines of every test, so each test looks
        // for a line with its own URL.
        log = new EngineLog(userDataDir);
    }

    @AfterAll
    static void closeEngine() {
        engine.close();
    }

    @BeforeEach
    void newBrowser() {
        browser = engine.newBrowser();
    }

    @Test
    void servesAPageWithAnImmediateJob() throws Exception {
        answer = params -> {
            // The job gets status 200 and text/html; it is written and completed before the
            // callback returns.
            UrlRequestJob job = params.newUrlRequestJob(htmlOptions());
            job.write(PAGE.getBytes(UTF_8));
            job.complete();
            return Response.intercept(job);
        };

        browser.navigation().loadUrl("app://pages/immediate");

        log.assertContains("loaded app://pages/immediate " + PAGE.length() + " Hello from app");
    }

    @Test
    void servesAPageWithADeferredJobAnsweredFromAnotherThread() throws Exception {
        answer = params -> {
            // The deferred job is returned at once; the new thread starts it with options, writes
            // and completes it later, and the callback does not wait for it.
            DeferredUrlRequestJob deferred = params.newDeferredUrlRequestJob();
            new Thread(() -> {
                UrlRequestJob job = deferred.start(htmlOptions());
                job.write(PAGE.getBytes(UTF_8));
                job.complete();
            }).start();
            return Response.intercept(deferred);
        };

        browser.navigation().loadUrl("app://pages/deferred");

        log.assertContains("loaded app://pages/deferred " + PAGE.length() + " Hello from app");
    }

    @Test
    void leavesTheRequestToTheEngineOnProceed() throws Exception {
        // Proceeding leaves the load to the engine, whose log then shows 0 bytes and a "Cannot
        // load" line.
        answer = params -> Response.proceed();

        browser.navigation().loadUrl("app://pages/proceed");

        // The engine cannot load this scheme itself.
        log.assertContains("loaded app://pages/proceed 0 Cannot load app://pages/proceed");
    }

    @Test
    void showsAnErrorPageForAFailedJob() throws Exception {
        answer = params -> {
            UrlRequestJob job = params.newUrlRequestJob(htmlOptions());
            // A job that fails without writing gives 0 bytes and a "Failed to load" line.
            job.fail();
            return Response.intercept(job);
        };

        browser.navigation().loadUrl("app://pages/failed");

        log.assertContains("loaded app://pages/failed 0 Failed to load app://pages/failed");
    }

    @Test
    void givesTheCallbackTheUrlAndTheHeaders() throws Exception {
        // Set before the load so the request carries this Accept-Language.
        engine.network().acceptLanguage("de-DE");
        AtomicReference<InterceptUrlRequestCallback.Params> request = new AtomicReference<>();
        answer = params -> {
            request.set(params);
            return Response.proceed();
        };

        browser.navigation().loadUrl("app://pages/headers");
        // Waiting for the log line makes sure the callback has stored params before request.get()
        // reads them.
        log.assertContains("loaded app://pages/headers 0 Cannot load app://pages/headers");

        assertEquals("app://pages/headers", request.get().urlRequest().url());
        // Collectors.toMap throws IllegalStateException if two headers share a name.
        Map<String, String> headers = request.get().httpHeaders().stream()
                .collect(Collectors.toMap(HttpHeader::name, HttpHeader::value));
        assertEquals("de-DE", headers.get("Accept-Language"));
        assertEquals(engine.network().userAgent(), headers.get("User-Agent"));
        // A plain navigation sends no body.
        assertFalse(request.get().uploadData().isPresent());
    }

    @Test
    void postsAFormAsItsEnctypeSaysWhenItsSubmitLineIsClicked() throws Exception {
        // The attribute "enctype=" with an empty value gives FormData.
        FormData form = (FormData) post("form", "");
        assertEquals("q", form.pairs().get(0).key());
        assertEquals("42", form.pairs().get(0).value());

        MultipartFormData multipart = (MultipartFormData) post("multipart", "multipart/form-data");
        assertEquals("q", multipart.pairs().get(0).key());
        assertEquals("42", multipart.pairs().get(0).value());

        // A text/plain body here is the single line "q=42" with a CRLF.
        assertEquals("q=42\r\n", ((TextData) post("text", "text/plain")).data());
    }

    /**
     * Clicks the submit line of a form with a field {@code q=42} that posts to
     * {@code app://pages/<name>}, and returns the body that the scheme's callback got.
     */
    private UploadData post(String name, String enctype) throws Exception {
        AtomicReference<UploadData> posted = new AtomicReference<>();
        // Only records the body, then proceeds so the engine writes its "Cannot load" line, which
        // post waits for.
        answer = params -> {
            params.uploadData().ifPresent(posted::set);
            return Response.proceed();
        };
        // The form's action is the app URL, so only its submission reaches the callback.
        browser.navigation().loadUrl("data:text/html,<form method=post action=app://pages/" + name
                                             + " enctype=" + enctype + "><input name=q value=42>"
                                             + "<input type=submit value=Send></form>");

        // The submit line is the second line of the page, drawn from y = 32.
        new BrowserWidget((BrowserImpl) browser).dispatch(
                MousePressed.newBuilder(Point.of(20, 44)).button(MouseButton.PRIMARY).build());

        // The log line shows the submission went through the callback, so posted is set before it
        // is read; it is null if the request had no body.
        log.assertContains("loaded app://pages/" + name + " 0 Cannot load app://pages/" + name);
        return posted.get();
    }

    /**
     * Status 200 with Content-Type text/html, shared by the tests that answer with a job.
     */
    private static UrlRequestJob.Options htmlOptions() {
        return UrlRequestJob.Options.newBuilder(200)
                                    .addHttpHeader(HttpHeader.of("Content-Type", "text/html"))
                                    .build();
    }
}
