/*
 * Builds the settings screens and turns user actions on them into stored settings. createPanel
 * makes the group list (5001), a group's detail page of rows (5003), a help page (5025) and two
 * web pages (5027, 5028), while showTransientView makes confirmation, command and checkbox popups.
 * onMessage acts on the current state: a tap on the group list stores SELECTED_GROUP_ID and
 * SELECTED_GROUP_TITLE in mvcContext, and the 5003 and 5025 builders read them, so a group has to
 * be chosen before those panels are built. Row widgets carry the id 500 plus their preference
 * type, and the handlers subtract 500 to find the preference in MiscDao settings again. Typed text
 * is gathered in the CACHE_SETTINGS_ID table, while list choices are written and saved at once,
 * each change raising ROUTE_SETTINGS_ID and sometimes further flags.
 */
package com.fenvovel.module.preference;

import com.fenvovel.app.AppContext;
import com.fenvovel.app.AppDispatcher;
import com.fenvovel.app.ServiceListener;
import com.fenvovel.app.android.tnn.TTSEngineProxy;
import com.fenvovel.comm.Url;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.MiscSettings;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.datatypes.browser.BrowserUrl;
import com.fenvovel.data.datatypes.preference.PreferenceValue;
import com.fenvovel.data.datatypes.preference.PreferenceIntList;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.browsersdk.BrowserSdkModel;
import com.fenvovel.module.mapdatamanager.RegionDataManager;
import com.fenvovel.module.upsell.UpsellStatus;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.res.converter.LocaleFormatter;
import com.fenvovel.threadpool.ThreadPool;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.LayoutListener;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Theme;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.widget.CheckWidget;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.CitizenInputWidget;
import com.fenvovel.ui.citizen.CitizenWebComponent;
import com.fenvovel.ui.citizen.SelectableIconWidget;
import com.fenvovel.ui.citizen.TimerPanel;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.ui.frogui.widget.VirtualListWidget;
import com.fenvovel.ui.frogui.widget.NumericInputWidget;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.TextWidget;
import com.fenvovel.util.BoxingCache;
import com.fenvovel.util.UrlEncoder;

import java.util.Hashtable;

/**
 * View of the preference pages.
 */
final class PreferencePage extends MenuScreen implements PreferenceConstants
{
    
    public PreferencePage(ScreenLayout controller)
    {
        // Only passes the controller on; panels are built later, when asked for, by createPanel
        // and showTransientView.
        super(controller);
    }
    
    /**
     * create preference list item row
     */
    private Widget createPreferenceRow(int preferenceTypeWidth, PreferenceValue preference)
    {
        // Types 24, 25, 27 and 120 get a titled row holding input fields, types 15 and 26 get no
        // row, and any other type becomes a selectable list, or no row when it has no ids. A null
        // result tells createPanel to skip the preference.
        Widget widgetToBeAdded = null;
        int preferenceType = preference.type;
        switch (preferenceType)
        {
            // Types 15 and 26 get no row; 26 is edited through the second field of the type-25
            // row, which has id 526.
            case 15:
                return null;
            case 24:
            {
                ToggleWidget item = createPreferenceItem(preferenceTypeWidth, preference);
                // The field id is 500 plus the type; onMessage finds the field again with
                // findWidget(type + 500) when the page's values are stored, so the offset must
                // stay the same in both places.
                CitizenInputWidget inputField = UiFactory.getInstance().createTopBar(
                        preference.getDefaultValue(), 80, 0, "", 500 + preferenceType,
                        IconResources.INPUT_FIELD_ICON.getImage());
                inputField.setFont(Skin.getInstance().getImage(1011));
                inputField.setTextColor(Skin.getInstance().getColor(8));
                inputField.setBounds(3, 5, 3, 4);
                inputField.setMaxLength(100);
                inputField.getTheme().put(-10000001, ((PreferenceLayout) this.model).inputStyle);
                // The provider receives preferenceTypeWidth, the widest title on the page as
                // measured in createPanel, rather than this row's own title width.
                inputField.getTheme().put(-10000000, new EventHandler2(BoxingCache.valueOf(0),
                        new PreferenceRightOffsetProvider(this, preferenceTypeWidth)));
                inputField.getTheme().put(10000, ((PreferenceLayout) this.model).inputStyle);
                // The text typed here is read back by id, not taken from the event, when onMessage
                // in state 5003 handles a TextWidget event.
                inputField.setActionListener(this);
                item.addChild(inputField);
                widgetToBeAdded = item;
            }
            break;
            case 25:
            {
                ToggleWidget item = createPreferenceItem(preferenceTypeWidth, preference);
                CitizenInputWidget inputField = UiFactory.getInstance().createTopBar(
                        preference.getDefaultValue(), 80, 0, "", 500 + preferenceType,
                        IconResources.INPUT_FIELD_ICON.getImage());
                // The second field starts with stored setting 26 and has id 526 (500 + 26), so
                // this one row edits two preferences, which is why type 26 gets no row of its own.
                CitizenInputWidget inputDecimal = UiFactory.getInstance().createTopBar(
                        MiscDao.getInstance().getSettings().getString(26), 80, 0, "", 526,
                        IconResources.INPUT_FIELD_ICON.getImage());
                inputField.setFont(Skin.getInstance().getImage(1011));
                inputField.setTextColor(Skin.getInstance().getColor(8));
                inputField.setBounds(3, 5, 3, 4);
                inputField.setMaxLength(100);
                inputField.getTheme().put(-10000001, ((PreferenceLayout) this.model).inputStyle);
                inputField.getTheme().put(10000, ((PreferenceLayout) this.model).inputStyle);
                inputField.getTheme().put(-10000000, new EventHandler2(BoxingCache.valueOf(0),
                        new PreferenceCenterOffsetThirdProvider(this, preferenceTypeWidth)));
                inputField.setActionListener(this);
                inputDecimal.setFont(Skin.getInstance().getImage(1011));
                inputDecimal.setTextColor(Skin.getInstance().getColor(8));
                inputDecimal.setBounds(3, 5, 3, 4);
                inputDecimal.setMaxLength(100);
                inputDecimal.getTheme().put(-10000001, ((PreferenceLayout) this.model).inputStyle);
                inputDecimal.getTheme().put(-10000000, new EventHandler2(BoxingCache.valueOf(0),
                        new PreferenceCenterOffsetAltThirdProvider(this, preferenceTypeWidth)));
                inputDecimal.getTheme().put(10000, ((PreferenceLayout) this.model).inputStyle);
                inputDecimal.setActionListener(this);
                // The empty widget is a divider; the addChild order below puts it between the two
                // fields.
                MinSizeWidget vLineBetweenPageInput = UiFactory.createEmptyWidget(0);
                vLineBetweenPageInput.getTheme().put(-10000000,
                        ((PreferenceLayout) this.model).inputDividerBackground);
                item.addChild(inputField);
                item.addChild(vLineBetweenPageInput);
                item.addChild(inputDecimal);
                widgetToBeAdded = item;
            }
            break;
            case 26:
                return null;
            case 27:
            {
                ToggleWidget item = createPreferenceItem(preferenceTypeWidth, preference);
                // This field gets no icon and no hint, its softkeys are emptied, and no action
                // listener is set on it; when the page is stored, onMessage passes over type 27,
                // so text typed here is not stored by that path.
                CitizenInputWidget inputOfPcm = UiFactory.getInstance().createTopBar(
                        preference.getDefaultValue(), 16, 4, "", 500 + preferenceType, null);
                inputOfPcm.setFont(Skin.getInstance().getImage(1011));
                inputOfPcm.setTextColor(Skin.getInstance().getColor(8));
                inputOfPcm.setBounds(5, 0, 5, 0);
                inputOfPcm.setMaxLength(100);
                inputOfPcm.getTheme().put(-10000001, ((PreferenceLayout) this.model).inputStyle);
                inputOfPcm.getTheme().put(-10000000, new EventHandler2(BoxingCache.valueOf(0),
                        new PreferenceRightOffsetAltProvider(this, preferenceTypeWidth)));
                inputOfPcm.getTheme().put(10000, ((PreferenceLayout) this.model).inputStyle);
                inputOfPcm.setSoftkeys(ImageResolver.EMPTY_SOFTKEY, ImageResolver.EMPTY_SOFTKEY);
                item.addChild(inputOfPcm);
                widgetToBeAdded = item;
            }
            break;
            case 120:
            {
                ToggleWidget item = createPreferenceItem(preferenceTypeWidth, preference);
                // Unlike the other inputs, this one shows hint text from string 80005 of the
                // preference set and uses skin color 7 instead of 8.
                String routePasswayStr = ResourceManager.getInstance().getStringSource().getString(80005,
                        "preference");
                CitizenInputWidget inputOfCpm = UiFactory.getInstance().createTopBar(
                        preference.getDefaultValue(), 80, 0, routePasswayStr, 500 + preferenceType,
                        IconResources.INPUT_FIELD_ICON.getImage());
                inputOfCpm.setFont(Skin.getInstance().getImage(1011));
                inputOfCpm.setTextColor(Skin.getInstance().getColor(7));
                inputOfCpm.setBounds(3, 5, 3, 4);
                inputOfCpm.setMaxLength(100);
                inputOfCpm.getTheme().put(-10000001, ((PreferenceLayout) this.model).inputStyle);
                inputOfCpm.getTheme().put(-10000000, new EventHandler2(BoxingCache.valueOf(0),
                        new PreferenceRightOffsetThirdProvider(this, preferenceTypeWidth)));
                inputOfCpm.getTheme().put(10000, ((PreferenceLayout) this.model).inputStyle);
                inputOfCpm.setActionListener(this);
                item.addChild(inputOfCpm);
                widgetToBeAdded = item;
            }
            break;
            default:
            {
                // onMessage maps a chosen list position to preference.ids, so without ids no list
                // row is built and null is returned.
                if (preference.ids == null)
                {
                    return null;
                }
                
                // Like the inputs, the list id is 500 plus the type; onMessage subtracts 500 from
                // it to look the preference up when the selection changes.
                PreferenceListWidget item = new PreferenceListWidget(preferenceType + 500, preference.key, 2);
                widgetToBeAdded = item;
                
                Theme theme = item.getTheme();
                item.setViewLayout(model);
                theme.put(-10000006, ImageResolver.LEFT_SOFTKEY);
                // Unlike the input rows, the list row is not wrapped in a DividerWidget; it takes
                // the model's widthWidget and rowStyle itself and is given the layout model.
                theme.put(-10000000, this.model.widthWidget);
                theme.put(-10000001, ((PreferenceLayout) this.model).rowStyle);
                
                item.setFont(Skin.getInstance().getImage(1006));
                item.setColors(Skin.getInstance().getColor(0), Skin.getInstance().getColor(8));
                item.setColors3(Skin.getInstance().getColor(0), Skin.getInstance().getColor(20));
                item.setTextStyle(Skin.getInstance().getImage(1007));
                item.getTheme().put(-10000007, ImageResolver.RIGHT_SOFTKEY);
                item.getTheme().put(-10000006, ImageResolver.LEFT_SOFTKEY);
                // For type 9 only the text before the first bar is shown, so "Deutsch|de_DE" shows
                // as Deutsch; onMessage later takes the part after the bar as the locale. An entry
                // without a bar is shown whole.
                if (preferenceType == 9)
                {
                    // language entries are stored as "label|locale"
                    String[] strings = new String[preference.values.length];
                    for (int i = 0; i < preference.values.length; i++)
                    {
                        int pos = preference.values[i].indexOf('|');
                        if (pos != -1)
                        {
                            strings[i] = preference.values[i].substring(0, pos);
                        }
                        else
                        {
                            strings[i] = preference.values[i];
                        }
                    }
                    item.setEntries(strings);
                }
                else
                {
                    item.setEntries(preference.values);
                }
                // The selected position is the index in ids whose value equals preference.count;
                // with no match index 0 stays. Example: ids {3, 5, 7} and count 5 select index 1,
                // while count 4 selects index 0.
                int defaultPos = 0;
                int defaultValue = preference.count;
                if (preference != null)
                {
                    int count = preference.ids.length;
                    int i;
                    int[] values = preference.ids;
                    for (i = 0; i < count; i++)
                    {
                        if (values[i] == defaultValue)
                        {
                            break;
                        }
                    }
                    if (i < count)
                    {
                        defaultPos = i;
                    }
                }
                item.setSelectedIndex(defaultPos);
            }
            break;
        }
        
        // Every row built above ends here with a one-entry menu carrying command -1, this page as
        // action listener and the left and right softkey images; the cases that return null never
        // reach this.
        Menu2 actionsOfPage = new Menu2();
        actionsOfPage.addItem("", -1);
        widgetToBeAdded.setMenu(actionsOfPage, 1);
        widgetToBeAdded.setActionListener(this);
        
        Theme theme = widgetToBeAdded.getTheme();
        theme.put(-10000007, ImageResolver.RIGHT_SOFTKEY);
        theme.put(-10000006, ImageResolver.LEFT_SOFTKEY);
        
        return widgetToBeAdded;
    }
    
    /**
     * Shows the given address as the sub title of the item.
     */
    static void bindAddress(PreferencePage page, PreferenceItemWidget item, ParsedAddress address)
    {
        // The value line is chosen in order: the label, with ",region" added when both exist; else
        // the street name; else the full formatted address; else empty. Example: label Home and
        // region CA give "Home,CA"; no label but street Main St give "Main St", and the region is
        // dropped.
        item.valueFont = Skin.getInstance().getImage(1007);
        StringBuffer buffer = new StringBuffer();
        if (address != null)
        {
            LocaleFormatter converter = ResourceManager.getInstance().getConverter();
            item.setBounds(6, 10, 0, 0);
            buffer.append(address.getLabel() == null ? "" : address.getLabel());
            String region = converter.formatRegion(address);
            if (buffer.length() > 0 && region != null && region.trim().length() > 0)
            {
                buffer.append(",");
                buffer.append(region.trim());
            }
            String street = address.getStreetName();
            if (buffer.length() == 0 && street != null && street.trim().length() != 0)
            {
                buffer.append(street);
            }
            if (buffer.length() == 0)
            {
                String fullAddress = ResourceManager.getInstance().getConverter().formatAddress(address, false);
                if (fullAddress != null && fullAddress.trim().length() != 0)
                {
                    buffer.append(fullAddress);
                }
            }
        }
        else
        {
            // With no address the value is empty and the item's second bound is 30 instead of 10.
            item.setBounds(6, 30, 0, 0);
        }
        item.setValue(buffer.toString());
    }
    
    /**
     * Rows come from displayGroups, while onMessage in state 5001 checks tapped ids against
     * allGroups, so a shown group missing from allGroups stores no selection when tapped.
     * handleEvent calls this again to rebuild the list.
     */
    private void populateList(VirtualListWidget list)
    {
        PreferenceIntList[] pLists = MiscDao.getInstance().getSettings().displayGroups;
        int count = pLists.length;
        list.setAdapter(new PreferenceRowFactory(this, count, pLists));
    }
    
    /**
     * Called with the typed text, the preference's stored default as suffix and the preference
     * type; a null suffix always counts as a change.
     */
    private void storePreferenceValue(String inputText, String suffix, int preferenceType)
    {
        // trim newline user input
        String text = inputText;
        text = text.trim();
        
        /* verify the param if it has changed */
        if (suffix == null || !suffix.equals(text))
        {
            /*
             * indicate configuration changes caused by preference values change
             */
            mvcContext.putBoolean(ROUTE_SETTINGS_ID, true);
            mvcContext.putBoolean(VOICE_SETTINGS_ID, true);
        }
        
        // The trimmed text is put under the type even when unchanged, replacing any earlier entry
        // for that type; the table must already be in mvcContext, and handleEvent empties it when
        // the group list is shown again.
        Hashtable tables = (Hashtable) mvcContext.getValue(CACHE_SETTINGS_ID);
        tables.put(BoxingCache.valueOf(preferenceType), text);
    }
    
    private CommandSet createWebPage(int stateId, String urlStr)
    {
        // The GetAboutPage service URL gets its path replaced by urlStr; parameters are then
        // appended with '&', which fits because both paths passed in by createPanel already carry
        // a "?jsp=" query.
        Url urlConfigContainer = AppContext.getInstance().getConfig().getServiceLocator()
                .getUrl("GetAboutPage");
        urlConfigContainer.path = urlStr;
        BrowserUrl urlOfHelp = new BrowserUrl(urlConfigContainer);
        
        TimerPanel sPanel = UiFactory.getInstance().createMenuView(stateId);
        Container topWidget = sPanel.getLeftTimer();
        topWidget.setBgColor(Skin.getInstance().getColor(8));
        topWidget.getTheme().put(-10000001, ((PreferenceLayout) this.model).titleStyle);
        
        // The title comes from WEB_PAGE_TITLE, which onMessage sets from a help row's key in state
        // 5025; with none set the title is empty.
        String titleStr = mvcContext.getString(WEB_PAGE_TITLE);
        AlignedLabel title = UiFactory.createLabel(0, titleStr == null ? "" : titleStr);
        title.setColors(Skin.getInstance().getColor(0), Skin.getInstance().getColor(0));
        title.getTheme().put(-10000001, ((PreferenceLayout) this.model).titleStyle);
        title.setFont(Skin.getInstance().getImage(1000));
        title.setAlignment(3);
        topWidget.addChild(title);
        
        // This later call sets the background that remains, replacing color 8 set above.
        sPanel.getLeftTimer().setBgColor(Skin.getInstance().getColor(0));
        
        Container centerWidget = sPanel.getTotalTimer();
        
        String ssoToken = MiscDao.getInstance().getSession().profile.credentials.ssoToken;
        CitizenWebComponent preference_plist = UiFactory.getInstance().createPreferredForm(0);
        // From here urlStr holds the full address built from the service URL, no longer the path
        // that was passed in.
        urlStr = urlOfHelp.getUrl();
        String encodedToken;
        try
        {
            encodedToken = UrlEncoder.encode(ssoToken, "UTF-8");
        }
        catch (Exception ex)
        {
            // If encoding the session token throws, the raw token is sent instead.
            encodedToken = MiscDao.getInstance().getSession().profile.credentials.ssoToken;
        }
        urlStr += "&ssoToken=" + encodedToken;
        urlStr += "&clientInfo=" + BrowserSdkModel.getEncodedTnInfo();
        // Width is the shorter screen side and height the longer, so the values do not depend on
        // orientation: an 800 by 480 screen sends width=480 and height=800.
        urlStr += "&width=" + Math.min(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight());
        urlStr += "&height=" + Math.max(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight());
        urlStr += "&versionNo=" + ModuleConfig.versionNo;
        
        preference_plist.loadUrl(urlStr);
        
        preference_plist.getTheme().put(-10000000, model.widthWidget);
        preference_plist.getTheme().put(-10000001, model.paddingWidget);
        
        centerWidget.addChild(preference_plist);
        
        return sPanel;
    }
    
    /**
     * Starts a row with a DividerWidget holding the "key:" title. The first parameter receives
     * preferenceTypeWidth from createPreferenceRow and is handed on to the title's
     * PreferenceConstantProvider.
     */
    private ToggleWidget createPreferenceItem(int preferenceType, PreferenceValue preference)
    {
        ToggleWidget item = new DividerWidget(0, false, 6);
        
        Theme theme = item.getTheme();
        theme.put(-10000000, this.model.widthWidget);
        theme.put(-10000001, ((PreferenceLayout) this.model).rowStyle);
        
        String titleStr = preference.key + ":";
        AlignedLabel title = UiFactory.createLabel(0, titleStr);
        title.setColors(Skin.getInstance().getColor(8), Skin.getInstance().getColor(8));
        title.getTheme().put(-10000001, ((PreferenceLayout) this.model).titleStyle);
        title.setFont(Skin.getInstance().getImage(1005));
        title.setAlignment(6);
        title.getTheme().put(-10000000, new EventHandler2(BoxingCache.valueOf(0),
                new PreferenceConstantProvider(this, preferenceType)));
        
        item.addChild(title);
        return item;
    }
    
    private CommandSet createHelpPage(int stateId)
    {
        // Lists the preferences of the group in SELECTED_GROUP_ID as plain items, so that id and
        // its title must be stored before this panel is built. Each item's id is 500 plus its
        // type, which onMessage in state 5025 uses to put the preference key into WEB_PAGE_TITLE.
        TimerPanel sPanel = UiFactory.getInstance().createMenuView(stateId);
        Container topWidget = sPanel.getLeftTimer();
        topWidget.setBgColor(Skin.getInstance().getColor(8));
        topWidget.getTheme().put(-10000001, ((PreferenceLayout) this.model).titleStyle);
        
        String titleStr = mvcContext.getString(SELECTED_GROUP_TITLE);
        AlignedLabel title = UiFactory.createLabel(0, titleStr == null ? "" : titleStr);
        title.setColors(Skin.getInstance().getColor(0), Skin.getInstance().getColor(0));
        title.getTheme().put(-10000001, ((PreferenceLayout) this.model).titleStyle);
        title.setFont(Skin.getInstance().getImage(1000));
        title.setAlignment(3);
        topWidget.addChild(title);
        
        sPanel.getLeftTimer().setBgColor(Skin.getInstance().getColor(0));
        
        Container centerWidget = sPanel.getTotalTimer();
        
        CheckWidget cbw = UiFactory.createSwitch(0, true);
        cbw.getTheme().put(-10000001, ((PreferenceLayout) this.model).scrollStyle);
        cbw.getTheme().put(-10000000, ((PreferenceLayout) this.model).defaultBackground);
        
        centerWidget.addChild(cbw);
        
        // Items are added to this inner widget, not straight to the scroll container.
        ToggleWidget badge = UiFactory.createWidgetSimple(1, true);
        cbw.addChild(badge);
        
        int type = mvcContext.getInt(SELECTED_GROUP_ID);
        int[] groupsOfPopup = MiscDao.getInstance().getSettings().getPreferenceIds(type);
        
        // A group with no id array gives a page with no items, and ids with no stored preference
        // are skipped in the loop.
        int count = groupsOfPopup != null ? groupsOfPopup.length : 0;
        
        for (int i = 0; i < count; i++)
        {
            PreferenceValue preference = MiscDao.getInstance().getSettings()
                    .getPreference(groupsOfPopup[i]);
            if (preference != null)
            {
                PreferenceItemWidget item = new PreferenceItemWidget(preference.type + 500, preference.key);
                item.setFont(Skin.getInstance().getImage(1005));
                item.setColors(Skin.getInstance().getColor(0), Skin.getInstance().getColor(8));
                
                item.getTheme().put(-10000000, ((PreferenceLayout) this.model).defaultBackground);
                item.getTheme().put(-10000006, ImageResolver.LEFT_SOFTKEY);
                item.getTheme().put(-10000007, ImageResolver.RIGHT_SOFTKEY);
                item.getTheme().put(-10000006, ImageResolver.LEFT_SOFTKEY);
                item.getTheme().put(-10000001, ((PreferenceLayout) this.model).topWidget2);
                Menu2 actionsOfPage = new Menu2();
                int resId;
                // Types 114, 115 and 116 give their item the commands 1006017, 1006018 and
                // 1006019; any other type gets -1.
                switch (preference.type)
                {
                    case 114:
                        resId = 1006017;
                        break;
                    case 115:
                        resId = 1006018;
                        break;
                    case 116:
                        resId = 1006019;
                        break;
                    default:
                        resId = -1;
                        break;
                }
                actionsOfPage.addItem("", resId);
                item.setMenu(actionsOfPage, 1);
                item.setActionListener(this);
                badge.addChild(item);
            }
        }
        
        return sPanel;
    }
    
    /**
     * Handles only id 5003 and returns -1 otherwise. A type-2 event at point (2, 31) resets one
     * input field chosen by the source id; a type-3 event whose pointer action is 1 turns a touch
     * on row 500 or 611 into a command id returned to the caller.
     */
    @Override
    final protected int onCommand(int id, CoreMessage event)
    {
        int result = -1;
        switch (id)
        {
            case 5003:
            {
                if (event.type == 2 && event.point.x == 2 && event.point.y == 31)
                {
                    if (event.source == null)
                    {
                        // invalid
                    }
                    else if (event.source.getType() == 527 && event.source.getType() < 650)
                    {
                        CitizenInputWidget carOfRouteWay = (CitizenInputWidget) event.source.getRoot()
                                .findChildById(25);
                        if (carOfRouteWay != null)
                        {
                            carOfRouteWay.reset();
                        }
                    }
                    else if (event.source.getType() == 525 && event.source.getType() < 650)
                    {
                        CitizenInputWidget carOfCar = (CitizenInputWidget) event.source.getRoot()
                                .findChildById(26);
                        if (carOfCar != null)
                        {
                            carOfCar.reset();
                        }
                    }
                    else if (event.source.getType() == 526 && event.source.getType() < 650)
                    {
                        CitizenInputWidget carOfProfile = (CitizenInputWidget) event.source.getRoot()
                                .findChildById(24);
                        if (carOfProfile != null)
                        {
                            carOfProfile.reset();
                        }
                    }
                    else if (event.source.getType() == 524 && event.source.getType() < 650)
                    {
                        CitizenInputWidget carOfPhoneNumber = (CitizenInputWidget) event.source.getRoot()
                                .findChildById(120);
                        if (carOfPhoneNumber != null)
                        {
                            carOfPhoneNumber.reset();
                        }
                    }
                }
                else if (event.type == 3 && event.pointerEvent.action == 1)
                {
                    // Row 500 is preference 0 (0 + 500). Before command 1006005 is returned, the
                    // counts of preferences 0 and 15 are copied to DISPLAY_SETTINGS_ID and
                    // UNITS_SETTINGS_ID, or -1 for one that is missing.
                    if (event.source.getType() == 500 && event.source.getType() < 650)
                    {
                        MiscSettings settingDao = MiscDao.getInstance().getSettings();
                        PreferenceValue tollsOfPreference = settingDao.getPreference(0);
                        PreferenceValue spmOfPreference = settingDao.getPreference(15);
                        
                        int tollValue = tollsOfPreference != null ? tollsOfPreference.count : -1;
                        int spmValue = spmOfPreference != null ? spmOfPreference.count : -1;
                        
                        mvcContext.putInt(DISPLAY_SETTINGS_ID, tollValue);
                        mvcContext.putInt(UNITS_SETTINGS_ID, spmValue);
                        
                        result = 1006005;
                    }
                    else if (event.source.getType() == 611 && event.source.getType() < 650)
                    {
                        // Row 611 (111 + 500) returns command 1006015; handleEvent refreshes that
                        // row's text when page 5003 is shown again.
                        result = 1006015;
                    }
                }
                break;
            }
            default:
                break;
        }
        
        return result;
    }
    
    @Override
    protected final ContainerWidget showTransientView(int state)
    {
        // Returns the popup for a transient state, or null for any other state. The four states of
        // the first group share one dialog that differs only in its title string.
        ContainerWidget header = null;
        
        switch (state)
        {
            case -2147478634:
            case -2147478633:
            case -2147478630:
            case -2147478629:
            {
                header = UiFactory.createPanel(state);
                
                ToggleWidget topWidget = UiFactory.createWidgetSimple(0, true);
                topWidget.getTheme().put(-10000000, ((PreferenceLayout) this.model).popupBackground);
                
                ToggleWidget topWidgetBar = UiFactory.createWidget(0, true, 3);
                int screenWidth = Math.max(ModuleConfig.getScreenHeight(), ModuleConfig.getScreenWidth());
                // Padding scales from a 480-pixel base by the longer screen side: with 800, the
                // first three bounds are 20 * 800 / 480 = 33 after integer division and the last
                // is 10 * 800 / 480 = 16.
                int leftPadding = (screenWidth * 20) / 480;
                topWidgetBar.setBounds(leftPadding, leftPadding, leftPadding, screenWidth * 10 / 480);
                
                topWidgetBar.getTheme().put(-10000006, ImageResolver.CENTER_SOFTKEY);
                topWidgetBar.getTheme().put(-10000007, ImageResolver.CENTER_SOFTKEY);
                
                MinSizeWidget badge1 = UiFactory.createEmptyWidget(0);
                badge1.getTheme().put(-10000001, ((PreferenceLayout) this.model).popupTitleSpacerStyle);
                topWidgetBar.addChild(badge1);
                
                String name = null;
                switch (state)
                {
                    case -2147478634:
                        name = ResourceManager.getInstance().getStringSource().getString(80011, "preference");
                        break;
                    case -2147478633:
                        name = ResourceManager.getInstance().getStringSource().getString(80013, "preference");
                        break;
                    case -2147478630:
                        name = ResourceManager.getInstance().getStringSource().getString(80014, "preference");
                        break;
                    case -2147478629:
                        name = ResourceManager.getInstance().getStringSource().getString(80012, "preference");
                        break;
                    default:
                        break;
                }
                
                AlignedLabel topWidgetTitleOfname = UiFactory.createLabel(0, name);
                topWidgetTitleOfname.getTheme().put(-10000000, ((PreferenceLayout) this.model).popupTitleBackground);
                topWidgetTitleOfname.getTheme().put(-10000001, ((PreferenceLayout) this.model).popupTitleStyle);
                topWidgetTitleOfname.setAlignment((byte) 1);
                topWidgetTitleOfname.setFont(Skin.getInstance().getImage(1003));
                topWidgetBar.addChild(topWidgetTitleOfname);
                
                MinSizeWidget badge2 = UiFactory.createEmptyWidget(0);
                badge2.getTheme().put(-10000001, ((PreferenceLayout) this.model).popupTitleSpacerStyle);
                topWidgetBar.addChild(badge2);
                
                ToggleWidget middleWidget = UiFactory.createWidget(0, false, 3);
                middleWidget.getTheme().put(-10000007, ImageResolver.BUTTON_BAR_SOFTKEY);
                middleWidget.getTheme().put(-10000006, ImageResolver.BUTTON_BAR_SOFTKEY);
                middleWidget.getTheme().put(-10000001, ((PreferenceLayout) this.model).popupButtonBarStyle);
                middleWidget.setBounds(0, 8, 0, 18);
                
                TextWidget tpc = UiFactory.getInstance().createTextEntry(0,
                        ResourceManager.getInstance().getStringSource().getString(10043, "ac"));
                tpc.getTheme().put(-10000000, ((PreferenceLayout) this.model).popupButtonBackground);
                tpc.getTheme().put(-10000001, ((PreferenceLayout) this.model).popupButtonStyle);
                Menu2 actionsOfPage = UiFactory.newCommandList();
                // The two buttons show strings 10043 and 10044 of the "ac" set and carry commands
                // 1006009 and 1006010, each in a menu of its own.
                actionsOfPage.addItem("", 1006009);
                tpc.setMenu(actionsOfPage, 1);
                tpc.setActionListener(this);
                
                MinSizeWidget badge3 = UiFactory.createEmptyWidget(0);
                badge3.getTheme().put(-10000000, ((PreferenceLayout) this.model).popupButtonDividerBackground);
                
                TextWidget tpc2 = UiFactory.getInstance().createTextEntry(0,
                        ResourceManager.getInstance().getStringSource().getString(10044, "ac"));
                tpc2.getTheme().put(-10000000, ((PreferenceLayout) this.model).popupButtonBackground);
                tpc2.getTheme().put(-10000001, ((PreferenceLayout) this.model).popupButtonStyle);
                Menu2 actionsOfPage2 = UiFactory.newCommandList();
                actionsOfPage2.addItem("", 1006010);
                tpc2.setMenu(actionsOfPage2, 1);
                tpc2.setActionListener(this);
                
                middleWidget.addChild(tpc);
                middleWidget.addChild(badge3);
                middleWidget.addChild(tpc2);
                
                topWidget.addChild(topWidgetBar);
                topWidget.addChild(middleWidget);
                
                header.setChild(topWidget);
                header.setLayoutListener((LayoutListener) this);
            }
            break;
            
            case -2147478628:
            {
                // A one-entry command menu whose item shows common string 5001 and sends 1001002,
                // titled with preference string 80017.
                Menu2 action = UiFactory.newCommandList();
                action.addItem(ResourceManager.getInstance().getStringSource().getString(5001, "common"), 1001002);
                String titleStr = ResourceManager.getInstance().getStringSource().getString(80017, "preference");
                header = UiFactory.getInstance().createCommandMenu(state, titleStr, action);
            }
            break;
            
            case -2147478625:
            {
                // Preference 111 drives this popup; when it is missing or has no values nothing is
                // built and null is returned.
                PreferenceValue preference = MiscDao.getInstance().getSettings().getPreference(111);
                if (preference != null)
                {
                    int checkedPos = preference.count;
                    String[] arrayOfString = preference.values;
                    
                    // bit flags of the entries in the stored value
                    byte[] filters = new byte[]
                    {
                            1, 2, 4, 8, 16
                    };
                    
                    if (arrayOfString != null)
                    {
                        boolean[] defaultChecks = new boolean[arrayOfString.length];
                        
                        for (int i = 0; i < defaultChecks.length; i++)
                        {
                            if (i < filters.length)
                            {
                                // Entry i is pre-checked when bit filters[i] is set in count.
                                // Example: count 5 (binary 101) checks entries 0 and 2. Only the
                                // first five entries can be pre-checked; later ones stay
                                // unchecked.
                                defaultChecks[i] = (filters[i] & checkedPos) == filters[i];
                            }
                        }
                        
                        String headerTitle = preference.key;
                        Image selectedImage = IconResources.CHECKBOX_ON.getImage();
                        Image unselectedImage = IconResources.CHECKBOX_OFF.getImage();
                        header = new ContainerWidget(0);
                        
                        // The popup body holds a top part, with the title and the checkable items,
                        // and a bottom bar with save and cancel.
                        ToggleWidget panel_body = UiFactory.createWidget(0, true, 1);
                        panel_body.getTheme().put(-10000000, ((PreferenceLayout) this.model).profileBackground);
                        
                        header.setChild(panel_body);
                        header.setLayoutListener((LayoutListener) this);
                        
                        ToggleWidget top = UiFactory.createWidget(0, true, 3);
                        top.getTheme().put(-10000007, ImageResolver.CENTER_SOFTKEY);
                        top.getTheme().put(-10000006, ImageResolver.CENTER_SOFTKEY);
                        
                        ToggleWidget topBra = UiFactory.createWidget(0, true, 3);
                        topBra.getTheme().put(-10000001, ((PreferenceLayout) this.model).profileTitleStyle);
                        
                        AlignedLabel topTitle = UiFactory.createLabel(0, headerTitle);
                        topTitle.setColors(Skin.getInstance().getColor(9), Skin.getInstance().getColor(9));
                        topTitle.setFont(Skin.getInstance().getImage(1024));
                        topTitle.setAlignment(3);
                        
                        MinSizeWidget topBadge = UiFactory.createEmptyWidget(0);
                        topBadge.getTheme().put(-10000001, new EventHandler2(BoxingCache.valueOf(0),
                                new PreferenceSizeProvider(this)));
                        topBra.addChild(topBadge);
                        topBra.addChild(topTitle);
                        top.addChild(topBra);
                        
                        ToggleWidget middle = UiFactory.createWidget(0, true, 3);
                        if (defaultChecks == null)
                        {
                            defaultChecks = new boolean[arrayOfString.length];
                        }
                        
                        int commonPadding = Skin.getInstance().getColor(6);
                        CheckWidget scrollOfCrb = UiFactory.createSwitch(0, true);
                        SelectableIconWidget[] entryItemsOfCrb = new SelectableIconWidget[arrayOfString.length];
                        // Each item's side bounds come from the model's profileCheckSpacing value.
                        int paddingBetweenCrb = ((PreferenceLayout) this.model).profileCheckSpacing.getValue();
                        for (int i = 0; i < arrayOfString.length && i < defaultChecks.length; i++)
                        {
                            // One checkable item per value, each with this page as action listener
                            // and kept in entryItemsOfCrb for the save listener.
                            SelectableIconWidget itemOfCrb = UiFactory.createLabel(0, arrayOfString[i],
                                    selectedImage, unselectedImage);
                            itemOfCrb.getTheme().put(-10000000, ((PreferenceLayout) this.model).profileCheckBackground);
                            itemOfCrb.getTheme().put(-10000001, ((PreferenceLayout) this.model).profileCheckStyle);
                            
                            // Images depend on position: the first item gets the start image, the
                            // last gets the end image and loses its right image, and the rest get
                            // middle images. With a single value the first branch wins, so that
                            // item gets start images.
                            if (i == 0)
                            {
                                itemOfCrb.getTheme().put(-10000006, ImageResolver.LEFT_START_SOFTKEY);
                                itemOfCrb.getTheme().put(-10000007, ImageResolver.RIGHT_MIDDLE_SOFTKEY);
                            }
                            else if (i == arrayOfString.length - 1 || i == defaultChecks.length - 1)
                            {
                                itemOfCrb.getTheme().put(-10000006, ImageResolver.LEFT_END_SOFTKEY);
                                itemOfCrb.getTheme().remove(-10000007);
                            }
                            else
                            {
                                itemOfCrb.getTheme().put(-10000006, ImageResolver.LEFT_MIDDLE_SOFTKEY);
                                itemOfCrb.getTheme().put(-10000007, ImageResolver.RIGHT_MIDDLE_SOFTKEY);
                            }
                            
                            itemOfCrb.setOrientation(8);
                            itemOfCrb.setFont(Skin.getInstance().getImage(1027));
                            itemOfCrb.setColors(commonPadding, commonPadding);
                            itemOfCrb.setDisabledIcon(IconResources.CHECKBOX_BADGE.getImage());
                            if (defaultChecks != null && i < defaultChecks.length)
                            {
                                if (defaultChecks[i])
                                {
                                    itemOfCrb.setChecked(true);
                                }
                            }
                            
                            itemOfCrb.setBounds(paddingBetweenCrb, 0, paddingBetweenCrb, 0);
                            
                            entryItemsOfCrb[i] = itemOfCrb;
                            itemOfCrb.setInteractive(true);
                            itemOfCrb.setActionListener(this);
                        }
                        
                        // The checkable group takes the popup's state number as its id.
                        ToggleWidget crb = UiFactory.createCheckableGroup(-2147478625, entryItemsOfCrb);
                        crb.getTheme().put(-10000006, ImageResolver.SHARED_SOFTKEY);
                        crb.getTheme().put(-10000007, ImageResolver.SHARED_SOFTKEY);
                        crb.setBounds(1, 0, 1, 0);
                        crb.getTheme().put(-10000000, ((PreferenceLayout) this.model).profileCheckBackground);
                        
                        scrollOfCrb.addChild(crb);
                        middle.addChild(scrollOfCrb);
                        middle.getTheme().put(-10000000, ((PreferenceLayout) this.model).profileCheckBackground);
                        top.addChild(middle);
                        top.getTheme().put(-10000000, ((PreferenceLayout) this.model).profileBackground);
                        top.getTheme().put(-10000001, new EventHandler2(BoxingCache.valueOf(0),
                                new PreferenceSpaceProvider(this, arrayOfString)));
                        
                        ToggleWidget bottom = UiFactory.createWidget(0, false, 3);
                        Theme bottomTheme = bottom.getTheme();
                        bottomTheme.put(-10000000, ((PreferenceLayout) this.model).profileBackground);
                        bottomTheme.put(-10000001, ((PreferenceLayout) this.model).profileBottomStyle);
                        bottomTheme.put(-10000007, ImageResolver.BOTTOM_SOFTKEY);
                        bottomTheme.put(-10000006, ImageResolver.BOTTOM_SOFTKEY);
                        
                        ToggleWidget bottomBra = UiFactory.createWidget(0, false, 1);
                        bottomBra.getTheme().put(-10000000, ((PreferenceLayout) this.model).profileBackground);
                        
                        FontMetrics selectFont = Skin.getInstance().getImage(1002);
                        int bottom_t_color = Skin.getInstance().getColor(9);
                        int bottom_n_color = Skin.getInstance().getColor(0);
                        
                        TextWidget saveWidget = UiFactory.getInstance().createTextEntry(0,
                                ResourceManager.getInstance().getStringSource().getString(5001, "common"));
                        saveWidget.getTheme().put(-10000000, ((PreferenceLayout) this.model).profileButtonBackground);
                        saveWidget.getTheme().put(-10000001, ((PreferenceLayout) this.model).profileButtonStyle);
                        Menu2 actionsOfPage2 = UiFactory.newCommandList();
                        actionsOfPage2.addItem("", 1001002);
                        saveWidget.setMenu(actionsOfPage2, 1);
                        
                        // Save gets a PreferenceSaveListener holding the items and the popup,
                        // while cancel reports to this page; both menus carry command 1001002.
                        saveWidget.setActionListener(new PreferenceSaveListener(this, entryItemsOfCrb, header));
                        saveWidget.setFont(selectFont);
                        saveWidget.setColors(bottom_n_color, bottom_t_color);
                        
                        TextWidget cancelWidget = UiFactory.getInstance().createTextEntry(0,
                                ResourceManager.getInstance().getStringSource().getString(5003, "common"));
                        cancelWidget.getTheme().put(-10000000, ((PreferenceLayout) this.model).profileButtonBackground);
                        cancelWidget.getTheme().put(-10000001, ((PreferenceLayout) this.model).profileButtonStyle);
                        Menu2 actionsOfPage3 = UiFactory.newCommandList();
                        actionsOfPage3.addItem("", 1001002);
                        cancelWidget.setMenu(actionsOfPage3, 1);
                        
                        cancelWidget.setActionListener(this);
                        cancelWidget.setFont(selectFont);
                        cancelWidget.setColors(bottom_n_color, bottom_t_color);
                        
                        MinSizeWidget cancelBadge = UiFactory.createEmptyWidget(0);
                        cancelBadge.getTheme().put(-10000000,
                                ((PreferenceLayout) this.model).profileButtonDividerBackground);
                        
                        bottomBra.addChild(saveWidget);
                        bottomBra.addChild(cancelBadge);
                        bottomBra.addChild(cancelWidget);
                        
                        // Vertical padding is a fifth of what remains of profileBottomStyle after
                        // the save button's width; setBounds gets twice that as its second value
                        // and three times as its fourth. Example: 200 and width 100 give 20, so 40
                        // and 60.
                        int commonPadding_b = (((PreferenceLayout) this.model).profileBottomStyle.getValue()
                                - saveWidget.getPreferredWidth()) / 5;
                        bottom.setBounds(0, commonPadding_b << 1, 0, commonPadding_b * 3);
                        bottom.addChild(bottomBra);
                        
                        panel_body.addChild(top);
                        panel_body.addChild(bottom);
                    }
                }
            }
            break;
            
            default:
                break;
        }
        
        return header;
    }
    
    /**
     * On each layout that passes the checks below, rebuilds the entry bar inside the descendant
     * with id 900: a spacer, a bar with buttons for commands 1006013 and 1006014, then another
     * spacer.
     */
    @Override
    public final void onLayout(Widget widget, int dx, int dy, int width, int length)
    {
        // Runs only in state -2147478626 with SHOULD_EXCHANGE_TOLL_CAR_VALUE set, and only for
        // containers holding a component with id 900.
        if (mvcContext.currentState == -2147478626 && mvcContext.getBooleanValue(SHOULD_EXCHANGE_TOLL_CAR_VALUE)
                && widget instanceof Container)
        {
            Container rowPara = (Container) widget;
            rowPara = (Container) rowPara.findDescendantById(rowPara, 900);
            if (rowPara != null)
            {
                if (rowPara.getChildCount() > 0)
                {
                    // Old children are removed first, so repeated layouts replace the bar instead
                    // of stacking more copies.
                    rowPara.removeAllChildren();
                }
                MinSizeWidget bar = UiFactory.createEmptyWidget(0);
                bar.getTheme().put(-10000001, ((PreferenceLayout) this.model).entrySpacerStyle);
                rowPara.addChild(bar);
                ToggleWidget bTier = UiFactory.createWidgetSimple(0, false);
                
                String menuType = ResourceManager.getInstance().getStringSource().getString(95002, "entry");
                
                // Only the first button gets id 901; the second is created with id 0.
                TextWidget softkeyOfRlEntry = UiFactory.getInstance().createTextEntry(901, menuType);
                softkeyOfRlEntry.setFont(Skin.getInstance().getImage(1002));
                softkeyOfRlEntry.getTheme().put(-10000000, ((PreferenceLayout) this.model).entryFirstButtonBackground);
                
                Menu2 emptyAction = UiFactory.newCommandList();
                emptyAction.addItem("", 1006013);
                softkeyOfRlEntry.setMenu(emptyAction, 1);
                
                bTier.addChild(softkeyOfRlEntry);
                
                MinSizeWidget dotOfRlEntry = UiFactory.createEmptyWidget(0);
                dotOfRlEntry.getTheme().put(-10000000, ((PreferenceLayout) this.model).entryDividerBackground);
                
                bTier.addChild(dotOfRlEntry);
                
                menuType = ResourceManager.getInstance().getStringSource().getString(95003, "entry");
                
                softkeyOfRlEntry = UiFactory.getInstance().createTextEntry(0, menuType);
                softkeyOfRlEntry.setFont(Skin.getInstance().getImage(1002));
                softkeyOfRlEntry.getTheme().put(-10000000, ((PreferenceLayout) this.model).entrySecondButtonBackground);
                
                emptyAction = UiFactory.newCommandList();
                emptyAction.addItem("", 1006014);
                softkeyOfRlEntry.setMenu(emptyAction, 1);
                
                bTier.addChild(softkeyOfRlEntry);
                
                bTier.getTheme().put(-10000000, ((PreferenceLayout) this.model).entryBarBackground);
                
                rowPara.addChild(bTier);
                
                bar = UiFactory.createEmptyWidget(0);
                bar.getTheme().put(-10000001, ((PreferenceLayout) this.model).entrySpacerStyle);
                rowPara.addChild(bar);
            }
        }
    }
    
    @Override
    final protected boolean handleEvent(int controlID, CommandSet panel)
    {
        // For 5001 the text-entry cache is emptied and the group list rebuilt, returning true;
        // 5003 refreshes rows 611 and 500, may show a notice, then falls through to return false
        // like any other id.
        boolean result;
        switch (controlID)
        {
            case 5001:
                ((Hashtable) mvcContext.getValue(CACHE_SETTINGS_ID)).clear();
                // The list is found as child 0 of the view with id 5001, so that panel must
                // already exist.
                populateList((VirtualListWidget) findViewById(5001).findWidget(0));
                result = true;
                break;
            case 5003:
            {
                Widget allOfLimit = panel.findWidget(611);
                if (allOfLimit != null && allOfLimit instanceof PreferenceItemWidget)
                {
                    // Row 611 shows "about" string 6118 when preference 111's count is 0 and 6117
                    // for any other count.
                    int currentValue = MiscDao.getInstance().getSettings().getPreference(111).count;
                    PreferenceItemWidget value = (PreferenceItemWidget) allOfLimit;
                    value.setValue(currentValue == 0
                            ? ResourceManager.getInstance().getStringSource().getString(6118, "about")
                            : ResourceManager.getInstance().getStringSource().getString(6117, "about"));
                    value.repaint();
                }
                // Row 500 likewise shows the route type chosen in the route options (1006005), so a
                // later touch on it does not store its old entry again.
                Widget routeType = panel.findWidget(500);
                PreferenceValue route = MiscDao.getInstance().getSettings().getPreference(0);
                // The loop does not stop at a match, so if several ids equal count the last index
                // is selected; no match leaves the list as it is.
                for (int i = 0; routeType instanceof PreferenceListWidget && i < route.ids.length; i++)
                {
                    if (route.ids[i] == route.count)
                    {
                        ((PreferenceListWidget) routeType).setSelectedIndex(i);
                    }
                }
                
                // BACK_ID is set by onMessage when preference 117 changes; the notice shows for
                // 2000 ms when removeBoolean returns true.
                if (mvcContext.removeBoolean(BACK_ID))
                {
                    String message = ResourceManager.getInstance().getString(5176, "common");
                    showMessageOnTimed(panel.getTitleBar(), 0, message, 2000);
                }
            }
            // falls through
            default:
                result = false;
                break;
        }
        return result;
    }
    
    @Override
    final protected boolean showWidget(int controlID, ContainerWidget widget)
    {
        // Returns false for every control id.
        return false;
    }
    
    @Override
    final protected boolean onMessage(CoreMessage event)
    {
        // Acts on the current state, then passes the event to MenuScreen; only the changed-list
        // path in state 5003 returns true early and skips that call.
        switch (this.mvcContext.currentState)
        {
            case -2147478625:
            {
                if (event.source instanceof TextWidget)
                {
                    // PREFERENCE_ITEMS_ROUTER holds the chosen index, -1 for none. A different
                    // index becomes preference 111's count and raises ROUTE_SETTINGS_ID; settings
                    // are saved either way.
                    int selectedIndex = this.mvcContext.getInt(PREFERENCE_ITEMS_ROUTER);
                    
                    MiscSettings settingDao = MiscDao.getInstance().getSettings();
                    PreferenceValue preference = settingDao.getPreference(111);
                    
                    int currentValue = preference.count;
                    
                    if (selectedIndex != -1 && selectedIndex != currentValue)
                    {
                        this.mvcContext.putBoolean(ROUTE_SETTINGS_ID, true);
                        preference.count = selectedIndex;
                    }
                    
                    settingDao.save();
                }
            }
            break;
            case 5001:
            {
                if (event.type == 1)
                {
                    if (event.source != null)
                    {
                        // A group row's id is 700 plus the group id; source id 703, say, selects
                        // group 3 if allGroups holds it, storing its id and name for the detail
                        // and help pages. Unknown ids store nothing.
                        int positionValue = event.source.getType() - 700;
                        
                        PreferenceIntList[] pLists = MiscDao.getInstance().getSettings().allGroups;
                        if (pLists != null)
                        {
                            int count = pLists.length;
                            boolean isInValidPosition = false;
                            int pos;
                            for (pos = 0; pos < count; pos++)
                            {
                                if (pLists[pos].id == positionValue)
                                {
                                    isInValidPosition = true;
                                    break;
                                }
                            }
                            if (isInValidPosition)
                            {
                                this.mvcContext.putInt(SELECTED_GROUP_ID, positionValue);
                                this.mvcContext.putValue(SELECTED_GROUP_TITLE, pLists[pos].name);
                            }
                        }
                    }
                }
                break;
            }
            case 5003:
            {
                Widget source = event.source;
                if (source != null)
                {
                    if (source instanceof PreferenceListWidget)
                    {
                        // The list's id minus 500 gives the preference, and commitSelection runs
                        // before the index is read. An index outside ids falls back to ids[0], and
                        // a missing preference gives 0.
                        int positionValue = source.getType() - 500;
                        if (positionValue >= 0)
                        {
                            PreferenceValue preference = MiscDao.getInstance().getSettings()
                                    .getPreference(positionValue);
                            PreferenceListWidget list = (PreferenceListWidget) source;
                            list.commitSelection();
                            int index = list.getSelectedIndex();
                            
                            int newValue;
                            if (preference == null)
                            {
                                newValue = 0;
                            }
                            else
                            {
                                int count = preference.ids.length;
                                int[] values = preference.ids;
                                if (index >= 0 && index < count)
                                {
                                    newValue = values[index];
                                }
                                else
                                {
                                    newValue = values[0];
                                }
                            }
                            
                            // Only a value that differs from the stored int is written and saved,
                            // raising ROUTE_SETTINGS_ID before the per-preference steps below.
                            if (newValue != MiscDao.getInstance().getSettings()
                                    .getInt(positionValue))
                            {
                                MiscDao.getInstance().getSettings().putInt(positionValue,
                                        newValue);
                                MiscDao.getInstance().getSettings().save();
                                
                                this.mvcContext.putBoolean(ROUTE_SETTINGS_ID, true);
                                
                                if (positionValue == 9)
                                {
                                    // A new language (preference 9) sets LOGOUT_ID and
                                    // DEFAULT_LANGUAGE_CODE, stores the locale from the matching
                                    // entry, then raises view event 1006008.
                                    this.mvcContext.putBoolean(LOGOUT_ID, true);
                                    this.mvcContext.putInt(DEFAULT_LANGUAGE_CODE, newValue);
                                    
                                    PreferenceValue languagePreference = MiscDao.getInstance()
                                            .getSettings().getPreference(9);
                                    String locale;
                                    if (languagePreference != null)
                                    {
                                        String[] entries = languagePreference.values;
                                        int[] values = languagePreference.ids;
                                        // The locale stays en_US unless an entry with the new id
                                        // has a bar; if several match, the last one wins. Example:
                                        // id 2 with entry "Deutsch|de_DE" gives de_DE.
                                        locale = "en_US";
                                        for (int i = 0; i < entries.length; i++)
                                        {
                                            if (values[i] == newValue)
                                            {
                                                int pos = entries[i].indexOf('|');
                                                if (pos != -1)
                                                {
                                                    locale = entries[i].substring(pos + 1);
                                                }
                                            }
                                        }
                                    }
                                    else
                                    {
                                        locale = "en_US";
                                    }
                                    this.mvcContext.putValue(SELECTED_LANGUAGE_CODE, locale);
                                    handleViewEvent(1006008);
                                }
                                else if (positionValue == 13)
                                {
                                    // For setting 13 the service listener is reset either way;
                                    // value 0 adds it to the task scheduler and any other value
                                    // removes it.
                                    if (newValue == 0)
                                    {
                                        ServiceListener.getInstance().reset();
                                        ServiceListener serviceListener = ServiceListener.getInstance();
                                        com.fenvovel.threadpool.TaskScheduler.getInstance().addTask(serviceListener);
                                    }
                                    else
                                    {
                                        ServiceListener.getInstance().reset();
                                        ServiceListener serviceListener = ServiceListener.getInstance();
                                        com.fenvovel.threadpool.TaskScheduler.getInstance().removeTask(serviceListener);
                                    }
                                }
                                else if (positionValue == 117)
                                {
                                    // Setting 117 sets BACK_ID, which handleEvent reads to show a
                                    // notice when page 5003 is shown again, then raises control
                                    // event 2000001.
                                    this.mvcContext.putBoolean(BACK_ID, true);
                                    handleControlEvent(2000001);
                                }
                                // Returning here skips super.onMessage; an unchanged value breaks
                                // out instead and the base class still gets the event.
                                return true;
                            }
                        }
                        break;
                    }
                    else if (source instanceof NumericInputWidget)
                    {
                        int positionValue = source.getType() - 500;
                        if (positionValue >= 0)
                        {
                            // The numeric field's text is compared with its preference's stored
                            // default and cached; getPreference must return a preference here, as
                            // its default is read directly.
                            storePreferenceValue(((NumericInputWidget) source).getText(),
                                    MiscDao.getInstance().getSettings().getPreference(positionValue)
                                            .getDefaultValue(),
                                    positionValue);
                        }
                        break;
                    }
                    else if (source instanceof TextWidget)
                    {
                        // Any other TextWidget stores the page: each preference of type 24, 25, 26
                        // or 120 in the selected group has its field, id type + 500, looked up on
                        // page 5003 and its text cached. Type 26 is read from the second field of
                        // the type-25 row.
                        int type = this.mvcContext.getInt(SELECTED_GROUP_ID);
                        
                        int[] groupsOfPopup = MiscDao.getInstance().getSettings()
                                .getPreferenceIds(type);
                        
                        if (groupsOfPopup != null)
                        {
                            CommandSet panel = null;
                            for (int i = 0; i < groupsOfPopup.length; i++)
                            {
                                PreferenceValue preference = MiscDao.getInstance().getSettings()
                                        .getPreference(groupsOfPopup[i]);
                                if (preference != null)
                                {
                                    int preferenceType = preference.type;
                                    switch (preferenceType)
                                    {
                                        case 24:
                                        case 25:
                                        case 26:
                                        case 120:
                                        {
                                            if (panel == null)
                                            {
                                                // Page 5003 is looked up once, at the first
                                                // preference that needs it, and reused for the rest.
                                                panel = findViewById(5003);
                                            }
                                            storePreferenceValue(
                                                    ((CitizenInputWidget) panel.findWidget(preferenceType + 500)).textField
                                                            .getText(),
                                                    preference.getDefaultValue(), preferenceType);
                                        }
                                        break;
                                        case 27:
                                            break;
                                        default:
                                            // Ids 24, 25, 26 and 120 are read from the input
                                            // widgets of page 5003, and 27 is passed over. Ids of
                                            // any other kind are passed over too, so the ids after
                                            // them are still stored.
                                            break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break;
            
            case 5025:
            {
                if (event.type == 1)
                {
                    if (event.source != null)
                    {
                        // A help row's id minus 500 gives the preference whose key becomes
                        // WEB_PAGE_TITLE, the title createWebPage shows.
                        int positionValue = event.source.getType() - 500;
                        PreferenceValue preference = MiscDao.getInstance().getSettings()
                                .getPreference(positionValue);
                        if (preference != null)
                        {
                            this.mvcContext.putValue(WEB_PAGE_TITLE, preference.key);
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
        return super.onMessage(event);
    }
    
    /**
     * create panel based on request state
     */
    @Override
    final protected CommandSet createPanel(int controlId)
    {
        // Builds the panel for a control id; after the switch, each panel's first title-bar child
        // gets command 1001011.
        CommandSet panel = null;
        
        switch (controlId)
        {
            case 5001:
            {
                // AppDispatcher.enter_setting_page is called each time the group list panel is
                // built.
                AppDispatcher.enter_setting_page();
                
                TimerPanel panel_1 = UiFactory.getInstance().createMenuView(5001);
                Container body = panel_1.getTotalTimer();
                Container topWidget = panel_1.getLeftTimer();
                topWidget.setBgColor(Skin.getInstance().getColor(8));
                topWidget.getTheme().put(-10000001, ((PreferenceLayout) this.model).titleStyle);
                
                panel_1.getLeftTimer().setBgColor(Skin.getInstance().getColor(0));
                
                AlignedLabel tag = UiFactory.createLabel(0,
                        ResourceManager.getInstance().getStringSource().getString(80001, "preference"));
                tag.setColors(Skin.getInstance().getColor(0), Skin.getInstance().getColor(0));
                tag.getTheme().put(-10000001, ((PreferenceLayout) this.model).titleStyle);
                tag.setFont(Skin.getInstance().getImage(1000));
                tag.setAlignment(3);
                topWidget.addChild(tag);
                
                // The list starts empty; populateList gives it its adapter.
                VirtualListWidget list = UiFactory.createHeader(0);
                body.addChild(list);
                
                populateList(list);
                panel = panel_1;
            }
            break;
            case 5003:
            {
                // SELECTED_GROUP_ID and SELECTED_GROUP_TITLE were stored by onMessage in state
                // 5001 when a group was tapped.
                int type = mvcContext.getInt(SELECTED_GROUP_ID);
                TimerPanel panel_1 = UiFactory.getInstance().createMenuView(5003);
                
                Container topWidget = panel_1.getLeftTimer();
                topWidget.getTheme().put(-10000007, ImageResolver.TITLE_SOFTKEY);
                topWidget.getTheme().put(-10000006, ImageResolver.TITLE_SOFTKEY);
                topWidget.getTheme().put(-10000001, ((PreferenceLayout) this.model).detailTopStyle);
                
                String titleStr = mvcContext.getString(SELECTED_GROUP_TITLE);
                AlignedLabel tag = UiFactory.createLabel(0, titleStr == null ? "" : titleStr);
                tag.setColors(Skin.getInstance().getColor(0), Skin.getInstance().getColor(0));
                tag.getTheme().put(-10000001, ((PreferenceLayout) this.model).titleStyle);
                tag.getTheme().put(-10000000, ((PreferenceLayout) this.model).detailTitleBackground);
                tag.setColors(Skin.getInstance().getColor(0), Skin.getInstance().getColor(0));
                tag.setFont(Skin.getInstance().getImage(1000));
                tag.setAlignment(3);
                tag.setBounds(0, 0, 0, 0);
                topWidget.addChild(tag);
                
                panel_1.getLeftTimer().setBgColor(Skin.getInstance().getColor(0));
                
                Container centerWidget = panel_1.getTotalTimer();
                
                CheckWidget cbw = UiFactory.createSwitch(0, true);
                cbw.getTheme().put(-10000001, ((PreferenceLayout) this.model).scrollStyle);
                cbw.getTheme().put(-10000000, ((PreferenceLayout) this.model).defaultBackground);
                centerWidget.addChild(cbw);
                
                // Rows go into this inner widget inside the scroll container.
                ToggleWidget tb = UiFactory.createWidgetSimple(1, true);
                cbw.addChild(tb);
                
                int[] groupsOfPopup = MiscDao.getInstance().getSettings().getPreferenceIds(type);
                int count = groupsOfPopup != null ? groupsOfPopup.length : 0;
                
                // width of the widest title, used to align the values
                int preferenceTypeWidth = 0;
                if (groupsOfPopup != null)
                {
                    for (int i = 0; i < groupsOfPopup.length; i++)
                    {
                        PreferenceValue preference = MiscDao.getInstance().getSettings()
                                .getPreference(groupsOfPopup[i]);
                        // Type 26 is left out because it gets no row of its own and so no title.
                        if (preference != null && preference.type != 26)
                        {
                            // FontMetrics 1005 is the font the row titles are drawn with. The ":mm" adds
                            // the colon plus room for two wide letters. The width is measured
                            // before the visibility checks below, so hidden preferences still
                            // count toward the column.
                            int widthOfText = Skin.getInstance().getImage(1005).stringWidth(preference.key + ":mm");
                            if (preferenceTypeWidth < widthOfText)
                            {
                                preferenceTypeWidth = widthOfText;
                            }
                        }
                    }
                }
                
                // Second pass in group order; each id with a stored preference may become one row.
                for (int i = 0; i < count; i++)
                {
                    PreferenceValue preference = ((MiscDao) MiscDao.getInstance()).getSettings()
                            .getPreference(groupsOfPopup[i]);
                    if (preference != null)
                    {
                        // Rows 103, 104 and 100 appear only when UpsellStatus.parseStatus returns
                        // 2 or 3 for their feature name; 117 needs an available TTS engine, 119
                        // usable region data, and 123 is never shown. Hidden rows still widened
                        // the title column above.
                        if (preference.type == 103)
                        {
                            int status = UpsellStatus.parseStatus("FE_NAV_LANE_ASSIST");
                            boolean isCanUse = status == 3 || status == 2;
                            if (!isCanUse)
                            {
                                continue;
                            }
                        }
                        if (preference.type == 104)
                        {
                            int status = UpsellStatus.parseStatus("FE_NAV_SPEED_LIMIT");
                            boolean isCanUse = status == 3 || status == 2;
                            if (!isCanUse)
                            {
                                continue;
                            }
                        }
                        if (preference.type == 100)
                        {
                            int status = UpsellStatus.parseStatus("FE_NAV_TRAFFIC_CAMERA");
                            boolean isCanUse = status == 3 || status == 2;
                            if (!isCanUse)
                            {
                                continue;
                            }
                        }
                        
                        if (preference.type == 117 && !TTSEngineProxy.getInstance().isAvailable())
                        {
                            continue;
                        }
                        
                        if (preference.type == 119 && !RegionDataManager.getInstance().hasUsableRegions())
                        {
                            continue;
                        }
                        
                        if (preference.type == 123)
                        {
                            continue;
                        }
                        
                        // createPreferenceRow returns null for types without a row, and those are
                        // skipped.
                        Widget item = createPreferenceRow(preferenceTypeWidth, preference);
                        if (item != null)
                        {
                            tb.addChild(item);
                        }
                    }
                }
                
                panel = panel_1;
            }
            break;
            case 5025:
            {
                AppDispatcher.enter_setting_help();
                panel = createHelpPage(controlId);
            }
            break;
            case 5027:
            {
                // The two web pages differ only in the jsp name; createWebPage takes the rest of
                // the address from the GetAboutPage service URL and adds the session and screen
                // parameters.
                String urlConfigContainer = "/poi_service/html/goToJsp.do?jsp=helpMain";
                
                panel = createWebPage(controlId, urlConfigContainer);
            }
            break;
            case 5028:
            {
                String urlConfigContainer = "/poi_service/html/goToJsp.do?jsp=aboutAbout";
                
                panel = createWebPage(controlId, urlConfigContainer);
            }
            break;
            default:
                break;
        }
        // This runs for every id, so createPanel must be called with one of the five ids handled
        // above.
        panel.getTitleBar().getChild(0).setCommandId(1001011);
        return panel;
    }
    
}
