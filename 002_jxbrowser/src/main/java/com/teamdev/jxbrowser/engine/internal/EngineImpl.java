package com.teamdev.jxbrowser.engine.internal;

import com.teamdev.jxbrowser.browser.internal.BrowserImpl;
import com.teamdev.jxbrowser.engine.ChromiumBinaries;
import com.teamdev.jxbrowser.engine.Engine;
import com.teamdev.jxbrowser.engine.EngineOptions;
import com.teamdev.jxbrowser.engine.TaskManager;
import com.teamdev.jxbrowser.engine.internal.rpc.EngineStub;
import com.teamdev.jxbrowser.internal.ChromiumProcess;
import com.teamdev.jxbrowser.internal.CloseableImpl;
import com.teamdev.jxbrowser.internal.rpc.BrowserId;
import com.teamdev.jxbrowser.internal.rpc.EngineId;
import com.teamdev.jxbrowser.internal.rpc.ServiceConnectionImpl;
import com.teamdev.jxbrowser.internal.rpc.transport.Connection;
import com.teamdev.jxbrowser.logging.Logger;
import com.teamdev.jxbrowser.net.internal.NetworkImpl;
import com.teamdev.jxbrowser.profile.internal.ProfileImpl;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Comparator;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;

import static com.teamdev.jxbrowser.internal.Preconditions.checkNotNull;

/**
 * An engine: the Chromium process and the connection to it.
 *
 * <p>The library listens on a loopback port and passes it to the process, which connects back.
 * Every service of the engine is reached over that one connection.
 */
public final class EngineImpl extends CloseableImpl implements Engine {

    /**
     * How long the process may take to connect after it is launched.
     */
    private static final Duration CONNECT_TIMEOUT = Duration.ofSeconds(30);

    /**
     * How often the wait for the connection checks whether the process is still alive.
     */
    private static final int ACCEPT_POLL_MILLIS = 100;

    /**
     * How long the process may take to exit after the connection is closed, before it is killed.
     */
    private static final Duration EXIT_TIMEOUT = Duration.ofSeconds(10);

    private static final AtomicInteger nextId = new AtomicInteger(1);

    private final EngineOptions options;
    private final EngineId id;
    private final ChromiumProcess process;
    private final Socket socket;
    private final Connection connection;
    private final ServiceConnectionImpl<EngineStub> rpc;
    private final ProfileImpl defaultProfile;
    private final TaskManagerImpl taskManager;

    /**
     * The user data directory this engine created, and deletes when it closes; {@code null} when
     * the options name one.
     */
    private final Path temporaryUserDataDir;

    private EngineImpl(EngineOptions options, ChromiumProcess process, Socket socket,
                       Path temporaryUserDataDir) throws IOException {
        this.options = options;
        this.id = EngineId.newBuilder().setValue(nextId.getAndIncrement()).build();
        this.process = process;
        this.socket = socket;
        this.temporaryUserDataDir = temporaryUserDataDir;
        this.connection = new Connection(socket.getInputStream(), socket.getOutputStream());
        this.rpc = new ServiceConnectionImpl<>(id, connection, EngineStub::new);
        // Last: the profile's network reads the options and the connection of this engine.
        this.defaultProfile = ProfileImpl.defaultProfile(this);
        this.taskManager = new TaskManagerImpl(this);
    }

    /**
     * Delivers the binaries, starts the Chromium process and accepts its connection.
     */
    public static EngineImpl newInstance(EngineOptions options) {
        checkNotNull(options);
        Path chromiumDir = options.chromiumDir();
        ChromiumBinaries.deliverTo(chromiumDir);
        try {
            Path temporaryUserDataDir = null;
            Path userDataDir;
            if (options.userDataDir().isPresent()) {
                userDataDir = Files.createDirectories(options.userDataDir().get());
            } else {
                temporaryUserDataDir = Files.createTempDirectory("engine-");
                userDataDir = temporaryUserDataDir;
            }
            // A backlog of one: only the engine process is expected to connect.
            try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                ChromiumProcess process =
                        ChromiumProcess.forCurrentPlatform(server.getLocalPort(), chromiumDir);
                process.start(options, userDataDir);
                try {
                    Socket socket = accept(server, process,
                                           userDataDir.resolve(ChromiumProcess.LOG_FILE_NAME));
                    return new EngineImpl(options, process, socket, temporaryUserDataDir);
                } catch (IOException | RuntimeException e) {
                    process.destroy();
                    throw e;
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Failed to start the engine.", e);
        }
    }

    /**
     * Waits for the process to connect, failing early if it exits first. The user data directory
     * is kept on failure, so the log can tell why.
     */
    private static Socket accept(ServerSocket server, ChromiumProcess process, Path log)
            throws IOException {
        long deadline = System.nanoTime() + CONNECT_TIMEOUT.toNanos();
        server.setSoTimeout(ACCEPT_POLL_MILLIS);
        while (true) {
            try {
                Socket socket = server.accept();
                // Calls are small request/reply messages, which Nagle's algorithm would delay.
                socket.setTcpNoDelay(true);
                return socket;
            } catch (SocketTimeoutException e) {
                if (!process.isAlive()) {
                    throw new IllegalStateException(
                            "The engine process exited before connecting. See " + log);
                }
                if (System.nanoTime() > deadline) {
                    throw new IllegalStateException(
                            "The engine process did not connect in "
                                    + CONNECT_TIMEOUT.toSeconds() + " s. See " + log);
                }
            }
        }
    }

    @Override
    public BrowserImpl newBrowser() {
        checkNotClosed();
        BrowserId browserId = rpc.invoke(rpc.stub()::createBrowser, id);
        return new BrowserImpl(this, browserId);
    }

    public EngineOptions options() {
        return options;
    }

    /**
     * The network of the default profile.
     */
    @Override
    public NetworkImpl network() {
        return defaultProfile.network();
    }

    @Override
    public TaskManager taskManager() {
        return taskManager;
    }

    public EngineId id() {
        return id;
    }

    /**
     * The connection to the engine process.
     */
    public Connection connection() {
        return connection;
    }

    /**
     * The connection for the network services. It is the same one as {@link #connection()}:
     * method names tell the services apart.
     */
    public Connection netConnection() {
        return connection;
    }

    /**
     * Closes the browsers and the connection. The process exits when the connection closes; it
     * is killed if it has not exited after {@link #EXIT_TIMEOUT}.
     */
    @Override
    public synchronized void close() {
        if (isClosed()) {
            return;
        }
        super.close();
        taskManager.close();
        BrowserImpl.ofEngine(this).forEach(BrowserImpl::close);
        defaultProfile.close();
        rpc.close();
        connection.close();
        try {
            socket.close();
        } catch (IOException e) {
            Logger.error("Failed to close the engine socket", e);
        }
        try {
            if (!process.waitFor(EXIT_TIMEOUT)) {
                Logger.error("The engine process did not exit in time. Killing it.");
                process.destroy();
            }
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
        }
        if (temporaryUserDataDir != null) {
            deleteRecursively(temporaryUserDataDir);
        }
    }

    private static void deleteRecursively(Path dir) {
        // Reverse order puts every entry before its parent directory.
        try (Stream<Path> paths = Files.walk(dir)) {
            paths.sorted(Comparator.reverseOrder())
                 .map(Path::toFile)
                 .forEach(File::delete);
        } catch (IOException e) {
            Logger.error("Failed to delete " + dir, e);
        }
    }
}
