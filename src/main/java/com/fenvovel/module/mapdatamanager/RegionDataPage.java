/*
 * Plugs the map data manager screen into the MVC framework. It supplies a MapDataManagerPage view
 * over a new MapDataLayout, a MapDataManagerScreen controller, and a StateMachine built from
 * eventMappingTable and the static transitionTable. handleEvent runs side effects for four message
 * values, each of which appears in the third column of some transitionTable row. One of these
 * starts an AlipayController purchase built from the DownloadRequest held in valueStore.
 */
package com.fenvovel.module.mapdatamanager;

import com.fenvovel.app.AppDispatcher;
import com.fenvovel.data.datatypes.map.RegionItem;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.module.alipay.AlipayController;
import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ValueStore;
import com.fenvovel.mvc.ViewBase;

/**
 * MVC handler for the map data manager.
 * 
 */
public final class RegionDataPage extends ActionHandler implements MapDataMessages
{
    /**
     * Each row holds four ints. Values in the first column recur as third-column values of other
     * rows, linking the rows together, and -1 appears only in the fourth column.
     */
    private static int[][] transitionTable = {
            { 5, 3000001, -2147426647, 4058001 },
            { -2147426647, 2058014, -2147426624, 4058013 },
            { -2147426624, 2058014, -2147426623, -1 },
            { -2147426624, 2058006, -2147426639, 4058002 },
            { -2147426647, 2058011, -2147426625, -1 },
            { 1, 3001056, -2147426624, 4058013 },
            { 1, 3001063, -2147426629, -1 },
            { -2147426639, 2058008, -2147426628, 4058010 },
            { -2147426628, 2058009, -2147426627, -1 },
            { -2147426628, 2058004, 57004, -1 },
            { -2147426628, 2058010, -2147426626, 4058011 },
            { -2147426626, 2058002, 57003, -1 },
            { -2147426626, 2058003, -2147426646, 4058003 },
            { 1, 2058012, -2147426629, -1 },
            { -2147426646, 2058005, 57007, -1 },
            { -2147426646, 2058004, 57004, -1 },
            { 57007, 2058004, 57004, -1 },
            { -2147426636, 2058004, 57004, 4058006 },
            { 57007, 1058012, -2147426636, 4058005 },
            { 57007, 1058001, 57004, -1 },
            { 57003, 1058001, 57004, -1 },
            { 57003, 1058026, 57010, -1 },
            { 57003, 1058027, 57003, 4058004 },
            { 57003, 2058007, 57003, -1 },
            { 57010, 1058001, 57004, -1 },
            { 57004, 1058006, 57004, -1 },
            { 57004, 1058022, -2147426635, -1 },
            { 57004, 1058007, -2147426642, -1 },
            { 57004, 1058002, -2147426643, -1 },
            { 57004, 1058021, -2147426640, -1 },
            { 57004, 1058028, 57007, -1 },
            { -2147426635, 1058010, 57004, -1 },
            { -2147426643, 1058006, 57004, -1 },
            { -2147426643, 1001003, 57004, -1 },
            { -2147426643, 1058028, 57007, -1 },
            { -2147426643, 1058021, -2147426640, -1 },
            { -2147426640, 1058006, 57004, -1 },
            { -2147426640, 1001003, 57004, -1 },
            { -2147426640, 1058028, 57007, -1 },
            { -2147426640, 1058023, 57004, 4058012 },
            { 57004, 1001002, -2147426629, 4058007 },
            { 57007, 1058011, -2147426629, -1 },
            { -2147426642, 1058011, 2, -1 },
            { -2147426635, 1058011, 2, -1 },
            { 1, 2058001, 57014, -1 },
            { 57014, 1058024, -2147426633, -1 },
            { 57014, 1058025, 57017, -1 },
            { 57017, 1001001, 57014, -1 },
            { 57017, 1001003, 57014, -1 },
            { 1, 3001071, -2147426632, -1 },
            { -2147426632, 1001002, 2, -1 },
            { 1, 3001070, -2147426630, 4058008 },
            { -2147426630, 2058004, 57004, 4058009 },
            { -2147426630, 1001002, 5, 4058007 },
            { -2147426639, 1001002, -2147426629, -1 },
            { 57007, 1001002, -2147426629, -1 },
            { -2147426646, 1001002, 57007, -1 },
            { 1, 3001060, -2147426629, -1 } };

    /**
     * Initializes page.
     * 
     * @param context
     */
    public RegionDataPage(ActivityContext context)
    {
        super(context);
    }

    @Override
    protected final ViewBase createView()
    {
        MapDataLayout layout = new MapDataLayout();
        return new MapDataManagerPage(layout);
    }

    @Override
    protected final Controller createController()
    {
        return new MapDataManagerScreen();
    }

    @Override
    protected final StateMachine createStateMachine()
    {
        // eventMappingTable is not declared in this class; it comes from a supertype or the
        // implemented interface.
        return new StateMachine(eventMappingTable, transitionTable);
    }

    @Override
    protected final void handleEvent(int event, int message)
    {
        // Switches on message alone and ignores event; message values not listed do nothing.
        switch (message)
        {
        case -2147426633:
            DownloadRequest group = (DownloadRequest) valueStore.getValue(KEY_DOWNLOAD_REQUEST);
            // With no DownloadRequest stored under KEY_DOWNLOAD_REQUEST, the page closes instead
            // of starting payment.
            if (group == null)
            {
                finish();
                break;
            }

            // navigate to the screen
            AppDispatcher.enter_purchase_page();
            // The amount is the request's total size as text, e.g. a total of 2048 becomes "2048";
            // the purchase code is sent empty.
            String price = String.valueOf(group.getTotalSize());
            String name = group.regionName;
            // Copies the id of each RegionItem in order, so codes has exactly regions.size()
            // entries.
            String[] codes = new String[group.regions.size()];
            for (int i = 0; i < group.regions.size(); i++)
            {
                codes[i] = ((RegionItem) group.regions.get(i)).id;
            }

            ValueStore mvcPay = new ValueStore();
            mvcPay.putValue(MvcConstants.amountKey, String.valueOf(price));
            mvcPay.putValue(MvcConstants.purchaseCodeKey, "");
            mvcPay.putValue(MvcConstants.PAY_NAME, name);
            mvcPay.putValue(MvcConstants.purchaseItemsKey, codes);

            AlipayController pay = new AlipayController(this);
            // The controller gets this page as its owner and 3000001, the same value as the second
            // column of transitionTable's first row.
            pay.start(3000001, mvcPay);
            break;

        case -2147426629:
            // The stored entry type decides which event is posted next.
            if (valueStore.getInt(entryTypeKey) == 1)
            {
                postEvent(3001073, null);
                break;
            }
            postEvent(2001004, null);
            break;
        case -2147426627:
            ModuleFacade.getInstance().onUpgradeHint(this, 1);
            break;
        case -2147426625:
            ModuleFacade.getInstance().openLogin(this, true);
            break;
        }
    }

}
