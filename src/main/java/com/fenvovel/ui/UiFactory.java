/*
 * Builds and styles the UI's widgets through static and instance factory methods. Most methods
 * construct a widget, set its font, padding or colour from Skin, and put ImageResolver styles into
 * its Theme. Sizes that follow the screen are not fixed here. Instead, the methods put
 * EventHandler2 entries wrapping ResourceLoader providers under theme keys such as -10000000 and
 * -10000001, and those providers read ModuleConfig each time they load. One UiFactory is created
 * when the class initialises, and static methods reach instance members through it. Its one
 * instance field is cachedValue, which getCachedValue() fills lazily.
 */
package com.fenvovel.ui;

import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.i18n.StringBundle;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.MenuItem2;
import com.fenvovel.tnui.core.Theme;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.widget.CheckWidget;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.citizen.AddressInputWidget;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.citizen.CheckableItemGroup;
import com.fenvovel.ui.citizen.CitizenInputWidget;
import com.fenvovel.ui.citizen.CitizenSelectableItem;
import com.fenvovel.ui.citizen.CitizenWebComponent;
import com.fenvovel.ui.citizen.DualIconWidget;
import com.fenvovel.ui.citizen.IconTextButton;
import com.fenvovel.ui.citizen.IconTextItem;
import com.fenvovel.ui.citizen.MarqueeLabel;
import com.fenvovel.ui.citizen.ItemList;
import com.fenvovel.ui.citizen.PoiListItemWidget;
import com.fenvovel.ui.citizen.ProgressBarWidget;
import com.fenvovel.ui.citizen.SelectableIconWidget;
import com.fenvovel.ui.citizen.SelectableItemGroup;
import com.fenvovel.ui.citizen.SpinnerWidget;
import com.fenvovel.ui.citizen.TextInputWidget;
import com.fenvovel.ui.citizen.TimerPanel;
import com.fenvovel.ui.citizen.TrailingIconWidget;
import com.fenvovel.ui.citizen.VisibleRangeWidget;
import com.fenvovel.ui.citizen.WipeAnimationWidget;
import com.fenvovel.ui.citizen.map.CitizenMapController;
import com.fenvovel.ui.frogui.FrogCommandSet;
import com.fenvovel.ui.frogui.widget.AlignedImageWidget;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.ui.frogui.widget.ClickableWidget;
import com.fenvovel.ui.frogui.widget.ColorTextWidget;
import com.fenvovel.ui.frogui.widget.ComboBox;
import com.fenvovel.ui.frogui.widget.ConfirmWidget;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.ui.frogui.widget.LineWidget;
import com.fenvovel.ui.frogui.widget.LongPressWidget;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.NumericInputWidget;
import com.fenvovel.ui.frogui.widget.PopupWidget;
import com.fenvovel.ui.frogui.widget.VirtualListWidget;
import com.fenvovel.util.BoxingCache;

/**
 * This class creates widgets.
 */
public final class UiFactory {

    /**
     * Created eagerly during class initialisation. Static methods such as createMenu,
     * createCommandMenu and createNamedWidget use it to call instance members or to build
     * providers, so it exists before any of them run.
     */
    private static UiFactory instance = new UiFactory();

    // Lazily measured width of "o", see getCachedValue()
    private int cachedValue = 0;

    /**
     * Private, so the instance field holds the only UiFactory this class creates; providers
     * receive it through their constructor argument.
     */
    private UiFactory() {
    }

    /**
     * Passes toggleType through to the widget; createWidgetSimple builds the same widget type
     * without it.
     */
    public static ToggleWidget createWidget(int model, boolean defaultState, int toggleType) {
        return new ToggleWidget(model, defaultState, toggleType);
    }

    /**
     * The isMulti flag goes straight to SelectableItemGroup; the two-argument overload below omits
     * it.
     */
    public static SelectableItemGroup createSelectableGroup(int model, SelectableIconWidget[] items, boolean isMulti) {
        return new SelectableItemGroup(model, items, isMulti);
    }

    public static CheckableItemGroup createCheckableGroup(int model, SelectableIconWidget[] items) {
        return new CheckableItemGroup(model, items);
    }

    public static IconTextItem createDialog(int id,
                                            int bannerId,
                                            String messageText,
                                            String positiveText,
                                            com.fenvovel.tnui.core.EventHandler2 positiveHandler,
                                            com.fenvovel.tnui.core.EventHandler2 neutralHandler,
                                            com.fenvovel.tnui.core.EventHandler2 negativeHandler,
                                            com.fenvovel.tnui.core.EventHandler2 closeHandler) {
        IconTextItem item = new IconTextItem(id,
                bannerId,
                messageText,
                positiveText,
                positiveHandler,
                neutralHandler,
                negativeHandler,
                closeHandler);
        // After construction, both popup styles are written into the item's own Theme under
        // -10000007 and -10000006; createPanel writes the same pair.
        Theme theme = item.getTheme();
        theme.put(-10000007, ImageResolver.POPUP_PRIMARY);
        theme.put(-10000006, ImageResolver.POPUP_SECONDARY);

        return item;
    }

    /**
     * Create a timer panel with its command menu.
     *
     * @param model
     * @param buildMap whether the map view is attached
     * @return TimerPanel
     */
    public static TimerPanel createMenu(int model, boolean buildMap) {
        TimerPanel menuPanel = new TimerPanel(model);
        Menu2 cmdList = newCommandList();
        // All three labels are looked up in the common string table before the branch, even though
        // the logged-out path uses only text3.
        String text1 = ResourceManager.getInstance().getStringSource().getString(5110, "common");
        String text2 = ResourceManager.getInstance().getStringSource().getString(5109, "common");
        String text3 = ResourceManager.getInstance().getStringSource().getString(5008, "common");

        // A disabled profile gets only the 1001004 command. An enabled one gets 1001011, 1001012,
        // 1001027 (the about module's title), then 1001004, so 1001004 is always the last entry.
        if (!MiscDao.getInstance().getSession().isLoggedIn()) {
            cmdList.addItem(text3, 1001004);
        } else {
            cmdList.addItem(text2, 1001011);
            cmdList.addItem(text1, 1001012);
            cmdList.addItem(ResourceManager.getInstance().getStringSource().getString(6002, "about"), 1001027);
            cmdList.addItem(text3, 1001004);
        }

        // The command list goes to the right timer with 0 as second argument. The left timer gets
        // no menu, only the timer style under both theme keys.
        menuPanel.getRightTimer().setMenu(cmdList, 0);
        menuPanel.getRightTimer().setBgColor(Skin.getInstance().getDimension(11));

        menuPanel.getLeftTimer().getTheme().put(-10000007, ImageResolver.MENU_TIMER_STYLE);
        menuPanel.getLeftTimer().getTheme().put(-10000006, ImageResolver.MENU_TIMER_STYLE);
        // createMenuView passes true here. The view is built with no background and clear false,
        // unlike createMapView, which passes true to clearAll.
        if (buildMap) {
            menuPanel.setMapView(instance.buildMapView(null, false));
        }

        return menuPanel;
    }

    /**
     * Create selectable panel
     *
     * @param model
     * @param text
     * @param text2
     * @param text3
     * @param panelWidth
     * @param dismissed
     * @param handler
     * @param downHandler
     * @param upHandler
     * @param qwertyHandler
     * @param ddWidget
     * @return
     */
    public static CitizenSelectableItem createPanel(int model, String text, String text2, String text3,
                                                    int panelWidth, boolean dismissed, com.fenvovel.tnui.core.EventHandler2 handler,
                                                    com.fenvovel.tnui.core.EventHandler2 downHandler, com.fenvovel.tnui.core.EventHandler2 upHandler,
                                                    com.fenvovel.tnui.core.EventHandler2 qwertyHandler, IconLabel ddWidget) {
        CitizenSelectableItem item = new CitizenSelectableItem(model, text, text2, text3, panelWidth,
                dismissed, handler, downHandler, upHandler, qwertyHandler, ddWidget);
        // Same popup style pair as createDialog, applied after the item is constructed.
        Theme theme = item.getTheme();
        theme.put(-10000007, ImageResolver.POPUP_PRIMARY);
        theme.put(-10000006, ImageResolver.POPUP_SECONDARY);

        return item;
    }

    /**
     * Create a form for webview component.
     *
     * @param model
     * @param formView
     * @param isAutoFill
     * @return
     */
    public static CitizenWebComponent createForm(int model, SpinnerWidget formView, boolean isAutoFill) {
        StringBundle stringBundle = ResourceManager.getInstance().getStringSource();
        // Both strings come from the common table; field and value are handed to
        // addJavascriptObject as its two arguments.
        String field = stringBundle.getString(5020, "common");
        String value = stringBundle.getString(5001, "common");
        CitizenWebComponent form = new CitizenWebComponent(model, formView, isAutoFill);
        // If the error prompt cannot be set, the stack trace is printed and the form is still
        // returned, without the prompt.
        try {
            form.addJavascriptObject(field, value);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return form;
    }

    /**
     * Create selectable icon widget with two images
     *
     * @param model
     * @param text
     * @param image1
     * @param image2
     * @return
     */
    public static SelectableIconWidget createLabel(int model, String text, Image image1, Image image2) {
        SelectableIconWidget widget = new SelectableIconWidget(model, text, image1, image2);
        // Margins {5, 0} are set before styling, and the same icon item style goes under both
        // theme keys.
        widget.setMargins(new int[]{5, 0});
        Theme theme = widget.getTheme();
        theme.put(-10000007, ImageResolver.ICON_ITEM_STYLE);
        theme.put(-10000006, ImageResolver.ICON_ITEM_STYLE);

        return widget;
    }

    public static ItemList createSpacer(int model, int value) {
        return new ItemList(model, value);
    }

    /**
     * Two callers share this helper: createMenu passes no background and clear false, and
     * createMapView passes the caller's background and clear true. A non-null background gets
     * container background colour 0, and a TimerPanel background is also asked to show the map
     * behind it. The view comes from CitizenMapController.getInstance(), and both size handlers
     * are put on its theme on each call.
     */
    private CitizenMapController buildMapView(FrogCommandSet background, boolean clear) {
        if (background != null) {
            background.getContainer().setBgColor(0);
            if (background instanceof TimerPanel) {
                ((TimerPanel) background).showMapBehind();
            }
        }
        CitizenMapController view = CitizenMapController.getInstance();
        // size the map view from the module dimensions
        view.getTheme().put(-10000000, new EventHandler2(BoxingCache.valueOf(0), new ModuleSizeProviderAlt(this)));
        // -10000000 gets the short side and -10000001 gets long side minus offset. A 320x480
        // module with offset 40 gives 320 and 440.
        view.getTheme().put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new ModuleDiffProvider(this)));

        // Runs after both size handlers are in place, with the clear flag chosen by the caller.
        view.clearAll(clear);
        return view;
    }

    public static MarqueeLabel createImageItem(int model, Image image, String text) {
        return new MarqueeLabel(model, image, text);
    }

    public static VirtualListWidget createHeader(int model) {
        return new VirtualListWidget(model);
    }

    public static ConfirmWidget createCheckItem(int model, String imageModel, String titleModel, int qwertyHandler) {
        ConfirmWidget checkableItem = new ConfirmWidget(model, imageModel, titleModel, qwertyHandler);
        com.fenvovel.tnui.core.Theme theme = checkableItem.getTheme();
        theme.put(-10000007, ImageResolver.INPUT_STYLE);
        theme.put(-10000006, ImageResolver.INPUT_STYLE);
        // Styled like createTopBar: the input style goes under both keys, and the background comes
        // from Skin dimension 0.
        checkableItem.setBgColor(Skin.getInstance().getDimension(0));
        return checkableItem;
    }

    /**
     * create NumericInputWidget
     *
     * @param text
     * @param iconNameID
     * @param mode
     * @param errorMsg
     * @param holder
     * @return
     */
    public static NumericInputWidget createSelector(String text,
                                                    int iconNameID,
                                                    int mode,
                                                    String errorMsg,
                                                    int holder) {
        NumericInputWidget selectorWidget =
                new NumericInputWidget(text,
                        iconNameID,
                        mode,
                        errorMsg,
                        holder);
        // Uses Skin font 1011, the same font createMapPanel and createTopBar apply.
        selectorWidget.setFont(Skin.getInstance().getImage(1011));

        return selectorWidget;
    }

    /**
     * create a new AlignedImageWidget instance;
     *
     * @param model Model ID for AlignedImageWidget
     * @return instance of the AlignedImageWidget
     */
    public static AlignedImageWidget createIconWidget(int model, Image image) {
        return new AlignedImageWidget(model, image);
    }

    public static AlignedLabel createTextField(int id, String text) {
        AlignedLabel titledShortcut = new AlignedLabel(id, text);
        titledShortcut.setFont(Skin.getInstance().getImage(1003));
        titledShortcut.setPadding(Skin.getInstance().getDimension(9),
                Skin.getInstance().getDimension(9));
        return titledShortcut;
    }

    /**
     * Returns the eagerly created singleton, set during class initialisation.
     */
    public static UiFactory getInstance() {
        return instance;
    }

    public static ToggleWidget createWidgetSimple(int model, boolean defaultState) {
        return new ToggleWidget(model, defaultState);
    }

    public static SelectableItemGroup createSelectableGroup(int model, SelectableIconWidget[] items) {
        return new SelectableItemGroup(model, items);
    }

    /**
     * Get a title item with two icons.
     *
     * @param model
     * @param text
     * @param icon1
     * @param icon2
     */
    public static DualIconWidget createTitledItem(int model, String text, com.fenvovel.tnui.graphics.Image icon1, com.fenvovel.tnui.graphics.Image icon2) {
        DualIconWidget item = new DualIconWidget(model, text, icon1, icon2);
        // Font 1002 with padding from Skin dimensions 0 and 1, then the entry style pair that
        // createTextEntry also uses.
        item.setFont(Skin.getInstance().getImage(1002));
        item.setPadding(Skin.getInstance().getDimension(0), Skin.getInstance().getDimension(1));
        com.fenvovel.tnui.core.Theme theme = item.getTheme();
        theme.put(-10000007, ImageResolver.ENTRY_PRIMARY);
        theme.put(-10000006, ImageResolver.ENTRY_SECONDARY);

        return item;
    }

    /**
     * Returns a new Menu2 on each call, so menus built by createMenu, createMapPanel and
     * createCommandMenu share no list.
     */
    public static Menu2 newCommandList() {
        return new Menu2();

    }

    public static ContainerWidget createPanel(int model) {
        ContainerWidget vm = new ContainerWidget(model);
        vm.setAlignment(10002);
        return vm;
    }

    public static CheckWidget createSwitch(int model, boolean status) {
        CheckWidget widget = new CheckWidget(model, status);
        return widget;
    }

    public static SpinnerWidget createSpinner(int model, boolean isAutoFill) {
        return new SpinnerWidget(model, isAutoFill);
    }

    public static MinSizeWidget createEmptyWidget(int model) {
        MinSizeWidget relativeEntry = new MinSizeWidget(model);
        return relativeEntry;
    }

    public static AlignedLabel createLabel(int model, String text) {
        return new AlignedLabel(model, text);
    }

    public static IconTextButton createTextLink(int model, String text) {
        return new IconTextButton(model, text);
    }

    public static ProgressBarWidget createProgressBar(int model) {
        ProgressBarWidget progressBar = new ProgressBarWidget(model);
        progressBar.setFont(Skin.getInstance().getImage(1003));
        progressBar.getTheme().put(-10000006, ImageResolver.PROGRESS_SECONDARY);
        progressBar.getTheme().put(-10000007, ImageResolver.PROGRESS_PRIMARY);
        return progressBar;
    }

    /**
     * Builds the same configuration as createProgressBar: font 1003 and the same two progress
     * styles.
     */
    public static ProgressBarWidget createProgressItem(int model) {
        ProgressBarWidget progressItem = new ProgressBarWidget(model);
        progressItem.setFont(Skin.getInstance().getImage(1003));
        progressItem.getTheme().put(-10000006, ImageResolver.PROGRESS_SECONDARY);
        progressItem.getTheme().put(-10000007, ImageResolver.PROGRESS_PRIMARY);
        return progressItem;
    }

    /**
     * create instance of WipeAnimationWidget
     *
     * @param invent
     * @return instance of WipeAnimationWidget
     */
    public static WipeAnimationWidget createBottomBar(int invent) {
        WipeAnimationWidget bottomBar = new WipeAnimationWidget(invent);

        return bottomBar;
    }

    /**
     * create a map view search input
     *
     * @param model
     * @param modelAutoFill
     * @param virtualBank
     * @param defaultText
     * @param selectedImg
     * @param unselectedImg
     * @param keyListener
     * @param isAutoFill
     * @param firstChar
     * @return
     */
    public final TextInputWidget createMapPanel(
            int model,
            int modelAutoFill,
            int virtualBank,
            String defaultText,
            Image selectedImg,
            Image unselectedImg,
            EventHandler keyListener, boolean isAutoFill, boolean firstChar) {
        TextInputWidget guiEntry = new TextInputWidget(model,
                virtualBank, defaultText, selectedImg, unselectedImg, keyListener);

        // The auto-fill entry is made through createTextEntry with empty text, so that method adds
        // no size handlers; the MaxSize660 pair is put on it below instead.
        IconLabel autoFillWidget = instance.createTextEntry(11114, "");
        autoFillWidget.setBounds(0, 0, 0, 0);
        autoFillWidget.getTheme().put(-10000007, ImageResolver.MAP_ENTRY_PRIMARY);
        autoFillWidget.getTheme().put(-10000006, ImageResolver.MAP_ENTRY_SECONDARY);

        Menu2 cmdList = newCommandList();
        // The single command has an empty label and carries modelAutoFill as its id.
        cmdList.addItem("", modelAutoFill);
        autoFillWidget.setMenu(cmdList, 1);
        autoFillWidget.setIcons(selectedImg, unselectedImg, 3);
        // Both size keys get max(long, short side) * 660 / 10000. The two providers compute the
        // same value, 31 for a 320x480 module.
        autoFillWidget.getTheme().put(-10000000, new EventHandler2(BoxingCache.valueOf(0), new MaxSize660Provider(this)));
        autoFillWidget.getTheme().put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new MaxSize660ProviderAlt(this)));
        createHeader(0).getTheme().put(-10000000, new EventHandler2(BoxingCache.valueOf(0), new MaxSize100Provider(this)));
        guiEntry.setInputType(1001002);
        guiEntry.setSoftKeyActions(ImageResolver.ICON_ITEM_STYLE, ImageResolver.ICON_ITEM_STYLE);
        guiEntry.getTheme().put(1202, ImageResolver.INPUT_STYLE);
        guiEntry.getTheme().put(1203, ImageResolver.INPUT_ALT_STYLE);
        guiEntry.setBottomActions(ImageResolver.INPUT_BOTTOM_STYLE, ImageResolver.INPUT_BOTTOM_STYLE);
        guiEntry.setFont(Skin.getInstance().getImage(1011));
        guiEntry.setMenuItem(Skin.getInstance().getDimension(0));
        guiEntry.setSelectionId(Skin.getInstance().getDimension(7));
        guiEntry.setOffset(Skin.getInstance().getDimension(9),
                Skin.getInstance().getDimension(9));
        guiEntry.getTheme().put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new TextInputHeightProvider(this)));
        guiEntry.getTheme().put(-10000000, new EventHandler2(BoxingCache.valueOf(0), new TextInputWidthProvider(this)));
        guiEntry.getTheme().put(1201, new EventHandler2(BoxingCache.valueOf(0), new TextInputPropertyProvider(this)));
        // A separate Theme holds only the key 200000 text style handler and is passed to
        // setTextStyle instead of going into guiEntry's own theme.
        com.fenvovel.tnui.core.Theme topTheme = new com.fenvovel.tnui.core.Theme();
        topTheme.put(200000, new EventHandler2(BoxingCache.valueOf(0), new TextStyleProvider(this)));
        guiEntry.setTextStyle(topTheme);
        guiEntry.setFont(Skin.getInstance().getImage(1011));
        guiEntry.setTextListener(keyListener);
        guiEntry.setPageIndex(1001014);
        guiEntry.setFont(Skin.getInstance().getImage(1011));
        // The entry is returned disabled, so enabling it is left to the caller.
        guiEntry.setEnabled(false);

        return guiEntry;
    }

    /**
     * create an input widget
     *
     * @param inputType
     * @param inputFlags
     * @param imageIndex
     * @param defaultText
     * @param firstChar
     * @param hintText
     * @return CitizenInputWidget
     */
    public final CitizenInputWidget createTopBar(String inputType,
                                                 int inputFlags,
                                                 int imageIndex,
                                                 String defaultText,
                                                 int firstChar,
                                                 Image hintText) {
        CitizenInputWidget entryWidget =
                new CitizenInputWidget(
                        inputType, inputFlags, imageIndex, defaultText, firstChar, null, hintText);
        // The input style goes under both keys. Background, input type and input flags then come
        // from Skin dimensions 0, 7 and 8.
        Theme theme = entryWidget.getTheme();
        theme.put(-10000007, ImageResolver.INPUT_STYLE);
        theme.put(-10000006, ImageResolver.INPUT_STYLE);
        entryWidget.setBgColor(Skin.getInstance().getDimension(0));
        entryWidget.setInputType(Skin.getInstance().getDimension(7));
        entryWidget.setFont(Skin.getInstance().getImage(1011));
        entryWidget.setInputFlags(Skin.getInstance().getDimension(8));
        return entryWidget;
    }

    public final CitizenMapController createMapView(FrogCommandSet background, int model) {
        // Delegates to buildMapView with the caller's background and clear set to true.
        return buildMapView(background, true);
    }

    /**
     * Create a selectable LongPressWidget for selecting single item.
     *
     * @param invent  model id
     * @param content  text of the item
     * @param downKey unused
     * @return
     */
    public final LongPressWidget createSelectableItem(int invent, String content, int downKey) {
        LongPressWidget checkableItem = new LongPressWidget(invent, content);
        // Only the -10000001 size key is set here. createOptionItem sets both keys and takes the
        // long-press type from its caller.
        checkableItem.getTheme().put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new LongPressItemHeightProvider(this)));
        checkableItem.getTheme().put(-10000007, ImageResolver.LONG_PRESS_STYLE);
        checkableItem.getTheme().put(-10000006, ImageResolver.LONG_PRESS_STYLE);
        // The long-press type is fixed at 3 with 1001001; createOptionItem passes its caller's
        // type alongside the same 1001001.
        checkableItem.startLongPress(3, 1001001);
        checkableItem.setBounds(20, 10, 20, 10);
        checkableItem.setFont(Skin.getInstance().getImage(1003));

        return checkableItem;
    }

    public final LongPressWidget createCommandMenu(int model, String text, Menu2 menu) {
        // A null menu or one with no items is rejected before any widget is built.
        if (menu == null || menu.items.size() <= 0) {
            throw new IllegalArgumentException("Should have 1 cmd at least");
        }
        // many commands
        boolean isMulti = menu.items.size() > 2 ? true : false;
        int columns = menu.items.size();
        AddressInputWidget longPressItem = new AddressInputWidget(model, text, isMulti);
        longPressItem.setTitleFont(Skin.getInstance().getImage(1003));
        // Only a menu with exactly two items gets CommandMenuWidthProvider on -10000000; one item,
        // or three or more, leave that key unset here.
        if (columns == 2) {
            longPressItem.getTheme().put(
                    -10000000, new EventHandler2(BoxingCache.valueOf(0), new CommandMenuWidthProvider(this)));
        }
        longPressItem.getTheme().put(
                10000, new EventHandler2(BoxingCache.valueOf(0), new CommandMenuSpacingProvider(this)));
        // Each item becomes its own IconLabel through createTextEntry. A non-blank label first
        // receives the MaxSize65/ModuleSize33 pair, then -10000000 is put again with a
        // CommandButtonWidthProvider built from columns. Each label's menu holds one blank-text
        // command carrying the item's id, and setPainter is called once per item on the same
        // widget.
        for (int i = 0; i < menu.items.size(); i++) {
            MenuItem2 item = menu.getItem(i);
            IconLabel iconText = instance.createTextEntry(0, item.text);
            iconText.getTheme().put(-10000000, new EventHandler2(BoxingCache.valueOf(0), new CommandButtonWidthProvider(this, columns)));
            Menu2 cmdList = newCommandList();
            cmdList.addItem("", item.id);
            iconText.setMenu(cmdList, 1);
            longPressItem.setPainter(iconText);
        }
        return longPressItem;
    }

    /**
     * A popup that shows one message in the default text font.
     */
    public final PopupWidget createMessagePopup(int id, String message) {
        // Built with a null content widget, unlike createTitledList, which passes an adaptive
        // header.
        PopupWidget popup = new PopupWidget(id, null);
        popup.showLabel(message, Skin.getInstance().getImage(1003), Skin.getInstance().getColor(9), 17);
        return popup;
    }

    /**
     * 0 marks the width as not yet measured, so if stringWidth("o") returns 0 the font is measured
     * again on every call. If 'o' measures 7 wide, the first call stores 7 and later calls return
     * it without touching Skin.
     */
    public final int getCachedValue() {
        if (cachedValue == 0) {
            cachedValue = Skin.getInstance().getImage(1003).stringWidth("o");
        }
        return cachedValue;
    }

    public final TimerPanel createMenuView(int invent) {
        // Always attaches the map view by passing true to createMenu.
        return createMenu(invent, true);
    }

    /**
     * Create an instance of IconLabel which can be used as a text entry. Size handlers are added
     * when the text is not blank.
     *
     * @param model
     * @param viewOnly the content of the text entry
     * @return a text entry
     */
    public final IconLabel createTextEntry(int model, String viewOnly) {
        IconLabel title = new IconLabel(model, viewOnly);
        title.setFont(Skin.getInstance().getImage(1002));
        title.setPadding(Skin.getInstance().getDimension(0),
                Skin.getInstance().getDimension(9));
        // Whitespace-only text counts as blank after trim(), so "  " gets no size handlers.
        // Non-blank text gets MaxSize65 on -10000001 and ModuleSize33 on -10000000, which is 31
        // and 105 for a 320x480 module.
        if (viewOnly != null && viewOnly.trim().length() > 0) {
            title.getTheme().put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new MaxSize65Provider(this)));
            title.getTheme().put(-10000000, new EventHandler2(BoxingCache.valueOf(0), new ModuleSize33Provider(this)));
        }
        title.getTheme().put(-10000007, ImageResolver.ENTRY_PRIMARY);
        title.getTheme().put(-10000006, ImageResolver.ENTRY_SECONDARY);
        return title;
    }

    public final LongPressWidget createOptionItem(int model, String text, int type) {
        LongPressWidget optionItem = new LongPressWidget(model, text);
        // The long-press type comes from the caller. Both size keys are set below, where
        // createSelectableItem sets only the height key.
        optionItem.startLongPress(type, 1001001);
        com.fenvovel.tnui.core.Theme theme = optionItem.getTheme();
        optionItem.setFont(Skin.getInstance().getImage(1028));
        theme.put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new OptionItemHeightProvider(this)));
        theme.put(-10000000, new EventHandler2(BoxingCache.valueOf(0), new OptionItemWidthProvider(this)));
        return optionItem;
    }

    /**
     * Create an IconLabel text entry without padding.
     *
     * @param event  model id
     * @param text  text of the entry
     * @return
     */
    public final IconLabel createAlternateTextEntry(int event, String text) {
        IconLabel title = new IconLabel(event, text);
        title.setFont(Skin.getInstance().getImage(1002));
        title.setPadding(Skin.getInstance().getDimension(0),
                Skin.getInstance().getDimension(0));
        // Same blank test as createTextEntry, but with the AltEntry providers, and padding from
        // Skin dimension 0 for both arguments.
        if (text != null && text.trim().length() > 0) {
            title.getTheme().put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new AltEntryHeightProvider(this)));
            title.getTheme().put(-10000000, new EventHandler2(BoxingCache.valueOf(0), new AltEntryWidthProvider(this)));
        }
        title.getTheme().put(-10000007, ImageResolver.ALT_ENTRY_PRIMARY);
        title.getTheme().put(-10000006, ImageResolver.ENTRY_SECONDARY);

        return title;
    }

    public final ClickableWidget createAdaptiveHeader() {
        // maxSize is the smaller of the short side and the canvas's getColorCount(). The cast
        // throws ClassCastException if GraphicsFactory.instance is not a DisplayCanvas.
        int maxSize = Math.min(ModuleConfig.getShortSide(), ((DisplayCanvas) GraphicsFactory.instance).getColorCount());

        SpinnerWidget header = createSpinner(0, false);
        header.getTheme().put(-10000000, new EventHandler2(BoxingCache.valueOf(0), new HeaderWidthProvider(this, maxSize)));
        header.getTheme().put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new HeaderHeightProvider(this, maxSize)));
        int side = Math.min(header.getWidthStyle(), header.getHeightStyle());
        // size is 3/40 of side, truncated, and step is 2 above 190, else 1. Side 240 gives size
        // 18, step 2 and sizes {18, 16, 14, 12}. Side 40 gives {3, 2, 1, 1}, because entries after
        // the first are floored at 1. The first entry is not floored, so a side below 14 gives
        // size 0.
        int size = (side * 3) / 40;
        int step = side > 190 ? 2 : 1;
        int[] sizes = {
                size,
                size - step > 0 ? size - step : 1,
                size - 2 * step > 0 ? size - 2 * step : 1,
                size - 3 * step > 0 ? size - 3 * step : 1
        };

        header.setSizes(sizes);
        return header;
    }

    public static final ColorTextWidget createNamedWidget(int model, String text) {
        ColorTextWidget title = new ColorTextWidget(130, text);
        title.setFont(Skin.getInstance().getImage(1002));
        title.compareLine(Skin.getInstance().getDimension(0),
                Skin.getInstance().getDimension(9));
        // The height provider is built from the new widget and the width provider from the shared
        // instance, because this static method has no this.
        if (text != null && text.trim().length() > 0) {
            title.getTheme().put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new NamedWidgetHeightProvider(title)));
            title.getTheme().put(-10000000, new EventHandler2(BoxingCache.valueOf(0), new NamedWidgetWidthProvider(instance)));
        }
        title.getTheme().put(-10000007, ImageResolver.ENTRY_PRIMARY);
        title.getTheme().put(-10000006, ImageResolver.ENTRY_SECONDARY);
        return title;
    }

    public final CitizenWebComponent createDefaultForm(int model, boolean isAutoFill) {
        // The form view is a new spinner with model 0 and auto-fill off; createPreferredForm calls
        // this with isAutoFill true.
        return createForm(model, createSpinner(0, false), isAutoFill);
    }

    public final LineWidget createScrollWidget(int model) {
        LineWidget scrollPanel = new LineWidget(model);
        // Only -10000001 is set: max side * 105 / 1000, which is 50 for a 320x480 module.
        scrollPanel.getTheme().put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new MaxSize105Provider(this)));
        return scrollPanel;
    }

    public final AddressListItem createAnimatedItem(int model) {
        AddressListItem scrollbar = new AddressListItem(model);
        com.fenvovel.tnui.core.Theme theme = scrollbar.getTheme();

        // Same height value as createScrollWidget via the Alt provider, plus the short side on
        // -10000000: 50 and 320 for 320x480.
        theme.put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new MaxSize105ProviderAlt(this)));
        theme.put(-10000000, new EventHandler2(BoxingCache.valueOf(0), new ModuleSizeProvider(this)));

        return scrollbar;
    }

    public final PopupWidget createTitledList(int model, String bannerTitle) {
        // The adaptive header becomes the popup's content.
        ClickableWidget scrollableList = createAdaptiveHeader();
        PopupWidget titledList = new PopupWidget(model, scrollableList);
        // A null or empty title skips both the 1000001 handler and the label. length() is checked
        // without trim, so a title of spaces is still shown.
        if (bannerTitle != null && bannerTitle.length() > 0) {
            titledList.getTheme().put(1000001, new EventHandler2(BoxingCache.valueOf(0), new ModuleSizeProviderC(this)));
            titledList.showLabel(bannerTitle, Skin.getInstance().getImage(1003),
                    Skin.getInstance().getDimension(0), 1);
        }
        return titledList;
    }

    /**
     * Create a POI list item widget.
     *
     * @param model
     * @return
     */
    public final PoiListItemWidget createSlider(int model) {
        PoiListItemWidget slider = new PoiListItemWidget(model);
        com.fenvovel.tnui.core.Theme theme = slider.getTheme();
        // Puts max side * 118 / 1000 on -10000001 and the short side on -10000000, which is 56 and
        // 320 for a 320x480 module; only the secondary popup style is set.
        theme.put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new MaxSize118Provider(this)));
        theme.put(-10000000, new EventHandler2(BoxingCache.valueOf(0), new ModuleSizeProviderB(this)));
        theme.put(-10000006, ImageResolver.POPUP_SECONDARY);

        return slider;
    }

    public final TrailingIconWidget createIconButton(int model) {
        TrailingIconWidget menuBar = new TrailingIconWidget(model);
        com.fenvovel.tnui.core.Theme theme = menuBar.getTheme();

        // Uses Skin font 52 and sets only the height key, via IconButtonHeightProvider.
        menuBar.setFont(Skin.getInstance().getImage(52));
        theme.put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new IconButtonHeightProvider(this)));
        return menuBar;
    }

    public final CitizenWebComponent createPreferredForm(int model) {
        return createDefaultForm(model, true);
    }

    /**
     * A drop-down with the given title, in the default entry font.
     */
    public final ComboBox createDropDown(int model, String text) {
        ComboBox dropDown = new ComboBox(model, text);
        dropDown.setFont(Skin.getInstance().getImage(1002));
        return dropDown;
    }

    /**
     * An icon button: the focused icon first, then the normal one.
     */
    public static IconTextButton createImageButton(int model, String text, Image focusedIcon, Image icon) {
        IconTextButton button = new IconTextButton(model, text);
        button.setIcons(focusedIcon, icon, 3);
        return button;
    }

    /**
     * A progress bar that draws only while its progress is inside the range, styled like
     * createProgressBar.
     */
    public static VisibleRangeWidget createBackButton(int barStyle) {
        VisibleRangeWidget bar = new VisibleRangeWidget(barStyle);
        bar.setFont(Skin.getInstance().getImage(1003));
        bar.getTheme().put(-10000006, ImageResolver.PROGRESS_SECONDARY);
        bar.getTheme().put(-10000007, ImageResolver.PROGRESS_PRIMARY);
        return bar;
    }

    /**
     * A vertical group holding the given check items in order.
     */
    public static ToggleWidget createCheckGroup(int model, ConfirmWidget[] items) {
        // The group starts with default state true. A null items array yields the group with no
        // children added. Otherwise children are added in index order, and entries go to addChild
        // as they are.
        ToggleWidget group = createWidgetSimple(model, true);
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                group.addChild(items[i]);
            }
        }
        return group;
    }
}
