/*
 * Watches pointer events on the map screen and raises a validation error when a single touch-down
 * lands outside a horizontal bound.
 */
package com.fenvovel.module.map;

import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.PointerEvent;

final class InputValidator implements EventHandler {

    private AddressMapScreen owner;

    private int expectedId;

    private EventHandler2 bounds;

    InputValidator (AddressMapScreen owner, int expectedId, EventHandler2 bounds) {
        this.owner = owner;
        this.expectedId = expectedId;
        this.bounds = bounds;
    }

    @Override
    public final boolean handleEvent (CoreMessage message) {
        // Events are examined only while the screen's state machine is in the state given at
        // construction; in any other state they pass through untouched.
        if (owner.mvcContext.currentState == expectedId) {
            PointerEvent evt = message.pointerEvent;

            // Only single-pointer events with action 0 are checked. Multi-touch events and other
            // actions are ignored, as are messages with no pointer data.
            if (evt != null && evt.count == 1 && evt.action == 0) {
                int x = evt.xs[0];

                // The bound is read afresh on each event, and both ends of the range from 0 to the
                // bound are accepted. An x of -1, or one greater than the bound, sets the error
                // flag and posts view event 1001002.
                if (x < 0 || x > bounds.getValue ()) {
                    owner.mvcContext.putBoolean (MapActions.validationError, true);
                    owner.handleViewEvent (1001002);
                }
            }
        }

        // Returns true for every message, whether or not it was checked.
        return true;
    }
}
