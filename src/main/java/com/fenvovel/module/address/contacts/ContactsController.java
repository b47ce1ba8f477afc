/*
 * Runs the contact-lookup flow as a state machine. Each row of actionTable maps a (state, event)
 * pair to a next state, and the first row also names action 4034001, which ContactsSearchHandler
 * handles by starting the contact picker. The search result events lead either to the list state
 * 33007, for which ContactsListView builds a panel, or to a case in handleEvent. handleEvent
 * forwards a phone contact with event 3001011, or splits a contact's address and opens the address
 * validator. After validation it posts the parsed address with event 3001028. These steps share
 * data through valueStore under KEY_SELECTED_ITEM.
 */
package com.fenvovel.module.address.contacts;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.app.ContactInfo;
import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ValueStore;
import com.fenvovel.mvc.ViewBase;

public final class ContactsController extends ActionHandler implements ContactsKeys
{
    public ContactsController (ActivityContext context) {
        super(context);
    }

    // rows: current state, event, next state, action
    private static final int[][] actionTable = {
            {5, 3000001, -2147450647, 4034001},
            {-2147450647, 2034001, -2147450646, -1},
            {-2147450647, 2034002, -2147450645, -1},
            {-2147450647, 2034004, 33007, -1},
            {-2147450647, 2034005, 33007, -1},
            {33007, 1034002, -2147450645, -1},
            {33007, 1034003, -2147450646, -1},
            {-2147483637, 1001001, 5, -1},
            {-2147450645, 3001014, -2147450642, -1},
    };

    @Override
    protected ViewBase createView() {
        // ContactsNullView builds no panel for any state, so the list state 33007 gets a panel
        // only when useListView is set.
        if(ModuleConfig.useListView)
            return new ContactsListView(new ContactsLayoutMetrics());
        else
            return new ContactsNullView(new ContactsLayoutMetrics());
    }

    @Override
    protected void handleEvent(int sourceIdInUse, int event) {
        switch (event) {
            // The case values match next-state values in actionTable. This is the state entered
            // after one phone contact is found (2034001) or after list action 1034003, and it
            // passes the selected ContactInfo on in a fresh ValueStore.
            case -2147450646: {
                ValueStore p = new ValueStore();
                p.putValue(KEY_SELECTED_ITEM, valueStore.getValue(KEY_SELECTED_ITEM));
                postEvent(3001011, p);
                return;
            }
            // This is the state entered after one address contact is found (2034002) or after list
            // action 1034002. KEY_SELECTED_ITEM must hold a ContactInfo whose address is not null;
            // the search filter keeps only such contacts.
            case -2147450645: {
                ContactInfo info = (ContactInfo) valueStore.getValue(KEY_SELECTED_ITEM);
                String address = info.address;
                String city = null;
                // Split the address at the first line break or, failing that, the first comma.
                if (address.indexOf("\n") != -1) {
                    int index = address.indexOf("\n");
                    // Example: "Springfield\n12 Main St" gives city "Springfield" and address "12
                    // Main St". The text before the separator is treated as the city.
                    city = address.substring(0, index).trim();
                    address = address.substring(index + 1, address.length()).trim();
                } else if(address.indexOf(",") != -1) {
                    int index = address.indexOf(",");
                    city = address.substring(0, index).trim();
                    address = address.substring(index + 1, address.length()).trim();
                } else {
                    // With no separator, the whole trimmed text becomes the city and address is
                    // passed as null.
                    city = address.trim();
                    address = null;
                }
                // On event 3001014, actionTable moves this state to -2147450642, which reads the
                // validated result.
                ModuleFacade.getInstance().openAddressValidator(this, city, address, -1);

                break;
            }
            // This wraps the ParsedAddress stored under addressKey in an Address built with byte 9
            // and posts it with event 3001028.
            case -2147450642: {
                ValueStore p=new ValueStore();
                ParsedAddress addr=(ParsedAddress) valueStore.getValue(addressKey);
                Address address=new Address((byte) 9);
                address.setComponents(addr);
                p.putValue(KEY_ADDRESS, address);
                postEvent(3001028, p);
                return;
            }
        }

    }

    @Override
    protected Controller createController() {
        // This handler runs action 4034001 and posts the result events that drive actionTable.
        return new ContactsSearchHandler();
    }

    @Override
    protected StateMachine createStateMachine() {
        return new StateMachine(eventMappingTable, actionTable);
    }
}
