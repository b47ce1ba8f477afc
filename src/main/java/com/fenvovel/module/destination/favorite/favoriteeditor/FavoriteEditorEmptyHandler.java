/*
 * Serves as the editor's screen when ModuleConfig.useFullPages is false, and every MenuScreen
 * callback here does nothing. No transient view, panel or widget is produced (each returns null or
 * false), events are reported as unhandled, and onCommand answers -1 for any command.
 */
package com.fenvovel.module.destination.favorite.favoriteeditor;

import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.widget.ContainerWidget;

final class FavoriteEditorEmptyHandler extends MenuScreen implements FavoriteEditorIds {

    public FavoriteEditorEmptyHandler(ScreenLayout layout) {
        super(layout);
    }

    @Override
    protected final ContainerWidget showTransientView(int commandItem) {
        return null;
    }

    @Override
    protected final boolean showWidget(int viewId, ContainerWidget widget) {
        return false;
    }

    @Override
    protected final CommandSet createPanel(int commandItem) {
        return null;
    }

    @Override
    protected final boolean handleEvent(int commandItem, CommandSet commandSet) {
        return false;
    }

    @Override
    protected final int onCommand(int commandItem, CoreMessage currentMessage) {
        return -1;
    }

}
