package com.fenvovel.module.destination.favorite.favoriteeditor;

import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.widget.ContainerWidget;

/**
 * Chosen when ModuleConfig.useFullPages is false. Every hook returns null, false or -1 and does
 * nothing else, so no view or panel is ever built.
 */
final class FavoriteEditorEmptyHandler extends MenuScreen implements FavoriteEditorIds {

    public FavoriteEditorEmptyHandler(ScreenLayout layout) {
        super(layout);
    }

    @Override
    protected final ContainerWidget showTransientView(int arg0) {
        return null;
    }

    @Override
    protected final boolean showWidget(int arg0, ContainerWidget arg1) {
        return false;
    }

    @Override
    protected final CommandSet createPanel(int arg0) {
        return null;
    }

    @Override
    protected final boolean handleEvent(int arg0, CommandSet arg1) {
        return false;
    }

    @Override
    protected final int onCommand(int arg0, CoreMessage arg1) {
        return -1;
    }

}
