package com.teamdev.jxbrowser.chromium.internal;

public final class KeyCodesFactory {

    /**
     * Always returns the Windows mapping, whatever the platform.
     */
    public static KeyCodes create() {
        return new WindowsKeyCodes();
    }
}
