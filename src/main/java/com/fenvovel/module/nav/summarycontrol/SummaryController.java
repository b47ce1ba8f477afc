/*
 * Coordinates the route summary step as a table-driven state machine that opens child flows.
 * createStateMachine pairs the shared eventMappingTable with actionTable, and handleEvent receives
 * the action code that a matched row yields. Three actions copy the route inputs held in this
 * controller's valueStore into a new ValueStore and start RouteSummaryController, MapModule or
 * TrafficController with this controller as parent. The other actions re-post an event or release
 * the context kept under mvcId45. The view is SummaryAdapter or LegacySummaryAdapter, chosen by
 * ModuleConfig.useNewLayout and each given a new SummaryModel.
 */
package com.fenvovel.module.nav.summarycontrol;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.alipay.AlipayTarget;
import com.fenvovel.module.map.MapModule;
import com.fenvovel.module.nav.RouteSource;
import com.fenvovel.module.nav.routesummary.RouteSummaryController;
import com.fenvovel.module.nav.traffic.TrafficController;
import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ValueStore;
import com.fenvovel.mvc.ViewBase;

public final class SummaryController extends ActionHandler implements AlipayTarget
{
    public SummaryController(ActivityContext parent)
    {
        super(parent);
    }

    @Override
    protected final ViewBase createView()
    {
        if (ModuleConfig.useNewLayout)
        {
            return new SummaryAdapter(new SummaryModel());
        }
        else
        {
            return new LegacySummaryAdapter(new SummaryModel());
        }
    }

    /**
     * SummaryPanel is the controller; its command ids 4038001 and 4038002 are the values in the
     * last column of actionTable.
     */
    @Override
    protected final Controller createController()
    {
        return new SummaryPanel();
    }

    /**
     * Rows are linked through their codes. The 3001015 row yields action -2147446643 and command
     * 4038001, and SummaryPanel answers that command with model event 2038001 or 2038002.
     * -2147446643 is also the state of the two rows keyed on those events, which lead to action
     * -2147446642 or 5.
     */
    @Override
    protected final StateMachine createStateMachine()
    {
        return new StateMachine(eventMappingTable, actionTable);
    }

    // rows: state, event, action, next state
    private static final int[][] actionTable =
    {
        {1,3001009,-2147446647,4038002},
        {1,3001010,-2147446646,4038002},
        {1,3001008,-2147446645,4038002},
        {1,3001015,-2147446643,4038001},
        {-2147446643,2038001,-2147446642,-1},
        {-2147446643,2038002,5,-1},
        {1,3001004,-2147446644,-1},
        {1,3001013,-2147446641,-1}
    };

    @Override
    protected final void handleEvent(final int sourceId, final int eventId)
    {
        switch (eventId)
        {
            // Passes origin, destination, requester and the four flags through unchanged under the
            // same keys, then starts RouteSummaryController with 3000001.
            case -2147446647:
            {
                Address destinationAddress = (Address)valueStore.getValue(mvcId25);
                Address originAddress = (Address)valueStore.getValue(mvcId24);
                RouteSource requester = (RouteSource)valueStore.getValue(mvcId37);
                boolean forCurrentLocation = valueStore.getBooleanValue(mvcId36);
                int fromSummary = valueStore.getInt(mvcId40);
                boolean fromVoiceAssist = valueStore.getBooleanValue(mvcId47);
                int voiceProcessFlag = valueStore.getInt(mvcId11);

                ValueStore vs = new ValueStore();
                vs.putValue(MvcConstants.mvcId24, originAddress);
                vs.putValue(MvcConstants.mvcId25, destinationAddress);
                vs.putValue(MvcConstants.mvcId37, requester);
                vs.putBoolean(MvcConstants.mvcId36, forCurrentLocation);
                vs.putInt(MvcConstants.mvcId40, fromSummary);
                vs.putBoolean(MvcConstants.mvcId47, fromVoiceAssist);
                vs.putInt(MvcConstants.mvcId11, voiceProcessFlag);
                new RouteSummaryController(this).start(3000001, vs);
                break;
            }
            // Opens MapModule with 3001010, the same id as the event that selects this action.
            // Origin and destination are not forwarded; only the requester, the flags and mvcId48
            // set to 6 are.
            case -2147446646:
            {
                RouteSource requester = (RouteSource)valueStore.getValue(mvcId37);
                boolean fromVoiceAssist = valueStore.getBooleanValue(mvcId47);
                boolean forCurrentLocation = valueStore.getBooleanValue(mvcId36);
                int voiceProcessFlag = valueStore.getInt(mvcId11);

                ValueStore vs = new ValueStore();
                vs.putInt(MvcConstants.mvcId48, 6);
                vs.putValue(MvcConstants.mvcId37, requester);
                vs.putBoolean(MvcConstants.mvcId47, fromVoiceAssist);
                vs.putBoolean(MvcConstants.mvcId36, forCurrentLocation);
                vs.putInt(MvcConstants.mvcId11, voiceProcessFlag);
                new MapModule(this).start(3001010, vs);
                break;
            }
            // Adds the RouteManager's current route id under mvcId28 to the usual inputs. 3000001
            // is the event on which TrafficController's routeTable has its state-5 row.
            case -2147446645:
            {
                RouteSource requester = (RouteSource)valueStore.getValue(mvcId37);
                int routeId = RouteManager.getInstance().getCurrentId();
                Address origin = (Address)valueStore.getValue(MvcConstants.mvcId24);
                Address destination = (Address)valueStore.getValue(MvcConstants.mvcId25);
                boolean fromVoiceAssist = valueStore.getBooleanValue(mvcId47);
                boolean forCurrentLocation = valueStore.getBooleanValue(mvcId36);
                int voiceProcessFlag = valueStore.getInt(mvcId11);

                ValueStore vs = new ValueStore();
                vs.putInt(MvcConstants.mvcId28, routeId);
                vs.putValue(MvcConstants.mvcId37, requester);
                vs.putValue(MvcConstants.mvcId24, origin);
                vs.putValue(MvcConstants.mvcId25, destination);
                vs.putBoolean(MvcConstants.mvcId47, fromVoiceAssist);
                vs.putBoolean(MvcConstants.mvcId36, forCurrentLocation);
                vs.putInt(MvcConstants.mvcId11, voiceProcessFlag);
                new TrafficController(this).start(3000001, vs);
                break;
            }
            // Re-posts 3001004, the event that selected this action, with no data attached.
            case -2147446644:
            {
                postEvent(3001004, null);
                break;
            }
            case -2147446642:
            {
                // removeValue clears the key before release, so the store never holds a released
                // context; an empty key is skipped.
                ActivityContext confirmView = (ActivityContext)valueStore.removeValue(mvcId45);
                if (confirmView != null)
                {
                    confirmView.release();
                }
                break;
            }
            // Forwards 3001013 carrying only the mvcId40 value copied from this controller's
            // store.
            case -2147446641:
            {
                ValueStore view = new ValueStore();
                view.putInt(mvcId40, valueStore.getInt( mvcId40));
                postEvent(3001013, view);
                break;
            }
            default:
                break;
        }
    }
}
