/*
 * Drives the browser module as an action handler: it builds the view, a BrowserSdkModel controller
 * and a state machine from the shared event mapping and the route table below. Model tasks post
 * event ids, the route table turns them into target ids, and handleEvent switches on those ids to
 * open other modules with values read from the value store. Which view is built depends on
 * ModuleConfig.htmlEnabled.
 */
package com.fenvovel.module.browsersdk;

import com.fenvovel.app.AppDispatcher;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.log.mis.helper.PoiLogHelper;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.module.locatefamily.LocateFamilyScreen;
import com.fenvovel.module.poi.PoiResultSet;
import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ValueStore;
import com.fenvovel.mvc.ViewBase;
import com.fenvovel.nav.Navigation;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.GraphicsFactory;

/**
 * Each route table row holds four ints; the third entry is a target that handleEvent switches on,
 * so for example event 2026004 leads to -2147458643 and the route overview, and 2026020 leads to
 * 25017 and login.
 */
public class BrowserPage extends ActionHandler implements BrowserKeys
{
  // state transitions of the browser module
  private static final int[][] routeTable =
      {
          {5, 3000001, -2147458647, 4026001},
          {-2147458647, 2026001, 25002, -1},
          {1, 2026002, -2147458645, -1},
          {1, 2026003, -2147458644, -1},
          {1, 2026004, -2147458643, -1},
          {1, 2026005, 25002, -1},
          {1, 2026006, -2147458642, -1},
          {1, 2026007, -2147458641, -1},
          {1, 2026010, 5, -1},
          {-2147458645, 3001028, 2, 4026002},
          {1, 2026008, -2147458640, -1},
          {-2147458640, 2026009, 2, -1},
          {1, 2026012, -2147458638, -1},
          {1, 2026013, -2147458637, -1},
          {1, 2026015, -2147458636, -1},
          {1, 2026016, -2147458635, -1},
          {1, 2026017, -2147458634, -1},
          {1, 2026018, -2147458632, -1},
          {-2147458632, 3001028, 2, 4026003},
          {1, 2026019, 1, 4026004},
          {1, 2026020, 25017, -1},
          {1, 2026021, -2147458630, -1},
          {25017, 3001056, 25002, 4026005},
          {25017, 3001063, 25002, 4026005}
      };

  public BrowserPage(
      ActivityContext mvcContext)
  {
    super(mvcContext);
    ((DisplayCanvas) GraphicsFactory.instance).setBacklight(-1);
  }

  @Override
  protected ViewBase createView()
  {
		// Both layouts get their own BrowserSizeSource, so either one reads the same height
		// percentages.
		return ModuleConfig.htmlEnabled ? 
		new BrowserWebLayout(new BrowserSizeSource()) : 
		new NullBrowserLayout(new BrowserSizeSource());
  }

  @Override
  public void handleEvent(
      int eventId,
      int param)
  {
    // The switch reads param and never eventId.
    switch (param)
    {
    case -2147458645 :
    {// location selection
      ModuleFacade.getInstance().openAddressPanel(this, 9, true, true, false);
    }
      break;

    case -2147458644 :
    {// show on map
      PoiResultSet poiResultSet = (PoiResultSet) valueStore
          .getValue(poiResultsKey);
      // With stored POI results the map opens on that list at the selected index, with POI logging
      // turned off first.
      if (poiResultSet != null)
      {// result set not null
        int index = valueStore.getInt(KEY_SELECTED_INDEX);
        String caption = valueStore.getString(captionKey);
        PoiLogHelper.getInstance().setEnabled(false);
        ModuleFacade.openMapPoi(this, 3, poiResultSet, caption, index);
      }
      else
      {// result set is null
        // Without results the map shows the single address under addressKey with the same caption.
        ModuleFacade.openMapObject(this, 100001, (Address) valueStore.getValue(addressKey), valueStore.getString(captionKey));
      }
    }
      break;

    case -2147458643 :
    {// show route
      Address startPoint = (Address) valueStore.getValue(searchAddressKey);
      Address endPoint = (Address) valueStore.getValue(stopKey);
      boolean hasActiveSession = Navigation.getInstance().isWorkerAlive();

      if (startPoint == null)
      {
            ModuleFacade.openRouteOverview(this, null,
                endPoint, valueStore.removeVector(routeVectorKey),
                hasActiveSession, false);
      }
      else
      {
        ModuleFacade.openRouteOverview(this, startPoint,
              endPoint, valueStore.removeVector(routeVectorKey),
              hasActiveSession, false);
      }
    }
      break;

    case -2147458642 :
    {// address list
      ModuleFacade.getInstance().openAddressDefault(this, (Address) valueStore.getValue(addressKey));
    }
      break;

    case -2147458641 :
    {// show route poi result
      // The POI search reuses KEY_SELECTED_INDEX and the address under addressKey; the other
      // arguments are fixed.
      ModuleFacade.getInstance().openPoiSearchSimple(this,
          valueStore.getInt(KEY_SELECTED_INDEX), 5, -1, -1, -1,
          (Address) valueStore.getValue(addressKey), null, null);
    }
      break;

    case -2147458638 :
    {
      // The announcement entry is recorded before the page opens the URL held under titleKey, not
      // a title.
      AppDispatcher.enter_announcement();
      ModuleFacade.openBrowserUrl(this, (String) valueStore.getValue(titleKey));
    }
      break;

    case -2147458637 :
    {
      ModuleFacade.getInstance().openPreference(this);
    }
      break;

    case -2147458636 :
    {
      // The family screen starts with event 3000001, the same event the route table's first row
      // uses.
      new LocateFamilyScreen(this).start(3000001, null);
    }
      break;
    case -2147458635 :
    {
      ModuleFacade.getInstance().openRecommend(this);
      // Only this case releases the page after opening another module.
      this.release();
    }
      break;
    case -2147458634 :
    {
      ModuleFacade.openFeedback(this, false);
    }
      break;
    case -2147458632 :
    {
      // The province stored by ProvinceCallback, if any, goes with the login hint.
      String province = valueStore.getString(provinceKey);
			ModuleFacade.getInstance().onLoginHint(this, true, province);
    }
      break;
    case -2147458630 :
    {// launch offline map
      AppDispatcher.enter_offline_map_from_browser();
      ModuleFacade.getInstance().onRecommendHint(this, 0);
    }
      break;
    case 5 :
    {
      // Hands the auth flag back to the parent context: a fresh store holds only that flag, so
      // putAll changes no other parent value; without a parent the flag is not removed and stays
      // here.
      ActivityContext sourceContext = this.getParent();

      if (sourceContext != null)
      {
        ValueStore vs = new ValueStore();
        vs.putBoolean(authFlagKey, valueStore
            .removeBoolean(authFlagKey));
        sourceContext.getValues().putAll(
            vs);
      }
    }
      break;
    case 25017 :
    {
      // Reached when AddressCaptureTask finds no login; the route table then sends events 3001056
      // and 3001063 from here to 25002.
      ModuleFacade.getInstance().openLogin(this, true);
    }
      break;
    default :
      break;
    }
  }

  @Override
  protected Controller createController()
  {
    // Each page gets a new BrowserSdkModel, whose postModelEvent the tasks in this package call.
    return new BrowserSdkModel();
  }

  @Override
  protected StateMachine createStateMachine()
  {
    return new StateMachine(eventMappingTable,
        routeTable);
  }

}
