/*
 * Builds the screens of the point-of-interest search module and turns the user's choices on them
 * into search parameters. createPanel picks a builder by panel id: the category grid (9001), the
 * landmark list (9003), a category's sub-list (9015), and the filter and search-progress pages.
 * onMessage and handleEvent then write the category id, search label and search text into
 * mvcContext before handing over to MenuScreen. The category grid is built once for each value of
 * getScreenWidth() and kept in fields. onLayout and handleEvent(int, CommandSet) swap those cached
 * grids. Widget ids 51, 52, 54 and 57 link the builders to the handlers that look those widgets up
 * again.
 */
package com.fenvovel.module.poi.search;

import com.fenvovel.app.AppDispatcher;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.poi.PoiCategoryNode;
import com.fenvovel.i18n.StringBundle;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.mvc.Command;
import com.fenvovel.nav.Navigation;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.LayoutListener;
import com.fenvovel.tnui.core.Theme;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.graphics.NinePatch;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.CheckWidget;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.CitizenInputWidget;
import com.fenvovel.ui.citizen.SpinnerWidget;
import com.fenvovel.ui.citizen.IconTextButton;
import com.fenvovel.ui.citizen.TextInputWidget;
import com.fenvovel.ui.citizen.TimerPanel;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.ui.frogui.widget.ClickableWidget;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.ui.frogui.widget.AlignedImageWidget;
import com.fenvovel.ui.frogui.widget.WidgetProvider;
import com.fenvovel.ui.citizen.TrailingIconWidget;
import com.fenvovel.ui.frogui.widget.LongPressWidget;
import com.fenvovel.ui.frogui.widget.RichTextWidget;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.NumericInputWidget;
import com.fenvovel.ui.frogui.widget.AsyncFilter;
import com.fenvovel.ui.frogui.widget.VirtualListWidget;
import com.fenvovel.util.BoxingCache;

/**
 * Registers itself as the action, text and layout listener of the widgets it builds, so clicks and
 * relayouts come back to onMessage, handleEvent and onLayout.
 */
final class SearchPanelScreen extends MenuScreen implements PoiSearchIds, EventHandler {

    /**
     * Holder that receives whichever cached category grid matches the current screen mode; it is
     * null until panel 9001 has been created, and both swap paths skip all work while it is null.
     */
    private ToggleWidget categoryContainer;
    /**
     * Grid built with isNormal true, using portrait columns and the smaller display side. It is
     * built lazily and kept so that returning to this mode re-adds it instead of rebuilding it.
     */
    private ToggleWidget nearbyPanel;
    /**
     * Grid built with isNormal false, using landscape columns and the larger display side. It is
     * cached in the same way as nearbyPanel.
     */
    private ToggleWidget wideOptionsPanel;

    /**
     * The last getScreenWidth() value that a grid was laid out for. onLayout and handleEvent
     * compare against it, so the grids are only swapped when the value changes.
     */
    private int currentMode = 0;

    // 4: pad the last grid row with empty cells
    private int gridFillMode = 4;

    /**
     * Fallback icon file names indexed by the child's position in the category tree; one is used
     * only when that child has no code to build a name from.
     */
    private String[] iconNames = {"search_panel_atm_icon_unfocused.png", "search_panel_car_repair_icon_unfocused.png",
            "search_panel_car_rental_icon_unfocused.png", "search_panel_food_coffee_icon_unfocused.png",
            "search_panel_gas_icon_unfocused.png", "search_panel_gas_by_price_icon_unfocused.png",
            "search_panel_grocery_icon_unfocused.png", "search_panel_lodging_icon_unfocused.png",
            "search_panel_medical_icon_unfocused.png", "search_panel_movies_icon_unfocused.png",
            "search_panel_nightlife_icon_unfocused.png", "search_panel_parking_icon_unfocused.png",
            "search_panel_shopping_icon_unfocused.png", "search_panel_taxis_icon_unfocused.png",
            "search_panel_wifi_icon_unfocused.png", "search_panel_more_icon_unfocused.png"};

    public SearchPanelScreen(ScreenLayout layout) {
        super(layout);
    }

    /**
     * A null parent, one with no children or none whose getLevel() equals childLevel yields null.
     * The loop stops at the first child whose getLevel() equals childLevel.
     */
    private static PoiCategoryNode findChildByCode(PoiCategoryNode parent, int childLevel) {
        int childCount = parent != null ? parent.getChildCount() : 0;
        PoiCategoryNode candidate = null;
        // Only direct children of parent are scanned; grandchildren with a matching level are
        // never reached.
        for (int i = 0; i < childCount; i++) {
            candidate = parent.getChild(i);
            if (candidate.getLevel() == childLevel) {
                return candidate;
            }
        }
        return null;
    }

    private ToggleWidget buildCategoryPanel(boolean isNormal) {
        // 720x320 screens fit six columns
        if (ModuleConfig.isWideScreen()) {
            // SearchLayout.landscapeDivisor is written through the class, so after one wide-screen
            // build it stays 6 for every later landscape grid. Portrait columns are left as they
            // are.
            SearchLayout.landscapeDivisor = 6;
        }
        // With no saved destination tree there is nothing to lay out, so null is returned; every
        // caller checks for null before adding the result to categoryContainer.
        PoiCategoryNode root = MiscDao.getInstance().getSavedDao().getDestination();
        if (root == null) {
            return null;
        }
        // The landscape column count is the default, and portrait columns replace it when isNormal
        // is true, so the same loop lays out both grids.
        int columns = SearchLayout.landscapeDivisor;
        if (isNormal) {
            columns = SearchLayout.portraitDivisor;
        }
        // The gap is positive only for the landscape grid. That makes the landscape grid the only
        // one that can fall back to PaddedSpacingSource when labels do not fit vertically.
        final int gap = isNormal ? -1 : 2;
        int numItems = root.getChildCount();
        int screenWidth;
        if (isNormal) {
            // The portrait grid measures against the smaller display side and the landscape grid
            // against the larger one. On a 480x800 display that gives 480 for isNormal and 800
            // otherwise.
            screenWidth = ModuleConfig.getDisplayWidth() < ModuleConfig.getDisplayHeight() ? ModuleConfig.getDisplayWidth()
                    : ModuleConfig.getDisplayHeight();
        } else {
            screenWidth = ModuleConfig.getDisplayWidth() > ModuleConfig.getDisplayHeight() ? ModuleConfig.getDisplayWidth()
                    : ModuleConfig.getDisplayHeight();
        }

        // Vertical budget for the whole grid, meaning the usable screen extent minus the layout's
        // margin; see getAvailableWidth.
        int defaultMax = getAvailableWidth(isNormal);

        ToggleWidget mainHolder = UiFactory.createWidget(0, true, 1);
        // Ceiling division. For example, 10 items in 4 columns give 10 / 4 = 2, and the remainder
        // 2 raises it to 3 rows, while 16 items in 4 columns stay at 4 rows.
        int rows = numItems / columns;
        if (numItems % columns != 0) {
            rows++;
        }

        // The line height of skin font 2, the font the category labels use, counts toward each
        // row's height in the fit test below.
        int textHeight = Skin.getInstance().getImage(2).getHeight();
        // The vertical fit test uses minLabelWidth plus textHeight per row. With those at 60 and
        // 20 and 3 rows, 80 * 3 = 240 must be below defaultMax for the spaced layout to be used.
        boolean allLabelsVisibleVertical = (((SearchLayout) model).minLabelWidth.getValue() + textHeight) * rows < defaultMax;
        boolean allLabelsVisibleHorizontal = ((SearchLayout) model).columnWidth.getValue() * columns < screenWidth;
        // onWidth is non-null exactly when allLabelsVisibleVertical or gap > 0. That is the same
        // condition that guards the row spacer below, so a spacer never gets a null handler.
        EventHandler2 onWidth = allLabelsVisibleVertical
                ? new EventHandler2(BoxingCache.valueOf(0), new SpacingSizeSource(this, defaultMax, textHeight, rows))
                : gap > 0 ? new EventHandler2(BoxingCache.valueOf(0), new PaddedSpacingSource(this, defaultMax, textHeight, gap, rows)) : null;

        // With 10 items in 4 columns, numItems becomes (10 / 4 + 1) * 4 = 12, so the loop also
        // visits indices 10 and 11 and fills them with empty cells.
        if (gridFillMode == 4 && numItems % columns > 0) {
            numItems = (numItems / columns + 1) * columns;
        }

        ToggleWidget rowContainer = null;
        for (int ii = 0; ii < numItems; ii++) {
            // firstIn opens a new row container, and lastIn suppresses the column spacer after the
            // final cell of a full row.
            boolean firstIn = ii % columns == 0;
            boolean lastIn = ii % columns == columns - 1;

            // A vertical spacer is inserted before each row, so rows are separated by the height
            // that onWidth computes rather than being packed together.
            if (firstIn) {
                if (allLabelsVisibleVertical || gap > 0) {
                    MinSizeWidget spacer = UiFactory.createEmptyWidget(0);
                    spacer.getTheme().put(-10000001, onWidth);
                    mainHolder.addChild(spacer);
                }
                rowContainer = UiFactory.createWidget(0, false, 1);
                rowContainer.getTheme().put(-10000000, model.widthWidget);
                mainHolder.addChild(rowContainer);
            }

            // lastRow marks cells in the final row except its last full-column position. For 12
            // cells, 4 columns and 3 rows, ii = 8, 9 and 10 give (ii + 1) / 4 = 2 with a non-zero
            // remainder, while ii = 11 gives 12 / 4 = 3, so it is not marked.
            boolean lastRow = (ii + 1) / columns == rows - 1 && (ii + 1) % columns > 0;
            if (lastRow) {
                // Inside the last row, only the very last cell counts as last, so spacers still
                // follow every other cell of a short row.
                lastIn = ii == numItems - 1;
            }
            if (rowContainer != null) {
                // Indices at or past the real child count are padding positions created by
                // gridFillMode; only real indices build a clickable label.
                PoiCategoryNode parent = MiscDao.getInstance().getSavedDao().getDestination();
                Widget item;
                if (ii < parent.getChildCount()) {
                    PoiCategoryNode childElement = parent.getChild(ii);
                    String text = childElement.getName();
                    int status = childElement.getLevel();
                    String cat = childElement.getCode();
                    // The node's level is passed as the button's type. onMessage later reads it
                    // back through getType() and stores it as KEY_CATEGORY_ID.
                    IconTextButton label = UiFactory.createTextLink(status, text);
                    Theme theme = label.getTheme();
                    theme.put(-10000000, ((SearchLayout) model).columnWidth);
                    theme.remove(-10000007);
                    theme.remove(-10000006);
                    label.setBounds(0, 1, 0, 1);
                    label.setGap(3);
                    // Both backgrounds are resized to iconSize by minLabelWidth, so focused and
                    // unfocused states occupy the same area and focus changes do not shift the
                    // grid.
                    NinePatch focused = (NinePatch) ImageResolver.instance.load(ImageResolver.CATEGORY_BG_FOCUSED);
                    NinePatch unfocused = (NinePatch) ImageResolver.instance.load(ImageResolver.CATEGORY_BG);
                    focused.setWidth(((SearchLayout) model).iconSize.getValue());
                    focused.setHeight(((SearchLayout) model).minLabelWidth.getValue());
                    unfocused.setWidth(((SearchLayout) model).iconSize.getValue());
                    unfocused.setHeight(((SearchLayout) model).minLabelWidth.getValue());
                    label.setIcons(unfocused, focused, 16);
                    // The icon file is the category code plus ".png" when the code is non-empty;
                    // otherwise the positional fallback from iconNames is used.
                    EventHandler2 onIcon = new EventHandler2(cat != null && cat.length() != 0 ? cat + ".png" : iconNames[ii],
                            IconResources.instance);
                    label.secondaryIcon2 = onIcon.getImage();
                    label.setActionListener(this);
                    Menu2 commands = UiFactory.newCommandList();
                    // The command depends on the node. Level 0 gets 1010004, a node with children
                    // gets 1010009, and a leaf gets 1010002.
                    if (status == 0) {
                        commands.addItem("", 1010004);
                    } else if (childElement.getChildCount() > 0) {
                        commands.addItem("", 1010009);
                    } else {
                        commands.addItem("", 1010002);
                    }
                    label.setMenu(commands, 1);
                    label.setColors(Skin.getInstance().getColor(34), Skin.getInstance().getColor(34));
                    label.setFont(Skin.getInstance().getImage(2));
                    item = label;
                } else if (gridFillMode == 4) {
                    MinSizeWidget filler = UiFactory.createEmptyWidget(0);
                    item = filler;
                    filler.getTheme().put(-10000000, ((SearchLayout) model).columnWidth);
                } else {
                    item = null;
                }
                rowContainer.addChild(item);
                // Horizontal spacers go between cells only when the column widths fit the screen
                // width; otherwise cells sit side by side without extra gaps.
                if (allLabelsVisibleHorizontal && !lastIn) {
                    // The number of cells sharing the spare width in this row. With padding, the
                    // last row is always full: for 12 cells, 3 rows and 4 columns, 12 - 2 * 4 = 4.
                    int wide2 = lastRow ? numItems - (rows - 1) * columns : columns;
                    MinSizeWidget spacer = UiFactory.createEmptyWidget(0);
                    spacer.getTheme().put(-10000000,
                            new EventHandler2(BoxingCache.valueOf(0), new ColumnSpacingSource(this, wide2, screenWidth)));
                    rowContainer.addChild(spacer);
                }
            }
        }

        return mainHolder;
    }

    /**
     * The usable extent minus the layout margin. buildCategoryPanel uses it as the height that all
     * rows must fit into.
     */
    final int getAvailableWidth(boolean isNormal) {
        return getUsableSize(isNormal) - ((SearchLayout) model).marginWidget.getValue();
    }

    /**
     * For isNormal the larger display side is used, otherwise the smaller one, and the title bar,
     * divider and location row heights are subtracted. On 480x800 with 50, 60 and 40, isNormal
     * gives 800 - 150 = 650.
     */
    final int getUsableSize(boolean isNormal) {
        int maxWidth = ModuleConfig.getDisplayWidth() > ModuleConfig.getDisplayHeight() ? ModuleConfig.getDisplayWidth()
                : ModuleConfig.getDisplayHeight();
        int minWidth = ModuleConfig.getDisplayWidth() < ModuleConfig.getDisplayHeight() ? ModuleConfig.getDisplayWidth()
                : ModuleConfig.getDisplayHeight();
        int defaultMax = (isNormal ? maxWidth : minWidth) - ModuleConfig.getTitleBarHeight()
                - ((SearchLayout) model).dividerHeight.getValue() - ((SearchLayout) model).rowHeight.getValue();
        return defaultMax;
    }

    /**
     * Builds panel 9003: a title (id 54), a filter entry (id 52) and, when the landmark tree has
     * children, a list (id 51) driven by one PoiSearchWidget. handleEvent and onMessage find these
     * widgets by the same ids.
     */
    private CommandSet createSearchPanel() {
        TimerPanel panel = UiFactory.getInstance().createMenuView(9003);
        Container panelTotalTimer = panel.getTotalTimer();
        // The title starts as string 30017. handleEvent restores that same string when navigation
        // climbs back to a node whose parent is the tree root.
        AlignedLabel label = UiFactory.createTextField(54,
                ResourceManager.getInstance().getStringSource().getString(30017, "poi"));
        label.getTheme().put(-10000001, ((SearchLayout) model).titleHeight);
        label.getTheme().put(-10000000, model.widthWidget);
        label.setAlignment(3);
        label.setColors(Skin.getInstance().getColor(0), Skin.getInstance().getColor(0));
        label.setFont(Skin.getInstance().getImage(1000));
        label.setSecondaryFont(Skin.getInstance().getImage(1000));
        Container frame = UiFactory.createWidget(0, true, 3);
        frame.getTheme().put(-10000001, ((SearchLayout) model).titleHeight);
        frame.getTheme().put(-10000000, model.widthWidget);
        frame.getTheme().put(-10000007, ImageResolver.TITLE_EDGE);
        frame.getTheme().put(-10000006, ImageResolver.TITLE_EDGE);
        panelTotalTimer.addChild(frame);
        frame.addChild(label);
        panelTotalTimer.setBgColor(Skin.getInstance().getColor(0));

        ToggleWidget mainHolder = UiFactory.createWidget(0, true, 3);
        mainHolder.setBgColor(Skin.getInstance().getColor(7));
        mainHolder.getTheme().put(-10000000, model.widthWidget);
        mainHolder.getTheme().put(-10000001, ((SearchLayout) model).searchRowHeight);
        String exitText = ResourceManager.getInstance().getStringSource().getString(30075, "poi");
        // Id 52 is the input that handleEvent and onMessage look for to recognise this panel in
        // state 9003.
        CitizenInputWidget entry = UiFactory.getInstance().createTopBar("", 100, 0, exitText, 52,
                IconResources.CLEAR_ICON.getImage());
        entry.setBgColor(Skin.getInstance().getColor(0));
        entry.getTheme().put(10000, ((SearchLayout) model).inputHeight);
        entry.getTheme().put(-10000000, ((SearchLayout) model).inputWidth);
        entry.getTheme().put(-10000001, ((SearchLayout) model).inputHeight);
        entry.setBounds(3, 3, 3, 3);
        entry.setActionListener(this);
        entry.setCommandId(1010017);
        mainHolder.addChild((Widget) entry);
        panelTotalTimer.addChild(mainHolder);

        PoiCategoryNode root = null;
        // Landmarks come from the saved data. Without any children, the panel is returned with
        // only the title and the input.
        PoiCategoryNode parent = MiscDao.getInstance().getSavedDao().getLandmark();
        if (parent != null && parent.getChildCount() > 0) {
            int childCount = parent.getChildCount();
            // locate the node that contains the actual tree
            for (int ii = 0; ii < childCount; ii++) {
                PoiCategoryNode checking = parent.getChild(ii);
                // root is the first child at level -1 that has children. If none qualifies, root
                // stays null and is passed on as null.
                if (checking.getLevel() == -1 && checking.getChildCount() > 0) {
                    root = checking;
                    break;
                }
            }

            // The same PoiSearchWidget serves as the entry's text filter, the entry's action
            // listener and the list's widget provider, so typing and clicks both reach one object.
            VirtualListWidget headerListBox = UiFactory.createHeader(51);
            panelTotalTimer.addChild(headerListBox);
            PoiSearchWidget asyncFilter = new PoiSearchWidget(headerListBox, parent, root);

            entry.setTextLayout((AsyncFilter) asyncFilter);
            entry.setActionListener(asyncFilter);
            headerListBox.setAdapter((WidgetProvider) asyncFilter);
            return panel;
        }
        return panel;
    }

    /**
     * Builds a rounded box whose size comes from FixedWidthSource and FixedHeightSource, filled
     * with a vertical fade in eight alpha bands of one skin colour.
     */
    private ClickableWidget buildGradientPanel(int x, int y) {
        SpinnerWidget gradientBox = UiFactory.createSpinner(0, true);
        gradientBox.getTheme().put(-10000000,
                new EventHandler2(BoxingCache.valueOf(0), new FixedWidthSource(this, x)));
        gradientBox.getTheme().put(-10000001,
                new EventHandler2(BoxingCache.valueOf(0), new FixedHeightSource(this, y)));
        // Corners are one ninth of the shorter side, floored at 2. A 60x60 box gets 6, and a 15x15
        // box gets 15 / 9 = 1, which is raised to 2.
        int cornerSize = Math.min(gradientBox.getWidthStyle(), gradientBox.getHeightStyle()) / 9;
        if (cornerSize < 2) {
            cornerSize = 2;
        }
        gradientBox.setSizes(new int[] { cornerSize, cornerSize, cornerSize, cornerSize });
        final int DIVISIONS = 8;
        int[] sectionedAlphas = new int[DIVISIONS];

        // Only the RGB part of skin colour 47 is kept, so each band's own alpha can be OR'd into
        // the cleared top byte.
        int mask = Skin.getInstance().getColor(47) & 0xFFFFFF;

        int currentAlpha = 0xca;
        // The step is 239 / 8 = 29. The last band, i = 7, computes 202 - 203 = -1, so the clamp
        // gives it alpha 0.
        int alphaStep = 239 / sectionedAlphas.length;
        for (int i = 0; i < sectionedAlphas.length; i++) {
            // The alpha (0xCA - 29 * i, never below 0) goes into the top byte, OR'd with the RGB
            // mask. Band 0 gets alpha 0xCA, band 1 gets 0xAD, band 2 gets 0x90, and each later
            // band is 29 lower.
            sectionedAlphas[i] = Math.max(0, currentAlpha - alphaStep * i) << 24 | mask;
        }
        gradientBox.setColors(sectionedAlphas);
        return gradientBox;
    }

    /**
     * Builds the filter bar shared by the search pages: a spacer, the text entry (id 57), a second
     * spacer and a search button that issues command 1010021.
     */
    private ToggleWidget buildFilterPanel(boolean normalMode) {
        ToggleWidget parent = UiFactory.createWidget(56, true, 3);
        parent.getTheme().put(-10000000, model.widthWidget);
        parent.setBgColor(Skin.getInstance().getColor(8));
        ToggleWidget frameIn = UiFactory.createWidget(0, false, 3);
        frameIn.getTheme().put(-10000000, ((SearchLayout) model).filterRowWidth);
        frameIn.getTheme().put(-10000001, ((SearchLayout) model).filterRowHeight);
        frameIn.setBgColor(Skin.getInstance().getColor(15));
        String text = ResourceManager.getInstance().getStringSource().getString(5128, "common");
        // The entry starts with the stored KEY_SEARCH_TEXT. onMessage reads it back by id 57 when
        // 1010021 arrives.
        CitizenInputWidget entry = UiFactory.getInstance().createTopBar((String) mvcContext.getValue(KEY_SEARCH_TEXT),
                100, 0, text, 57, IconResources.CLEAR_ICON.getImage());
        entry.getTheme().put(-10000000, ((SearchLayout) model).filterInputWidth);
        MinSizeWidget filler = UiFactory.createEmptyWidget(0);
        filler.getTheme().put(-10000000, ((SearchLayout) model).filterSpacerWidth);
        frameIn.addChild(filler);
        entry.getTheme().put(-10000001, ((SearchLayout) model).filterInputHeight);
        entry.setBounds(3, 3, 3, 3);
        entry.setFont(Skin.getInstance().getImage(1011));
        entry.setActionListener(this);
        entry.setActionListener(this);
        entry.setCommandId(1010020);

        // A non-blank KEY_SEARCH_LABEL replaces the initial text, so a category name chosen
        // earlier is shown rather than the raw typed text.
        String searchText = mvcContext.getString(KEY_SEARCH_LABEL);
        if (searchText != null && searchText.trim().length() != 0) {
            entry.setText(searchText);
        }

        // The listener receives the same mode flag and the label value read above, so it can
        // compare later edits with what was shown.
        entry.setChangeListener(new ShowTextListener(this, normalMode, searchText));
        IconLabel advancedSearch = UiFactory.getInstance().createTextEntry(0, "");

        advancedSearch.getTheme().put(-10000007, ImageResolver.SEARCH_BUTTON_LEFT_EDGE);
        advancedSearch.getTheme().put(-10000006, ImageResolver.SEARCH_BUTTON_RIGHT_EDGE);
        advancedSearch.setBounds(0, 0, 0, 0);
        advancedSearch.setIcons(IconResources.SEARCH_ICON.getImage(), IconResources.SEARCH_ICON_FOCUSED.getImage(), 17);

        // A click on the search button sends 1010021, which onMessage handles only in the three
        // search-page states.
        Menu2 commands = UiFactory.newCommandList();
        commands.addItem("", 1010021);
        advancedSearch.setMenu(commands, 1);
        advancedSearch.getTheme().put(-10000000, ((SearchLayout) model).searchButtonWidth);
        advancedSearch.getTheme().put(-10000001, ((SearchLayout) model).searchButtonHeight);

        MinSizeWidget filler2 = UiFactory.createEmptyWidget(0);
        filler2.getTheme().put(-10000000, ((SearchLayout) model).filterSpacerWidth);
        frameIn.addChild((Widget) entry);
        frameIn.addChild(filler2);
        frameIn.addChild(advancedSearch);
        parent.addChild(frameIn);
        return parent;
    }

    /**
     * Builds the search-progress page for the given id: the filter bar, a gradient box and a
     * message that joins the category, city, source and search label strings.
     */
    private CommandSet buildSearchPage(int id) {
        TimerPanel timerPanel = UiFactory.getInstance().createMenuView(id);
        timerPanel.getTotalTimer().removeAllChildren();
        timerPanel.getTotalTimer().addChild(buildFilterPanel(false));

        Container container = timerPanel.getTotalTimer();
        // Half of the factory's cached value is used as the left offset of the message area here
        // and as the padding passed to GapSizeSource.
        int s = UiFactory.getInstance().getCachedValue() >> 1;
        ToggleWidget display = UiFactory.createWidget(0, false, 6);
        display.getTheme().put(-10000000, model.widthWidget);
        display.getTheme().put(-10000001, ((SearchLayout) model).messageAreaHeight);
        display.setBgColor(Skin.getInstance().getColor(26));
        display.setBounds(s, display.getY(), display.getWidth(), display.getHeight());
        // The gradient box is square, with both sides at 60% of the area height; for a 50-pixel
        // area that is 30.
        int height = (int) (display.getHeightStyle() * 0.6);
        ClickableWidget map = buildGradientPanel(height, height);
        display.addChild(map);

        StringBuffer sb = new StringBuffer();
        String sValue = mvcContext.getString(KEY_SEARCH_LABEL);

        String category = ResourceManager.getInstance().getStringSource().getString(5181, "common");
        String city = ResourceManager.getInstance().getStringSource().getString(5108, "common");
        // The localized city placeholder is kept unless the stored search address has a non-blank
        // display label.
        if (mvcContext.getValue(KEY_SEARCH_ADDRESS) instanceof Address) {
            String rc = ((Address) mvcContext.getValue(KEY_SEARCH_ADDRESS)).getDisplayLabel();
            if (rc != null && rc.trim().length() != 0) {
                city = rc;
            }
        }
        String source = ResourceManager.getInstance().getStringSource().getString(5173, "common");
        // The pieces are joined with single spaces. A null sValue is appended by StringBuffer as
        // the text "null".
        StringBuffer message = sb.append(category).append(" ").append(city).append(" ").append(source).append(" ").append(sValue);
        FontMetrics labelMetric = Skin.getInstance().getImage(1003);
        RichTextWidget txt = UiFactory.getInstance().createNamedWidget(0, message.toString());
        txt.setFont(labelMetric);
        txt.setAlignment((byte) 4);
        txt.setBounds(labelMetric.getHeight() >> 1, txt.getY(), txt.getWidth(), txt.getHeight());
        // The message's size comes from GapSizeSource, which receives the display, the gradient
        // box and the offset, so the text can be fitted beside the box.
        txt.getTheme().put(-10000000,
                new EventHandler2(BoxingCache.valueOf(0), new GapSizeSource(this, display, map, s)));
        display.addChild(txt);

        container.addChild(display);
        return timerPanel;
    }

    @Override
    protected final int onCommand(int id, CoreMessage e) {
        return -1;
    }

    @Override
    protected final Container rebuildMenu(Container content, Command context) {
        Container result = super.rebuildMenu(content, context);
        if (mvcContext.getInt(KEY_ENTRY_TYPE) == 7 || mvcContext.getInt(KEY_SEARCH_MODE) == 13) {
            if (ModuleConfig.isFlatBackground()) {
                result.getTheme().put(-10000006, IconResources.CONTENT_EDGE);
                result.getTheme().put(-10000007, IconResources.CONTENT_EDGE);
            } else {
                result.setPainter(new BackgroundPainter(this, result));
            }
        }
        return result;
    }

    @Override
    protected final ContainerWidget showTransientView(int id) {
        ContainerWidget mainHolder = null;
        switch (id) {
            case -2147474643:
            case -2147474625: {
                String content = ResourceManager.getInstance().getStringSource().getString(5112, "common");
                // The popup names the chosen category label, or the typed text when no label is
                // stored.
                String title = mvcContext.getString(KEY_SEARCH_LABEL);
                if (title == null) {
                    title = mvcContext.getString(KEY_SEARCH_TEXT);
                }
                // When both are null, a fixed string from the "dsr" bundle is shown. Otherwise
                // string 5112 is formatted with the title as its only argument.
                String message = title == null ? ResourceManager.getInstance().getStringSource().getString(15008, "dsr")
                        : ResourceManager.getInstance().getConverter().format(content, new String[] { title });
                mainHolder = UiFactory.getInstance().createMessagePopup(0, message);
                break;
            }
            case -2147474632: {
                int poiCategoryLevel = mvcContext.getInt(KEY_SEARCH_MODE);
                String title;
                // Indirect drive or search mode 13 skip the real-time check and use title 30032.
                // Otherwise the popup depends on whether real-time is active.
                if (!mvcContext.getBooleanValue(KEY_INDIRECT_DRIVE) && poiCategoryLevel != 13) {
                    // Real-time counts as active only when the settings flag is set and the
                    // navigation worker is alive. That case offers three commands and a help text,
                    // then breaks out before the two-command menu is built.
                    boolean isRealTimeActive = MiscDao.getInstance().getSettings().getBoolean()
                            && Navigation.getInstance().isWorkerAlive();
                    if (isRealTimeActive) {
                        String realTimeTitle = ResourceManager.getInstance().getStringSource().getString(30037, "nav");
                        String newLabel = ResourceManager.getInstance().getStringSource().getString(30038, "nav");
                        String currentLabel = ResourceManager.getInstance().getStringSource().getString(30026, "nav");
                        String back = ResourceManager.getInstance().getStringSource().getString(5003, "common");
                        Menu2 commands = UiFactory.newCommandList();
                        String titleText = realTimeTitle == null ? "" : realTimeTitle;
                        String currentText = currentLabel == null ? "" : currentLabel;
                        String backText = back == null ? "" : back;
                        commands.addItem(newLabel, 1010015);
                        commands.addItem(currentText, 1010011);
                        commands.addItem(backText, 1001002);
                        LongPressWidget ret = UiFactory.getInstance().createCommandMenu(-2147474632, titleText, commands);
                        mainHolder = ret;
                        AlignedLabel helpLabel = UiFactory.createTextField(0,
                                ResourceManager.getInstance().getStringSource().getString(30039, "nav"));
                        helpLabel.setColors(Skin.getInstance().getColor(9), Skin.getInstance().getColor(9));
                        helpLabel.setSecondaryFont(Skin.getInstance().getImage(1024));
                        ret.setContent(helpLabel);
                        break;
                    }
                    title = ResourceManager.getInstance().getStringSource().getString(30025, "nav");
                } else {
                    title = ResourceManager.getInstance().getStringSource().getString(30032, "nav");
                }
                // The fallback menu has two items, the current-route command 1010011 and back
                // 1001002. Null strings become empty so the list never holds null labels.
                String currentLabel = ResourceManager.getInstance().getStringSource().getString(30026, "nav");
                String back = ResourceManager.getInstance().getStringSource().getString(5003, "common");
                Menu2 commands = UiFactory.newCommandList();
                String titleText = title == null ? "" : title;
                String backText = back == null ? "" : back;
                commands.addItem(currentLabel == null ? "" : currentLabel, 1010011);
                commands.addItem(backText, 1001002);
                mainHolder = UiFactory.getInstance().createCommandMenu(-2147474632, titleText, commands);
                break;
            }
            case -2147474628: {
                // Shows a single-action menu: message 5021 with one button that sends the back
                // command 1001002.
                StringBundle text = ResourceManager.getInstance().getStringSource();
                String message = text.getString(5021, "common");
                Menu2 commands = UiFactory.newCommandList();
                commands.addItem(text.getString(5001, "common"), 1001002);
                mainHolder = UiFactory.getInstance().createCommandMenu(-2147474628, message, commands);
                break;
            }
            default:
                break;
        }

        return mainHolder;
    }

    @Override
    public final void onLayout(Widget widget, int oldX, int oldY, int newX, int newY) {
        switch (mvcContext.currentState) {
            case 9001: {
                int nmode = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();
                // An unchanged value returns before super.onLayout runs, so repeated layout passes
                // in the same mode skip the superclass as well.
                if (nmode == currentMode) {
                    return;
                } else {
                    currentMode = nmode;
                }
                // orientation changed: swap the category grid
                if (categoryContainer != null) {
                    // The missing grid is built on first need and cached. The other grid is only
                    // detached, so switching back later reuses it.
                    if (nmode == 1) {
                        if (nearbyPanel == null) {
                            nearbyPanel = buildCategoryPanel(true);
                        }
                        if (wideOptionsPanel != null) {
                            categoryContainer.removeChild(wideOptionsPanel);
                        }
                        if (nearbyPanel != null) {
                            categoryContainer.addChild(nearbyPanel);
                        }
                    } else {
                        if (wideOptionsPanel == null) {
                            wideOptionsPanel = buildCategoryPanel(false);
                        }
                        if (nearbyPanel != null) {
                            categoryContainer.removeChild(nearbyPanel);
                        }
                        if (wideOptionsPanel != null) {
                            categoryContainer.addChild(wideOptionsPanel);
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
        super.onLayout(widget, oldX, oldY, newX, newY);
    }

    @Override
    protected final boolean handleEvent(int id, CommandSet commandSet) {
        if (id == 9001) {
            if (categoryContainer != null) {
                int nmode = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();
                // getChild(0) is read without a size check, so this path relies on
                // categoryContainer already holding at least one child.
                Widget part = categoryContainer.getChild(0);
                if (nmode != currentMode || part instanceof VirtualListWidget) {
                    currentMode = nmode;
                    if (nmode == 1) {
                        if (nearbyPanel == null) {
                            nearbyPanel = buildCategoryPanel(true);
                        }
                        // All children are cleared here, unlike onLayout, which removes only the
                        // other grid; that also drops a list that has taken the slot.
                        categoryContainer.removeAllChildren();
                        if (nearbyPanel != null) {
                            categoryContainer.addChild(nearbyPanel);
                        }
                    } else {
                        if (wideOptionsPanel == null) {
                            wideOptionsPanel = buildCategoryPanel(false);
                        }
                        categoryContainer.removeAllChildren();
                        if (wideOptionsPanel != null) {
                            categoryContainer.addChild(wideOptionsPanel);
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected final boolean showWidget(int id, ContainerWidget containerWidget) {
        return false;
    }

    @Override
    public final boolean handleEvent(CoreMessage e) {
        int scope = mvcContext.currentState;
        Widget field = ((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay().findWidget(52);
        if (scope == 9003 && field instanceof CitizenInputWidget) {
            Widget list = ((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay().findWidget(51);
            // Without list 51, no PoiSearchWidget can be reached, so the event is passed on
            // untouched.
            if (!(list instanceof VirtualListWidget)) {
                return super.handleEvent(e);
            }
            PoiSearchWidget filter = (PoiSearchWidget) ((VirtualListWidget) list).getAdapter();
            switch (e.type) {
                case 1: {
                    int index = e.source.getType();
                    // Only command 1010008 drills down. The source's type is the index of the
                    // clicked row within the adapter's current node.
                    if (filter != null && e.holder.value == 1010008) {
                        PoiCategoryNode current = filter.currentPoi;
                        PoiCategoryNode child;
                        boolean opened;
                        // Only a child that has children of its own is opened: the title becomes
                        // its bold name and the adapter switches to it. A leaf falls through to
                        // the superclass.
                        if (index >= 0 && index <= current.getChildCount()
                                && (child = current.getChild(index)).getChildCount() != 0) {
                            ((RichTextWidget) findViewById(mvcContext.currentState).findWidget(54))
                                    .setText("<bold>" + child.getName() + "</bold>");
                            filter.setSelected(child);
                            opened = true;
                        } else {
                            opened = false;
                        }
                        if (opened) {
                            return true;
                        }
                    }
                    break;
                }
                case 2:
                    // back key returns to the parent category
                    if (filter != null && e.point.x == 1 && e.point.y == 29) {
                        PoiCategoryNode current = filter.currentPoi;
                        if (current != null) {
                            PoiCategoryNode parentNode = current.getParent();
                            if (parentNode != null) {
                                // When the parent is the tree root, its own name is not shown; the
                                // title reverts to the default string 30017 used when the panel
                                // was built.
                                if (parentNode.getParent() == null) {
                                    String title = ResourceManager.getInstance().getStringSource().getString(30017, "poi");
                                    ((RichTextWidget) findViewById(mvcContext.currentState).findWidget(54))
                                            .setText("<bold>" + title + "</bold>");
                                    filter.setSelected(parentNode);
                                    return true;
                                }
                                ((RichTextWidget) findViewById(mvcContext.currentState).findWidget(54))
                                        .setText("<bold>" + parentNode.getName() + "</bold>");
                                filter.setSelected(parentNode);
                                return true;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return super.handleEvent(e);
    }

    @Override
    protected final boolean onMessage(CoreMessage e) {
        // The hidden flag written in state 9003 is cleared at the start of every message, so it
        // lasts only until the next message arrives here.
        mvcContext.remove(SEARCH_ID_LAST);
        switch (mvcContext.currentState) {
            case -2147483637:
            case -2147474643:
            case -2147474625:
                switch (e.type) {
                    case 1:
                        switch (e.holder.value) {
                            // Command 1010021 comes from the search button of buildFilterPanel,
                            // whose entry is looked up again by id 57.
                            case 1010021: {
                                Widget middle = ((TimerPanel) ((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay())
                                        .findWidget(57);
                                if (middle instanceof CitizenInputWidget) {
                                    String text = ((CitizenInputWidget) middle).textField.getText();
                                    if (text == null || text.trim().length() == 0) {
                                        // stay on the search screen
                                        return true;
                                    }
                                    // Typed text becomes both the search text and the label, and
                                    // category id 0 marks a free-text search before the superclass
                                    // continues.
                                    mvcContext.putValue(KEY_SEARCH_TEXT, text);
                                    mvcContext.putValue(KEY_SEARCH_LABEL, text);
                                    mvcContext.putValue(KEY_CATEGORY_ID, 0);
                                }
                                return super.onMessage(e);
                            }
                            default:
                                return super.onMessage(e);
                        }
                    default:
                        return super.onMessage(e);
                }
            case 9001:
                // A grid button's type is the node level that buildCategoryPanel assigned, and its
                // text is the category name; both are stored for the search.
                if (e.type == 1 && e.source instanceof IconTextButton) {
                    int type = e.source.getType();
                    mvcContext.putValue(KEY_CATEGORY_ID, type);
                    mvcContext.putValue(KEY_SEARCH_LABEL, ((IconTextButton) e.source).getText());
                    break;
                }
                // Command 1001014 from a numeric input stores its text as the search text and then
                // clears the widget's label.
                if (e.type == 1 && e.holder.value == 1001014 && e.source instanceof NumericInputWidget) {
                    NumericInputWidget e2 = (NumericInputWidget) e.source;
                    String title = e2.getText();
                    mvcContext.putValue(KEY_SEARCH_TEXT, title);
                    e2.setLabel("");
                }
                break;
            case 9003: {
                Widget content = ((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay().findWidget(51);
                Widget field = ((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay().findWidget(52);
                // Selection in list 51 of panel 9003 is recognised by a TrailingIconWidget source
                // while both the list and input 52 are on screen.
                if (e.type == 1 && e.source instanceof TrailingIconWidget && content instanceof VirtualListWidget
                        && field instanceof CitizenInputWidget) {
                    CitizenInputWidget filter = (CitizenInputWidget) field;
                    PoiSearchWidget last = (PoiSearchWidget) ((VirtualListWidget) content).getAdapter();
                    int targetIndex = e.source.getType();
                    if (last != null && last.currentPoi != null && filter != null && filter.textField.getText() != null) {
                        PoiCategoryNode parent = last.currentPoi;
                        if (parent != null) {
                            String parentText = parent.getName();
                            int parentLevel = parent.getLevel();
                            // The index is bounds-checked against the current node's children, so
                            // a stale type value outside that range changes nothing.
                            if (targetIndex >= 0 && targetIndex < parent.getChildCount()) {
                                PoiCategoryNode historical = parent.getChild(targetIndex);
                                int childLevel = historical.getLevel();
                                String targetText = historical.getName();
                                boolean hidden = historical.isHidden();
                                // A named parent above level -2 prefixes the label. With parent
                                // "Food", child "Cafe" and string 30093 formatting it, the result
                                // is "Food" followed by the formatted child name.
                                if (parentLevel > -2 && parentText != null && parentText.trim().length() > 0) {
                                    String bundle = ResourceManager.getInstance().getStringSource().getString(30093, "poi");
                                    targetText = parentText
                                            + ResourceManager.getInstance().getConverter().format(bundle, new String[] { targetText });
                                }
                                mvcContext.putValue(KEY_CATEGORY_ID, childLevel);
                                mvcContext.putValue(KEY_SEARCH_LABEL, targetText);
                                // The child's hidden state is stored under SEARCH_ID_LAST, which
                                // the next message clears again.
                                mvcContext.putBoolean(SEARCH_ID_LAST, hidden);
                            }
                        }
                    }
                }
                break;
            }
            case 9015: {
                // Panel 9015 holds its list under id 53, set by createPanel, rather than 51.
                Widget content = ((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay().findWidget(53);
                if (e.type == 1 && e.source instanceof TrailingIconWidget && content instanceof VirtualListWidget) {
                    WidgetProvider adapter = ((VirtualListWidget) content).getAdapter();
                    if (adapter instanceof PoiSearchWidget) {
                        PoiCategoryNode current = ((PoiSearchWidget) adapter).currentPoi;
                        if (current != null) {
                            // Here the child is fetched without a range check, and a null result
                            // simply stores nothing.
                            PoiCategoryNode child = current.getChild(e.source.getType());
                            if (child != null) {
                                int childLevel = child.getLevel();
                                String parentText;
                                if (child.getParent() != null && child.getParent().getName() != null
                                        && child.getParent().getName().trim().length() != 0) {
                                    parentText = child.getParent().getName();
                                } else {
                                    parentText = "";
                                }
                                String targetText = child.getName();
                                if (parentText.length() > 0) {
                                    // Names that already contain both parentheses are only joined
                                    // with a space. Parent "Food" and child "Cafe (24h)" give
                                    // "Food Cafe (24h)". Other names go through string 30093.
                                    if (targetText.indexOf('(') >= 0 && targetText.indexOf(')') >= 0) {
                                        targetText = parentText + " " + targetText;
                                    } else {
                                        String bundle = ResourceManager.getInstance().getStringSource().getString(30093, "poi");
                                        targetText = parentText
                                                + ResourceManager.getInstance().getConverter().format(bundle, new String[] { targetText });
                                    }
                                }
                                mvcContext.putValue(KEY_CATEGORY_ID, childLevel);
                                mvcContext.putValue(KEY_SEARCH_LABEL, targetText);
                            }
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
        // Every state except the blank-text and command cases above ends here, after any values
        // were stored, so the superclass sees the updated mvcContext.
        return super.onMessage(e);
    }

    @Override
    protected final CommandSet createPanel(int id) {
        CommandSet ret = null;
        switch (id) {
            case -2147483637: {
                TimerPanel p = UiFactory.getInstance().createMenuView(id);
                ret = p;
                p.getTotalTimer().addChild(buildFilterPanel(true));
                Container container = p.getTotalTimer();
                // Half of the factory's cached value is used as the horizontal bounds of the
                // message area below the filter bar.
                int s = UiFactory.getInstance().getCachedValue() >> 1;
                ToggleWidget display = UiFactory.createWidget(0, false, 3);
                display.getTheme().put(-10000000, model.widthWidget);
                display.getTheme().put(-10000001, ((SearchLayout) model).messageAreaHeight);
                display.setBgColor(Skin.getInstance().getColor(26));
                display.setBounds(s, display.getY(), s, display.getHeight());
                AlignedLabel hint = UiFactory.createTextField(0, ResourceManager.getInstance().getString(5183, "common"));
                hint.setFont(Skin.getInstance().getImage(1003));
                display.addChild(hint);
                container.addChild(display);
                break;
            }
            case -2147474643:
                ret = buildSearchPage(id);
                break;
            case -2147474625:
                // SEARCH_ID_EXTRA selects a page with a gradient box, a message and a cancel
                // button. Without it, the page is the same as id -2147474643.
                if (mvcContext.containsKey(SEARCH_ID_EXTRA)) {
                    TimerPanel p = UiFactory.getInstance().createMenuView(id);
                    p.getTotalTimer().addChild(buildFilterPanel(false));
                    Container container = p.getTotalTimer();
                    int s = UiFactory.getInstance().getCachedValue() >> 1;
                    ToggleWidget display = UiFactory.createWidget(0, false, 6);
                    display.getTheme().put(-10000000, model.widthWidget);
                    display.getTheme().put(-10000001, ((SearchLayout) model).messageAreaHeight);
                    display.setBgColor(Skin.getInstance().getColor(26));
                    display.setBounds(s, display.getY(), s, display.getHeight());
                    int height;
                    // Both sides take 60% of the area height, so the gradient box is square, as in
                    // buildSearchPage.
                    int width = height = (int) (display.getHeightStyle() * 0.6);
                    ClickableWidget map = buildGradientPanel(height, width);
                    display.addChild(map);
                    String cancelText = ResourceManager.getInstance().getStringSource().getString(5003, "common");
                    IconLabel cancel = UiFactory.getInstance().createTextEntry(0, cancelText);
                    cancel.setFont(Skin.getInstance().getImage(1002));
                    // Size sources are attached only for a non-blank cancel text, so an empty
                    // label keeps the widget's default size.
                    if (cancelText != null && cancelText.trim().length() > 0) {
                        cancel.getTheme().put(-10000001,
                                new EventHandler2(BoxingCache.valueOf(0), new ScreenFractionSource(this)));
                        cancel.getTheme().put(-10000000,
                                new EventHandler2(BoxingCache.valueOf(0), new LabelWidthSource(this, cancel, cancelText)));
                    }
                    Menu2 commands = UiFactory.newCommandList();
                    // The cancel button sends command 1001003 when activated.
                    commands.addItem("", 1001003);
                    cancel.setMenu(commands, 1);
                    String message = ResourceManager.getInstance().getString(5182, "common");
                    FontMetrics labelMetric = Skin.getInstance().getImage(1003);
                    RichTextWidget txt = UiFactory.getInstance().createNamedWidget(0, message);
                    txt.setFont(labelMetric);
                    txt.setAlignment((byte) 4);
                    txt.setBounds(labelMetric.getHeight() >> 1, txt.getY(), txt.getWidth(), txt.getHeight());
                    // RemainingSpaceSource sizes the message from the display, the box, the cancel
                    // button and the offset, so the text takes what the other two leave.
                    txt.getTheme().put(-10000000,
                            new EventHandler2(BoxingCache.valueOf(0), new RemainingSpaceSource(this, display, map, cancel, s)));
                    display.addChild(txt);
                    display.addChild(cancel);
                    container.addChild(display);
                    ret = p;
                    break;
                }
                ret = buildSearchPage(id);
                break;
            case 9001: {
                // A missing style read as -1 is treated as 0. Style 1 and style 2 each also change
                // the scroller height or the menu below.
                int panelStyle = mvcContext.getInt(KEY_PANEL_STYLE);
                if (panelStyle == -1) {
                    panelStyle = 0;
                }
                TimerPanel p = UiFactory.getInstance().createMenuView(9001);
                p.getTotalTimer().setBgColor(Skin.getInstance().getColor(33));
                // Registering the screen as layout listener is what makes onLayout run when this
                // panel is laid out again.
                p.getTotalTimer().setLayoutListener((LayoutListener) this);
                Container content = p.getTotalTimer();
                String hintText = ResourceManager.getInstance().getStringSource().getString(5111, "common");
                // Command 1010019 is passed both to the factory and to setPageIndex, and the
                // screen receives the bar's text events.
                TextInputWidget searchBar = UiFactory.getInstance().createMapPanel(11114, 1010019, 0, hintText,
                        IconResources.SEARCH_ICON_FOCUSED.getImage(), IconResources.CLEAR_ICON.getImage(), this, false, false);
                searchBar.setPageIndex(1010019);
                searchBar.setTextListener(this);
                searchBar.getTheme().put(-10000000, ((SearchLayout) model).widthWidget);
                ToggleWidget searchRow = UiFactory.createWidget(0, true, 3);
                searchRow.setBgColor(Skin.getInstance().getColor(9));
                searchRow.getTheme().put(-10000000, model.widthWidget);
                searchRow.getTheme().put(-10000001, ((SearchLayout) model).dividerHeight);
                searchRow.addChild(searchBar);
                content.addChild(searchRow);

                Container body = p.getTotalTimer();
                Container locationRow = UiFactory.createWidget(0, false, 6);
                locationRow.setBgColor(Skin.getInstance().getColor(5));
                locationRow.getTheme().put(-10000000, ((SearchLayout) model).widthWidget);
                locationRow.getTheme().put(-10000001, ((SearchLayout) model).rowHeight);
                MinSizeWidget indent = UiFactory.createEmptyWidget(0);
                indent.getTheme().put(-10000000, ((SearchLayout) model).locationIndent);
                locationRow.addChild(indent);
                Image locationIcon = IconResources.LOCATION_ICON.getImage();
                AlignedImageWidget iconWidget = UiFactory.createIconWidget(0, IconResources.LOCATION_ICON.getImage());
                // The icon gap is 1% of the larger display side; an 800-pixel side gives 8.
                int iconGap = Math.max(ModuleConfig.getDisplayWidth(), ModuleConfig.getDisplayHeight()) / 100;
                iconWidget.setBounds(0, 0, iconGap, 0);
                locationRow.addChild(iconWidget);
                Address address = null;
                if (mvcContext.getValue(KEY_SEARCH_ADDRESS) instanceof Address) {
                    address = (Address) mvcContext.getValue(KEY_SEARCH_ADDRESS);
                }
                // The prefix ends with a space and the suffix starts with one, so the location
                // text between them is always separated.
                String prefix = ResourceManager.getInstance().getStringSource().getString(30104, "poi") + " ";
                String suffix = " " + ResourceManager.getInstance().getStringSource().getString(30105, "poi");
                FontMetrics font = Skin.getInstance().getImage(2);
                AlignedLabel prefixLabel = UiFactory.createTextField(0, prefix);
                prefixLabel.setBounds(0, 0, 0, 0);
                prefixLabel.setFont(font);
                prefixLabel.getTheme().put(-10000000,
                        new EventHandler2(BoxingCache.valueOf(0), new ResourceStringSource(this, font, prefix)));
                AlignedLabel suffixLabel = UiFactory.createTextField(0, suffix);
                suffixLabel.setFont(font);
                suffixLabel.setBounds(0, 0, 0, 0);
                suffixLabel.getTheme().put(-10000000,
                        new EventHandler2(BoxingCache.valueOf(0), new ResourceTextSource(this, font, suffix)));
                String location;
                if (address != null) {
                    location = address.getDisplayLabel();
                } else {
                    location = "";
                }
                // A missing address or a blank label falls back to string 30106.
                if (location == null || location.length() == 0) {
                    location = ResourceManager.getInstance().getStringSource().getString(30106, "poi");
                }
                AlignedLabel locationLabel = UiFactory.createTextField(0, location);
                locationLabel.setFont(font);
                locationLabel.setBounds(0, 0, 0, 0);
                // AvailableWidthSource receives the gap, icon, both side labels, font and text, so
                // the location label can be sized to fit between them.
                locationLabel.getTheme().put(-10000000, new EventHandler2(BoxingCache.valueOf(0),
                        new AvailableWidthSource(this, iconGap, locationIcon, prefixLabel, suffixLabel, font, location)));
                locationRow.addChild(prefixLabel);
                locationRow.addChild(locationLabel);
                locationRow.addChild(suffixLabel);
                body.addChild(locationRow);

                MinSizeWidget divider = UiFactory.createEmptyWidget(0);
                divider.getTheme().put(-10000001, ((SearchLayout) model).dividerSpacerHeight);
                p.getTotalTimer().addChild(divider);
                CheckWidget scroller = UiFactory.createSwitch(0, true);
                scroller.getTheme().put(-10000000, model.widthWidget);
                // The current getScreenWidth() value decides which grid is built first. The value
                // 1 selects the isNormal grid, as in onLayout.
                int orientation = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();
                categoryContainer = UiFactory.createWidget(0, true, 1);
                categoryContainer.getTheme().put(-10000000, ((SearchLayout) model).widthWidget);
                scroller.addChild(categoryContainer);
                // Without a destination tree, no grid is built and currentMode keeps its old
                // value. A later onLayout may still try, but buildCategoryPanel returns null
                // again.
                if (MiscDao.getInstance().getSavedDao().getDestination() != null) {
                    if (orientation == 1) {
                        nearbyPanel = buildCategoryPanel(true);
                        categoryContainer.addChild(nearbyPanel);
                    } else {
                        wideOptionsPanel = buildCategoryPanel(false);
                        categoryContainer.addChild(wideOptionsPanel);
                    }
                    currentMode = orientation;
                }
                p.getTotalTimer().addChild(scroller);
                // Style 1 sizes the scroller with PanelModeValueSource and every other style with
                // ToggledSizeSource.
                if (panelStyle == 1) {
                    scroller.getTheme().put(-10000001,
                            new EventHandler2(BoxingCache.valueOf(0), new PanelModeValueSource(this)));
                } else {
                    scroller.getTheme().put(-10000001,
                            new EventHandler2(BoxingCache.valueOf(0), new ToggledSizeSource(this)));
                }
                // Style 2 shows menu 1001009 with a flag for a non-zero search mode, style 1 shows
                // the default version of that menu, and style 0 shows no menu.
                if (panelStyle == 2) {
                    showMenu(p, createMenu(1001009, mvcContext.getInt(KEY_SEARCH_MODE) != 0));
                } else if (panelStyle == 1) {
                    showMenu(p, createDefaultMenu(1001009));
                }
                ret = p;
                break;
            }
            case 9003:
                // AppDispatcher.search_around_more() is called each time this panel is built,
                // before the list is created.
                AppDispatcher.search_around_more();
                ret = createSearchPanel();
                break;
            case 9015: {
                TimerPanel p = UiFactory.getInstance().createMenuView(9015);
                Container rootContainer = p.getTotalTimer();
                // The category id was stored by onMessage from the chosen node's level. A negative
                // id skips the lookup, leaving no node and a null title.
                int currentValue = mvcContext.getInt(KEY_CATEGORY_ID);
                PoiCategoryNode categories = MiscDao.getInstance().getSavedDao().getDestination();
                PoiCategoryNode possiblePoi;
                if (currentValue >= 0) {
                    possiblePoi = findChildByCode(categories, currentValue);
                } else {
                    possiblePoi = null;
                }
                String childName = null;
                if (possiblePoi != null) {
                    childName = possiblePoi.getName();
                }
                // Four specific category ids each trigger their own dispatcher call; other ids
                // trigger none.
                switch (currentValue) {
                    case 100000:
                        AppDispatcher.search_around_dining();
                        break;
                    case 110000:
                        AppDispatcher.search_around_lodging();
                        break;
                    case 120000:
                        AppDispatcher.search_around_shopping();
                        break;
                    case 180000:
                        AppDispatcher.search_around_traffic();
                        break;
                    default:
                        break;
                }
                AlignedLabel title = UiFactory.createTextField(0, childName);
                title.setFont(Skin.getInstance().getImage(1000));
                title.setAlignment(3);
                title.setSecondaryFont(Skin.getInstance().getImage(1000));
                title.getTheme().put(-10000001, ((SearchLayout) model).titleHeight);
                title.getTheme().put(-10000000, model.widthWidget);
                title.getTheme().put(-10000007, ImageResolver.TITLE_EDGE);
                title.getTheme().put(-10000006, ImageResolver.TITLE_EDGE);
                title.setColors(Skin.getInstance().getColor(0), Skin.getInstance().getColor(0));
                Container menuWidget = UiFactory.createWidget(0, true, 3);
                rootContainer.addChild(menuWidget);
                menuWidget.setBgColor(Skin.getInstance().getColor(8));
                menuWidget.addChild(title);
                rootContainer.setBgColor(Skin.getInstance().getColor(0));

                ToggleWidget searchRow = UiFactory.createWidget(0, true, 3);
                searchRow.setBgColor(Skin.getInstance().getColor(7));
                searchRow.getTheme().put(-10000000, model.widthWidget);
                searchRow.getTheme().put(-10000001, ((SearchLayout) model).searchRowHeight);
                String exitText = ResourceManager.getInstance().getStringSource().getString(30075, "poi");
                CitizenInputWidget entry = UiFactory.getInstance().createTopBar("", 100, 0, exitText, 52,
                        IconResources.CLEAR_ICON.getImage());
                entry.setBgColor(Skin.getInstance().getColor(0));
                entry.getTheme().put(10000, ((SearchLayout) model).inputHeight);
                entry.getTheme().put(-10000000, ((SearchLayout) model).inputWidth);
                entry.getTheme().put(-10000001, ((SearchLayout) model).inputHeight);
                entry.setBounds(3, 3, 3, 3);
                entry.setActionListener(this);
                entry.setCommandId(1010017);
                searchRow.addChild((Widget) entry);
                rootContainer.addChild(searchRow);
                // The list (id 53) and its filter are attached only when the node has children;
                // otherwise the panel shows just the title and the input.
                if (possiblePoi != null && possiblePoi.getChildCount() > 0) {
                    VirtualListWidget values = UiFactory.createHeader(53);
                    rootContainer.addChild(values);
                    // The adapter starts at the chosen node and also receives the whole
                    // destination tree as its second argument.
                    PoiSearchWidget asyncFilter = new PoiSearchWidget(values, possiblePoi, categories);
                    entry.setTextLayout((AsyncFilter) asyncFilter);
                    entry.setActionListener(asyncFilter);
                    values.setAdapter((WidgetProvider) asyncFilter);
                }
                ret = p;
                break;
            }
            default:
                break;
        }
        return ret;
    }

    @Override
    protected final boolean isShownTransientView(int id) {
        return id != -2147474643 && id != -2147474625 && id != -2147483637 ? super.isShownTransientView(id) : false;
    }
}
