/*
 * Reports Safari as supported only on macOS when the processor is neither PPC nor PPC64, under the
 * name "Safari".
 */
package com.teamdev.jxbrowser.safari;

import com.jniwrapper.PlatformContext;
import com.teamdev.jxbrowser.BrowserType;

/**
 * Safari browser type.
 */
public class SafariBrowserType extends BrowserType {

  public boolean isSupported() {
    return PlatformContext.isMacOS() && !PlatformContext.isPPC() && !PlatformContext.isPPC64();
  }

  public String getName() {
    return "Safari";
  }
}
