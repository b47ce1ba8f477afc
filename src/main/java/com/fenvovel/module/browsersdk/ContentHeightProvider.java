/*
 * Computes the content height for a reused cached web component, with the same formula as
 * ContentHeightCalculator and appStoreMode read on each load.
 */
package com.fenvovel.module.browsersdk;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class ContentHeightProvider implements ResourceLoader
{
  private BrowserWebLayout page;

  ContentHeightProvider(BrowserWebLayout beBrowserLoaderPage)
  {
    page = beBrowserLoaderPage;
  }

  @Override
  public final Object load(EventHandler2 eventHandler)
  {
	  int height;
  	if (page.appStoreMode)
  	{
  		// The widget with id 1001007 must exist under page.content here; for example 800 - 60 -
  		// 100 + 20 gives 660.
  		height = ModuleConfig.getDisplayHeight() - ModuleConfig.getTitleBarHeight() - page.model.marginWidget.getValue() + page.content.findDescendantById(page.content, 1001007).getY();
  	}
  	else
  	{
  		height = ModuleConfig.getDisplayHeight() - ModuleConfig.getTitleBarHeight();
  	}
    return BoxingCache.valueOf(height);
  }

}
