/*
 * Shows the browser module's HTML content in a menu panel. createPanel builds panel 25002: it
 * takes a cached web component by viewCacheKey, builds the page URL with client info and screen
 * size, and either reuses the cached component or makes and loads a new one with listeners that
 * put it back in the cache. appStoreMode, set from reloadKey at creation and from sourceKey on
 * event 25002, selects restoreContent or removeContent and steers the height loaders.
 */
package com.fenvovel.module.browsersdk;

import com.fenvovel.data.cache.ViewCache;
import com.fenvovel.data.datatypes.browser.BrowserUrl;
import com.fenvovel.htmlsdk.api.HtmlSdkServiceHandler;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.preference.carmodel.CarModelHolder;
import com.fenvovel.module.preference.guidetone.GuideToneHolder;
import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.CitizenWebComponent;
import com.fenvovel.ui.citizen.TimerPanel;
import com.fenvovel.ui.frogui.widget.PopupWidget;
import com.fenvovel.util.BoxingCache;

public class BrowserWebLayout extends MenuScreen implements
	BrowserKeys {
	
  /**
   * Also read by CachingListener, which caches whichever component this field holds when its
   * message arrives.
   */
  CitizenWebComponent webView;

  /**
   * Read by the height loaders to decide whether the margin and widget offset apply.
   */
  boolean appStoreMode;
  public BrowserWebLayout(ScreenLayout layout)
  {
    super(layout);
 	
  }

  @Override
  protected int onCommand(int pressedWidgetId, CoreMessage message)
  {

    return -1;
  }

  protected final BrowserUrl getBrowserData()
  {
    // The value under mvcId53b must be a BrowserUrl, or the cast throws.
    return (BrowserUrl) this.mvcContext.getValue(mvcId53b);
   
  }

  @Override
  public ContainerWidget showTransientView(int id)
  {
    PopupWidget panelView = null;
    switch (id)
    {
      case -2147458640:
      {
        // Only panel -2147458640, the target of event 2026008, gets a list with an empty title;
        // any other id yields null.
        panelView = UiFactory.getInstance().createTitledList(0, "");
        break;
      }
      default:
        break;
    }

    return panelView;
  }

  @Override
  public boolean canPrepareModel(
			int panelId, int eventId) 
	  {
		  boolean ret = false;

			switch(eventId) 
			{
				case 1001002:
				{
					if (-2147458640 == panelId) 
					{
                      // For that panel the guide tone and car model holders are refreshed and
                      // super is skipped.
                      GuideToneHolder.getInstance().reset();
					  CarModelHolder.getInstance().refresh();
					  ret = true;
					  break;
					}
					// other panels fall through to the default handling
				}
				
				default: 
					ret = super.canPrepareModel(panelId, eventId);
			}
			return ret;
	  }
 
  @Override
  protected boolean handleEvent(int type, CommandSet data)
  {
    boolean handled = false;
    switch (type)
    {
      case 25002 :
      {
	  	if (data != null && data instanceof TimerPanel)
	  	{
			String mode = mvcContext.getString(sourceKey);
			// Any mode other than appstore or app, matched without case, leaves appStoreMode and
			// the content as they are.
			if ("appstore".equalsIgnoreCase(mode))
			{
				appStoreMode = true;
				restoreContent();
				webView.requestRedraw();
			}
			else if ("app".equalsIgnoreCase(mode))
			{
				appStoreMode = false;
				removeContent();
				webView.requestRedraw();
			}
	  		
		  	// Reload happens only when flagKey is set, whatever the mode.
		  	if (mvcContext.removeBoolean(flagKey))
	  			webView.reload();
	  	}
	  	
        // Type 25002 counts as handled even when data is not a TimerPanel.
        handled = true;
        break;
      }
    }
    return handled;
  }

  @Override
  public boolean showWidget(int i, ContainerWidget scontainerwidget)
  {
    return false;
  }

  @Override
  protected CommandSet createPanel(int id)
  {
    TimerPanel timerPanel = null;
    switch (id)
    {
    	case 25002 :
    	{
    		String mvcid = mvcContext.getString(viewCacheKey);
    		boolean reload = mvcContext.getBooleanValue(forceReloadKey);
    		timerPanel = UiFactory.getInstance().createMenuView(id);
    		webView = ViewCache.getInstance().obtainView(mvcid, 0);
  			String url = BrowserSdkModel.appendAmpersand(BrowserSdkModel
  					.appendQuestionMark(getBrowserData().toUrlString()))
  					+ "clientInfo=" + BrowserSdkModel.getEncodedTnInfo();
  			// Width takes the shorter side and height the longer, so 480x800 and 800x480 both send
  			// width=480 and height=800.
  			url += ("&width=" + Math.min(ModuleConfig.getDisplayWidth(),
  			    ModuleConfig.getDisplayHeight()));
  			url += "&height=" + Math.max(ModuleConfig.getDisplayWidth(),
  			    ModuleConfig.getDisplayHeight());
    		// the cached view is reused only for the same url, load state 2 and not stale
    		boolean isFresh = !url.equals(webView.getUrl()) ||
    				webView.getLoadState() != 2 ||
    				webView.autoReload;
    		
    		// On a forced reload the old component's history is cleared and its loading stopped
    		// before it is replaced.
    		if (reload && isFresh)
    		{
    			webView.clearHistory();
    			webView.stopLoading();
    		}
    		
    		if (isFresh)
    		{
    			int HTML_OPTIONS_CAN_EXIST = 0;
    			// A new component replaces the cached one here and reaches the cache only through
    			// CachingListener.
    			webView = UiFactory.getInstance().createDefaultForm(HTML_OPTIONS_CAN_EXIST, false);
      			webView.setServiceHandler((HtmlSdkServiceHandler)this.mvcContext);
    			webView.setActive2(true);
    			webView.setPeerVisible(false);
		  			
  	    		// The height loader sits under theme key -10000001; the reused branch installs
  	    		// ContentHeightProvider, which computes the same value.
  	    		webView.getTheme().put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new ContentHeightCalculator(this)));
  	    		
  	    		webView.loadUrl(url);
  				// Passing reload makes the listener clear history after it caches the view.
  				webView.setLayoutListener(new CachingListener(this, mvcid, reload));
  				webView.setActionListener(new CacheCleanupCallback(this, mvcid));
    		}
    		else
    		{
    			webView.setServiceHandler((HtmlSdkServiceHandler)this.mvcContext);
    			webView.setActive2(true);
    			webView.setPeerVisible(false);
    			
	    		webView.getTheme().put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new ContentHeightProvider(this)));
    		}

    		timerPanel.getTotalTimer().setBgColor(Skin.getInstance().getColor(0));
			timerPanel.getTotalTimer().addChild(webView);
	
			showMenu(timerPanel,	createDefaultMenu(1001010));
			// reloadKey sets the first mode; later 25002 events may change it through sourceKey.
			if (mvcContext.getBooleanValue(reloadKey))
			{
				appStoreMode = true;
				restoreContent();
			}
			else
			{
				appStoreMode = false;
				removeContent();
			}
			break;
		}
    	default:
    		timerPanel = null;
    		break;
    }
    return timerPanel;
  }
}
