/*
 * Serves as an empty menu screen that builds no panels or transient views, handles no events or
 * widgets (returning false), and answers every command with -1. Both route-planning pages create
 * it when ModuleConfig.useNewRoutePlanning is false.
 */
package com.fenvovel.module.nav.routeplanning;

final class NullRoutePlanningPage extends com.fenvovel.mvc.MenuScreen implements RoutePlanningKeys{

    /**
     * Accepts any ScreenLayout; the two pages pass a new LayoutSizeController or
     * RoutePlanningSizes.
     */
    public NullRoutePlanningPage(com.fenvovel.mvc.ScreenLayout screenLayout){
        super(screenLayout);
    }

    @Override
    protected final com.fenvovel.tnui.core.CommandSet createPanel(int panelId) {
        return null;
    }

    @Override
    protected final boolean handleEvent(int panelId, com.fenvovel.tnui.core.CommandSet pane) {
        return false;
    }

    @Override
    protected final int onCommand(int commandId, com.fenvovel.tnui.core.CoreMessage message) {
        return -1;
    }

    @Override
    protected final boolean showWidget(int id, com.fenvovel.tnui.widget.ContainerWidget widget) {
        return false;
    }

    @Override
    protected final com.fenvovel.tnui.widget.ContainerWidget showTransientView(int panelId) {
        return null;
    }
}
