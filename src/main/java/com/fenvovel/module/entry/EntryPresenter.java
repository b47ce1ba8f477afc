/*
 * Presents the entry module's screens. createPanel builds a description panel for menus 2002 and
 * 2042, a settings panel for 2013 and a panel with a checkbox and two buttons for 2041.
 * showTransientView builds short message and list views. Sizes come from the EntryLayout model,
 * either from its stored handlers or from loaders such as ContentHeightValue and
 * RemainingHeightValue that subtract the other rows from the screen height. Booleans and strings
 * in mvcContext decide which widgets are built. onLayout and handleEvent later rebuild parts of a
 * panel by looking up the ids 1100, 103 and 104 that createPanel and buildTitledPanel assign, and
 * onCommand turns a run of taps into command 1011 through countTap.
 */
package com.fenvovel.module.entry;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.MiscSettings;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.Marker;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Theme;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.CountProvider;
import com.fenvovel.ui.citizen.SelectableIconWidget;
import com.fenvovel.ui.citizen.SpinnerWidget;
import com.fenvovel.ui.citizen.TimerPanel;
import com.fenvovel.ui.citizen.ZoomWidget;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.ui.frogui.widget.ClickableWidget;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.RichTextWidget;
import com.fenvovel.util.BoxingCache;

/**
 * Every cast of model to EntryLayout assumes the presenter was built with that layout; any other
 * ScreenLayout makes those casts throw ClassCastException.
 */
final class EntryPresenter extends MenuScreen implements EntryIds, Marker {
    /**
     * tapCount and firstTapTime describe one tap sequence. They are reset when a sequence
     * reaches the tap limit, whether or not it gives command 1011.
     */
    private int tapCount;
    /**
     * Holds 0 whenever no sequence is open, and the time of the first tap otherwise.
     */
    private long firstTapTime;

    public EntryPresenter(ScreenLayout layout) {
        super(layout);
    }

    /*
     * Builds the panel holding the spinner and the title label.
     */
    private Widget buildTitledPanel(String text) {
        // Builds panel 104, the id handleEvent looks up when it replaces the title. The wide
        // branch takes indent from image 1004's ascent, the font from image 69, passes the screen
        // height as w and calls setColor with dimension 50. The narrow branch takes both indent
        // and font from image 1003 and sets w to indent.
        ToggleWidget panel;
        ClickableWidget button;
        AlignedLabel title;
        FontMetrics font;
        int w;
        int indent;
        int buttonHeight;
        if (ModuleConfig.isWideLayout()) {
            panel = UiFactory.createWidget(104, false, 33);

            indent = Skin.getInstance().getImage(1004).getAscent() << 1;
            // Only the wide panel gets bounds here; its last argument is 35% of the screen height,
            // so 280 for a height of 800.
            panel.setBounds(0, 0, 0, ModuleConfig.getScreenHeight() * 35 / 100);
            w = ModuleConfig.getScreenHeight();
            buttonHeight = Skin.getInstance().getDimension(50);
            font = Skin.getInstance().getImage(69);

            button = createSpinner(indent, indent);
            ((SpinnerWidget) button).setColor(buttonHeight);
        } else {
            panel = UiFactory.createWidget(104, false, 33);
            font = Skin.getInstance().getImage(1003);

            // Example: an ascent of 12 gives an indent of 24, so the spinner gets 24 twice and
            // PanelLeftHandler also gets 24.
            indent = font.getAscent() << 1;
            w = indent;

            buttonHeight = Skin.getInstance().getDimension(36);
            button = createSpinner(indent, indent);
        }

        // labelHeight copies indent, so LabelLeftHandler and PanelRightHandler work from the same
        // value.
        int labelHeight = indent;

        title = UiFactory.createTextField(0, text);
        title.setBounds(0, 0, 0, 0);
        title.setFont(font);
        title.setAlignment(3);
        title.setSize(buttonHeight, buttonHeight);

        // Half the ascent is added to the measured width. For example, a stringWidth of 100 with
        // ascent 12 gives 106.
        int textWidth = font.stringWidth(text) + (font.getAscent() >> 1);

        // Each slot gets its own handler keyed 0, whose loader receives this presenter and one of
        // the values computed above.
        title.getTheme().put(-10000001,
                new EventHandler2(BoxingCache.valueOf(0), new LabelLeftHandler(this, labelHeight)));
        title.getTheme().put(-10000000,
                new EventHandler2(BoxingCache.valueOf(0), new LabelRightHandler(this, textWidth)));
        panel.getTheme().put(-10000001,
                new EventHandler2(BoxingCache.valueOf(0), new PanelLeftHandler(this, w)));
        panel.getTheme().put(-10000000,
                new EventHandler2(BoxingCache.valueOf(0), new PanelRightHandler(this, indent, textWidth)));

        // The spinner is added before the title, so it is the panel's first child.
        panel.addChild(button);
        panel.addChild(title);
        panel.getTheme().put(1200001, new CountProvider(3));
        return panel;
    }

    /**
     * Fills menu with a spacer, a row holding button 1101 (command 1012), a gap and a second
     * button (command 1013), then a closing spacer. Existing children are removed first, so
     * onLayout can call this on each pass without stacking copies. A null menu is ignored, which
     * covers onLayout finding no widget 1100.
     */
    private void populateMenu(Container menu) {
        if (menu != null) {
            if (menu.getChildCount() > 0)
                menu.removeAllChildren();

            MinSizeWidget spacer = UiFactory.createEmptyWidget(0);
            // Both outer spacers use cancelButton in slot -10000001, which is why
            // ContentHeightValue subtracts that value twice.
            spacer.getTheme().put(-10000001, ((EntryLayout) model).cancelButton);
            menu.addChild(spacer);
            ToggleWidget holder = UiFactory.createWidgetSimple(0, false);

            String str = ResourceManager.getInstance().getStringSource().getString(95002, "entry");
            IconLabel button = UiFactory.getInstance().createTextEntry(1101, str);
            button.setFont(Skin.getInstance().getImage(1002));
            // In slot -10000000, helpButton and aboutButton size the two buttons and
            // settingsButton sizes the gap between them. On a 480-wide screen whose canvas does
            // not report 1, these are 228, 9 and 228.
            button.getTheme().put(-10000000, ((EntryLayout) model).helpButton);
            Menu2 buttonMenu = UiFactory.newCommandList();
            // The menu has one item with empty text that carries command 1012 for this button.
            buttonMenu.addItem("", 1012);
            button.setMenu(buttonMenu, 1);
            holder.addChild(button);

            MinSizeWidget spacer2 = UiFactory.createEmptyWidget(0);
            spacer2.getTheme().put(-10000000, ((EntryLayout) model).settingsButton);
            holder.addChild(spacer2);

            str = ResourceManager.getInstance().getStringSource().getString(95003, "entry");
            button = UiFactory.getInstance().createTextEntry(0, str);
            button.setFont(Skin.getInstance().getImage(1002));
            button.getTheme().put(-10000000, ((EntryLayout) model).aboutButton);
            buttonMenu = UiFactory.newCommandList();
            buttonMenu.addItem("", 1013);
            button.setMenu(buttonMenu, 1);
            holder.addChild(button);

            holder.getTheme().put(-10000000, ((EntryLayout) model).footerButton);
            menu.addChild(holder);

            spacer = UiFactory.createEmptyWidget(0);
            spacer.getTheme().put(-10000001, ((EntryLayout) model).cancelButton);
            menu.addChild(spacer);
        }
    }

    // Counts the taps; enough taps within the time limit give command 1011.
    private int countTap() {
        tapCount++;
        int response = -1;
        // Only the first tap of a sequence records the start time; later taps are measured against
        // it.
        if (tapCount == 1)
            firstTapTime = System.currentTimeMillis();
        // BusyEvent is set to true on every tap, whether or not the sequence completes.
        mvcContext.putBoolean(BusyEvent, true);
        // The limit and the time window come from mvcContext, which must be an EntryFlow
        // or the cast throws ClassCastException.
        if (tapCount >= ((EntryFlow) mvcContext).retryLimit) {
            // If the limit is reached outside the window, both fields are cleared without 1011,
            // so the next tap starts a fresh sequence.
            if (System.currentTimeMillis() - firstTapTime <= ((EntryFlow) mvcContext).timeoutMillis) {
                // Example with retryLimit 5 and timeoutMillis 3000: taps at 0, 500, 1000, 1500 and
                // 2000 ms end with an elapsed time of 2000, which is within the window, so 1011 is
                // returned. A fifth tap at 3500 ms resets the sequence and returns -1.
                tapCount = 0;
                firstTapTime = 0L;
                response = 1011;
            } else {
                tapCount = 0;
                firstTapTime = 0L;
            }
        }
        // Returns -1 for every tap except the one that completes a sequence in time.
        return response;
    }

    /**
     * Builds the spinner for the titled panel. Its -10000000 slot resolves through TabLeftHandler
     * with labelHeight and its -10000001 slot through TabRightHandler with indent;
     * buildTitledPanel passes indent for both.
     */
    private ClickableWidget createSpinner(int labelHeight, int indent) {
        SpinnerWidget panel = UiFactory.createSpinner(0, true);
        panel.getTheme().put(-10000000,
                new EventHandler2(BoxingCache.valueOf(0), new TabLeftHandler(this, labelHeight)));
        panel.getTheme().put(-10000001,
                new EventHandler2(BoxingCache.valueOf(0), new TabRightHandler(this, indent)));
        // Each of the four sizes is a ninth of the smaller style dimension. For example, 54 and 45
        // give 5, so the array is {5, 5, 5, 5}.
        int chunk = Math.min(panel.getWidthStyle(), panel.getHeightStyle()) / 9;
        panel.setSizes(new int[]{chunk, chunk, chunk, chunk});
        return panel;
    }

    /**
     * Only commands -2147481644, -2147481641, 2002 and 2006 are examined. Other commands, and
     * message types other than 2 and 3, return -1. A matching message returns countTap's result.
     */
    @Override
    protected final int onCommand(int command, CoreMessage message) {
        int response = -1;
        // Key 32 or a single tap in the top right corner counts towards the tap sequence.
        switch (command) {
            case -2147481644:
            case -2147481641:
            case 2002:
            case 2006:
                switch (message.type) {
                    case 2:
                        if (message.point.y == 32 &&
                                message.point.x == 2) {
                            response = countTap();
                        }
                        break;
                    case 3:
                        // Example on a 480-wide screen: a one-pointer touch at x 430, y 40 counts.
                        // A touch at x 410 or y 61 does not, and neither does a two-pointer touch
                        // anywhere.
                        if (message.pointerEvent.xs[0] >= ModuleConfig.getScreenWidth() - 60 &&
                                message.pointerEvent.ys[0] <= 60 && message.pointerEvent.count == 1)
                            response = countTap();
                        break;
                    default:
                        break;
                }

                break;
            default:
                break;
        }

        return response;
    }

    /**
     * Returns a view for the five ids handled here and null for any other id.
     */
    @Override
    protected final ContainerWidget showTransientView(int menuId) {
        ContainerWidget menu = null;
        String title;
        Menu2 commandMenu;

        switch (menuId) {
            case -2147481640:
            case -2147481605:
            case -2147481603:
                // These three ids share one view, whose menu has a single item: string 5001 of
                // "common", bound to command 1001001.
                commandMenu = UiFactory.newCommandList();
                commandMenu.addItem(ResourceManager.getInstance().getStringSource().getString(5001, "common"), 1001001);

                // The title is the errorMessage string from mvcContext. When it is null, empty or
                // only whitespace (such as " "), string 20005 of "login" is used instead.
                title = mvcContext.removeString(errorMessage);
                if (title == null || title.trim().length() == 0)
                    title = ResourceManager.getInstance().getStringSource().getString(20005, "login");

                menu = UiFactory.getInstance().createCommandMenu(menuId, title, commandMenu);
                break;
            case -2147481626:
                commandMenu = UiFactory.newCommandList();
                commandMenu.addItem(ResourceManager.getInstance().getStringSource().getString(5001, "common"), 1001001);
                // This id gets the fixed title 95006 of "entry" with the same single-item menu.
                title = ResourceManager.getInstance().getStringSource().getString(95006, "entry");

                menu = UiFactory.getInstance().createCommandMenu(menuId, title, commandMenu);
                break;
            case -2147481604:
                // The list title is the DescriptionMenu string from mvcContext.
                title = mvcContext.removeString(DescriptionMenu);
                menu = UiFactory.getInstance().createTitledList(0, title);
                break;
            default:
                break;
        }

        return menu;
    }

    /**
     * Acts only while mvcContext is in state 2013 with NagDialogPharma true and NagDialogLegal
     * false. It then finds container 1100, the settings panel's mainMenu, inside layoutWidget and
     * refills it through populateMenu. The tag and coordinates are not read.
     */
    @Override
    public final void onLayout(Widget layoutWidget, int tag, int x, int y, int width) {
        if (mvcContext.currentState == 2013) {
            boolean nagScreen = mvcContext.getBooleanValue(NagDialogPharma);
            boolean evalScreen = mvcContext.getBooleanValue(NagDialogLegal);

            if (nagScreen && !evalScreen) {
                if (layoutWidget instanceof Container) {
                    Container container = (Container) layoutWidget;

                    container = (Container) container.findDescendantById(container, 1100);
                    populateMenu(container);
                }
            }
        }
    }

    /**
     * For command 2041 with panel 1015 or 1016, the commands carried by the 2041 panel's right and
     * left buttons, it stores whether checkbox 102 is checked under setting 1040 and flushes the
     * store. A missing panel or checkbox skips the save. In every case the result comes from the
     * superclass.
     */
    @Override
    public final boolean canPrepareModel(int command, int panelId) {
        if (command == 2041 && (panelId == 1015 || panelId == 1016)) {
            CommandSet panel = findViewById(command);
            if (panel != null && panel.findWidget(102) != null) {
                SelectableIconWidget check = (SelectableIconWidget) panel.findWidget(102);
                MiscSettings misc = MiscDao.getInstance().getSettings();
                misc.put(1040, check.isChecked());
                misc.store.flush();
            }
        }

        return super.canPrepareModel(command, panelId);
    }

    /**
     * Always returns true, both for the commands it acts on and for those it ignores.
     */
    @Override
    protected final boolean handleEvent(int command, CommandSet panel) {
        boolean result = true;
        switch (command) {
            case 2002:
            case 2042:
                // Replace the title panel with one for the current description.
                String desc = mvcContext.removeString(DescriptionMenu);
                // A null or empty description leaves the current title in place. Otherwise panel
                // 104 is removed from zoom widget 103 before the new one is added, so the old
                // title does not stay beside the new one.
                if (desc != null && desc.length() != 0) {
                    Container menu = (Container) panel.findWidget(103);
                    if (menu != null) {
                        Widget current = menu.findDescendantById(menu, 104);
                        if (current != null)
                            menu.removeChild(current);
                        menu.addChild(buildTitledPanel(desc));
                    }
                }

                break;
            default:
                break;
        }

        return result;
    }

    @Override
    protected final boolean showWidget(int eventType, ContainerWidget panel) {
        return false;
    }

    /**
     * Returns a new panel for ids 2002 and 2042 (unless HideDescriptionPanel is set), 2013 and
     * 2041, and null for any other id.
     */
    @Override
    protected final CommandSet createPanel(int menuId) {
        TimerPanel summaryView;
        switch (menuId) {
            case 2002:
            case 2042:
                // Creating the description panel
                if (!mvcContext.getBooleanValue(HideDescriptionPanel)) {
                    summaryView = UiFactory.createMenu(menuId, false);
                    summaryView.getRightTimer().setMenu((Menu2) null, 0);

                    // Create the zoom widget
                    ZoomWidget zoom = new ZoomWidget(103);
                    // Id 103 is what handleEvent looks up to swap the title panel.
                    zoom.getTheme().put(-10000000, model.widthWidget);
                    zoom.getTheme().put(-10000001, model.heightWidget);
                    summaryView.getTotalTimer().addChild(zoom);

                    // The description takes FullHeightValue in slot -10000001 and FullWidthValue
                    // in slot -10000000, keyed 0 and 1, so both of its values come from
                    // ModuleConfig's screen size.
                    SplashGraphicWidget description = new SplashGraphicWidget(0);
                    description.getTheme().put(-10000001,
                            new EventHandler2(BoxingCache.valueOf(0),
                                    new FullHeightValue(this)));
                    description.getTheme().put(-10000000,
                            new EventHandler2(BoxingCache.valueOf(1),
                                    new FullWidthValue(this)));
                    description.getTheme().put(1200001, new CountProvider(192));
                    zoom.addChild(description);

                    // Add the title
                    String desc = mvcContext.removeString(DescriptionMenu);
                    // The title panel is added only for a non-empty description, and after the
                    // description widget.
                    if (desc != null && desc.length() > 0) {
                        zoom.addChild(buildTitledPanel(desc));
                    }

                    summaryView.getTotalTimer().setDragListener(this);
                    summaryView.getTotalTimer().setLayoutListener(this);
                    break;
                }
            // Reached by unlisted ids, and by 2002 or 2042 when HideDescriptionPanel is true,
            // because the break above sits inside the if.
            default:
                summaryView = null;
                break;

            case 2013:
                // Creating the settings panel
                {
                    // eLabel, showing string 95001, goes into the left timer. logBar and then
                    // mainMenu go into the total timer.
                    summaryView = UiFactory.getInstance().createMenuView(menuId);

                    ToggleWidget toMenu = (ToggleWidget) summaryView.getLeftTimer();
                    // tinyLabelSize is tag 4, and ContentHeightValue subtracts the same value when
                    // sizing logBar.
                    toMenu.getTheme().put(-10000001, ((EntryLayout) model).tinyLabelSize);
                    toMenu.setBgColor(Skin.getInstance().getDimension(8));

                    AlignedLabel eLabel = UiFactory.createTextField(0,
                            ResourceManager.getInstance().getStringSource().getString(95001, "entry"));
                    eLabel.getTheme().put(-10000000,
                            ((EntryLayout) model).smallLabelSize);
                    eLabel.getTheme().put(-10000001,
                            ((EntryLayout) model).largeLabelSize);

                    eLabel.setAlignment(3);
                    eLabel.setSize(Skin.getInstance().getDimension(0),
                            Skin.getInstance().getDimension(0));
                    eLabel.setFont(Skin.getInstance().getImage(1000));
                    toMenu.addChild(eLabel);

                    ToggleWidget logBar = UiFactory.createWidget(0, true, 1);
                    logBar.getTheme().put(-10000000,
                            ((EntryLayout) model).smallLabelSize);

                    logBar.setBgColor(Skin.getInstance().getDimension(11));
                    String message = MiscDao.getInstance().getSettings().getDisplayName();
                    String property = MiscDao.getInstance().getSettings().getMode();
                    // No mode shows nothing; any mode other than FORCE adds the trailer text.
                    message = ((property == null || property.trim().length() <= 0) ?
                            "" : (property.trim().equalsIgnoreCase("FORCE") ? message : (
                            message + " " + ResourceManager.getInstance().getStringSource().getString(95005, "entry"))));

                    RichTextWidget uLabel = UiFactory.createNamedWidget(0, message);
                    uLabel.getTheme().put(-10000000,
                            ((EntryLayout) model).smallLabelSize);
                    uLabel.setBounds(20, 80, 20, 10);

                    uLabel.setAlignment((byte) 1);
                    uLabel.setFont(Skin.getInstance().getImage(1003));
                    uLabel.setFontSize(Skin.getInstance().getDimension(8));

                    logBar.addChild(uLabel);

                    // State-dependent components.
                    ToggleWidget mainMenu = UiFactory.createWidget(1100, true, 3);

                    mainMenu.setBgColor(Skin.getInstance().getDimension(7));

                    // With NagDialogLegal set, mainMenu gets only button 1101 (command 1012)
                    // between two cancelButton spacers. Otherwise populateMenu adds both buttons,
                    // and onLayout may refill them later.
                    if (mvcContext.getBooleanValue(NagDialogLegal)) {
                        MinSizeWidget spacer = UiFactory.createEmptyWidget(0);
                        spacer.getTheme().put(-10000001, ((EntryLayout) model).cancelButton);
                        mainMenu.addChild(spacer);

                        String str = ResourceManager.getInstance().getStringSource().getString(95002, "entry");
                        IconLabel button = UiFactory.getInstance().createTextEntry(1101, str);
                        // The single button is sized by loginButton, 70% of the width, which is
                        // 336 on a 480-wide screen.
                        button.getTheme().put(-10000000, ((EntryLayout) model).loginButton);
                        Menu2 buttonMenu = UiFactory.newCommandList();
                        buttonMenu.addItem("", 1012);
                        button.setMenu(buttonMenu, 1);
                        mainMenu.addChild(button);

                        MinSizeWidget spacer2 = UiFactory.createEmptyWidget(0);
                        spacer2.getTheme().put(-10000001, ((EntryLayout) model).cancelButton);
                        mainMenu.addChild(spacer2);
                    } else {
                        populateMenu(mainMenu);
                    }

                    // ContentHeightValue is given mainMenu itself and reads its children each time
                    // it loads, so a refill by populateMenu is reflected in logBar.
                    logBar.getTheme().put(-10000001,
                            new EventHandler2(BoxingCache.valueOf(0), new ContentHeightValue(this, mainMenu)));
                    summaryView.getTotalTimer().addChild(logBar);
                    summaryView.getTotalTimer().addChild(mainMenu);
                }
                break;

            case 2041:
                {
                    // The 2041 panel stacks topSpacer, the text, checkGroup and buttonRow in that
                    // order. Its right timer shows string 5008, bound to command 1001004.
                    summaryView = UiFactory.createMenu(menuId, false);

                    Menu2 legalMenu = UiFactory.newCommandList();
                    legalMenu.addItem(ResourceManager.getInstance().getStringSource().getString(5008, "common"), 1001004);
                    summaryView.getRightTimer().setMenu(legalMenu, 0);

                    ToggleWidget checkGroup = UiFactory.createWidget(0, false, 6);
                    checkGroup.getTheme().put(-10000000, model.widthWidget);
                    // upgradeButton is maxScreenDimension() / 14. RemainingHeightValue subtracts
                    // it for this row, along with statusLabel for topSpacer and legalLabel for
                    // buttonRow.
                    checkGroup.getTheme().put(-10000001, ((EntryLayout) model).upgradeButton);

                    MinSizeWidget topSpacer = UiFactory.createEmptyWidget(0);
                    topSpacer.getTheme().put(-10000000, model.widthWidget);
                    topSpacer.getTheme().put(-10000001, ((EntryLayout) model).statusLabel);

                    SelectableIconWidget check = UiFactory.createLabel(102,
                            ResourceManager.getInstance().getStringSource().getString(5161, "common"),
                            IconResources.checkBoxFocused.getImage(), IconResources.checkBoxUnfocused.getImage());
                    check.getTheme().put(-10000000, model.widthWidget);
                    check.getTheme().remove(-10000006);
                    check.getTheme().remove(-10000007);
                    check.setOrientation(4);
                    check.setFont(Skin.getInstance().getImage(1027));
                    int size = Skin.getInstance().getDimension(6);
                    check.setSize(size, size);
                    check.setDisabledIcon(IconResources.FOCUS_ICON.getImage());
                    // The box is unchecked before the listener is attached and checked after it,
                    // so it starts checked. canPrepareModel later stores this state under setting
                    // 1040.
                    check.setChecked(false);
                    check.setActionListener(this);
                    check.setChecked(true);
                    checkGroup.addChild(check);

                    ToggleWidget buttonRow = UiFactory.createWidget(0, false, 3);
                    buttonRow.setBgColor(Skin.getInstance().getDimension(7));
                    buttonRow.getTheme().put(-10000000, model.widthWidget);
                    buttonRow.getTheme().put(-10000001, ((EntryLayout) model).legalLabel);

                    MinSizeWidget gap = UiFactory.createEmptyWidget(0);
                    // The gap is versionLabel, a fortieth of the width, placed between two
                    // promoLabel buttons of 18/40 each. On a 480-wide screen these are 216, 12 and
                    // 216.
                    gap.getTheme().put(-10000000, ((EntryLayout) model).versionLabel);

                    String leftText = ResourceManager.getInstance().getStringSource().getString(95007, "entry");
                    String rightText = ResourceManager.getInstance().getStringSource().getString(95008, "entry");
                    IconLabel leftButton = UiFactory.getInstance().createTextEntry(0, leftText);
                    IconLabel rightButton = UiFactory.getInstance().createTextEntry(0, rightText);
                    leftButton.getTheme().put(-10000000, ((EntryLayout) model).promoLabel);
                    rightButton.getTheme().put(-10000000, ((EntryLayout) model).promoLabel);
                    leftButton.setFont(Skin.getInstance().getImage(1002));
                    leftButton.setSize(Skin.getInstance().getDimension(0),
                            Skin.getInstance().getDimension(9));
                    rightButton.setFont(Skin.getInstance().getImage(1002));
                    rightButton.setSize(Skin.getInstance().getDimension(0),
                            Skin.getInstance().getDimension(9));

                    Menu2 leftMenu = UiFactory.newCommandList();
                    // The left button carries 1016 and the right carries 1015, the two panel ids
                    // that canPrepareModel checks.
                    leftMenu.addItem("", 1016);
                    leftButton.setMenu(leftMenu, 1);
                    leftButton.setActionListener(this);

                    Menu2 rightMenu = UiFactory.newCommandList();
                    rightMenu.addItem("", 1015);
                    rightButton.setMenu(rightMenu, 1);
                    rightButton.setActionListener(this);

                    RichTextWidget text = UiFactory.createNamedWidget(0,
                            ResourceManager.getInstance().getStringSource().getString(95009, "entry"));
                    text.setFont(Skin.getInstance().getImage(1027));

                    // The text takes the height left over by the other rows.
                    Theme theme = text.getTheme();
                    theme.put(-10000000, model.widthWidget);
                    // Example with a screen height of 800, a status bar of 40 and a
                    // maxScreenDimension() of 800: 800 - 40 - 40 - 57 - 80 leaves 583.
                    theme.put(-10000001, new EventHandler2(
                            BoxingCache.valueOf(0), new RemainingHeightValue(this)));

                    buttonRow.addChild(leftButton);
                    buttonRow.addChild(gap);
                    buttonRow.addChild(rightButton);

                    summaryView.getTotalTimer().addChild(topSpacer);
                    summaryView.getTotalTimer().addChild(text);
                    summaryView.getTotalTimer().addChild(checkGroup);
                    summaryView.getTotalTimer().addChild(buttonRow);
                }
                break;
        }
        return summaryView;
    }
}
