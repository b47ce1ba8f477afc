/*
 * Menu screen for the address validator that builds and handles nothing: every hook returns null,
 * -1 or false. The controller uses it instead of ValidatorView when ModuleConfig.listViewEnabled
 * is off, so the state machine and handler still run without a list on screen.
 */
package com.fenvovel.module.ac.addressValidator;

import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.widget.ContainerWidget;

final class NoOpValidatorView extends MenuScreen implements ValidatorConstants {

    public NoOpValidatorView(ScreenLayout layout) {
        super(layout);
    }
    
    @Override
    protected final CommandSet createPanel(int i) {
        return null;
    }
    
    @Override
    protected final ContainerWidget showTransientView(int i) {
        return null;
    }
    
    @Override
    protected final int onCommand(int i, CoreMessage coremessage) {
        return -1;
    }
    
    @Override
    protected final boolean showWidget(int i, ContainerWidget containerwidget) {
        return false;
    }
    
    @Override
    protected final boolean handleEvent(int i, CommandSet commandset) {
        return false;
    }

}
