/*
 * Listener base whose two callbacks do nothing, so subclasses override only those they need.
 */
package com.fenvovel.tnui.widget;

public class WidgetListener
{
    public void onEvent(BrowserWidget widget, String event)
    {
    }

    public void onMessage(String message)
    {
    }
}
