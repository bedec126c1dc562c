/*
 * Creates MozillaBrowser instances, each wrapping a new gecko15 Browser, and forwards console
 * script errors to the library's script error listeners. The static block runs once, when the
 * class loads, and does two things before any instance exists: it registers a console listener and
 * initializes the offline handler. Each constructor call registers the shared proxy configuration.
 * Script errors reported by the console service become library ScriptErrorEvents and go to the
 * listeners held by the ScriptErrorWatcher.
 */
package com.teamdev.jxbrowser.mozilla15;

import com.teamdev.jxbrowser.Browser;
import com.teamdev.jxbrowser.BrowserFactory;
import com.teamdev.jxbrowser.BrowserServices;
import com.teamdev.jxbrowser.gecko15.console.ConsoleListener;
import com.teamdev.jxbrowser.gecko15.console.ConsoleService;
import com.teamdev.jxbrowser.gecko15.console.ScriptErrorEvent;
import com.teamdev.jxbrowser.script.ScriptErrorListener;
import com.teamdev.jxbrowser.script.ScriptErrorType;
import com.teamdev.jxbrowser.script.ScriptErrorWatcher;

import java.util.List;

public final class MozillaBrowserFactory extends BrowserFactory {

  static {
    ConsoleService consoleService = ConsoleService.getInstance();
    consoleService.addConsoleListener(new DefaultConsoleListener());
    MozillaOfflineHandler.initialize();
  }

  public MozillaBrowserFactory() {
    // Runs on every construction, not once per class like the static block.
    MozillaProxyConfig.register(BrowserServices.getInstance().getProxyConfig());
  }

  protected final Browser create() {
    return new MozillaBrowser(new com.teamdev.jxbrowser.gecko15.Browser());
  }

  /**
   * Default console listener dispatches script error events to all registered listeners.
   */
  private static class DefaultConsoleListener implements ConsoleListener {

    public void actionPerformed(ScriptErrorEvent consoleEvent) {
      BrowserServices browserServices = BrowserServices.getInstance();
      ScriptErrorWatcher scriptErrorWatcher = browserServices.getScriptErrorWatcher();
      List<ScriptErrorListener> scriptErrorListeners = scriptErrorWatcher.getScriptErrorListeners();
      // Returns early when nobody listens, so no event object is built for errors nobody would
      // receive.
      if (scriptErrorListeners.isEmpty()) {
        return;
      }
      String scriptName = consoleEvent.getSourceName();
      // The console reports the line number as a non-int numeric type, and the cast narrows it to
      // int.
      int line = (int)consoleEvent.getLineNumber();
      String description = consoleEvent.getMessage();
      // Every console message is reported as ScriptErrorType.ERROR, with the watcher as the event
      // source.
      com.teamdev.jxbrowser.script.ScriptErrorEvent scriptErrorEvent =
              new com.teamdev.jxbrowser.script.ScriptErrorEvent(scriptErrorWatcher, scriptName, line, description, ScriptErrorType.ERROR);
      for (ScriptErrorListener scriptErrorListener : scriptErrorListeners) {
        scriptErrorListener.scriptErrorHappened(scriptErrorEvent);
      }
    }
  }
}
