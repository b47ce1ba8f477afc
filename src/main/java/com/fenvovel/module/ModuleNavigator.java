/*
 * Opens other modules' screens on request. Most methods build a screen or module around the
 * caller's ActionHandler, put their arguments into a new ValueStore under MvcConstants keys, and
 * call start with event id 3000001. Route planning is the exception: it starts with the caller's
 * pageId. Go by each method's body rather than its name: onLoginHint and openUpsellWithoutMessage
 * both start CityModule, and onCancel starts WifiSettingModule. Two methods start no screen:
 * openUpsell hands off to openLogin, and openRecommend composes an SMS.
 */
package com.fenvovel.module;

import com.fenvovel.app.android.AndroidPlatform;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.module.destination.QuickActionsPage;
import com.fenvovel.module.address.screen.AddressScreen;
import com.fenvovel.module.destination.home.WorkAddressController;
import com.fenvovel.module.ac.locationpickup.LocationPickerScreen;
import com.fenvovel.module.browsersdk.BrowserKeys;
import com.fenvovel.module.city.CityModule;
import com.fenvovel.module.entry.StartupEntry;
import com.fenvovel.module.mapdatamanager.RegionDataPage;
import com.fenvovel.module.nav.routeplanning.ExtendedRoutePlanningPage;
import com.fenvovel.module.networksetting.NetworkSettingModule;
import com.fenvovel.module.preference.OfflineMapPreferenceController;
import com.fenvovel.module.upgrade.UpgradeController;
import com.fenvovel.module.wifisetting.WifiSettingModule;
import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.mvc.ValueStore;
import com.fenvovel.res.ResourceManager;

import java.util.Vector;

/**
 * This class provide module navigation for other module
 */
public class ModuleNavigator extends ModuleFacade
{

	public ModuleNavigator()
	{
		super();
	}
	
	/**
	 * Opens the route planning module.
	 */
	@Override
	public void openRoutePlanning(ActionHandler action,int pageId, Address start,
			Address finish, Vector viaPoints, boolean fromRoutePlanning, boolean isReverse,int mode,
			boolean isRecalculate,boolean fromRouteDrivingMode)
	{		
		// Every call builds a new page and keeps no reference to it, so nothing carries over
		// between route planning requests.
		ExtendedRoutePlanningPage routePlanning = new ExtendedRoutePlanningPage(action);
		
		ValueStore paras = new ValueStore();
		paras.putValue(MvcConstants.mvcId24, start);
		paras.putValue(MvcConstants.mvcId25, finish);
		paras.putBoolean(MvcConstants.mvcId47, fromRoutePlanning);
		paras.putValue(MvcConstants.mvcId39, viaPoints);
		paras.putBoolean(MvcConstants.mvcId67, isReverse);
		paras.putBoolean(MvcConstants.mvcId87, isRecalculate);
		paras.putBoolean(MvcConstants.mvcId99, fromRouteDrivingMode);
		// A mode of -1 means "not given", so the mvcId78 key is left out. For example, mode 2 is
		// stored under mvcId78, while mode -1 leaves the page with no mode entry at all.
		if(mode != -1)
		{
		   paras.putInt(MvcConstants.mvcId78, mode);	
		}
		
		// This start uses the caller's pageId as its id, whereas every other method in this class
		// starts with 3000001.
		routePlanning.start(pageId, paras);
	}	
	
	/**
	 * Opens the location picker or the address panel.
	 */
	@Override
	public final void openAddressPanel(ActionHandler addressPanelActionHandler, int pageId,
			boolean needSetDestinationAsLastSelectedLocation,
			boolean canGoBackToDestinationForm,
			boolean fromRoutePlanning)
    {
		ActivityContext panel;
		// The flag chooses the screen: true opens LocationPickerScreen and false opens
		// QuickActionsPage. The same flag is also stored under mvcId55, so whichever screen opens
		// can read it.
		if(needSetDestinationAsLastSelectedLocation)
		{
			panel = new LocationPickerScreen(addressPanelActionHandler);
		}
		else
		{
			panel = new QuickActionsPage(addressPanelActionHandler);
		}
		ValueStore val = new ValueStore();
		// Since start here always uses 3000001, the caller's pageId travels as a value under
		// mvcId11 instead.
		val.putInt(MvcConstants.mvcId11, pageId);
		val.putBoolean(MvcConstants.mvcId55, needSetDestinationAsLastSelectedLocation);
		val.putBoolean(MvcConstants.mvcId59, canGoBackToDestinationForm);
		val.putBoolean(MvcConstants.mvcId76, fromRoutePlanning);
		panel.start(3000001, val);
	}
	
	@Override
	public void openUpsell(ActionHandler controller, String hintString, boolean goBack)
	{
		// hintString and goBack are ignored; the call only forwards the controller to openLogin
		// with true.
		this.openLogin(controller, true);
	}
	
	/**
	 * Opens the city module.
	 */
	@Override
	public final void onLoginHint(ActionHandler controller, boolean needShowMsg,
			String msg)
    {
		ActivityContext cityModule = new CityModule(controller);
		ValueStore paras = new ValueStore();
		// mvcId55 carries needShowMsg here but a different flag in openAddressPanel; each screen
		// gets its own ValueStore, so the two uses never meet. The message itself goes under
		// BrowserKeys.provinceKey.
		paras.putBoolean(MvcConstants.mvcId55, needShowMsg);
		paras.putValue(BrowserKeys.provinceKey, msg);
		cityModule.start(3000001, paras);
    }
	
	@Override
	public void onNetworkHint(ActionHandler actionHandler, boolean needShowOfflineWarning, boolean forceEnableCheckBox)
	{
		ActivityContext networkModule = new NetworkSettingModule(actionHandler);
		ValueStore paras = new ValueStore();
		paras.putBoolean(MvcConstants.mvcId88, needShowOfflineWarning);
		paras.putBoolean(MvcConstants.mvcId92, forceEnableCheckBox);
		networkModule.start(3000001, paras);
	}
	
	@Override
	public void openEntryHome()
	{
		ValueStore paras = null;
		// StartupEntry is started with no handler and a null ValueStore.
		new StartupEntry(null).start(3000001, paras);
	}
	
	@Override
	public void openPreference(ActionHandler actionHandler)
	{
		ActivityContext preferenceController = new OfflineMapPreferenceController(actionHandler);
		// The preference controller is started with no parameters.
		preferenceController.start(3000001, null);
	}
	
	@Override
	public final void openHome(ActionHandler actionHandler, int homeStyle)
    {
		// Despite the variable name, this starts WorkAddressController, with homeStyle stored
		// under mvcId54.
		ActivityContext preferenceController = new WorkAddressController(actionHandler);
		
		ValueStore paras = new ValueStore();
		paras.putInt(MvcConstants.mvcId54, homeStyle);
		preferenceController.start(3000001, paras);
    }
	
	@Override
	public final void onSettingsChanged(ActionHandler actionHandler, boolean isCreateDestModule)
	{
		ActivityContext addressScreen = new AddressScreen(actionHandler);
		
		ValueStore paras = new ValueStore();
		// isCreateDestModule is passed to AddressScreen under mvcId73.
		paras.putBoolean(MvcConstants.mvcId73, isCreateDestModule);
		addressScreen.start(3000001, paras);
	}
	
	@Override
	public void onUpgradeHint(ActionHandler actionHandler, int styleForReg)
    {
		ActivityContext upgradeController = new UpgradeController(actionHandler);
		ValueStore paras = new ValueStore();
		// styleForReg is passed to UpgradeController under mvcId110.
		paras.putInt(MvcConstants.mvcId110, styleForReg);
		upgradeController.start(3000001, paras);
    }

	/**
	 * Opens the city module without parameters.
	 */
	@Override
	public final void openUpsellWithoutMessage(ActionHandler controller)
    {			
		ActivityContext cityController = new CityModule(controller);
		// This opens the same CityModule as onLoginHint, but with null parameters, so neither the
		// message flag nor the message is set.
		cityController.start(3000001, null);
	}
	
	/**
	 * Opens the map data manager page.
	 */
	@Override
	public final void onRecommendHint(ActionHandler controller, int styleForReg)
    {
		ActivityContext provider = new RegionDataPage(controller);
		
		ValueStore paras = new ValueStore();
		// styleForReg is passed to RegionDataPage under mvcId101.
		paras.putInt(MvcConstants.mvcId101, styleForReg);
		provider.start(3000001, paras);
	}
	
	@Override
	public void openRecommend(ActionHandler controller)
	{
		// Looks up string 50047 in the "share" bundle and hands it to composeSms with a null
		// recipient. The controller argument is not used and no screen is started.
		String shareString = ResourceManager.getInstance().getStringSource().getString(50047, "share");
		AndroidPlatform.getInstance().composeSms((String) null,shareString);
	}
	
	/**
	 * Opens the wifi setting module.
	 */
	@Override
	public final void onCancel(ActionHandler controller)
	{
		ActivityContext provider = new WifiSettingModule(controller);
		ValueStore paras = new ValueStore();
		// Passes an empty ValueStore rather than null.
		provider.start(3000001, paras);
	}
}
