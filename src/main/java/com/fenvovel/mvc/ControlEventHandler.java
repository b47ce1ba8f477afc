package com.fenvovel.mvc;

/**
 *<pre>
 *                                                                                                                         
 * Interface to control program flow, show the corresponding view based on the event triggered.
 *
 *</pre>                                                                                                                                           
 */
interface ControlEventHandler{
    /**
     * True when handled; ViewBase handles only 2000001 and returns false otherwise.
     */
    boolean handleControlEvent(int id);
}
