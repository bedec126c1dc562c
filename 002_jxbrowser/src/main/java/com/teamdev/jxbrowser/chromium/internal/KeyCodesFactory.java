package com.teamdev.jxbrowser.chromium.internal;

public final class KeyCodesFactory {

    /**
     * Returns the Mac mapping on a Mac and the Windows mapping elsewhere.
     */
    public static KeyCodes create() {
        return Environment.isMac() ? new MacKeyCodes() : new WindowsKeyCodes();
    }
}
