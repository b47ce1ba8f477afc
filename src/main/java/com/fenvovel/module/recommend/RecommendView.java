/*
 * Drives a recipient-picking screen. View 13002 lists email contacts, followed by typed phone
 * numbers, as checkable rows, and transient view 13003 offers a numeric field for entering one
 * more number. createPanel builds the 13002 skeleton, handleEvent fills in and rebuilds the row
 * list 12005 from PHONE_NUMBER_LIST and EMAIL_CONTACTS_LIST in mvcContext, and onMessage reacts to
 * row toggles by capping checks at 10 and swapping menu commands. canPrepareModel turns the
 * checked rows into TARGET_LIST, or the typed text into USER_INPUT, for the commands it handles.
 * Check states survive rebuilds through CHECK_LIST and PHONE_SELECT_MAX_COUNT, which mvcContext
 * holds across calls.
 */
package com.fenvovel.module.recommend;

import com.fenvovel.app.ContactInfo;
import com.fenvovel.app.ThreadPools;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.mvc.ViewController;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.widget.CheckWidget;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.citizen.CitizenInputWidget;
import com.fenvovel.ui.citizen.SelectableIconWidget;
import com.fenvovel.ui.citizen.TimerPanel;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;

import java.util.Vector;

final class RecommendView extends MenuScreen implements RecommendIds {

    RecommendView(ScreenLayout screenLayout) {
        super(screenLayout);
    }

    /**
     * Turns raw events into commands, but only view 13003 maps anything. Only an event of type 2
     * at point (2, 31) while a widget is active yields 1014003, after the field text is saved.
     * Every other view or event yields -1.
     */
    @Override
    protected final int onCommand(int view, CoreMessage rawEvent) {
        int command;
        switch (view) {
            case 13003:
                // key code 31 on the manual input view submits the typed text
                if (rawEvent.type == 2 && rawEvent.point.x == 2 && rawEvent.point.y == 31
                        && ViewController.activeWidget != null) {
                    // Field 12002 is searched among descendants of the active widget's child, the
                    // same lookup DelayedRefreshTask uses.
                    Container cont = ViewController.activeWidget.getChild();
                    CitizenInputWidget widget = (CitizenInputWidget) cont.findDescendantById(cont, 12002);
                    // If field 12002 is not found, 1014003 is still returned, but USER_INPUT keeps
                    // whatever it held before.
                    if (widget != null) {
                        // The done action is sent before the text is read, the same order
                        // canPrepareModel uses for 1014003 on view 13003.
                        widget.textField.sendDoneAction();
                        mvcContext.putValue(USER_INPUT, widget.textField.getText());
                    }
                    command = 1014003;
                    break;
                }
                // otherwise falls through to the default mapping
            default:
                command = -1;
                break;
        }
        return command;
    }

    /**
     * Stores the data a command needs into mvcContext and then always returns the superclass
     * answer, so it never refuses a command itself. View 13002 with 1014001, 1014002, 1014003 or
     * 1014009 gathers the checked rows, and view 13003 with 1014003 saves the typed text.
     */
    @Override
    public final boolean canPrepareModel(int event, int command) {
        switch (event) {
            case 13002:
                switch (command) {
                    case 1014001:
                    case 1014002:
                    case 1014003:
                    case 1014009:
                        // v gets one phone number per checked row. If list 12005 is missing,
                        // TARGET_LIST is set to an empty vector.
                        Vector v = new Vector();
                        Vector vCont = new Vector();
                        // The current display must be a TimerPanel, and the list is looked up
                        // through it rather than through activeWidget.
                        ToggleWidget cntList = (ToggleWidget) ((TimerPanel) ((DisplayCanvas) GraphicsFactory.instance)
                                .getCurrentDisplay()).findWidget(12005);
                        if (cntList != null) {
                            // Rows follow the order handleEvent builds them in: email contacts
                            // first, then phone numbers. So row i maps to EMAIL_CONTACTS_LIST[i]
                            // or to PHONE_NUMBER_LIST[i - emailCount]. Example: with 2 email
                            // contacts and 3 numbers, row 3 reads number index 1.
                            for (int i = 0; i < cntList.getChildCount(); i++) {
                                // Every child of 12005 must be a SelectableIconWidget, as
                                // handleEvent creates them.
                                SelectableIconWidget listItem = (SelectableIconWidget) cntList.getChild(i);
                                if (listItem.isChecked()) {
                                    // EMAIL_CONTACTS_LIST is fetched again at each check, so both
                                    // lists must be present in mvcContext whenever any row is
                                    // checked.
                                    if (i < mvcContext.getVector(EMAIL_CONTACTS_LIST).size()) {
                                        ContactInfo ci = (ContactInfo) mvcContext
                                                .getVector(EMAIL_CONTACTS_LIST)
                                                .elementAt(i);
                                        // For an email contact, the value taken is its phone
                                        // field.
                                        v.addElement(ci.phone);
                                        vCont.addElement(ci);
                                    } else {
                                        // The cast needs PHONE_NUMBER_LIST to hold strings. The
                                        // rows must not outnumber the two lists together, or this
                                        // index runs past the end.
                                        String pn = (String) mvcContext.getVector(PHONE_NUMBER_LIST)
                                                .elementAt(i - mvcContext
                                                        .getVector(EMAIL_CONTACTS_LIST).size());
                                        v.addElement(pn);
                                        vCont.addElement(pn);
                                    }
                                }
                            }
                        }
                        // TARGET_LIST holds the numbers of the checked contacts and typed entries,
                        // in list order.
                        mvcContext.putValue(TARGET_LIST, v);
                        break;
                }
                break;
            case 13003:
                switch (command) {
                    case 1014003:
                        // Unlike onCommand, this path does not check activeWidget for null, so it
                        // needs an active widget when 1014003 arrives on view 13003.
                        Container cont = ViewController.activeWidget.getChild();
                        CitizenInputWidget widget = (CitizenInputWidget) cont.findDescendantById(cont, 12002);
                        if (widget != null) {
                            widget.textField.sendDoneAction();
                            mvcContext.putValue(USER_INPUT, widget.textField.getText());
                        }
                        break;
                }
                break;
        }
        return super.canPrepareModel(event, command);
    }

    /**
     * Builds the transient views: id -2147470643 returns a titled list at once, 13003 builds the
     * manual entry panel, and any other id returns null.
     */
    @Override
    protected final ContainerWidget showTransientView(int widget) {
        ContainerWidget panel = null;
        switch (widget) {
            case -2147470643:
                // The list is titled with string 50045 and needs no further setup, so it returns
                // directly instead of through panel.
                ContainerWidget listMenuView = UiFactory.getInstance().createTitledList(
                        widget,
                        ResourceManager
                                .getInstance()
                                .getStringSource()
                                .getString(50045, "share"));
                return listMenuView;
            // Panel 13003 nests content, which holds panelItems (title, spacer and input field
            // 12002) followed by manualBtn, whose text entry sends 1014003 like key 31 in
            // onCommand.
            case 13003:
                Menu2 menu;
                panel = UiFactory.createPanel(widget);
                panel.setAlignment(10002);
                ToggleWidget content = UiFactory.createWidgetSimple(0, true);
                // Every style lookup casts model, so model must be a RecommendWidgets here and in
                // the other builders.
                content.getTheme().put(-10000000, ((RecommendWidgets) model).panelWidget);
                ToggleWidget panelItems = UiFactory.createWidget(0,
                        true,
                        3);
                panelItems.getTheme().put(-10000007, ImageResolver.colorNormal);
                panelItems.getTheme().put(-10000006, ImageResolver.colorNormal);
                panelItems.getTheme().put(-10000000, ((RecommendWidgets) model).panelWidget);
                panelItems.getTheme().put(-10000001, ((RecommendWidgets) model).subtitleWidget);
                panelItems.setBounds(22, 15, 22, 5);
                AlignedLabel titleLabel = UiFactory.createLabel(0, ResourceManager.getInstance()
                        .getStringSource()
                        .getString(50006, "share"));
                titleLabel.setPadding(Skin.getInstance().getDimension(9),
                        Skin.getInstance().getDimension(9));
                titleLabel.setFont(Skin.getInstance().getImage(1024));
                panelItems.addChild(titleLabel);
                // labelTitle is an empty widget styled with rightWidget, added between the title
                // and the field.
                MinSizeWidget labelTitle = UiFactory.createEmptyWidget(0);
                labelTitle.getTheme()
                        .put(-10000001, ((RecommendWidgets) model).rightWidget);
                panelItems.addChild(labelTitle);
                CitizenInputWidget cItem = null;
                int value = 0;
                int inputType = 0;
                // The numbers passed to createTopBar depend on the layout: 11 and 2 on a phone
                // layout, 10 and 3 otherwise.
                if (ModuleConfig.isPhoneLayout()) {
                    value = 11;
                    inputType = 2;
                } else {
                    value = 10;
                    inputType = 3;
                }
                // The field label formats string 50007 with one argument, the number of entries
                // plus one. Example: 3 numbers and 2 email contacts give 6. Id 12002 is the one
                // onCommand, canPrepareModel and DelayedRefreshTask search for.
                cItem = UiFactory.getInstance()
                        .createTopBar(
                                "",
                                value,
                                inputType,
                                ResourceManager
                                        .getInstance()
                                        .getConverter()
                                        .format(ResourceManager
                                                        .getInstance()
                                                        .getStringSource()
                                                        .getString(50007, "share"),
                                                new String[]{"" + (mvcContext.getVector(PHONE_NUMBER_LIST)
                                                        .size()
                                                        + mvcContext.getVector(EMAIL_CONTACTS_LIST)
                                                        .size() + 1)}), 12002, IconResources.inputIcon.getImage());
                cItem.setBounds(5, 2, 5, 2);
                cItem.numericMode = true;
                cItem.setBgColor(Skin.getInstance().getDimension(0));
                cItem.getTheme().put(-10000001, ((RecommendWidgets) model).leftWidget);
                panelItems.addChild((Widget) cItem);
                // manualBtn is a separate container holding the manual entry label, styled with
                // ImageResolver.colorFocused where panelItems uses colorNormal.
                ToggleWidget manualBtn = UiFactory.createWidget(0,
                        true,
                        3);
                manualBtn.setBounds(0, 5, 0, 18);
                manualBtn.getTheme().put(-10000000, ((RecommendWidgets) model).panelWidget);
                manualBtn.getTheme()
                        .put(-10000001, ((RecommendWidgets) model).bottomWidget4);
                manualBtn.getTheme().put(-10000007, ImageResolver.colorFocused);
                manualBtn.getTheme().put(-10000006, ImageResolver.colorFocused);
                IconLabel manualLabel = UiFactory.getInstance()
                        .createTextEntry(
                                0,
                                ResourceManager
                                        .getInstance()
                                        .getStringSource()
                                        .getString(50008, "share"));
                menu = UiFactory.newCommandList();
                // The entry's only command is 1014003 with an empty label, the same command the
                // submit key yields in onCommand. setActionListener routes it back to this screen.
                menu.addItem("", 1014003);
                manualLabel.setMenu(menu, 1);
                manualLabel.setActionListener(this);
                content.addChild(panelItems);
                manualBtn.addChild(manualLabel);
                content.addChild(manualBtn);
                panel.setChild(content);
                break;
        }
        return panel;
    }

    /**
     * Only view 13003 does anything here. It hands a DelayedRefreshTask to pool 2, which sleeps
     * 300 ms and then sends the previous action to field 12002 on the UI thread.
     */
    @Override
    protected final void showView(int view) {
        switch (view) {
            case 13003:
                ThreadPools.getPool(2)
                        .submit(new DelayedRefreshTask(this));
                break;
        }
    }

    /**
     * 13003 is always treated as a shown transient view, and other ids defer to the superclass.
     */
    @Override
    public final boolean isShownTransientView(int widget) {
        switch (widget) {
            case 13003:
                return true;
        }
        return super.isShownTransientView(widget);
    }

    /**
     * Builds the skeleton of view 13002 and returns null for any other id. The row list 12005 is
     * not built here; handleEvent adds it later inside 12011, ahead of message panel 12006.
     */
    @Override
    protected final CommandSet createPanel(int panel) {
        TimerPanel cdv = null;
        switch (panel) {
            case 13002:
                cdv = UiFactory.getInstance().createMenuView(panel);
                // The left timer area carries the bold title line, and the total timer area gets
                // switch 12004, built below.
                ToggleWidget leftTimer = (ToggleWidget) cdv.getLeftTimer();
                leftTimer.getTheme().put(-10000001, ((RecommendWidgets) model).remainderWidget);
                leftTimer.setBgColor(Skin.getInstance().getDimension(8));
                ToggleWidget compGroup = UiFactory.createWidgetSimple(12008, true);
                ToggleWidget smsPanelItem = UiFactory.createWidgetSimple(12011, true);
                AlignedLabel smsTitleLabel = UiFactory.createLabel(0, "<bold>" + ResourceManager
                        .getInstance()
                        .getStringSource()
                        .getString(
                                50043,
                                "share")
                        + "</bold>");
                smsTitleLabel.getTheme().put(-10000001, ((RecommendWidgets) model).remainderWidget);
                smsTitleLabel.setPadding(Skin.getInstance().getDimension(0), Skin.getInstance()
                        .getDimension(0));
                smsTitleLabel.setFont(Skin.getInstance().getImage(1000));
                leftTimer.addChild(smsTitleLabel);
                // Item 12009 sends 1014001 and uses the email icons, and item 12010 sends 1014002
                // with the sms icons. Both sit in group 12008.
                AddressListItem smsItem1 = UiFactory.getInstance().createAnimatedItem(12009);
                Menu2 menu;
                smsItem1.setTitle2(ResourceManager.getInstance()
                        .getStringSource()
                        .getString(50005, "share"));
                smsItem1.setPadding(Skin.getInstance().getDimension(0), Skin.getInstance()
                        .getDimension(9));
                smsItem1.setPadding(Skin.getInstance().getDimension(0), Skin.getInstance()
                        .getDimension(9));
                menu = UiFactory.newCommandList();
                menu.addItem("", 1014001);
                smsItem1.setMenu(menu, 1);
                smsItem1.setFont(Skin.getInstance().getImage(1005));
                smsItem1.setActionListener(this);
                smsItem1.getTheme().put(10002, IconResources.emailIconFocused);
                smsItem1.getTheme().put(10001, IconResources.emailIconNormal);
                AddressListItem smsItem2 = UiFactory.getInstance().createAnimatedItem(12010);
                smsItem2.setTitle2(ResourceManager.getInstance()
                        .getStringSource()
                        .getString(50006, "share"));
                smsItem2.setPadding(Skin.getInstance().getDimension(0), Skin.getInstance()
                        .getDimension(9));
                smsItem2.setPadding(Skin.getInstance().getDimension(0), Skin.getInstance()
                        .getDimension(9));
                smsItem2.setFont(Skin.getInstance().getImage(1005));
                menu = UiFactory.newCommandList();
                menu.addItem("", 1014002);
                smsItem2.setMenu(menu, 1);
                smsItem2.setActionListener(this);
                smsItem2.getTheme().put(10002, IconResources.smsIconFocused);
                smsItem2.getTheme().put(10001, IconResources.smsIconNormal);
                compGroup.addChild(smsItem1);
                compGroup.addChild(smsItem2);
                smsPanelItem.addChild(compGroup);
                // Switch 12004 wraps panel 12011, which holds the item group and, added below,
                // message panel 12006.
                CheckWidget smsPanelCheckItem = UiFactory.createSwitch(12004, true);
                smsPanelCheckItem.setBgColor(Skin.getInstance().getDimension(0));
                smsPanelCheckItem.getTheme()
                        .put(-10000000, model.widthWidget);
                smsPanelCheckItem.getTheme().put(-10000001, ((RecommendWidgets) model).targetsWidget);
                smsPanelCheckItem.addChild(smsPanelItem);
                // onMessage searches this total timer area for 12005 and 12007, both of which end
                // up inside 12004.
                cdv.getTotalTimer().addChild(smsPanelCheckItem);
                ToggleWidget listPanel = UiFactory.createWidget(12006,
                        true,
                        3);
                listPanel.setBgColor(Skin.getInstance().getDimension(0));
                listPanel.getTheme().put(-10000001, ((RecommendWidgets) model).messagesWidget);
                listPanel.getTheme().put(-10000000, model.widthWidget);
                // 12006 is added after the group, so handleEvent can find its index in 12011 and
                // insert the row list just before it.
                smsPanelItem.addChild(listPanel);
                break;
        }
        return cdv;
    }

    /**
     * No widget is handled here, so every id returns false.
     */
    @Override
    protected final boolean showWidget(int widgetId, ContainerWidget parentWidget) {
        return false;
    }

    /**
     * For view 13002, adds the message entry 12007 once and rebuilds the row list when the source
     * lists have grown. Every other command, and every path except the VIEW_HEADER one, returns
     * false.
     */
    @Override
    protected final boolean handleEvent(int command, CommandSet commandSet) {
        switch (command) {
            case 13002:
                TimerPanel action = (TimerPanel) commandSet;
                // msgBox is panel 12006 and cntList is the current row list 12005; either may be
                // absent. contactList is a fresh container that is attached only if a rebuild
                // happens.
                ToggleWidget msgBox = (ToggleWidget) action.findWidget(12006);
                ToggleWidget cntList = (ToggleWidget) action.findWidget(12005);
                ToggleWidget contactList = UiFactory.createWidgetSimple(12005, true);
                Vector phoneNumberList = mvcContext.getVector(PHONE_NUMBER_LIST);
                Vector emailContactsList = mvcContext
                        .getVector(EMAIL_CONTACTS_LIST);
                String header = mvcContext.getString(VIEW_HEADER);
                int contactCount = 0;
                int phones = 0;
                // A non-blank VIEW_HEADER shows a toast once, empties the message panel and
                // returns true without rebuilding. Both source lists are cleared only when the
                // contact list had rows.
                if ((header != null) && (header.trim().length() > 0)) {
                    showToast(0, header);
                    mvcContext.remove(VIEW_HEADER);
                    if ((msgBox != null) && (msgBox.getChildCount() > 0)) {
                        msgBox.removeAllChildren();
                    }
                    if ((cntList != null) && (cntList.getChildCount() > 0)) {
                        cntList.removeAllChildren();
                        // The lists are cleared only together with the rows, which keeps row
                        // positions and list indexes aligned for canPrepareModel.
                        phoneNumberList.clear();
                        emailContactsList.clear();
                    }
                    return true;
                }
                // contactCount takes the size of PHONE_NUMBER_LIST and phones takes the size of
                // EMAIL_CONTACTS_LIST. A missing list counts as 0.
                if (phoneNumberList != null) {
                    contactCount = phoneNumberList.size();
                }
                if (emailContactsList != null) {
                    phones = emailContactsList.size();
                }
                // The message entry 12007 is added only once: when 12006 exists, is still empty,
                // and either list has entries. Its menu sends 1014003.
                if (msgBox != null && msgBox.getChildCount() == 0
                        && (contactCount > 0 || phones > 0)) {
                    IconLabel smsMsg = UiFactory.getInstance()
                            .createTextEntry(
                                    12007,
                                    ResourceManager
                                            .getInstance()
                                            .getStringSource()
                                            .getString(50044, "share"));
                    smsMsg.getTheme().put(-10000000, ((RecommendWidgets) model).titleWidget);
                    smsMsg.getTheme()
                            .put(-10000001, ((RecommendWidgets) model).buttonWidget);
                    Menu2 menu = UiFactory.newCommandList();
                    menu.addItem("", 1014003);
                    smsMsg.setMenu(menu, 1);
                    smsMsg.setActionListener(this);
                    msgBox.addChild(smsMsg);
                }
                int cntListCount = 0;
                if (cntList != null) {
                    cntListCount = cntList.getChildCount();
                }
                // A rebuild happens only when there are fewer rows than entries. Example: 3 rows
                // against 2 numbers and 2 email contacts rebuilds to 4 rows. 4 rows against 4
                // entries leave the list untouched, and so do fewer entries than rows.
                if (cntListCount < contactCount + phones) {
                    int maxCount = 0;
                    if (cntList != null) {
                        // CHECK_LIST is cleared and refilled with "1" or "0" per existing row, in
                        // row order, before the old list is detached. If there was no old list,
                        // CHECK_LIST is left as it was.
                        mvcContext.getVector(CHECK_LIST).clear();
                        for (int i = 0; i < cntListCount; i++) {
                            SelectableIconWidget listItem = (SelectableIconWidget) cntList
                                    .getChild(i);
                            if (listItem.isChecked()) {
                                mvcContext.getVector(CHECK_LIST).addElement("1");
                            } else {
                                mvcContext.getVector(CHECK_LIST).addElement("0");
                            }
                        }
                        // The old list is removed from a Container parent, while a CheckWidget
                        // parent has apply() called instead.
                        Widget only = cntList.getParent();
                        if (only instanceof Container) {
                            ((Container) only).removeChild(cntList);
                        } else {
                            if (only instanceof CheckWidget) {
                                ((CheckWidget) only).apply();
                            }
                        }
                    }
                    // PHONE_SELECT_MAX_COUNT holds the email-row count from the previous rebuild.
                    // A larger email count now selects the first branch.
                    maxCount = mvcContext.getInt(PHONE_SELECT_MAX_COUNT);
                    if (maxCount < phones) {
                        int email = 0;
                        // Rows below maxCount reuse CHECK_LIST[i]. The last email row (phones - 1)
                        // is checked. Later rows read CHECK_LIST[i - 1] when present (else start
                        // checked), shifted past that row.
                        // Example: before, 2 email and 1 phone; now 3 and 1. Rows 0 and 1 reuse 0
                        // and 1, row 2 is checked, row 3 reads entry 2.
                        for (int i = 0; i < contactCount + phones; i++) {
                            SelectableIconWidget listItem = null;
                            if (i < phones) {
                                ContactInfo user = (ContactInfo) emailContactsList.elementAt(i);
                                // An email row is labelled with its prefix and a space when the
                                // prefix is non-empty, then the formatted name. A phone row takes
                                // the string at i - phones.
                                listItem = UiFactory.createLabel(
                                        i,
                                        (user.prefix != null && !"".equals(user.prefix) ? user.prefix + " "
                                                : "")
                                                + ResourceManager.getInstance()
                                                .getConverter()
                                                .formatLabel(user.name),
                                        IconResources.checkIcon.getImage(),
                                        IconResources.checkIconSelected
                                                .getImage());
                                // PHONE_SELECT_MAX_COUNT is rewritten after each email row, so
                                // after the loop it holds the email count that the next rebuild
                                // compares against. With no email contacts, it keeps its old
                                // value.
                                email++;
                                mvcContext.putInt(PHONE_SELECT_MAX_COUNT, email);
                            } else {
                                String user = (String) phoneNumberList.elementAt(i - phones);
                                listItem = UiFactory.createLabel(
                                        i,
                                        ResourceManager.getInstance()
                                                .getConverter()
                                                .formatLabel(user),
                                        IconResources.checkIcon.getImage(),
                                        IconResources.checkIconSelected
                                                .getImage());
                            }
                            // Each row gets the same styling, font, orientation and margins in
                            // both branches, plus a one-item menu with command -1 and this screen
                            // as action listener.
                            listItem.getTheme().put(-10000000, model.widthWidget);
                            listItem.getTheme().put(-10000001,
                                    ((RecommendWidgets) model).remainderWidget);
                            listItem.getTheme().put(-10000006, ImageResolver.iconNormal);
                            listItem.getTheme().put(-10000007, ImageResolver.iconFocused);
                            listItem.setPadding(Skin.getInstance().getDimension(0), Skin
                                    .getInstance().getDimension(8));
                            // This needs CHECK_LIST to hold at least maxCount entries, that is,
                            // the old list had at least as many rows as the old email count.
                            if (i < maxCount) {
                                if (((String) mvcContext.getVector(CHECK_LIST)
                                        .elementAt(i)).equals("0")) {
                                    listItem.setChecked(false);
                                } else {
                                    listItem.setChecked(true);
                                }
                            } else {
                                // With an empty CHECK_LIST, every row from maxCount on starts
                                // checked, because row 0 fails i > 0 and later rows fail i <=
                                // size.
                                if (i != phones - 1 && i > 0
                                        && i <= mvcContext.getVector(CHECK_LIST).size()) {
                                    if (((String) mvcContext
                                            .getVector(CHECK_LIST).elementAt(i - 1))
                                            .equals("0")) {
                                        listItem.setChecked(false);
                                    } else {
                                        listItem.setChecked(true);
                                    }
                                } else {
                                    listItem.setChecked(true);
                                }
                            }
                            listItem.setFont(Skin.getInstance().getImage(1014));
                            listItem.setOrientation(8);
                            listItem.setMargins(new int[]{5, 0});
                            Menu2 menu = UiFactory.newCommandList();
                            menu.addItem("", -1);
                            listItem.setMenu(menu, 1);
                            listItem.setActionListener(this);
                            contactList.addChild(listItem);
                            // Entry 12007 must exist here; the block above adds it when 12006 was
                            // empty. It is looked up and given the clickable look again on every
                            // row.
                            IconLabel smsMsg = (IconLabel) action.findWidget(12007);
                            smsMsg.setPeerClickable(true);
                            smsMsg.setPadding(Skin.getInstance().getDimension(0), Skin
                                    .getInstance().getDimension(9));
                        }
                    } else {
                        int email = 0;
                        for (int i = 0; i < contactCount + phones; i++) {
                            SelectableIconWidget listItem = null;
                            if (i < phones) {
                                ContactInfo user = (ContactInfo) emailContactsList.elementAt(i);
                                // The title is prepended only when present, as in the branch
                                // above.
                                listItem = UiFactory
                                        .createLabel(
                                                i,
                                                (user.prefix != null && !"".equals(user.prefix) ? user.prefix + " "
                                                        : "")
                                                        + ResourceManager
                                                        .getInstance()
                                                        .getConverter()
                                                        .formatLabel(user.name),
                                                IconResources.checkIcon.getImage(),
                                                IconResources.checkIconSelected
                                                        .getImage());
                                email++;
                                // As in the first branch, PHONE_SELECT_MAX_COUNT ends equal to the
                                // email count.
                                mvcContext.putInt(PHONE_SELECT_MAX_COUNT, email);
                            } else {
                                String user = (String) phoneNumberList.elementAt(i - phones);
                                listItem = UiFactory.createLabel(
                                        i,
                                        ResourceManager.getInstance()
                                                .getConverter()
                                                .formatLabel(user),
                                        IconResources.checkIcon.getImage(),
                                        IconResources.checkIconSelected
                                                .getImage());
                            }
                            listItem.getTheme().put(-10000000, model.widthWidget);
                            listItem.getTheme().put(-10000001,
                                    ((RecommendWidgets) model).remainderWidget);
                            listItem.getTheme().put(-10000006, ImageResolver.iconNormal);
                            listItem.getTheme().put(-10000007, ImageResolver.iconFocused);
                            listItem.setPadding(Skin.getInstance().getDimension(0), Skin
                                    .getInstance().getDimension(8));
                            if (i < contactCount + phones - 1) {
                                if (((String) mvcContext.getVector(CHECK_LIST)
                                        .elementAt(i)).equals("0")) {
                                    listItem.setChecked(false);
                                } else {
                                    listItem.setChecked(true);
                                }
                            } else {
                                listItem.setChecked(true);
                            }
                            listItem.setFont(Skin.getInstance().getImage(1014));
                            listItem.setOrientation(8);
                            listItem.setMargins(new int[]{5, 0});
                            Menu2 menu = UiFactory.newCommandList();
                            menu.addItem("", -1);
                            listItem.setMenu(menu, 1);
                            listItem.setActionListener(this);
                            contactList.addChild(listItem);
                            // As in the first branch, entry 12007 is fetched and set clickable on
                            // every row.
                            IconLabel smsMsg = (IconLabel) action.findWidget(12007);
                            smsMsg.setPeerClickable(true);
                            smsMsg.setPadding(Skin.getInstance().getDimension(0), Skin
                                    .getInstance().getDimension(9));
                        }
                    }
                    // Panel 12011 from createPanel must exist. The new list goes in at the index
                    // of 12006, which puts it just before the message panel. If 12006 is missing
                    // or not a child of 12011, the list is appended.
                    ToggleWidget smsWidget = (ToggleWidget) action.findWidget(12011);
                    if (msgBox != null) {
                        int index = smsWidget.indexOf(msgBox);
                        if (index != -1) {
                            smsWidget.insertChild((Widget) contactList, index);
                        } else {
                            smsWidget.addChild(contactList);
                        }
                    } else {
                        smsWidget.addChild(contactList);
                    }
                }
                break;
        }
        return false;
    }

    /**
     * Handles type 1 messages in two cases and passes everything else, including any case it does
     * not consume, to the superclass. In state -2147483632 with holder value 1001001 and previous
     * state -2147470643, it raises 1014005 and consumes the message. In state 13002, a message
     * from a row updates the message entry and the right menu.
     */
    @Override
    protected final boolean onMessage(CoreMessage rawEvent) {
        switch (rawEvent.type) {
            case 1:
                if (mvcContext.currentState == -2147483632 && rawEvent.holder.value == 1001001) {
                    if (mvcContext.previousState == -2147470643) {
                        handleViewEvent(1014005);
                        return true;
                    }
                } else {
                    if (mvcContext.currentState == 13002) {
                        Widget widget = rawEvent.source;
                        if (widget instanceof SelectableIconWidget) {
                            // The display must be a TimerPanel, and its total timer area must
                            // contain both 12007 and 12005. The same area is fetched twice.
                            TimerPanel linearLayout = (TimerPanel) ((DisplayCanvas) GraphicsFactory.instance)
                                    .getCurrentDisplay();
                            Container cdv = linearLayout
                                    .getTotalTimer();
                            IconLabel smsMsg = (IconLabel) cdv
                                    .findDescendantById(cdv, 12007);
                            Container listPanel = linearLayout
                                    .getTotalTimer();
                            ToggleWidget cntList = (ToggleWidget) listPanel
                                    .findDescendantById(listPanel, 12005);
                            boolean shouldSmsMsgShow = false;
                            int checkCount = 0;
                            // Counts checked rows across the whole list, so checkCount includes
                            // the row that sent the message if that row reads as checked.
                            for (int i = 0; i < cntList.getChildCount(); i++) {
                                SelectableIconWidget listItem = (SelectableIconWidget) cntList
                                        .getChild(i);
                                if (listItem.isChecked()) {
                                    checkCount++;
                                    shouldSmsMsgShow = true;
                                }
                            }
                            // The clickable look is set before the limit test, so it applies even
                            // when the limit path then returns.
                            if (shouldSmsMsgShow) {
                                smsMsg.setPeerClickable(true);
                                smsMsg.setPadding(Skin.getInstance().getDimension(0),
                                        Skin.getInstance().getDimension(9));
                            }
                            SelectableIconWidget listItem = (SelectableIconWidget) widget;
                            // At most 10 rows may be checked. Example: with 11 rows checked,
                            // 1014009 is raised, the sending row is unchecked, and the message is
                            // consumed with the menu unchanged.
                            if (checkCount > 10) {
                                handleViewEvent(1014009);
                                listItem.setChecked(false);
                                return true;
                            }
                            // Menu 0 of the right timer area is edited in place. Each removal loop
                            // breaks right after removing, so the count taken before it never runs
                            // past the shrunk menu.
                            Menu2 menu = linearLayout.getRightTimer().getMenu(0);
                            int menuItemCount = menu.items.size();
                            // With nothing checked, the entry loses its clickable look and its
                            // padding switches to dimension 7. 1014003 is removed, and 1001004,
                            // labelled with common string 5008, is added if not already present.
                            if (!shouldSmsMsgShow) {
                                smsMsg.setPeerClickable(false);
                                smsMsg.setPadding(Skin.getInstance().getDimension(0),
                                        Skin.getInstance().getDimension(7));
                                for (int j = 0; j < menuItemCount; j++) {
                                    if (menu.getItem(j).id == 1014003) {
                                        menu.removeItem(1014003);
                                        break;
                                    }
                                }
                                boolean doneMenu = false;
                                int menuItemCount4 = menu.items.size();
                                for (int j = 0; j < menuItemCount4; j++) {
                                    if (menu.getItem(j).id == 1001004) {
                                        doneMenu = true;
                                        break;
                                    }
                                }
                                if (!doneMenu) {
                                    menu.addItem(ResourceManager.getInstance()
                                            .getStringSource()
                                            .getString(5008,
                                                    "common"), 1001004);
                                }
                            } else {
                                // With any row checked, 1014003 labelled with string 50008 is
                                // inserted if missing, and 1001004 is removed.
                                boolean manualMenu = false;
                                int menuItemCount3 = menu.items.size();
                                for (int j = 0; j < menuItemCount3; j++) {
                                    if (menu.getItem(j).id == 1014003) {
                                        manualMenu = true;
                                        break;
                                    }
                                }
                                if (!manualMenu) {
                                    // Inserting at position 0 puts the manual entry command first
                                    // in the menu.
                                    menu.insertItem(ResourceManager.getInstance()
                                            .getStringSource()
                                            .getString(
                                                    50008,
                                                    "share"),
                                            1014003, 0);
                                }
                                int menuItemCount2 = menu.items.size();
                                for (int j = 0; j < menuItemCount2; j++) {
                                    if (menu.getItem(j).id == 1001004) {
                                        menu.removeItem(1001004);
                                        break;
                                    }
                                }
                            }
                        }
                        break;
                    }
                }
                break;
        }
        return super.onMessage(rawEvent);
    }
}
