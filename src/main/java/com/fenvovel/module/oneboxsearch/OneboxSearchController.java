/*
 * Runs the onebox search screen as a table-driven state machine built from eventMappingTable and
 * the transitions rows. handleEvent switches on ids that appear as target states in those rows and
 * runs the matching action. Most actions read results, addresses and search parameters from the
 * shared valueStore. They then either post them onward in a fresh ValueStore as events 3001027,
 * 3001028 or 3001053, or open another module through ModuleFacade. createView supplies the screen
 * wrapping a OneboxSearchLayout, and createController supplies the paired controller.
 */
package com.fenvovel.module.oneboxsearch;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.datatypes.nav.RouteCursor;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.module.map.MapModule;
import com.fenvovel.module.poi.PoiResultSet;
import com.fenvovel.module.poi.result.PoiResultController;
import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ValueStore;
import com.fenvovel.mvc.ViewBase;

public final class OneboxSearchController extends ActionHandler implements OneBoxCommandIds {

	public OneboxSearchController(ActivityContext activity) {
		super(activity);
	}

	@Override
	protected final ViewBase createView() {
		OneboxSearchLayout oneboxLayout = new OneboxSearchLayout();
		OneBoxSearchScreen screen = new OneBoxSearchScreen(oneboxLayout);
		return screen;
	}
	@Override
	protected final void handleEvent(int groupId,int type) {
		// Each case value is a target state in transitions: for example, state 32001 on event
		// 1033001 leads to -2147451646. Target ids with no case here, such as -2147451636 or
		// -2147451634, run nothing in this method.
		switch (type) {
		// Hands the stored address onward as event 3001028. When no address is stored, the
		// ValueStore is posted empty instead of carrying a null entry.
		case -2147451646: {
			Address address = (Address) valueStore.getValue(KEY_ADDRESS);
			ValueStore output = new ValueStore();

			if ( address != null ){
				output.putValue(KEY_ADDRESS, address);
			}

			postEvent(3001028, output);

			break;
		}
		case -2147451643: {
			// Confirms one result. The stored index becomes the result set's selection before any
			// item is read, so later readers of the set see the same choice.
			int selectedIndex = valueStore.getInt(KEY_SELECTED_INDEX);

			// KEY_POI_RESULT_SET must hold a PoiResultSet in this state, since setSelectedIndex is
			// called on it without a null check.
			PoiResultSet results = (PoiResultSet) valueStore.getValue(KEY_POI_RESULT_SET);
			results.setSelectedIndex(selectedIndex);

			// Origin module 2 opens the chosen item directly as a map object of kind 8, with the
			// search string as its alternative name. Every other origin gets the address back
			// through event 3001028.
			if( valueStore.getInt(KEY_ORIGIN_MODULE) == 2){
				String alternativeName = valueStore.getString(MvcConstants.KEY_SEARCH_STRING);
				ModuleFacade.openMapObject(this,
						8,
						results.getItem(selectedIndex), alternativeName);
			}else{
				ValueStore output = new ValueStore();
				Address address = results.getItem(results.getSelectedIndex());
				output.putValue(KEY_ADDRESS, address);

				// Origin 16 receives only the address; all other origins also receive the search
				// string.
				if (valueStore.getInt(KEY_ORIGIN_MODULE) != 16) {
					String alternativeName = valueStore.getString(MvcConstants.KEY_SEARCH_STRING);
					output.putValue(MvcConstants.KEY_SEARCH_STRING, alternativeName);
				}

				postEvent(3001028, output);
			}
			break;
		}
		case -2147451642: {
			// Shows the result list, either by refreshing an already open PoiResultController or
			// by opening a new one.
			boolean b = hasActivityNamed(PoiResultController.class.getName());
			boolean viaAddress = valueStore.getBooleanValue(KEY_VIA_ADDRESS);
			// Reuse happens only when such an activity exists and the search is not via an
			// address. The current results, address, search text, token, waypoint 1, item count
			// and search type are then posted as 3001027 with KEY_FORCE_FLUSH set to true.
			if (!viaAddress && b) {
				PoiResultSet searchResultSet = (PoiResultSet) valueStore
						.getValue(KEY_POI_RESULT_SET);
				ValueStore output = new ValueStore();
				output.putValue(KEY_POI_RESULT_SET, searchResultSet);
				output.putValue(KEY_ADDRESS, valueStore.getValue(KEY_ADDRESS));
				output.putValue(KEY_SEARCH_STRING, valueStore.getValue(KEY_SEARCH_STRING));
				output.putValue(KEY_SEARCH_TOKEN, valueStore.getValue(KEY_SEARCH_TOKEN));
				output.putValue(KEY_ADDRESS_WP1,
						valueStore.getValue(KEY_ADDRESS_WP1));
				output.putValue(KEY_LOAD_ITEMS, valueStore.getValue(KEY_LOAD_ITEMS));
				output.putBoolean(KEY_FORCE_FLUSH, true);
				output.putInt(KEY_SEARCH_TYPE,  valueStore.getInt(KEY_SEARCH_TYPE));

				postEvent(3001027, output);

			}else{
				// Otherwise the selection is written onto the set first, and openPoiResult
				// receives every search parameter, both waypoints and the route cursor.
				int originModuleId = valueStore.getInt(KEY_ORIGIN_MODULE);
				PoiResultSet rs = (PoiResultSet) valueStore.getValue(KEY_POI_RESULT_SET);
				int module = valueStore.getInt(KEY_SEARCH_MODULE);

				int type1 = valueStore.getInt(KEY_LOAD_ITEMS);
				rs.setSelectedIndex(valueStore.getInt(KEY_SELECTED_INDEX));
				ModuleFacade.openPoiResult(this, module,
						originModuleId, valueStore.getInt(KEY_SEARCH_TYPE), type1,
						valueStore.getInt(KEY_SEARCH_ALONG_TYPE), viaAddress,
						valueStore.getString(KEY_SEARCH_STRING),
						valueStore.getString(KEY_SEARCH_TOKEN),
						(Address) valueStore.getValue(KEY_ADDRESS_WP1),
						(Address) valueStore.getValue(KEY_ADDRESS_WP2),
						(RouteCursor) valueStore.getValue(KEY_ROUTE_CURSOR), rs);
			}

			break;
		}
		case -2147451641: {
			// Re-parent past an intermediate map module and an earlier onebox search, releasing both.
			ActionHandler parentHandler = (ActionHandler) getParent();
			// Nothing changes unless the parent is a MapModule whose own parent is another
			// OneboxSearchController that itself has a parent. For example, a chain outer, onebox,
			// map, this becomes outer, this.
			if (parentHandler instanceof MapModule) {
				ActionHandler grandParent = (ActionHandler) parentHandler.getParent();
				if (grandParent instanceof OneboxSearchController && grandParent.getParent() != null) {
					// parent is replaced before the two releases, so this handler already points
					// past both intermediates by the time they are released.
					parent = grandParent.getParent();
					grandParent.release();
					parentHandler.release();
				}
			}
			break;
		}
		case -2147451635: {
			// Shows the chosen result on a map. When a MapModule activity exists, it is sent the
			// request as event 3001053; otherwise a new MapModule is started.
			boolean isRouting = hasActivityNamed(MapModule.class.getName());

			PoiResultSet poiResultSet = (PoiResultSet) valueStore
					.getValue(KEY_POI_RESULT_SET);

			// The index is taken out of the store, so it applies to one pass only. A negative
			// value leaves the choice to the default rule below.
			int selectedIndex = valueStore.removeInt(KEY_SELECTED_INDEX);

			// Without an explicit index the first row is chosen, unless its POI has type 127; then
			// row 1 is chosen. For example, index -1 with item 0 of type 127 selects 1. The set
			// must hold at least one item here.
			if (selectedIndex < 0) {
				Address address = poiResultSet.getItem(0);
				if (address.getPoi() != null
						&& address.getPoi().getType() == 127) {
					poiResultSet.setSelectedIndex(1);
				} else {
					poiResultSet.setSelectedIndex(0);
				}
			} else {
				poiResultSet.setSelectedIndex(selectedIndex);
			}
			poiResultSet.getSelectedItem();

			// rs is read under the same key as poiResultSet after the selection was set, and that
			// is what goes into the map request.
			PoiResultSet rs = (PoiResultSet) valueStore.getValue(KEY_POI_RESULT_SET);

			int module = valueStore.getInt(KEY_SEARCH_MODULE);
			int loadItems = valueStore.getInt(KEY_LOAD_ITEMS);
			int searchType = valueStore.getInt(KEY_SEARCH_TYPE);
			int searchAlongType = valueStore.getInt(KEY_SEARCH_ALONG_TYPE);
			String key = valueStore.getString(KEY_SEARCH_STRING);
			String token = valueStore.getString(KEY_SEARCH_TOKEN);
			Address addressWp1 = (Address) valueStore.getValue(KEY_ADDRESS_WP1);
			Address addressWp2 = (Address) valueStore.getValue(KEY_ADDRESS_WP2);
			RouteCursor routeCursor = (RouteCursor) valueStore.getValue(KEY_ROUTE_CURSOR);
			int originModuleId = valueStore.getInt(KEY_ORIGIN_MODULE);
			int fixedWaypointIndex = valueStore.getInt(MvcConstants.KEY_FIXED_WAYPOINT_INDEX);

			// Both branches build the same request with map mode 9. Only this branch adds the
			// fixed waypoint index, and it posts the request instead of starting a module.
			if (isRouting) {
				
				ValueStore vs = new ValueStore();

				vs.putInt(MvcConstants.KEY_MAP_MODE, 9);
				// A negative search type defaults to 5, and a negative along-type defaults to 0
				// only for search type 7. For example, -1 and -1 become 5 and -1, while 7 and -1
				// become 7 and 0.
				if( searchType < 0 ){
					searchType = 5;
				}

				if( searchAlongType < 0 && searchType == 7){
					searchAlongType = 0;
				}
				vs.putInt(MvcConstants.KEY_SEARCH_MODULE, module);
				vs.putInt(MvcConstants.KEY_ORIGIN_MODULE, originModuleId);
				vs.putInt(MvcConstants.KEY_SEARCH_TYPE, searchType);
				vs.putInt(MvcConstants.KEY_SEARCH_ALONG_TYPE, searchAlongType);

				// Waypoint 1 is stored only when present, whereas waypoint 2, the route cursor,
				// token and search string are put without a null check.
				if( addressWp1 != null){
					vs.putValue(MvcConstants.KEY_ADDRESS_WP1, addressWp1);
				}
				vs.putValue(MvcConstants.KEY_ADDRESS_WP2, addressWp2);
				vs.putValue(MvcConstants.KEY_ROUTE_CURSOR, routeCursor);
				vs.putValue(MvcConstants.KEY_SEARCH_TOKEN,token);
				vs.putValue(MvcConstants.KEY_SEARCH_STRING, key);
				vs.putInt(MvcConstants.KEY_LOAD_ITEMS, loadItems);
				vs.putValue(MvcConstants.KEY_POI_RESULT_SET, rs);
				vs.putBoolean(MvcConstants.KEY_VIA_ADDRESS, false);
				vs.putInt(MvcConstants.KEY_FIXED_WAYPOINT_INDEX, fixedWaypointIndex);
				postEvent(3001053, vs);
			} else {
				ValueStore vs = new ValueStore();
				vs.putInt(MvcConstants.KEY_MAP_MODE, 9);

				if( searchType < 0 ){
					searchType = 5;
				}

				if( searchAlongType < 0 && searchType == 7){
					searchAlongType = 0;
				}
				vs.putInt(MvcConstants.KEY_SEARCH_MODULE, module);
				vs.putInt(MvcConstants.KEY_ORIGIN_MODULE, originModuleId);
				vs.putInt(MvcConstants.KEY_SEARCH_TYPE, searchType);
				vs.putInt(MvcConstants.KEY_SEARCH_ALONG_TYPE, searchAlongType);

				if( addressWp1 != null){
					vs.putValue(MvcConstants.KEY_ADDRESS_WP1, addressWp1);
				}
				vs.putValue(MvcConstants.KEY_ADDRESS_WP2, addressWp2);
				vs.putValue(MvcConstants.KEY_ROUTE_CURSOR, routeCursor);
				vs.putValue(MvcConstants.KEY_SEARCH_TOKEN,token);
				vs.putValue(MvcConstants.KEY_SEARCH_STRING, key);
				vs.putInt(MvcConstants.KEY_LOAD_ITEMS, loadItems);
				vs.putValue(MvcConstants.KEY_POI_RESULT_SET, rs);
				vs.putBoolean(MvcConstants.KEY_VIA_ADDRESS, false);
				
				// The MapModule is constructed with this handler. The -2147451641 case looks for
				// exactly a MapModule directly under a OneboxSearchController when it re-parents.
				MapModule mapModule = new MapModule(this);
				mapModule.start(3000001, vs);
			}
			break;
		}
			
		case -2147451631: {
			ModuleFacade.getInstance().openUpsellWithoutMessage(this);
			break;
		}

		case -2147451629: {
			ModuleFacade.openSecretKey(this);
			// return and break behave alike here, since nothing follows the switch.
			return;
		}

		case -2147451639: {
			// isWsm ends up true only when waypoint 1 exists and its components report a source
			// type other than 6. A present waypoint must therefore have non-null components.
			boolean isWsm = false;
			Object addressWp1 = valueStore.getValue(KEY_ADDRESS_WP1);
			if( addressWp1 == null ){
				isWsm = false;
			}else if (((Address)addressWp1).getComponents().getSourceType() == 6) {
				isWsm = false;
			} else {
				isWsm = true;
			}


			ModuleFacade.getInstance().openAddressPanel(this,
					15, true, isWsm, false);

			break;
		}

		case -2147451637: {
			// Same action as -2147451646, handing back the stored address if any via 3001028. Per
			// transitions, it is entered from -2147451638 on event 3033007.
			Address address = (Address) valueStore.getValue(KEY_ADDRESS);
			ValueStore output = new ValueStore();

			if ( address != null ){
				output.putValue(KEY_ADDRESS, address);
			}

			postEvent(3001028, output);

			break;
		}

		case -2147451633: {
			// Passes street number then name, in that order, to the validator with -1 as the last
			// argument. Per transitions, event 3001014 from this state leads on to -2147451632.
			String name = valueStore.getString(KEY_STREET_NAME);
			String streetNum = valueStore.getString(KEY_STREET_NUMBER);
			ModuleFacade moduleFacade = ModuleFacade.getInstance();
			moduleFacade.openAddressValidator(this,streetNum,name,-1);
			break;
		}

		case -2147451632: {
			// Wraps the ParsedAddress stored under addressKey in an Address of kind 13 and posts
			// it as 3001028. removeValue takes the entry out, so a later pass cannot pick up the
			// same parsed address.
			ParsedAddress o = (ParsedAddress) valueStore
					.removeValue(addressKey);
			Address addr = new Address((byte) 13);
			addr.setComponents(o);

			ValueStore output = new ValueStore();
			output.putValue(KEY_ADDRESS, addr);
			postEvent(3001028, output);

			break;
		}
		}
	}
	@Override
	protected final Controller createController() {
		return new OneBoxSearchController();
	}

	// Each row: from state, event, target state, view id (-1 for none).
	private final static int[][] transitions = {
		{
			5, 3000001, -2147451641, 4032002
		},
		{
			-2147451641, 3033004, -2147451626, 4032013
		},
		{
			-2147451626, 3033014, -2147451645, 4032001
		},
		{
			-2147451626, 3033015, -2147451627, 4032011
		},
		{
			-2147451626, 1001002, -2147451626, -1
		},
		{
			-2147451641, 3033005, 32001, 4032008
		},
		{
			32001, 3033011, -2147451628, -1
		},
		{
			-2147451628, 1001001, 32001, 4032009
		},
		{
			-2147451628, 1001002, 32001, 4032010
		},
		{
			32001, 1033001, -2147451646, -1
		},
		{
			32001, 1033003, -2147451626, 4032013
		},
		{
			32001, 1033002, -2147451626, 4032013
		},
		{
			32001, 1033011, -2147451633, -1
		},
		{
			32001, 1033012, -2147451632, -1
		},
		{
			32001, 1033007, -2147451639, -1
		},
		{
			32001, 1033008, -2147451636, -1
		},
		{
			32001, 1033015, -2147451631, -1
		},
		{
			-2147451636, 1001001, 32001, 4032006
		},
		{
			-2147451645, 3033001, 32004, 4032003
		},
		{
			-2147451645, 3033002, -2147451643, -1
		},
		{
			-2147451645, 3033003, -2147451642, -1
		},
		{
			-2147451645, 3033006, 32008, -1
		},
		{
			-2147451645, 3033008, -2147451635, -1
		},
		{
			-2147451645, 3033009, -2147451634, -1
		},
		{
			32004, 1033004, -2147451625, 4032014
		},
		{
			-2147451625, 3033013, -2147451645, 4032001
		},
		{
			-2147451625, 3033012, -2147451627, 4032011
		},
		{
			32004, 1001014, 32001, -1
		},
		{
			32008, 1033005, -2147451643, -1
		},
		{
			32008, 1001014, 32001, -1
		},
		{
			-2147451638, 3033005, 32001, 4032004
		},
		{
			-2147451638, 3033007, -2147451637, -1
		},
		{
			1, 3001028, -2147451638, 4032005
		},
		{
			-2147451633, 3001014, -2147451632, -1
		},
		{
			-2147483615, 3001056, -2147451626, 4032013
		},
		{
			-2147451626, 3033012, -2147451627, 4032011
		},
		{
			-2147451626, 3033013, -2147451645, 4032001
		},
		{
			1, 3033010, -2147451629, -1
		},
		{
			-2147451645, 3033012, -2147451627, 4032011
		},
		{
			-2147451627, 3033001, 32004, 4032003
		},
		{
			-2147451627, 3033002, -2147451643, -1
		},
		{
			-2147451627, 3033003, -2147451642, -1
		},
		{
			-2147451627, 3033006, 32008, -1
		},
		{
			-2147451627, 3033008, -2147451635, -1
		},
		{
			-2147451627, 3033009, -2147451634, -1
		},
		{
			-2147451627, 1001003, -2147483637, 4032015
		},
		{
			-2147451627, 1001002, 2, 4032015
		},
		{
			-2147483637, 1033015, -2147451631, -1
		},
		{
			-2147483637, 1033016, -2147483637, 4032012
		},
		{
			-2147483637, 1033002, -2147451626, 4032013
		}
	};
	/**
	 * Combines eventMappingTable with transitions. For example, the row {5, 3000001, -2147451641,
	 * 4032002} makes state 5 on event 3000001 enter -2147451641 and show view 4032002; a view id
	 * of -1 leaves the view unchanged.
	 */
	@Override
	protected final StateMachine createStateMachine() {
		return new StateMachine(eventMappingTable, transitions);
	}
}
