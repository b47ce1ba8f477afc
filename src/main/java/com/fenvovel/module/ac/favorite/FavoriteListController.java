/*
 * Drives the favorites screen as a state machine. transitionTable rows map a current state and an
 * event to a next state and an optional model command. Each command value matches a case in
 * FavoriteDataHandler.handleCommand. The model events that handler posts (2009001, 2009004,
 * 2009005) reappear as events in the table. handleEvent acts on next-state values from the table
 * by opening editors, route, map or location screens with the address and catalog held in
 * valueStore. The create methods supply the handler, the state machine and a view sized by
 * FavoriteLayoutConfig.
 */
package com.fenvovel.module.ac.favorite;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.Catalog;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.module.destination.favorite.favoriteeditor.FavoriteEditor;
import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ValueStore;
import com.fenvovel.mvc.ViewBase;

/**
 * @FileName FavoriteListController.java
 */
public final class FavoriteListController extends ActionHandler implements
		FavoriteActions {
	// rows: {current state, event, next state, model command or -1}
	private static final int[][] transitionTable = {
			{5, 3000001, -2147475647, 4009001},
			{-2147475647, 2009001, 8002, -1},
			{8002, 1009001, 8009, 4009019},
			{8002, 1009010, 8002, 4009006},
			{8002, 1009009, -2147475625, 4009011},
			{-2147475625, 2009004, 8002, -1},
			{-2147475625, 1001002, 8002, 4009021},
			{-2147483615, 3001056, -2147475625, 4009011},
			{8002, 2009004, 8002, -1},
			{8002, 1001032, -2147475643, -1},
			{8002, 1001017, -2147475642, -1},
			{8002, 1009014, -2147475632, -1},
			{8002, 1009013, -2147475631, -1},
			{8002, 1009017, 8020, -1},
			{8002, 1009015, -2147475645, -1},
			{8002, 1009016, -2147475633, -1},
			{8002, 1001034, -2147475630, -1},
			{8002, 1001033, 8002, 4009020},
			{8020, 1009008, -2147475644, -1},
			{-2147475624, 1009006, -2147475641, -1},
			{8020, 1009019, -2147475624, -1},
			{8020, 1009007, -2147475643, -1},
			{-2147475624, 1009011, -2147475638, -1},
			{8020, 1009010, 8020, 4009006},
			{8020, 2009004, 8020, -1},
			{8009, 1001032, -2147475643, -1},
			{8009, 1009010, 8009, 4009007},
			{8009, 2009004, 8009, -1},
			{8009, 1001002, 2, 4009008},
			{8009, 1001017, -2147475642, -1},
			{8009, 1001033, 8009, 4009020},
			{8009, 1009017, 8021, -1},
			{8009, 1009016, -2147475633, -1},
			{8009, 1009015, -2147475645, -1},
			{8009, 1001034, -2147475630, -1},
			{8021, 1009007, -2147475643, -1},
			{8021, 1009019, -2147475623, -1},
			{-2147475623, 1009011, -2147475638, -1},
			{8021, 1009010, 8021, 4009007},
			{8021, 2009004, 8021, -1},
			{-2147475634, 1001002, 2, 4009013},
			{-2147475634, 2009004, 8002, -1},
			{-2147475638, 3001028, 2, 4009016},
			{1, 3001001, 2, 4009012},
			{1, 3001002, 2, 4009009},
			{1, 1009002, -2147475629, -1},
			{1, 3001003, 2, 4009009},
			{1, 1009018, 2, -1},
			{1, 2009005, -2147475635, -1},
			{1, 3001039, 2, 4009009}
	};

	public FavoriteListController(ActivityContext container) {
		super(container);
	}

	@Override
	protected final void handleEvent(int state, int eventID) {
		// The case labels are next-state values from transitionTable; for example, row {8002,
		// 1009015, -2147475645, -1} leads to the route overview case.
		switch (eventID) {
			case -2147475645:
				ModuleFacade.openRouteOverview(this, null,
						(Address) this.valueStore.removeValue(AddressKey), this.valueStore.getVector(MvcConstants.mvcId39), false, false);
				break;
			case -2147475644:
			case -2147475637:
				ModuleFacade.openEditCategory(this, (Catalog) this.valueStore
						.getValue(temporaryName));
				break;
			case -2147475643:
				ModuleFacade.openFavoriteEditor(this, false, (Address) this.valueStore
						.removeValue(AddressKey));
				break;
			case -2147475642: {
				// This builds the FavoriteEditor itself with editMode false and starts it with
				// 3001019. The edit path in -2147475635 uses editMode true.
				Address address = (Address) this.valueStore.removeValue(AddressKey);
				FavoriteEditor editor = new FavoriteEditor(this);
				ValueStore params = new ValueStore();
				params.putBoolean(MvcConstants.editMode, false);
				params.putValue(MvcConstants.AddressKey, address);
				editor.start(3001019, params);
				break;
			}
			case -2147475641:
				ModuleFacade.openEditCategory(this, null);
				break;
			case -2147475638:
				ModuleFacade.openLocationPickup(this, 5, true, true, false, 4);
				break;
			case -2147475635:
				// Only in state 8021 is the catalog under temporaryName passed as well, and the
				// editor starts with 3000001. Any other state opens the editor through
				// ModuleFacade with only the address.
				if (state == 8021) {
					Catalog entry = (Catalog) this.valueStore.getValue(temporaryName);
					Address address = (Address) this.valueStore.getValue(AddressKey);
					ActivityContext editor = new FavoriteEditor(this);
					ValueStore params = new ValueStore();
					params.putBoolean(MvcConstants.editMode, true);
					params.putValue(MvcConstants.AddressKey, address);
					params.putValue(MvcConstants.temporaryName, entry);
					editor.start(3000001, params);
					break;
				}
				ModuleFacade.openFavoriteEditor(this, true, (Address) this.valueStore
						.getValue(AddressKey));
				break;
			case -2147475633:
				ModuleFacade.openMapObject(this, 4, (Address) this.valueStore.getValue(AddressKey), null);
				break;
			case -2147475632:
				ModuleFacade.openEditCategoryAt(this,
						(Catalog) this.valueStore.getValue(temporaryName), 3001020);
				break;
			case -2147475631:
				ModuleFacade.openEditCategoryAt(this,
						(Catalog) this.valueStore.getValue(temporaryName), 3001021);
				break;
			case -2147475629: {
				// Posting 3001028 pairs with row {-2147475638, 3001028, 2, 4009016}. That command
				// sets the address kind to 3 and posts 2009005, which row {1, 2009005,
				// -2147475635, -1} turns into the edit case above.
				ValueStore params = new ValueStore();
				params.putValue(contextKey, this.valueStore.getValue(contextKey));
				params.putValue(AddressKey, this.valueStore.removeValue(AddressKey));
				this.postEvent(3001028, params);
				break;
			}
			default:
				break;
		}

	}

	@Override
	protected final Controller createController() {
		return new FavoriteDataHandler();
	}

	@Override
	protected final StateMachine createStateMachine() {
		// eventMappingTable is combined with this class's transitionTable, so adding a row there
		// is enough to route a new event to handleEvent or handleCommand.
		return new StateMachine(eventMappingTable, transitionTable);
	}

    @Override
    protected final ViewBase createView() {
        // Both branches build the same layout configuration. Only the view class depends on
        // useListScreen.
        if (ModuleConfig.useListScreen) {
            FavoriteLayoutConfig layoutConfig = new FavoriteLayoutConfig();
            return new FavoriteListScreen(layoutConfig);
        } else {
            FavoriteLayoutConfig layoutConfig = new FavoriteLayoutConfig();
            return new NullFavoriteHandler(layoutConfig);
        }
    }
}
