/*
 * Clears the cache through the static SafariEngine.removeAllCachedResponses call, which is not
 * tied to any browser instance.
 */
package com.teamdev.jxbrowser.safari;

import com.teamdev.jxbrowser.cache.CacheStorage;
import com.teamdev.jxbrowser.webkit.SafariEngine;

/**
 * Safari cache storage implementation.
 */
public class SafariCacheStorage extends CacheStorage {

  @Override
  public void clearCache() {
    SafariEngine.removeAllCachedResponses();
  }
}
