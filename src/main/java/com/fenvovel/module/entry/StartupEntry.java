/*
 * Specializes the startup entry page by always building an EntryPresenter view and adding
 * reactions for more states. It also swaps in its own, larger transition table. handleEvent first
 * dispatches on the reached state value to ModuleFacade calls or a posted event. It then hands the
 * same value to the base class, so the base reactions still apply. The state machine combines the
 * inherited eventMappingTable with subTransitions, so a case here only fires if some row of that
 * table leads to its value.
 */
package com.fenvovel.module.entry;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ValueStore;
import com.fenvovel.mvc.ViewBase;

public final class StartupEntry extends StartupEntryBase {
	public StartupEntry(ActivityContext ac) {
		super(ac);
	}

	@Override
	protected final ViewBase createView() {
		return new EntryPresenter(new EntryLayout());
	}

	@Override
	protected final void handleEvent(int id, int data) {
		// data holds the reached state; each case value appears as a to-state in subTransitions,
		// e.g. row {2002, 2003019, -2147481618, -1} leads to the network hint case.
		switch (data) {
		case -2147481634:
			ModuleFacade.getInstance().onUpgradeHint(this, 0);
			break;
		case -2147481618: {
			// The flag is read from the page's shared store and passed on unchanged, alongside the
			// configured hint mode.
			boolean textFlag = valueStore.getBooleanValue(textFlagKey);
            ModuleFacade.getInstance().onNetworkHint(this, textFlag, ModuleConfig.loginHintMode);
			break;
		}
		case -2147481616:
			ModuleFacade.getInstance().openLogin(this, false);
			break;
		case -2147481612:
			ModuleFacade.openUserGuide(this);
			break;
		case -2147481602:
			// Instead of opening a screen, this state posts a follow-up event with a fresh, empty
			// store.
			postEvent(3001056, new ValueStore());
			break;
		case -2147481599:
            ModuleFacade.getInstance().onRecommendHint(this, 1);
			break;
		default:
			break;
		}
		// Runs after every local case. The case values here and in the base switch do not overlap,
		// so at most one of the two switches reacts to a given value.
		super.handleEvent(id, data);
	}

	// from state, event, to state, extra id (-1 for none)
	private static final int[][] subTransitions = {
			{5, 3000001, 2002, 4003001}, {5, 3001034, 2006, -1}, {5, 3001051, 2006, 4003012},
			{2002, 2003019, -2147481618, -1}, {-2147481618, 3001055, -2147481601, 4003027},
			{-2147481601, 1001002, -2147481601, -1}, {-2147481601, 2003037, -2147481608, 4003023},
			{-2147481608, 2003027, 2002, 4003021}, {-2147481608, 2003026, 2041, -1}, {2041, 1001002, -2147483614, -1},
			{2041, 1015, 2002, 4003024}, {2041, 1016, 2002, 4003021}, {2002, 2003028, 2002, 4003021},
			{1, 2003002, -2147481641, 4003018}, {1, 2003006, -2147481644, 4003022}, {1, 3001006, -2147481609, 4003020},
			{-2147481609, 2003013, -2147481636, 4003007}, {-2147481636, 2003014, -2147481634, -1},
			{-2147481636, 2003025, -2147481600, 4003028}, {-2147481600, 2003038, -2147481599, -1},
			{-2147481600, 2003039, -2147481614, 4003015}, {1, 3001060, -2147481600, 4003028},
			{1, 3001073, -2147481614, 4003015}, {1, 2003018, -2147481614, 4003015}, {1, 2003017, -2147481622, -1},
			{-2147481622, 3001043, -2147481621, 4003016}, {-2147481614, 2003022, -2147481613, 4003016},
			{-2147481613, 2003007, -2147481638, -1}, {-2147481613, 2003003, 2006, 4003006}, {1, 2003001, 2002, -1},
			{1, 1011, -2147481643, -1}, {1, 2003029, 2042, 4003025}, {1, 2003030, 2042, 4003026},
			{2042, 2003036, 2042, -1}, {2042, 2003033, -2147481605, -1}, {2042, 2003034, -2147481605, -1},
			{2042, 2003035, -2147481644, -1}, {2042, 1001002, -2147481639, 4003004},
			{-2147481605, 1001002, -2147481639, 4003004}, {-2147481605, 1001001, -2147481639, 4003004},
			{-2147481605, 1001003, -2147481639, 4003004}, {1, 2003031, -2147481604, 4003025},
			{1, 2003032, -2147481604, 4003026}, {-2147481604, 2003036, -2147481604, -1},
			{-2147481604, 2003033, -2147481603, -1}, {-2147481604, 2003034, -2147481603, -1},
			{-2147481604, 2003035, -2147481602, -1}, {-2147481603, 1001002, -2147481602, -1},
			{-2147481603, 1001001, -2147481602, -1}, {-2147481603, 1001003, -2147481602, -1},
			{-2147481641, 2003004, -2147481644, 4003022}, {-2147481641, 2003005, -2147481640, -1},
			{-2147481641, 2003019, -2147481618, -1}, {-2147481641, 1001002, -2147481641, -1},
			{-2147481641, 1001003, -2147481641, -1}, {-2147481640, 1001002, -2147481639, 4003004},
			{-2147481640, 1001001, -2147481639, 4003004}, {-2147481640, 1001003, -2147481639, 4003004},
			{-2147481609, 2003012, -2147481639, -1}, {-2147481638, 3001007, -2147481612, -1},
			{1, 3001028, -2147481629, -1}, {1, 3001058, -2147481619, -1}, {1, 3001029, -2147444643, 4040002},
			{1, 3001030, -2147444643, 4040001}, {1, 3001031, -2147444643, 4040003}, {1, 3001032, -2147444643, 4040004},
			{-2147444643, 2003002, -2147444644, -1}, {-2147444643, 2003001, -2147444647, -1},
			{-2147444643, 2003003, -2147444646, -1}, {-2147444643, 2003004, -2147444645, -1},
			{1, 3001046, -2147481628, -1}, {1, 3001047, -2147481627, -1}, {1, 2003016, -2147481623, -1},
			{-2147481612, 3001061, 2006, 4003006} };

	@Override
	protected final StateMachine createStateMachine() {
		// Rows are read as from-state, event, to-state, extra id. For example, {5, 3000001, 2002,
		// 4003001} leads from state 5 straight to 2002, where the base table leads to -2147481647
		// first. Because this override passes subTransitions, the base transitions table is never
		// used by this class.
		StateMachine stateMachine = new StateMachine(eventMappingTable, subTransitions);
		return stateMachine;
	}
}
