/*
 * Drives the location-pickup screen: it builds the view, the controller and the state machine, and
 * acts on the state values handed to handleEvent. Home and work addresses come from the address
 * book, and the chosen or alternate address is posted out as event 3001028. Other cases open POI
 * search, recent, favorites, contacts or the map. TRANSITIONS links the two halves:
 * PickupController runs the command column and posts model events 2052001–2052004, which move the
 * machine to states, some of which are the case labels here.
 */
package com.fenvovel.module.ac.locationpickup;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.AddressBook;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.module.map.MapModule;
import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ValueStore;
import com.fenvovel.mvc.ViewBase;

/**
 * De facto controller or view's event handler. It handles the commands come from the framework.
 *
 */
public final class LocationPickerScreen extends ActionHandler implements PickupIds
{
    public LocationPickerScreen(ActivityContext context) {super(context);}

    @Override
    protected final void handleEvent(final int widget, final int command)
    {
        ValueStore params;
        Object value;

        switch (command)
        {
            case -2147432638:
            {
                Address home;
                ParsedAddress addr;
                
                MiscDao.getInstance().getAddressBook();
                addr = AddressBook.getHomeAddress();
                // The home and work cases differ only in which stored address they read. Each
                // wraps it in a new Address built with type byte 13 and posts it under
                // KEY_ADDRESS.
                home = new Address((byte) 13);
                home.setComponents(addr);

                params = new ValueStore();
                params.putValue(KEY_ADDRESS, home);
                this.postEvent(3001028, params);
                break;
            }
            case -2147432640:
            {
                Address work;
                ParsedAddress addr;

                MiscDao.getInstance().getAddressBook();
                addr = AddressBook.getWorkAddress();
                work = new Address((byte) 13);
                work.setComponents(addr);

                params = new ValueStore();
                params.putValue(KEY_ADDRESS, work);
                this.postEvent(3001028, params);
                break;
            }
            // Reached by model event 2052004 when the request type is 14, or by 2052001 after a
            // search result. So type 14 returns the alternate address, and any other type returns
            // what PickupController.onTransactionResult stored under selectedAddressKey.
            case -2147432636:
            {
                params = new ValueStore();

                if (valueStore.getInt(KEY_REQUEST_TYPE) == 14)
                {
                    value = valueStore.getValue(alternateAddressKey);
                    params.putValue(KEY_ADDRESS, value);
                }
                else
                {
                    value = valueStore.getValue(selectedAddressKey);
                    params.putValue(KEY_ADDRESS, value);
                }

                this.postEvent(3001028, params);
                break;
            }
            case -2147432635:
            {
                boolean showByRadius = valueStore.getBooleanValue(KEY_SHOW_BY_RADIUS);
                
                Object obj = valueStore.getValue(PickupIds.alternateAddressKey);
                // Only a value that really is an Address is passed on as the current position. A
                // missing or differently typed value becomes null instead of failing the cast.
                Address currentPosition = (obj instanceof Address) ? (Address) obj : null;
                
                ModuleFacade.getInstance().openPoiSearchWithFlag(
                        this, 
                        valueStore.getInt(KEY_REQUEST_TYPE),
                        5,
                        -1,
                        -1,
                        -1,
                        showByRadius,
                        currentPosition,
                        null,
                        null);
                
                break;
            }
            case -2147432643:
            {
                // Recent and favorites differ only in the boolean flag (false here, true for
                // favorites). Contacts takes just the request type.
                ModuleFacade.openRecent(this, valueStore.getInt(KEY_REQUEST_TYPE), false);
                break;
            }
            case -2147432641:
            {
                ModuleFacade.openFavorite(this, valueStore.getInt(KEY_REQUEST_TYPE), true);
                break;
            }
            case -2147432642:
            {
                ModuleFacade.openContacts(this, valueStore.getInt(KEY_REQUEST_TYPE));
                break;
            }
            case -2147432644:
            {
                // The address type is carried over from this screen's store, while KEY_ADDRESS is
                // set explicitly to null, so the map opens in mode 13 without a preset address.
                int addressType = valueStore.getInt(KEY_ADDRESS_TYPE);

                params = new ValueStore();
                params.putInt(KEY_MAP_MODE, 13);

                params.putValue(KEY_ADDRESS, null);
                params.putInt(KEY_ADDRESS_TYPE, addressType);
                new MapModule(this).start(3000001, params);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected final ViewBase createView()
    {
        // The view is chosen by the ModuleConfig.isTouchUi flag. Non-touch builds get
        // NoOpPickupView, which builds and handles nothing. Either view gets its own new
        // PickupLayout.
        return ModuleConfig.isTouchUi
                ? (new PickupPanel(new PickupLayout()))
                : (new NoOpPickupView(new PickupLayout()));
    }

    @Override
    protected final Controller createController()
    {
        return new PickupController();
    }

    @Override
    protected final StateMachine createStateMachine()
    {
        // The command-column values 4052001–4052003 in TRANSITIONS are exactly those handled by
        // PickupController.handleCommand. A -1 there means the row only changes state.
        return new StateMachine(this.eventMappingTable, TRANSITIONS);
    }

    // Rows: current state, event, next state, command to run (-1 for none)
    private final static int[][] TRANSITIONS =
    {
        {
            5,
            3000001,
            51003,
            4052001
        }, {
            51003,
            1052002,
            -2147432633,
            4052002
        }, {
            -2147432633,
            2052004,
            -2147432636,
            -1
        }, {
            -2147432633,
            2052003,
            -2147432632,
            4052003
        }, {
            -2147432632,
            2052001,
            -2147432636,
            -1
        }, {
            -2147432632,
            2052002,
            51003,
            -1
        }, {
            -2147432632,
            1001002,
            51003,
            -1
        }, {
            51003,
            1052006,
            -2147432644,
            -1
        }, {
            51003,
            1052009,
            -2147432642,
            -1
        }, {
            51003,
            1052004,
            -2147432638,
            -1
        }, {
            51003,
            1052001,
            -2147432640,
            -1
        }, {
            51003,
            1052007,
            -2147432641,
            -1
        }, {
            51003,
            1052005,
            -2147432643,
            -1
        }, {
            51003,
            1052009,
            -2147432642,
            -1
        }, {
            51003,
            1052003,
            -2147432635,
            -1
        }, {
            51003,
            1001002,
            5,
            -1
        }
    };
}
