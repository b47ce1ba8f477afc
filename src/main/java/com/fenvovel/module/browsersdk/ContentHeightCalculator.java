/*
 * Computes the content height BrowserWebLayout gives a newly created web component, reading
 * appStoreMode from the page on each load.
 */
package com.fenvovel.module.browsersdk;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class ContentHeightCalculator implements ResourceLoader
{
  private BrowserWebLayout page;

  ContentHeightCalculator(BrowserWebLayout beBrowserLoaderPage)
  {
    page = beBrowserLoaderPage;
  }

  @Override
  public final Object load(EventHandler2 eventHandler)
  {
  	int height;
  	if (page.appStoreMode)
  	{
  		// Example: display 800, title bar 60, margin 100 and widget 1001007 at y 20 give 660;
  		// outside appStoreMode the result is 740.
  		height = ModuleConfig.getDisplayHeight() - ModuleConfig.getTitleBarHeight() - page.model.marginWidget.getValue() + page.content.findDescendantById(page.content, 1001007).getY();
  	}
  	else
  	{
  		height = ModuleConfig.getDisplayHeight() - ModuleConfig.getTitleBarHeight();
  	}  		
    return BoxingCache.valueOf(height);
  }

}
