package com.teamdev.jxbrowser.engine;

import com.teamdev.jxbrowser.net.Scheme;
import com.teamdev.jxbrowser.net.callback.InterceptUrlRequestCallback;
import com.teamdev.jxbrowser.os.Environment;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import static com.teamdev.jxbrowser.internal.Preconditions.checkNotNull;

/**
 * The options an {@link Engine} is created with.
 *
 * <pre>{@code
 * EngineOptions options = EngineOptions.newBuilder(RenderingMode.OFF_SCREEN)
 *         .chromiumDir(Paths.get("chromium"))
 *         .build();
 * }</pre>
 */
public final class EngineOptions {

    private final RenderingMode renderingMode;
    private final Path chromiumDir;
    private final Path userDataDir;
    private final Map<Scheme, InterceptUrlRequestCallback> schemes;

    private EngineOptions(Builder builder) {
        this.renderingMode = builder.renderingMode;
        this.chromiumDir = builder.chromiumDir != null
                ? builder.chromiumDir
                : Environment.defaultChromiumDir();
        this.userDataDir = builder.userDataDir;
        this.schemes = Map.copyOf(builder.schemes);
    }

    public static Builder newBuilder(RenderingMode renderingMode) {
        return new Builder(renderingMode);
    }

    public RenderingMode renderingMode() {
        return renderingMode;
    }

    /**
     * The directory of the Chromium binaries: the one set, or else
     * {@link Environment#defaultChromiumDir()}.
     */
    public Path chromiumDir() {
        return chromiumDir;
    }

    /**
     * The directory of the engine's data, if one is set. Without one the engine uses a new
     * temporary directory and deletes it when it closes.
     */
    public Optional<Path> userDataDir() {
        return Optional.ofNullable(userDataDir);
    }

    /**
     * The schemes whose requests the engine passes to a callback, with their callbacks.
     */
    public Map<Scheme, InterceptUrlRequestCallback> schemes() {
        return schemes;
    }

    /**
     * Builds {@link EngineOptions}.
     */
    public static final class Builder {

        private final RenderingMode renderingMode;
        private Path chromiumDir;
        private Path userDataDir;
        private final Map<Scheme, InterceptUrlRequestCallback> schemes = new LinkedHashMap<>();

        private Builder(RenderingMode renderingMode) {
            this.renderingMode = checkNotNull(renderingMode);
        }

        /**
         * Sets the directory where the Chromium binaries are delivered and run from.
         */
        public Builder chromiumDir(Path chromiumDir) {
            this.chromiumDir = checkNotNull(chromiumDir);
            return this;
        }

        /**
         * Sets the directory of the engine's data. It is created when missing.
         */
        public Builder userDataDir(Path userDataDir) {
            this.userDataDir = checkNotNull(userDataDir);
            return this;
        }

        /**
         * Makes the engine pass the requests of {@code scheme} to {@code callback}, which decides
         * how each is answered. Adding a scheme again replaces its callback.
         */
        public Builder addScheme(Scheme scheme, InterceptUrlRequestCallback callback) {
            schemes.put(checkNotNull(scheme), checkNotNull(callback));
            return this;
        }

        public EngineOptions build() {
            return new EngineOptions(this);
        }
    }
}
