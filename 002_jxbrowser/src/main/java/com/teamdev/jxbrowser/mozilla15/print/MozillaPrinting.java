/*
 * Prints a Gecko browser's page through XPCOM. create picks a subclass for the current platform.
 * print then runs on the XPCOM side via invokeAndWait: it reads the global print settings, lets
 * the subclass adjust them, obtains the page's print interface and prints with a
 * PrintProgressListener that relays progress to the caller's PrintListener.
 */
package com.teamdev.jxbrowser.mozilla15.print;

import com.jniwrapper.PlatformContext;
import com.teamdev.jxbrowser.gecko15.xpcom.XPCOM;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsIInterfaceRequestor;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsIPrintSettings;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsIPrintSettingsService;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsIWebBrowser;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsIWebBrowserPrint;
import com.teamdev.jxbrowser.print.PrintListener;

public abstract class MozillaPrinting {
  public static MozillaPrinting create() {
    if (PlatformContext.isWindows()) {
      return new MozillaPrintingWindows();
    } 
    else if (PlatformContext.isMacOS()) {
      return new MozillaPrintingMac();
    }
    else if (PlatformContext.isLinux()) {
      return new MozillaPrintingLinux();
    }
    // On any platform other than Windows, macOS or Linux the result is null, so callers must check
    // it before printing.
    return null;
  }
  
  public void print(final PrintListener listener, final nsIWebBrowser browser) {
    XPCOM.invokeAndWait(new Runnable() {
      
      @Override
      public void run() {
        PrintProgressListener progressListener = new PrintProgressListener(listener);
        nsIPrintSettings nsIPrintSettings = getGlobalPrintSettings();
        nsIPrintSettings = configurePrintSettings(nsIPrintSettings);
        nsIInterfaceRequestor reqInt =
          (nsIInterfaceRequestor)XPCOM.queryInterface(browser.getContentDOMWindow(), nsIInterfaceRequestor.class);
        nsIWebBrowserPrint nsWebBrowserPrint =
          (nsIWebBrowserPrint)reqInt.getInterface("{9a7ca4b0-fbba-11d4-a869-00105a183419}");
        // started fires only after the settings are configured, so a configuration failure reaches
        // no listener, while a failed or canceled print still follows a started event.
        progressListener.firePrintStartedEvent();
        try {
          nsWebBrowserPrint.print(nsIPrintSettings, progressListener);
        } catch (Exception e) {
          // NS_ERROR_ABORT (0x80004004) means the user canceled printing
          if (e.getMessage().contains(String.valueOf(2147500036L))) {
            // Reached when the message contains 2147500036, which is 0x80004004 written in
            // decimal; the cancel is reported to the listener instead of thrown.
            progressListener.firePrintCanceledEvent();
          } else {
            // Any other failure is rethrown unchecked, so from this method the listener gets
            // started but neither finished nor canceled.
            throw new RuntimeException(e);
          }
        }
      }
    });
  }

  /**
   * The returned object, not necessarily the argument, is what gets printed.
   */
  protected abstract nsIPrintSettings configurePrintSettings(nsIPrintSettings settings);
  
  protected nsIPrintSettings getGlobalPrintSettings() {
    nsIPrintSettingsService nsPrintSettingsService = getPrintSettingsService();
    return nsPrintSettingsService.getGlobalPrintSettings();
  }

  protected nsIPrintSettingsService getPrintSettingsService() {
    return (nsIPrintSettingsService) XPCOM.getService("@mozilla.org/gfx/printsettings-service;1", nsIPrintSettingsService.class);
  }
}
