/*
 * Wires the edit-category flow. createView picks EditCategoryScreen when HD is supported and
 * NullEditCategoryHandler otherwise, createController supplies EditCategoryActionHandler, and
 * createStateMachine combines eventMappingTable with the transitions table. handleEvent reacts to
 * three states that the table reaches but never leaves, posting the category or its name onward.
 */
package com.fenvovel.module.ac.favorite.editcategory;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ValueStore;
import com.fenvovel.mvc.ViewBase;

/**
 * The controller for editing categories.
 */
public final class EditCategoryController extends
		ActionHandler implements EditCategoryIds {

	public EditCategoryController(ActivityContext theContext) {
		super(theContext);

	}

	// State transition table.
	private static final int[][] transitions =
			{
					{ 5, 3000001, -2147467647, 4017001 },
					{ -2147467647, 2017001, 16002, -1 },
					{ -2147467647, 2017005, 16008, -1 },
					{ 16002, 1017001, 16002, 4017004 },
					{ 16002, 2017002, -2147467642, 4017002 },
					{ 16002, 1017002, -2147467645, -1 },
					{ -2147467642, 1001001, -2147467643, -1 },
					{ -2147467645, 1001001, -2147467644, 4017003 },
					{ -2147467645, 1001003, 5, -1 },
					{ -2147467645, 1001002, 5, -1 },
					{ -2147467644, 1001001, -2147467641, -1 },
					{ -2147467644, 1001002, -2147467641, -1 },
					{ 1, 3001020, -2147467645, -1 },
					{ 1, 3001021, 16002, -1 },
					{ 16008, 1017003, -2147467639, 4017005 },
					{ 16008, 1001003, 2, -1 },
					{ -2147467639, 2017003, -2147467638, 4017006 },
					{ -2147467638, 1001001, -2147467637, -1 },
					{ -2147467638, 1001002, -2147467637, -1 }, };

	@Override
	protected final void handleEvent(int state, int event) {
		ValueStore cmdParam = null;
		switch (event) {
		// Editing traced through the table: from state 5, event 3000001 runs command 4017001. A
		// stored category posts 2017001 to reach 16002, event 1017001 runs 4017004, and an
		// accepted name posts 2017002 and runs 4017002. Event 1001001 then arrives here,
		// forwarding the category with 3001002.
		case -2147467643: {
			cmdParam = new ValueStore();
			Object addCatalog = valueStore
					.getValue(EditCategoryIds.KEY_CATEGORY);
			cmdParam.putValue(EditCategoryIds.KEY_CATEGORY, addCatalog);
			postEvent(3001002, cmdParam);

			break;
		}
		// Reached after 4017003 removed the category, once 1001001 or 1001002 follows.
		case -2147467641: {
			cmdParam = new ValueStore();
			Object editCatalog = valueStore
					.getValue(EditCategoryIds.KEY_CATEGORY);
			cmdParam.putValue(EditCategoryIds.KEY_CATEGORY, editCatalog);
			postEvent(3001001, cmdParam);
			break;
		}
		// Reached after 4017006 added the category; the name sent on is the same
		// secondaryCommandId value used to create it.
		case -2147467637: {
			cmdParam = new ValueStore();
			String areaName = valueStore.getString(EditCategoryIds.secondaryCommandId);
			cmdParam.putValue(EditCategoryIds.KEY_CATEGORY_NAME, areaName);
			postEvent(3001003, cmdParam);
			break;
		}
		default:
		{
			break;
		}
		}
	}

	@Override
	protected final ViewBase createView() {
		final boolean isHdSupported = ModuleConfig.isHdSupported;
		return isHdSupported ? new EditCategoryScreen(new EditCategoryLayout()) : new NullEditCategoryHandler(new EditCategoryLayout());
	}

	@Override
	protected final Controller createController() {
		return new EditCategoryActionHandler();
	}

	@Override
	protected final StateMachine createStateMachine() {
		return new StateMachine(eventMappingTable, transitions);
	}
}
