/*
 * Adapts a Gecko-based WebBrowser peer to the generic browser API. The constructor builds one
 * helper per concern around the peer: context menu, configuration, HTTP security, printing,
 * history, events, DOM, script bridge and downloads. It also registers the browser with the shared
 * new-window and prompt managers, and most public methods then forward to the peer or to one of
 * these helpers. This class and MozillaEvents share the navigation-finished flag: navigate and
 * setContent(html) clear it, event callbacks set it again, and isNavigationFinished and isReady
 * report it. dispose undoes the shared registrations before disposing the peer.
 */
package com.teamdev.jxbrowser.mozilla;

import com.teamdev.jxbrowser.AbstractBrowser;
import com.teamdev.jxbrowser.BrowserFunction;
import com.teamdev.jxbrowser.BrowserType;
import com.teamdev.jxbrowser.Configurable;
import com.teamdev.jxbrowser.ContextMenuHandler;
import com.teamdev.jxbrowser.dom.DOMFactory;
import com.teamdev.jxbrowser.events.DisposeEvent;
import com.teamdev.jxbrowser.gecko.MozillaHttpObserver;
import com.teamdev.jxbrowser.gecko.WebBrowser;
import com.teamdev.jxbrowser.gecko.download.DownloadHandler;
import com.teamdev.jxbrowser.gecko.events.HttpObserver;
import com.teamdev.jxbrowser.gecko.xpcom.ProxyObjectManager;
import com.teamdev.jxbrowser.gecko.xpcom.XPCOMManager;
import com.teamdev.jxbrowser.mozilla.dom.MozillaDOMFactory;
import com.teamdev.jxbrowser.print.PrintListener;
import com.teamdev.jxbrowser.script.JavaScriptException;
import com.teamdev.jxbrowser.security.HttpSecurityHandler;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.io.File;
import java.util.List;

import org.mozilla.interfaces.nsIDOMMimeType;
import org.mozilla.interfaces.nsIDOMMimeTypeArray;
import org.mozilla.interfaces.nsIDOMNavigator;
import org.mozilla.interfaces.nsIDOMWindowInternal;
import org.mozilla.interfaces.nsIPrefBranch;
import org.mozilla.interfaces.nsIPrefService;
import org.mozilla.interfaces.nsIWebBrowser;
import org.w3c.dom.Document;

public class MozillaBrowser extends AbstractBrowser<WebBrowser> {
    /**
     * Static: created by the first MozillaBrowser constructed, then reused rather than recreated
     * by later instances.
     */
    private static MozillaOfflineHandler offlineHandler;
    private final WebBrowser webBrowser;
    private final DOMFactory domFactory;
    private final MozillaHistory history;
    private final MozillaPrinting printing;
    private final Configurable configurable;
    private final MozillaEvents events;
    private final MozillaHttpSecurity httpSecurity;
    private final MozillaContextMenu contextMenu;
    private final MozillaJavaScriptJavaBridge javaScriptJavaBridge;
    private final MozillaDownloadHandlerBridge downloadHandlerBridge;

    MozillaBrowser(WebBrowser webBrowser) {
        // Must be assigned before the helpers below are built, since they receive this and
        // MozillaEvents calls getPeer() in its constructor to attach its listeners.
        this.webBrowser = webBrowser;
        this.contextMenu = new MozillaContextMenu(this);
        this.configurable = new MozillaConfigurable(this);
        this.httpSecurity = new MozillaHttpSecurity(this);
        this.printing = new MozillaPrintingFactory().create(this);
        this.history = new MozillaHistory(this);
        this.events = new MozillaEvents(this);
        // Every browser's peer gets the same singleton window creator, and this browser is added
        // to that manager by register() at the end of the constructor.
        this.webBrowser.setWindowCreator(MozillaNewWindowManager.getInstance());
        this.domFactory = new MozillaDOMFactory(this);
        this.javaScriptJavaBridge = new MozillaJavaScriptJavaBridge();
        // getEventsThread() comes from the superclass; the download bridge uses it to deliver
        // downloadFinished later on that thread.
        this.downloadHandlerBridge = new MozillaDownloadHandlerBridge(this, getEventsThread());

        if (offlineHandler == null) {
            offlineHandler = new MozillaOfflineHandler();
        }
        MozillaNewWindowManager.getInstance().register(this);
        MozillaPromptWatcher.getInstance().register(this);
    }

    public void dispose() {
        // The superclass step runs first. The cleanup below runs only while the peer still reports
        // itself undisposed, so once webBrowser.dispose() has taken effect a repeated call skips
        // it.
        super.dispose();
        if (!isDisposed()) {
            nsIWebBrowser nsWebBrowser = webBrowser.getNsIWebBrowser();
            // The observer registry is keyed by the native nsIWebBrowser, so the entry is removed
            // while the peer can still supply that key.
            MozillaHttpObserver.getInstance().removeHttpObserver(nsWebBrowser);
            MozillaNewWindowManager.getInstance().unregister(this);
            MozillaPromptWatcher.getInstance().unregister(this);
            webBrowser.dispose();
            // The DisposeEvent goes out only after the peer is disposed and every registration is
            // gone.
            notifyListeners(new DisposeEvent(this));
        }
    }


    public Configurable getConfigurable() {
        return configurable;
    }

    /**
     * Writes the preference general.useragent.override, formed from the branch prefix plus the
     * key, through proxied XPCOM objects. A non-empty value sets it, while null or "" removes the
     * user value so the override no longer applies.
     */
    public void setUserAgent(String userAgent) {
        ProxyObjectManager proxyObjectManager = ProxyObjectManager.getInstance();
        nsIPrefService prefService = (nsIPrefService) proxyObjectManager.proxyForObject(
                XPCOMManager.getInstance().getService(
                        "@mozilla.org/preferences-service;1", nsIPrefService.class), nsIPrefService.class, true);

        nsIPrefBranch prefBranch = prefService.getBranch("general.useragent.");
        // The branch obtained from the proxied service is proxied again, so its calls go through
        // the same proxy mechanism as the service's calls.
        prefBranch = (nsIPrefBranch) proxyObjectManager.proxyForObject(prefBranch, nsIPrefBranch.class, true);

        if (userAgent != null && userAgent.length() != 0) {
            prefBranch.setCharPref("override", userAgent);
        } else {
            int prefType = prefBranch.getPrefType("override");
            // clearUserPref is called only when the preference is known; PREF_INVALID means no
            // such preference exists, e.g. when no override was ever set.
            if (prefType != nsIPrefBranch.PREF_INVALID) {
                prefBranch.clearUserPref("override");
            }
        }
    }

    public String executeScript(String javaScript) {
        try {
            return webBrowser.evaluateScript(javaScript);
        } catch (Exception e) {
            // Any failure, not only a script error, becomes a JavaScriptException that carries
            // just the message; the original exception is not attached as its cause.
            throw new JavaScriptException(e.getMessage());
        }
    }

    public Component getComponent() {
        return webBrowser.getComponent();
    }

    /**
     * Defaults to HTML serialization; getContent(mimeType) passes any other type straight to the
     * peer.
     */
    public String getContent() {
        return getContent("text/html");
    }

    public String getContent(String mimeType) {
        return webBrowser.getDocumentContent(mimeType);
    }

    public Document getDocument() {
        return domFactory.createDocument(webBrowser.getDocument());
    }

    public String getStatusMessage() {
        return events.getStatusMessage();
    }

    public void setContextMenuHandler(ContextMenuHandler contextMenuHandler) {
        contextMenu.setContextMenuHandler(contextMenuHandler);
    }

    public ContextMenuHandler getContextMenuHandler() {
        return contextMenu.getContextMenuHandler();
    }

    public String getTitle() {
        return webBrowser.getTitle();
    }

    public BrowserType getType() {
        return BrowserType.Mozilla;
    }

    public void goBack() {
        history.goBack();
    }

    public void goForward() {
        history.goForward();
    }

    public boolean isDisposed() {
        return webBrowser.isDisposed();
    }

    public boolean isNavigationFinished() {
        return events.isNavigationFinished();
    }

    /**
     * Each navigate overload clears the flag before the load starts, so isReady() reports false
     * until MozillaEvents sees the navigation finish or be blocked.
     */
    public void navigate(String url) {
        events.setNavigationFinished(false);
        webBrowser.navigate(url);
    }

    public void navigate(String url, String referrerUrl) {
        events.setNavigationFinished(false);
        webBrowser.navigate(url, referrerUrl);
    }

    public void navigate(String url, String referrerUrl, long timeout) {
        events.setNavigationFinished(false);
        webBrowser.navigate(url, referrerUrl, timeout);
    }


    public void refresh() {
        webBrowser.refresh();
    }

    /**
     * Only this overload clears the flag; calling setContent(html, baseUrl) directly leaves it
     * unchanged.
     */
    public void setContent(String html) {
        events.setNavigationFinished(false);
        setContent(html, null);
    }

    public void setContent(String html, String baseUrl) {
        webBrowser.setContentWithContext(html, "text/html", baseUrl);
    }

    public void stop() {
        webBrowser.stop();
    }

    public Image toImage(boolean selectionOnly) {
        return webBrowser.toImage();
    }

    public Image toImage(Dimension size) {
        return webBrowser.toImage(size);
    }

    public HttpSecurityHandler getHttpSecurityHandler() {
        return httpSecurity.getHandler();
    }

    public void setHttpSecurityHandler(HttpSecurityHandler httpSecurityHandler) {
        httpSecurity.setHandler(httpSecurityHandler);
    }

    public String getCurrentLocation() {
        return webBrowser.getLocationURL();
    }

    public boolean canGoBack() {
        return history.canGoBack();
    }

    public boolean canGoForward() {
        return history.canGoForward();
    }

    public List<String> getAllHistory() {
        return history.getAllHistory();
    }

    public int getCurrentIndex() {
        return history.getCurrentIndex();
    }

    public WebBrowser getPeer() {
        return webBrowser;
    }

    /**
     * The shared MozillaHttpObserver stores observers per native nsIWebBrowser, and dispose
     * removes this browser's entry.
     */
    public void setHttpObserver(
            HttpObserver httpObserver) {
        nsIWebBrowser nsWebBrowser = webBrowser.getNsIWebBrowser();
        MozillaHttpObserver.getInstance().addHttpObserver(nsWebBrowser, httpObserver);
    }

    /**
     * Returns true when the navigator's MIME list contains the type by exact, case-sensitive
     * match, or otherwise when the type starts with "text/". For example, "text/css" missing from
     * the list still yields true, while an unlisted "application/pdf" yields false.
     */
    public boolean isMimeTypeSupported(String mimeType) {
        // The content window is cast to nsIDOMWindowInternal because the navigator is reached
        // through that interface.
        nsIDOMWindowInternal domWindow = (nsIDOMWindowInternal) XPCOMManager.getInstance().
                queryInterface(webBrowser.getNsIWebBrowser().getContentDOMWindow(),
                        nsIDOMWindowInternal.class);
        nsIDOMNavigator domNavigator = domWindow.getNavigator();
        nsIDOMMimeTypeArray mimeTypes = domNavigator.getMimeTypes();
        long length = mimeTypes.getLength();
        for (int i = 0; i < length; i++) {
            nsIDOMMimeType type = mimeTypes.item(i);
            String nextMimeType = type.getType();
            if (nextMimeType.equals(mimeType)) {
                return true;
            }
        }
        boolean webPageMimeType = mimeType.startsWith("text/");
        return webPageMimeType;
    }

    /**
     * Returns the same value as isNavigationFinished(); there is no separate readiness state.
     */
    public boolean isReady() {
        return isNavigationFinished();
    }

    /**
     * Defines a page-level JavaScript function named functionName whose calls reach functionProxy.
     * The generated function obtains the bridge by its contract ID, wraps each argument in an
     * nsIWritableVariant, collects them in an nsIMutableArray and calls callJavaFunction with the
     * same name, so that name links the script side to the Java-side registration.
     */
    public void registerFunction(String functionName, BrowserFunction functionProxy) {
        StringBuilder script = new StringBuilder();
        String javaScriptJavaBridgeContractID = javaScriptJavaBridge.getContractID();
        // functionName is inserted verbatim, so it must be a valid JavaScript identifier; for
        // "foo" the script begins window.foo = function foo() { ... }.
        script.append("window.").append(functionName).append(" = function ").append(functionName).
                append("() {\n").
                append("    netscape.security.PrivilegeManager.enablePrivilege(\"UniversalXPConnect\");\n").
                append("    var javaScriptJavaBridge = Components.classes['").
                append(javaScriptJavaBridgeContractID).
                append("'].createInstance(Components.interfaces.nsIJavaScriptJavaBridge);\n").
                append("    var args = Components.classes[\"@mozilla.org/array;1\"].createInstance(Components.interfaces.nsIMutableArray);\n").
                append("    for (var i = 0; i < arguments.length; i++) {\n").
                append("        var variant = Components.classes[\"@mozilla.org/variant;1\"].createInstance(Components.interfaces.nsIWritableVariant);\n").
                append("        variant.setFromVariant(arguments[i]);\n").
                append("        args.appendElement(variant, false);\n").
                append("    }\n").
                append("    return javaScriptJavaBridge.callJavaFunction(\"").append(functionName).append("\", args);\n").
                append("}");
        // The script runs in the current document before the Java side is registered; if it fails,
        // executeScript throws JavaScriptException and the Java registration below is skipped.
        executeScript(script.toString());
        javaScriptJavaBridge.registerFunction(functionName, functionProxy);
    }

    public void print() {
        print(null);
    }

    public void print(PrintListener listener) {
        // printing is null-checked; when it is null nothing is printed and the listener is never
        // called.
        if (printing != null) {
            printing.print(listener);
        }
    }

    public void saveWebPage(File savePath, String downloadID) {
        webBrowser.saveWebPage(savePath, downloadID);
    }

    public void setDownloadHandler(DownloadHandler downloadHandler) {
        downloadHandlerBridge.setDownloadHandler(downloadHandler);
    }

    public DownloadHandler getDownloadHandler() {
        return downloadHandlerBridge.getDownloadHandler();
    }
}
