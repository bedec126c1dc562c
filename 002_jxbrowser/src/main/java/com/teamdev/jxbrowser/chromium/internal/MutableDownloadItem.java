/*
 * Tracks one download by its id. It updates progress from OnDownloadUpdated messages on the shared
 * main IPC channel and forwards each update to its download listeners. The constructor registers a
 * channel listener, which filters incoming download messages by id. A matching message overwrites
 * every progress field before a DownloadEvent is queued, so listeners read the new values. When a
 * message marks the download completed, the item drops its listeners, unregisters from the channel
 * and disposes its event queue, and no further events follow.
 */
package com.teamdev.jxbrowser.chromium.internal;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.DownloadItem;
import com.teamdev.jxbrowser.chromium.events.DownloadEvent;
import com.teamdev.jxbrowser.chromium.events.DownloadListener;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.ChannelAdapter;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.ChannelListener;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.Message;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageType;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnDownloadUpdatedMessage;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MutableDownloadItem implements DownloadItem {
    private final int id;
    private final String url;
    private final String mimeType;

    /**
     * Progress state, overwritten by handle on each matching message; id, URL and MIME type never
     * change.
     */
    private long currentSpeed;
    private long totalBytes;
    private long receivedBytes;
    private int percentComplete;
    private boolean completed;
    private File destinationFile;

    private final ChromiumEventQueue eventQueue;
    private final ChannelListener channelListener;
    private final List<DownloadListener> downloadListeners;
    /**
     * Held weakly so this item does not keep the web view alive; getBrowser returns null once the
     * view is collected.
     */
    private final WeakReference<WebView> webViewRef;

    public MutableDownloadItem(WebView webView, File destinationFile, int percentComplete,
                               long receivedBytes, long totalBytes, long currentSpeed,
                               boolean completed, String mimeType, String url, int id) {
        this.webViewRef = new WeakReference<WebView>(webView);
        this.eventQueue = new ChromiumEventQueue();
        this.destinationFile = destinationFile;
        this.percentComplete = percentComplete;
        this.receivedBytes = receivedBytes;
        this.totalBytes = totalBytes;
        this.currentSpeed = currentSpeed;
        this.completed = completed;
        this.mimeType = mimeType;
        this.url = url;
        this.id = id;
        this.downloadListeners = new ArrayList<DownloadListener>();
        this.channelListener = new DownloadUpdateListener();
        // Registering on the shared main channel means this item sees every message sent on it,
        // not only those for its own download.
        WebViewManager.INSTANCE.getIPC().getMainChannel().addChannelListener(channelListener);
    }

    public void handle(OnDownloadUpdatedMessage message) {
        // Messages for other downloads arrive on the same channel and are ignored here.
        if (id == message.getID()) {
            completed = message.isCompleted();
            currentSpeed = message.getCurrentSpeed();
            percentComplete = message.getPercentComplete();
            receivedBytes = message.getReceivedBytes();
            totalBytes = message.getTotalBytes();
            // new File throws NullPointerException for a null path, so each matching message must
            // carry a destination path.
            setDestinationFile(new File(message.getDestinationFile()));
            // Listeners are copied at this point, so later add or remove calls do not affect this
            // event, and the event carries this item with its just-updated fields.
            eventQueue.onDownloadUpdatedMessage(getDownloadListeners(), new DownloadEvent(this));
            if (isCompleted()) {
                // Once completed, release the listeners and the event queue.
                downloadListeners.clear();
                // The completing event has already been queued before this cleanup runs.
                WebViewManager.INSTANCE.getIPC().getMainChannel().removeChannelListener(channelListener);
                eventQueue.dispose();
            }
        }
    }

    public void addDownloadListener(DownloadListener listener) {
        // Duplicates are ignored, so a listener gets each event once.
        if (!downloadListeners.contains(listener)) {
            downloadListeners.add(listener);
        }
    }

    public void removeDownloadListener(DownloadListener listener) {
        downloadListeners.remove(listener);
    }

    public List<DownloadListener> getDownloadListeners() {
        return new ArrayList<DownloadListener>(downloadListeners);
    }

    public String getURL() {
        return url;
    }

    public Browser getBrowser() {
        return webViewRef.get();
    }

    public boolean isCompleted() {
        return completed;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getID() {
        return id;
    }

    public long getCurrentSpeed() {
        return currentSpeed;
    }

    public int getPercentComplete() {
        return percentComplete;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public long getReceivedBytes() {
        return receivedBytes;
    }

    public File getDestinationFile() {
        return destinationFile;
    }

    public void setDestinationFile(File destinationFile) {
        // Only the reference is checked; the file need not exist.
        if (destinationFile == null) {
            throw new IllegalArgumentException("The destinationFile cannot be null.");
        }
        this.destinationFile = destinationFile;
    }

    @Override
    public String toString() {
        return "DownloadItem{" +
               "id=" + id +
               ", url='" + url + '\'' +
               ", isCompleted=" + completed +
               ", currentSpeed=" + currentSpeed +
               ", totalBytes=" + totalBytes +
               ", receivedBytes=" + receivedBytes +
               ", percentComplete=" + percentComplete +
               ", destinationFile=" + destinationFile +
               ", mimeType='" + mimeType + '\'' +
               '}';
    }

    /**
     * Reacts only to OnDownloadUpdated messages and hands them to handle.
     */
    private final class DownloadUpdateListener extends ChannelAdapter {

        @Override
        public final void onMessageReceived(Message message) {
            final MessageType type = message.getType();
            // Other message types pass through untouched. The cast relies on this type tag always
            // arriving with an OnDownloadUpdatedMessage.
            if (type == MessageType.OnDownloadUpdated) {
                handle((OnDownloadUpdatedMessage) message);
            }
        }
    }
}
