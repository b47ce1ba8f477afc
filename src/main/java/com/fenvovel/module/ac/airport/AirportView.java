/*
 * Builds and updates the airport search screen of state 30002 and turns user input into events for
 * AirportController. createPanel lays out an input bar and a search button above a virtual list
 * backed by displayList. Each text change goes through onTitleChanged, which fires 1031005 so the
 * handler refills displayList. handleEvent then shows those matches or an empty-list placeholder.
 * Submitting returns 1031003 from onCommand to start validation. Picking an entry goes through
 * onMessage, which records the entry's type in selectedName, and canPrepareModel, which resolves
 * that name to selectedAirport when 1031004 arrives.
 */
package com.fenvovel.module.ac.airport;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.TitleListener;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.CitizenInputWidget;
import com.fenvovel.ui.citizen.TimerPanel;
import com.fenvovel.ui.frogui.widget.AutoCompleteField;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.ui.frogui.widget.LineWidget;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.PopupWidget;
import com.fenvovel.ui.frogui.widget.VirtualListWidget;

import java.util.Vector;

/**
 * 
 * Airport view class.  
 */
final class AirportView extends MenuScreen implements AirportConstants, TitleListener
{

    public AirportView(ScreenLayout layout)
    {
        super(layout);
    }

    @Override
    protected final int onCommand(int viewState, CoreMessage message)
    {
        // -1 is returned for every state and message not matched below.
        int result = -1;
        switch (viewState)
        {
        case 30002:
            // Only a type 2 message whose point is (2, 31) and whose source is an
            // AutoCompleteField counts as a submit.
            if (message.type == 2)
            {
                if (message.point.x == 2)
                {
                    if (message.point.y == 31)
                    {
                        if (message.source instanceof AutoCompleteField)
                        {
                            AutoCompleteField txtInput = (AutoCompleteField)message.source;
                            // Text that is empty after trimming is ignored, but the untrimmed text
                            // is stored. The handler's more-than-two-characters test therefore
                            // counts surrounding spaces: " ab " passes here and, at length 4,
                            // passes there too.
                            String text = txtInput.getText().trim();

                            if ((text != null) && (text.length() > 0))
                            {
                                mvcContext.putValue(searchText, txtInput
                                        .getText());
                                // In state 30002, 1031003 moves to -2147453645 and issues command
                                // 4031002, the validation of searchText.
                                result = 1031003;
                            }
                        }
                    }
                }

            }
            break;
        }
        return result;
    }

    @Override
    protected final CommandSet createPanel(int forViewState)
    {
        TimerPanel panel = null;

        // Only state 30002 gets a panel; any other state gets null.
        switch (forViewState)
        {
        case 30002:

            panel = UiFactory.getInstance().createMenuView(
                    forViewState);
            panel.getTotalTimer().setBgColor(Skin.getInstance().getColor(0));
            ToggleWidget airportCity = UiFactory.createWidget(0,
                    true, 3);
            airportCity.getTheme().put(-10000000, model.widthWidget);
            airportCity.setBgColor(Skin.getInstance().getColor(8));
            ToggleWidget airportCityItem = UiFactory.createWidget(0,
                    false, 3);
            airportCityItem.getTheme().put(-10000000, model.widthWidget);
            // The casts of model to AirportLayout rely on the screen being built with an
            // AirportLayout, as AirportController.createView does.
            airportCityItem.getTheme().put(-10000001, ((AirportLayout)model).dividerHeight);
            /** top level text entry panel */
            String hint =  ResourceManager.getInstance().getStringSource()
            .getString(10014, "ac");
             CitizenInputWidget titleInput = UiFactory.getInstance().createTopBar("", 100, 0,
            		hint, 29001, IconResources.INPUT_ICON.getImage()) ;
            titleInput.getTheme().put(-10000000, ((AirportLayout)model).panelWidth);
            titleInput.getTheme().put(10000, ((AirportLayout)model).panelHeight);
            titleInput.getTheme().put(-10000001, ((AirportLayout)model).clearButtonHeight);
            titleInput.setBounds(5, 5, 5, 5);
            titleInput.setActionListener(this);
            titleInput.setSelectionId(1031002);
            // Each text change calls onTitleChanged below.
            titleInput.setChangeListener((TitleListener) this);
            airportCityItem.addChild((Widget) titleInput);
            
            IconLabel txt = UiFactory.getInstance().createTextEntry(29004, "");
            txt.getTheme().put(-10000001, ((AirportLayout)model).searchBoxHeight);
            txt.getTheme().put(-10000000, ((AirportLayout)model).searchBoxHeight);
            txt.setBounds(0, 0, 0, 0);
            
            Menu2 menu = UiFactory.newCommandList();
            // The search button raises 1031003, the code onCommand returns on submit, so both
            // start validation.
            menu.addItem("", 1031003);
            txt.setMenu(menu, 1);
            
            txt.setActionListener(this);
            txt.setIcons(IconResources.BUTTON_ICON.getImage(), IconResources.BUTTON_ICON_FOCUSED.getImage(), 16);
            MinSizeWidget spacer = UiFactory.createEmptyWidget(0);
            spacer.getTheme().put(-10000000, ((AirportLayout)model).iconSize);
            airportCityItem.addChild(spacer);
            airportCityItem.addChild(txt);
            airportCity.addChild(airportCityItem);
            panel.getTotalTimer().addChild(airportCity);
            
            VirtualListWidget cityList = UiFactory.createHeader(29002);
            cityList.setActionListener(this);
            // The list starts with the displayList that command 4031001 filled before the move to
            // 30002.
            cityList.setAdapter(new AirportListAdapter(mvcContext.getVector(displayList)));
            panel.getTotalTimer().addChild(cityList);
            break;
        }
        return panel;
    }

    @Override
    protected final boolean showWidget(int variant, ContainerWidget container)
    {
        return false;
    }

    @Override
    public final boolean canPrepareModel(int viewState, int modelEvent)
    {
        switch (viewState)
        {
        case 30002:
            // 1031004 comes from a list item's context menu. The name at index selectedName of
            // displayList is looked up and stored for the controller's hand-off: with displayList
            // ["A", "B"] and selectedName 1, findAirport("B") is stored. An index beyond the list
            // makes elementAt throw ArrayIndexOutOfBoundsException.
            if (modelEvent == 1031004)
            {
                mvcContext.putValue(AirportConstants.selectedAirport, 
                        MiscDao.getInstance().getAirportDao().findAirport(
                                (String)mvcContext.getVector(AirportConstants.displayList)
                                        .elementAt(mvcContext.getInt(
                                                AirportConstants.selectedName))));

            }
            break;
        }
        return super.canPrepareModel(viewState, modelEvent);
    }

    @Override
    protected final boolean handleEvent(int modelEvent, CommandSet panel)
    {
        boolean result = false;
        switch (modelEvent)
        {
        case 30002:
        {
            // Coming back from the stops selection in state -2147453643 only clears the input bar
            // and leaves the list as it was.
            if (mvcContext.previousState == -2147453643)
            {
                CitizenInputWidget txt = (CitizenInputWidget)panel
                        .findWidget(29001);
                if (txt != null)
                {
                    txt.setText("");
                }
            }
            else
            {
                Vector airports = mvcContext.getVector(displayList);
                // With matches, list 29002 gets a fresh adapter, or it is rebuilt in place of the
                // placeholder 29003 if an earlier empty result removed it.
                if (airports.size() > 0)
                {
                    VirtualListWidget matchList = (VirtualListWidget)panel
                            .findWidget(29002);
                    if (null != matchList)
                    {
                        matchList.setAdapter(new AirportListAdapter(airports));
                    }
                    else
                    {
                        ToggleWidget airportCity = (ToggleWidget)panel
                        .findWidget(29003);
                        ((TimerPanel)panel).getTotalTimer().removeChild(
                            airportCity);
                        VirtualListWidget cityList = UiFactory.createHeader(29002);
                        cityList.setActionListener(this);
                        cityList.setAdapter(new AirportListAdapter(airports));
                        ((TimerPanel)panel).getTotalTimer().addChild(cityList);
                    }
                }
                else
                {
                    // With no matches, the list is swapped for placeholder 29003: a spacer, a
                    // button labelled by string 10015 that raises 1031003, and a second spacer. If
                    // the list is already gone, the existing placeholder stays and nothing is
                    // added.
                    VirtualListWidget matchList = (VirtualListWidget)panel
                            .findWidget(29002);
                    if (null != matchList)
                    {
                        ((TimerPanel)panel).getTotalTimer().removeChild(
                                matchList);
                        Container p = ((TimerPanel)panel).getTotalTimer();

                        ToggleWidget airportCity = UiFactory.createWidget(29003,
                                true, 1);
                        MinSizeWidget spacer = UiFactory.createEmptyWidget(0);
                        spacer.getTheme().put(-10000001, ((AirportLayout)model).listHeight);
                        spacer.setBgColor(Skin.getInstance().getColor(0));
                        airportCity.addChild(spacer);
                        airportCity.setBgColor(Skin.getInstance().getColor(0));
                        IconLabel txt = UiFactory.getInstance().createTextEntry(0, 
                                ResourceManager.getInstance().getStringSource()
                                .getString(10015, "ac"));
                        txt.getTheme().put(-10000000, ((AirportLayout)model).buttonWidth);
                        Menu2 menu = UiFactory.newCommandList();
                        menu.addItem("", 1031003);
                        txt.setMenu(menu, 1);
                        txt.setActionListener(this);
                        airportCity.addChild(txt);
                        MinSizeWidget spacer1 = UiFactory.createEmptyWidget(0);
                        spacer1.getTheme().put(-10000001, ((AirportLayout)model).listItemHeight);
                        spacer1.setBgColor(Skin.getInstance().getColor(0));
                        airportCity.addChild(spacer1);
                        p.addChild(airportCity);
                    }
                }
            }
            // 30002 is reported as handled in every branch; any other event returns false.
            result = true;
            break;
        }
        }
        return result;
    }

    @Override
    protected final ContainerWidget showTransientView(int viewId)
    {
        PopupWidget panel = null;

        switch (viewId)
        {
        // While validation runs in state -2147453645, a titled list is shown; every other id gets
        // null.
        case -2147453645:
            String choose = ResourceManager.getInstance().getStringSource().getString(10003,
            		"airport");
            panel = UiFactory.getInstance().createTitledList(viewId, choose);
            break;
        }

        return panel;
    }

    @Override
    public final void onTitleChanged(Widget container, String newTitle) 
    {
        // 1031005 keeps the state at 30002 and issues 4031005, so the handler refills displayList
        // from this text.
        mvcContext.putValue(AirportConstants.searchText, newTitle);
        handleViewEvent(1031005); 
    }

    @Override
    protected final boolean onMessage(CoreMessage message) 
    {
        switch (message.type) 
        {
        case 1:
		{
			// Only a type 1 message from a LineWidget records a selection, the type that the
			// adapter sets to a reused item's index; every message then goes on to the base class.
			if (message.source instanceof LineWidget) 
			{
			    LineWidget w = (LineWidget) message.source;
			    mvcContext.putValue(AirportConstants.selectedName, 
			            w.getType());
			}
			break;
		}
        }
        return super.onMessage(message);
    }
}
