/*
 * Clears the browser cache by creating a new gecko15 CacheService and asking it to clear all
 * entries.
 */
package com.teamdev.jxbrowser.mozilla15;

import com.teamdev.jxbrowser.cache.CacheStorage;
import com.teamdev.jxbrowser.gecko15.cache.CacheService;

public class MozillaCacheStorage extends CacheStorage {

  @Override
  public void clearCache() {
    CacheService cacheService = new CacheService();
    cacheService.clearAll();
  }
}
