/*
 * Assembles the upsell screen. The view is an UpsellWebPage when ModuleConfig.webViewSupported is
 * true and an inert UpsellNullView otherwise. The controller is an UpsellPopup, and a StateMachine
 * is built from actionTable. handleEvent reacts to a single value by forwarding the launch
 * parameter.
 */
package com.fenvovel.module.upsell;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.browsersdk.BrowserPage;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ValueStore;
import com.fenvovel.mvc.ViewBase;

public final class UpsellController extends BrowserPage
    implements UpsellPage
{

    public UpsellController(ActivityContext activitycontext)
    {
        super(activitycontext);
    }

    @Override
    protected final ViewBase createView()
    {
        // Both branches get a fresh UpsellEmptyModel, which resolves every layout key to null.
        if (ModuleConfig.webViewSupported)
        {
            return new UpsellWebPage(new UpsellEmptyModel());
        } else
        {
            return new UpsellNullView(new UpsellEmptyModel());
        }
    }

    @Override
    public final void handleEvent(int i, int j)
    {
        // Only j is tested and i is ignored; any other value has no effect. -2147458639 is the
        // third-column id of the table's row for 2026011.
        switch (j)
        {
        case -2147458639:
        {
            // A new store carries just the launch parameter, copied from this page's own
            // valueStore, into event 3001043.
            ValueStore valuestore = new ValueStore();
            valuestore.putValue(launchParamKey, valueStore.getValue(launchParamKey));
            postEvent(3001043, valuestore);
            break;
        }

        default:
            break;
        }
    }

    @Override
    protected final Controller createController()
    {
        return new UpsellPopup();
    }

    @Override
    protected final StateMachine createStateMachine()
    {
        return new StateMachine(eventMappingTable, actionTable);
    }

    /**
     * Each row holds four ints. In the first and third columns, 12001 is the id
     * UpsellWebPage.createPanel builds its page for, and -2147458640 is the id its
     * showTransientView answers. The last column is -1 or a command: 4013001 is handled by
     * UpsellPopup, whose 2013001 then matches the row {12001, 2013001, 2, -1}.
     */
    private static final int actionTable[][] = {
        {
            5, 3000001, -2147458647, 4026001
        }, {
            -2147458647, 2026001, 12001, -1
        }, {
            1, 2026008, -2147458640, -1
        }, {
            -2147458640, 1001002, -2147458640, -1
        }, {
            -2147458640, 1001003, -2147458640, -1
        }, {
            -2147458640, 2026009, 2, -1
        }, {
            1, 2026010, 5, -1
        }, {
            1, 2026011, -2147458639, -1
        }, {
            12001, 1001002, 12001, 4013001
        }, {
            12001, 2026014, 12001, 4013001
        }, {
            12001, 2013001, 2, -1
        }
    };
}
