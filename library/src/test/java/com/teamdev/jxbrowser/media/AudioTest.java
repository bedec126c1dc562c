/*
 * One off-screen engine serves the class, and each test gets a new browser and its Audio, closed
 * afterwards. The tests check muting, the started and stopped playing events for a page with an
 * audio element, and the frequency of a captured tone, measured by counting zero crossings. They
 * also check that only one capture runs at a time, that bad options are refused, and that a
 * capture stops and fails when its page is left or its browser closes. The last test compares the
 * Kotlin factory with the builder. eventually polls state that the engine updates asynchronously.
 */
package com.teamdev.jxbrowser.media;

import com.teamdev.jxbrowser.Closeable;
import com.teamdev.jxbrowser.ObjectClosedException;
import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.dsl.media.AudioCaptureOptionsKt;
import com.teamdev.jxbrowser.engine.Engine;
import com.teamdev.jxbrowser.engine.EngineOptions;
import com.teamdev.jxbrowser.engine.RenderingMode;
import com.teamdev.jxbrowser.media.event.AudioCaptureFailed;
import com.teamdev.jxbrowser.media.event.AudioDataCaptured;
import com.teamdev.jxbrowser.media.event.AudioStartedPlaying;
import com.teamdev.jxbrowser.media.event.AudioStoppedPlaying;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * A browser's audio against the stand-in engine, where {@code <audio data-hz=N>} plays a tone of
 * N Hz.
 */
class AudioTest {

    /**
     * The data-hz value here is the 440 Hz that capturesTheTone expects to measure.
     */
    private static final String TONE_PAGE = "data:text/html,<audio data-hz=440></audio>A tone";
    /**
     * A page with no audio element; loading it after TONE_PAGE ends playback.
     */
    private static final String QUIET_PAGE = "data:text/html,Quiet";

    /**
     * One engine for the tests of this class; each test has its own browser.
     */
    @TempDir
    static Path chromiumDir;

    @TempDir
    static Path userDataDir;

    /**
     * Static and shared by all tests; each test's browser is closed in closeBrowser so sessions
     * and listeners do not carry over.
     */
    private static Engine engine;
    private Browser browser;
    private Audio audio;

    @BeforeAll
    static void startEngine() {
        engine = Engine.newInstance(EngineOptions.newBuilder(RenderingMode.OFF_SCREEN)
                                                 .chromiumDir(chromiumDir)
                                                 .userDataDir(userDataDir)
                                                 .build());
    }

    @AfterAll
    static void closeEngine() {
        engine.close();
    }

    @BeforeEach
    void createBrowser() {
        browser = engine.newBrowser();
        audio = browser.audio();
    }

    @AfterEach
    void closeBrowser() {
        browser.close();
    }

    @Test
    void mutesAndUnmutes() {
        assertFalse(audio.isMuted());

        // mute() and unmute() do not wait for the engine.
        audio.mute();
        // eventually gives false after 10 s, so a state change that never arrives fails here.
        assertTrue(eventually(audio::isMuted));

        audio.unmute();
        assertTrue(eventually(() -> !audio.isMuted()));
    }

    @Test
    void playsOnAPageWithAudioOnly() throws Exception {
        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch stopped = new CountDownLatch(1);
        // Listeners are added before the load so neither event can be missed.
        audio.on(AudioStartedPlaying.class, event -> started.countDown());
        audio.on(AudioStoppedPlaying.class, event -> stopped.countDown());
        assertFalse(audio.isPlaying());

        browser.navigation().loadUrl(TONE_PAGE);
        assertTrue(started.await(10, SECONDS));
        assertTrue(audio.isPlaying());

        browser.navigation().loadUrl(QUIET_PAGE);
        assertTrue(stopped.await(10, SECONDS));
        assertFalse(audio.isPlaying());
    }

    @Test
    void capturesTheTone() throws Exception {
        browser.navigation().loadUrl(TONE_PAGE);
        // 480 frames at 48000 Hz is 480 / 48000 = 0.01 s, so each buffer holds 10 ms.
        AudioCaptureOptions options = AudioCaptureOptions.newBuilder()
                                                         .channelLayout(AudioChannelLayout.STEREO)
                                                         .sampleRate(48000)
                                                         .framesPerBuffer(480)
                                                         .build();
        AudioCaptureSession session = audio.startCapture(options);
        BlockingQueue<AudioDataCaptured> buffers = new LinkedBlockingQueue<>();
        // The unbounded queue takes buffers from whichever thread delivers them; poll waits up to
        // 10 s and returns null if none comes.
        session.on(AudioDataCaptured.class, buffers::add);

        // 50 buffers of 10 ms: half a second of the tone.
        List<Float> samples = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            AudioDataCaptured buffer = buffers.poll(10, SECONDS);
            assertNotNull(buffer);
            assertEquals(2, buffer.channelCount());
            assertEquals(480, buffer.frameCount());
            // STEREO gives two channels; channel 1 is checked for its length and channel 0
            // supplies the samples.
            assertEquals(480, buffer.channelData(1).length);
            assertSame(session, buffer.session());
            for (float sample : buffer.channelData(0)) {
                samples.add(sample);
            }
        }
        session.stop();

        // A tone of 440 Hz goes up through zero 440 times a second (and down as often).
        int upwardCrossings = 0;
        // Counts each negative sample followed by a non-negative one; starting at 1 compares every
        // adjacent pair.
        for (int i = 1; i < samples.size(); i++) {
            if (samples.get(i - 1) < 0 && samples.get(i) >= 0) {
                upwardCrossings++;
            }
        }
        // 50 buffers of 480 frames are 24000 samples, 0.5 s. A 440 Hz tone gives about 220
        // crossings, and 220 / 0.5 = 440. The delta of 44 (10%) accepts 396 to 484 Hz, that is 198
        // to 242 crossings.
        double seconds = samples.size() / 48000.0;
        assertEquals(440, upwardCrossings / seconds, 44);
    }

    @Test
    void refusesASecondCapture() {
        // Starts with default options.
        AudioCaptureSession session = audio.startCapture();

        // A second capture on the same Audio is refused while the first is active; the first is
        // then stopped so the browser closes without it.
        assertThrows(IllegalStateException.class, audio::startCapture);
        session.stop();
    }

    @Test
    void refusesInvalidOptions() {
        // The public builder never makes these: a sample rate below the minimum.
        AudioCaptureOptions options =
                com.teamdev.jxbrowser.media.internal.rpc.AudioCaptureOptions.newBuilder()
                        .setChannelLayout(com.teamdev.jxbrowser.media.internal.rpc.AudioChannelLayout.MONO)
                        .setSampleRate(1000)
                        .setFramesPerBuffer(100)
                        .build();

        // The options are checked by startCapture rather than by a builder, so options made
        // outside the public builder are caught too.
        assertThrows(IllegalArgumentException.class, () -> audio.startCapture(options));
    }

    @Test
    void stopsACapture() {
        AudioCaptureSession session = audio.startCapture();
        assertTrue(session.isActive());

        session.stop();

        // Checked at once, with no polling: stop() has ended the session by the time it returns.
        assertFalse(session.isActive());
        // The engine has ended it too, so another capture can start.
        audio.startCapture().stop();
    }

    @Test
    void failsTheCaptureWhenThePageIsLeft() throws Exception {
        browser.navigation().loadUrl(TONE_PAGE);
        AudioCaptureSession session = audio.startCapture();
        CompletableFuture<AudioCaptureFailed> failed = new CompletableFuture<>();
        session.on(AudioCaptureFailed.class, failed::complete);

        browser.navigation().loadUrl(QUIET_PAGE);

        // Throws TimeoutException if no AudioCaptureFailed arrives within 10 s.
        AudioCaptureFailed event = failed.get(10, SECONDS);
        assertFalse(event.errorMessage().isEmpty());
        assertSame(session, event.session());
        // The session is closed only after the event, so its isClosed, reached through the
        // Closeable cast, is polled.
        assertTrue(eventually(((Closeable) session)::isClosed));
        assertFalse(session.isActive());
    }

    @Test
    void closesTheCapturesWithTheBrowser() throws Exception {
        AudioCaptureSession session = audio.startCapture();
        CompletableFuture<AudioCaptureSession> failed = new CompletableFuture<>();
        session.on(AudioCaptureFailed.class, event -> failed.complete(event.session()));

        // Closing the browser fails its active capture with AudioCaptureFailed, and afterwards the
        // browser's Audio throws ObjectClosedException.
        browser.close();

        assertSame(session, failed.get(10, SECONDS));
        assertTrue(eventually(((Closeable) session)::isClosed));
        assertThrows(ObjectClosedException.class, audio::startCapture);
    }

    @Test
    void kotlinFactoryGivesTheOptionsOfTheBuilder() {
        AudioCaptureOptions built = AudioCaptureOptions.newBuilder()
                                                       .channelLayout(AudioChannelLayout.MONO)
                                                       .sampleRate(44100)
                                                       .framesPerBuffer(441)
                                                       .muteSource()
                                                       .build();

        // The factory's positional arguments follow the builder's order: layout, sample rate,
        // frames per buffer, then true for muteSource.
        AudioCaptureOptions made =
                AudioCaptureOptionsKt.AudioCaptureOptions(AudioChannelLayout.MONO, 44100, 441, true);

        assertEquals(built, made);
        assertEquals(AudioChannelLayout.MONO, made.channelLayout());
        assertEquals(44100, made.sampleRate());
        assertEquals(441, made.framesPerBuffer());
        assertTrue(made.muteSource());
    }

    /**
     * Checks every 20 ms for up to 10 s and returns true as soon as the condition holds, so a
     * condition already true never sleeps; an interrupt restores the flag and gives false.
     */
    private static boolean eventually(BooleanSupplier condition) {
        long deadline = System.nanoTime() + SECONDS.toNanos(10);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > deadline) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }
}
