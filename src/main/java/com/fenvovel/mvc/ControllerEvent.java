/*
 * Pairs an event type code with a value-store payload; toString appends both after a fixed label,
 * with no separator between them.
 */
package com.fenvovel.mvc;

final class ControllerEvent
{

    @Override
    public final String toString()
    {
        return (new StringBuffer()).append("controler event: ").append(eventType).append(payload).toString();
    }

    int eventType;
    ValueStore payload;

    ControllerEvent(int i, ValueStore valuestore)
    {
        eventType = i;
        payload = valuestore;
    }
}
