/*
 * Wires the airport module together. createView, createController and createStateMachine supply
 * the screen, an AirportActionHandler and a state machine built from transitionTable. handleEvent
 * acts on two states: one hands the chosen airport on as an Address with event 3001028, and the
 * other opens the stops selection for a list of server matches.
 */
package com.fenvovel.module.ac.airport;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ValueStore;
import com.fenvovel.mvc.ViewBase;

/**
 * 
 * Airport module controller.
 */
public final class AirportController extends ActionHandler implements
        AirportConstants
{
    public AirportController(ActivityContext context)
    {
        super(context);
    }

    @Override
    protected final ViewBase createView()
    {
        // When ModuleConfig.useNewView is false the screen is an AirportNullView, which builds
        // nothing; both kinds of screen get a fresh AirportLayout.
        return ModuleConfig.useNewView ? new AirportView(new AirportLayout())
                : new AirportNullView(new AirportLayout());
    }

    @Override
    protected final Controller createController()
    {
        return new AirportActionHandler();
    }

    /* state transition */
    private static final int transitionTable[][] =
            {
                    { 5, 3000001, -2147453647, 4031001 },
                    { -2147453647, 2031001, 30002, -1 },
                    { 30002, 1031003, -2147453645, 4031002 },
                    { 30002, 1031001, -2147453645, 4031002 },
                    { 30002, 1001002, 30002, 4031003 },
                    { 30002, 2031004, 2, -1 },
                    { 30002, 1031005, 30002, 4031005 },
                    { 30002, 1031004, -2147453644, -1 },
                    { -2147453645, 2031002, -2147453644, -1 },
                    { -2147453645, 2031003, -2147453643, -1 },
                    { -2147453645, 1001002, 2, 4031004 },
                    { -2147453643, 3001038, -2147453644, -1 }, };

    @Override
    protected final StateMachine createStateMachine()
    {
        // Each row of transitionTable pairs a state in its first column and an event in its second
        // with a state in its third, and in its fourth either a command code that
        // AirportActionHandler handles or -1.
        return new StateMachine(eventMappingTable, transitionTable);
    }

    /**
     * Handle model events.  
     * @param oldeMappedEvent   the current mappedEvent
     * @param mappedEvent   the new mappedEvent to be posted
     */
    @Override
    protected final void handleEvent(int oldeMappedEvent, int mappedEvent)
    {
        switch (mappedEvent)
        {
        // Reached from 30002 on 1031004, from -2147453645 on 2031002 and from -2147453643 on
        // 3001038. removeValue consumes the selection and forwardedValue, so neither is reused
        // later. When no selectedAirport is stored, the value under selectedAddress is used
        // instead.
        case -2147453644:
        {
            ValueStore params = new ValueStore();
            Object selectedAirport = valueStore
                    .removeValue(AirportConstants.selectedAirport); 
            if (selectedAirport == null) {
                selectedAirport = valueStore
                        .removeValue(selectedAddress);
            }
            Address address = new Address((byte) 14);
            // The stored value must be a ParsedAddress, or the cast throws ClassCastException.
            address.setComponents((ParsedAddress)selectedAirport);
            params.putValue(resultAddress, address);
            params.putValue(forwardedValue, valueStore.removeValue(forwardedValue));
            postEvent(3001028, params);
            break;
        }
        // Entered after the proxy returned several pairs; the stops selection's event 3001038
        // leads back to -2147453644.
        case -2147453643:
            ModuleFacade.openStopsSelection(this, valueStore.getVector(matchList),
                    -1, "");
            break;
        }
    }

}
