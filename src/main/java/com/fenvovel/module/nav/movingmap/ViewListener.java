/*
 * Callback interface whose single no-argument method reports a view change.
 */
package com.fenvovel.module.nav.movingmap;

interface ViewListener
{
    public void onViewChanged();
}
