/*
 * Action listener for a newly created web component: when the event's source has load state 1 it
 * calls getCachedObject with the cache key, and it returns false in every case. The page argument
 * is not kept.
 */
package com.fenvovel.module.browsersdk;

import com.fenvovel.data.cache.ViewCache;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.ui.citizen.CitizenWebComponent;

final class CacheCleanupCallback implements EventHandler
{
  private String cacheKey;

  CacheCleanupCallback(BrowserWebLayout beBrowserLoaderPage, String string)
  {
    this.cacheKey = string;

  }

  @Override
  public final boolean handleEvent(CoreMessage other)
  {
      CitizenWebComponent uiwidget = (CitizenWebComponent) other.source;
      // load state 1
      if (uiwidget.getLoadState() == 1)
      {
        ViewCache.getInstance().getCachedObject(this.cacheKey);
      }
    return false;
  }
}
