/*
 * Binds the address screen together: the ActionHandler base obtains its controller, state machine
 * and view through the three create methods, and handleEvent reacts to the ids it is given. The
 * state machine is built from the inherited eventMappingTable and the transitions table, where
 * each row holds four ints. Two values from that table's third column, -2147437641 and
 * -2147437644, are also the viewIds that handleEvent acts on. The second branch sends the chosen
 * address onward in a fresh ValueStore posted with event 3001028.
 */
package com.fenvovel.module.address.screen;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ValueStore;
import com.fenvovel.mvc.ViewBase;

public final class AddressScreen extends ActionHandler implements AddressConstants {

    // state transition table
    private static int[][] transitions = new int[][] {
        { 5, 3000001, 46002, 4047001 },

        { 46002, 2047007, -2147437638, -1 },

        { -2147437638, 1001001, 46002, 4047006 },

        { -2147437638, 1001002, 46002, 4047007 },
        { 46002, 1047004, -2147437641, -1 },
        { 46002, 1001002, 5, -1 },

        { 46002, 1047001, 46002, 4047005 },

        { 46002, 2047005, -2147438635, 4047011 },
        { 46002, 1047007, -2147438635, 4047011 },

        { -2147438635, 2047009, -2147437640, 4047002 },
        { -2147438635, 2047010, -2147437637, 4047010 },
        { -2147438635, 1001002, -2147438635, -1 },

        { 46002, 1047008, -2147437644, -1 },

        { -2147437640, 2047001, 46005, -1 },
        { -2147437640, 2047002, 46006, -1 },
        { 46005, 1047002, -2147437640, 4047003 },
        { 46006, 1047002, -2147437640, 4047004 },
        { -2147437640, 2047003, 46009, -1 },
        { -2147437640, 2047004, -2147437644, -1 },
        { 46009, 1047009, -2147437644, -1 },

        { 1, 3001056, -2147438635, 4047011 },

        { 46009, 3001038, -2147437644, -1 },

        { 46009, 1047010, -2147437637, 4047010 },
        { 46009, 1047001, -2147438635, 4047011 },
        { 46009, 1001002, 46002, -1 },

        { -2147437637, 2047001, 46012, -1 },
        { -2147437637, 2047003, 46009, -1 },
        { -2147437637, 2047004, -2147437644, -1 },
        { -2147437637, 2047002, 46014, -1 },
        { 46014, 1047002, 46012, 4047004 },
        { 46012, 1047002, -2147437637, 4047008 },

        { -2147437640, 2047008, -2147437637, 4047010 },
        { -2147437640, 1001003, -2147483637, -1 },
        { -2147437637, 1001003, -2147483637, -1 },
        { -2147483637, 1047001, -2147438635, 4047011 },
        { -2147483637, 1047012, -2147483637, 4047009 }, };

    public AddressScreen(ActivityContext context) {
        super(context);
    }

    protected final Controller createController() {
        return new AddressEditorScreen();
    }

    protected final StateMachine createStateMachine() {
        return new StateMachine(eventMappingTable, transitions);
    }

    protected final ViewBase createView() {
        return new AddressView(new AddressScreenLayout());
    }

    /**
     * Branches on viewId alone; ids other than the two cases leave the switch without any action.
     */
    protected final void handleEvent(int event, int viewId) {
        switch (viewId) {
            case -2147437641:
                // Hands this handler to the facade's upsell call, with no message text supplied.
                ModuleFacade.getInstance().openUpsellWithoutMessage(this);
                break;
            case -2147437644:
                // A new, empty ValueStore is used so the posted event carries only the KEY_ADDRESS
                // entry and none of the handler's own stored values.
                ValueStore data = new ValueStore();
                ParsedAddress translatedAddress =
                        (ParsedAddress) valueStore.getValue(CONST_10);
                // fall back to the other stored address if no translation is present
                if (translatedAddress == null) {
                    translatedAddress =
                            (ParsedAddress) valueStore.getValue(KEY_FALLBACK_ADDRESS);
                }
                // Whichever key supplied the ParsedAddress, it is wrapped in an Address before
                // posting, so receivers find an Address under KEY_ADDRESS rather than the bare
                // components.
                Address wrapper =
                        new Address((byte) 13);
                wrapper.setComponents(translatedAddress);
                data.putValue(KEY_ADDRESS, wrapper);
                postEvent(3001028, data);
                break;
        }
    }

}
