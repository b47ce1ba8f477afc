package com.fenvovel.ui.frogui.widget;

import com.fenvovel.tnui.core.Widget;

/**
 * Provide widget view for each model in a model collection.
 * 
 */
public interface WidgetProvider {

    /**
     * create view for each model
     * 
     * @param index
     * @return the widget for the model
     */
    public com.fenvovel.tnui.core.Widget createWidget(int index, Widget convertView,
            Widget parent);

    /**
     * 
     * @return the count of widgets.
     */
    public int getCount();
}
