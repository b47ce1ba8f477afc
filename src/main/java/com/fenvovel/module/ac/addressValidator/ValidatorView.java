/*
 * Menu screen used when the list view setting is on. Its only behavior is building a titled list,
 * with string 10006 as the title, for transient view id -2147447646, and reporting -2147447644 as
 * not shown. Every other id falls back to MenuScreen, and the remaining hooks return null, -1 or
 * false.
 */
package com.fenvovel.module.ac.addressValidator;

import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.ui.UiFactory;

final class ValidatorView extends MenuScreen implements ValidatorConstants {

    public ValidatorView(ScreenLayout layout) {
        super(layout);
    }
    
    @Override
    protected final CommandSet createPanel(int i) {
        return null;
    }
    
    @Override
    protected final int onCommand(int i, CoreMessage coremessage) {
        return -1;
    }
    
    @Override
    protected final ContainerWidget showTransientView(int id) {
        // -2147447646 is an id from the controller's transition table; any other id produces no
        // widget.
        switch (id) {
        case -2147447646:
            return UiFactory.getInstance().createTitledList(id, 
                ResourceManager.getInstance().getStringSource().getString(10006, "sethome"));  
        }
        
        return null;
    }
    
    @Override
    protected final boolean showWidget(int i, ContainerWidget containerwidget) {
        return false;
    }
    
    @Override
    protected final boolean handleEvent(int i, CommandSet commandset) {
        return false;
    }
    
    @Override
    public final boolean isShownTransientView(int i) {
        switch (i) {
        // -2147447644 is the command on which the controller opens stops selection, so this view
        // reports it as not shown instead of asking MenuScreen.
        case -2147447644:
            return false;
        }
        return super.isShownTransientView(i);
    }

}
