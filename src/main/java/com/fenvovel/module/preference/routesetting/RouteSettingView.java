/*
 * Builds the route settings panels and keeps their option lists in step with the preferences held
 * in MiscSettings. showTransientView creates one of four panels by view id, each a header label
 * plus option lists made by createOptionList from preference entries 0, 3, 15, 110 and 119, with
 * group ids 110, 111, 112, 114 and 115 tying each list to its entry. onMessage writes a changed
 * selection back into the matching PreferenceValue and saves the store, while canPrepareModel
 * copies widget states into mvcContext on command 1042001. The height helpers read the same
 * mvcContext keys that the pointer handling in onMessage updates.
 */
package com.fenvovel.module.preference.routesetting;

import com.fenvovel.data.dao.misc.ButtonStyler;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.MiscSettings;
import com.fenvovel.data.datatypes.preference.PreferenceValue;
import com.fenvovel.module.upsell.UpsellStatus;
import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.mvc.ViewController;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.LayoutListener;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.PointerEvent;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.widget.CheckWidget;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.CheckableItemGroup;
import com.fenvovel.ui.citizen.SelectableIconWidget;
import com.fenvovel.ui.citizen.SelectableItemGroup;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.ui.frogui.widget.ColorTextWidget;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.util.BoxingCache;

/**
 * Screen controller for the route settings views. It builds option lists from MiscSettings
 * entries, writes the user's choices back to the store, and copies widget states into mvcContext
 * for the model.
 */
public final class RouteSettingView extends MenuScreen implements RouteSettingConstants {

    /**
     * Only forwards the layout; every widget is built later, per view, in showTransientView.
     */
    public RouteSettingView(ScreenLayout layout) {
        super(layout);
    }

    /**
     * Returns a vertical ToggleWidget holding a switch that holds one option group. The group is a
     * radio-style SelectableItemGroup when arrowLeft is false and a CheckableItemGroup when it is
     * true. groupId becomes the group's id, which canPrepareModel finds with findDescendantById
     * and onMessage reads back through getType to pick the preference to update. With null
     * elements the empty vGroup is returned. Example: elements {A,B,C} with states
     * {false,true,false} gives B checked and a radio selection of 1.
     */
    private ToggleWidget createOptionList(int groupId, String[] elements, Image criss, Image cross, boolean arrowLeft, boolean[] states) {
        ToggleWidget vGroup = UiFactory.createWidget(0, true, 3);
        if (elements != null) {
            // A null mask means every option starts unchecked, so ind stays -1 and the radio group
            // gets no selection.
            if (states == null) {
                states = new boolean[elements.length];
            }
            // The same skin dimension is used as both width and height of every option.
            int iconSize = Skin.getInstance().getDimension(6);
            CheckWidget preGroup = UiFactory.createSwitch(0, true);
            final SelectableIconWidget[] optionWidgets = new SelectableIconWidget[elements.length];
            // The model's divider value is applied to each option through setBounds further down.
            int h = ((RouteSettingItems) this.model).dividerWidget.getValue();
            int ind = -1;

            // The loop stops at the shorter of elements and states, so a short mask limits how
            // many options get built.
            for (int i = 0; i < elements.length && i < states.length; i++) {
                SelectableIconWidget option = UiFactory.createLabel(0, elements[i], criss, cross);
                option.getTheme().put(-10000000, ((RouteSettingItems) this.model).toggleWidget);
                option.getTheme().put(-10000001, ((RouteSettingItems) this.model).iconWidget);
                // Row icons depend on position: the first row gets the first icon plus a
                // separator, the last row gets the last icon with the separator removed, and the
                // rest get the middle icon plus a separator. A one-element list takes the first
                // branch, so its single row keeps the separator.
                if (i == 0) {
                    option.getTheme().put(-10000006, ImageResolver.firstIcon);
                    option.getTheme().put(-10000007, ImageResolver.separatorIcon);
                } else if (i == elements.length - 1 || i == states.length - 1) {
                    option.getTheme().put(-10000006, ImageResolver.lastIcon);
                    option.getTheme().remove(-10000007);
                } else {
                    option.getTheme().put(-10000006, ImageResolver.middleIcon);
                    option.getTheme().put(-10000007, ImageResolver.separatorIcon);
                }
                option.setOrientation(8);
                option.setFont(Skin.getInstance().getImage(1027));
                option.setSize(iconSize, iconSize);
                option.setDisabledIcon(IconResources.checkBoxDisabled.getImage());
                // Every checked entry overwrites ind, so when a mask has several true values the
                // last one becomes the radio group's selection.
                if (states != null && i < states.length && states[i]) {
                    option.setChecked(true);
                    ind = i;
                }
                option.setBounds(h, 0, h, 0);
                optionWidgets[i] = option;
                option.setPeerVisible(true);
            }

            ToggleWidget optionsGroup;
            // Radio groups get their initial selection from ind, which is -1 when nothing was
            // checked. Both kinds send their actions to this screen, where onMessage handles them.
            if (!arrowLeft) {
                optionsGroup = UiFactory.createSelectableGroup(groupId, optionWidgets);
                ((SelectableItemGroup) optionsGroup).selectIndex(ind);
                ((SelectableItemGroup) optionsGroup).setActionListener(this);
            } else {
                optionsGroup = UiFactory.createCheckableGroup(groupId, optionWidgets);
                optionsGroup.setActionListener(this);
            }
            Menu2 menu = UiFactory.newCommandList();
            // The command id attached to the group's menu depends on the group: 1042002 for group
            // 111, 1001002 for every other list.
            menu.addItem("", groupId == 111 ? 1042002 : 1001002);
            optionsGroup.setMenu(menu, 1);
            optionsGroup.setBounds(1, 0, 1, 0);
            optionsGroup.getTheme().put(-10000006, ImageResolver.emptyIcon);
            optionsGroup.getTheme().put(-10000007, ImageResolver.emptyIcon);
            optionsGroup.setBounds(1, 0, 1, 0);
            optionsGroup.getTheme().put(-10000000, ((RouteSettingItems) this.model).toggleWidget);
            // The nesting vGroup, then switch, then options group is why callers search with
            // findDescendantById rather than reading direct children.
            preGroup.addChild(optionsGroup);
            vGroup.addChild(preGroup);
            vGroup.getTheme().put(-10000000, ((RouteSettingItems) this.model).toggleWidget);
        }
        return vGroup;
    }

    /**
     * Despite the name, this changes whether each option can be used, not its checked state. It
     * walks the group's direct children and skips any that are not SelectableIconWidget. A null
     * group is ignored, which lets callers pass the result of a failed lookup.
     */
    private static void setOptionsChecked(Container optionsGroup, boolean checked) {
        if (optionsGroup != null) {
            for (int i = 0; i < optionsGroup.getChildCount(); i++) {
                Widget child = optionsGroup.getChild(i);
                if (child instanceof SelectableIconWidget) {
                    ((SelectableIconWidget) child).setInteractive(checked);
                }
            }
        }
    }

    /**
     * Returns -1 for every view and message without acting on them.
     */
    @Override
    protected final int onCommand(int viewID, CoreMessage msg) {
        int state = -1;
        return state;
    }

    /**
     * Builds the panel for one of four view ids and returns null for any other id. Each case nests
     * a group widget, a row widget with a header label taken from a preference's key, the option
     * list or lists, and an empty footer widget themed with the model's footerWidget. Each case
     * also attaches an EventHandler2 with a value provider to the row and to each list.
     */
    @Override
    protected final ContainerWidget showTransientView(int viewId) {
        ContainerWidget view = null;

        switch (viewId) {
            // This panel shows preference 0 as radio list 111 and, when allowed, preference 15 as
            // checkbox list 110.
            case -2147442647: {
                view = UiFactory.createPanel(viewId);
                ToggleWidget groupWidget = UiFactory.createWidget(0, true, 1);
                groupWidget.getTheme().put(-10000000, ((RouteSettingItems) this.model).titleWidget);
                ToggleWidget rowWidget = UiFactory.createWidget(0, true, 1);
                rowWidget.getTheme().put(-10000007, ImageResolver.defaultIcon);
                rowWidget.getTheme().put(-10000006, ImageResolver.defaultIcon);
                rowWidget.getTheme().put(-10000000, ((RouteSettingItems) this.model).titleWidget);
                rowWidget.setBounds(0, 12, 0, 0);
                final ToggleWidget headerWidget = UiFactory.createWidget(0, false, 3);
                headerWidget.getTheme().put(-10000001, ((RouteSettingItems) this.model).optionWidget);
                PreferenceValue optionValue = MiscDao.getInstance().getSettings()
                    .getPreference(0);
                // A missing preference still gets a header, just with empty text. The matching
                // list is then skipped below.
                final AlignedLabel optionLabel = UiFactory.createTextField(0, optionValue == null ? "" : optionValue.key);
                optionLabel.setSize(Skin.getInstance().getDimension(9),
                    Skin.getInstance().getDimension(9));
                optionLabel.setFont(Skin.getInstance().getImage(1024));
                headerWidget.addChild(optionLabel);

                headerWidget.setBounds(0, 0, 0, 0);
                rowWidget.addChild(headerWidget);
                MiscSettings tmpStore2 = MiscDao.getInstance().getSettings();
                PreferenceValue prefValues2 = tmpStore2.getPreference(0);
                if (prefValues2 != null) {
                    String[] elements = prefValues2.values;
                    // The initial radio state comes from ButtonStyler.selectionMask for this
                    // preference.
                    boolean[] states = ButtonStyler.selectionMask(prefValues2);

                    ToggleWidget optionsWidget = createOptionList(111, elements,
                        IconResources.radioButtonFocused.getImage(), IconResources.radioButtonUnfocused.getImage(), false, states);
                    optionsWidget.getTheme()
                        .put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new TitleValueProvider(this)));
                    rowWidget.addChild(optionsWidget);
                }

                // count is the preference 15 entry; its count field holds the stored bitmask of
                // checked options.
                PreferenceValue count = tmpStore2.getPreference(15);
                // The checkbox section appears only when preference 15 exists and is not
                // suppressed. getCheckboxListHeight checks the same condition before sizing it.
                if (count != null && !tmpStore2.isSuppressed(15)) {
                    // The spacer between the radio list and the checkbox list is themed with the
                    // model's checkboxWidget, whose height getCheckboxListHeight subtracts.
                    MinSizeWidget p1 = UiFactory.createEmptyWidget(0);
                    p1.getTheme().put(-10000001, ((RouteSettingItems) this.model).checkboxWidget);
                    rowWidget.addChild(p1);
                    String[] stringValues = count.values;
                    boolean[] checked;
                    // When the entry has no labels, checked stays null and createOptionList treats
                    // every option as unchecked.
                    if (count != null && count.values != null) {
                        checked = new boolean[count.values.length];
                        // traffic starts as the stored bitmask and may lose bit 4, which only
                        // changes what is displayed here and not the stored count.
                        int traffic = count.count;
                        if (count.type == 15) {
                            int status = UpsellStatus.parseStatus("FE_TRAFFIC");
                            boolean hasTraffic = (status == 3 || status == 2);

                            // without a traffic subscription the "avoid traffic" bit is not shown as set
                            if (!hasTraffic) {
                                // Subtracting 4 only when that bit is set leaves the other bits
                                // alone: 6 becomes 2, while 3 stays 3.
                                if ((count.count & 4) != 0) {
                                    traffic = (traffic - 4);
                                }
                            }
                        }
                        // This reads preference 15 again only to get its ids, which map each list
                        // position to a bit.
                        PreferenceValue values = MiscDao.getInstance().getSettings()
                            .getPreference(15);
                        int defaultValue = -1;
                        if (values != null) {
                            int ids[] = values.ids;

                            // Finds the position of id 0. The bitmask decoding below treats that
                            // position specially.
                            for (int j = 0, count2 = ids.length; j < count2; j++) {
                                if (ids[j] == 0) {
                                    defaultValue = j;
                                    break;
                                }
                            }

                            // The id-0 entry is checked exactly when bit 0x1 of the mask is clear.
                            // This is the inverse of the encoding in onMessage case 110.
                            checked[defaultValue] = (traffic & 0x1) == 0;

                            // Every other entry is checked when its id shares a bit with the mask.
                            // Example: ids {0,2,4,8} and traffic 4 give {true,false,true,false},
                            // and onMessage encodes that back to 4.
                            for (int i = 0; i < ids.length; i++) {
                                if ((ids[i] & traffic) > 0) {
                                    if (i != defaultValue) {
                                        checked[i] = true;
                                    }
                                }
                            }
                        }
                    } else {
                        checked = null;
                    }
                    // Checkbox icons and arrowLeft true make this a CheckableItemGroup with id
                    // 110.
                    ToggleWidget f = createOptionList(110, stringValues, IconResources.checkBoxFocused.getImage(),
                        IconResources.checkBoxUnfocused.getImage(), true, checked);

                    // prefValues2.count holds the id chosen in radio list 111, since onMessage
                    // case 111 stores ids[i] there.
                    int defaultIdx = -1;
                    if (prefValues2 != null) {
                        defaultIdx = prefValues2.count;
                    }
                    Container optionsGroup2 = (Container) f.findDescendantById(f, 110);
                    // When the chosen route option has id 7, the whole checkbox list is made
                    // unusable. Otherwise it is enabled and only the traffic row may be
                    // restricted. The pointer handling in onMessage repeats this rule when the
                    // toggle selection changes.
                    if (defaultIdx == 7) {
                        setOptionsChecked(optionsGroup2, false);
                    } else if (optionsGroup2 != null) {
                        setOptionsChecked(optionsGroup2, true);
                        // Status 2 or 3 of FE_TRAFFIC counts as having traffic; any other status
                        // makes the Avoid Traffic row non-interactive.
                        int hasTrafficStatus = UpsellStatus.parseStatus("FE_TRAFFIC");
                        boolean trafficEnabled =
                            (hasTrafficStatus == 3 || hasTrafficStatus == 2);

                        int avoidTrafficIdx = 0;
                        // The row is found by its label text, and the last matching child wins.
                        for (int i = 0; i < optionsGroup2.getChildCount(); i++) {
                            Widget child = optionsGroup2.getChild(i);
                            if (child instanceof SelectableIconWidget) {
                                String t = ((SelectableIconWidget) child).getText();
                                if (t.equals("Avoid Traffic")) {
                                    avoidTrafficIdx = i;
                                }
                            }
                        }
                        if (!trafficEnabled) {
                            Widget avoidTrafficWidget = optionsGroup2.getChild(avoidTrafficIdx);
                            if (avoidTrafficWidget instanceof SelectableIconWidget) {
                                ((SelectableIconWidget) avoidTrafficWidget).setInteractive(false);
                            }
                        }
                    }

                    rowWidget.addChild(f);
                    // The provider is attached after the list has been added to the row; the row
                    // itself gets its own provider further down.
                    f.getTheme()
                        .put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new CountValueProvider(this)));
                }
                // This is the same empty footer spacer that every panel ends with, themed by the
                // model's footerWidget.
                MinSizeWidget p1 = UiFactory.createEmptyWidget(0);
                p1.getTheme().put(-10000001, ((RouteSettingItems) this.model).footerWidget);
                rowWidget.addChild(p1);

                groupWidget.addChild(rowWidget);
                rowWidget.getTheme()
                    .put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new CombinedValueProvider(this)));
                view.setChild(groupWidget);
                // Only this panel and panel -2147442644 register the screen as layout listener.
                view.setLayoutListener((LayoutListener) this);
                ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();
                break;
            }
            // This panel shows preference 3 only, as radio list 112. Its header label also gets
            // the model's labelWidget theme and alignment 32.
            case -2147442646: {
                view = UiFactory.createPanel(viewId);
                ToggleWidget groupWidget = UiFactory.createWidget(0, true, 1);
                groupWidget.getTheme().put(-10000000, ((RouteSettingItems) this.model).titleWidget);
                groupWidget.setBounds(0, 0, 0, 0);
                ToggleWidget rowWidget = UiFactory.createWidget(0, true, 1);
                rowWidget.getTheme().put(-10000007, ImageResolver.defaultIcon);
                rowWidget.getTheme().put(-10000006, ImageResolver.defaultIcon);
                rowWidget.getTheme().put(-10000000, ((RouteSettingItems) this.model).titleWidget);
                final ToggleWidget headerWidget = UiFactory.createWidget(0, false, 3);
                headerWidget.getTheme().put(-10000001, ((RouteSettingItems) this.model).optionWidget);
                PreferenceValue headerValue = MiscDao.getInstance().getSettings()
                    .getPreference(3);
                final AlignedLabel headerLabel = UiFactory.createTextField(0, headerValue == null ? "" : headerValue.key);
                headerLabel.setSize(Skin.getInstance().getDimension(9),
                    Skin.getInstance().getDimension(9));
                headerLabel.setFont(Skin.getInstance().getImage(1024));
                headerLabel.getTheme().put(-10000001, ((RouteSettingItems) this.model).labelWidget);
                headerLabel.setAlignment(32);
                headerWidget.addChild(headerLabel);
                headerWidget.setBounds(0, 0, 0, 0);
                rowWidget.addChild(headerWidget);
                // Without preference 3 the panel holds only the header and the footer.
                if (headerValue != null) {
                    String[] labels = headerValue.values;
                    boolean[] mask = ButtonStyler.selectionMask(headerValue);
                    ToggleWidget f = createOptionList(112, labels,
                        IconResources.radioButtonFocused.getImage(), IconResources.radioButtonUnfocused.getImage(), false, mask);
                    f.getTheme()
                        .put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new OptionValueProvider(this)));
                    rowWidget.addChild(f);
                }
                MinSizeWidget p1 = UiFactory.createEmptyWidget(0);
                p1.getTheme().put(-10000001, ((RouteSettingItems) this.model).footerWidget);
                rowWidget.addChild(p1);

                groupWidget.addChild(rowWidget);
                rowWidget.getTheme()
                    .put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new FooterValueProvider(this)));
                rowWidget.setBounds(0, 12, 0, 0);
                view.setChild(groupWidget);
                break;
            }
            // This panel shows preference 110 as radio list 114. The entry is read twice: once for
            // the header key and once for the list.
            case -2147442644: {
                view = UiFactory.createPanel(viewId);
                ToggleWidget groupWidget = UiFactory.createWidget(0, true, 1);
                groupWidget.getTheme().put(-10000000, ((RouteSettingItems) this.model).titleWidget);
                ToggleWidget rowWidget = UiFactory.createWidget(0, true, 1);
                rowWidget.getTheme().put(-10000007, ImageResolver.defaultIcon);
                rowWidget.getTheme().put(-10000006, ImageResolver.defaultIcon);
                rowWidget.getTheme().put(-10000000, ((RouteSettingItems) this.model).titleWidget);
                rowWidget.setBounds(0, 12, 0, 0);
                final ToggleWidget headerWidget = UiFactory.createWidget(0, false, 3);
                headerWidget.getTheme().put(-10000001, ((RouteSettingItems) this.model).optionWidget);
                PreferenceValue headerValue = MiscDao.getInstance().getSettings()
                    .getPreference(110);
                final AlignedLabel headerLabel = UiFactory.createTextField(0, headerValue == null ? "" : headerValue.key);
                headerLabel.setSize(Skin.getInstance().getDimension(9),
                    Skin.getInstance().getDimension(9));
                headerLabel.setFont(Skin.getInstance().getImage(1024));
                headerWidget.addChild(headerLabel);
                headerWidget.setBounds(0, 0, 0, 0);
                rowWidget.addChild(headerWidget);
                // This read is kept separate from the header read, so the list appears only when
                // this second lookup is non-null.
                PreferenceValue listValue = MiscDao.getInstance().getSettings()
                    .getPreference(110);
                if (listValue != null) {
                    String[] labels = listValue.values;
                    boolean[] mask = ButtonStyler.selectionMask(listValue);
                    ToggleWidget f = createOptionList(114, labels,
                        IconResources.radioButtonFocused.getImage(), IconResources.radioButtonUnfocused.getImage(), false, mask);
                    f.getTheme()
                        .put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new RouteTypeValueProvider(this)));
                    rowWidget.addChild(f);
                }
                MinSizeWidget p1 = UiFactory.createEmptyWidget(0);
                p1.getTheme().put(-10000001, ((RouteSettingItems) this.model).footerWidget);
                rowWidget.addChild(p1);

                groupWidget.addChild(rowWidget);
                rowWidget.getTheme()
                    .put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new RouteTypeFooterProvider(this)));
                view.setChild(groupWidget);
                view.setLayoutListener((LayoutListener) this);
                ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();
                break;
            }
            // This panel shows preference 119 as radio list 115 and, unlike the route panels,
            // registers no layout listener.
            case -2147442642: {
                view = UiFactory.createPanel(viewId);
                ToggleWidget displayHeaderGroup = UiFactory.createWidget(0, true, 1);
                displayHeaderGroup.getTheme().put(-10000000, ((RouteSettingItems) this.model).titleWidget);
                displayHeaderGroup.setBounds(0, 0, 0, 0);
                ToggleWidget displayRowGroup = UiFactory.createWidget(0, true, 1);
                displayRowGroup.getTheme().put(-10000007, ImageResolver.defaultIcon);
                displayRowGroup.getTheme().put(-10000006, ImageResolver.defaultIcon);
                displayRowGroup.getTheme().put(-10000000, ((RouteSettingItems) this.model).titleWidget);
                final ToggleWidget displayHeaderRowGroup = UiFactory.createWidget(0, false, 3);
                displayHeaderRowGroup.getTheme().put(-10000001, ((RouteSettingItems) this.model).optionWidget);
                PreferenceValue mapDisplayPreference = MiscDao.getInstance().getSettings()
                    .getPreference(119);
                final AlignedLabel mapDisplayHeaderLabel = UiFactory.createTextField(0, mapDisplayPreference == null ? "" : mapDisplayPreference.key);
                mapDisplayHeaderLabel.setSize(Skin.getInstance().getDimension(9),
                    Skin.getInstance().getDimension(9));
                mapDisplayHeaderLabel.setFont(Skin.getInstance().getImage(1024));
                mapDisplayHeaderLabel.getTheme().put(-10000001, ((RouteSettingItems) this.model).labelWidget);
                mapDisplayHeaderLabel.setAlignment(32);
                displayHeaderRowGroup.addChild(mapDisplayHeaderLabel);
                displayHeaderRowGroup.setBounds(0, 0, 0, 0);
                displayRowGroup.addChild(displayHeaderRowGroup);
                // The list and its value provider exist only when preference 119 is present.
                if (mapDisplayPreference != null) {
                    String[] mapDisplayLabels = mapDisplayPreference.values;
                    boolean[] mapDisplayMask = ButtonStyler.selectionMask(mapDisplayPreference);
                    ToggleWidget f = createOptionList(115, mapDisplayLabels, IconResources.radioButtonFocused
                        .getImage(), IconResources.radioButtonUnfocused.getImage(), false, mapDisplayMask);
                    f.getTheme()
                        .put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new DistanceValueProvider(this)));
                    displayRowGroup.addChild(f);
                }
                MinSizeWidget widget = UiFactory.createEmptyWidget(0);
                widget.getTheme().put(-10000001, ((RouteSettingItems) this.model).footerWidget);
                displayRowGroup.addChild(widget);
                displayHeaderGroup.addChild(displayRowGroup);
                displayRowGroup.getTheme()
                    .put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new TotalValueProvider(this)));
                // The row's bounds are set after its children are added; the other panels set them
                // at different points with the same values.
                displayRowGroup.setBounds(0, 12, 0, 0);
                view.setChild(displayHeaderGroup);
                break;
            }
            default:
                break;

        }

        // A null result tells the caller that the id is not one of the four panels built here.
        return view;
    }

    /**
     * Always returns true, so preparation never blocks. On command 1042001 it copies the visible
     * widget states into mvcContext. Checked states of list 110 go under checkedStatesId. A radio
     * selection goes under selectedIndexId, except for list 115, whose index goes under
     * routeSettingsId. Any other command or view changes nothing.
     */
    @Override
    protected final boolean canPrepareModel(int viewId, int cmd) {
        boolean canPrepare = true;
        switch (viewId) {
            case -2147442647: {
                switch (cmd) {
                    case 1042001: {
                        ContainerWidget mainWidget = ViewController.activeWidget;
                        if (mainWidget.getChild() != null) {
                            Container c = mainWidget.getChild();
                            Widget root = c.findDescendantById(c, 110);
                            // The instanceof test covers both a missing list, since
                            // findDescendantById then gives null, and a widget of another kind.
                            if (root instanceof CheckableItemGroup) {
                                boolean[] values = ((CheckableItemGroup) root).getCheckedStates();
                                this.mvcContext.putValue(this.checkedStatesId, values);
                            }

                            // The child is fetched again before each lookup, so each search starts
                            // from the panel root.
                            c = mainWidget.getChild();
                            root = c.findDescendantById(c, 111);
                            if (root instanceof SelectableItemGroup) {
                                int index = ((SelectableItemGroup) root).getSelectedIndex();
                                this.mvcContext.putInt(this.selectedIndexId, index);
                            }
                            break;
                        }
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            case -2147442644: {
                switch (cmd) {
                    case 1042001: {
                        ContainerWidget mainWidget = ViewController.activeWidget;
                        if (mainWidget.getChild() != null) {
                            Container c = mainWidget.getChild();
                            Widget root = c.findDescendantById(c, 110);
                            if (root instanceof CheckableItemGroup) {
                                boolean[] values = ((CheckableItemGroup) root).getCheckedStates();
                                this.mvcContext.putValue(this.checkedStatesId, values);
                            }

                            c = mainWidget.getChild();
                            root = c.findDescendantById(c, 114);
                            if (root instanceof SelectableItemGroup) {
                                int index = ((SelectableItemGroup) root).getSelectedIndex();
                                this.mvcContext.putInt(this.selectedIndexId, index);
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            // Panels -2147442646 and -2147442642 have only a radio list, so no checked states are
            // copied.
            case -2147442646: {
                switch (cmd) {
                    case 1042001: {
                        Container c = ViewController.activeWidget.getChild();
                        Widget root = c.findDescendantById(c, 112);
                        if (root instanceof SelectableItemGroup) {
                            int index = ((SelectableItemGroup) root).getSelectedIndex();
                            this.mvcContext.putInt(this.selectedIndexId, index);
                        }
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            case -2147442642: {
                switch (cmd) {
                    case 1042001: {
                        Container c = ViewController.activeWidget.getChild();
                        Widget root = c.findDescendantById(c, 115);
                        if (root instanceof SelectableItemGroup) {
                            int index = ((SelectableItemGroup) root).getSelectedIndex();
                            // The distance-style list 115 uses its own context key, so it does not
                            // disturb the route selection stored under selectedIndexId.
                            this.mvcContext.putInt(this.routeSettingsId, index);
                        }
                    }
                    default:
                        break;
                }
                break;
            }
            default: {
                break;
            }
        }

        return canPrepare;
    }

    /**
     * Returns false for every view and command set.
     */
    @Override
    protected final boolean handleEvent(int viewId, CommandSet cmdSet) {
        boolean b = false;
        return b;
    }


    /**
     * Returns false for every view, so the base class keeps handling the display.
     */
    @Override
    protected final boolean showWidget(int viewId, ContainerWidget base) {
        boolean can = false;
        return can;
    }

    /**
     * Handles three kinds of message. Actions from a radio group write the chosen id into its
     * preference. Actions from the checkbox group write a bitmask into preference 15. A pointer
     * release on toggle widgets typed 500 to 509 moves the highlight and updates the checkbox
     * list. Group actions return false without reaching super.onMessage; every other message is
     * passed on to it.
     */
    @Override
    protected final boolean onMessage(CoreMessage evt) {
        boolean b = false;
        if (evt.source != null) {
            Widget w = evt.source;
            // The widget type equals the groupId given to createOptionList, so it identifies which
            // preference the list edits.
            int margin = w.getType();

            if (w instanceof SelectableItemGroup) {
                int i = ((SelectableItemGroup) w).getSelectedIndex();
                // An index of -1 means nothing is selected, so nothing is written and the store is
                // not saved.
                if (i != -1) {
                    MiscSettings store = MiscDao.getInstance().getSettings();
                    switch (margin) {
                        // The selected position is mapped through ids to the stored value.
                        // Example: ids {3,7,9} and index 1 set count to 7 and defaultValue to
                        // values[1].
                        case 111: {
                            PreferenceValue value = store.getPreference(0);
                            int[] ids = value.ids;
                            if (i >= 0 && i < ids.length) {
                                int idx = ids[i];
                                // Only for list 111 is the save, and the routeOptionsId flag, tied
                                // to an actual change. Lists 112, 114 and 115 save on every
                                // action.
                                if (value.count != idx) {
                                    value.count = idx;
                                    String[] values = value.values;
                                    if (values != null && values.length > i) {
                                        value.defaultValue = values[i];
                                    }
                                    store.save();
                                    this.mvcContext.putBoolean(this.routeOptionsId, true);
                                }
                            }
                            break;
                        }
                        // Lists 112, 114 and 115 follow the same id mapping for preferences 3, 110
                        // and 119.
                        case 112: {
                            PreferenceValue value = store.getPreference(3);
                            int[] ids = value.ids;
                            if (i >= 0 && i < ids.length) {
                                int idx = ids[i];
                                if (idx != value.count) {
                                    value.count = idx;
                                    String[] values = value.values;
                                    if (values != null && values.length > i) {
                                        value.defaultValue = values[i];
                                    }
                                }
                            }
                            store.save();
                            break;
                        }
                        case 114: {
                            PreferenceValue value = store.getPreference(110);
                            int[] ids = value.ids;
                            if (i >= 0 && i < ids.length) {
                                int idx = ids[i];
                                if (value.count != idx) {
                                    value.count = idx;
                                    String[] values = value.values;
                                    if (values != null && values.length > i) {
                                        value.defaultValue = values[i];
                                    }
                                }
                            }
                            store.save();
                            break;
                        }
                        case 115: {
                            PreferenceValue value = store.getPreference(119);
                            int[] ids = value.ids;
                            if (i >= 0 && i < ids.length) {
                                int idx = ids[i];
                                if (idx != value.count) {
                                    value.count = idx;
                                    String[] values = value.values;
                                    if (values != null && values.length > i) {
                                        value.defaultValue = values[i];
                                    }
                                }
                            }
                            store.save();
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }

                // Returning here skips super.onMessage for group actions.
                b = false;
                return b;
            } else if (w instanceof CheckableItemGroup) {
                boolean[] i = ((CheckableItemGroup) w).getCheckedStates();
                if (i != null) {
                    MiscSettings store = MiscDao.getInstance().getSettings();
                    switch (margin) {
                        // Rebuilds the preference 15 bitmask from the checked array. This is the
                        // inverse of the decoding in showTransientView.
                        case 110: {
                            PreferenceValue value = store.getPreference(15);
                            int count = 0;
                            int[] ids = value.ids;
                            int defaultIndex = -1;
                            // the entry with id 0 stands for "avoid nothing"
                            for (int j = 0, ids_len = ids.length; j < ids_len; j++) {
                                if (ids[j] == 0) {
                                    defaultIndex = j;
                                    break;
                                }
                            }

                            if (i != null) {
                                // An unchecked id-0 entry contributes bit 0x1; each other checked
                                // entry ORs in its id. Example: ids {0,2,4,8} with
                                // {false,false,false,true} give 1 | 8 = 9.
                                int jversion = i[defaultIndex] ? 0x0 : 0x1;
                                // The default position is skipped because its meaning is already
                                // carried by bit 0x1.
                                for (int j = 0; j < i.length; j++) {
                                    if (j == defaultIndex) {
                                        continue;
                                    }

                                    if (i[j]) {
                                        jversion = (jversion | ids[j]);
                                    }
                                }

                                // count is written only when the mask changed, but the store is
                                // saved on every checkbox action.
                                if (jversion != value.count) {
                                    count = jversion;
                                    value.count = count;
                                }
                            }
                            store.save();
                            break;
                        }
                        default:
                            break;
                    }
                }

                b = false;
                return b;
            }

        }
        // Reached only when the source is null or is neither kind of option group.
        switch (evt.type) {
            case 3: {
                Widget root = evt.source;
                PointerEvent pack = evt.pointerEvent;
                // Only pointer action 1 on a widget is handled; other actions go straight to
                // super.onMessage.
                if ((root != null) && (pack.action == 1)) {
                    int type = root.getType();
                    // Toggle widgets carry types 500 to 509, and their type minus 500 is their
                    // position. Example: tapping type 503 while the stored index is 1 gives toggle
                    // 3 and a previous widget id of 501.
                    if (type >= 500 && type < 510) {
                        int view = this.mvcContext.currentState;
                        switch (view) {
                            case -2147442647:
                            case -2147442644: {
                                Widget groupToggle = evt.source;
                                int toggle = groupToggle.getType() - 500;
                                // The previously selected position comes from mvcContext rather
                                // than from the widgets themselves.
                                int divIdx = this.mvcContext.getInt(this.selectedIndexId);
                                int idx = (divIdx + 500);
                                // The enabledTogglesId flag decides whether the toggle ids come
                                // from preference 0 or 110, the same choice the height helpers
                                // make.
                                boolean hasTrafficEnabled = this.mvcContext.getBooleanValue(this.enabledTogglesId);
                                // Tapping the toggle that is already selected changes nothing.
                                if (toggle != divIdx) {
                                    PreferenceValue value;
                                    MiscSettings store = MiscDao.getInstance().getSettings();
                                    // The flag picks which preference supplies the toggle ids: 0
                                    // when it is set, 110 otherwise. getCheckboxListHeight and getAltListHeight
                                    // choose the same way.
                                    if (hasTrafficEnabled) {
                                        value = store.getPreference(0);
                                    } else {
                                        value = store.getPreference(110);
                                    }
                                    // When the preference or position is missing, traffic stays -1
                                    // and length 0. Since -1 is not 7, the checkbox list is then
                                    // enabled.
                                    int traffic = -1;
                                    int length = 0;
                                    if (value != null) {
                                        int[] ids = value.ids;
                                        if (ids != null && toggle >= 0 && toggle < ids.length) {
                                            traffic = ids[toggle];
                                            length = ids.length;
                                        }
                                    }
                                    // The checkbox list is looked up in the active panel, so its
                                    // state follows the tapped toggle without rebuilding the
                                    // panel.
                                    ContainerWidget mainWidget = ViewController.activeWidget;
                                    if (mainWidget != null) {
                                        Container c = mainWidget.getChild();
                                        if (c != null) {
                                            Container optionsGroup = (Container) c.findDescendantById(c, 110);
                                            // Id 7 disables the whole checkbox list, matching the
                                            // rule applied when the panel is built.
                                            if (traffic == 7) {
                                                setOptionsChecked(optionsGroup, false);
                                            } else {
                                                setOptionsChecked(optionsGroup, true);
                                                if (optionsGroup != null) {
                                                    int hasTrafficStatus = UpsellStatus.parseStatus("FE_TRAFFIC");
                                                    boolean trafficEnabled =
                                                        (hasTrafficStatus == 3 || hasTrafficStatus == 2);

                                                    int avoidTrafficIdx = 0;
                                                    for (int j = 0; j < optionsGroup.getChildCount(); j++) {
                                                        Widget child = optionsGroup.getChild(j);
                                                        if (child instanceof SelectableIconWidget) {
                                                            String t = ((SelectableIconWidget) child).getText();
                                                            if (t.equals("Avoid Traffic")) {
                                                                avoidTrafficIdx = j;
                                                            }
                                                        }
                                                    }
                                                    if (!trafficEnabled) {
                                                        Widget avoidTrafficWidget = optionsGroup.getChild(avoidTrafficIdx);
                                                        if (avoidTrafficWidget instanceof SelectableIconWidget) {
                                                            ((SelectableIconWidget) avoidTrafficWidget).setInteractive(false);
                                                        }
                                                    }
                                                }
                                            }

                                            // The previous toggle is found by its id, 500 plus the
                                            // old index, and restyled as unselected.
                                            c = mainWidget.getChild();
                                            ColorTextWidget v = (ColorTextWidget) c.findDescendantById(c, idx);
                                            if (v != null) {
                                                // The style is passed the old index, the
                                                // settingsTitleId value and the option count.
                                                ButtonStyler.applyStyle(v, false, divIdx,
                                                    this.mvcContext.getInt(this.settingsTitleId), length);
                                            }
                                        }
                                    }
                                    // The tapped widget is restyled as selected with the same
                                    // parameters.
                                    ButtonStyler.applyStyle((ColorTextWidget) groupToggle, true, toggle,
                                        this.mvcContext.getInt(this.settingsTitleId), length);
                                    // Storing the new index lets the next tap compare against it
                                    // and restyle this widget.
                                    this.mvcContext.putInt(this.selectedIndexId, toggle);
                                }
                                break;
                            }
                        }
                    }
                }
            }
            default:
                break;
        }

        // Every message that was not a group action ends up in the base class, including handled
        // pointer taps.
        b = super.onMessage(evt);
        return b;
    }

    /**
     * Returns null for every panel id.
     */
    @Override
    protected final CommandSet createPanel(int panelID) {
        CommandSet displayWidget = null;

        return displayWidget;
    }

    /**
     * Gives the height of checkbox list 110. It is the number of entries times the model's
     * iconWidget height, capped by the space left in the summary area. It returns 0 when
     * preference 15 is missing or suppressed, the same condition showTransientView uses to omit
     * the list.
     */
    protected final int getCheckboxListHeight() {
        MiscSettings pStore = MiscDao.getInstance().getSettings();
        PreferenceValue value = pStore.getPreference(15);
        int h = 0;
        int h1 = 0;
        int h2 = 0;
        // Without labels h stays 0, but the space calculation still runs.
        if (value != null && !pStore.isSuppressed(15)) {
            String[] elements2 = value.values;
            if (elements2 != null) {
                h = elements2.length * ((RouteSettingItems) this.model).iconWidget.getValue();
            }
            MiscSettings pStore2 = MiscDao.getInstance().getSettings();
            // settingsTitleId is used as a column count for the toggle area; a value of 0 or less
            // leaves that area's height at 0.
            int setting = this.mvcContext.getInt(this.settingsTitleId);
            if (setting > 0) {
                PreferenceValue value2;
                if (this.mvcContext.getBooleanValue(this.enabledTogglesId)) {
                    value2 = pStore2.getPreference(0);
                } else {
                    value2 = pStore2.getPreference(110);
                }
                if (value2 != null) {
                    String[] values = value2.values;
                    if (values != null) {
                        // number of rows when the options are laid out in "setting" columns
                        h1 = values.length;
                        // This is ceiling division. Example: 5 options in 2 columns give 5/2 = 2
                        // plus 1 for the remainder, so 3 rows, each the model's rowWidget height.
                        h2 = (h1 / setting) + (((h1 % setting) > 0) ? 1 : 0);
                        h1 = h2 * ((RouteSettingItems) this.model).rowWidget.getValue();
                    }
                }
            }
            // The space left is the summary height minus 12, the header, the toggle rows, the
            // checkbox spacer and the footer. Example: 400 - 12 - 50 - 90 - 20 - 30 = 198.
            int h0 = ((RouteSettingItems) this.model).summaryWidget.getValue() - 12
                - ((RouteSettingItems) this.model).optionWidget.getValue() - h1
                - ((RouteSettingItems) this.model).checkboxWidget.getValue()
                - ((RouteSettingItems) this.model).footerWidget.getValue();
            // The list keeps its natural height when it fits. Otherwise it is clipped to the space
            // left: 6 entries at 40 give 240, so 198 is returned.
            if (h <= h0) {
                return h;
            }
            return h0;
        }
        return 0;
    }

    /**
     * Gives the height of list 112 for preference 3: entries times the iconWidget height, capped
     * at the summary height minus 12, the header and the footer. It returns 0 when the preference
     * is missing.
     */
    protected final int getSecondaryListHeight() {
        PreferenceValue value = MiscDao.getInstance().getSettings()
            .getPreference(3);
        int h = 0;
        if (value != null) {
            String[] values = value.values;
            if (values != null) {
                h = values.length * ((RouteSettingItems) this.model).iconWidget.getValue();
            }
            // Unlike getCheckboxListHeight, no toggle rows or checkbox spacer are subtracted here.
            int h1 = ((RouteSettingItems) this.model).summaryWidget.getValue() - 12
                - ((RouteSettingItems) this.model).optionWidget.getValue()
                - ((RouteSettingItems) this.model).footerWidget.getValue();
            if (h > h1) {
                h = h1;
            }
        }
        return h;
    }

    /**
     * Gives the height of the toggle option list using the same cap as getSecondaryListHeight. The
     * entry is chosen by the enabledTogglesId flag, like the pointer handling in onMessage.
     */
    protected final int getAltListHeight() {
        MiscSettings pStore = MiscDao.getInstance().getSettings();
        PreferenceValue value;
        // A set flag means preference 0 supplies the options; otherwise preference 110 does.
        if (this.mvcContext.getBooleanValue(this.enabledTogglesId)) {
            value = pStore.getPreference(0);
        } else {
            value = pStore.getPreference(110);
        }
        int h1 = 0;
        int h2 = 0;
        int h;
        if (value != null) {

            String[] values = value.values;
            if (values != null) {
                h2 = values.length * ((RouteSettingItems) this.model).iconWidget.getValue();
            }
            h1 = ((RouteSettingItems) this.model).summaryWidget.getValue() - 12
                - ((RouteSettingItems) this.model).optionWidget.getValue()
                - ((RouteSettingItems) this.model).footerWidget.getValue();
            // The smaller of the natural height and the space left is returned. A missing
            // preference gives 0.
            if (h2 <= h1) {
                h = h2;
            } else {
                h = h1;
            }
        } else {
            h = 0;
        }
        return h;
    }
}
