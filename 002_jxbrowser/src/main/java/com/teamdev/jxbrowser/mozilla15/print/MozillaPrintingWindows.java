/*
 * Readies the given Gecko print settings on Windows. It requires a non-empty default printer name,
 * fills the settings from that printer, suppresses the dialog and progress window, and hands back
 * the same object for printing.
 */
package com.teamdev.jxbrowser.mozilla15.print;

import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsIPrintSettings;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsIPrintSettingsService;

public class MozillaPrintingWindows extends MozillaPrinting {

  protected nsIPrintSettings configurePrintSettings(nsIPrintSettings settings) {
    boolean defaultPrinterExist = false;
    // Check if the default printer name exists
    nsIPrintSettingsService printService = getPrintSettingsService();
    String printerName = printService.getDefaultPrinterName();
    if (printerName != null && printerName.length() > 0) {
      defaultPrinterExist = true;
    }
    if (!defaultPrinterExist) {
      // A null or empty name both end here, before any print event reaches the listener.
      throw new IllegalStateException("Cannot find a default printer name.");
    }
    printService = getPrintSettingsService();
    printerName = printService.getDefaultPrinterName();
    printService = getPrintSettingsService();
    // INIT PRINTER
    printService.initPrintSettingsFromPrinter(printerName, settings);
    // TURN OFF DIALOGS
    settings.setPrintSilent(true);
    // HIDE PROGRESS WINDOW
    settings.setShowPrintProgress(false);
    return settings;
  }

}
