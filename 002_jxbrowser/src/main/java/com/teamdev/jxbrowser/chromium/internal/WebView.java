package com.teamdev.jxbrowser.chromium.internal;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.BrowserContext;
import com.teamdev.jxbrowser.chromium.BrowserFunction;
import com.teamdev.jxbrowser.chromium.BrowserPreferences;
import com.teamdev.jxbrowser.chromium.BrowserView;
import com.teamdev.jxbrowser.chromium.CacheStorage;
import com.teamdev.jxbrowser.chromium.Certificate;
import com.teamdev.jxbrowser.chromium.CertificateErrorParams;
import com.teamdev.jxbrowser.chromium.ContextMenuHandler;
import com.teamdev.jxbrowser.chromium.ContextMenuParams;
import com.teamdev.jxbrowser.chromium.CookieStorage;
import com.teamdev.jxbrowser.chromium.DefaultDialogHandler;
import com.teamdev.jxbrowser.chromium.DefaultDownloadHandler;
import com.teamdev.jxbrowser.chromium.DefaultLoadHandler;
import com.teamdev.jxbrowser.chromium.DefaultPopupHandler;
import com.teamdev.jxbrowser.chromium.DialogHandler;
import com.teamdev.jxbrowser.chromium.DownloadHandler;
import com.teamdev.jxbrowser.chromium.EditorCommand;
import com.teamdev.jxbrowser.chromium.JSValue;
import com.teamdev.jxbrowser.chromium.LoadDataParams;
import com.teamdev.jxbrowser.chromium.LoadHTMLParams;
import com.teamdev.jxbrowser.chromium.LoadHandler;
import com.teamdev.jxbrowser.chromium.LoadURLParams;
import com.teamdev.jxbrowser.chromium.LoggerProvider;
import com.teamdev.jxbrowser.chromium.MediaType;
import com.teamdev.jxbrowser.chromium.NavigationEntry;
import com.teamdev.jxbrowser.chromium.PopupContainer;
import com.teamdev.jxbrowser.chromium.PopupHandler;
import com.teamdev.jxbrowser.chromium.PopupParams;
import com.teamdev.jxbrowser.chromium.ResourceType;
import com.teamdev.jxbrowser.chromium.SavePageType;
import com.teamdev.jxbrowser.chromium.TerminationStatus;
import com.teamdev.jxbrowser.chromium.dom.DOMDocument;
import com.teamdev.jxbrowser.chromium.dom.DOMNodeAtPoint;
import com.teamdev.jxbrowser.chromium.events.ConsoleEvent;
import com.teamdev.jxbrowser.chromium.events.ConsoleListener;
import com.teamdev.jxbrowser.chromium.events.DisposeEvent;
import com.teamdev.jxbrowser.chromium.events.DisposeListener;
import com.teamdev.jxbrowser.chromium.events.FailLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.FinishLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.FrameLoadEvent;
import com.teamdev.jxbrowser.chromium.events.LoadEvent;
import com.teamdev.jxbrowser.chromium.events.LoadListener;
import com.teamdev.jxbrowser.chromium.events.NetError;
import com.teamdev.jxbrowser.chromium.events.ProvisionalLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.RenderEvent;
import com.teamdev.jxbrowser.chromium.events.RenderListener;
import com.teamdev.jxbrowser.chromium.events.StartLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.StatusEvent;
import com.teamdev.jxbrowser.chromium.events.StatusListener;
import com.teamdev.jxbrowser.chromium.events.TitleEvent;
import com.teamdev.jxbrowser.chromium.events.TitleListener;
import com.teamdev.jxbrowser.chromium.events.ZoomEvent;
import com.teamdev.jxbrowser.chromium.events.ZoomListener;
import com.teamdev.jxbrowser.chromium.internal.ipc.Channel;
import com.teamdev.jxbrowser.chromium.internal.ipc.ChannelType;
import com.teamdev.jxbrowser.chromium.internal.ipc.IPC;
import com.teamdev.jxbrowser.chromium.internal.ipc.IPCException;
import com.teamdev.jxbrowser.chromium.internal.ipc.LatchUtil;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.ChannelListener;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.IPCAdapter;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.AllowCertificateErrorMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.CanGoBackMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.CanGoForwardMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.CanGoToOffsetMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.DisposeBrowserMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.ExecuteJavaScriptMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GetCurrentEntryIndexMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GetEntryCountMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GetEntryMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GetHTMLMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GetRemoteDebuggingURLMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GetTitleMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GetURLMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GetWebPreferencesMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GetZoomLevelMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GoBackMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GoForwardMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GoToIndexMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GoToOffsetMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.IsLoadingMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.LoadDataMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.LoadURLMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.Message;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageType;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageUIDGenerator;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnAddNewContentsMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnAllowCertificateErrorMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnBeforeDownloadMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnCacheClearMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnConsoleMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnDidCommitProvisionalLoadForFrameMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnDidFailLoadMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnDidFailProvisionalLoadMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnDidFinishLoadMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnDidStartProvisionalLoadForFrameMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnDocumentAvailableInMainFrameMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnDocumentLoadedInFrameMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnRenderViewCreatedMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnRenderViewGoneMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnRunFileChooserMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnRunJavaScriptDialogMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnSelectClientCertificateMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnShouldCreateWebContentsMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnShowContextMenuMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnShowPopupWidgetMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnStatusChangeMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnTitleChangeMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnTooltipChangeMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnWindowCloseMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnZoomChangedMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.PageZoom;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.ReloadIgnoringCacheMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.ReloadMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.RemoveEntryAtIndexMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.SaveWebPageMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.SetZoomLevelMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.SetZoomMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.StopMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.UpdateWebPreferencesMessage;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * Java-side Browser that drives one Chromium browser over the widget's IPC channel. Calls that
 * need an answer use postMessage and block for the reply. Fire-and-forget calls use sendMessage.
 * Events from the channel are turned into listener and handler calls through the
 * ChromiumEventQueue.
 */
public class WebView implements Browser {
  private static final Logger LOGGER;

  private final BrowserContext context;
  private final WidgetView widgetView;
  private final CookieStorage cookieStorage;
  private final ChromiumEventQueue eventQueue;
  private final ChannelCacheStorage cacheStorage;

  private final List<LoadListener> loadListeners;
  private final List<ZoomListener> zoomListeners;
  private final List<TitleListener> titleListeners;
  private final List<RenderListener> renderListeners;
  private final List<StatusListener> statusListeners;
  private final List<ConsoleListener> consoleListeners;
  private final List<DisposeListener> disposeListeners;

  private final DialogHandlerDelegate dialogHandlerDelegate;
  private final DownloadHandlerDelegate downloadHandlerDelegate;
  private final Map<String, BrowserFunction> browserFunctions;

  // Handlers
  private LoadHandler loadHandler;
  private PopupHandler popupHandler;
  private PopupContainer popupContainer;
  private ContextMenuHandler contextMenuHandler;

  static {
    d.a().b();
    LOGGER = LoggerProvider.getBrowserLogger();
  }

  /**
   * Constructs WebView using given WidgetView and BrowserContext instances.
   *
   * @param widgetView WidgetView instance.
   * @param context    BrowserContext instance.
   */
  public WebView(final WidgetView widgetView, final BrowserContext context) {
    this.widgetView = widgetView;

    // Store browser context
    this.context = context;

    // Create collection of browser functions
    this.browserFunctions = new HashMap<String, BrowserFunction>();

    // Create cookie storage using widget's channel
    cookieStorage = new ChannelCookieStorage(widgetView.getWidget().getChannel());

    // Create cache storage using widget's channel
    cacheStorage = new ChannelCacheStorage(widgetView.getWidget().getChannel());

    // Create chromium event queue
    eventQueue = new ChromiumEventQueue();

    // Create collection of title listeners
    titleListeners = new ArrayList<TitleListener>();

    // Create collection of load listeners
    loadListeners = new ArrayList<LoadListener>();

    // Create collection of render listeners
    renderListeners = new ArrayList<RenderListener>();

    // Create collection of zoom listeners
    zoomListeners = new ArrayList<ZoomListener>();

    // Create collection of dispose listeners
    disposeListeners = new ArrayList<DisposeListener>();

    // Create collection of console listeners
    consoleListeners = new ArrayList<ConsoleListener>();
    statusListeners = new ArrayList<StatusListener>();

    // Create handler delegates
    dialogHandlerDelegate = new DialogHandlerDelegate();
    downloadHandlerDelegate = new DownloadHandlerDelegate();

    // Add widget channel listener
    this.widgetView.getWidget().getChannel().addChannelListener(new ChannelListener() {
      // Dispatches every incoming message by type. Most branches return right away.
      // OnTooltipChange falls through to the end instead, which has the same effect. Types not
      // listed here are ignored.
      public void onMessageReceived(final Message message) {
        final MessageType type = message.getType();


        if (type == MessageType.OnShowPopupWidget) {
          OnShowPopupWidgetMessage msg = (OnShowPopupWidgetMessage) message;

          int channelId = msg.getChannelId();
          Rectangle popupBounds = msg.getPopupBounds();

          final PopupWidget popupWidget = new PopupWidget(widgetView, channelId, popupBounds);

          // One-shot listener: the first wheel event over the view removes the listener itself and
          // closes the popup widget.
          widgetView.addMouseWheelListener(new MouseWheelListener() {
            @Override
            public void mouseWheelMoved(MouseWheelEvent e) {
              // The listener is removed before disposing so a later wheel event cannot dispose the
              // same popup again.
              widgetView.removeMouseWheelListener(this);
              popupWidget.dispose();
            }
          });

          try {
            popupWidget.show();
          } finally {
            // The reply goes out in finally so the other side is answered even when showing the
            // popup throws.
            sendMessage(msg);
          }

          return;

        } else if (type == MessageType.OnRenderViewCreated) {
          eventQueue.onRenderCreated(getRenderListeners(), new RenderEvent(WebView.this));

          return;

        } else if (type == MessageType.OnRenderViewGone) {
          final OnRenderViewGoneMessage msg = (OnRenderViewGoneMessage) message;

          final RenderEvent event = new RenderEvent(WebView.this, msg.getErrorCode(),
                  TerminationStatus.valueOf(msg.getTerminationStatus()));
          eventQueue.onRenderGone(getRenderListeners(), event);

          return;

        } else if (type == MessageType.OnDidStartProvisionalLoadForFrame) {
          final OnDidStartProvisionalLoadForFrameMessage msg =
                  (OnDidStartProvisionalLoadForFrameMessage) message;

          final StartLoadingEvent event = new StartLoadingEvent(
                  WebView.this, msg.getFrameId(), msg.getParentFrameId(),
                  msg.isMainFrame(), msg.getValidatedURL(), msg.isErrorPage());
          eventQueue.onStartLoadingFrame(getLoadListeners(), event);

          return;

        } else if (type == MessageType.OnDidCommitProvisionalLoadForFrame) {
          final OnDidCommitProvisionalLoadForFrameMessage msg =
                  (OnDidCommitProvisionalLoadForFrameMessage) message;

          final ProvisionalLoadingEvent event = new ProvisionalLoadingEvent(
                  WebView.this, msg.getFrameId(), msg.isMainFrame(), msg.getURL());
          eventQueue.onProvisionalLoadForFrame(getLoadListeners(), event);

          return;

        } else if (type == MessageType.OnDidFinishLoad) {
          final OnDidFinishLoadMessage msg = (OnDidFinishLoadMessage) message;

          final FinishLoadingEvent event = new FinishLoadingEvent(
                  WebView.this, msg.getFrameId(), msg.isMainFrame(), msg.getValidatedURL());
          eventQueue.onFinishLoadingFrame(getLoadListeners(), event);

          return;

        } else if (type == MessageType.OnDidFailProvisionalLoad) {
          final OnDidFailProvisionalLoadMessage msg = (OnDidFailProvisionalLoadMessage) message;

          final FailLoadingEvent event = new FailLoadingEvent(
                  WebView.this,
                  msg.getFrameId(), msg.isMainFrame(), msg.getValidatedURL(),
                  msg.getErrorCode(), msg.getErrorDescription()
          );
          eventQueue.onFailLoadingFrame(getLoadListeners(), event);

          return;

        } else if (type == MessageType.OnDidFailLoad) {
          final OnDidFailLoadMessage msg = (OnDidFailLoadMessage) message;

          final FailLoadingEvent event = new FailLoadingEvent(
                  WebView.this,
                  msg.getFrameId(), msg.isMainFrame(), msg.getValidatedURL(),
                  msg.getErrorCode(), msg.getErrorDescription()
          );
          eventQueue.onFailLoadingFrame(getLoadListeners(), event);

          return;

        } else if (type == MessageType.OnDocumentAvailableInMainFrame) {
          eventQueue.onDocumentLoadedInMainFrame(getLoadListeners(), new LoadEvent(WebView.this));

          return;

        } else if (type == MessageType.OnDocumentLoadedInFrame) {
          final OnDocumentLoadedInFrameMessage msg = (OnDocumentLoadedInFrameMessage) message;

          FrameLoadEvent event = new FrameLoadEvent(WebView.this, msg.getFrameId());
          eventQueue.onDocumentLoadedInFrame(getLoadListeners(), event);

          return;

        } else if (type == MessageType.OnTitleChange) {
          final OnTitleChangeMessage msg = (OnTitleChangeMessage) message;

          final TitleEvent event = new TitleEvent(WebView.this, msg.getTitle());
          eventQueue.onTitleChange(getTitleListeners(), event);

          return;

        } else if (type == MessageType.OnTooltipChange) {
          final OnTooltipChangeMessage msg = (OnTooltipChangeMessage) message;
          final String tooltipText = msg.getTooltipText();

          // Tooltip changes are applied on the Swing event thread because they touch the view
          // component.
          SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
              // A null or empty tooltip clears the tooltip instead of setting an empty one.
              if (tooltipText != null && tooltipText.length() > 0) {
                widgetView.setToolTipText(tooltipText);
              } else {
                widgetView.setToolTipText(null);
              }
            }
          });

        } else if (type == MessageType.OnShouldCreateWebContents) {
          final OnShouldCreateWebContentsMessage msg = (OnShouldCreateWebContentsMessage) message;

          final String frameName = msg.getFrameName();
          final String targetURL = msg.getTargetURL();

          if (popupHandler != null) {
            final PopupParams popupParams = new PopupParams(WebView.this, frameName, targetURL);
            // The container is kept in a field so the OnAddNewContents message that follows can
            // insert the new browser into it.
            popupContainer = popupHandler.handlePopup(popupParams);
            // Creation is allowed only when the handler returned a container. With no popup
            // handler the message goes back unchanged, so its default decides.
            msg.setShouldCreate(popupContainer != null);
          }

          sendMessage(msg);

          return;

        } else if (type == MessageType.OnAddNewContents) {
          final OnAddNewContentsMessage msg = (OnAddNewContentsMessage) message;

          try {
            final int channelId = msg.getChannelId();
            IPC ipc = widgetView.getWidget().getIPC();

            // The new browser's channel may not exist yet, so this waits for it before looking it
            // up.
            if (!ipc.hasChannel(channelId, ChannelType.Browser)) {
              ipc.waitChannel(channelId, ChannelType.Browser);
            }

            final Channel channel = ipc.getChannel(channelId, ChannelType.Browser);
            // If the channel still is not there, no WebView is created. The finally block still
            // sends the reply.
            if (channel == null) {
              return;
            }

            final WebView newBrowser = WebViewManager.INSTANCE.create(channel, getContext());
            final Rectangle bounds = msg.getInitialBounds();

            // A null container means no popup handler accepted this window. The new WebView is
            // then created but not inserted anywhere.
            if (popupContainer != null) {
              popupContainer.insertBrowser(newBrowser, bounds);
              // Cleared so the next popup cannot reuse a container meant for this one.
              popupContainer = null;
            }

          } finally {
            // Always answers OnAddNewContents, including on the early return and on exceptions.
            sendMessage(msg);
          }

          return;

        } else if (type == MessageType.OnShowContextMenu) {
          final OnShowContextMenuMessage msg = (OnShowContextMenuMessage) message;

          // Without a context menu handler nothing is shown. The default handlers set in
          // initializeDefaultHandlers do not include one.
          if (contextMenuHandler != null) {
            final MediaType mediaType = MediaType.valueOf(msg.getMediaType());

            final ContextMenuParams contextMenuParams = new ContextMenuParams(
                    WebView.this, mediaType, msg.getX(), msg.getY(),
                    msg.getLinkURL(), msg.getLinkText(), msg.getSrcURL(), msg.isImageBlocked(),
                    msg.getPageURL(), msg.getFrameURL(), msg.getFrameId(), msg.getSelectionText(),
                    msg.getMisspelledWord(), msg.getFrameCharset());

            // Show the context menu later through the event queue
            eventQueue.invokeLater(new Runnable() {
              public void run() {
                contextMenuHandler.showContextMenu(contextMenuParams);
              }
            });
          }

          return;

        } else if (type == MessageType.OnZoomChanged) {
          final OnZoomChangedMessage msg = (OnZoomChangedMessage) message;
          eventQueue.onZoomChanged(getZoomListeners(), new ZoomEvent(
                  WebView.this, msg.getZoomLevel(), msg.isRemember(), msg.getURL()));

          return;

        } else if (type == MessageType.OnBeforeDownload) {
          final OnBeforeDownloadMessage msg = (OnBeforeDownloadMessage) message;
          sendMessage(downloadHandlerDelegate.handle(WebView.this, msg));

          return;

        } else if (type == MessageType.OnRunJavaScriptDialog) {
          final OnRunJavaScriptDialogMessage msg = (OnRunJavaScriptDialogMessage) message;
          dialogHandlerDelegate.handle(WebView.this, eventQueue, msg,
                  new Callback() {
                    public void invoke(Object argument) {
                      sendMessage((Message) argument);
                    }
                  });

          return;

        } else if (type == MessageType.OnWindowClose) {
          // The close request is deferred to the event queue. dispose() blocks until the channel
          // is removed, so it runs on the queue rather than on the channel's receiving thread.
          eventQueue.invokeLater(new Runnable() {
            public void run() {
              dispose();
            }
          });

          return;

        } else if (type == MessageType.OnRunFileChooser) {
          final OnRunFileChooserMessage msg = (OnRunFileChooserMessage) message;
          dialogHandlerDelegate.handle(WebView.this, eventQueue, msg,
                  new Callback() {
                    public void invoke(Object argument) {
                      sendMessage((Message) argument);
                    }
                  });

          return;

        } else if (type == MessageType.OnConsoleMessage) {
          final OnConsoleMessage msg = (OnConsoleMessage) message;
          ConsoleEvent event = new ConsoleEvent(WebView.this,
                  ConsoleEvent.Level.valueOf(msg.getLevel()),
                  msg.getLineNumber(), msg.getMessage(), msg.getSourceId()
          );

          eventQueue.onConsoleMessage(getConsoleListeners(), event);

          return;

        } else if (type == MessageType.OnStatusChangeMessage) {
          final OnStatusChangeMessage msg = (OnStatusChangeMessage) message;
          StatusEvent event = new StatusEvent(WebView.this, msg.getURL());

          eventQueue.onStatusChangeMessage(getStatusListeners(), event);

          return;

        } else if (type == MessageType.OnCacheClearMessage) {
          cacheStorage.handleMessage((OnCacheClearMessage) message, eventQueue);

          return;

        } else if (type == MessageType.OnSelectClientCertificateMessage) {
          final OnSelectClientCertificateMessage msg =
                  (OnSelectClientCertificateMessage) message;

          dialogHandlerDelegate.handle(WebView.this, eventQueue, msg,
                  new Callback() {
                    public void invoke(Object argument) {
                      sendMessage((Message) argument);
                    }
                  });

          return;

        } else if (type == MessageType.OnAllowCertificateErrorMessage) {
          final OnAllowCertificateErrorMessage msg = (OnAllowCertificateErrorMessage) message;
          final int callbackID = msg.getCallbackID();
          final LoadHandler loadHandler = getLoadHandler();

          // With no load handler the certificate error is denied at once, and the page is not
          // allowed to proceed.
          if (loadHandler == null) {
            sendMessage(new AllowCertificateErrorMessage(
                    MessageUIDGenerator.generate(), callbackID, false));
            return;
          }

          eventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
              try {
                // Certificate fields are sent as a comma-separated string
                StringTokenizer tk = new StringTokenizer(msg.getCert(), ",");

                // The certificate arrives as comma-separated fields in this order: subject,
                // issuer, expired flag, validFrom, validTo. A missing field makes nextToken throw.
                // A non-numeric date makes Long.valueOf throw. In either case the catch below
                // denies the certificate.
                String subject = tk.nextToken();
                String issuer = tk.nextToken();
                // Only the token "1" means expired. Any other value counts as not expired.
                boolean expired = tk.nextToken().equals("1");
                long validFrom = Long.valueOf(tk.nextToken());
                long validTo = Long.valueOf(tk.nextToken());

                Certificate certificate = new Certificate(subject, issuer, expired, validFrom, validTo);
                String requestURL = msg.getURL();
                ResourceType resourceType = ResourceType.valueOf(msg.getResourceType());
                NetError certError = NetError.valueOf(msg.getCertError());
                CertificateErrorParams params =
                        new CertificateErrorParams(requestURL, certificate, resourceType, certError);
                // The handler returns true to cancel loading, so its result is inverted. true from
                // the handler becomes allow = false.
                boolean allowCertificate = !loadHandler.onCertificateError(params);
                sendMessage(new AllowCertificateErrorMessage(MessageUIDGenerator.generate(), callbackID, allowCertificate));
              } catch (Exception ex) {
                // Any exception from parsing or from the handler is logged and answered with a
                // denial, so the other side always gets a reply for this callback ID.
                LOGGER.log(Level.SEVERE, "The LoadHandler.onCertificateError() method has thrown exception: ", ex);
                sendMessage(new AllowCertificateErrorMessage(MessageUIDGenerator.generate(), callbackID, false));
              }
            }
          });
        }
      }
    });
  }

  @Override
  public Channel getChannel() {
    return widgetView.getWidget().getChannel();
  }

  /**
   * Initializes default handlers.
   */
  @Override
  public void initializeDefaultHandlers() {
    // Context menu handler is not part of the defaults and stays as it was.
    setDialogHandler(new DefaultDialogHandler());
    setDownloadHandler(new DefaultDownloadHandler());
    setPopupHandler(new DefaultPopupHandler());
    setLoadHandler(new DefaultLoadHandler());
  }

  /**
   * Sets context menu handler.
   *
   * @param contextMenuHandler The ContextMenuHandler instance.
   */
  @Override
  public void setContextMenuHandler(ContextMenuHandler contextMenuHandler) {
    this.contextMenuHandler = contextMenuHandler;
  }

  /**
   * Gets context menu handler.
   *
   * @return The ContextMenuHandler instance.
   */
  @Override
  public ContextMenuHandler getContextMenuHandler() {
    return contextMenuHandler;
  }

  /**
   * Sets popup handler.
   *
   * @param popupHandler PopupHandler instance.
   */
  @Override
  public void setPopupHandler(final PopupHandler popupHandler) {
    this.popupHandler = popupHandler;
  }

  /**
   * Gets popup handler.
   *
   * @return PopupHandler instance.
   */
  @Override
  public PopupHandler getPopupHandler() {
    return popupHandler;
  }

  /**
   * Sets download handler.
   *
   * @param handler DownloadHandler instance.
   */
  @Override
  public void setDownloadHandler(final DownloadHandler handler) {
    downloadHandlerDelegate.setDownloadHandler(handler);
  }

  /**
   * Gets download handler.
   *
   * @return DownloadHandler instance.
   */
  @Override
  public DownloadHandler getDownloadHandler() {
    return downloadHandlerDelegate.getDownloadHandler();
  }

  /**
   * Sets dialog handler.
   *
   * @param handler DialogHandler instance.
   */
  @Override
  public void setDialogHandler(final DialogHandler handler) {
    dialogHandlerDelegate.setDialogHandler(handler);
  }

  /**
   * Gets dialog handler.
   *
   * @return The DialogHandler instance.
   */
  @Override
  public DialogHandler getDialogHandler() {
    return dialogHandlerDelegate.getDialogHandler();
  }

  /**
   * Gets TitleListener instances collection.
   *
   * @return The collection of TitleListener instances.
   */
  @Override
  public List<TitleListener> getTitleListeners() {
    // Returns a copy so listeners can add or remove listeners while an event is being delivered
    // without breaking the iteration.
    return new ArrayList<TitleListener>(titleListeners);
  }

  /**
   * Gets StatusListener instances collection.
   *
   * @return The collection of StatusListener instances.
   */
  @Override
  public List<StatusListener> getStatusListeners() {
    return new ArrayList<StatusListener>(statusListeners);
  }

  /**
   * Gets ZoomListener instances collection.
   *
   * @return The collection of ZoomListener instances.
   */
  @Override
  public List<ZoomListener> getZoomListeners() {
    return new ArrayList<ZoomListener>(zoomListeners);
  }

  /**
   * Gets LoadListener instances collection.
   *
   * @return The collection of LoadListener instances.
   */
  @Override
  public List<LoadListener> getLoadListeners() {
    return new ArrayList<LoadListener>(loadListeners);
  }

  /**
   * Gets RenderListener instances collection.
   *
   * @return The collection of RenderListener instances.
   */
  @Override
  public List<RenderListener> getRenderListeners() {
    return new ArrayList<RenderListener>(renderListeners);
  }

  /**
   * Gets ConsoleListener instances collection.
   *
   * @return The collection of ConsoleListener instances.
   */
  @Override
  public List<ConsoleListener> getConsoleListeners() {
    return new ArrayList<ConsoleListener>(consoleListeners);
  }

  /**
   * Adds title listener.
   *
   * @param listener TitleListener instance.
   */
  @Override
  public void addTitleListener(TitleListener listener) {
    // Adding the same listener twice is ignored, so each listener gets an event once. The same
    // rule applies to every add*Listener method here.
    if (!titleListeners.contains(listener)) {
      titleListeners.add(listener);
    }
  }

  /**
   * Removes title listener.
   *
   * @param listener TitleListener instance.
   */
  @Override
  public void removeTitleListener(TitleListener listener) {
    titleListeners.remove(listener);
  }

  /**
   * Adds render listener.
   *
   * @param listener RenderListener instance.
   */
  @Override
  public void addRenderListener(RenderListener listener) {
    if (!renderListeners.contains(listener)) {
      renderListeners.add(listener);
    }
  }

  /**
   * Removes render listener.
   *
   * @param listener RenderListener instance.
   */
  @Override
  public void removeRenderListener(RenderListener listener) {
    renderListeners.remove(listener);
  }

  /**
   * Adds load listener.
   *
   * @param listener LoadListener instance.
   */
  @Override
  public void addLoadListener(LoadListener listener) {
    if (!loadListeners.contains(listener)) {
      loadListeners.add(listener);
    }
  }

  /**
   * Removes load listener.
   *
   * @param listener LoadListener instance.
   */
  @Override
  public void removeLoadListener(LoadListener listener) {
    loadListeners.remove(listener);
  }

  /**
   * Adds zoom listener.
   *
   * @param listener ZoomListener instance.
   */
  @Override
  public void addZoomListener(ZoomListener listener) {
    if (!zoomListeners.contains(listener)) {
      zoomListeners.add(listener);
    }
  }

  /**
   * Removes zoom listener.
   *
   * @param listener ZoomListener instance.
   */
  @Override
  public void removeZoomListener(ZoomListener listener) {
    zoomListeners.remove(listener);
  }

  /**
   * Adds status listener.
   *
   * @param listener StatusListener instance.
   */
  @Override
  public void addStatusListener(StatusListener listener) {
    if (!statusListeners.contains(listener)) {
      statusListeners.add(listener);
    }
  }

  /**
   * Removes status listener.
   *
   * @param listener StatusListener instance.
   */
  @Override
  public void removeStatusListener(StatusListener listener) {
    statusListeners.remove(listener);
  }

  /**
   * Adds console listener.
   *
   * @param listener ConsoleListener instance.
   */
  @Override
  public void addConsoleListener(ConsoleListener listener) {
    if (!consoleListeners.contains(listener)) {
      consoleListeners.add(listener);
    }
  }

  /**
   * Removes console listener.
   *
   * @param listener ConsoleListener instance.
   */
  @Override
  public void removeConsoleListener(ConsoleListener listener) {
    consoleListeners.remove(listener);
  }

  /**
   * Gets cookie store.
   *
   * @return CookieStorage instance.
   */
  @Override
  public CookieStorage getCookieStorage() {
    return cookieStorage;
  }

  /**
   * Gets cache storage.
   *
   * @return CacheStorage instance.
   */
  @Override
  public CacheStorage getCacheStorage() {
    return cacheStorage;
  }

  /**
   * Checks whether the specified editor command is enabled.
   *
   * @param command Editor command.
   * @return True if the specified editor command is enabled.
   */
  @Override
  public boolean isCommandEnabled(EditorCommand command) {
    // Throws if no render process is registered for this WebView, because the result of
    // getRenderProcess is not null-checked here.
    if (command == null) {
      throw new IllegalArgumentException("The command parameter cannot be null.");
    }
    final RenderProcess renderProcess = WebViewManager.INSTANCE.getRenderProcess(this);

    return renderProcess.isCommandEnabled(command.getCommandText());
  }

  /**
   * Executes specified editor command in the focused frame.
   *
   * @param command Editor command.
   */
  public boolean executeCommand(final EditorCommand command) {
    // Frame id -2 selects the focused frame. -1 is used elsewhere in this class for the main
    // frame.
    return executeCommand(-2, command);
  }

  /**
   * Executes specified editor command in frame specified by the provided frame id.
   *
   * @param command Editor command.
   */
  public boolean executeCommand(int frameId, final EditorCommand command) {
    return executeCommand(frameId, command, null);
  }

  /**
   * Executes specified editor command in the focused frame with optional parameter.
   *
   * @param command   Editor command.
   * @param parameter A parameter that should be passed to the specified command.
   */
  public boolean executeCommand(final EditorCommand command, final String parameter) {
    return executeCommand(-2, command, parameter);
  }

  /**
   * Executes specified editor command in frame specified by the provided frame id with optional parameter.
   *
   * @param command   Editor command.
   * @param parameter A parameter that should be passed to the specified command.
   */
  public boolean executeCommand(int frameId, final EditorCommand command, final String parameter) {
    if (command == null) {
      throw new IllegalArgumentException("The command parameter cannot be null.");
    }
    final RenderProcess renderProcess = WebViewManager.INSTANCE.getRenderProcess(this);

    // Both branches pass the same value. A null parameter is passed through as null.
    if (parameter == null) {
      return renderProcess.executeCommand(frameId, command.getCommandText(), null);
    } else {
      return renderProcess.executeCommand(frameId, command.getCommandText(), parameter);
    }
  }

  /**
   * Sets load handler.
   *
   * @param loadHandler The LoadHandler instance.
   */
  @Override
  public void setLoadHandler(LoadHandler loadHandler) {
    this.loadHandler = loadHandler;
  }

  /**
   * Gets LoadHandler.
   *
   * @return The LoadHandler instance.
   */
  public LoadHandler getLoadHandler() {
    return loadHandler;
  }

  /**
   * Gets the current preferences.
   *
   * @return The current preferences.
   */
  @Override
  public BrowserPreferences getPreferences() {
    // Blocks until the browser replies with the preferences.
    final GetWebPreferencesMessage msg =
            postMessage(new GetWebPreferencesMessage(MessageUIDGenerator.generate()));
    return msg.getPreferences();
  }

  /**
   * Gets remote debugging URL.
   *
   * @return The remote debugging URL.
   */
  @Override
  public String getRemoteDebuggingURL() {
    final GetRemoteDebuggingURLMessage msg =
            postMessage(new GetRemoteDebuggingURLMessage(MessageUIDGenerator.generate()));
    return msg.getRemoteDebuggingURL();
  }

  /**
   * Sets the new preferences.
   *
   * @param preferences The preferences.
   */
  @Override
  public void setPreferences(BrowserPreferences preferences) {
    if (preferences == null) {
      throw new IllegalArgumentException("Preferences cannot be null.");
    }
    sendMessage(new UpdateWebPreferencesMessage(MessageUIDGenerator.generate(), preferences));
  }

  /**
   * Saves the loaded web page along with its resources.
   *
   * @param filePath The file path.
   * @param dirPath  The path where resources will be saved.
   * @param saveType The save type.
   */
  @Override
  public void saveWebPage(String filePath, String dirPath, SavePageType saveType) {
    // Both paths must be non-empty, and the check runs before any message is sent.
    if (filePath == null || filePath.isEmpty()) {
      throw new IllegalArgumentException("The filePath parameter cannot be empty or null.");
    }
    if (dirPath == null || dirPath.isEmpty()) {
      throw new IllegalArgumentException("The dirPath parameter cannot be empty or null.");
    }
    if (saveType == null) {
      throw new IllegalArgumentException("The saveType parameter cannot be null.");
    }

    final SaveWebPageMessage message =
            postMessage(new SaveWebPageMessage(MessageUIDGenerator.generate(), filePath, dirPath, saveType.getValue()));

    // A false result is only logged. Callers get no exception and no return value telling them
    // saving did not start.
    if (!message.getResult()) {
      LOGGER.log(Level.SEVERE, "Initialization of the saving process failed.");
    }
  }

  /**
   * Gets the BrowserView which this WebView is attached to.
   *
   * @return The BrowserView instance.
   */
  @Override
  public BrowserView getView() {
    return widgetView;
  }

  /**
   * Gets the BrowserContext which this WebView is attached to.
   *
   * @return The BrowserContext instance.
   */
  @Override
  public BrowserContext getContext() {
    return context;
  }

  @Override
  public DOMDocument getDocument() {
    // Frame id -1 selects the main frame.
    return getDocument(-1);
  }

  @Override
  public DOMDocument getDocument(int frameId) {
    final RenderProcess renderProcess = WebViewManager.INSTANCE.getRenderProcess(this);
    // Returns null instead of throwing when no render process is available, for example before a
    // render view exists or after it is gone.
    return renderProcess != null ? renderProcess.getDocument(frameId) : null;
  }

  @Override
  public DOMNodeAtPoint getNodeAtPoint(int x, int y) {
    final RenderProcess renderProcess = WebViewManager.INSTANCE.getRenderProcess(this);
    return renderProcess != null ? renderProcess.getNodeAtPoint(x, y) : null;
  }

  @Override
  public DOMNodeAtPoint getNodeAtPoint(Point point) {
    if (point == null) {
      throw new IllegalArgumentException("The point parameter cannot be null.");
    }
    return getNodeAtPoint(point.x, point.y);
  }

  /**
   * Disposes Browser.
   */
  @Override
  public void dispose() {
    final Widget widget = widgetView.getWidget();
    final Channel browserChannel = widget.getChannel();
    // Disposal is keyed on the channel being closed, so a second call does nothing.
    if (!isDisposed()) {
      // Listen for IPC events
      final CountDownLatch latch = new CountDownLatch(1);
      // Completes the latch only when the removed channel is this browser's Browser-type channel.
      // Removals of other channels are ignored.
      final IPCAdapter listener = new IPCAdapter() {
        @Override
        public final void onChannelRemoved(Channel channel) {
          final boolean sameType = channel.getType() == ChannelType.Browser;
          final boolean sameChannel = channel.getChannelId() == browserChannel.getChannelId();

          if (sameChannel && sameType) {
            latch.countDown();
          }
        }
      };

      final IPC ipc = widget.getIPC();
      // The listener is registered before the dispose message is sent, so a channel removal that
      // happens right away is not missed.
      ipc.addIPCListener(listener);

      try {
        browserChannel.send(new DisposeBrowserMessage(MessageUIDGenerator.generate()));
        // Blocks until the channel is removed. LatchUtil.await is given an IPCException to use if
        // the wait does not complete.
        LatchUtil.await(latch, new IPCException("Failed to execute WebView dispose post message."));
      } finally {
        // The IPC listener is removed even when the wait fails, so it does not stay attached after
        // this WebView is gone.
        ipc.removeIPCListener(listener);
      }
      // Local cleanup runs only after the native side confirmed removal. Dispose listeners are
      // notified before the event queue itself is disposed, so the notification can still be
      // delivered.
      widgetView.dispose();
      eventQueue.onDisposed(getDisposeListeners(), new DisposeEvent(this));
      eventQueue.dispose();
      WebViewManager.INSTANCE.removeWebView(this);
    }
  }

  /**
   * Checks whether this WebView is disposed or not.
   *
   * @return True if this WebView is disposed.
   */
  @Override
  public boolean isDisposed() {
    // Disposed means exactly that the widget's channel is closed. No separate flag is kept.
    return widgetView.getWidget().getChannel().isClosed();
  }

  /**
   * Adds DisposeListener to the collection.
   *
   * @param listener DisposeListener instance.
   */
  @Override
  public void addDisposeListener(DisposeListener listener) {
    if (!disposeListeners.contains(listener)) {
      disposeListeners.add(listener);
    }
  }

  /**
   * Removes DisposeListener from the collection.
   *
   * @param listener DisposeListener instance.
   */
  @Override
  public void removeDisposeListener(DisposeListener listener) {
    disposeListeners.remove(listener);
  }

  /**
   * Gets collection of DisposeListener.
   *
   * @return The collection of DisposeListener.
   */
  @Override
  public List<DisposeListener> getDisposeListeners() {
    return new ArrayList<DisposeListener>(disposeListeners);
  }

  /**
   * Loads url into the main frame.
   *
   * @param url The URL string.
   */
  @Override
  public void loadURL(String url) {
    loadURL(-1, url); // -1 is mainFrame
  }

  /**
   * Loads URL into the frame with given id.
   *
   * @param frameId the id of the target frame (or -1 if main)
   * @param url     The URL string.
   */
  public void loadURL(final int frameId, String url) {
    if (url == null) {
      throw new IllegalArgumentException("The url parameter cannot be null.");
    }
    // Only null is rejected. An empty URL string is sent as it is.
    sendMessage(new LoadURLMessage(MessageUIDGenerator.generate(), url, frameId));
  }

  /**
   * Loads URL with additional parameters.
   *
   * @param params The LoadURLParams instance.
   */
  @Override
  public void loadURL(LoadURLParams params) {
    if (params == null) {
      throw new IllegalArgumentException("The params parameter cannot be null.");
    }
    final String postData = params.getPostData();
    // Without post data this is a plain GET into the main frame. Any other settings on the params
    // object are not used on this path.
    if (postData == null) {
      loadURL(params.getURL());
    } else {
      // With post data the request goes to the main frame (-1) as a form post. The body is the
      // post data encoded as UTF-8, for example "a=1&b=2" becomes 7 bytes.
      final LoadURLMessage loadURLMsg = new LoadURLMessage(MessageUIDGenerator.generate(),
              params.getURL(), -1L, "Content-Type: application/x-www-form-urlencoded\n",
              postData.getBytes(Charset.forName("UTF-8")));
      sendMessage(loadURLMsg);
    }
  }

  /**
   * Loads HTML string into the main frame.
   *
   * @param html The HTML string.
   */
  @Override
  public void loadHTML(String html) {
    loadHTML(-1, html); // -1 is mainFrame
  }

  /**
   * Loads HTML string into the frame specified by id.
   *
   * @param html the HTML string.
   */
  @Override
  public void loadHTML(int frameId, String html) {
    // Unlike loadURL, an empty HTML string is rejected here as well.
    if (html == null || html.isEmpty()) {
      throw new IllegalArgumentException("The html parameter cannot be null or empty.");
    }
    // Plain HTML strings are always treated as UTF-8 with no base URL.
    LoadHTMLParams params = new LoadHTMLParams(html, "UTF-8", null);
    loadHTML(frameId, params);
  }

  /**
   * Loads HTML string into the main frame with additional parameters.
   *
   * @param params The LoadHTMLParams instance.
   */
  @Override
  public void loadHTML(LoadHTMLParams params) {
    loadHTML(-1, params);
  }

  /**
   * Loads HTML string into the frame specified by id with additional parameters.
   *
   * @param params The LoadHTMLParams instance.
   */
  public void loadHTML(int frameId, LoadHTMLParams params) {
    if (params == null) {
      throw new IllegalArgumentException("The params parameter cannot be null.");
    }
    // HTML is loaded as data with MIME type text/html, keeping the caller's encoding and base URL.
    final LoadDataParams dataParams = new LoadDataParams(params.getHTML(), "text/html",
            params.getTextEncoding(), params.getBaseURL());
    loadData(frameId, dataParams);
  }

  /**
   * Loads data into the main frame with additional parameters.
   *
   * @param params The LoadDataParams instance.
   */
  @Override
  public void loadData(LoadDataParams params) {
    loadData(-1, params);
  }

  /**
   * Loads data into the frame specified by id with additional parameters.
   *
   * @param params The LoadDataParams instance.
   */
  public void loadData(int frameId, LoadDataParams params) {
    if (params == null) {
      throw new IllegalArgumentException("The params parameter cannot be null.");
    }
    final LoadDataMessage loadDataMessage = new LoadDataMessage(
            MessageUIDGenerator.generate(), params.getData(), params.getMimeType(),
            params.getTextEncoding(), params.getBaseURL(), frameId
    );
    sendMessage(loadDataMessage);
  }

  /**
   * Gets main frame HTML.
   *
   * @return The main frame HTML.
   */
  @Override
  public String getHTML() {
    return getHTML(-1);
  }

  /**
   * Gets frame HTML.
   * return frame HTML.
   */
  @Override
  public String getHTML(int frameId) {
    // A null third argument is passed to the request, and the call blocks for the reply.
    return postMessage(new GetHTMLMessage(MessageUIDGenerator.generate(), frameId, null)).getHTML();
  }

  /**
   * Gets current URL.
   *
   * @return The current URL.
   */
  @Override
  public String getURL() {
    return postMessage(new GetURLMessage(MessageUIDGenerator.generate())).getURL();
  }

  /**
   * Executes JavaScript.
   *
   * @param javaScript JavaScript code.
   */
  @Override
  public void executeJavaScript(String javaScript) {
    executeJavaScript(-1, javaScript);
  }

  /**
   * Executes JavaScript.
   *
   * @param javaScript JavaScript code.
   * @return The result of execution.
   */
  @Override
  public JSValue executeJavaScriptAndReturnValue(String javaScript) {
    return executeJavaScriptAndReturnValue(-1, javaScript);
  }

  /**
   * Executes JavaScript within a given frame.
   *
   * @param frameId    The target frame.
   * @param javaScript JavaScript code.
   */
  @Override
  public void executeJavaScript(long frameId, String javaScript) {
    if (javaScript == null) {
      throw new IllegalArgumentException("The javaScript parameter cannot be null.");
    }
    // Fire-and-forget: no result is awaited. Use executeJavaScriptAndReturnValue to wait for one.
    sendMessage(new ExecuteJavaScriptMessage(
            MessageUIDGenerator.generate(), frameId, javaScript));
  }

  /**
   * Executes JavaScript within a given frame.
   *
   * @param frameId    The target frame.
   * @param javaScript JavaScript code.
   * @return The result of execution.
   */
  @Override
  public JSValue executeJavaScriptAndReturnValue(long frameId, String javaScript) {
    if (javaScript == null) {
      throw new IllegalArgumentException("The javaScript parameter cannot be null.");
    }
    // The trailing true marks that a return value is wanted. postMessage blocks until the result
    // arrives, and JSValueParser converts it.
    return JSValueParser.create(postMessage(new ExecuteJavaScriptMessage(
            MessageUIDGenerator.generate(), frameId, javaScript, true)));
  }

  /**
   * Gets BrowserFunction instance by given name.
   *
   * @param name Name of function.
   * @return BrowserFunction instance or null if
   * BrowserFunction with this name doesn't exist.
   */
  public BrowserFunction getBrowserFunction(String name) {
    return browserFunctions.get(name);
  }

  /**
   * Returns the list of registered browser functions.
   *
   * @return The list of registered browser functions.
   */
  @Override
  public List<String> getBrowserFunctionNames() {
    return new ArrayList<String>(browserFunctions.keySet());
  }

  /**
   * Registers the new browser function.
   *
   * @param name             Name of the registered function.
   * @param browserFunction The BrowserFunction instance.
   */
  @Override
  public void registerFunction(String name, BrowserFunction browserFunction) {
    // Registering under an existing name replaces the earlier function.
    browserFunctions.put(name, browserFunction);
  }

  /**
   * Unregisters the browser function by specified function name.
   *
   * @param name Name of the registered function.
   */
  @Override
  public void unregisterFunction(String name) {
    browserFunctions.remove(name);
  }

  /**
   * Gets the title of the HTML document.
   *
   * @return The title of the HTML document.
   */
  @Override
  public String getTitle() {
    return postMessage(new GetTitleMessage(MessageUIDGenerator.generate())).getTitle();
  }

  /**
   * Sets zoom level.
   *
   * @param zoomLevel Zoom level.
   */
  @Override
  public void setZoomLevel(double zoomLevel) {
    sendMessage(new SetZoomLevelMessage(MessageUIDGenerator.generate(), zoomLevel));
  }

  /**
   * Gets zoom level.
   *
   * @return The zoom level.
   */
  @Override
  public double getZoomLevel() {
    return postMessage(new GetZoomLevelMessage(MessageUIDGenerator.generate())).getZoomLevel();
  }

  /**
   * Zooms in  the current page.
   */
  @Override
  public void zoomIn() {
    // Zoom steps are sent as PageZoom values. How big a step is gets decided by the browser side.
    sendMessage(new SetZoomMessage(MessageUIDGenerator.generate(), PageZoom.PAGE_ZOOM_IN.getValue()));
  }

  /**
   * Zooms out the current page.
   */
  @Override
  public void zoomOut() {
    sendMessage(new SetZoomMessage(MessageUIDGenerator.generate(), PageZoom.PAGE_ZOOM_OUT.getValue()));
  }

  /**
   * Resets the page zoom back to the default.
   */
  @Override
  public void zoomReset() {
    sendMessage(new SetZoomMessage(MessageUIDGenerator.generate(), PageZoom.PAGE_ZOOM_RESET.getValue()));
  }

  /**
   * Check whether this WebView is loading the web page
   *
   * @return True if this WebView is still loading.
   */
  @Override
  public boolean isLoading() {
    return postMessage(new IsLoadingMessage(MessageUIDGenerator.generate())).isLoading();
  }

  /**
   * Cancels the page loading.
   * If this WebView is not loading anything it does nothing.
   */
  @Override
  public void stop() {
    sendMessage(new StopMessage(MessageUIDGenerator.generate()));
  }

  /**
   * Navigates to the previous entry in this
   * WebView's history list and displays the document for that entry.
   */
  @Override
  public void goBack() {
    sendMessage(new GoBackMessage(MessageUIDGenerator.generate()));
  }

  /**
   * Checks whether you can navigate backward from the current entry.
   *
   * @return True if this page can navigate backward.
   */
  @Override
  public boolean canGoBack() {
    return postMessage(new CanGoBackMessage(MessageUIDGenerator.generate())).canGoBack();
  }

  /**
   * Navigates to the next entry in this
   * WebView's history list and displays the document for that entry .
   */
  @Override
  public void goForward() {
    sendMessage(new GoForwardMessage(MessageUIDGenerator.generate()));
  }

  /**
   * Checks whether you can navigate forward from the current entry.
   *
   * @return True if this page can navigate forward.
   */
  @Override
  public boolean canGoForward() {
    return postMessage(new CanGoForwardMessage(MessageUIDGenerator.generate())).canGoForward();
  }

  /**
   * Checks whether you can navigate to the provided offset from the current entry.
   *
   * @param offset The offset
   * @return True if this Browser can go to the provided offset.
   */
  @Override
  public boolean canGoToOffset(int offset) {
    return postMessage(new CanGoToOffsetMessage(MessageUIDGenerator.generate(), offset, false)).canGoToOffset();
  }

  /**
   * Navigate to a session history entry an arbitrary offset from current location.
   *
   * @param offset The offset
   */
  @Override
  public void goToOffset(int offset) {
    sendMessage(new GoToOffsetMessage(MessageUIDGenerator.generate(), offset));
  }

  /**
   * Navigate to a session history entry with the specified index.
   *
   * @param index The index
   */
  @Override
  public void goToIndex(int index) {
    sendMessage(new GoToIndexMessage(MessageUIDGenerator.generate(), index));
  }

  @Override
  public int getNavigationEntryCount() {
    // These history queries block for the browser's reply.
    return postMessage(new GetEntryCountMessage(MessageUIDGenerator.generate(), 0)).getEntryCount();
  }

  /**
   * Gets current NavigationEntry index.
   *
   * @return current NavigationEntry index.
   */
  @Override
  public int getCurrentNavigationEntryIndex() {
    return postMessage(new GetCurrentEntryIndexMessage(MessageUIDGenerator.generate(), 0)).getIndex();
  }

  /**
   * Gets current NavigationEntry.
   *
   * @return current NavigationEntry.
   */
  @Override
  public NavigationEntry getCurrentNavigationEntry() {
    // For the current entry the index argument is not meaningful, so -1 is passed.
    return createNavigationEntry(GetEntryMessage.Flag.CURRENT, -1);
  }

  /**
   * Gets NavigationEntry instance with specified index in this
   * WebView's history list.
   *
   * @param index The index
   * @return NavigationEntry or null if requested NavigationEntry doesn't exist.
   */
  @Override
  public NavigationEntry getNavigationEntryAtIndex(int index) {
    return createNavigationEntry(GetEntryMessage.Flag.AT_INDEX, index);
  }

  /**
   * Gets NavigationEntry instance with specified offset in this
   * WebView's history list.
   *
   * @param offset The offset
   * @return NavigationEntry or null if requested NavigationEntry doesn't exist.
   */
  @Override
  public NavigationEntry getNavigationEntryAtOffset(int offset) {
    return createNavigationEntry(GetEntryMessage.Flag.AT_OFFSET, offset);
  }

  private NavigationEntry createNavigationEntry(GetEntryMessage.Flag flag, int indexOrOffset) {
    final GetEntryMessage msg = postMessage(new GetEntryMessage(
            MessageUIDGenerator.generate(), flag, indexOrOffset));

    // Returns null when the browser reports no such entry, for example an index or offset out of
    // range.
    if (msg.isSuccess()) {
      final String url = msg.getURL();
      final String title = msg.getTitle();
      final long timestamp = msg.getTimestamp();

      // valueOf throws if the browser reports a page type this enum does not know.
      final NavigationEntry.PageType pageType = NavigationEntry.PageType.valueOf(msg.getPageType());
      final int httpStatusCode = msg.getHttpStatusCode();
      final String originalRequestURL = msg.getOriginalRequestURL();

      return new NavigationEntry(url, title, timestamp, pageType, httpStatusCode, originalRequestURL);

    } else {
      return null;
    }
  }

  /**
   * Removes a navigation entry at the specified index from this WebView's
   * history list.
   *
   * @param index The index of the entry to remove.
   * @return True if the entry was removed successfully.
   */
  @Override
  public boolean removeNavigationEntryAtIndex(int index) {
    final RemoveEntryAtIndexMessage msg =
            postMessage(new RemoveEntryAtIndexMessage(MessageUIDGenerator.generate(), index, false));

    return msg.isSuccess();
  }

  /**
   * Reloads the current document.
   */
  @Override
  public void reload() {
    reload(false);
  }

  /**
   * Reloads the current document ignoring the browser cache if necessary.
   */
  @Override
  public void reloadIgnoringCache() {
    // Passes false to reloadIgnoringCache(boolean), whose argument is named checkForCache.
    reloadIgnoringCache(false);
  }

  @Override
  public void reload(boolean ignoreCache) {
    sendMessage(new ReloadMessage(MessageUIDGenerator.generate(), ignoreCache));
  }

  @Override
  public void reloadIgnoringCache(boolean checkForCache) {
    sendMessage(new ReloadIgnoringCacheMessage(MessageUIDGenerator.generate(), checkForCache));
  }

  // Sends message to WebView
  private void sendMessage(final Message message) {
    final Widget widget = widgetView.getWidget();
    final Channel channel = widget.getChannel();

    // Does not wait for any reply.
    channel.send(message);
  }

  // Posts message to WebView
  private <T extends Message> T postMessage(final T message) {
    final Widget widget = widgetView.getWidget();
    final Channel channel = widget.getChannel();

    // Blocks until the reply arrives and returns it typed as the request's own message class.
    return channel.post(message);
  }
}
