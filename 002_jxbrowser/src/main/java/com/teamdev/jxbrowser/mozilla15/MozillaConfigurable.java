/*
 * Holds the feature switches for one gecko15 browser and applies them to it as a
 * BrowserPreferences object. Only images, JavaScript and plugins can be changed. Each of these
 * maps to a changer that flips one preference, and after the change the whole preference set is
 * reapplied to the browser. Construction, and any later enabling of plugins, writes the running
 * Java specification version into the plugin.scan.SunJRE preference on the XPCOM thread. A static
 * flag, separate from any instance, records whether offline mode may be turned on automatically.
 */
package com.teamdev.jxbrowser.mozilla15;

import com.teamdev.jxbrowser.Configurable;
import com.teamdev.jxbrowser.Feature;
import com.teamdev.jxbrowser.gecko15.Browser;
import com.teamdev.jxbrowser.gecko15.BrowserPreferences;
import com.teamdev.jxbrowser.gecko15.xpcom.XPCOM;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsIPrefService;

import java.util.EnumMap;
import java.util.Map;

/**
 * Implementation of configurable features for Mozilla based browser.
 */
public class MozillaConfigurable implements Configurable {

  /**
   * Shared by all instances; it starts true and is read and written only through the two static
   * methods below.
   */
  private static boolean autoEnableOfflineMode = true;

  public static boolean canAutoEnableOfflineMode() {
    return autoEnableOfflineMode;
  }

  public static void setAutoEnableOfflineMode(boolean value) {
    autoEnableOfflineMode = value;
  }

  private final Browser browser;
  private final BrowserPreferences preferences;

  private final Map<Feature, FeatureStateChanger> featureChangers;

  MozillaConfigurable(Browser browser) {
    this.browser = browser;

    // Starts with everything allowed at zoom 1.0; these values stay local until a feature change
    // sends them to the browser with setPreferences.
    preferences = new BrowserPreferences();
    preferences.setAllowAuthentication(true);
    preferences.setAllowImages(true);
    preferences.setAllowJavascript(true);
    preferences.setAllowMetaRedirects(true);
    preferences.setAllowPlugins(true);
    preferences.setAllowSubFrames(true);
    preferences.setZoom(1.0f);

    // Any Feature not put into this map is ignored by setFeatureState.
    featureChangers = new EnumMap<Feature, FeatureStateChanger>(Feature.class);
    featureChangers.put(Feature.DOWNLOAD_IMAGES, new ImagesStateChanger());
    featureChangers.put(Feature.JAVASCRIPT, new JavascriptStateChanger());
    featureChangers.put(Feature.PLUGINS, new PluginsStateChanger());

    updatePluginScan();
  }

  public void disableFeature(Feature feature) {
    setFeatureState(feature, false);
  }

  public void enableFeature(Feature feature) {
    setFeatureState(feature, true);
    // Only enabling plugins rescans; disabling them leaves the scan preference as it is.
    if (Feature.PLUGINS == feature) {
      updatePluginScan();
    }
  }

  private void updatePluginScan() {
    XPCOM.invokeAndWait(new Runnable() {
      public void run() {
        nsIPrefService prefService = (nsIPrefService)XPCOM.getService("@mozilla.org/preferences-service;1", nsIPrefService.class);
        // The value is the JVM's java.specification.version system property, written as a string
        // preference under the plugin.scan. branch.
        prefService.getBranch("plugin.scan.").setCharPref("SunJRE", System.getProperty("java.specification.version"));
      }
    });
  }

  /**
   * Builds a fresh map from the preference object on every call, so it always has exactly these
   * three keys, and edits to it do not reach the browser.
   */
  public Map<Feature, Boolean> getFeatures() {
    Map<Feature, Boolean> map = new EnumMap<Feature, Boolean>(Feature.class);
    map.put(Feature.DOWNLOAD_IMAGES, preferences.isAllowImages());
    map.put(Feature.JAVASCRIPT, preferences.isAllowJavascript());
    map.put(Feature.PLUGINS, preferences.isAllowPlugins());
    return map;
  }

  public void setFeatures(Map<Feature, Boolean> features) {
    // Each entry goes through setFeatureState, so the browser receives setPreferences once for
    // every supported entry rather than once for the whole map.
    for (Feature feature : features.keySet()) {
      Boolean state = features.get(feature);
      setFeatureState(feature, state);
    }
  }

  /**
   * The changer alters the shared preference object and then the complete set is reapplied, so
   * earlier changes to other features are sent again as well.
   */
  private void setFeatureState(Feature feature, boolean state) {
    if (featureChangers.containsKey(feature)) {
      FeatureStateChanger changer = featureChangers.get(feature);
      changer.change(state);
      browser.setPreferences(preferences);
    }
  }

  /**
   * Interface for all inner feature state changers.
   */
  private static interface FeatureStateChanger {

    void change(boolean state);
  }

  /**
   * Enables / disables "Images" feature.
   */
  private class ImagesStateChanger implements FeatureStateChanger {

    public void change(boolean state) {
      preferences.setAllowImages(state);
    }
  }

  /**
   * Enables / disables "Javascript" feature.
   */
  private class JavascriptStateChanger implements FeatureStateChanger {

    public void change(boolean state) {
      preferences.setAllowJavascript(state);
    }
  }

  /**
   * Enables / disables "Plugin" feature.
   */
  private class PluginsStateChanger implements FeatureStateChanger {

    public void change(boolean state) {
      preferences.setAllowPlugins(state);
    }
  }
}
