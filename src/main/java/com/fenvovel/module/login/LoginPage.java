/*
 * Builds and drives the screens of the login flow: a start screen with a web view, a remember-me
 * check and two buttons, mobile-number entry screens, a login form, a sign-up form and a welcome
 * page. createPanel picks the builder by screen id. canPrepareModel copies what the user typed
 * (input widget 1000, option fields 1004 to 1006) into mvcContext or the stored settings before
 * the model moves on. handleEvent and onLayout rebuild the login and sign-up forms and put the
 * typed texts back. Values pass between steps through mvcContext keys, mainly ERROR_CODE_2 for the
 * entered number and ERROR_CODE_3 to ERROR_CODE_5 for form fields, so a builder reads what an
 * earlier handler stored.
 */
package com.fenvovel.module.login;

import com.fenvovel.app.AppContext;
import com.fenvovel.app.AppDispatcher;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Theme;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.CheckWidget;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.CitizenInputWidget;
import com.fenvovel.ui.citizen.CitizenWebComponent;
import com.fenvovel.ui.citizen.SelectableIconWidget;
import com.fenvovel.ui.citizen.TimerPanel;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.RichTextWidget;
import com.fenvovel.ui.frogui.widget.NumericInputWidget;
import com.fenvovel.util.BoxingCache;

import java.util.Vector;

/**
 * Every builder casts model to LoginScreenLayout, so the ScreenLayout given to the constructor
 * must be one for the sizes to resolve. rememberMeCheckBox stays null until createPanel(26002) has
 * run.
 */
class LoginPage extends MenuScreen implements LoginCommands {

    /**
     * The remember me check
     */
    SelectableIconWidget rememberMeCheckBox = null;

    /**
     * Two buttons separated by a gap, each sending its own command.
     */
    private ToggleWidget buildInputPanel(String[] title, int[] msgId) {
        FontMetrics image = Skin.getInstance().getImage(1001);
        // v is 2.3 times the ascent of skin font 1001, truncated by the int cast: an ascent of 13
        // gives 29.9, stored as 29. It goes into a FixedValueProvider that the panel and both
        // buttons share under key -10000001.
        int v = (int)(image.getAscent() * 2.3);
        EventHandler2 pWidth = new EventHandler2(BoxingCache.valueOf(0), new FixedValueProvider(this, v));
        // Both buttons share this one handler from the layout and the pWidth handler above, so the
        // two always resolve to the same sizes; the panel itself takes contentWidth instead.
        EventHandler2 wrapWidth = ((LoginScreenLayout) model).buttonWidth;
        ToggleWidget panel = UiFactory.createWidgetSimple(0, false);
        panel.getTheme().put(-10000001, pWidth);
        panel.getTheme().put(-10000000, ((LoginScreenLayout) model).contentWidth);

        // First button: title[0] as text, and a one-item command list whose only entry has an
        // empty label and msgId[0], so selecting the button sends that id. Callers pass {1027008,
        // 1027009} or the reverse, which canPrepareModel matches as customerId.
        IconLabel textField = UiFactory.getInstance().createTextEntry(0, title[0]);
        textField.getTheme().put(-10000001, pWidth);
        textField.getTheme().put(-10000000, wrapWidth);
        Menu2 leftSK1 = UiFactory.newCommandList();
        leftSK1.addItem("", msgId[0]);
        textField.setMenu(leftSK1, 1);
        panel.addChild(textField);

        // Spacer between the two buttons, sized by the layout's buttonGapWidth.
        MinSizeWidget minSpace = UiFactory.createEmptyWidget(0);
        minSpace.getTheme().put(-10000000, ((LoginScreenLayout) model).buttonGapWidth);
        panel.addChild(minSpace);

        // The second button repeats the same setup with title[1] and msgId[1]; both arrays need at
        // least two entries or the indexing throws.
        textField = UiFactory.getInstance().createTextEntry(0, title[1]);
        textField.getTheme().put(-10000001, pWidth);
        textField.getTheme().put(-10000000, wrapWidth);
        leftSK1 = UiFactory.newCommandList();
        leftSK1.addItem("", msgId[1]);
        textField.setMenu(leftSK1, 1);
        panel.addChild(textField);

        return panel;
    }

    /**
     * One row per entry of data: a title label followed by an input field.
     */
    private ToggleWidget buildOptionRows(String[][] data, int[] type, int[] maxLength, int[] msgId) {
        // Rows are sized from the larger ascent of the title font 1001 and the item font 1011,
        // times three: ascents 14 and 18 give v = 54.
        FontMetrics title = Skin.getInstance().getImage(1001);
        FontMetrics item  = Skin.getInstance().getImage(1011);
        int v = Math.max(title.getAscent(), item.getAscent()) * 3;
        EventHandler2 rowHeight = new EventHandler2(BoxingCache.valueOf(0), new ConstantValueProvider(this, v));
        // The panel's value comes from a RowCountProvider given v and the data array, while every
        // row shares the single rowHeight handler.
        EventHandler2 panelHeight = new EventHandler2(BoxingCache.valueOf(0), new RowCountProvider(this, v, data));
        ToggleWidget panel = UiFactory.createWidget(0, true, 3);
        panel.getTheme().put(-10000000, ((LoginScreenLayout) model).contentWidth);
        /**
         * top icon
         */
        panel.getTheme().put(-10000006, ImageResolver.panelIcon);
        /**
         * Bottom icon 
         */
        panel.getTheme().put(-10000007, ImageResolver.panelIcon);
        panel.getTheme().put(-10000001, panelHeight);
        // Content width is read once here as an int and handed to each row's label and input
        // providers, so those providers get the value seen at build time rather than the handler
        // itself.
        int width = ((LoginScreenLayout) model).contentWidth.getValue();
        // All four arrays are indexed in step by i, so type, maxLength and msgId must each be at
        // least as long as data.
        for (int i = 0; i < data.length; i++) {
            ToggleWidget oneRow = UiFactory.createWidget(0, false, 3);
            oneRow.getTheme().put(-10000001, rowHeight);
            AlignedLabel textField = UiFactory.createTextField(0, data[i][0]);
            textField.setFont(title);
            textField.setAlignment(3);
            // Each row gets its own label and input providers; only rowHeight is shared across rows.
            EventHandler2 columnWidth = new EventHandler2(BoxingCache.valueOf(0), new LoginPercent35Provider(this, width));
            textField.getTheme().put(-10000000, columnWidth);
            oneRow.addChild(textField);

            // The input is created with msgId[i] as its id; 1004, 1005 and 1006 are the ids
            // canPrepareModel and restoreFields later look up with findWidget. data[i][1], the
            // callers' hint strings, is passed as the fourth argument.
            NumericInputWidget inputText = UiFactory.createSelector("", type[i], maxLength[i], data[i][1], msgId[i]);
            inputText.sendDoneAction() ;
            inputText.sendToggle(true) ;
            inputText.setFont(item) ;
            inputText.setBounds(5, 0, 5, 0) ;
            inputText.setAlignment(maxLength[i]) ;
            inputText.setIndent(Skin.getInstance().getDimension(7)) ;
            // The input's width provider is a separate LoginPercent65Provider built on the same
            // width snapshot as the label's LoginPercent35Provider.
            columnWidth = new EventHandler2(BoxingCache.valueOf(0), new LoginPercent65Provider(this, width)) ;
            inputText.getTheme().put(-10000000, columnWidth) ;
            // Each input also gets its own ScaledValueProvider on v under key -10000001, while the
            // row itself uses the shared rowHeight.
            EventHandler2 inputHeight = new EventHandler2(BoxingCache.valueOf(0), new ScaledValueProvider(this, v)) ;
            inputText.getTheme().put(-10000001, inputHeight);
            oneRow.addChild(inputText);
            // the last row of several rows has no separator icons
            if (i == 0 || i != data.length - 1) {
                oneRow.getTheme().put(-10000006, ImageResolver.rowIcon);
                oneRow.getTheme().put(-10000007, ImageResolver.rowIcon);
            } else {
                oneRow.getTheme().remove(-10000007);
                oneRow.getTheme().remove(-10000006);
            }
            panel.setBounds(2, 0, 2, 0);
            panel.addChild(oneRow);
        }
        return panel;
    }
    
    public LoginPage(ScreenLayout model) {
        super(model);
    }

    /**
     * Commands are not handled here; -1 is returned for every id.
     */
    @Override
    protected final int onCommand(int commandId, CoreMessage parameter) {
        return -1;
    }

    @Override
    protected final ContainerWidget showTransientView(int id) {
        // Stays null for any id not listed below, so callers get no popup for those ids.
        ContainerWidget widget = null;
        switch (id) {
        // Plain message popup with login string 20003, created with the requested id.
        case -2147457645: {
            String err = ResourceManager.getInstance().getStringSource().getString(20003, "login");
            widget = UiFactory.getInstance().createMessagePopup(id, err);
            break;
        }
        // Two-button panel: the first button sends 1001001 and the second 1001003, and both report
        // to this screen as action listener.
        case -2147457642: {
            widget = UiFactory.createPanel(id);
            ToggleWidget panel = UiFactory.createWidgetSimple(0, true);
            IconLabel backButton = UiFactory.getInstance()
                    .createTextEntry(0, ResourceManager.getInstance().getStringSource().getString(5001, "common"));
            Menu2 backMenu = UiFactory.newCommandList();
            backMenu.addItem("", 1001001);
            backButton.setMenu(backMenu, 1);
            backButton.setActionListener(this);
            IconLabel otherButton = UiFactory.getInstance()
                    .createTextEntry(0, ResourceManager.getInstance().getStringSource().getString(5003, "common"));
            Menu2 otherMenu = UiFactory.newCommandList();
            otherMenu.addItem("", 1001003);
            otherButton.setMenu(otherMenu, 1);
            otherButton.setActionListener(this);
            panel.addChild(backButton);
            panel.addChild(otherButton);
            widget.setChild(panel);
            break;
        }
        // Both ids show the same login string 20016. Unlike the 20003 popup, this one and the
        // popup for -2147457631 are created with id 0 rather than the requested id.
        case -2147457636:
        case -2147457630: {
            String err = ResourceManager.getInstance().getStringSource().getString(20016, "login");
            widget = UiFactory.getInstance().createMessagePopup(0, err);
            break;
        }
        // Command popup whose single entry, common string 5001, maps to 1001001, shown with login
        // text 20015; -2147457626 builds the same shape with text 20013.
        case -2147457635: {
            Menu2 m = UiFactory.newCommandList();
            m.addItem(ResourceManager.getInstance().getStringSource().getString(5001, "common"), 1001001);
            String err = ResourceManager.getInstance().getStringSource().getString(20015, "login");
            widget = UiFactory.getInstance().createCommandMenu(id, err, m);
            break;
        }
        case -2147457631: {
            String err = ResourceManager.getInstance().getStringSource().getString(20016, "login");
            widget = UiFactory.getInstance().createMessagePopup(0, err);
            break;
        }
        case -2147457626: {
            Menu2 m = UiFactory.newCommandList();
            m.addItem(ResourceManager.getInstance().getStringSource().getString(5001, "common"), 1001001);
            String err = ResourceManager.getInstance().getStringSource().getString(20013, "login");
            widget = UiFactory.getInstance().createCommandMenu(id, err, m);
            break;
        }
        // These two ids share string 20025; the next two cases use 20026 and 20027 the same way,
        // each with the requested id.
        case -2147457625:
        case -2147457613: {
            widget = UiFactory.getInstance().createMessagePopup(id, ResourceManager.getInstance().getStringSource().getString(20025, "login"));
            break;
        }
        case -2147457619: {
            widget = UiFactory.getInstance().createMessagePopup(id, ResourceManager.getInstance().getStringSource().getString(20026, "login"));
            break;
        }
        case -2147457618: {
            widget = UiFactory.getInstance().createMessagePopup(id, ResourceManager.getInstance().getStringSource().getString(20027, "login"));
            break;
        }
        // Two choices: ok sends 1001001 and cancel sends 1001031.
        case -2147457614: {
            Menu2 m = UiFactory.newCommandList();
            String ok = ResourceManager.getInstance().getStringSource().getString(5013, "common");
            String cancel = ResourceManager.getInstance().getStringSource().getString(5008, "common");
            m.addItem(ok, 1001001);
            m.addItem(cancel, 1001031);

            String message = mvcContext.getString(MvcConstants.ERROR_MESSAGE);
            // A null or all-space ERROR_MESSAGE in mvcContext falls back to networksetting string
            // 130079; for example "   " trims to length 0 and so shows the fallback.
            String err = message == null || message.trim().length() == 0
                    ? ResourceManager.getInstance().getStringSource().getString(130079, "networksetting") : message;
            widget = UiFactory.getInstance().createCommandMenu(id, err, m);
            break;
        }
        default:
            break;
        }
        return widget;
    }

    @Override
    public final void onLayout(Widget widget, int offset, int count, int width, int height) {
        // The base layout runs first. A refresh is then scheduled and, if a display is current,
        // restoreFields rebuilds the login or sign-up form (states 26026 and 26024) so the new
        // widgets carry the texts typed before this layout pass.
        super.onLayout(widget, offset, count, width, height);

        scheduleRefresh();
        // The current display of the global canvas is cast to TimerPanel; the null check covers
        // the case where no display is current.
        TimerPanel mainDisplay = (TimerPanel) ((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay();
        if (mainDisplay != null) {
            restoreFields(mainDisplay);
        }
    }

    @Override
    public final boolean canPrepareModel(int msgId, int customerId) {
        // Always returns true. Each case only stores data, and only when customerId matches the
        // command sent by that screen's button.
        switch (msgId) {
        case 26002: {
            // 25011 is the command of the login button built in createPanel(26002).
            if (customerId == 25011) {
                // Without the checkbox, setting 1039 is left unchanged, but the signed-out flag is
                // still set and saved.
                if (rememberMeCheckBox != null) {
                    boolean run = rememberMeCheckBox.isChecked();
                    // The value committed is the negation of isChecked(), not the checkbox state
                    // as read.
                    run = !run;
                    MiscDao.getInstance().getSettings().putBoolean(1039, run);
                    // The settings store is flushed right after 1039 is written, separately from
                    // the save() call below.
                    MiscDao.getInstance().getSettings().store.flush();
                }
                MiscDao.getInstance().getSettings().setSignedOut(true);
                MiscDao.getInstance().getSettings().save();
            }
            break;
        }
        case 26010:
        case 26019: {
            // 25017 is sent by the submit button of buildMobileNumberScreen, and 1000 is the id of
            // that screen's input widget.
            if (customerId == 25017) {
                TimerPanel mainDisplay = (TimerPanel) ((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay();
                if (mainDisplay != null) {
                    CitizenInputWidget widget = (CitizenInputWidget) mainDisplay.findWidget(1000);
                    if (widget != null) {
                        // Only state 26010, the screen built without a known name, clears the
                        // stored login name; 26019 keeps it.
                        if (msgId == 26010) {
                            MiscDao.getInstance().getSettings().setLoginName("");
                            MiscDao.getInstance().getSettings().save();
                        }
                        String text = widget.textField.getText();

                        // The session profile's status is set to "2" and saved before the typed
                        // text is handed on.
                        MiscDao.getInstance().getSession().profile.entry.status = "2";
                        MiscDao.getInstance().getSession().save();

                        // The typed number goes to ERROR_CODE_2, which buildMobileNumberScreen(id,
                        // true) shows in its message and then removes.
                        mvcContext.putValue(ERROR_CODE_2, text);
                    }
                }
            }
            break;
        }
        case 26024: {
            // 1027009 is the first button on the sign-up page; the three fields 1004 to 1006 built
            // by buildOptionRows are copied to ERROR_CODE_3, ERROR_CODE_4 and ERROR_CODE_5.
            if (customerId == 1027009) {
                TimerPanel mainDisplay = (TimerPanel) ((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay();
                if (mainDisplay != null) {
                    NumericInputWidget widget = (NumericInputWidget) mainDisplay.findWidget(1004);
                    mvcContext.putValue(ERROR_CODE_3, widget.getText());
                    widget = (NumericInputWidget) mainDisplay.findWidget(1005);
                    mvcContext.putValue(ERROR_CODE_4, widget.getText());
                    widget = (NumericInputWidget) mainDisplay.findWidget(1006);
                    mvcContext.putValue(ERROR_CODE_5, widget.getText());
                }
            }
            break;
        }
        case 26026: {
            // On the login page 1027008 is the first button: phone and password from fields 1004
            // and 1005 go to ERROR_CODE_3 and ERROR_CODE_4, and the break skips the check below.
            if (customerId == 1027008) {
                TimerPanel mainDisplay = (TimerPanel) ((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay();
                if (mainDisplay != null) {
                    NumericInputWidget usbcomBox = (NumericInputWidget) mainDisplay.findWidget(1004);
                    mvcContext.putValue(ERROR_CODE_3, usbcomBox.getText());
                    NumericInputWidget widget = (NumericInputWidget) mainDisplay.findWidget(1005);
                    mvcContext.putValue(ERROR_CODE_4, widget.getText());
                }
                break;
            }
            // 1027009 is the second button here; it sets both fields on screen and both stored
            // values to empty strings.
            if (customerId == 1027009) {
                TimerPanel mainDisplay = (TimerPanel) ((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay();
                NumericInputWidget widget = (NumericInputWidget) mainDisplay.findWidget(1004);
                NumericInputWidget widget1 = (NumericInputWidget) mainDisplay.findWidget(1005);
                widget.setLabel("");widget1.setLabel("");
                mvcContext.putValue(ERROR_CODE_3, "");
                mvcContext.putValue(ERROR_CODE_4, "");
            }
            break;
        }
        default:break;
        }
        return true;
    }

    /**
     * Replaces the contents of the display's two containers with a title bar and a boxed help
     * block. Removing the children first lets it run on a display that already shows another page,
     * as handleEvent does.
     */
    private void buildWelcomePage(TimerPanel mainDisplay) {
        mainDisplay.getLeftTimer().removeAllChildren() ;
        mainDisplay.getTotalTimer().removeAllChildren() ;
        String text = ResourceManager.getInstance().getStringSource().getString(20028, "login");
        AlignedLabel textLabel = UiFactory.createTextField(0, text);
        textLabel.setFont(Skin.getInstance().getImage(1000));
        textLabel.setColors(-1, -1);
        textLabel.setAlignment(3);
        textLabel.getTheme().put(-10000000, model.widthWidget);
        textLabel.getTheme().put(-10000001, ((LoginScreenLayout) model).titleHeight);
        textLabel.setBgColor(Skin.getInstance().getColor(8));
        mainDisplay.getLeftTimer().addChild(textLabel);
        // The container's own height is set to titleHeight, the same handler the label inside it
        // uses.
        mainDisplay.getLeftTimer().getTheme().put(-10000001, ((LoginScreenLayout) model).titleHeight);

        /**
         * Create a main widget
         * Add it to the main screen
         */
        ToggleWidget rightWidget = UiFactory.createWidget(0, true, 1);
        rightWidget.getTheme().put(-10000000, model.widthWidget);
        mainDisplay.getTotalTimer().addChild(rightWidget);
        /*
         * Top GAP
         */
        MinSizeWidget topGap = UiFactory.createEmptyWidget(0);
        topGap.getTheme().put(-10000001, ((LoginScreenLayout) model).topGapHeight);
        rightWidget.addChild(topGap);
        
        // The bordered box takes its size from welcomeBoxWidth and welcomeBoxHeight and has
        // groupIcon under both icon keys; helpPanel is added into it at the end.
        ToggleWidget buttonWidget = UiFactory.createWidget(0, true, 3);
        buttonWidget.getTheme().put(-10000000, ((LoginScreenLayout) model).welcomeBoxWidth);
        buttonWidget.getTheme().put(-10000001, ((LoginScreenLayout) model).welcomeBoxHeight);
        buttonWidget.getTheme().put(-10000006, ImageResolver.groupIcon);
        buttonWidget.getTheme().put(-10000007, ImageResolver.groupIcon);

        rightWidget.addChild(buttonWidget);

        /**
         * Create a help 
         */
        ToggleWidget helpPanel = UiFactory.createWidget(0, true, 1);
        // The help column runs from top to bottom as: phone icon, gap, help text 20029, gap, then
        // the number held in ERROR_CODE_3.
        helpPanel.addChild(UiFactory.createIconWidget(0, IconResources.PHONE_ICON.getImage()));
        /*
         * Add small space now
         */
        MinSizeWidget minSpace = UiFactory.createEmptyWidget(0);
        minSpace.getTheme().put(-10000001, ((LoginScreenLayout) model).welcomeGapHeight);
        helpPanel.addChild(minSpace);
        // Skin color 47 is used as both colors of the help text.
        int w1 = Skin.getInstance().getColor(47);
        text = ResourceManager.getInstance().getStringSource().getString(20029, "login");
        AlignedLabel helpText = UiFactory.createTextField(0, text);
        helpText.setFont(Skin.getInstance().getImage(1002));
        helpText.setColors(w1, w1);
        helpText.setAlignment(3);
        helpPanel.addChild(helpText);
        minSpace = UiFactory.createEmptyWidget(0);
        minSpace.getTheme().put(-10000001, ((LoginScreenLayout) model).welcomeGapHeight);
        helpPanel.addChild(minSpace);
        /*
         * Add the saved phone number
         */
        int w2 = Skin.getInstance().getColor(7);
        // ERROR_CODE_3 is filled by handleEvent from the stored login name right before this page
        // is built from there.
        textLabel = UiFactory.createTextField(0, mvcContext.getString(ERROR_CODE_3));
        textLabel.setFont(Skin.getInstance().getImage(10));
        textLabel.setColors(w2, w2);
        textLabel.setAlignment(3);
        helpPanel.addChild(textLabel);

        buttonWidget.addChild(helpPanel);

    }

    /**
     * Screen asking for the mobile number; with hasLoginName it shows the known number in the message.
     */
    private CommandSet buildMobileNumberScreen(int id, boolean hasLoginName) {
        // Unlike the page builders, this creates a new menu view for the given id instead of
        // filling an existing display.
        TimerPanel mainDisplay = UiFactory.getInstance().createMenuView(id);
        int leftPadding = ((LoginScreenLayout) model).inputLeftPadding.getValue();
        int sidePadding = ((LoginScreenLayout) model).contentPadding.getValue();
        AlignedLabel titleLabel = UiFactory.createTextField(0, ResourceManager.getInstance().getStringSource().getString(5000, "common"));
        titleLabel.getTheme().put(-10000000, model.widthWidget);
        titleLabel.setAlignment(1);
        // The title label gets titleHeight only when ModuleConfig.isFixedTitle() is true, while
        // the container always takes mobileTitleHeight.
        if (ModuleConfig.isFixedTitle()) {
            titleLabel.getTheme().put(-10000001, ((LoginScreenLayout) model).titleHeight);
        }
        mainDisplay.getLeftTimer().addChild(titleLabel);
        mainDisplay.getLeftTimer().getTheme().put(-10000001, ((LoginScreenLayout) model).mobileTitleHeight);
        mainDisplay.getLeftTimer().setBgColor(Skin.getInstance().getColor(7));
        MinSizeWidget topGap = UiFactory.createEmptyWidget(0);
        topGap.getTheme().put(-10000001, ((LoginScreenLayout) model).verticalGap);
        mainDisplay.getTotalTimer().addChild(topGap);
        String message;
        if (hasLoginName) {
            String template = ResourceManager.getInstance().getStringSource().getString(20019, "login");
            // The number comes from ERROR_CODE_2 when canPrepareModel has stored one, otherwise
            // from the saved login name. It is phone-formatted, wrapped in blue tags and inserted
            // into template 20019.
            String storedName = mvcContext.getString(ERROR_CODE_2);
            String number = storedName == null ? MiscDao.getInstance().getSettings().getLoginName() : storedName;
            String highlighted = "<blue>" + ResourceManager.getInstance().getConverter().formatPhoneNumber(number) + "</blue>";
            message = ResourceManager.getInstance().getConverter().format(template, new String[]{highlighted});
        } else {
            message = ResourceManager.getInstance().getStringSource().getString(20011, "login");
        }
        RichTextWidget messageLabel = UiFactory.getInstance().createNamedWidget(1001, message);
        messageLabel.setFont(Skin.getInstance().getImage(1002));
        mainDisplay.getTotalTimer().addChild(messageLabel);
        MinSizeWidget messageGap = UiFactory.createEmptyWidget(0);
        messageGap.getTheme().put(-10000001, ((LoginScreenLayout) model).verticalGap);
        mainDisplay.getTotalTimer().addChild(messageGap);
        // prefill the stored login name once and clear it from the profile
        String loginName;
        // The stored name is used only without hasLoginName and when it has non-space text; it is
        // then cleared in settings. For example a stored "  " trims to length 0, so loginName
        // becomes "" and the setting is left untouched.
        if (!hasLoginName && (loginName = MiscDao.getInstance().getSettings().getLoginName()) != null && loginName.trim().length() > 0) {
            MiscDao.getInstance().getSettings().setLoginName("");
        } else {
            loginName = "";
        }
        ToggleWidget inputPanel = UiFactory.createWidget(0, true, 1);
        inputPanel.getTheme().put(-10000000, model.widthWidget);
        int inputMode;
        int inputType;
        // Numeric input uses mode 2 and type 11; otherwise mode 3 and type 10 are used.
        if (ModuleConfig.isNumericInput()) {
            inputMode = 2;
            inputType = 11;
        } else {
            inputMode = 3;
            inputType = 10;
        }
        // The input is created with id 1000, which canPrepareModel reads back with findWidget when
        // 25017 arrives.
        CitizenInputWidget inputWidget = UiFactory.getInstance().createTopBar(loginName, inputType, inputMode, "", 1000, IconResources.INPUT_ICON.getImage());
        inputWidget.getTheme().put(-10000000, ((LoginScreenLayout) model).inputWidth);
        inputWidget.getTheme().put(-10000001, ((LoginScreenLayout) model).inputHeight);
        inputWidget.setBounds(leftPadding, 2, 5, 2);
        inputPanel.addChild((Widget) inputWidget);
        MinSizeWidget inputGap = UiFactory.createEmptyWidget(0);
        inputGap.getTheme().put(-10000001, ((LoginScreenLayout) model).verticalGap);
        inputPanel.addChild(inputGap);
        String submit = ResourceManager.getInstance().getStringSource().getString(30091, "nav");
        // The submit button, id 1003, sends 25017 through a one-item menu.
        IconLabel submitButton = UiFactory.getInstance().createTextEntry(1003, submit);
        submitButton.getTheme().put(-10000000, ((LoginScreenLayout) model).submitButtonWidth);
        Menu2 menu = new Menu2();
        menu.addItem("", 25017);
        submitButton.setMenu(menu, 1);
        inputPanel.addChild(submitButton);
        // Both sides of the content column get the layout's contentPadding.
        mainDisplay.getTotalTimer().setBounds(sidePadding, 0, sidePadding, 0);
        mainDisplay.getTotalTimer().addChild(inputPanel);
        // ERROR_CODE_2 is removed after use so a later build of this screen falls back to the
        // saved login name.
        mvcContext.removeValue(ERROR_CODE_2);
        return mainDisplay;
    }

    /**
     * Fills an existing display with the sign-up form and returns that same display, so
     * restoreFields can look up the new fields right after the call.
     */
    private TimerPanel buildSignUpPage(TimerPanel mainDisplay) {
        mainDisplay.getLeftTimer().removeAllChildren() ;
        mainDisplay.getTotalTimer().removeAllChildren() ;
        String text = ResourceManager.getInstance().getStringSource().getString(20034, "login");
        AlignedLabel textLabel = UiFactory.createTextField(0, text);
        textLabel.setFont(Skin.getInstance().getImage(1000));
        textLabel.setColors(-1, -1);
        textLabel.setAlignment(3);
        textLabel.getTheme().put(-10000000, model.widthWidget);
        textLabel.getTheme().put(-10000001, ((LoginScreenLayout) model).titleHeight);
        textLabel.setBgColor(Skin.getInstance().getColor(8));
        mainDisplay.getLeftTimer().addChild(textLabel);
        mainDisplay.getLeftTimer().getTheme().put(-10000001, ((LoginScreenLayout) model).titleHeight);

        /**
         * Create a main widget
         * Add it to the main screen
         */
        ToggleWidget rightWidget = UiFactory.createWidget(0, true, 1);
        rightWidget.getTheme().put(-10000000, model.widthWidget);
        // The inner column and the switch container around it each take key -10000001 from their
        // own provider built on this screen.
        EventHandler2 hander = new EventHandler2(BoxingCache.valueOf(0), new SignUpBackProvider(this));
        rightWidget.getTheme().put(-10000001, hander);
        CheckWidget panel = UiFactory.createSwitch(0, true);
        panel.addChild(rightWidget);
        panel.getTheme().put(-10000000, model.widthWidget);
        hander = new EventHandler2(BoxingCache.valueOf(0), new SignUpNextProvider(this));
        panel.getTheme().put(-10000001, hander);
        mainDisplay.getTotalTimer().addChild(panel);

        /*
         * Top GAP
         */
        MinSizeWidget topGap = UiFactory.createEmptyWidget(0);
        topGap.getTheme().put(-10000001, ((LoginScreenLayout) model).topGapHeight);
        rightWidget.addChild(topGap);

        String phone = ResourceManager.getInstance().getStringSource().getString(20030, "login");
        String phoneHint = ResourceManager.getInstance().getStringSource().getString(20032, "login");
        String passwd = ResourceManager.getInstance().getStringSource().getString(20031, "login");
        String passwdHint = ResourceManager.getInstance().getStringSource().getString(20033, "login");
        String re_type = ResourceManager.getInstance().getStringSource().getString(20036, "login");

        // Three rows: phone (type 11, length 2), then password and retype (type 4, length 120),
        // with field ids 1004, 1005 and 1006; the retype row reuses the password hint.
        rightWidget.addChild(buildOptionRows(new String[][] { { phone, phoneHint }, { passwd, passwdHint },
                { re_type, passwdHint } }, new int[] { 11, 4, 4 },
                new int[] { 2, 120, 120 },
                new int[] { 1004, 1005, 1006 }));

        //Add space
        MinSizeWidget minSpace = UiFactory.createEmptyWidget(0);
        minSpace.getTheme().put(-10000001, ((LoginScreenLayout) model).sectionGapHeight);
        rightWidget.addChild(minSpace);

        text = ResourceManager.getInstance().getStringSource().getString(20010, "login");
        // Button pair: login string 20034 sends 1027009 and string 20010 sends 1027008; under
        // state 26024, canPrepareModel acts only on 1027009.
        rightWidget.addChild(buildInputPanel(new String[] {ResourceManager.getInstance().getStringSource().getString(20034, "login"), text}, 
                new int[] {1027009, 1027008 }));

        return mainDisplay;
    }
    
    /**
     * Fills an existing display with the login form. It has the same header and column layout as
     * the sign-up page, but two rows instead of three, the button order reversed, and a
     * remember-me text label at the end.
     */
    private TimerPanel buildLoginPage(TimerPanel mainDisplay) {
        mainDisplay.getLeftTimer().removeAllChildren() ;
        mainDisplay.getTotalTimer().removeAllChildren() ;
        String text = ResourceManager.getInstance().getStringSource().getString(20010, "login");
        AlignedLabel textLabel = UiFactory.createTextField(0, text);
        textLabel.setFont(Skin.getInstance().getImage(1000));
        textLabel.setColors(-1, -1);
        textLabel.setAlignment(3);
        textLabel.getTheme().put(-10000000, model.widthWidget);
        textLabel.getTheme().put(-10000001, ((LoginScreenLayout) model).titleHeight);
        textLabel.setBgColor(Skin.getInstance().getColor(8));
        mainDisplay.getLeftTimer().addChild(textLabel);
        mainDisplay.getLeftTimer().getTheme().put(-10000001, ((LoginScreenLayout) model).titleHeight);

        /**
         * Create a main widget
         * Add it to the main screen
         */
        ToggleWidget rightWidget = UiFactory.createWidget(0, true, 1);
        rightWidget.getTheme().put(-10000000, model.widthWidget);
        EventHandler2 hander = new EventHandler2(BoxingCache.valueOf(0), new NumericLabelProvider(this));
        rightWidget.getTheme().put(-10000001, hander);
        CheckWidget panel = UiFactory.createSwitch(0, true);
        panel.addChild(rightWidget);
        panel.getTheme().put(-10000000, model.widthWidget);
        hander = new EventHandler2(BoxingCache.valueOf(0), new TitleWidthProvider(this));
        panel.getTheme().put(-10000001, hander);
        mainDisplay.getTotalTimer().addChild(panel);

        /*
         * Top GAP
         */
        MinSizeWidget topGap = UiFactory.createEmptyWidget(0);
        topGap.getTheme().put(-10000001, ((LoginScreenLayout) model).topGapHeight);
        rightWidget.addChild(topGap);

        String phone = ResourceManager.getInstance().getStringSource().getString(20030, "login");
        String phoneHint = ResourceManager.getInstance().getStringSource().getString(20032, "login");
        String passwd = ResourceManager.getInstance().getStringSource().getString(20031, "login");
        String passwdHint = ResourceManager.getInstance().getStringSource().getString(20033, "login");

        // Only phone (1004) and password (1005) rows, so restoreFields for 26026 reads just these
        // two ids.
        rightWidget.addChild(buildOptionRows(new String[][] { { phone, phoneHint }, { passwd, passwdHint } }, new int[] {
                11, 4 },
                new int[] { 2, 120 },
                new int[] { 1004, 1005 }));

        //Add space
        MinSizeWidget minSpace = UiFactory.createEmptyWidget(0);
        minSpace.getTheme().put(-10000001, ((LoginScreenLayout) model).sectionGapHeight);
        rightWidget.addChild(minSpace);

        // Here string 20010 sends 1027008 and string 20034 sends 1027009, the reverse of the
        // sign-up page.
        rightWidget.addChild(buildInputPanel(new String[] {ResourceManager.getInstance().getStringSource().getString(20010, "login"),ResourceManager.getInstance().getStringSource().getString(20034, "login")}, 
                new int[] {1027008, 1027009 }));
        //Add space
        minSpace = UiFactory.createEmptyWidget(0);
        minSpace.getTheme().put(-10000001, ((LoginScreenLayout) model).sectionGapHeight);
        rightWidget.addChild(minSpace);
        /*
         * Add remember ME item
         */
        text = ResourceManager.getInstance().getStringSource().getString(20035, "login");
        // This is a plain text label; the checkbox that canPrepareModel reads is the one built in
        // createPanel(26002).
        AlignedLabel label3 = UiFactory.createTextField(0, text);
        label3.setFont(Skin.getInstance().getImage(1013));
        int w2 = Skin.getInstance().getColor(51);
        label3.setColors(w2, w2);
        rightWidget.addChild(label3);

        return mainDisplay;
    }
    
    /**
     * Rebuilds the current page and puts the entered texts back into the new fields.
     */
    private void restoreFields(TimerPanel mainDisplay) {
        // Texts are read from the old fields before the rebuild, because the builders remove all
        // children of both containers and the old widgets are gone afterwards. Only non-blank
        // texts are passed back through setLabel, so an empty or all-space entry leaves the new
        // field as built. Other states leave the display untouched.
        switch (mvcContext.currentState) {
        case 26024: {
            if (mainDisplay != null) {
                NumericInputWidget widget = (NumericInputWidget) mainDisplay.findWidget(1004);
                String phone = widget.getText();
                widget = (NumericInputWidget) mainDisplay.findWidget(1005);
                String password = widget.getText();
                widget = (NumericInputWidget) mainDisplay.findWidget(1006);
                String passwordRetype = widget.getText();
                // The builder returns the display it was given, so after this assignment
                // mainDisplay still refers to the same panel.
                mainDisplay = buildSignUpPage(mainDisplay);
                widget = (NumericInputWidget) mainDisplay.findWidget(1004);
                if(phone!=null&&phone.trim().length()!=0) widget.setLabel(phone);
                widget = (NumericInputWidget) mainDisplay.findWidget(1005);
                if(password!=null&&password.trim().length()!=0) widget.setLabel(password);
                widget = (NumericInputWidget) mainDisplay.findWidget(1006);
                if(passwordRetype!=null&&passwordRetype.trim().length()!=0) widget.setLabel(passwordRetype);
            }
            break;
        }
        case 26026: {
            if (mainDisplay != null) {
                NumericInputWidget widget = (NumericInputWidget) mainDisplay.findWidget(1004);
                String phone = widget.getText();
                widget = (NumericInputWidget) mainDisplay.findWidget(1005);
                String password = widget.getText();
                mainDisplay = buildLoginPage(mainDisplay);
                widget = (NumericInputWidget) mainDisplay.findWidget(1004);
                if(phone!=null&&phone.trim().length()!=0) widget.setLabel(phone);
                widget = (NumericInputWidget) mainDisplay.findWidget(1005);
                if(password!=null&&password.trim().length()!=0) widget.setLabel(password);
            }
            break;
        }
        default:break;
        }
    }
    
    @Override
    protected final boolean handleEvent(int msgId, CommandSet mainDisplay) {
        // Only 26024 and 26026 are handled, and false is returned in every case.
        switch (msgId) {
        case 26024:
        case 26026: {
            // A pending message is taken out of mvcContext so it shows once. It must be a
            // two-element vector with the text at index 0 and a Long at index 1, narrowed to int.
            // It is placed at messageX and at messageY plus the module's top offset, with
            // messageHeight and the side widget's width.
            Vector vector = mvcContext.removeVector(ERROR_CODE_6);
            if (vector != null && vector.size() == 2) {
                scheduleRefresh();
                int x1 = ((LoginScreenLayout) model).messageX.getValue();
                int y1 = ((LoginScreenLayout) model).messageY.getValue() + ModuleConfig.getTopOffset();
                int h1 = ((LoginScreenLayout) model).messageHeight.getValue();
                int w = model.sideWidget.getValue();
                showMessageAt(0, (String) vector.get(0), ((Long) vector.get(1)).intValue(), x1, y1, h1, w);
            }
            // With a saved login the form is replaced by the welcome page, which gets the stored
            // login name through ERROR_CODE_3, and restoreFields is skipped.
            if (MiscDao.getInstance().getSettings().hasSavedLogin()) {
                if (mainDisplay instanceof TimerPanel) {
                    mvcContext.putValue(ERROR_CODE_3, MiscDao.getInstance().getSettings().getLoginName());
                    buildWelcomePage((TimerPanel) mainDisplay);
                }
                break;
            }
            // Without a saved login the form is rebuilt and the typed texts are kept.
            restoreFields((TimerPanel) mainDisplay);
            break;
        }
        default:
            break;
        }
        return false;
    }

    @Override
    protected final boolean showWidget(int msgId, ContainerWidget popupWidget) {
        return false;
    }

    @Override
    protected final CommandSet createPanel(int id) {
        // Stays null for ids not listed below.
        CommandSet fLayout = null;
        TimerPanel mainDisplay = null;
        switch (id) {
        case 26002: {
            // Start screen: web view, remember-me row and a bottom row of login and help buttons,
            // stacked in that order in the total container. The right container's menu offers
            // common string 5008, mapped to 1001004.
            mainDisplay = UiFactory.getInstance().createMenuView(id);
            Menu2 catMenu = UiFactory.newCommandList();
            catMenu.addItem(ResourceManager.getInstance().getStringSource().getString(5008, "common"), 1001004);
            mainDisplay.getRightTimer().setMenu(catMenu, 0);

            ToggleWidget leftWidget = (ToggleWidget) mainDisplay.getLeftTimer();
            leftWidget.setBgColor(Skin.getInstance().getColor(8));
            leftWidget.getTheme().put(-10000001, ((LoginScreenLayout) model).titleHeight);

            AlignedLabel greetingTitle = UiFactory.createTextField(0,
                    ResourceManager.getInstance().getStringSource().getString(20001, "login"));
            greetingTitle.getTheme().put(-10000000, model.widthWidget);
            greetingTitle.getTheme().put(-10000001, ((LoginScreenLayout) model).titleHeight);
            greetingTitle.setAlignment(1);
            greetingTitle.setColors(Skin.getInstance().getColor(0),
                    Skin.getInstance().getColor(0));
            greetingTitle.setFont(Skin.getInstance().getImage(1000));
            leftWidget.addChild(greetingTitle);

            ToggleWidget saveMeWidget = UiFactory.createWidget(0, false, 6);
            saveMeWidget.getTheme().put(-10000000, model.widthWidget);
            saveMeWidget.getTheme().put(-10000001, ((LoginScreenLayout) model).checkBoxRowHeight);

            // The checkbox is kept in the field so canPrepareModel can read it when 25011 arrives;
            // it starts unchecked, has both icon keys removed and reports to this screen.
            rememberMeCheckBox = UiFactory.createLabel(0, ResourceManager.getInstance().getStringSource()
                    .getString(5161, "common"), IconResources.checkBoxFocused.getImage(), IconResources.checkBoxUnfocused.getImage());
            rememberMeCheckBox.getTheme().put(-10000000, model.widthWidget);
            rememberMeCheckBox.getTheme().remove(-10000006);
            rememberMeCheckBox.getTheme().remove(-10000007);
            rememberMeCheckBox.setOrientation(4);
            rememberMeCheckBox.setFont(Skin.getInstance().getImage(1027));
            // Skin color 6 is used as both colors of the checkbox text.
            int checkSize = Skin.getInstance().getColor(6);
            rememberMeCheckBox.setColors(checkSize, checkSize);
            rememberMeCheckBox.setDisabledIcon(IconResources.CHECK_DISABLED_ICON.getImage());
            rememberMeCheckBox.setChecked(false);
            rememberMeCheckBox.setActionListener(this);
            saveMeWidget.addChild(rememberMeCheckBox);

            ToggleWidget bottomWidget = UiFactory.createWidget(0, false, 3);
            bottomWidget.setBgColor(Skin.getInstance().getColor(7));
            bottomWidget.getTheme().put(-10000000, model.widthWidget);

            //Add a gap
            MinSizeWidget buttonGap = UiFactory.createEmptyWidget(0);
            buttonGap.getTheme().put(-10000000, ((LoginScreenLayout) model).accountButtonGapWidth);
            buttonGap.getTheme().put(-10000001, ((LoginScreenLayout) model).accountButtonGapHeight);

            String loginLabel = ResourceManager.getInstance().getStringSource().getString(5011, "common");
            String helpLabel = ResourceManager.getInstance().getStringSource().getString(5008, "common");

            // The login button has id 1002 and sends 25011, and the help button sends 25012;
            // setPeerClickable(false) is applied only to the login button.
            IconLabel loginWidget = UiFactory.getInstance().createTextEntry(1002, loginLabel);
            IconLabel helpWidget = UiFactory.getInstance().createTextEntry(0, helpLabel);

            loginWidget.getTheme().put(-10000000, ((LoginScreenLayout) model).accountButtonWidth);
            helpWidget.getTheme().put(-10000000, ((LoginScreenLayout) model).accountButtonWidth);

            loginWidget.setFont(Skin.getInstance().getImage(1002));
            loginWidget.setColors(Skin.getInstance().getColor(0),
                    Skin.getInstance().getColor(7));
            helpWidget.setFont(Skin.getInstance().getImage(1002));
            helpWidget.setColors(Skin.getInstance().getColor(0),
                    Skin.getInstance().getColor(9));

            Menu2 menu = UiFactory.newCommandList();
            menu.addItem("", 25011);
            loginWidget.setMenu(menu, 1);
            loginWidget.setActionListener(this);
            loginWidget.setPeerClickable(false);

            menu = UiFactory.newCommandList();
            menu.addItem("", 25012);
            helpWidget.setMenu(menu, 1);
            helpWidget.setActionListener(this);

            /**
             * Display the WEB page
             */
            CitizenWebComponent web = UiFactory.getInstance().createDefaultForm(0, true);
            String webUrl = AppContext.getLoginUrl();
            // The holder gets this address, with ?animation=true appended, as well as the plain
            // login URL; the fetch task itself is given the plain URL.
            final String urlToProcess = webUrl  + "?animation=true";
            LoginBytesFetcher fetcher = new LoginBytesFetcher();

            final LoginImageHolder holder = new LoginImageHolder(this, web, urlToProcess, webUrl);

            // The callback is set before the thread starts, so the fetcher already has its holder
            // when LoginFetchTask runs; the fetch then runs on its own thread while this method
            // goes on building the screen.
            fetcher.callback = holder;
            final String finalWebUrl = webUrl;
            Thread newThread = new Thread(new LoginFetchTask(fetcher, finalWebUrl));
            newThread.start();

            web.setActive2(true);
            // The web view's layout listener is given the login button.
            web.setLayoutListener(new LoadListener(this, loginWidget));
            Theme theme1 = web.getTheme();
            theme1.put(-10000000, model.widthWidget);
            // The web view's value for -10000001 comes from a RemainingHeightProvider on this
            // screen.
            theme1.put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new RemainingHeightProvider(this)));

            //add all to bottom widget
            bottomWidget.addChild(loginWidget);
            bottomWidget.addChild(buttonGap);
            bottomWidget.addChild(helpWidget);

            mainDisplay.getTotalTimer().addChild(web);
            mainDisplay.getTotalTimer().addChild(saveMeWidget);
            mainDisplay.getTotalTimer().addChild(bottomWidget);

            fLayout = mainDisplay;
            break;
        }
        case 26005: {
            // Message screen with login text 20008, sized by skin dimension 0, and a button that
            // sends 25014.
            mainDisplay = UiFactory.getInstance().createMenuView(id);
            fLayout = mainDisplay;
            RichTextWidget messageLabel = UiFactory.getInstance().createNamedWidget(0,
                    ResourceManager.getInstance().getStringSource().getString(20008, "login"));
            messageLabel.setFontSize(Skin.getInstance().getDimension(0));
            mainDisplay.getTotalTimer().addChild(messageLabel);
            IconLabel button = UiFactory.getInstance()
                    .createTextEntry(0, ResourceManager.getInstance().getStringSource().getString(20009, "login"));
            Menu2 menu = new Menu2();
            menu.addItem("", 25014);
            button.setMenu(menu, 1);
            mainDisplay.getTotalTimer().addChild(button);
            break;
        }
        case 26010: {
            // 26010 asks for a number with no known name; 26019 shows the known number by passing
            // hasLoginName as true.
            fLayout = buildMobileNumberScreen(id, false);
            break;
        }
        case 26019: {
            fLayout = buildMobileNumberScreen(id, true);
            break;
        }
        case 26024:  {
            // AppDispatcher.sign_up() is called before the menu is built; 26026 calls
            // AppDispatcher.login() the same way.
            AppDispatcher.sign_up();
            mainDisplay = UiFactory.createMenu(id, true);
            fLayout = mainDisplay;
            buildSignUpPage(mainDisplay) ;
            break;
        }
        case 26026: {
            AppDispatcher.login();
            mainDisplay = UiFactory.createMenu(id, true);
            fLayout = mainDisplay;
            buildLoginPage(mainDisplay) ;
            break;
        }
        case 26033: {
            // 26033 fills a new menu with the welcome page, which shows whatever ERROR_CODE_3
            // holds at this point.
            mainDisplay = UiFactory.createMenu(id, true);
            fLayout = mainDisplay;
            buildWelcomePage(mainDisplay) ;
            break;
        }
        default: {
            break;
        }
        }
        return fLayout;
    }

}
