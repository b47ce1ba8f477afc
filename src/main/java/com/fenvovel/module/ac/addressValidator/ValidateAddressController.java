/*
 * Drives the address validation activity. It builds a view chosen by ModuleConfig.listViewEnabled,
 * a ValidateAddressHandler as its controller, and a state machine fed the transition table below,
 * then reacts to the state commands that machine delivers. handleEvent works through the shared
 * valueStore. It either opens stops selection with the candidate vector stored under titleResId,
 * or moves the single validated address into a fresh ValueStore and posts that as the result.
 */
package com.fenvovel.module.ac.addressValidator;

import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ValueStore;
import com.fenvovel.mvc.ViewBase;

public final class ValidateAddressController extends ActionHandler implements ValidatorConstants {

    // transition table handed to the state machine
    private static final int transitions[][] = {
        {5,           3000001, -2147447646, 4037002},
        {-2147447646, 2037003, -2147447644, -1},
        {-2147447646, 1001002, 2,           4037003},
        {-2147447646, 2037002, -2147447643, -1},
        {-2147447644, 3001038, -2147447643, -1},
        {-2147483632, 1001001, 5,           -1}, };

    public ValidateAddressController(ActivityContext context) {
        super(context);
    }

    @Override
    protected final ViewBase createView() {
        return ModuleConfig.listViewEnabled ? (ViewBase) new ValidatorView(new ScreenScaleProvider())
            : (ViewBase) new NoOpValidatorView(new ScreenScaleProvider());
    }

    @Override
    protected final Controller createController() {
        return new ValidateAddressHandler();
    }

    @Override
    protected final StateMachine createStateMachine() {
        return new StateMachine(eventMappingTable, transitions);
    }

    @Override
    protected final void handleEvent(int eventId, int commandId) {
        // Only commandId is examined; eventId does not affect the outcome.
        switch (commandId) {
        case 5:
            // Entering command 5 posts event 3001035 with no payload, but only when the caller
            // type is 100001; other callers get nothing here.
            if (valueStore.getInt(KEY_CALLER_TYPE) == 100001)
                postEvent(3001035, null);
            break;

        case -2147447644:
            String title = valueStore.getString(KEY_REQUEST_ID);
            // A missing request id becomes an empty title, so openStopsSelection is never passed
            // null for it.
            if (title == null)
                title = "";
            ModuleFacade.openStopsSelection(this, valueStore.getVector(titleResId),
                valueStore.getInt(KEY_CALLER_TYPE), title);
            break;

        case -2147447643:
            ValueStore result = new ValueStore();
            // The validated address under messageResId is preferred; if that is null, the input
            // address under KEY_INPUT_ADDRESS is used, and if both are null a null address goes
            // into the result.
            ParsedAddress address = (ParsedAddress) valueStore.removeValue(messageResId);
            if (address == null)
                address = (ParsedAddress) valueStore.removeValue(KEY_INPUT_ADDRESS);
            result.putValue(addressKey, address);
            postEvent(3001014, result);
            break;

        }
    }

}
