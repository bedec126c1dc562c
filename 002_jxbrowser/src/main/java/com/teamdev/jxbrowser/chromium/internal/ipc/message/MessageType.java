/*
 * Maps each message kind to a fixed integer code and to the Message subclass that carries it, so a
 * numeric code can be turned into a class and a class can be turned back into its code. Both
 * lookups scan values() in declaration order and return the first match. The codes fall into two
 * blocks, 0 to 68 and 502 to 546. They are independent of the constants' ordinals, so reordering
 * constants leaves every code unchanged, while editing a number changes what from(int) resolves.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public enum MessageType {
    /**
     * Codes in this first block count up from 0. A new constant needs a number and a class that no
     * other constant uses, because from(int) and from(Class) both stop at the first constant that
     * matches.
     */
    CreateBrowser(0, CreateBrowserMessage.class),
    DisposeBrowser(1, DisposeBrowserMessage.class),
    ForwardMouse(2, ForwardMouseMessage.class),
    ForwardMouseWheel(3, ForwardMouseWheelMessage.class),
    ForwardKeyboard(4, ForwardKeyboardMessage.class),
    Focus(5, FocusMessage.class),
    LoadURL(6, LoadURLMessage.class),
    Unfocus(7, UnfocusMessage.class),
    SetBounds(8, SetBoundsMessage.class),
    Shutdown(9, ShutdownMessage.class),
    IsLoading(10, IsLoadingMessage.class),
    GetURL(11, GetURLMessage.class),
    GetTitle(12, GetTitleMessage.class),
    Stop(13, StopMessage.class),
    GoBack(14, GoBackMessage.class),
    GoForward(15, GoForwardMessage.class),
    CanGoBack(16, CanGoBackMessage.class),
    CanGoForward(17, CanGoForwardMessage.class),
    Reload(18, ReloadMessage.class),
    ReloadIgnoringCache(19, ReloadIgnoringCacheMessage.class),
    /**
     * The constant name and the class name differ here, so from(LoadDataMessage.class) yields
     * LoadHTML and getValue gives 20.
     */
    LoadHTML(20, LoadDataMessage.class),
    DisposePopup(21, DisposePopupMessage.class),
    SetZoomLevel(22, SetZoomLevelMessage.class),
    GetZoomLevel(23, GetZoomLevelMessage.class),
    SetZoom(24, SetZoomMessage.class),
    GetHTML(25, GetHTMLMessage.class),
    CloseJavaScriptDialog(26, CloseJavaScriptDialogMessage.class),
    ExecuteJavaScript(27, ExecuteJavaScriptMessage.class),
    CloseAuthDialog(28, CloseAuthDialogMessage.class),
    GetCookies(29, GetCookiesMessage.class),
    ModifyCookies(30, ModifyCookiesMessage.class),
    FlushCookies(31, FlushCookiesMessage.class),
    GetDocument(32, GetDocumentMessage.class),
    GetDocumentElement(33, GetDocumentElementMessage.class),
    GetElementById(34, GetElementByIdMessage.class),
    /**
     * No constant is given code 35, so from(35) returns null.
     */
    ElementGetSet(36, ElementGetSetMessage.class),
    GetElements(37, GetElementsMessage.class),
    GetNodeData(38, GetNodeDataMessage.class),
    AddRemoveDOMEvents(39, AddRemoveDOMEventsListenerMessage.class),
    GetNodeAtPoint(40, GetNodeAtPointMessage.class),
    SaveWebPage(41, SaveWebPageMessage.class),
    ExecuteCommand(42, ExecuteCommandMessage.class),
    ClearCache(43, ClearCacheMessage.class),
    IsCommandEnabled(44, IsCommandEnabledMessage.class),
    SimulateClick(45, SimulateClickMessage.class),
    CloseClientCertificate(46, CloseClientCertificateMessage.class),
    /**
     * This constant uses AllowCertificateErrorMessage with code 47, which is a separate class from
     * OnAllowCertificateErrorMessage with code 536 below.
     */
    AllowCertificateErrorMessage(47, AllowCertificateErrorMessage.class),
    CanGoToOffset(48, CanGoToOffsetMessage.class),
    GoToOffset(49, GoToOffsetMessage.class),
    GoToIndex(50, GoToIndexMessage.class),
    GetEntryCount(51, GetEntryCountMessage.class),
    GetCurrentEntryIndex(52, GetCurrentEntryIndexMessage.class),
    RemoveEntryAtIndex(53, RemoveEntryAtIndexMessage.class),
    GetEntry(54, GetEntryMessage.class),
    GetWebPreferences(55, GetWebPreferencesMessage.class),
    UpdateWebPreferences(56, UpdateWebPreferencesMessage.class),
    SetNodeValue(57, SetNodeValueMessage.class),
    CreateElement(58, CreateElementMessage.class),
    InsertChildNode(59, InsertChildNodeMessage.class),
    ReplaceChildNode(60, ReplaceChildNodeMessage.class),
    RemoveChildNode(61, RemoveChildNodeMessage.class),
    AppendChildNode(62, AppendChildNodeMessage.class),
    CreateTextNode(63, CreateTextNodeMessage.class),
    QuerySelector(64, QuerySelectorMessage.class),
    QuerySelectorAll(65, QuerySelectorAllMessage.class),
    GetRemoteDebuggingURL(66, GetRemoteDebuggingURLMessage.class),
    DragEnded(67, DragEndedMessage.class),
    DragTarget(68, DragTargetMessage.class),

    /**
     * The second block starts at 502. Codes 69 through 501 belong to no constant, so from(int)
     * returns null for them.
     */
    OnPaint(502, OnPaintMessage.class),
    OnCursorChange(503, OnCursorChangeMessage.class),
    OnRenderViewCreated(504, OnRenderViewCreatedMessage.class),
    OnRenderViewGone(505, OnRenderViewGoneMessage.class),
    OnRenderViewDestroyed(506, OnRenderViewDestroyedMessage.class),
    OnShowPopupWidget(507, OnShowPopupWidgetMessage.class),
    OnDidStartProvisionalLoadForFrame(508, OnDidStartProvisionalLoadForFrameMessage.class),
    OnDidFinishLoad(509, OnDidFinishLoadMessage.class),
    OnDidFailProvisionalLoad(510, OnDidFailProvisionalLoadMessage.class),
    OnDidFailLoad(511, OnDidFailLoadMessage.class),
    OnDocumentAvailableInMainFrame(512, OnDocumentAvailableInMainFrameMessage.class),
    OnDocumentLoadedInFrame(513, OnDocumentLoadedInFrameMessage.class),
    OnTakeFocus(514, OnTakeFocusMessage.class),
    OnTitleChange(515, OnTitleChangeMessage.class),
    OnTooltipChange(516, OnTooltipChangeMessage.class),
    OnShouldCreateWebContents(517, OnShouldCreateWebContentsMessage.class),
    OnAddNewContents(518, OnAddNewContentsMessage.class),
    OnShowContextMenu(519, OnShowContextMenuMessage.class),
    OnZoomChanged(520, OnZoomChangedMessage.class),
    OnBeforeDownload(521, OnBeforeDownloadMessage.class),
    OnDownloadUpdated(522, OnDownloadUpdatedMessage.class),
    OnRunJavaScriptDialog(523, OnRunJavaScriptDialogMessage.class),
    OnRunAuthDialog(524, OnRunAuthDialogMessage.class),
    OnWindowClose(525, OnWindowCloseMessage.class),
    OnRunFileChooser(526, OnRunFileChooserMessage.class),
    OnGetJSFunctions(527, OnGetJSFunctionsMessage.class),
    OnInvokeJSFunction(528, OnInvokeJSFunctionMessage.class),
    OnHandleDOMEvent(529, OnHandleDOMEventMessage.class),
    OnConsoleMessage(530, OnConsoleMessage.class),
    OnHandleLoadMessage(531, OnHandleLoadMessage.class),
    OnHelloMessage(532, OnHelloMessage.class),
    OnStatusChangeMessage(533, OnStatusChangeMessage.class),
    OnCacheClearMessage(534, OnCacheClearMessage.class),
    OnSelectClientCertificateMessage(535, OnSelectClientCertificateMessage.class),
    OnAllowCertificateErrorMessage(536, OnAllowCertificateErrorMessage.class),
    OnBeforeUrlRequest(537, OnBeforeURLRequestMessage.class),
    OnBeforeSendHeaders(538, OnBeforeSendHeadersMessage.class),
    OnHeadersReceived(539, OnHeadersReceivedMessage.class),
    OnSendHeaders(540, OnSendHeadersMessage.class),
    OnBeforeRedirect(541, OnBeforeRedirectMessage.class),
    OnResponseStarted(542, OnResponseStartedMessage.class),
    OnCompleted(543, OnCompletedMessage.class),
    OnPACScriptError(544, OnPACScriptErrorMessage.class),
    OnDidCommitProvisionalLoadForFrame(545, OnDidCommitProvisionalLoadForFrameMessage.class),
    /**
     * Java allows the trailing comma before the semicolon, so a constant can be appended without
     * editing this line.
     */
    OnStartDragging(546, OnStartDraggingMessage.class), ;

    /**
     * This is the number returned by getValue, not ordinal(). For example, ElementGetSet has value
     * 36 but ordinal 35, because code 35 is skipped.
     */
    private final int value;
    private final Class<? extends Message> messageClass;

    private MessageType(int value, Class<? extends Message> messageClass) {
        this.value = value;
        this.messageClass = messageClass;
    }

    public final int getValue() {
        return value;
    }

    public final Class<? extends Message> getMessageClass() {
        return messageClass;
    }

    /**
     * Returns the first constant whose code equals value. Unknown codes such as 35 or 600 give
     * null, not an exception, so callers must check the result for null.
     */
    public static MessageType from(int value) {
        for (MessageType type : values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return null;
    }

    /**
     * Matches by exact Class equality, so a subclass of a listed class is not found. A null
     * argument throws NullPointerException from the equals call, and any unlisted class throws
     * IllegalArgumentException naming that class.
     */
    public static MessageType from(Class<? extends Message> messageClass) {
        for (MessageType type : values()) {
            if (messageClass.equals(type.getMessageClass())) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unsupported message type " +
                messageClass.getName());
    }

    /**
     * Prints only the numeric code, so LoadURL shows as MessageType{value=6}; name() still gives
     * the constant's name.
     */
    @Override
    public final String toString() {
        return "MessageType{" +
                "value=" + value +
                '}';
    }
}
