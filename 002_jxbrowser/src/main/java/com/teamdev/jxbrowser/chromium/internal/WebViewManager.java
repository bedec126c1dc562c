/*
 * A singleton that prepares Chromium once, tracks WebViews, and pairs render channels with
 * RenderProcess objects. Its constructor checks the environment and extracts Chromium if needed.
 * It then creates the IPC and registers a listener that builds a RenderProcess when a render
 * channel appears and disposes it when the channel goes. A shutdown hook shuts the IPC down at JVM
 * exit. Creating a WebView from a context starts the IPC, sends a create-browser request, waits
 * for the matching browser channel, and wraps it in a Widget, a WidgetView and a WebView. WebViews
 * and render processes are matched by channel browser id. Removing the last WebView stops the IPC.
 */
package com.teamdev.jxbrowser.chromium.internal;

import com.teamdev.jxbrowser.chromium.BrowserContext;
import com.teamdev.jxbrowser.chromium.BrowserPreferences;
import com.teamdev.jxbrowser.chromium.LoggerProvider;
import com.teamdev.jxbrowser.chromium.ProxyConfig;
import com.teamdev.jxbrowser.chromium.internal.ipc.Channel;
import com.teamdev.jxbrowser.chromium.internal.ipc.ChannelIDGenerator;
import com.teamdev.jxbrowser.chromium.internal.ipc.ChannelType;
import com.teamdev.jxbrowser.chromium.internal.ipc.IPC;
import com.teamdev.jxbrowser.chromium.internal.ipc.IPCException;
import com.teamdev.jxbrowser.chromium.internal.ipc.LatchUtil;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.IPCAdapter;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.IPCListener;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.CreateBrowserMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageUIDGenerator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Logger;

/**
 * Provides the mechanism to create, remove and iterate over WebViews
 */
public enum WebViewManager {
    /**
     * The single enum constant, so the constructor runs once, when INSTANCE is first used.
     */
    INSTANCE;

    private static final Logger logger = LoggerProvider.getBrowserLogger();

    private final IPC ipc;
    /**
     * Copy-on-write list, so it can be read and copied without a lock while views are added or
     * removed.
     */
    private final List<WebView> webViews;
    private final RenderProcessRegistrar renderProcessRegistrar;

    private WebViewManager() {
        d.a().b();
        Environment.traceEnvironment();
        Environment.checkEnvironment();

        // Extract Chromium into the Chromium directory if needed
        String chromiumDir = BrowserPreferences.getChromiumDir();
        ChromiumExtractor extractor = ChromiumExtractor.create();
        // Extraction happens only when the extractor reports that the directory needs it.
        if (extractor.shouldExtract(chromiumDir)) {
            extractor.extract(chromiumDir);
        }

        ipc = IPC.create();
        webViews = new CopyOnWriteArrayList<WebView>();
        renderProcessRegistrar = new RenderProcessRegistrar();

        // Receives every channel, but reacts only to Render channels. The browser id it stores is
        // what later links a render process to its WebView.
        ipc.addIPCListener(new IPCListener() {
            @Override
            public void onChannelAdded(Channel channel) {
                if (channel.getType() == ChannelType.Render) {
                    RenderProcess renderProcess = new RenderProcess(channel);
                    renderProcessRegistrar.registerRenderProcess(
                            channel.getChannelId(),
                            channel.getBrowserId(),
                            renderProcess);
                    logger.info("RenderProcess has been created for channel: " + channel);
                }
            }

            @Override
            public void onChannelRemoved(Channel channel) {
                if (channel.getType() == ChannelType.Render) {
                    RenderProcess renderProcess =
                            renderProcessRegistrar.unregisterRenderProcess(
                                    channel.getChannelId(),
                                    channel.getBrowserId());
                    // Null when the channel was never registered, e.g. when its browser id or
                    // channel id is unknown to the registrar.
                    if (renderProcess != null) {
                        renderProcess.dispose();
                    }
                    logger.info("RenderProcess has been removed for channel: " + channel);
                }
            }
        });

        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                ipc.shutdown();
            }
        }));
    }

    public final IPC getIPC() {
        return ipc;
    }

    /**
     * May return null when no render channel is registered for this WebView's browser id.
     */
    public final RenderProcess getRenderProcess(WebView webView) {
        long browserId = webView.getChannel().getBrowserId();
        return renderProcessRegistrar.getRenderProcess(browserId);
    }

    /**
     * Linear scan over a snapshot that returns the first WebView with the same browser id, or null
     * if there is none.
     */
    public final WebView getWebView(RenderProcess renderProcess) {
        long browserId = renderProcess.getChannel().getBrowserId();
        for (WebView webView : getWebViews()) {
            if (webView.getChannel().getBrowserId() == browserId) return webView;
        }
        return null;
    }

    /**
     * A copy, so callers can change it without affecting the managed list.
     */
    public final List<WebView> getWebViews() {
        return new ArrayList<WebView>(webViews);
    }

    public final void addWebView(WebView webView) {
        // Duplicates, as judged by equals, are ignored.
        if (!webViews.contains(webView)) {
            webViews.add(webView);
        }
    }

    public final void removeWebView(WebView webView) {
        webViews.remove(webView);
        if (webViews.isEmpty()) {
            // Stopping the IPC here means the next create with a context must start it again,
            // which createBrowserChannel does.
            ipc.stop();
        }
    }

    /**
     * Handlers are initialized and, on macOS, shortcut support is attached before the view becomes
     * visible to getWebViews.
     */
    public final WebView create(Channel channel, BrowserContext browserContext) {
        Widget widget = new Widget(channel, ipc);
        WidgetView widgetView = new WidgetView(widget);
        WebView webView = new WebView(widgetView, browserContext);
        webView.initializeDefaultHandlers();
        if (Environment.isMac()) {
            widgetView.setMacShortcutSupport(new MacShortcutSupport(webView));
        }
        addWebView(webView);
        return webView;
    }

    public final WebView create(BrowserContext browserContext, int rendererId,
                                ProxyConfig proxyConfig, NetworkDelegateImpl networkDelegate) {
        String dataDir = browserContext.getDataDir();
        // For example, dataDir "/tmp/p" gives "/tmp/p/Cache" on a "/" separator system. A null or
        // empty dataDir gives "", but createBrowserChannel then rejects the dataDir itself.
        String cacheDir = dataDir == null || dataDir.isEmpty() ? "" : dataDir + File.separator + "Cache";
        String memoryDir;
        // Windows sends an empty memory directory. Other systems use "Memory" under the data
        // directory when one is set, and under the default Chromium directory otherwise.
        if (Environment.isWindows()) {
            memoryDir = "";
        } else {
            memoryDir = BrowserPreferences.getDefaultChromiumDir() + File.separator + "Memory";
            if (dataDir != null && !dataDir.isEmpty()) {
                memoryDir = dataDir + File.separator + "Memory";
            }
        }

        Channel browserChannel = createBrowserChannel(dataDir, cacheDir, memoryDir,
                browserContext.getAcceptLanguage(), proxyConfig, rendererId);

        // The network delegate is bound to the IPC main channel, not to the new browser channel.
        networkDelegate.initialize(this.ipc.getMainChannel());

        return create(browserChannel, browserContext);
    }

    private Channel createBrowserChannel(String dataDir, String cacheDir, String memoryDir,
                                         String locale, ProxyConfig proxyConfig, int rendererId) {
        // An empty cacheDir passes these checks and is then not created. memoryDir must be
        // non-empty only on macOS.
        if (dataDir == null || dataDir.isEmpty()) {
            throw new IllegalArgumentException("The dataDir parameter cannot be null or empty");
        }
        if (locale == null || locale.isEmpty()) {
            throw new IllegalArgumentException("The locale parameter cannot be null or empty");
        }
        if (cacheDir == null) {
            throw new IllegalArgumentException("The cacheDir parameter cannot be null");
        }
        if (Environment.isMac() && (memoryDir == null || memoryDir.isEmpty())) {
            throw new IllegalArgumentException("The memoryDir parameter cannot be null or empty");
        }
        ProxyParams proxyParams = ProxyParams.from(proxyConfig);
        FileUtil.createDirs(dataDir);
        if (!cacheDir.isEmpty()) FileUtil.createDirs(cacheDir);
        if (!memoryDir.isEmpty()) FileUtil.createDirs(memoryDir);
        // The id is chosen here so the listener below can recognise the one channel this request
        // creates.
        final int channelId = ChannelIDGenerator.generate();
        final CountDownLatch latch = new CountDownLatch(1);
        final IPCAdapter listener = new IPCAdapter() {
            @Override
            public void onChannelAdded(Channel channel) {
                boolean isBrowserChannel = channel.getType() == ChannelType.Browser;
                if (isBrowserChannel && channel.getChannelId() == channelId) {
                    latch.countDown();
                }
            }
        };
        // The IPC is started and the listener attached before the request is sent, so a channel
        // added right after sending is not missed.
        ipc.start();
        ipc.addIPCListener(listener);
        try {
            ipc.send(new CreateBrowserMessage(
                    MessageUIDGenerator.generate(), channelId, rendererId,
                    cacheDir, memoryDir, dataDir, locale, proxyParams.getProxyType(),
                    proxyParams.getProxyRules(), proxyParams.getProxyBypassRules(),
                    proxyParams.getProxyAutoConfigURL()));
            // Blocks until the listener counts down; LatchUtil is given the IPCException for the
            // case where the latch is not released.
            LatchUtil.await(latch,
                    new IPCException("Failed to get Browser channel " + channelId));
        } finally {
            // The listener is removed even when sending or waiting fails.
            ipc.removeIPCListener(listener);
        }
        // The channel is looked up again by id and type. A null result is reported with the same
        // exception text.
        Channel channel = ipc.getChannel(channelId, ChannelType.Browser);
        if (channel == null) {
            throw new IPCException("Failed to get Browser channel " + channelId);
        }
        return channel;
    }
}
