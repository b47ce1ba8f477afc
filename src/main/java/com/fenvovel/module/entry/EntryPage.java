/*
 * Base action handler for startup pages that turns four result ids in handleEvent into navigation:
 * the address panel, a POI search, the extras browser page or a map object.
 */
package com.fenvovel.module.entry;

import com.fenvovel.app.AppContext;
import com.fenvovel.app.AppDispatcher;
import com.fenvovel.comm.Url;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.browser.BrowserUrl;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.module.alipay.AlipayTarget;
import com.fenvovel.module.browsersdk.BrowserKeys;
import com.fenvovel.module.browsersdk.BrowserPage;
import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.mvc.ValueStore;

/**
 * Base startup page. Concrete startup page should extend this one. 
 */
public abstract class EntryPage extends ActionHandler implements AlipayTarget
{
	/**
	 * <code>EntryPage<code> constructor
	 * 
	 * @param context - <i>ActivityContext</i>
	 */
	public EntryPage(ActivityContext context)
	{
		super(context);
	}
	
	@Override
	protected void handleEvent(int requestId, int resultId)
	{
		switch (resultId)
		{
			case -2147444647:
				String startPage = MiscDao.getInstance().getServerDrivenConfig().resolveValue("STARTUP_PAGE");
				// Only the exact value maps selects mode 0; any other value, including null, opens
				// the panel with mode 19.
				if ("maps".equals(startPage))
				{
					ModuleFacade.getInstance().openAddressPanel(this, 0, false, false, false);
				}
				else
				{
					ModuleFacade.getInstance().openAddressPanel(this, 19, false, false, false);
				}
				break;
			case -2147444646:
            	Address address = (Address)valueStore.getValue(KEY_ADDRESS);
            	int listIndex = valueStore.getInt(KEY_ROUTING_MODE);
            	ModuleFacade.getInstance().openPoiSearchWithIndex(this, 2, -1, -1, -1, -1, address, null, null, listIndex); 
				break;
			case -2147444645:
			    {
			        Url url = AppContext.getInstance().getConfig().getServiceLocator().getUrl("BrowserAppWorld");
			        // The path is assigned on the Url returned by the service locator before it is
			        // wrapped in a BrowserUrl.
			        url.path = "/appstore/extra/myExtras.do";
			        BrowserUrl newUrl = new BrowserUrl(url);
			        ValueStore vs = new ValueStore();
			        vs.putValue(MvcConstants.mvcId53b, newUrl);
			        vs.putBoolean(BrowserKeys.reloadKey, true);
			        // extras is the same key DismissListener uses when it stores the page back
			        // into ViewCache.
			        vs.putValue(MvcConstants.viewCacheKey, "extras");
			        
			        BrowserPage page = new BrowserPage(this);
			        page.start(3000001, vs);
			        
			        AppDispatcher.enter_more_page();
			    }
				break;
			case -2147444644:
				ModuleFacade.openMapObject(this, 0, null, null);
				break;
		}
	}
}
