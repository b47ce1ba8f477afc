/*
 * A combo box for one preference whose dropdown list is built on first open and kept for reuse.
 * The dropdown holds a title header and a selectable list whose sizes come from PreferenceLayout
 * values, some computed lazily by HeaderOffsetProvider, ScrollOffsetProvider and
 * ScrollLimitProvider. Those helpers and the two listeners read this widget's controller, items,
 * listWidget and selectedIndex directly. setViewLayout with a PreferenceLayout and setEntries must
 * run before the dropdown opens, since showDropdown casts controller and reads items.
 */
package com.fenvovel.module.preference;

import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.widget.CheckWidget;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.SelectableIconWidget;
import com.fenvovel.ui.citizen.SelectableItemGroup;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.ui.frogui.widget.ComboBox;
import com.fenvovel.ui.frogui.widget.LineWidget;
import com.fenvovel.util.BoxingCache;

final class PreferenceListWidget extends ComboBox implements
        PreferenceConstants
{
    /**
     * Set by setViewLayout. Every use casts it to PreferenceLayout, so any other ScreenLayout type
     * throws ClassCastException when the dropdown is built or sized.
     */
    protected ScreenLayout controller;

    protected String[] items;

    /**
     * Null until showDropdown first builds the list; after that it keeps the SelectableItemGroup
     * that the listeners and updateSelection cast back.
     */
    protected ToggleWidget listWidget;

    public PreferenceListWidget(int id, String string, int type)
    {
        super(id, string, 2);
    }

    @Override
    public final void setSelectedIndex(int selectedIndex)
    {
        // The index is always stored, but the display refreshes only when entries exist; with null
        // or empty items, the index is stored without a repaint.
        this.selectedIndex = selectedIndex;
        if (this.items != null && this.items.length > 0)
            updateSelection();
    }

    protected final void setViewLayout(ScreenLayout controller)
    {
        this.controller = controller;
    }

    @Override
    protected final void paintBackground(Graphics graphics)
    {
        int color = graphics.getColor();
        if (isFocused()){
            graphics.setColor( -12933668);
        }
        else{ 
             graphics.setColor( -1);
        }

        graphics.fillRect(0, 0, getPeerWidth(), getPeerHeight());
        int alpha = graphics.getAlpha();
        graphics.setAlpha(1);
        graphics.setColor(-3355444);
        int height = getPeerHeight() - 1;
        graphics.drawRect(0, height, getPeerWidth(), height);
        graphics.setAlpha(alpha);
        graphics.setColor(color);
    }

    protected final void setEntries(String[] items)
    {
        this.items = items;
    }

    @Override
    protected final LineWidget getItem(int index)
    {
        // The index must lie within items, and setEntries must have run, or this throws.
        LineWidget widget = UiFactory.getInstance().createScrollWidget(index);
        widget.setText2(this.items[index]);
        return widget;
    }

    @Override
    protected final void showDropdown()
    {
        // Opens nothing for null, empty or single-entry lists; with two or more entries, the first
        // and last rows below are always different rows.
        if (items != null && items.length > 1)
        {
            // Built once: rows come from items at the first opening, and a later setEntries does
            // not rebuild them.
            if (dropdown == null)
            {
                dropdown = new ContainerWidget(0);
                ToggleWidget widget = UiFactory.createWidget(0, true,
                        1);
                widget.getTheme()
                        .put(-10000000, ((PreferenceLayout) controller).iconWidget);
                dropdown.setChild(widget);
                // This container listener restores the stored index and closes the dropdown.
                dropdown.setDragListener(new PreferenceListEventListener(this));

                ToggleWidget widget2 = UiFactory.createWidget(0, true,
                        3);
                widget2.getTheme()
                        .put(-10000007, ImageResolver.POPUP_BACKGROUND);
                widget2.getTheme()
                        .put(-10000006, ImageResolver.POPUP_BACKGROUND);
                ToggleWidget widget3 = null;
                widget3 = UiFactory.createWidget(0, true,
                        3);

                widget3.getTheme()
                        .put(-10000001, ((PreferenceLayout) controller).marginWidget3);
                AlignedLabel widget4 = UiFactory.createTextField(0, getTitle());
                widget4.setColors(Skin.getInstance().getColor(9),
                        Skin.getInstance().getColor(9));
                widget4.setFont(Skin.getInstance().getImage(1024));
                widget4.setAlignment(3);
                widget4.getTheme()
                        .put(-10000001, ((PreferenceLayout) controller).marginWidget3);
                widget3.addChild(widget4);
                ToggleWidget widget6 = UiFactory.createWidget(0, true,
                        3);
                widget6.setBounds(0, 12, 0, 0);
                widget6.addChild(widget3);
                // The header's -10000001 value is computed on load as the layout margin plus 12;
                // ScrollLimitProvider reads this same entry back from widget6.
                widget6.getTheme()
                        .put(-10000001,
                                new EventHandler2(BoxingCache.valueOf(0), new HeaderOffsetProvider(this)));
                widget2.addChild(widget6);
                int itemSize = 0;
                if (items != null)
                    itemSize = items.length;

                ToggleWidget widget9 = UiFactory.createWidget(0, true,
                        3);
                widget9.getTheme()
                        .put(-10000000, ((PreferenceLayout) controller).listWidthWidget);
                SelectableIconWidget[] renderers = new SelectableIconWidget[itemSize];
                // Read once here and used as the first and third bounds arguments of every row.
                int localWidth = ((PreferenceLayout) controller).topPaddingWidget
                        .getValue();
                for (int i = 0; i < itemSize; i++)
                {
                    SelectableIconWidget parent = UiFactory
                            .createLabel(i, this.items[i], IconResources.SELECTED_ICON.getImage(),
                                    IconResources.UNSELECTED_ICON.getImage());
                    parent.setPeerFocus(true);
                    parent.setFont(Skin.getInstance().getImage(1002));
                    parent.getTheme()
                            .put(-10000000,
                                    ((PreferenceLayout) controller).listWidthWidget);
                    parent.getTheme()
                            .put(
                                    -10000001,
                                    ((PreferenceLayout) controller).rowWidget);
                    parent.setColors(Skin.getInstance().getColor(0),
                            Skin.getInstance().getColor(9));
                    // The first row gets its own background and a divider, the last a closing
                    // background with no divider, and middle rows a middle background and a
                    // divider; for example, three entries give first, middle and last.
                    if (i == 0)
                    {
                        parent.getTheme()
                                .put(-10000006, ImageResolver.FIRST_ITEM_BACKGROUND);
                        parent.getTheme()
                        .put(-10000007, ImageResolver.ITEM_DIVIDER);
                    } else if (i == itemSize - 1)
                    {
                        parent.getTheme()
                                .put(-10000006, ImageResolver.LAST_ITEM_BACKGROUND);
                        parent.getTheme()
                                .remove(-10000007);
                    } else
                    {
                        parent.getTheme()
                        .put(-10000006, ImageResolver.MIDDLE_ITEM_BACKGROUND);
                        parent.getTheme()
                        .put(-10000007, ImageResolver.ITEM_DIVIDER);
                    }
                    parent.setOrientation(8);
                    parent.setBounds(localWidth, 0, localWidth,0);
                    renderers[i] = parent;
                }
                SelectableItemGroup group = UiFactory
                        .createSelectableGroup(type,renderers);
                // The list opens with the stored index selected.
                group.selectIndex(this.selectedIndex);
                group.getTheme().put(-10000006, ImageResolver.LIST_BACKGROUND);
                group.getTheme().put(-10000007, ImageResolver.LIST_BACKGROUND);
                group.getTheme()
                        .put(-10000000,((PreferenceLayout) controller).listWidthWidget);
                group.setBounds(1, 0, 1, 0);
                // List area value: min(row height × count + bottom, max height − margin). With row
                // 40, 3 entries, bottom 10, max 200 and margin 30, that is min(130, 170) = 130.
                widget9.getTheme()
                        .put(-10000001,
                                new EventHandler2(BoxingCache.valueOf(0),
                                        new ScrollOffsetProvider(this, itemSize)));
                // Stored before the listener is attached, so SelectionEventListener can cast it
                // back when a row is chosen.
                this.listWidget = group;
                this.listWidget.setActionListener(new SelectionEventListener(
                        this));
                CheckWidget widget10 = UiFactory.createSwitch(0,true);
                widget10.addChild(group);
                widget9.addChild(widget10);
                widget9.setBounds(0, 0, 0,
                        ((PreferenceLayout) controller).bottomWidget3.getValue());

                widget2.addChild(widget9);
                widget2.getTheme()
                        .put(-10000000, ((PreferenceLayout) controller).iconWidget);
                // Popup value: min(row × count + header + bottom, max height). With the numbers
                // above and a header of 42, that is min(172, 200) = 172.
                widget2.getTheme()
                        .put(-10000001,
                                new EventHandler2(BoxingCache.valueOf(0),
                                        new ScrollLimitProvider(this, widget6)));

                widget.addChild(widget2);
            }
            // Alignment is set and the dropdown attached on every opening, including reuse of an
            // already built dropdown.
            dropdown.setAlignment(3);
            dropdown.attach();
        }
    }

    /**
     * Shows the stored index: the open list highlights it and the box repaints with its entry.
     */
    private void updateSelection()
    {
        if (listWidget != null)
            ((SelectableItemGroup) listWidget).selectIndex(selectedIndex);
        repaint();
    }

    /**
     * The preference name the box was built with, shown as the list's title.
     */
    private String getTitle()
    {
        return getText();
    }

    /**
     * Takes the row highlighted in the list as the selection and closes the list.
     */
    final void commitSelection()
    {
        // Goes through setSelectedIndex so the list and box repaint, provided entries exist.
        if (listWidget != null)
            setSelectedIndex(((SelectableItemGroup) listWidget).getSelectedIndex());
        if (dropdown != null)
            dropdown.detach();
    }

    public final void onStop()
    {
        // Closes an open dropdown when the screen stops; the built list is kept, so a later open
        // reuses it.
        if (dropdown != null)
            dropdown.detach();
    }
}
