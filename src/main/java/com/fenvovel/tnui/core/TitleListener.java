/*
 * Callback told a widget's new title string.
 */
package com.fenvovel.tnui.core;

public interface TitleListener {
    void onTitleChanged(Widget view, String title);
}
