/*
 * Callback interface that passes a new state as an int.
 */
package com.fenvovel.module.nav.movingmap;

public interface StateListener
{
    public void onStateChanged(int state);
}
