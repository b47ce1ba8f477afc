/*
 * Picks which branch of PreferenceItemWidget.paint places the label and value.
 */
package com.fenvovel.module.preference;

public enum LayoutMode
{
    LEFT_RIGHT, UP_DOWN
}
