/*
 * Replaces the navigator's module openers with screens specific to this launcher. Each override
 * binds one controller or page to the given action handler, fills a new ValueStore with the keys
 * that screen reads, and starts it. All of them use start id 3000001 except openRoutePlanning,
 * which starts with the caller's entrance. No state is kept between calls, so the openers can run
 * in any order; only onBeforeLaunch orders its own steps, resetting the config before the entry
 * exists.
 */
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
 * The class and every override are final, so no subclass can change how these screens are opened.
 */
public final class DefaultModuleLauncher extends ModuleNavigator {

    @Override
    public final void onBeforeLaunch(final ActionHandler frontController) {
        // Config is reset before StartupEntry is created, so the entry reads the reset
        // configuration. mvcId94 is always true here.
        AppContext.getInstance().getConfig().cancelAll();
        // Unlike openEntryHome, the entry here is bound to the caller's handler.
        ActivityContext container = new StartupEntry(frontController);
        ValueStore valueStore = new ValueStore();
        valueStore.putBoolean(MvcConstants.mvcId94, true);
        container.start(3000001, valueStore);
    }

    @Override
    public final void openRoutePlanning(final ActionHandler frontController, final int entrance,
            final Address startAddress, final Address endAddress,
            final Vector poiSearchResult, final boolean searchOnTheRoute, final boolean isNewRoute,
            final int calcSettingMode, final boolean isLatestDriveDirection, final boolean isOptional) {
        // Same keys as ModuleFacade.openRoutePlanning, plus isLatestDriveDirection under mvcId87.
        // A calcSettingMode of -1 leaves mvcId78 unset.
        ExtendedRoutePlanningPage page = new ExtendedRoutePlanningPage(frontController);
        // Each call builds a fresh store, so keys from an earlier planning request never carry
        // into this one.
        ValueStore value = new ValueStore();
        value.putValue(MvcConstants.mvcId24, startAddress); // old source address
        value.putValue(MvcConstants.mvcId25, endAddress); // old destination
        // address
        value.putBoolean(MvcConstants.mvcId47, searchOnTheRoute);
        value.putValue(MvcConstants.mvcId39, poiSearchResult);
        value.putBoolean(MvcConstants.mvcId67, isNewRoute);
        value.putBoolean(MvcConstants.mvcId87, isLatestDriveDirection);
        value.putBoolean(MvcConstants.mvcId99, isOptional);
        if (calcSettingMode != -1) {
            value.putInt(MvcConstants.mvcId78, calcSettingMode);
        }
        // The caller's entrance is used as the start id instead of the fixed 3000001.
        page.start(entrance, value);
    }

    @Override
    public final void openUpsell(final ActionHandler frontController, final String url,
            final boolean isOptional) {
        // Unlike ModuleFacade.openUpsell, no BrowserUrl is built here; the caller's url goes under
        // mvcId60 directly.
        ActivityContext container = new MspUpSellController(frontController);
        ValueStore valueStore = new ValueStore();
        valueStore.putValue(MvcConstants.mvcId60, url);
        valueStore.putBoolean(MvcConstants.mvcId66, isOptional);
        // 2 in secondary mode, otherwise 1, stored under mvcId93.
        int navSign = ModuleConfig.isSecondaryMode() ? 2 : 1;
        valueStore.putInt(MvcConstants.mvcId93, navSign);
        container.start(3000001, valueStore);
    }

    @Override
    public final void openLogin(final ActionHandler frontController, final boolean isOptional) {
        // Only the non-optional path switches to ExtendedLoginController; the optional path defers
        // entirely to the parent implementation.
        if (isOptional) {
            // a gate's login: the module that reads the flag and hands back 3001056 or 3001063
            super.openLogin(frontController, true);
            return;
        }
        // No store is passed, so the extended login starts without any keys, including no optional
        // flag.
        new ExtendedLoginController(frontController).start(3000001, null);
    }

    @Override
    public final void onNetworkHint(final ActionHandler frontController,
            final boolean isWifiCaused, final boolean isChinaTelecom) {
        ValueStore valueStore = new ValueStore();
        // Both flags are stored as given under mvcId88 and mvcId92.
        valueStore.putBoolean(MvcConstants.mvcId88, isWifiCaused);
        valueStore.putBoolean(MvcConstants.mvcId92, isChinaTelecom);
        // The store is filled before start is called, because the module receives it only at
        // start.
        new NetworkSettingModule(frontController).start(3000001, valueStore);
    }

    @Override
    public final void openEntryHome() {
        // The entry starts with a null handler and no store, so it gets neither a caller nor any
        // keys.
        new StartupEntry(null).start(3000001, null);
    }

    @Override
    public final void openPreference(final ActionHandler frontController) {
        // No store is passed, so OfflineMapPreferenceController reads no caller values.
        new OfflineMapPreferenceController(frontController).start(3000001, null);
    }

    @Override
    public final void onUpgradeHint(final ActionHandler frontController,
            final int upgradeLevel) {
        ActivityContext container = new UpgradeController(frontController);
        ValueStore valueStore = new ValueStore();
        // upgradeLevel is stored as given under mvcId110, with no range check.
        valueStore.putInt(MvcConstants.mvcId110, upgradeLevel);
        container.start(3000001, valueStore);
    }

    @Override
    public final void openRecommend(final ActionHandler frontController) {
        // Starts RecommendScreen with the caller's handler and no store.
        new RecommendScreen(frontController).start(3000001, null);
    }
}
