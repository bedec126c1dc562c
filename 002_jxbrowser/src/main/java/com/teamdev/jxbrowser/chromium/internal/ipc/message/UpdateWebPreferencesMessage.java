/*
 * Packs fifteen browser settings, a default encoding string and fourteen booleans, into one
 * message whose uid DataMessage holds. The values come from one of three places: defaults left by
 * the uid-only constructor, arguments passed one by one to the positional constructor, or a
 * BrowserPreferences object read at construction time. Nothing in the class changes them after
 * construction, and each is read back through its own getter. toString builds its text from those
 * getters instead of the fields.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

import com.teamdev.jxbrowser.chromium.BrowserPreferences;

public class UpdateWebPreferencesMessage extends DataMessage {
    /**
     * defaultEncoding is the only non-boolean field and the only one that can be null.
     */
    @MessageField
    private String defaultEncoding;
    /**
     * The fourteen boolean fields are declared in the same order that the positional constructor,
     * the preferences constructor and toString use. Adding a setting therefore means updating all
     * four places together.
     */
    @MessageField
    private boolean javaScriptEnabled;
    @MessageField
    private boolean javaScriptCanOpenWindowsAutomatically;
    @MessageField
    private boolean loadsImagesAutomatically;
    @MessageField
    private boolean imagesEnabled;
    @MessageField
    private boolean pluginsEnabled;
    @MessageField
    private boolean javaEnabled;
    @MessageField
    private boolean allowScriptsToCloseWindows;
    @MessageField
    private boolean javaScriptCanAccessClipboard;
    @MessageField
    private boolean localStorageEnabled;
    @MessageField
    private boolean databasesEnabled;
    @MessageField
    private boolean webAudioEnabled;
    @MessageField
    private boolean applicationCacheEnabled;
    @MessageField
    private boolean allowDisplayingInsecureContent;
    @MessageField
    private boolean allowRunningInsecureContent;

    /**
     * Leaves defaultEncoding null and all fourteen booleans false, so a message built this way
     * reads as every setting off.
     */
    public UpdateWebPreferencesMessage(int uid) {
        super(uid);
    }

    /**
     * Parameters follow field order exactly. Fourteen booleans in a row mean a swapped pair still
     * compiles, so a caller must keep this order, for example imagesEnabled before pluginsEnabled.
     */
    public UpdateWebPreferencesMessage(int uid,
                                       String defaultEncoding,
                                       boolean javaScriptEnabled,
                                       boolean javaScriptCanOpenWindowsAutomatically,
                                       boolean loadsImagesAutomatically,
                                       boolean imagesEnabled,
                                       boolean pluginsEnabled,
                                       boolean javaEnabled,
                                       boolean allowScriptsToCloseWindows,
                                       boolean javaScriptCanAccessClipboard,
                                       boolean localStorageEnabled,
                                       boolean databasesEnabled,
                                       boolean webAudioEnabled,
                                       boolean applicationCacheEnabled,
                                       boolean allowDisplayingInsecureContent,
                                       boolean allowRunningInsecureContent) {
        super(uid);
        // Plain assignment stores the encoding String reference as given, with no check for null
        // or empty.
        this.defaultEncoding = defaultEncoding;
        this.javaScriptEnabled = javaScriptEnabled;
        this.javaScriptCanOpenWindowsAutomatically = javaScriptCanOpenWindowsAutomatically;
        this.loadsImagesAutomatically = loadsImagesAutomatically;
        this.imagesEnabled = imagesEnabled;
        this.pluginsEnabled = pluginsEnabled;
        this.javaEnabled = javaEnabled;
        this.allowScriptsToCloseWindows = allowScriptsToCloseWindows;
        this.javaScriptCanAccessClipboard = javaScriptCanAccessClipboard;
        this.localStorageEnabled = localStorageEnabled;
        this.databasesEnabled = databasesEnabled;
        this.webAudioEnabled = webAudioEnabled;
        this.applicationCacheEnabled = applicationCacheEnabled;
        this.allowDisplayingInsecureContent = allowDisplayingInsecureContent;
        this.allowRunningInsecureContent = allowRunningInsecureContent;
    }

    /**
     * Takes a snapshot of the preferences when the message is built: each value is read once
     * through a getter, so later changes to the BrowserPreferences object do not reach this
     * message. A null preferences throws NullPointerException at the first getter call, after
     * super(uid) has already run.
     */
    public UpdateWebPreferencesMessage(int uid, BrowserPreferences preferences) {
        super(uid);
        this.defaultEncoding = preferences.getDefaultEncoding();
        this.javaScriptEnabled = preferences.isJavaScriptEnabled();
        this.javaScriptCanOpenWindowsAutomatically = preferences.isJavaScriptCanOpenWindowsAutomatically();
        this.loadsImagesAutomatically = preferences.isLoadsImagesAutomatically();
        this.imagesEnabled = preferences.isImagesEnabled();
        this.pluginsEnabled = preferences.isPluginsEnabled();
        this.javaEnabled = preferences.isJavaEnabled();
        this.allowScriptsToCloseWindows = preferences.isAllowScriptsToCloseWindows();
        this.javaScriptCanAccessClipboard = preferences.isJavaScriptCanAccessClipboard();
        this.localStorageEnabled = preferences.isLocalStorageEnabled();
        this.databasesEnabled = preferences.isDatabasesEnabled();
        this.webAudioEnabled = preferences.isWebAudioEnabled();
        this.applicationCacheEnabled = preferences.isApplicationCacheEnabled();
        this.allowDisplayingInsecureContent = preferences.isAllowDisplayingInsecureContent();
        this.allowRunningInsecureContent = preferences.isAllowRunningInsecureContent();
    }

    /**
     * Returns the stored string as is, which is null when the uid-only constructor was used.
     */
    public String getDefaultEncoding() {
        return defaultEncoding;
    }

    /**
     * Each boolean getter returns its field unchanged. For a message built from preferences with
     * JavaScript on, isJavaScriptEnabled returns true whatever the preferences hold now.
     */
    public boolean isJavaScriptEnabled() {
        return javaScriptEnabled;
    }

    public boolean isJavaScriptCanOpenWindowsAutomatically() {
        return javaScriptCanOpenWindowsAutomatically;
    }

    public boolean isLoadsImagesAutomatically() {
        return loadsImagesAutomatically;
    }

    public boolean isImagesEnabled() {
        return imagesEnabled;
    }

    public boolean isPluginsEnabled() {
        return pluginsEnabled;
    }

    public boolean isJavaEnabled() {
        return javaEnabled;
    }

    public boolean isAllowScriptsToCloseWindows() {
        return allowScriptsToCloseWindows;
    }

    public boolean isJavaScriptCanAccessClipboard() {
        return javaScriptCanAccessClipboard;
    }

    public boolean isLocalStorageEnabled() {
        return localStorageEnabled;
    }

    public boolean isDatabasesEnabled() {
        return databasesEnabled;
    }

    public boolean isWebAudioEnabled() {
        return webAudioEnabled;
    }

    public boolean isApplicationCacheEnabled() {
        return applicationCacheEnabled;
    }

    public boolean isAllowDisplayingInsecureContent() {
        return allowDisplayingInsecureContent;
    }

    public boolean isAllowRunningInsecureContent() {
        return allowRunningInsecureContent;
    }

    @Override
    public String toString() {
        // Uses the getters, so a subclass that overrides one changes this text too. A null
        // encoding prints unquoted as defaultEncoding=null, and each boolean prints as true or
        // false.
        return "UpdateWebPreferencesMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", defaultEncoding=" + getDefaultEncoding() +
                ", javaScriptEnabled=" + isJavaScriptEnabled() +
                ", javaScriptCanOpenWindowsAutomatically=" + isJavaScriptCanOpenWindowsAutomatically() +
                ", loadsImagesAutomatically=" + isLoadsImagesAutomatically() +
                ", imagesEnabled=" + isImagesEnabled() +
                ", pluginsEnabled=" + isPluginsEnabled() +
                ", javaEnabled=" + isJavaEnabled() +
                ", allowScriptsToCloseWindows=" + isAllowScriptsToCloseWindows() +
                ", javaScriptCanAccessClipboard=" + isJavaScriptCanAccessClipboard() +
                ", localStorageEnabled=" + isLocalStorageEnabled() +
                ", databasesEnabled=" + isDatabasesEnabled() +
                ", webAudioEnabled=" + isWebAudioEnabled() +
                ", applicationCacheEnabled=" + isApplicationCacheEnabled() +
                ", allowDisplayingInsecureContent=" + isAllowDisplayingInsecureContent() +
                ", allowRunningInsecureContent=" + isAllowRunningInsecureContent() +
                '}';
    }
}
