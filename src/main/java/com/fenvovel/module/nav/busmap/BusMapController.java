/*
 * Handles the bus map's numbered commands: one loads the BusInfo passed in under BUS_INFO_KEY into
 * the shared BusRouteManager and announces it with a model event. Others move or set the selected
 * stop, pause or resume the CitizenMapController map, or tear the route down. Two commands manage
 * map layer bits kept in MiscDao settings under key 1031. The first stops to post an upsell event
 * when a wanted layer is not yet available, and otherwise logs and stores the bits. The busRoute
 * field is assigned only by the route-loading command, so the stop-selection commands need that
 * command to have run first.
 */
package com.fenvovel.module.nav.busmap;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.bus.BusInfo;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.log.mis.log.BaseMisLog;
import com.fenvovel.logger.Log2;
import com.fenvovel.module.nav.busmap.route.BusRouteManager;
import com.fenvovel.module.upsell.UpsellStatus;
import com.fenvovel.mvc.TransactionHandler;
import com.fenvovel.ui.citizen.map.CitizenMapController;
import com.fenvovel.data.serverproxy.ProxyRequest;

/**
 * The controller of the bus map view.
 */
public final class BusMapController extends TransactionHandler implements
        BusMapKeys
{
    /**
     * Route manager singleton held between commands; null until the route-loading command runs and
     * null again after teardown.
     */
    private BusRouteManager busRoute = null;

    final BusRouteManager getRoute()
    {
        return busRoute;
    }

    @Override
    protected final void handleCommand(int event)
    {
        switch (event)
        {
            case 4050001:
                busRoute = BusRouteManager.getInstance();
                // The BusInfo must have been put under BUS_INFO_KEY before this command; a missing
                // value fails at once instead of leaving the manager without a route.
                BusInfo busRouteFromCommunityView = (BusInfo) getValue(BUS_INFO_KEY);
                if (busRouteFromCommunityView == null)
                    throw new IllegalArgumentException(getClass().toString()
                            + ": bus route == null!!!!");
                busRoute.setRoute(busRouteFromCommunityView);
                // Posted only after setRoute, so handlers of this event already see the new route.
                postModelEvent(2050001);
                break;

            case 4050002:
                busRoute.selectPrevious();
                break;

            case 4050003:
                busRoute.selectNext();
                break;

            case 4050005:
                CitizenMapController.getInstance().pause();
                // The map is paused before the selection changes; the stop index comes from the
                // command's COMMAND_ID_FIRST value.
                busRoute.setSelectedIndex(getInt(COMMAND_ID_FIRST));
                break;

            case 4050006:
                // Clears the route and drops the reference, so later selection commands have no
                // route, then pauses and reactivates the citizen map.
                busRoute.clear();
                busRoute = null;
                CitizenMapController.getInstance().pause();
                CitizenMapController.getInstance().activate();
                break;

            case 4050007:
                CitizenMapController.getInstance().resume();
                break;

            case 4050008:
                CitizenMapController.getInstance().pause();
                break;

            case 4050009:
            {
                MiscDao miscDao = ((MiscDao) MiscDao.getInstance());
                int wantedLayers = getInt(COMMAND_ID_SECOND);
                // Bits already enabled, 0 when the setting is absent. Bit 1 pairs with the traffic
                // feature string, 2 with satellite and 4 with camera.
                int currentLayers = miscDao.getSettings().getInt(1031, 0);
                boolean upsellSatellite = false;
                boolean upsellCamera = false;
                boolean upsellTraffic = false;

                // A layer is an upsell candidate only when it is wanted but not yet enabled.
                // Example: current 1 and wanted 7 give traffic false, satellite true and camera
                // true.
                if ((currentLayers & 2) == 0)
                {
                    upsellSatellite = ((wantedLayers & 2) > 0);
                }
                if ((currentLayers & 4) == 0)
                {
                    upsellCamera = ((wantedLayers & 4) > 0);
                }

                if ((currentLayers & 1) == 0)
                {
                    upsellTraffic = ((wantedLayers & 1) > 0);
                }

                // Candidates are checked traffic, then camera, then satellite. The first whose
                // upsell status is 1 stores its feature name, posts the upsell event and breaks
                // out of the switch, so the settings write below is skipped. Otherwise a log entry
                // is sent if its filter allows it, and checking goes on.
                if (upsellTraffic)
                {
                    if (UpsellStatus.parseStatus("FE_MAP_LAYER_TRAFFIC") == 1)
                    {
                        putValue(KEY_UPSELL_FEATURE, "FE_MAP_LAYER_TRAFFIC");
                        postModelEvent(2001009);
                        break;
                    }
                    MisLogManager mm = MisLogManager.getInstance();
                    if (mm.getFilter().isEnabled(311)) {
                        BaseMisLog mis = mm.getHelpers().createLog(311);
                        Log2.logWithArgs(0, this
                                .getClass()
                                .getName(),
                                "process_mis_log", new Object[] {mis});
                    }
                }

                if (upsellCamera)
                {
                    if (UpsellStatus.parseStatus("FE_MAP_LAYER_CAMERA") == 1)
                    {
                        putValue(KEY_UPSELL_FEATURE, "FE_MAP_LAYER_CAMERA");
                        postModelEvent(2001009);
                        break;
                    }
                    MisLogManager mm = MisLogManager.getInstance();
                    if (mm.getFilter().isEnabled(314)) {
                        BaseMisLog mis = mm.getHelpers().createLog(314);
                        Log2.logWithArgs(0, this
                                .getClass()
                                .getName(),
                                "process_mis_log", new Object[] {mis});
                    }
                }

                if (upsellSatellite)
                {
                    if (UpsellStatus.parseStatus("FE_MAP_LAYER_SATELLITE") == 1)
                    {
                        putValue(KEY_UPSELL_FEATURE, "FE_MAP_LAYER_SATELLITE");
                        postModelEvent(2001009);
                        break;
                    }
                    MisLogManager mm = MisLogManager.getInstance();
                    if (mm.getFilter().isEnabled(310)) {
                        BaseMisLog mis = mm.getHelpers().createLog(310);
                        Log2.logWithArgs(0, this
                                .getClass()
                                .getName(),
                                "process_mis_log", new Object[] {mis});
                    }
                }

                // Reached only when no candidate triggered the upsell; the whole wanted mask is
                // saved, so layers can also be turned off here.
                miscDao.getSettings().putInt(1031, wantedLayers);
            }
            break;

            case 4050010:
            {
                int wantedLayers = getInt(COMMAND_ID_SECOND);
                String subscriptionItem = getString(KEY_UPSELL_FEATURE);
                // Adds the bit for the feature named under KEY_UPSELL_FEATURE, logs it and saves
                // the mask. Example: wanted 0 with the satellite name saves 2. An unknown or null
                // name saves the mask unchanged.
                if ("FE_MAP_LAYER_TRAFFIC".equals(subscriptionItem))
                {
                    MisLogManager mm = MisLogManager.getInstance();
                    if (mm.getFilter().isEnabled(311)) {
                        BaseMisLog mis = mm.getHelpers().createLog(311);
                        Log2.logWithArgs(0, this
                                .getClass()
                                .getName(),
                                "process_mis_log", new Object[] {mis});
                    }
                    wantedLayers = wantedLayers | 1;
                } else
                    if ("FE_MAP_LAYER_SATELLITE".equals(subscriptionItem))
                    {
                        MisLogManager mm = MisLogManager.getInstance();
                        if (mm.getFilter().isEnabled(310)) {
                            BaseMisLog mis = mm.getHelpers().createLog(310);
                            Log2.logWithArgs(0, this
                                    .getClass()
                                    .getName(),
                                    "process_mis_log", new Object[] {mis});
                        }
                        wantedLayers = wantedLayers | 2;
                    } else
                        if ("FE_MAP_LAYER_CAMERA".equals(subscriptionItem))
                        {
                            MisLogManager mm = MisLogManager.getInstance();
                            if (mm.getFilter().isEnabled(314)) {
                                BaseMisLog mis = mm.getHelpers().createLog(314);
                                Log2.logWithArgs(0, this
                                        .getClass()
                                        .getName(),
                                        "process_mis_log", new Object[] {mis});
                            }
                            wantedLayers = wantedLayers | 4;
                        }
                ((MiscDao) MiscDao.getInstance()).getSettings().putInt(1031, wantedLayers);
            }
            break;
        }
    }

    @Override
    protected final void onTransactionResult(ProxyRequest request, String responseString)
    {
    }

    @Override
    protected final void onActivate(boolean recovery)
    {
        // The map is paused and weather shown before the render-mode task is queued on the map
        // controller; the base activation runs last.
        CitizenMapController.getInstance().pause();
        CitizenMapController.getInstance().showWeather();
        BusMapRenderModeTask busMapRenderModeTask = new BusMapRenderModeTask(this);
        CitizenMapController.getInstance().post(busMapRenderModeTask);
        super.onActivate(recovery);
    }
}
