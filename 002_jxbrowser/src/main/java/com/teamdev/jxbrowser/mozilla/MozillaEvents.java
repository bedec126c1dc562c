/*
 * Turns the Gecko peer's callbacks into the browser's own events and tracks two pieces of state
 * read by MozillaBrowser: the last status message and whether navigation is finished. The
 * constructor attaches request, status, title and dispose listeners to the peer. It also installs
 * a URI content listener that consults the browser's web policy delegate before a URL is opened or
 * a MIME type is accepted. Navigation start and redirect clear the flag. Load completion, a
 * blocked URL or MIME type, and a location change after completion set it, each followed by the
 * matching event through browser.notifyListeners.
 */
package com.teamdev.jxbrowser.mozilla;

import com.teamdev.jxbrowser.events.DisposeEvent;
import com.teamdev.jxbrowser.events.NavigationEvent;
import com.teamdev.jxbrowser.events.NavigationFinishedEvent;
import com.teamdev.jxbrowser.events.NavigationStatusCode;
import com.teamdev.jxbrowser.events.NavigationType;
import com.teamdev.jxbrowser.events.ProgressChangedEvent;
import com.teamdev.jxbrowser.events.StatusChangedEvent;
import com.teamdev.jxbrowser.events.StatusListener;
import com.teamdev.jxbrowser.events.TitleChangedEvent;
import com.teamdev.jxbrowser.gecko.events.DisposeListener;
import com.teamdev.jxbrowser.gecko.events.LocationEvent;
import com.teamdev.jxbrowser.gecko.events.ProgressEvent;
import com.teamdev.jxbrowser.gecko.events.RequestListener;
import com.teamdev.jxbrowser.gecko.events.SecurityEvent;
import com.teamdev.jxbrowser.gecko.events.StateEvent;
import com.teamdev.jxbrowser.gecko.events.StatusChangeEvent;
import com.teamdev.jxbrowser.gecko.events.StatusChangeListener;
import com.teamdev.jxbrowser.gecko.events.StatusEvent;
import com.teamdev.jxbrowser.gecko.events.TitleChangeEvent;
import com.teamdev.jxbrowser.gecko.events.TitleChangeListener;

import java.util.Iterator;
import java.util.List;

import org.mozilla.interfaces.nsIHttpChannel;
import org.mozilla.interfaces.nsIRequest;
import org.mozilla.interfaces.nsIStreamListener;
import org.mozilla.interfaces.nsISupports;
import org.mozilla.interfaces.nsIURI;
import org.mozilla.interfaces.nsIURIContentListener;
import org.mozilla.xpcom.Mozilla;
import org.mozilla.xpcom.XPCOMException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class MozillaEvents {
    private static final Logger logger = LoggerFactory.getLogger(MozillaEvents.class);

    /**
     * Error code given to XPCOMException by the content-listener methods this adaptor does not
     * support.
     */
    private static final long NS_ERROR_NOT_IMPLEMENTED = 2147500033L;

    private final MozillaBrowser browser;

    private String statusMessage;

    /**
     * Starts false; written both by the listeners here and by MozillaBrowser before each
     * navigation.
     */
    private boolean navigationFinished;


    MozillaEvents(MozillaBrowser browser) {
        this.browser = browser;
        // Requires browser.getPeer() to be set already, because the listeners are attached
        // immediately.
        this.browser.getPeer().addRequestListener(new DefaultRequestListener());
        this.browser.getPeer().addStatusChangeListener(new DefaultStatusListener());
        this.browser.getPeer().addTitleChangeListener(
                new DefaultTitleListener());
        this.browser.getPeer().addDisposeListener(
                new DefaultDisposeListener());
        // Installed as the parent content listener, so Gecko consults BeforeURLLoadedAdaptor
        // before opening URIs and when choosing how content is handled.
        this.browser.getPeer().getNsIWebBrowser().setParentURIContentListener(new BeforeURLLoadedAdaptor());
    }


    public boolean isNavigationFinished() {
        return navigationFinished;
    }

    public void setNavigationFinished(boolean navigationFinished) {
        this.navigationFinished = navigationFinished;
    }


    public String getStatusMessage() {
        return statusMessage;
    }


    /**
     * Derives the finish status from the request. An HTTP channel that succeeded gives OK, and a
     * failed one gives its status code and text, e.g. 404 with its reason phrase. A non-HTTP
     * request, or an XPCOMException while reading the response, gives UNKNOWN.
     */
    private static NavigationStatusCode toNavigationStatusCode(StateEvent event) {
        try {
            nsIRequest request = (nsIRequest) event.getRequest();
            // IID of nsIHttpChannel
            nsIHttpChannel channel = (nsIHttpChannel) request.queryInterface("{9277fe09-f0cc-4cd9-bbce-581dd94b0260}");
            if (channel != null) {
                if (channel.getRequestSucceeded()) {
                    return NavigationStatusCode.OK;
                }
                long statusCode = channel.getResponseStatus();
                String statusText = channel.getResponseStatusText();
                return new NavigationStatusCode(statusCode, statusText);
            }
        } catch (XPCOMException e) {
            logger.debug("Response Status was not available because method called before the response has been received.");
        }
        return NavigationStatusCode.UNKNOWN;
    }

    private class BeforeURLLoadedAdaptor implements nsIURIContentListener {
        /**
         * Per nsIURIContentListener, returning true aborts the load, so the result is the inverse
         * of the policy decision. A blocked URL also sets the flag, so the browser does not stay
         * in the not-finished state set by navigate().
         */
        public boolean onStartURIOpen(nsIURI uri) {
            String url = uri.getSpec();
            boolean allowNavigation = browser.getServices().getWebPolicyDelegate().allowNavigation(
                    new NavigationEvent(browser, url));
            if (!allowNavigation) {
                setNavigationFinished(true);
            }
            return !allowNavigation;
        }

        public boolean isPreferred(String mimeType, String[] desiredContentType) {
            // The policy check receives a NavigationEvent with a null URL, since only the MIME
            // type is known here.
            boolean allowMimeType = browser.getServices().getWebPolicyDelegate().allowMimeType(
                    mimeType, new NavigationEvent(browser, null));
            if (!allowMimeType) {
                setNavigationFinished(true);
            }
            // Gecko gets true only when the policy allows the type and isMimeTypeSupported accepts
            // it; an allowed type that is neither listed by the navigator nor text/... is still
            // not preferred.
            return allowMimeType && browser.isMimeTypeSupported(mimeType);
        }

        public boolean canHandleContent(String contentType, boolean isContentPreferred, String[] desiredContentType) {
            return true;
        }

        public boolean doContent(String contentType, boolean isContentPreferred, nsIRequest request, nsIStreamListener[] contentHandler) {
            throw new XPCOMException(NS_ERROR_NOT_IMPLEMENTED);
        }

        public nsISupports getLoadCookie() {
            throw new XPCOMException(NS_ERROR_NOT_IMPLEMENTED);
        }

        public void setLoadCookie(nsISupports loadCookie) {
            throw new XPCOMException(NS_ERROR_NOT_IMPLEMENTED);
        }

        public nsIURIContentListener getParentContentListener() {
            throw new XPCOMException(NS_ERROR_NOT_IMPLEMENTED);
        }

        public void setParentContentListener(nsIURIContentListener parentContentListener) {
            throw new XPCOMException(NS_ERROR_NOT_IMPLEMENTED);
        }

        public nsISupports queryInterface(String iid) {
            return Mozilla.queryInterface(this, iid);
        }
    }

    private class DefaultDisposeListener implements DisposeListener {
        /**
         * Same object as MozillaEvents.this; each inner listener uses this alias to reach the
         * shared browser and state.
         */
        private MozillaEvents events = MozillaEvents.this;

        /**
         * Forwards the peer's own dispose notification as a DisposeEvent to this browser's
         * listeners.
         */
        public void disposed() {
            this.events.browser.notifyListeners(new DisposeEvent(events.browser));
        }
    }

    private class DefaultStatusListener implements StatusChangeListener {
        private MozillaEvents events = MozillaEvents.this;

        public void statusChanged(
                StatusChangeEvent event) {
            String currentMessage = this.events.browser.getStatusMessage();
            String newMessage = event.getStatus();
            // Drops only a repeated "Done": "Done" after "Done" fires nothing, while "Loading"
            // after "Loading" fires again. On the first event currentMessage is null, and
            // newMessage.equals(null) is false, so the second operand is never evaluated.
            if ((newMessage.equals(currentMessage)) && (currentMessage.equals("Done"))) {
                return;
            }
            // The message is stored before notifying, so listeners that call getStatusMessage()
            // see the new text.
            this.events.statusMessage = newMessage;

            this.events.browser.notifyListeners(new StatusChangedEvent(events.browser,
                    events.getStatusMessage()));
        }
    }

    private class DefaultRequestListener implements RequestListener {
        private MozillaEvents events = MozillaEvents.this;

        public DefaultRequestListener() {
        }

        public void locationChanged(LocationEvent event) {
            // A location change is reported only when no load is in progress, because during a
            // load stateChanged produces the start and finish events; here both are sent at once
            // with status OK.
            if (this.events.browser.isNavigationFinished()) {
                String url = event.getLocation();
                notifyNavigation(url, NavigationType.NAVIGATE);
                finishNavigation(NavigationStatusCode.OK, url);
            }
        }

        public void stateChanged(StateEvent event) {
            // The flags are tested independently, so one event can produce several notifications
            // in this order: redirect, start, completion, stop.
            if (event.isRedirecting()) {
                String url = event.getRequestUrlName();
                notifyNavigation(url, NavigationType.REDIRECT);
            }
            if (event.isLoadingStarted()) {
                String url = event.getRequestUrlName();
                notifyNavigation(url, NavigationType.NAVIGATE);
            }
            if (event.isLoadingCompleted()) {
                String url = event.getRequestUrlName();
                finishNavigation(toNavigationStatusCode(event), url);
            }
            // On stop, each status listener directly receives an empty message; statusMessage is
            // not updated and notifyListeners is not used.
            if (event.isStoped()) {
                StatusChangedEvent statusEvent = new StatusChangedEvent(events.browser, "");

                List statusListeners = this.events.browser.getStatusListeners();
                for (Iterator iterator = statusListeners.iterator(); iterator.hasNext();) {
                    StatusListener statusListener = (StatusListener) iterator.next();
                    statusListener.statusChanged(statusEvent);
                }
            }
        }

        private void finishNavigation(NavigationStatusCode code, String url) {
            // The flag is set before the event, so listeners that check isNavigationFinished() see
            // true.
            this.events.setNavigationFinished(true);
            this.events.browser.notifyListeners(new NavigationFinishedEvent(this.events.browser, code, url));
        }

        private void notifyNavigation(String url, NavigationType navigationType) {
            this.events.setNavigationFinished(false);
            this.events.browser.notifyListeners(new NavigationEvent(this.events.browser, url,
                    null, navigationType));
        }

        public void progressChanged(ProgressEvent event) {
            long current = event.getCurTotalProgress();
            long max = event.getMaxTotalProgress();
            // -1 marks an unknown total, for which no progress event is sent.
            if (max == -1L) {
                return;
            }
            // Current progress is clamped to max, e.g. 1200 of 1000 is reported as 1000 of 1000.
            if (current > max) {
                current = max;
            }
            this.events.browser.notifyListeners(new ProgressChangedEvent(
                    this.events.browser, current, max));
        }

        public void statusChanged(StatusEvent event) {
            // Unlike DefaultStatusListener, this path neither stores the message nor filters a
            // repeated "Done".
            this.events.browser.notifyListeners(new StatusChangedEvent(
                    this.events.browser, event.getMessage()));
        }

        public void securityChanged(SecurityEvent event) {
        }
    }

    private class DefaultTitleListener implements TitleChangeListener {
        private MozillaEvents events = MozillaEvents.this;

        public DefaultTitleListener() {
        }

        public void titleChanged(TitleChangeEvent event) {
            this.events.browser.notifyListeners(new TitleChangedEvent(
                    this.events.browser, event.getTitle()));
        }
    }
}
