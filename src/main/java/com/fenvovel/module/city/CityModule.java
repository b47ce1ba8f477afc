package com.fenvovel.module.city;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ValueStore;
import com.fenvovel.mvc.ViewBase;

/**
 * This class implements City module which is responsible for the flow of choosing a province and
 * a city.
 *
 */
public final class CityModule extends ActionHandler implements CityConstants {
    /**
     * Constructor
     *
     * @param context context of the module
     */
    public CityModule(final ActivityContext context) {
        super(context);
    }

    /**
     * (non Java doc)
     * 
     * @see ActionHandler#createView()
     */
    @Override protected ViewBase createView() {
        return new CityScreen(new CityRangeModel());
    }

    /**
     * (non Java doc)
     * 
     * @see ActionHandler#createController()
     */
    @Override protected Controller createController() {
        return new CityHandler();
    }

    /**
     * (non Java doc)
     * 
     * @see ActionHandler#createStateMachine()
     */
    @Override protected StateMachine createStateMachine() {
        return new StateMachine(eventMappingTable, emptyGrid);
    }

    /**
     * (non Java doc)
     * 
     * @see ActionHandler#handleEvent(int, int)
     */
    @Override protected void handleEvent(int toId, int eventId) {
        switch (eventId) {
            case -2147438643:
                ParsedAddress cityInfo = (ParsedAddress) valueStore.getValue(addressKey);
                Address address = new Address((byte) 13);
                address.setComponents(cityInfo);
                ValueStore values = new ValueStore();
                values.putValue(addressKey, address);
                postEvent(3001028, values);
                break;
            default:
                break;
        }
    }
}
