/*
 * Connects one Chromium render process channel to the Java side. It answers three kinds of
 * requests arriving on the channel by consulting the WebView that has the same browser id, and it
 * offers request methods for documents, nodes at a point and editing commands. Incoming requests
 * are handled by a channel listener registered in the constructor. Each handled message is filled
 * in where possible and sent back on the same channel. Outgoing requests get a fresh uid and go
 * through channel.post, whose returned message carries the result. DOM objects built from those
 * results share this process's event queue, which dispose() shuts down.
 */
package com.teamdev.jxbrowser.chromium.internal;

import com.teamdev.jxbrowser.chromium.BrowserFunction;
import com.teamdev.jxbrowser.chromium.JSValue;
import com.teamdev.jxbrowser.chromium.LoadHandler;
import com.teamdev.jxbrowser.chromium.LoadParams;
import com.teamdev.jxbrowser.chromium.LoggerProvider;
import com.teamdev.jxbrowser.chromium.dom.DOMDocument;
import com.teamdev.jxbrowser.chromium.dom.DOMNodeAtPoint;
import com.teamdev.jxbrowser.chromium.dom.internal.DOMContext;
import com.teamdev.jxbrowser.chromium.dom.internal.DOMFactory;
import com.teamdev.jxbrowser.chromium.dom.internal.Document;
import com.teamdev.jxbrowser.chromium.internal.ipc.Channel;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.ChannelListener;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.ExecuteCommandMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GetDocumentMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GetNodeAtPointMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.IsCommandEnabledMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.Message;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageType;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageUIDGenerator;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnGetJSFunctionsMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnHandleLoadMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnInvokeJSFunctionMessage;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Represents a Chrome Render Process.
 */
public class RenderProcess {
    /**
     * Shared browser logger, used only to report exceptions thrown by user callbacks.
     */
    private static final Logger logger = LoggerProvider.getBrowserLogger();

    private final Channel channel;
    /**
     * Created per process, handed to every DOMContext built by getDocument and getNodeAtPoint, and
     * disposed in dispose().
     */
    private final ChromiumEventQueue eventQueue;

    public RenderProcess(Channel channel) {
        this.channel = channel;
        this.eventQueue = new ChromiumEventQueue();

        // Registered in the constructor, so requests are handled from the moment the process
        // object exists.
        this.channel.addChannelListener(new ChannelListener() {
            public void onMessageReceived(Message message) {
                MessageType type = message.getType();
                // Function-name request: the names are joined with a trailing space after each
                // one, e.g. ["save", "load"] becomes "save load ". An empty list gives "".
                if (type == MessageType.OnGetJSFunctions) {
                    OnGetJSFunctionsMessage msg = (OnGetJSFunctionsMessage) message;
                    WebView webView = WebViewManager.INSTANCE.getWebView(RenderProcess.this);
                    if (webView != null) {
                        List<String> names = webView.getBrowserFunctionNames();
                        StringBuilder sb = new StringBuilder();
                        for (String name : names) {
                            sb.append(name).append(' ');
                        }
                        msg.setFunctionNames(sb.toString());
                    }
                    // The message is sent back whether or not a WebView was found; without one,
                    // its function names stay as they arrived.
                    RenderProcess.this.channel.send(msg);
                } else if (type == MessageType.OnInvokeJSFunction) {
                    OnInvokeJSFunctionMessage msg = (OnInvokeJSFunctionMessage) message;

                    WebView webView = WebViewManager.INSTANCE.getWebView(RenderProcess.this);
                    if (webView != null) {
                        BrowserFunction function = webView.getBrowserFunction(msg.getName());
                        // The argument string is turned into JSValues before the call, and the
                        // return value is turned back into a string for the reply.
                        List<JSValue> argList = JSValueParser.fromString(msg.getArgs());
                        try {
                            JSValue[] args = argList.toArray(new JSValue[argList.size()]);
                            JSValue reply = function.invoke(args);
                            // A null result is sent back as the undefined value.
                            if (reply == null) {
                                reply = JSValue.createUndefined();
                            }
                            msg.setReturnValue(JSValueParser.toString(reply));
                        } catch (Exception e) {
                            logger.log(Level.SEVERE, "The Browser.invoke() method has thrown exception: ", e);
                            msg.setErrorMessage(e.getMessage());
                        }
                    }
                    // Sent back in every case, so the reply carries a return value, an error
                    // message, or neither when no WebView matched.
                    RenderProcess.this.channel.send(msg);
                } else if (type == MessageType.OnHandleLoadMessage) {
                    OnHandleLoadMessage msg = (OnHandleLoadMessage) message;
                    WebView webView = WebViewManager.INSTANCE.getWebView(RenderProcess.this);
                    if (webView != null) {
                        LoadHandler loadHandler = webView.getLoadHandler();
                        if (loadHandler != null) {
                            String url = msg.getURL();
                            // The load type and policy arrive as strings and are matched to enum
                            // constants by name through valueOf.
                            LoadParams.LoadType loadType = LoadParams.LoadType.valueOf(msg.getLoadType());
                            LoadParams.LoadPolicy loadPolicy = LoadParams.LoadPolicy.valueOf(msg.getLoadPolicy());
                            try {
                                boolean cancel = loadHandler.onLoad(new LoadParams(url, loadType, loadPolicy, msg.isRedirect()));
                                // The handler's boolean becomes the cancel flag. If the handler
                                // throws, the flag is left as it arrived.
                                msg.setCancel(cancel);
                            } catch (Exception e) {
                                logger.log(Level.SEVERE, "The LoadHandler.onLoad() method has thrown exception: ", e);
                            }
                        }
                    }
                    RenderProcess.this.channel.send(msg);
                }
            }
        });
    }

    /**
     * Only the event queue is disposed; the channel is not closed here.
     */
    public void dispose() {
        eventQueue.dispose();
    }

    public Channel getChannel() {
        return channel;
    }

    /**
     * Requests the document of the specified frame from Chromium and constructs document.
     *
     * @param frameId the id of the WebFrame to get document from
     *
     * @return the DOMDocument
     */
    public DOMDocument getDocument(int frameId) {
        long uid = MessageUIDGenerator.generate();
        // The request carries 0 for the document pointer. The pointer is read from the message
        // that post returns.
        GetDocumentMessage msg = channel.post(new GetDocumentMessage(uid, frameId, 0L));

        long docPtr = msg.getDocumentPtr();

        // A fresh context and factory are built on each call, both bound to this process's channel
        // and shared event queue.
        DOMContext context = new DOMContext(channel, eventQueue);
        DOMFactory factory = new DOMFactory(context);
        return new Document(docPtr, factory, context);
    }

    /**
     * Requests information about DOM node which is displayed on a given point.
     */
    public DOMNodeAtPoint getNodeAtPoint(int viewX, int viewY) {
        long uid = MessageUIDGenerator.generate();
        // Besides the uid, the request carries only the view coordinates; the factory builds the
        // node description from the returned message.
        GetNodeAtPointMessage msg = channel.post(
                new GetNodeAtPointMessage(uid, viewX, viewY, "", 0L, 0, 0, "", ""));

        DOMContext context = new DOMContext(channel, eventQueue);
        DOMFactory factory = new DOMFactory(context);
        return factory.createNodeAtPoint(msg);
    }

    /**
     * Query Chrome to check whether specified command is enabled.
     *
     * @param command the command name to check
     */
    public boolean isCommandEnabled(String command) {
        long uid = MessageUIDGenerator.generate();
        IsCommandEnabledMessage msg = channel.post(new IsCommandEnabledMessage(uid, command));
        // The result is read from the returned message, not from the request object.
        return msg.getResult();
    }

    /**
     * Tells Chrome to execute specified command.
     *
     * @param frameId the id of the WebFrame to execute command in
     * @param command the command name to execute
     * @param value the command value
     */
    public boolean executeCommand(int frameId, String command, String value) {
        long uid = MessageUIDGenerator.generate();
        ExecuteCommandMessage msg = new ExecuteCommandMessage(uid, frameId, command, value);
        // Unlike isCommandEnabled, this request names the target frame and passes a value with the
        // command.
        return channel.post(msg).getResult();
    }
}
