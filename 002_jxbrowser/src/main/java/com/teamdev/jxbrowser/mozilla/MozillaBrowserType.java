/*
 * Reports whether the Mozilla engine can run. It returns true on Linux for any data model, on
 * Windows only when both the platform check and the JVM's sun.arch.data.model report 32 bits, and
 * on Mac OS only with a 32-bit JVM.
 */
package com.teamdev.jxbrowser.mozilla;

import com.jniwrapper.PlatformContext;
import com.teamdev.jxbrowser.BrowserType;

public class MozillaBrowserType extends BrowserType {

    public boolean isSupported() {
        if ((PlatformContext.isWindows() && PlatformContext.isX32() && is32Bit())
                || (PlatformContext.isLinux())
                || (PlatformContext.isMacOS() && is32Bit())) {
            return true;
        }
        return false;
    }

    private static boolean is32Bit() {
        String property = System.getProperty("sun.arch.data.model");
        return property.equals("32");
    }

    public String getName() {
        return "Mozilla";
    }
}
