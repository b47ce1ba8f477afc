/*
 * Serves layout values for the citizen widgets: each public EventHandler2 is created with an
 * Integer key and this object as its loader, and load switches on that key to read the owner's
 * theme, button container and click handler. Keys 1200 and 1201 return 0 when their theme entry is
 * absent, while keys 1202 and 1203 return null. Widgets with a null key, and keys outside 1200 to
 * 1205, get null.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.util.BoxingCache;

/**
 * Supplies layout values of the citizen widgets, looked up by the key of the requesting widget.
 */
final class CitizenWidgetValues implements ResourceLoader {
    private TextInputWidget owner;    
        
    public EventHandler2 marginWidget;
    public EventHandler2 contentWidget;
    public EventHandler2 infoWidget;
    public EventHandler2 dateWidget;    
    public EventHandler2 barWidget;    

    CitizenWidgetValues(TextInputWidget owner) {
        this.owner = owner;
            
        marginWidget = new EventHandler2(BoxingCache.valueOf(1200), this);
        contentWidget = new EventHandler2(BoxingCache.valueOf(1201), this);
        infoWidget = new EventHandler2(BoxingCache.valueOf(1202), this);
        dateWidget = new EventHandler2(BoxingCache.valueOf(1203), this);
        barWidget = new EventHandler2(BoxingCache.valueOf(1204), this);   
        new EventHandler2(BoxingCache.valueOf(1205),this);
    } 

    @Override
    public final Object load(EventHandler2 widget) {
        Object value=null;
        if(widget!=null && widget.key!=null)
        {
            // The key must be an Integer; the switch covers 1200 to 1205 and leaves value null for
            // any other key.
            int key=((Integer)widget.key).intValue();
            switch (key) {
                case 1200:
                    // Theme value -10000000 minus twice the factory's cached value, or 0 when
                    // that value is absent.
                    value = (owner.getTheme().get(-10000000)==null)? 
                    BoxingCache.valueOf(0): BoxingCache.valueOf(owner
                        .getTheme().get(-10000000).getValue()
                        - (UiFactory.getInstance().getCachedValue() * 2));
                    break;
                // Theme entry 1201's value, or 0 when absent.
                case 1201:
                    value = (owner.getTheme().get(1201) == null) ? 
                    BoxingCache.valueOf(0) : 
                    BoxingCache.valueOf(owner.getTheme().get(1201).getValue());
                    break;
                case 1202:
                    // Keys 1202 and 1203 pass on the theme's own value, or null when it is
                    // absent.
                    value = (owner.getTheme().get(1202) == null) ? null : owner
                        .getTheme().get(1202).getValue();
                    break;
                case 1203:
                    value = (owner.getTheme().get(1203) == null) ? null : owner
                        .getTheme().get(1203).getValue();
                    break;
                case 1204:
                    // Bar height as the click handler's count times the height of the button
                    // container's first child, e.g. 3 * 20 = 60; 0 without a button widget or
                    // children.
                    if (owner.buttonWidget==null||((Container) owner.buttonWidget.getContainer()).getChildCount() <= 0) { 
                        value = BoxingCache.valueOf(0); 
                    } else {
                        value = BoxingCache.valueOf(owner.clickHandler.getCount() *
                            ((Container) owner.buttonWidget.getContainer()).getChild(0).getHeightStyle());
                    }
                    break;
                case 1205:
                	// Key 1205 returns the constant 15, autoboxed rather than taken from
                	// BoxingCache.
                	value = 15;
                	break;
            }
        }
        return value;
    }
   
 
}
