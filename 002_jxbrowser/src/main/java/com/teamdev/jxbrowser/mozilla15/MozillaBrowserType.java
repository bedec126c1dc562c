/*
 * Describes the Mozilla15 browser type, which reports itself as supported only on 32-bit Windows
 * or on macOS.
 */
package com.teamdev.jxbrowser.mozilla15;

import com.jniwrapper.PlatformContext;
import com.teamdev.jxbrowser.BrowserType;

public class MozillaBrowserType extends BrowserType {

  public boolean isSupported() {
    return (PlatformContext.isWindows() && PlatformContext.isX32()) || PlatformContext.isMacOS();
  }

  public String getName() {
    return "Mozilla15";
  }
}
