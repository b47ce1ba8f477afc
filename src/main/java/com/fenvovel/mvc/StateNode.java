package com.fenvovel.mvc;

/**
 * a node of the state history stack
 *
 */

final class StateNode
{
    StateNode prev;
    StateNode next;
    /**
     * A fresh node holds state 5, the same value event 5 resets the history to.
     */
    int       state = 5;
}
