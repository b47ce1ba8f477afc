/*
 * Builds and drives two panels for setting a home or work address. Panel 31002 holds inputs 10001
 * and 10002; each input's text feeds an async filter task, and the task's matches become a new
 * adapter on the suggestion list tied to that input. Change listeners empty a list once its input
 * is cleared. Panel 31003 shows a grid of four titled options, each with its own command. The
 * value under MACRO_LINE_TYPE picks the headings and, for 0 or 1, fills the inputs in advance from
 * the saved home or work address.
 */
package com.fenvovel.module.destination.home;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.AddressBook;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.i18n.StringBundle;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Theme;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.widget.CheckWidget;
import com.fenvovel.tnui.widget.PanelWidget;
import com.fenvovel.ui.frogui.widget.PopupWidget;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.citizen.CitizenInputWidget;
import com.fenvovel.ui.citizen.DualIconWidget;
import com.fenvovel.ui.citizen.TimerPanel;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.ui.frogui.widget.LineWidget;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.ui.frogui.widget.VirtualListWidget;

import java.util.Vector;

/**
 * Screens for entering or choosing the home or work address.
 */

final class SetHomeScreen extends MenuScreen implements SetHomeKeys
{
    public SetHomeScreen(ScreenLayout layout)
    {
        super(layout);
    }

    /**
     * Builds one grid option whose only menu entry carries command, so choosing the option reaches
     * this screen as that command. Every size comes from model cast to HomeLayoutDimensions, so
     * any other model type throws ClassCastException. optionType is passed through to the factory.
     */
    private DualIconWidget createOption(int optionType, String label,
            Image image, Image unFocusImage, int command, boolean removeDisabled)
    {
        DualIconWidget option;

        option = UiFactory.createTitledItem(optionType, label, image,
                unFocusImage);

        Menu2 menu = UiFactory.newCommandList();
        menu.addItem("", command);
        option.setMenu(menu, 1);
        option.setActionListener(this);

        // Only the width is replaced, using the dividerHeight dimension's value; x, y and height
        // stay as createTitledItem set them.
        int maxWidth = ((HomeLayoutDimensions) model).dividerHeight.getValue();

        option.setBounds(option.getX(), option.getY(), maxWidth,
                option.getHeight());

        // add right arrow
        option.setIcons(IconResources.acMainArrowIconFocused.getImage(),
                IconResources.acMainArrowIconUnfocused.getImage());

        option.setGap(5);

        option.getTheme()
                .put(-10000000,
                        ((HomeLayoutDimensions) model).footerHeight);
        option.getTheme()
                .put(-10000001,
                        ((HomeLayoutDimensions) model).listItemHeight);

        option.setColors(Skin.getInstance().getColor(0),
                Skin.getInstance().getColor(9));

        return option;
    }

    /**
     * Lays the option widgets into rows under item, three per row on a wide layout and two
     * otherwise, with an empty gap widget before each option. With four options on a narrow
     * layout, indexes 0 and 2 each start a row, giving two rows of two. On a wide layout, index 0
     * starts a row of three and index 3 starts a second row holding one.
     */
    private void fillItems(ToggleWidget item, Vector items)
    {

        ToggleWidget row = null;
        final int number = ModuleConfig.isWideLayout() ? 3 : 2;

        for (int i = 0; i < items.size(); i++) {
            // A new row starts at every multiple of number, so row is always set before index 0
            // uses it; an empty items Vector adds no rows at all.
            if (i % number == 0) {
                row = UiFactory.createWidget(i, false, 2);
                row.getTheme().put(-10000000,
                        model.widthWidget);
                row.getTheme()
                        .put(-10000001,
                                ((HomeLayoutDimensions) model).buttonWidth);
                item.addChild(row);
            }
            DualIconWidget button = (DualIconWidget) items
                    .elementAt(i);

            // Each option gets its own gap, so a row holds gap and option pairs rather than
            // options alone.
            MinSizeWidget gap = UiFactory
                    .createEmptyWidget(0);
            gap.getTheme()
                    .put(-10000000,
                            ((HomeLayoutDimensions) model).buttonHeight);
            gap.getTheme()
                    .put(-10000001,
                            ((HomeLayoutDimensions) model).listItemHeight);
            gap.setBgColor(Skin.getInstance()
                    .getColor(0));
            row.addChild(gap);
            row.addChild(button);
        }
    }
    
    /**
     * Looks up a CitizenInputWidget by id on the current display and returns null when no display
     * is current or the id is absent. The current display must be a TimerPanel and any widget
     * found must be a CitizenInputWidget, or the casts throw ClassCastException. The updaters call
     * this with 10001 and 10002.
     */
    public static CitizenInputWidget findItem(int id) {
        CitizenInputWidget widget = null;
        TimerPanel devCanvas = (TimerPanel)((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay();
        if ( devCanvas != null ) {
            widget = (CitizenInputWidget)devCanvas.findWidget(id);
        }
        return widget;
    }

    /**
     * Maps raw widget events to a screen command and returns -1 when none applies. Only widget
     * 31002 is handled. A type 2 event with point (2, 31) and a non-null source copies both input
     * texts into the model and yields 1032001.
     */
    @Override
    protected final int onCommand(int widget, CoreMessage event)
    {
        int command = -1;
        switch (widget) {
            case 31002: {
                if (event.type == 2
                        && event.point.x == 2
                        && event.point.y == 31
                        && event.source != null) {
                    CitizenInputWidget firstAddrInput = (CitizenInputWidget) ((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay()
                            .findWidget(10001);
                    CitizenInputWidget secondAddrInput = (CitizenInputWidget) ((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay()
                            .findWidget(10002);
                    // Both inputs must be present on the current display; if either is missing,
                    // nothing is stored and the command stays -1.
                    if ((firstAddrInput != null) && (secondAddrInput != null)) {

                        mvcContext.putValue(firstAddressKey,
                                firstAddrInput.textField.getText());
                        mvcContext.putValue(secondAddressKey,
                                secondAddrInput.textField.getText());
                        command = 1032001;
                    }
                }
                break;
            }
            default: {
                break;
            }
        }
        return command;
    }

    /**
     * Only id -2147452632 produces a popup: a titled list headed by string 25010 from the map
     * bundle. Every other id returns null.
     */
    @Override
    protected final PopupWidget showTransientView(int id)
    {
        PopupWidget item = null;
        switch (id) {
            case -2147452632:
                String text = ResourceManager.getInstance().getStringSource()
                        .getString(25010, "map");
                item = UiFactory.getInstance()
                        .createTitledList(0, text);
                break;
            default:
                break;
        }
        return item;
    }

    /**
     * For action 1032001, copies the current texts of both inputs into firstAddressKey and
     * secondAddressKey and reports preparation complete. Any other action is decided by
     * MenuScreen.
     */
    @Override
    public final boolean canPrepareModel(int task, int action)
    {
        boolean isPrepareCompleted = true;
        switch (action) {
            case 1032001: {
                // This requires the current display to be a TimerPanel that holds both input 10001
                // and input 10002, since the results are used without a null check.
                TimerPanel devCanvas = (TimerPanel)((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay();
                CitizenInputWidget firstAddressInput = (CitizenInputWidget) devCanvas.findWidget(10001);
                String str = firstAddressInput.textField.getText();
                mvcContext.putValue(firstAddressKey, str);
                CitizenInputWidget secondAddressInput = (CitizenInputWidget) devCanvas.findWidget(10002);
                str = secondAddressInput.textField.getText();
                mvcContext.putValue(secondAddressKey, str);
                break;
            }
            default:
                isPrepareCompleted = super.canPrepareModel(task, action);

        }
        return isPrepareCompleted;
    }

    /**
     * Returns true for every source and command set, without acting on either.
     */
    @Override
    protected final boolean handleEvent(int source, CommandSet cmds)
    {
        return true;
    }

    /**
     * Returns false for every id and adds nothing to the container.
     */
    @Override
    protected final boolean showWidget(int id, ContainerWidget item)
    {
        return false;
    }

    /**
     * For a type 1 message from an AddressListItem, stores the item's index under
     * selectedIndexKey. If that item is also a LineWidget, the Address at that index becomes the
     * chosen address. Every message, handled or not, is then passed to MenuScreen.onMessage.
     */
    @Override
    protected final boolean onMessage(CoreMessage msg)
    {

        switch (msg.type) {
            case 1: {

                if (msg.source instanceof AddressListItem) {
                    AddressListItem item = (AddressListItem) msg.source;
                    mvcContext.putInt(selectedIndexKey, item.getType());
                    if (item instanceof LineWidget) {
                        // The row index works as a Vector index because AddressListTask stores
                        // under addressListKey the same Vector it gives the visible adapter. For
                        // example, choosing row 2 reads element 2 of the latest filter result.
                        int index = item.getType();
                        Address obj = (Address) mvcContext.getVector(
                                addressListKey).elementAt(index);
                        
                        // Sets addressChosenKey to true and keeps the Address components under
                        // addressKey for later steps.
                        mvcContext.putBoolean(addressChosenKey, true);
                        mvcContext.putValue(addressKey,
                                obj.getComponents());
                        String firstAddress = obj.getComponents().getFirstLine();
                        String address = ResourceManager.getInstance().getConverter().formatAddressLine(obj.getComponents());
                        
                        // Input 10001 gets the components' first line and input 10002 the
                        // converter's one-line form of the whole address; an input missing from
                        // the display is skipped.
                        CitizenInputWidget firstAddrInput = (CitizenInputWidget) ((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay().findWidget(10001);
                        if ( firstAddrInput != null ) {
                            firstAddrInput.setText(firstAddress);
                        }
                        
                        CitizenInputWidget secondAddrInput = (CitizenInputWidget) ((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay().findWidget(10002);
                        if ( secondAddrInput != null ) {
                            secondAddrInput.setText(address);
                        }
                    }
                    
                }
                break;
            }
            default:
                break;
        }
        return super.onMessage(msg);
    }

    /**
     * Builds the view for panel 31002 or 31003 and returns it; any other id returns null.
     */
    @Override
    protected final CommandSet createPanel(int id)
    {

        TimerPanel scr = null;
        switch (id) {
            case 31002: {
                scr = UiFactory.getInstance().createMenuView(id);
                Menu2 bar = scr.getRightTimer().getMenu(0);

                StringBundle sr = ResourceManager.getInstance()
                        .getStringSource();
                String str = sr.getString(10011, "sethome");
                // String 10011 labels both this menu entry and the bottom entry inputs4, and both
                // issue 1032001, so either one starts the copy in canPrepareModel.
                bar.insertItem(str, 1032001,
                        0);
                bar.removeItem(1001004);

                Container totalWidget = scr.getTotalTimer();

                totalWidget.setBgColor(Skin.getInstance().getColor(0));

                CitizenInputWidget input1, input2;
                // By default both inputs start empty and carry strings 10004 and 10005. When the
                // line type is 0 or 1 and a saved address exists, both are rebuilt below with the
                // saved text instead.
                input1 = UiFactory
                        .getInstance()
                        .createTopBar(
                                "",
                                50,
                                0,
                                ResourceManager.getInstance()
                                        .getStringSource()
                                        .getString(10004, "sethome"),
                                10001,
                                IconResources.searchboxIconClearUnfocused.getImage());

                input2 = UiFactory
                        .getInstance()
                        .createTopBar(
                                "",
                                50,
                                0,
                                ResourceManager.getInstance()
                                        .getStringSource()
                                        .getString(10005, "sethome"),
                                10002,
                                IconResources.searchboxIconClearUnfocused.getImage());

                ToggleWidget header = (ToggleWidget) scr
                        .getLeftTimer();
                header.getTheme()
                        .put(-10000001,
                                ((HomeLayoutDimensions) model).rowHeight);
                header.setBgColor(Skin.getInstance().getColor(8));

                // top bar
                String heading = null;
                // Line type 0 picks heading 10012 and the saved home address, 1 picks heading
                // 10013 and the saved work address, and any other value picks heading 10014 and
                // keeps the default inputs; each heading is wrapped in bold markers.
                final int type = mvcContext.getInt(MACRO_LINE_TYPE);

                if (type == 0) {
                    heading = "<bold>"
                            + ResourceManager.getInstance()
                                    .getStringSource()
                                    .getString(10012, "sethome")
                            + "</bold>";

                    MiscDao.getInstance().getAddressBook();
                    if (AddressBook.getHomeAddress() != null) {

                        MiscDao.getInstance().getAddressBook();
                        ParsedAddress address = AddressBook.getHomeAddress();

                        // Input 10001 takes the saved first line, and input 10002 takes the city
                        // and province joined by one space, so a city A and province B show as A
                        // B.
                        input1 = UiFactory
                                .getInstance()
                                .createTopBar(
                                        address.getFirstLine(),
                                        50,
                                        0,
                                        "",
                                        10001,
                                        IconResources.searchboxIconClearUnfocused
                                                .getImage());
                        input2 = UiFactory
                                .getInstance()
                                .createTopBar(
                                        address.getCity() + " "
                                                + address.getProvince(),
                                        50, 0, "", 10002,
                                        IconResources.searchboxIconClearUnfocused
                                                .getImage());

                    }

                }
                else if (type == 1) {
                    heading = "<bold>"
                            + ResourceManager.getInstance()
                                    .getStringSource()
                                    .getString(10013, "sethome")
                            + "</bold>";
                    MiscDao.getInstance().getAddressBook();
                    if (AddressBook.getWorkAddress() != null) {
                        MiscDao.getInstance().getAddressBook();
                        ParsedAddress address = AddressBook.getWorkAddress();
                        input1 = UiFactory
                                .getInstance()
                                .createTopBar(
                                        address.getFirstLine(),
                                        50,
                                        0,
                                        "",
                                        10001,
                                        IconResources.searchboxIconClearUnfocused
                                                .getImage());
                        input2 = UiFactory
                                .getInstance()
                                .createTopBar(
                                        address.getCity() + " "
                                                + address.getProvince(),
                                        50, 0, "", 10002,
                                        IconResources.searchboxIconClearUnfocused
                                                .getImage());

                    }

                }
                else {
                    heading = "<bold>"
                            + ResourceManager.getInstance()
                                    .getStringSource()
                                    .getString(10014, "sethome")
                            + "</bold>";
                }

                // Place list 10004 belongs to input 2. Its first rows come from placeQueryKey, a
                // LineWidget event clears it through HomeEventListener, and PlaceListTask replaces
                // its adapter after filtering.
                VirtualListWidget filter = UiFactory
                        .createHeader(10004);

                filter.getTheme().put(-10000001,
                                ((HomeLayoutDimensions) model).padding);
                filter.getTheme()
                        .put(-10000000,
                                ((HomeLayoutDimensions) model).gapWidth);

                // the filter's adapter
                PlaceListAdapter searchAdapter = new PlaceListAdapter(
                        this, mvcContext.getVector(placeQueryKey));
                filter.setAdapter(searchAdapter);
                filter.setActionListener(new HomeEventListener(
                        this, filter));

                
                // The task keeps a reference to filter, so PlaceListUpdater later swaps the
                // adapter on this same list.
                input2.setTextLayout(new PlaceListTask(this,
                        filter));

                Theme theme = new Theme();
                theme.put(200000,
                        ((HomeLayoutDimensions) model).cellWidth);
                input2.bindActions(theme);
                input2.setTextFormat(filter);

                // Address list 10003 has the screen itself as its action listener, unlike the
                // place list, whose listener is HomeEventListener.
                VirtualListWidget filter1 = UiFactory
                        .createHeader(10003);
                filter1.setActionListener(this);
                filter1.getTheme()
                        .put(-10000001,
                                ((HomeLayoutDimensions) model).padding);
                filter1.getTheme()
                        .put(-10000000,
                                ((HomeLayoutDimensions) model).gapWidth);

                // the filter's adapter
                AddressListAdapter searchAdapter1 = new AddressListAdapter(
                        this, mvcContext.getVector(addressListKey));
                filter1.setAdapter(searchAdapter1);
                // create an async filter that triggers search when
                // the input is changed
                input1.setTextLayout(new AddressListTask(this,
                        filter1));

                
                input1.disableEditing(false);
                

                Theme theme1 = new Theme();
                theme1.put(200000,
                        ((HomeLayoutDimensions) model).cellWidth);
                input1.bindActions(theme1);
                input1.setTextFormat(filter1);

                // These listeners only empty a list when its input's title becomes the empty
                // string; refilling is left to the filter tasks.
                input1.setChangeListener(new AddressInputListener(
                        this, filter1));
                input2.setChangeListener(new PlaceInputListener(
                        this, filter));

                // The heading label spans widthWidget and has its height from the rowHeight
                // dimension; it is the header's only child added here.
                AlignedLabel apply = UiFactory.createTextField(0, heading);
                apply.setColors(Skin.getInstance().getColor(0),
                        Skin.getInstance().getColor(0));
                apply.getTheme().put(-10000000,
                        model.widthWidget);
                apply.getTheme()
                        .put(-10000001,
                                ((HomeLayoutDimensions) model).rowHeight);
                apply.setAlignment(1);
                apply.setSecondaryFont(Skin.getInstance().getImage(
                                1000));
                header.addChild(apply);

                // home stacks the row holding input 1, the row holding input 2, a gap and the
                // apply entry inputs4, in that order.
                ToggleWidget home = UiFactory.createWidget(
                        0, true, 1);
                ToggleWidget inputs = UiFactory.createWidget(0,
                        true, 3);
                inputs.getTheme().put(-10000007,
                        ImageResolver.inputRowBg);
                inputs.getTheme()
                        .put(-10000006,
                                ImageResolver.inputRowBg);
                inputs.getTheme().put(-10000000,
                        model.widthWidget);
                inputs.getTheme()
                        .put(-10000001,
                                ((HomeLayoutDimensions) model).iconWidth);

                ToggleWidget inputs2 = UiFactory.createWidget(
                        0, true,
                        3);
                inputs2.getTheme().put(-10000007,
                        ImageResolver.inputRowBg);
                inputs2.getTheme()
                        .put(-10000006,
                                ImageResolver.inputRowBg);
                inputs2.getTheme().put(-10000000,
                        model.widthWidget);
                inputs2.getTheme()
                        .put(-10000001,
                                ((HomeLayoutDimensions) model).iconWidth);
                // Both inputs report to the screen and share selection id 1032002.
                input1.setBounds(5, 5, 5, 5);
                input1.setActionListener(this);
                input1.setSelectionId(1032002);
                input1.getTheme()
                        .put(10000,
                                ((HomeLayoutDimensions) model).headerHeight);
                input1.getTheme()
                        .put(-10000000,
                                ((HomeLayoutDimensions) model).labelWidth);
                inputs.addChild((Widget) input1);

                input2.setBounds(5, 5, 5, 5);
                input2.setActionListener(this);
                input2.setSelectionId(1032002);
                input2.getTheme()
                        .put(10000,
                                ((HomeLayoutDimensions) model).headerHeight);
                input2.getTheme()
                        .put(-10000000,
                                ((HomeLayoutDimensions) model).labelWidth);
                inputs2.addChild((Widget) input2);

                home.addChild(inputs);
                home.addChild(inputs2);
                MinSizeWidget gap2 = UiFactory
                        .createEmptyWidget(0);
                gap2.getTheme()
                        .put(-10000001,
                                (((HomeLayoutDimensions) model).subHeaderHeight));
                home.addChild(gap2);

                IconLabel inputs4 = UiFactory.getInstance().createTextEntry(
                        10005,
                        ResourceManager.getInstance()
                                .getStringSource()
                                .getString(10011,
                                        "sethome"));
                inputs4.getTheme().put(-10000000,
                        ((HomeLayoutDimensions) model).cellHeight);

                inputs4.setColors(Skin.getInstance().getColor(0),
                        Skin.getInstance().getColor(9));

                // The apply entry issues 1032001, the action canPrepareModel handles by copying
                // both input texts into the model.
                Menu2 modifyInputs = UiFactory.newCommandList();
                modifyInputs.addItem("", 1032001);
                inputs4.setMenu(modifyInputs, 1);
                inputs4.setActionListener(this);
                home.addChild(inputs4);

                // The input column goes into the total container last, after its children are in
                // place.
                scr.getTotalTimer().addChild(home);
                break;
            }

            // Panel 31003 has a heading row and a switch whose inner container holds the grid of
            // options.
            case 31003: {

                scr = UiFactory.getInstance().createMenuView(id);

                ToggleWidget header = (ToggleWidget) scr
                        .getLeftTimer();
                header.getTheme()
                        .put(-10000001,
                                ((HomeLayoutDimensions) model).rowHeight);
                header.setBgColor(Skin.getInstance().getColor(8));

                // top bar
                String heading = null;
                // Line type 0 gives heading 10016 and 1 gives heading 10017. Any other type leaves
                // heading null, and that null is passed to createTextField as is.
                if (mvcContext.getInt(MACRO_LINE_TYPE) == 0) {
                    heading = "<bold>"
                            + ResourceManager.getInstance()
                                    .getStringSource()
                                    .getString(10016, "sethome")
                            + "</bold>";
                }
                else if (mvcContext.getInt(MACRO_LINE_TYPE) == 1) {
                    heading = "<bold>"
                            + ResourceManager.getInstance()
                                    .getStringSource()
                                    .getString(10017, "sethome")
                            + "</bold>";
                }

                AlignedLabel name = UiFactory
                        .createTextField(0, heading);
                name.setColors(Skin.getInstance().getColor(0),
                        Skin.getInstance().getColor(0));
                name.getTheme().put(-10000000,
                        model.widthWidget);
                name.getTheme()
                        .put(-10000001,
                                ((HomeLayoutDimensions) model).rowHeight);
                name.setAlignment(1);
                name.setSecondaryFont(Skin.getInstance().getImage(
                                1000));
                header.addChild(name);

                scr.getTotalTimer().setBgColor(Skin.getInstance().getColor(0));

                ToggleWidget info = UiFactory
                        .createWidget(0,
                                true, 1);
                info.getTheme()
                        .put(-10000001,
                                ((HomeLayoutDimensions) model).spacing);
                // bigCheck wraps line2, the container fillItems fills with option rows, so the
                // whole grid sits inside the switch.
                CheckWidget bigCheck = UiFactory
                        .createSwitch(0, true);
                info.addChild(bigCheck);
                ToggleWidget line2 = UiFactory
                        .createWidget(0,
                                true, 1);
                bigCheck.addChild(line2);

                Container page = null;

                // When the total container's first child is a PanelWidget, info goes into the
                // first child of that panel instead of the total container.
                if (scr == null) {
                    page = null;
                }
                else {
                    page = scr.getTotalTimer();

                    // the content may be wrapped in a panel
                    if (page.getChildCount() > 0
                            && page.getChild(0) instanceof PanelWidget) {
                        page = (Container) ((Container) page.getChild(0)).getChild(0);
                    }
                }
                page.addChild(info);

                // Each build of this panel clears any option state stored earlier.
                mvcContext.remove(MACRO_OPTION_STATE);
                StringBundle sr = ResourceManager.getInstance()
                        .getStringSource();
                line2.getTheme().put(-10000000,
                        model.widthWidget);
                line2.setBgColor(Skin.getInstance().getColor(0));

                // create gridItem

                Vector items = new Vector();
                // Four options with commands 1032006, 1032008, 1032009 and 1032010; the values
                // 10007, 10009, 10010 and 10011 go to the factory as option types. The fourth
                // label comes from the ac bundle, the others from sethome.
                items.addElement(createOption(10007,
                        sr.getString(10019, "sethome"),
                        IconResources.acMainPlacesIconFocused.getImage(),
                        IconResources.acMainPlacesIconUnfocused.getImage(),
                        1032006, true));
                items.addElement(createOption(10009,
                        sr.getString(10021, "sethome"),
                        IconResources.acMainAddressIconFocused.getImage(),
                        IconResources.acMainAddressIconUnfocused.getImage(),
                        1032008, true));
                items.addElement(createOption(10010,
                        sr.getString(10022, "sethome"),
                        IconResources.acMainContactsIconFocused.getImage(),
                        IconResources.acMainContactsIconUnfocused.getImage(),
                        1032009, true));
                items.addElement(createOption(10011,
                        sr.getString(10037, "ac"),
                        IconResources.acMainIntersectionIconFocused.getImage(),
                        IconResources.acMainIntersectionIconUnfocused.getImage(),
                        1032010, true));
                // With these four options, a narrow layout gives two rows of two, and a wide
                // layout gives a row of three and a row of one.
                fillItems(line2, items);
                break;
            }

            default:
                break;

        }
        return scr;
    }
}
