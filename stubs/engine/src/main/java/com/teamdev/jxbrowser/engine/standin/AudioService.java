// Stands in for the browser engine: the rpc.Audio service.
package com.teamdev.jxbrowser.engine.standin;

import com.google.protobuf.BoolValue;
import com.google.protobuf.ByteString;
import com.google.protobuf.Empty;
import com.teamdev.jxbrowser.internal.rpc.AudioCaptureSessionId;
import com.teamdev.jxbrowser.internal.rpc.BrowserId;
import com.teamdev.jxbrowser.media.internal.rpc.AudioCaptureFailed;
import com.teamdev.jxbrowser.media.internal.rpc.AudioCaptureOptions;
import com.teamdev.jxbrowser.media.internal.rpc.AudioDataCaptured;
import com.teamdev.jxbrowser.media.internal.rpc.AudioStartedPlaying;
import com.teamdev.jxbrowser.media.internal.rpc.AudioStoppedPlaying;
import com.teamdev.jxbrowser.media.internal.rpc.StartCaptureRequest;
import com.teamdev.jxbrowser.media.internal.rpc.StartCaptureResponse;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * {@code rpc.Audio}: a page with {@code <audio data-hz=N>} plays a tone of N Hz. Playback starts when
 * the page is shown and stops when it is left. A capture gets the tone (silence on a page without one)
 * as little-endian float PCM, one buffer per event, paced in real time; leaving the page or closing the
 * browser fails it.
 */
final class AudioService {

    static final String WHEN_STARTED_PLAYING = "rpc.Audio.WhenAudioStartedPlaying";
    static final String WHEN_STOPPED_PLAYING = "rpc.Audio.WhenAudioStoppedPlaying";
    static final String WHEN_DATA_CAPTURED = "rpc.Audio.WhenAudioDataCaptured";
    static final String WHEN_CAPTURE_FAILED = "rpc.Audio.WhenAudioCaptureFailed";

    /**
     * The tone is read from a data-hz attribute on the first audio tag in the page's markup, while
     * a real browser engine plays the page's actual media; so here a page counts as playing
     * whenever its markup carries such an attribute.
     */
    private static final Pattern AUDIO_HZ = Pattern.compile(
            "(?is)<audio\\b(?:\"[^\"]*\"|'[^']*'|[^'\">])*?\\bdata-hz\\s*=\\s*[\"']?([0-9]+(?:\\.[0-9]+)?)");
    private static final double AMPLITUDE = 0.5;
    private static final int MIN_SAMPLE_RATE = 3000;
    private static final int MAX_SAMPLE_RATE = 768000;

    private final Browsers browsers;
    private final Events events;
    private final Set<Integer> muted = ConcurrentHashMap.newKeySet();
    /** The active capture of each browser, by browser id. */
    private final Map<Integer, Capture> captures = new ConcurrentHashMap<>();
    private final AtomicLong lastSessionId = new AtomicLong();
    private final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "audio");
        thread.setDaemon(true);
        return thread;
    });

    AudioService(Browsers browsers, Events events) {
        this.browsers = browsers;
        this.events = events;
    }

    void registerIn(Services services) {
        services.unary("rpc.Audio.Mute", BrowserId.parser(), id -> {
            muted.add(browsers.get(id).id().getValue());
            return Empty.getDefaultInstance();
        });
        services.unary("rpc.Audio.Unmute", BrowserId.parser(), id -> {
            muted.remove(browsers.get(id).id().getValue());
            return Empty.getDefaultInstance();
        });
        services.unary("rpc.Audio.IsMuted", BrowserId.parser(),
                id -> bool(muted.contains(browsers.get(id).id().getValue())));
        services.unary("rpc.Audio.IsPlaying", BrowserId.parser(),
                id -> bool(toneHz(browsers.get(id).page()) > 0));
        services.unary("rpc.Audio.StartCapture", StartCaptureRequest.parser(), this::startCapture);
        services.unary("rpc.Audio.StopCapture", AudioCaptureSessionId.parser(), id -> {
            find(id).ifPresent(capture -> capture.end(null));
            return Empty.getDefaultInstance();
        });
        services.unary("rpc.Audio.IsCaptureActive", AudioCaptureSessionId.parser(),
                id -> bool(find(id).isPresent()));
        events.register(services, WHEN_STARTED_PLAYING);
        events.register(services, WHEN_STOPPED_PLAYING);
        events.register(services, WHEN_DATA_CAPTURED);
        events.register(services, WHEN_CAPTURE_FAILED);
        browsers.addPageListener(this::pageChanged);
    }

    /** The frequency of the page's tone, or 0 if it plays none. */
    static double toneHz(Page page) {
        Matcher audio = AUDIO_HZ.matcher(new String(page.bytes(), StandardCharsets.ISO_8859_1));
        return audio.find() ? Double.parseDouble(audio.group(1)) : 0;
    }

    private void pageChanged(Browser browser, Page left, Page shown) {
        BrowserId id = browser.id();
        Capture capture = captures.get(id.getValue());
        if (capture != null) {
            capture.end(shown == null ? "The browser has been closed." : "The page has been left.");
        }
        if (toneHz(left) > 0) {
            events.publish(WHEN_STOPPED_PLAYING, id, AudioStoppedPlaying.newBuilder().setBrowserId(id).build());
        }
        if (shown == null) {
            muted.remove(id.getValue());
        } else if (toneHz(shown) > 0) {
            events.publish(WHEN_STARTED_PLAYING, id, AudioStartedPlaying.newBuilder().setBrowserId(id).build());
        }
    }

    private synchronized StartCaptureResponse startCapture(StartCaptureRequest request) {
        Browser browser = browsers.find(request.getBrowserId()).filter(b -> !b.isClosing()).orElse(null);
        if (browser == null) {
            return error(StartCaptureResponse.Error.BROWSER_CLOSED);
        }
        AudioCaptureOptions options = request.getOptions();
        int channels = channelCount(options);
        if (channels == 0 || !validBuffer(options.getSampleRate(), options.getFramesPerBuffer())) {
            return error(StartCaptureResponse.Error.INVALID_OPTIONS);
        }
        if (captures.containsKey(browser.id().getValue())) {
            return error(StartCaptureResponse.Error.ALREADY_CAPTURING);
        }
        AudioCaptureSessionId id = AudioCaptureSessionId.newBuilder()
                .setBrowserId(browser.id())
                .setSessionId(Long.toString(lastSessionId.incrementAndGet()))
                .build();
        Capture capture = new Capture(id, toneHz(browser.page()), options.getSampleRate(),
                options.getFramesPerBuffer(), channels);
        captures.put(browser.id().getValue(), capture);
        capture.start();
        return StartCaptureResponse.newBuilder().setSessionId(id).build();
    }

    private Optional<Capture> find(AudioCaptureSessionId id) {
        return Optional.ofNullable(captures.get(id.getBrowserId().getValue()))
                .filter(capture -> capture.id.equals(id));
    }

    private static int channelCount(AudioCaptureOptions options) {
        return switch (options.getChannelLayout()) {
            case MONO -> 1;
            case STEREO -> 2;
            case QUAD -> 4;
            case SURROUND_5_1 -> 6;
            case SURROUND_7_1 -> 8;
            default -> 0;
        };
    }

    /** A rate in range, and a buffer that lasts from 10 to 500 ms. */
    private static boolean validBuffer(int sampleRate, int frames) {
        return sampleRate >= MIN_SAMPLE_RATE && sampleRate <= MAX_SAMPLE_RATE && frames > 0
                && 100L * frames >= sampleRate && 2L * frames <= sampleRate;
    }

    private static StartCaptureResponse error(StartCaptureResponse.Error error) {
        return StartCaptureResponse.newBuilder().setError(error).build();
    }

    private static BoolValue bool(boolean value) {
        return BoolValue.newBuilder().setValue(value).build();
    }

    /** One active capture: sends a buffer every {@code frames / sampleRate} seconds until it ends. */
    private final class Capture implements Runnable {

        private final AudioCaptureSessionId id;
        private final double hz;
        private final int sampleRate;
        private final int frames;
        private final int channels;
        /** The number of frames sent so far. */
        private long position;
        private boolean ended;
        private ScheduledFuture<?> ticks;

        Capture(AudioCaptureSessionId id, double hz, int sampleRate, int frames, int channels) {
            this.id = id;
            this.hz = hz;
            this.sampleRate = sampleRate;
            this.frames = frames;
            this.channels = channels;
        }

        synchronized void start() {
            long period = TimeUnit.SECONDS.toNanos(frames) / sampleRate;
            ticks = clock.scheduleAtFixedRate(this, period, period, TimeUnit.NANOSECONDS);
        }

        @Override
        public synchronized void run() {
            if (ended) {
                return;
            }
            ByteBuffer samples = ByteBuffer.allocate(frames * Float.BYTES).order(ByteOrder.LITTLE_ENDIAN);
            for (int i = 0; i < frames; i++) {
                double time = (double) (position + i) / sampleRate;
                // Captured samples are a synthesized sine of the page's tone at half amplitude,
                // with the same buffer copied to every channel, while a real browser engine
                // captures the audio it renders.
                samples.putFloat((float) (AMPLITUDE * Math.sin(2 * Math.PI * hz * time)));
            }
            ByteString channel = ByteString.copyFrom(samples.array());
            AudioDataCaptured.Builder event = AudioDataCaptured.newBuilder()
                    .setSessionId(id)
                    .setTimestampMicroseconds(position * 1_000_000 / sampleRate);
            for (int c = 0; c < channels; c++) {
                event.addChannelData(channel);
            }
            position += frames;
            events.publish(WHEN_DATA_CAPTURED, id, event.build());
        }

        /** Stops the capture; with an error message, its observers get {@code AudioCaptureFailed}. */
        synchronized void end(String errorMessage) {
            if (ended) {
                return;
            }
            ended = true;
            ticks.cancel(false);
            captures.remove(id.getBrowserId().getValue(), this);
            if (errorMessage != null) {
                events.publish(WHEN_CAPTURE_FAILED, id, AudioCaptureFailed.newBuilder()
                        .setSessionId(id)
                        .setErrorMessage(errorMessage)
                        .build());
            }
        }
    }
}
