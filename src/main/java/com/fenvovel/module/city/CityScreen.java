/*
 * Builds the two panels of the city flow and records which row the user picked, so CityHandler can
 * read those indexes when the command arrives. createPanel makes panel 45002 for provinces and
 * panel 45003 for cities. Each panel has a title row, a row showing the current choice, and a
 * virtual list filled by CityListAdapter from values the handler stored in the shared context.
 * onMessage stores the row index for commands 1046001 and 1046002. The other overrides return -1,
 * null or false.
 */
package com.fenvovel.module.city;

import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.TimerPanel;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.ui.frogui.widget.LineWidget;
import com.fenvovel.ui.frogui.widget.VirtualListWidget;

import java.util.Vector;

public final class CityScreen extends MenuScreen implements CityConstants {

    public CityScreen(ScreenLayout layout) {
        super(layout);
    }

    /**
     * (non Java doc)
     * 
     * @see MenuScreen#onCommand(int, CoreMessage)
     */
    @Override protected int onCommand(int offset, CoreMessage msg) {
        return -1;
    }

    /**
     * return null pointer
     * 
     * @see MenuScreen#createWidget(int)
     */
    @Override protected ContainerWidget showTransientView(int commandBarIndex) {
        return null;
    }

    /**
     * (non Java doc)
     * 
     * @see MenuScreen#handleCommandBarEvent(int, CommandSet)
     */
    @Override protected boolean handleEvent(int state, CommandSet panel) {
        return false;
    }

    @Override protected boolean showWidget(int id, ContainerWidget main) {
        return false;
    }

    /**
     * (non Java doc)
     * 
     * @see MenuScreen#handleSelfEvent(CoreMessage)
     */
    @Override protected boolean onMessage(final CoreMessage msg) {
        // Only type-1 messages are inspected. The source row's type is stored as its list index
        // under indexKey or itemIndexKey, so the handler's states 4046002 and 4046003 can look up
        // the matching entry.
        switch (msg.type) {
            case 1:
                switch (msg.holder.value) {
                    case 1046001:
                        LineWidget wgt = ((LineWidget) msg.source);
                        int index = wgt.getType();
                        mvcContext.putValue(indexKey, index);
                        break;
                    case 1046002:
                        wgt = ((LineWidget) msg.source);
                        index = wgt.getType();
                        mvcContext.putValue(itemIndexKey, index);
                        break;
                }
                // Both command branches still return false; storing the index is their only effect
                // here.
                return false;
            default:
                return false;
        }
    }

    /**
     * Wraps the Vector in a virtual list whose rows all send commandId; owner id 0 is used for
     * every widget on this screen.
     */
    private VirtualListWidget buildCityList(Vector cities, int commandId) {
        int ownerId = 0;
        VirtualListWidget cityList = UiFactory.createHeader(ownerId);
        cityList.setAdapter(new CityListAdapter(this, cities, commandId));
        return cityList;
    }

    /**
     * (non Java doc)
     * 
     * @see MenuScreen#createPanel(int)
     */
    @Override protected CommandSet createPanel(int index) {
        TimerPanel panel;
        int ownerId = 0;
        switch (index) {
            case 45002: {
                // The province list and the current name are stored by CityHandler in state
                // 4046001, which the grid runs on entering panel 45002.
                Vector provinces = (Vector) mvcContext.getValue(resultsKey);
                panel = UiFactory.getInstance().createMenuView(index);

                // Title row. model.widthWidget and firstWidget are put on every row so each row
                // takes its size from the layout model when the layout is resolved. The title
                // background fills both the normal and the focused background slots.
                ToggleWidget horizontalWgt = UiFactory.createWidget(
                        ownerId, false, 3);
                panel.getTotalTimer().addChild(horizontalWgt);
                horizontalWgt.getTheme().put(-10000000, model.widthWidget);
                horizontalWgt.getTheme().put(-10000001, ((CityRangeModel) model).firstWidget);
                horizontalWgt.getTheme().put(-10000007, ImageResolver.titleBackground);
                horizontalWgt.getTheme().put(-10000006, ImageResolver.titleBackground);

                AlignedLabel wgt = UiFactory.createTextField(ownerId,
                        ResourceManager.getInstance().getStringSource().getString(
                                45001, "cities"));
                wgt.setSecondaryFont(Skin.getInstance().getImage(1000));
                wgt.setPadding(Skin.getInstance().getDimension(0),
                        Skin.getInstance().getDimension(0));
                horizontalWgt.addChild(wgt);

                // Second row: label string 45003 and the current name, both sized with
                // secondWidget and firstWidget and spaced with the same skin dimensions.
                horizontalWgt = UiFactory.createWidget(
                        ownerId, false, 5);
                panel.getTotalTimer().addChild(horizontalWgt);
                // the Current row's dark labels on a light row, as the list's rows below it
                horizontalWgt.setBgColor(Skin.getInstance().getColor(0));
                horizontalWgt.setSpacing(Skin.getInstance().getDimension(8));
                horizontalWgt.getTheme().put(-10000000, model.widthWidget);
                horizontalWgt.getTheme().put(-10000001, ((CityRangeModel) model).firstWidget);

                AlignedLabel nameWgt = UiFactory.createTextField(ownerId,
                        ResourceManager.getInstance().getStringSource().getString(
                                45003, "cities"));
                Skin skin = Skin.getInstance();
                nameWgt.setGap(skin.getDimension(15));
                int spacing = skin.getDimension(11);
                nameWgt.setPadding(spacing, spacing);
                nameWgt.getTheme().put(-10000000, ((CityRangeModel) model).secondWidget);
                nameWgt.getTheme().put(-10000001, ((CityRangeModel) model).firstWidget);
                horizontalWgt.addChild(nameWgt);

                // selectedNameKey is written in state 4046001; in map-select mode a missing
                // browser province becomes an empty string.
                wgt = UiFactory.createTextField(ownerId, mvcContext.getString(selectedNameKey));
                wgt.setAlignment(8);
                wgt.setGap(skin.getDimension(15));
                wgt.setPadding(spacing, spacing);
                wgt.getTheme().put(-10000000, ((CityRangeModel) model).secondWidget);
                wgt.getTheme().put(-10000001, ((CityRangeModel) model).firstWidget);
                horizontalWgt.addChild(wgt);

                // Province rows send 1046001, which the grid maps from panel 45002 to command
                // 4046002.
                panel.getTotalTimer().addChild(
                        buildCityList(provinces, 1046001));
            }
                break;

            case 45003: {
                // This is the list stored under listKey, possibly filtered in map-select mode, so
                // row indexes match what state 4046003 reads.
                Vector cities = (Vector) mvcContext.getValue(listKey);
                panel = UiFactory.getInstance().createMenuView(index);

                ToggleWidget horizontalWgt = UiFactory.createWidget(
                        ownerId, false, 3);
                panel.getTotalTimer().addChild(horizontalWgt);
                horizontalWgt.getTheme().put(-10000000, model.widthWidget);
                horizontalWgt.getTheme().put(-10000001, ((CityRangeModel) model).firstWidget);
                horizontalWgt.getTheme().put(-10000007, ImageResolver.titleBackground);
                horizontalWgt.getTheme().put(-10000006, ImageResolver.titleBackground);

                AlignedLabel wgt = UiFactory.createTextField(ownerId,
                        ResourceManager.getInstance().getStringSource().getString(
                                45002, "cities"));
                wgt.setSecondaryFont(Skin.getInstance().getImage(1000));
                wgt.setPadding(Skin.getInstance().getDimension(0),
                        Skin.getInstance().getDimension(0));
                horizontalWgt.addChild(wgt);

                horizontalWgt = UiFactory.createWidget(
                        ownerId, false, 3);
                panel.getTotalTimer().addChild(horizontalWgt);
                horizontalWgt.setBgColor(Skin.getInstance().getColor(0));
                horizontalWgt.setSpacing(Skin.getInstance().getDimension(8));
                horizontalWgt.getTheme().put(-10000000, model.widthWidget);
                horizontalWgt.getTheme().put(-10000001, ((CityRangeModel) model).firstWidget);

                String nameTwo = ResourceManager.getInstance().getStringSource().getString(
                        45004, "cities");
                // The header joins the province and the first city with "->". For example,
                // province A with cities [B, C] shows "A->B"; with no cities only "A" is shown.
                String city = ((Vector) mvcContext.getValue(resultsKey)).elementAt(
                        mvcContext.getInt(indexKey)).toString();
                if (cities.size() > 0) {
                    city = city + "->"
                            + cities.elementAt(0).toString();
                }

                AlignedLabel leftWgt = UiFactory.createTextField(ownerId,
                        nameTwo);
                Skin skin = Skin.getInstance();
                leftWgt.setGap(skin.getDimension(15));
                int spacing = skin.getDimension(11);
                leftWgt.setPadding(spacing, spacing);
                leftWgt.getTheme().put(-10000000, ((CityRangeModel) model).secondWidget);
                leftWgt.getTheme().put(-10000001, ((CityRangeModel) model).firstWidget);
                horizontalWgt.addChild(leftWgt);

                AlignedLabel rightWgt = UiFactory.createTextField(ownerId,
                        city);
                rightWgt.setAlignment(8);
                rightWgt.setGap(skin.getDimension(15));
                rightWgt.setPadding(spacing, spacing);
                rightWgt.getTheme().put(-10000000, ((CityRangeModel) model).secondWidget);
                rightWgt.getTheme().put(-10000001, ((CityRangeModel) model).firstWidget);
                horizontalWgt.addChild(rightWgt);

                // City rows send 1046002, which the grid maps from panel 45003 to command 4046003.
                panel.getTotalTimer().addChild(
                        buildCityList(cities, 1046002));
            }
                break;
            default:
                // Any other panel index gets no panel.
                panel = null;
                break;
        }
        return panel;
    }

}
