/*
 * Shows a Chromium widget's rendered pixels inside Swing and sends user input back to it. Paint,
 * cursor, focus, render-view and drag-start messages arrive on the widget's channel and are
 * dispatched by type. Paint messages refresh a shared-memory image, which paint() draws scaled by
 * the device factor. AWT mouse, key, focus, resize and drag-and-drop events become widget calls or
 * DragTargetMessage sends. showView and hideView attach and detach the input listeners as a group,
 * keyed on the memory image's visibility flag; addNotify/removeNotify, render-view creation or
 * loss, and removal of the widget's channel all drive them.
 */
package com.teamdev.jxbrowser.chromium.internal;

import com.teamdev.jxbrowser.chromium.BrowserException;
import com.teamdev.jxbrowser.chromium.BrowserView;
import com.teamdev.jxbrowser.chromium.KeyFilter;
import com.teamdev.jxbrowser.chromium.LoggerProvider;
import com.teamdev.jxbrowser.chromium.internal.ipc.Channel;
import com.teamdev.jxbrowser.chromium.internal.ipc.LatchUtil;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.ChannelListener;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.IPCAdapter;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.IPCListener;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.DragEndedMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.DragTargetMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.Message;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageType;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageUIDGenerator;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnCursorChangeMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnPaintMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnRenderViewCreatedMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnRenderViewGoneMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnStartDraggingMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnTakeFocusMessage;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

/**
 * A Swing component that renders the image of a Chromium widget and forwards the input
 * events to it.
 *
 * <p>This class extends the javax.swing.JComponent so it is appropriate to use in the GUI
 * component hierarchy.
 */
public class WidgetView extends JComponent implements BrowserView {
  /**
   * Logger for a current class.
   */
  private static final Logger LOGGER = LoggerProvider.getBrowserLogger();

  /**
   * Reference to the widget to which this instance is bound.
   */
  private final Widget widget;

  /**
   * The optional filter for the key events.
   */
  private KeyFilter keyFilter;
  /**
   * The reference to this view size object.
   */
  private final Dimension size;
  /**
   * The {@link MemoryImage} instance represents the data provided by the {@link Widget} instance.
   */
  private final MemoryImage memoryImage;
  /**
   * The reference to this view mouse listener.
   */
  private final MouseHandler mouseListener;
  /**
   * The reference to this view keyboard listener.
   */
  private final KeyListener keyListener;
  /**
   * The reference to this view component listener.
   */
  private final ComponentListener componentListener;
  /**
   * The reference to this view focus listener.
   */
  private final FocusListener focusListener;
  /**
   * The reference to the drag and drop support.
   */
  private final DragAndDropSupport dragAndDropSupport;
  /**
   * The reference to the IPC listener.
   */
  private final IPCListener ipcListener;

  /**
   * An optional support of the shortcut keys on Mac OS X.
   */
  private MacShortcutSupport macShortcutSupport;

  /**
   * Constructs a new browser view instance with the specified bind widget.
   *
   * @param widget the bind widget.
   */
  public WidgetView(final Widget widget) {
    super();
    this.widget = widget;
    size = new Dimension();
    memoryImage = new MemoryImage();
    mouseListener = new MouseHandler();
    keyListener = new KeyHandler();
    componentListener = new ComponentHandler();
    focusListener = new FocusHandler();
    // Drags that begin in the page go to the source handler, and drags arriving from elsewhere go
    // to the drop handler; both share this support object's data and flags.
    dragAndDropSupport = new DragAndDropSupport(new DragSourceHandler(), new DropHandler());
    ipcListener = new IPCHandler();

    // Make the view focusable.
    setFocusable(true);
    // With traversal keys disabled, Tab and Shift+Tab reach the key listener and are forwarded to
    // the page instead of moving Swing focus.
    setFocusTraversalKeysEnabled(false);
    // Provide a transfer handler which is needed to perform the drag operation.
    setTransferHandler(new TransferHandler() {
      @Override
      public boolean canImport(TransferSupport transferSupport) {
        // Imports are accepted only while drag and drop is enabled.
        return dragAndDropSupport.isDragAndDropEnabled();
      }
    });

    // Use the IPCListener interface to handle the IPC events
    // related to views and widgets.
    getWidget().getIPC().addIPCListener(ipcListener);

    // Use the ChannelListener interface to handle events from the
    // bind channel.
    this.widget.getChannel().addChannelListener(new ChannelListener() {
      @Override
      public void onMessageReceived(Message message) {
        // Each handled type is cast to its own message class; messages of any other type are
        // ignored.
        final MessageType type = message.getType();
        if (type == MessageType.OnPaint) {
          handlePaintMessage((OnPaintMessage) message);
        } else if (type == MessageType.OnCursorChange) {
          handleCursorChange((OnCursorChangeMessage) message);
        } else if (type == MessageType.OnRenderViewGone) {
          handleRenderViewGone((OnRenderViewGoneMessage) message);
        } else if (type == MessageType.OnRenderViewCreated) {
          handleRenderViewCreated((OnRenderViewCreatedMessage) message);
        } else if (type == MessageType.OnTakeFocus) {
          handleTakeFocus((OnTakeFocusMessage) message);
        } else if (type == MessageType.OnStartDragging) {
          handleStartDragging((OnStartDraggingMessage) message);
        }
      }
    });
  }

  @Override
  protected void processMouseMotionEvent(MouseEvent e) {
    // Motion events normally skip super, so the widget gets them directly and motion listeners on
    // this component never see them. The one exception is the first drag event after the page
    // reports a drag start. That event goes through standard AWT processing, and the flag is then
    // cleared so later motion goes to the widget again.
    final boolean mouseDragged = e.getID() == MouseEvent.MOUSE_DRAGGED;
    if (mouseDragged && dragAndDropSupport.isDragStarted()) {
      super.processMouseMotionEvent(e);
      dragAndDropSupport.setDragStarted(false);
      return;
    }
    widget.forwardMouseEvent(e);
  }

  /**
   * Sets the shortcut key support on Mac OS X.
   *
   * @param macShortcutSupport the support for the shortcuts.
   */
  public void setMacShortcutSupport(MacShortcutSupport macShortcutSupport) {
    // May be null; KeyHandler then skips the shortcut step on key press.
    this.macShortcutSupport = macShortcutSupport;
  }

  private void hideView() {
    // Listeners are removed unconditionally, and AWT ignores removal of an unregistered listener,
    // so render-view loss followed by removeNotify does not fail. The repaint then runs paint with
    // the image marked invisible, so no page pixels are drawn.
    memoryImage.setVisible(false);
    removeFocusListener(focusListener);
    removeComponentListener(componentListener);
    removeKeyListener(keyListener);
    removeMouseListener(mouseListener);
    removeMouseWheelListener(mouseListener);
    // Unregister the drag gesture handler of this component.
    dragAndDropSupport.unregisterDragGestureHandler();
    repaint();
  }

  private void showView() {
    // The memory image's visibility doubles as the "listeners attached" flag, so a second call
    // while shown adds nothing and no listener is registered twice.
    boolean notificationNeeded = !memoryImage.isVisible();
    if (notificationNeeded) {
      addFocusListener(focusListener);
      addMouseListener(mouseListener);
      addMouseWheelListener(mouseListener);
      addKeyListener(keyListener);
      addComponentListener(componentListener);
      memoryImage.setVisible(true);
      // Register the drag source for this component.
      dragAndDropSupport.registerDragGestureHandler(this);
      // Request for repainting so the view can be displayed if did not render yet.
      repaint();
    }
  }

  @Override
  public void addNotify() {
    // The peer is created first, so showView runs on a displayable component.
    super.addNotify();
    showView();
  }

  @Override
  public void removeNotify() {
    // Input listeners are detached before the peer is torn down.
    hideView();
    super.removeNotify();
  }

  /**
   * After this, onChannelRemoved is no longer called, so channel removal no longer hides this
   * view.
   */
  @Override
  public void dispose() {
    // Remove the view IPC listener.
    getWidget().getIPC().removeIPCListener(ipcListener);
  }

  @Override
  public JComponent getComponent() {
    return this;
  }

  @Override
  public Image getImage() {
    // Reflects the pixels written by the most recent paint message.
    return memoryImage.getImage();
  }

  @Override
  public void updateSize(int width, int height) {
    // Both dimensions must be positive. A size equal to the last requested one returns without
    // contacting the widget; for example, calling updateSize(800, 600) twice in a row blocks only
    // the first time.
    if (width <= 0) {
      throw new IllegalArgumentException("The width parameter cannot be <= 0.");
    } else if (height <= 0) {
      throw new IllegalArgumentException("The height parameter cannot be <= 0.");
    } else if (size.width == width && size.height == height) {
      // Nothing to update.
      return;
    }
    // Resize to the new bounds.
    size.setSize(width, height);
    // Wait until the memory image has the same size.
    final CountDownLatch latch = new CountDownLatch(1);
    // The latch opens only on an update whose rectangle size exactly equals the request; updates
    // of any other size are ignored.
    final Dimension expectedSize = new Dimension(width, height);
    MemoryImageListener memoryImageListener = new MemoryImageListener() {
      @Override
      public void onUpdated(Rectangle rectangle) {
        if (rectangle.getSize().equals(expectedSize)) {
          latch.countDown();
        }
      }
    };
    // The listener is attached before setBounds, so an update that arrives right after the bounds
    // change is not missed.
    memoryImage.addMemoryImageListener(memoryImageListener);
    getWidget().setBounds(new Rectangle(width, height));
    try {
      // Blocks the calling thread until the matching update arrives, so on return the memory image
      // has the new size. The listener is removed in finally whether the wait succeeds or throws.
      // Because size was recorded before the wait, a repeat call with the same values after a
      // failed wait returns at once.
      LatchUtil.await(latch, new BrowserException("Failed to update view bounds."));
    } finally {
      memoryImage.removeMemoryImageListener(memoryImageListener);
    }
  }

  @Override
  public Widget getWidget() {
    return widget;
  }

  @Override
  public void setKeyFilter(KeyFilter keyFilter) {
    this.keyFilter = keyFilter;
  }

  @Override
  public void setDragAndDropEnabled(boolean dragAndDropEnabled) {
    dragAndDropSupport.setDragAndDropEnabled(dragAndDropEnabled);
  }

  @Override
  public boolean isDragAndDropEnabled() {
    return dragAndDropSupport.isDragAndDropEnabled();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void paint(Graphics g) {
    super.paint(g);
    // Nothing is drawn until the image is both visible (between showView and hideView) and
    // initialized.
    if (memoryImage.isVisible() && memoryImage.isInitialized()) {
      int width = memoryImage.getWidth();
      int height = memoryImage.getHeight();
      Graphics2D g2d = (Graphics2D) g;

      // Scale by the inverse of the device scale factor, so in HighDPI mode
      // the widget's view is rendered in its native size.
      double factor = 1d / memoryImage.getDeviceScaleFactor();
      // Example: with factor 2.0 the scale is 0.5, so an image of 1600 by 1200 pixels covers 800
      // by 600 units of this component.
      g2d.scale(factor, factor);
      g2d.drawImage(memoryImage.getImage(), 0, 0, width, height, null);
    }
  }

  /**
   * Handles the message which asks to repaint some rectangles of the bind view.
   *
   * @param message the repaint rectangles information
   */
  private void handlePaintMessage(OnPaintMessage message) {
    // Get the shared memory information.
    final long pid = message.getPid();
    final long handle = message.getSharedMemoryHandle();
    final int capacity = message.getSharedMemoryCapacity();
    final int clientWidth = message.getClientWidth();
    final int clientHeight = message.getClientHeight();
    // Get the painted rectangles which should be updated in the view.
    List<Rectangle> damagedRects = new ArrayList<Rectangle>();
    // The rects string holds comma-separated integers read four at a time as x, y, width, height;
    // "0,0,10,20,5,5,1,1" yields (0,0,10,20) and (5,5,1,1). An empty string yields no rectangles.
    // A token count not divisible by four makes nextToken throw NoSuchElementException, and a
    // non-numeric token throws NumberFormatException.
    String rectsLine = message.getRects();
    StringTokenizer st = new StringTokenizer(rectsLine, ",", false);
    while (st.hasMoreTokens()) {
      String ix = st.nextToken();
      String iy = st.nextToken();
      String iw = st.nextToken();
      String ih = st.nextToken();
      int x = Integer.valueOf(ix);
      int y = Integer.valueOf(iy);
      int w = Integer.valueOf(iw);
      int h = Integer.valueOf(ih);
      Rectangle rect = new Rectangle(x, y, w, h);
      damagedRects.add(rect);
    }
    Dimension clientSize = new Dimension(clientWidth, clientHeight);
    String path = message.getMemoryFilePath();
    double scaleFactor = message.getDeviceScaleFactor();
    // The shared memory description is rebuilt from every message and given to the memory image
    // before the damaged rectangles are updated, so pixels come from the buffer this message
    // names.
    SharedMemory sharedMemory =
        new SharedMemory(pid, handle, capacity, clientSize, path, scaleFactor);
    // Reset the memory image.
    memoryImage.resetMemory(sharedMemory);
    memoryImage.updatePixels(damagedRects.toArray(new Rectangle[damagedRects.size()]));
    // The repaint is queued with invokeLater, so Swing painting happens on the event dispatch
    // thread.
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        repaint();
      }
    });
  }

  private void handleCursorChange(OnCursorChangeMessage message) {
    // CursorType maps the page's cursor type to the AWT cursor shown over this view.
    setCursor(CursorType.toJavaCursor(message.getCursorType()));
  }

  private void handleRenderViewGone(OnRenderViewGoneMessage message) {
    // Losing the render view detaches input and hides the image until a new render view is
    // created.
    hideView();
  }

  private void handleRenderViewCreated(OnRenderViewCreatedMessage message) {
    // showView does nothing if the view is already shown.
    showView();
  }

  private static void handleTakeFocus(OnTakeFocusMessage message) {
    // A reverse request moves Swing focus to the previous component, otherwise to the next, both
    // posted to the event dispatch thread. The method is static because it touches only the global
    // focus manager.
    if (message.isReverse()) {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          KeyboardFocusManager.getCurrentKeyboardFocusManager().focusPreviousComponent();
        }
      });
    } else {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent();
        }
      });
    }
  }

  private void handleStartDragging(OnStartDraggingMessage message) {
    // With drag and drop disabled, a DragEndedMessage ends the page's drag at once. Otherwise the
    // dragged URL, title, text and HTML are stored and two flags are set. dragStarted lets
    // processMouseMotionEvent pass the next drag event to standard processing. draggingFromWebView
    // makes DropHandler ignore this drag, so only DragSourceHandler reports it.
    if (!dragAndDropSupport.isDragAndDropEnabled()) {
      /*
       * If drag&drop is disabled, cancel the drag operation by
       * sending the notification message.
       */
      widget.getChannel().send(new DragEndedMessage(MessageUIDGenerator.generate()));
    } else {
      DragAndDropData dragAndDropData = new DragAndDropData(
          message.getURL(),
          message.getURLTitle(),
          message.getText(),
          message.getHTML(),
          message.getHTMLBaseURL()
      );
      dragAndDropSupport.setDragStarted(true);
      dragAndDropSupport.setData(dragAndDropData);
      dragAndDropSupport.setDraggingFromWebView(true);
    }
  }

  /**
   * Emulates dragEnterEvent and sends it to the renderer process.
   */
  private void sendDragEnter(Point screenPosition, DragAndDropData data) {
    // Canvas coordinates are the screen point minus this view's screen origin; with the pointer at
    // (500, 300) and the view at (400, 200) the canvas point is (100, 100). Modifiers are always
    // sent as 0, and the operation is whatever DragAndDropSupport currently reports.
    final Point editorPosition = getLocationOnScreen();
    final int canvasX = screenPosition.x - editorPosition.x;
    final int canvasY = screenPosition.y - editorPosition.y;
    final int screenX = screenPosition.x;
    final int screenY = screenPosition.y;
    final DragTargetMessage.WebDragOperation dragOperation = dragAndDropSupport.getDragOperation();
    final int modifiers = 0;
    final String url = data.getURL();
    final String title = data.getURLTitle();
    final String text = data.getText();
    final String html = data.getHTML();
    final String htmlBaseURL = data.getHTMLBaseURL();
    final DragTargetMessage dragEnterMessage = new DragTargetMessage(
      MessageUIDGenerator.generate(),
      DragTargetMessage.Flag.DragTargetDragEnter,
      canvasX, canvasY,
      screenX, screenY,
      dragOperation,
      modifiers,
      url, title, text, html, htmlBaseURL
    );
    widget.getChannel().send(dragEnterMessage);
  }

  /**
   * Emulates dragDropEvent and sends it to the renderer process.
   */
  private void sendDragDrop(Point screenPosition, boolean dragEntered, DragAndDropData data) {
    // Drop is sent only if an enter was sent first. DragEnded is sent in every case, and the
    // shared data and page-drag flag are cleared so the next drag starts with neither.
    if (dragEntered) {
      final Point editorPosition = getLocationOnScreen();
      final int canvasX = screenPosition.x - editorPosition.x;
      final int canvasY = screenPosition.y - editorPosition.y;
      final int screenX = screenPosition.x;
      final int screenY = screenPosition.y;
      final DragTargetMessage.WebDragOperation dragOperation = dragAndDropSupport
          .getDragOperation();
      final int modifiers = 0;
      final String url = data.getURL();
      final String title = data.getURLTitle();
      final String text = data.getText();
      final String html = data.getHTML();
      final String htmlBaseURL = data.getHTMLBaseURL();
      final DragTargetMessage dragDropMessage = new DragTargetMessage(
        MessageUIDGenerator.generate(),
        DragTargetMessage.Flag.DragTargetDrop,
        canvasX, canvasY,
        screenX, screenY,
        dragOperation,
        modifiers,
        url, title, text, html, htmlBaseURL
      );
      widget.getChannel().send(dragDropMessage);
    }
    final DragEndedMessage dragEndedMessage = new DragEndedMessage(
      MessageUIDGenerator.generate()
    );
    widget.getChannel().send(dragEndedMessage);
    dragAndDropSupport.setData(null);
    dragAndDropSupport.setDraggingFromWebView(false);
  }

  /**
   * Emulates dragOverEvent and sends it to the renderer process.
   */
  private void sendDragOver(Point screenPosition, boolean dragEntered, DragAndDropData data) {
    // Over is skipped unless an enter was sent, so the page never gets an over without a preceding
    // enter; coordinates are derived as in sendDragEnter.
    if (dragEntered) {
      final Point editorPosition = getLocationOnScreen();
      final int canvasX = screenPosition.x - editorPosition.x;
      final int canvasY = screenPosition.y - editorPosition.y;
      final int screenX = screenPosition.x;
      final int screenY = screenPosition.y;
      final DragTargetMessage.WebDragOperation dragOperation = dragAndDropSupport
          .getDragOperation();
      final int modifiers = 0;
      final String url = data.getURL();
      final String title = data.getURLTitle();
      final String text = data.getText();
      final String html = data.getHTML();
      final String htmlBaseURL = data.getHTMLBaseURL();
      final DragTargetMessage dragOverMessage = new DragTargetMessage(
        MessageUIDGenerator.generate(),
        DragTargetMessage.Flag.DragTargetDragOver,
        canvasX, canvasY,
        screenX, screenY,
        dragOperation,
        modifiers,
        url, title, text, html, htmlBaseURL
      );
      widget.getChannel().send(dragOverMessage);
    }
  }

  /**
   * Emulates dragLeaveEvent and sends it to the renderer process.
   */
  private void sendDragLeave(DragAndDropData data) {
    // Leave is sent only while drag and drop is enabled, with every position field zero and the
    // operation set to none.
    if (dragAndDropSupport.isDragAndDropEnabled()) {
      final int canvasX = 0;
      final int canvasY = 0;
      final int screenX = 0;
      final int screenY = 0;
      final DragTargetMessage.WebDragOperation dragOperation =
          DragTargetMessage.WebDragOperation.WebDragOperationNone;
      final int modifiers = 0;
      final String url = data.getURL();
      final String title = data.getURLTitle();
      final String text = data.getText();
      final String html = data.getHTML();
      final String htmlBaseURL = data.getHTMLBaseURL();
      final DragTargetMessage dragLeaveMessage = new DragTargetMessage(
        MessageUIDGenerator.generate(),
        DragTargetMessage.Flag.DragTargetDragLeave,
        canvasX, canvasY,
        screenX, screenY,
        dragOperation,
        modifiers,
        url, title, text, html, htmlBaseURL
      );
      widget.getChannel().send(dragLeaveMessage);
    }
  }

  /**
   * Reports a drag that began in the page as it moves over drop targets, using the data stored by
   * handleStartDragging. dragEntered records whether an enter was sent, so over and drop follow
   * only after one.
   */
  private final class DragSourceHandler extends DragSourceAdapter {
    private boolean dragEntered;
    private WidgetView view = WidgetView.this;

    @Override
    public void dragEnter(final DragSourceDragEvent e) {
      dragEntered = true;
      view.sendDragEnter(e.getLocation(), view.dragAndDropSupport.getData());
    }

    @Override
    public void dragDropEnd(final DragSourceDropEvent e) {
      // Drop end always reaches sendDragDrop, which sends DragEnded even if the drag never entered
      // and resets the shared drag state.
      view.sendDragDrop(e.getLocation(), dragEntered, view.dragAndDropSupport.getData());
    }

    @Override
    public void dragOver(final DragSourceDragEvent e) {
      view.sendDragOver(e.getLocation(), dragEntered, view.dragAndDropSupport.getData());
    }

    @Override
    public void dragExit(final DragSourceEvent e) {
      // Clearing dragEntered suppresses over events and the drop message until the next enter.
      dragEntered = false;
      view.sendDragLeave(view.dragAndDropSupport.getData());
    }
  }

  /**
   * Handles drags arriving from outside the page. Each method does nothing while
   * draggingFromWebView is set, because DragSourceHandler reports those drags.
   */
  private final class DropHandler extends DropTargetAdapter {
    private boolean dragEntered;
    private WidgetView view = WidgetView.this;

    @Override
    public void dragEnter(DropTargetDragEvent dtde) {
      // When disabled, the drag is rejected outright and dragEntered keeps its previous value.
      if (!view.dragAndDropSupport.isDragAndDropEnabled()) {
        dtde.rejectDrag();
        return;
      }
      if (!view.dragAndDropSupport.isDraggingFromWebView()) {
        dragEntered = true;
        final Transferable t = dtde.getTransferable();
        // Each flavor matching the URL or Unicode string type replaces the stored data, so if both
        // are offered the one listed later wins. A read failure is logged, and the loop moves on
        // to the next flavor.
        for (DataFlavor flavor : t.getTransferDataFlavors()) {
          try {
            if ("application/x-java-url; class=java.net.URL".equals(flavor.getMimeType())) {
              URL urlValue = (URL) t.getTransferData(flavor);
              view.dragAndDropSupport.setData(DragAndDropData.create(urlValue));
            } else if ("text/plain; class=java.lang.String; charset=Unicode"
                .equals(flavor.getMimeType())) {
              String textValue = (String) t.getTransferData(flavor);
              view.dragAndDropSupport.setData(DragAndDropData.create(textValue));
            }
          } catch (Exception ex) {
            LOGGER.log(Level.WARNING, "Failed to read drop data.", ex);
          }
        }
        // A drag offering neither supported flavor is rejected so the page never receives an enter
        // event without data, nor over or leave events for it.
        if (view.dragAndDropSupport.getData() == null) {
          dragEntered = false;
          dtde.rejectDrag();
          return;
        }
        // The event location is relative to this view, so the view's screen origin is added.
        // sendDragEnter subtracts the origin again for canvas coordinates and also sends this
        // screen point.
        Point editorPosition = view.getLocationOnScreen();
        Point originalPosition = dtde.getLocation();
        Point absolutePosition = new Point(editorPosition.x + originalPosition.x,
                                           editorPosition.y + originalPosition.y);
        view.sendDragEnter(absolutePosition, view.dragAndDropSupport.getData());
      }
    }

    @Override
    public void dragExit(DropTargetEvent dte) {
      // Only an external drag whose enter was actually sent gets a leave.
      if (!view.dragAndDropSupport.isDraggingFromWebView() && dragEntered) {
        dragEntered = false;
        view.sendDragLeave(view.dragAndDropSupport.getData());
        // The next external drag reads its own data, so this one's is not left behind.
        view.dragAndDropSupport.setData(null);
      }
    }

    @Override
    public void drop(DropTargetDropEvent dtde) {
      // The drop point is converted to screen coordinates as in dragEnter; sendDragDrop then sends
      // DragEnded and clears the stored data.
      if (!view.dragAndDropSupport.isDraggingFromWebView()) {
        Point editorPosition = view.getLocationOnScreen();
        Point originalPosition = dtde.getLocation();
        Point absolutePosition = new Point(editorPosition.x + originalPosition.x,
                                           editorPosition.y + originalPosition.y);
        view.sendDragDrop(absolutePosition, dragEntered, view.dragAndDropSupport.getData());
      }
    }

    @Override
    public void dragOver(DropTargetDragEvent ev) {
      // Over events for an external drag are sent only after this handler's dragEnter sent an
      // enter.
      if (!view.dragAndDropSupport.isDraggingFromWebView()) {
        Point editorPosition = view.getLocationOnScreen();
        Point originalPosition = ev.getLocation();
        Point absolutePosition = new Point(editorPosition.x + originalPosition.x,
                                           editorPosition.y + originalPosition.y);
        view.sendDragOver(absolutePosition, dragEntered, view.dragAndDropSupport.getData());
      }
    }
  }

  /**
   * The local handler for the component events.
   */
  private final class ComponentHandler extends ComponentAdapter {
    private WidgetView view = WidgetView.this;

    /**
     * {@inheritDoc}
     */
    @Override
    public void componentResized(ComponentEvent e) {
      // The full bounds are passed, including the position within the parent, not just the size.
      Rectangle rectangle = e.getComponent().getBounds();
      view.widget.setBounds(rectangle);
    }
  }

  /**
   * The local handler for the key events.
   */
  private final class KeyHandler extends KeyAdapter {
    private WidgetView view = WidgetView.this;

    /**
     * {@inheritDoc}
     */
    @Override
    public void keyPressed(KeyEvent event) {
      // A key event is forwarded unless the filter returns true for it. The Mac shortcut step on
      // key press runs whether or not the event was filtered.
      if (isForwarded(event)) {
        view.widget.forwardKeyPressedEvent(event);
      }
      if (view.macShortcutSupport != null) {
        view.macShortcutSupport.handleKeyPress(event);
      }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void keyTyped(KeyEvent event) {
      if (isForwarded(event)) {
        view.widget.forwardKeyTypedEvent(event);
      }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void keyReleased(KeyEvent event) {
      if (isForwarded(event)) {
        view.widget.forwardKeyReleasedEvent(event);
      }
    }

    private boolean isForwarded(KeyEvent event) {
      return view.keyFilter == null || !view.keyFilter.filter(event);
    }
  }

  /**
   * The local handler for the mouse events.
   */
  private final class MouseHandler extends MouseAdapter {
    private WidgetView view = WidgetView.this;

    /**
     * {@inheritDoc}
     */
    @Override
    public void mousePressed(MouseEvent event) {
      // Focus is requested after the press is forwarded, so following key events reach KeyHandler
      // and focusGained tells the widget.
      view.widget.forwardMouseEvent(event);
      view.requestFocus();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseReleased(MouseEvent event) {
      view.widget.forwardMouseEvent(event);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseEntered(MouseEvent event) {
      view.widget.forwardMouseEvent(event);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseExited(MouseEvent event) {
      view.widget.forwardMouseEvent(event);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseWheelMoved(MouseWheelEvent e) {
      view.widget.forwardMouseWheelEvent(e);
      // Consumed after forwarding, so later processing treats the wheel event as handled.
      e.consume();
    }
  }

  /**
   * The local handler class for the focus events.
   */
  private final class FocusHandler extends FocusAdapter {
    private WidgetView view = WidgetView.this;

    /**
     * {@inheritDoc}
     */
    @Override
    public void focusGained(FocusEvent event) {
      // Swing focus gain and loss on this view are mirrored to the widget.
      view.widget.focus();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void focusLost(FocusEvent event) {
      view.widget.unfocus();
    }
  }

  /**
   * The local handler for the IPC notifications.
   */
  private final class IPCHandler extends IPCAdapter {
    private WidgetView view = WidgetView.this;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onChannelRemoved(Channel channel) {
      // Hide the view only when the removed channel has the same ID and type
      // as the channel of this view's widget.
      final Channel viewChannel = view.getWidget().getChannel();
      boolean foundByIds = channel.getChannelId() == viewChannel.getChannelId();
      boolean foundByType = channel.getType() == viewChannel.getType();
      boolean foundTheSame = foundByIds && foundByType;
      // This only hides the view; a later render-view-created message or addNotify can show it
      // again.
      if (foundTheSame) {
        view.hideView();
      }
    }
  }
}
