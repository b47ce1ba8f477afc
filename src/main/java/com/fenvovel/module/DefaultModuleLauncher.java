package com.fenvovel.module;

import com.fenvovel.app.AppContext;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.module.entry.StartupEntry;
import com.fenvovel.module.login.ExtendedLoginController;
import com.fenvovel.module.nav.routeplanning.ExtendedRoutePlanningPage;
import com.fenvovel.module.networksetting.NetworkSettingModule;
import com.fenvovel.module.preference.OfflineMapPreferenceController;
import com.fenvovel.module.recommend.RecommendScreen;
import com.fenvovel.module.upgrade.UpgradeController;
import com.fenvovel.module.upsell.msp.MspUpSellController;
import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.mvc.ValueStore;

import java.util.Vector;

/**
 * Final launcher whose overrides swap in extended or alternative modules. All of them start with
 * id 3000001 except openRoutePlanning, which uses entrance.
 */
public final class DefaultModuleLauncher extends ModuleNavigator {

    @Override
    public final void onBeforeLaunch(final ActionHandler frontController) {
        // Config is reset before StartupEntry is created, so the entry reads the reset
        // configuration. MvcId94 is always true here.
        AppContext.getInstance().getConfig().reset();
        ActivityContext container = new StartupEntry(frontController);
        ValueStore valueStore = new ValueStore();
        valueStore.putBoolean(MvcConstants.MvcId94, true);
        container.start(3000001, valueStore);
    }

    @Override
    public final void openRoutePlanning(final ActionHandler frontController, final int entrance,
            final Address startAddress, final Address endAddress,
            final Vector poiSearchResult, final boolean searchOnTheRoute, final boolean isNewRoute,
            final int calcSettingMode, final boolean isLatestDriveDirection, final boolean isOptional) {
        // Same keys as ModuleFacade.openRoutePlanning, plus isLatestDriveDirection under MvcId87.
        // A calcSettingMode of -1 leaves MvcId78 unset.
        ExtendedRoutePlanningPage page = new ExtendedRoutePlanningPage(frontController);
        ValueStore value = new ValueStore();
        value.putValue(MvcConstants.MvcId24, startAddress); // old source address
        value.putValue(MvcConstants.MvcId25, endAddress); // old destination
        // address
        value.putBoolean(MvcConstants.MvcId47, searchOnTheRoute);
        value.putValue(MvcConstants.MvcId39, poiSearchResult);
        value.putBoolean(MvcConstants.MvcId67, isNewRoute);
        value.putBoolean(MvcConstants.MvcId87, isLatestDriveDirection);
        value.putBoolean(MvcConstants.MvcId99, isOptional);
        if (calcSettingMode != -1) {
            value.putInt(MvcConstants.MvcId78, calcSettingMode);
        }
        page.start(entrance, value);
    }

    @Override
    public final void openUpsell(final ActionHandler frontController, final String url,
            final boolean isOptional) {
        // Unlike ModuleFacade.openUpsell, no BrowserUrl is built here; the caller's url goes under
        // MvcId60 directly.
        ActivityContext container = new MspUpSellController(frontController);
        ValueStore valueStore = new ValueStore();
        valueStore.putValue(MvcConstants.MvcId60, url);
        valueStore.putBoolean(MvcConstants.MvcId66, isOptional);
        // 2 in secondary mode, otherwise 1, stored under MvcId93.
        int navSign = ModuleConfig.isSecondaryMode() ? 2 : 1;
        valueStore.putInt(MvcConstants.MvcId93, navSign);
        container.start(3000001, valueStore);
    }

    @Override
    public final void openLogin(final ActionHandler frontController, final boolean isOptional) {
        new ExtendedLoginController(frontController).start(3000001, null);
    }

    @Override
    public final void onNetworkHint(final ActionHandler frontController,
            final boolean isWifiCasued, final boolean isChinaTelecom) {
        ValueStore valueStore = new ValueStore();
        // Both flags are stored as given under MvcId88 and MvcId92.
        valueStore.putBoolean(MvcConstants.MvcId88, isWifiCasued);
        valueStore.putBoolean(MvcConstants.MvcId92, isChinaTelecom);
        new NetworkSettingModule(frontController).start(3000001, valueStore);
    }

    @Override
    public final void openEntryHome() {
        // No action handler and no value store.
        new StartupEntry(null).start(3000001, null);
    }

    @Override
    public final void openPreference(final ActionHandler frontController) {
        new OfflineMapPreferenceController(frontController).start(3000001, null);
    }

    @Override
    public final void onUpgradeHint(final ActionHandler frontController,
            final int upgradeLevel) {
        ActivityContext container = new UpgradeController(frontController);
        ValueStore valueStore = new ValueStore();
        // upgradeLevel is stored as given under MvcId110, with no range check.
        valueStore.putInt(MvcConstants.MvcId110, upgradeLevel);
        container.start(3000001, valueStore);
    }

    @Override
    public final void openRecommend(final ActionHandler frontController) {
        new RecommendScreen(frontController).start(3000001, null);
    }
}
