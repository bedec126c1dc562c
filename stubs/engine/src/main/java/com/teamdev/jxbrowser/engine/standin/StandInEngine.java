// Stands in for the browser engine: the program that the library starts as its engine process.
package com.teamdev.jxbrowser.engine.standin;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;

/**
 * The entry point. Started as {@code chromium --port=N [--name=value ...]}, it connects to
 * {@code 127.0.0.1:N}, serves the library's calls over the framed link and exits when the link closes.
 */
public final class StandInEngine {

    private StandInEngine() {
    }

    public static void main(String[] args) {
        // Pages are drawn with Java2D into shared memory, never on a screen.
        System.setProperty("java.awt.headless", "true");
        Switches switches = Switches.parse(args);
        int port;
        try {
            port = Integer.parseInt(switches.get("port").orElseThrow(
                    () -> new IllegalArgumentException("The --port switch is missing.")));
        } catch (IllegalArgumentException e) {
            System.err.println("stand-in engine: " + e.getMessage());
            System.exit(2);
            return;
        }
        Services services = services(switches);
        Socket socket;
        try {
            socket = new Socket("127.0.0.1", port);
            socket.setTcpNoDelay(true);
        } catch (IOException e) {
            System.err.println("stand-in engine: cannot connect to port " + port + ": " + e);
            System.exit(1);
            return;
        }
        try (socket) {
            new Link(socket.getInputStream(), socket.getOutputStream(), services).run();
        } catch (IOException e) {
            System.err.println("stand-in engine: the link broke: " + e);
        }
        System.exit(0);
    }

    /** Registers every service the engine serves. New services are added here. */
    static Services services(Switches switches) {
        Services services = new Services();
        Events events = new Events();
        Browsers browsers = new Browsers();
        PageLog log = new PageLog(new PrintStream(new FileOutputStream(FileDescriptor.out), true, UTF_8));
        new EngineService(browsers).registerIn(services);
        new BrowserService(browsers, events).registerIn(services);
        Profiles profiles = new Profiles();
        Callbacks interceptor = new Callbacks();
        UrlRequestJobs jobs = new UrlRequestJobs();
        Interception interception = new Interception(
                Interception.schemes(switches.get("schemes").orElse("")), profiles, interceptor, jobs);
        NavigationService navigation = new NavigationService(browsers, new PageLoader(interception), log);
        navigation.registerIn(services);
        new ProfileService(profiles).registerIn(services);
        interceptor.register(services, Interception.INTERCEPT_REQUEST);
        jobs.registerIn(services);
        new TaskManagerService(log).registerIn(services);
        new AudioService(browsers, events).registerIn(services);
        ViewService views = new ViewService(browsers, events, log, navigation);
        views.registerIn(services);
        new DragAndDropService(views, events, log).registerIn(services);
        return services;
    }
}
