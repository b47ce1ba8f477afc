/*
 * Builds and drives the address search screens: a search screen (46002) with an input row and a
 * filtered result list, titled lists of roads or address choices, a search-items list, and message
 * or progress panels shown while a search runs. createPanel builds a panel for each screen id.
 * handleEvent refreshes the lists inside a panel that already exists, using values from
 * mvcContext. onMessage and onCommand turn taps and key messages into stored context values and a
 * next command id, and canPrepareModel copies the typed text into the context before a command
 * goes on. State is shared only through mvcContext keys. Building panel 46002 stores SEARCH_LIST
 * and MVC_HEADER, and handleEvent and onResults skip their work while those are still null.
 */
package com.fenvovel.module.address.screen;

import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.i18n.StringBundle;
import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.TitleListener;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.core.android.AndroidScreen;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.citizen.CitizenInputWidget;
import com.fenvovel.ui.citizen.CountProvider;
import com.fenvovel.ui.citizen.PoiListItemWidget;
import com.fenvovel.ui.citizen.SpinnerWidget;
import com.fenvovel.ui.citizen.TimerPanel;
import com.fenvovel.ui.citizen.ZoomWidget;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.ui.frogui.widget.ClickableWidget;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.ResultsListener;
import com.fenvovel.ui.frogui.widget.RichTextWidget;
import com.fenvovel.ui.frogui.widget.VirtualListWidget;
import com.fenvovel.util.BoxingCache;

import java.util.Vector;

/**
 * Acts as the ResultsListener of the AddressSearchList it creates, and as focus or action listener
 * of the input widgets and lists it builds.
 */
public final class AddressView
extends MenuScreen
implements AddressConstants, ResultsListener
{
    /**
     * All widgets are built later, in createPanel and its helpers, not here.
     */
    public AddressView(ScreenLayout controller) {
        super(controller);
    }

    /**
     * Builds a menu view with a title strip and a list holder with id 10012 that holds the given
     * values. handleEvent looks up 10012 again to swap in a fresh list, so the id must stay the
     * same in both places. The commandId becomes the view id of the TimerPanel, which is returned
     * as the CommandSet.
     */
    private CommandSet buildTitledListScreen(final int commandId,
                                    String title, Vector values) {
    	TimerPanel tp = UiFactory.getInstance().createMenuView(commandId);
    	final ToggleWidget st = UiFactory.createWidget(0, false, 3);
    	tp.getTotalTimer().addChild(st);
    	st.setBgColor(Skin.getInstance().getColor(8));
    	// The layout model is cast to AddressScreenLayout for most providers in this class, so the
    	// controller passed to the constructor must supply that type.
    	st.getTheme().put(-10000000, model.widthWidget);
    	st.getTheme().put(-10000001, ((AddressScreenLayout) model).titleWidget);
    	
    	AlignedLabel label =
            UiFactory.createTextField(0, title);
        label.setFont(Skin.getInstance().getImage(1000));
        label.setColors(Skin.getInstance().getColor(0), Skin.getInstance().getColor(0));
        st.addChild(label);
    	// The same two theme keys receive leftEdgeImage and rightEdgeImage on the clear buttons;
    	// here both receive blankImage.
    	st.getTheme().put(-10000007, ImageResolver.blankImage);
    	st.getTheme().put(-10000006, ImageResolver.blankImage);
    	
        // Id 10012 is the key handleEvent uses for screens 46005, 46012, 46006 and 46014.
        final ToggleWidget listHolder = UiFactory.createWidgetSimple(10012, true);
        // This is the list as first built; handleEvent later rebuilds it from the context without
        // reusing this instance.
        VirtualListWidget roads = buildChoiceList(values, 1047002);
        listHolder.addChild(roads);
        tp.getTotalTimer().addChild(listHolder);

        return tp;
    }

    /**
     * Builds the search bar: an outer holder with id 10014 and, inside it, a row of padding, a
     * CitizenInputWidget with id 10001, a spacer and a clear button tied to command 1047001.
     * onCommand and canPrepareModel find the input by id 10001 on the current display, so that id
     * links them. splitSelections is only passed on to the text change listener.
     */
    private ToggleWidget buildAddressInputRow(final boolean splitSelections) {
    	ToggleWidget tw = UiFactory.createWidget(10014, true, 3);
    	tw.getTheme().put(-10000000, model.widthWidget);
    	tw.getTheme().put(-10000001, ((AddressScreenLayout) model).inputBarWidget);
    	tw.setBgColor(Skin.getInstance().getColor(8));
    	
    	final ToggleWidget row = UiFactory.createWidget(0, false, 3);
    	row.getTheme().put(-10000000, ((AddressScreenLayout) model).inputRowWidget);
    	row.getTheme().put(-10000001, ((AddressScreenLayout) model).inputBarWidget);
    	row.setBgColor(Skin.getInstance().getColor(15));
    	String hint = ResourceManager.getInstance().getStringSource().getString(5128, "common");
    	CitizenInputWidget input = UiFactory.getInstance().createTopBar((String) mvcContext.getValue(INPUT_TEXT), 100, 0,
                                hint, 10001, IconResources.SEARCH_ICON.getImage());
    	input.getTheme().put(-10000000, ((AddressScreenLayout) model).inputWidthWidget);
    	MinSizeWidget msw = UiFactory.createEmptyWidget(0);
    	msw.getTheme().put(-10000000, ((AddressScreenLayout) model).smallPaddingWidget);
    	row.addChild(msw);
    	input.getTheme().put(-10000001, ((AddressScreenLayout) model).inputHeightWidget);
    	input.setBounds(3, 3, 3, 3);
        input.setFont(Skin.getInstance().getImage(1011));
        // The view receives focus and action events from this input; selection id 1047012
        // separates it from the search screen's input, which uses 100.
        input.setFocusListener(this);
    	input.setActionListener(this);
        input.setSelectionId(1047012);
    	final String lastText = mvcContext.getString(ENTERED_ADDRESS_TEXT);
        // Only text that is non-blank after trimming is applied, so "  " leaves the INPUT_TEXT
        // value in place, while " Main " is set untrimmed.
        if (lastText != null
            && lastText.trim().length() != 0) {
	        	input.setText(lastText);
        }
        // The listener gets lastText even when it is null or blank, since the check above only
        // decides whether the field is prefilled.
        input.setChangeListener(new TextApplyListener(this, splitSelections, lastText));

    	final IconLabel clear =
            UiFactory.getInstance().createTextEntry(0, "");
        clear.getTheme().put(-10000007,
                              ImageResolver.leftEdgeImage);
        clear.getTheme().put(-10000006,
                              ImageResolver.rightEdgeImage);
        clear.setBounds(0, 0, 0, 0);
        clear.setIcons(IconResources.CLEAR_ICON.getImage(),
                       IconResources.CLEAR_ICON_FOCUSED.getImage(),
                       17);
    	// The clear button's menu holds one item with an empty label and command 1047001.
    	// canPrepareModel handles that command by storing input 10001's current text.
    	Menu2 clearMenu = UiFactory.newCommandList();
        clearMenu.addItem("", 1047001);
    	clear.setMenu(clearMenu, 1);
    	clear.getTheme().put(-10000000, ((AddressScreenLayout) model).clearWidthWidget);
    	clear.getTheme().put(-10000001, ((AddressScreenLayout) model).clearHeightWidget);

    	MinSizeWidget spacer = UiFactory.createEmptyWidget(0);
    	spacer.getTheme().put(-10000000, ((AddressScreenLayout) model).smallPaddingWidget);
    	
    	// The order of the addChild calls sets the row order: padding, input, spacer, then clear.
    	row.addChild((Widget) input);
    	row.addChild(spacer);
    	row.addChild(clear);
    	tw.addChild(row);
    	
    	return tw;
    }

    /**
     * Each choice list uses an AddressListAdapter with command 1047002. onMessage stores the
     * tapped item's type as ADDRESS_CHOICES_INDEX for that command.
     */
    private VirtualListWidget buildChoiceList(Vector values,
                                                     final int command) {
        // The list is created with id 0, so callers find it only through the holder that contains
        // it.
        VirtualListWidget vlw = UiFactory.createHeader(0);
        vlw.setAdapter(new AddressListAdapter(this, values, 1047002));
        return vlw;
    }

    /**
     * Builds a spinner whose width and height come from the given values, with a ring
     * of colours that fade out step by step.
     */
    private ClickableWidget buildGradientBackground(int limitLeft, int limitRight) {
        SpinnerWidget sw = UiFactory.createSpinner(0, true);
        // Each theme value is an EventHandler2 with a boxed 0 and a constant provider built from
        // one argument: limitLeft for the first key, limitRight for the second.
        sw.getTheme().put(-10000000, new EventHandler2(BoxingCache.valueOf(0), new ConstantIntProvider(this, limitLeft)));
        sw.getTheme().put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new ConstantIntSupplier(this, limitRight)));
                        
        // The slice is one ninth of the smaller side as read right after the theme is set. For
        // example, 90 by 120 gives 10, and 12 by 40 gives 1, which is raised to the floor of 2.
        int slice = (Math.min(sw.getWidth(), sw.getHeight())) / 9;
        if (slice < 2)
            slice = 2;

        // All four sizes get the same slice.
        sw.setSizes(new int[] { slice, slice, slice, slice });
        
        final int[] stops = new int[8];
        int grad = Skin.getInstance().getColor(47) & 0x00ffffff;
        // The mask drops the skin colour's own alpha so only the computed alpha fills bits 24 to
        // 31. The step is 239 / 8 = 29, so the stops start at 202, 173, 144 and go on down in
        // steps of 29, never below 0.
        int inc = 239 / stops.length;
        
        // alpha drops from 202 with every step
        for (int i = 0; i < stops.length; i++)
            stops[i] = Math.max(0, 202 - (inc * i)) << 24 | grad;
        
        // The eight ARGB stops share the skin colour's RGB and differ only in alpha.
        sw.setColors(stops);

        return sw;
    }
    
    /**
     * Builds the search-items list as a CountdownWidget over the SEARCH_ITEMS vector, with this
     * view as action listener. createPanel and handleEvent for screen 46009 both call this, so
     * each call makes a new list from the context's current vector.
     */
    private VirtualListWidget createItemsList() {
    	Vector items = mvcContext.getVector(SEARCH_ITEMS);
    	CountdownWidget itemsList = new CountdownWidget(0);
    	itemsList.setActionListener(this);
    	itemsList.setAdapter(new SearchItemsAdapter(this, items, itemsList));
        return itemsList;
    }

    /**
     * Builds the panel shown for -2147437640, and for -2147437637 when CANCELLABLE is false. It
     * contains the input row, without split selections, and a message panel with the gradient
     * spinner and a sentence made of three strings with the search term between them.
     */
    private CommandSet buildSummaryScreen(final int screenId) {
        TimerPanel tp = UiFactory.getInstance().createMenuView(screenId);
        // Clearing the content first makes the input row its first child.
        tp.getTotalTimer().removeAllChildren();
        tp.getTotalTimer().addChild(buildAddressInputRow(false));
        
        Container videoPanelContainer = tp.getTotalTimer();
        // Half of the factory's cached value, shifted right by one; for example, 10 gives 5 and 7
        // gives 3.
        int halfPadding = UiFactory.getInstance().getCachedValue() >> 1;
        ToggleWidget videoPanel = UiFactory.createWidget(0, false, 6);
        videoPanel.getTheme().put(-10000000, model.widthWidget);
        videoPanel.getTheme().put(-10000001, ((AddressScreenLayout) model).messageWidget);
        videoPanel.setBgColor(Skin.getInstance().getColor(26));
        // Only the first bound changes to halfPadding; the other three are read back from the
        // panel unchanged.
        videoPanel.setBounds(halfPadding, videoPanel.getY(), videoPanel.getWidth(),
                              videoPanel.getHeight());
        
        // The spinner size is 60% of the panel height at build time, truncated; a height of 50
        // gives 30, used for both limits.
        final int uniformRadius = (int)(videoPanel.getHeight() * 0.6);
        ClickableWidget spinner = buildGradientBackground(uniformRadius, uniformRadius);
        videoPanel.addChild(spinner);

        StringBuffer sb = new StringBuffer();
        // getString leaves SEARCH_TERM in the context, whereas showTransientView for -2147437640
        // removes it with removeString.
        final String searchBy = mvcContext.getString(SEARCH_TERM);
        final String homeAddress = ResourceManager.getInstance().getStringSource().getString(5103, "common");
        final String dropHere = ResourceManager.getInstance().getStringSource().getString(5180, "common");
        
        // Produces "<string 5103> <term> <string 5180>" with single spaces between the parts.
        sb.append(homeAddress).append(" ").append(searchBy).append(" ").append(dropHere);
        FontMetrics fm = Skin.getInstance().getImage(1003);
        RichTextWidget rtw = UiFactory.getInstance().createNamedWidget(0, sb.toString());
        rtw.setFont(fm);
        rtw.setAlignment((byte) 4);
        // The first bound is set to half the font height; for example, a 20-pixel font gives 10.
        rtw.setBounds(fm.getHeight() >> 1, rtw.getY(), rtw.getWidth(),
                      rtw.getHeight());

        // The provider receives the panel, the spinner and halfPadding to derive the text's theme
        // value from.
        rtw.getTheme().put(-10000000, new EventHandler2(BoxingCache.valueOf(0),
                new OffsetSpaceProvider(this, videoPanel, spinner, halfPadding)));
        videoPanel.addChild(rtw);

        videoPanelContainer.addChild(videoPanel);

        return tp;
    }

    /**
     * Handles only screen 46002 and returns the next command id, or -1 when nothing applies.
     * Tapping or confirming a list item stores the chosen item; message type 2 at point (2, 31)
     * submits the typed text.
     */
    @Override
    protected final int onCommand(int screenId, CoreMessage msg) {
        switch (screenId) {
        case 46002: {
            // a list item was tapped or confirmed with the enter key
            if (msg.source instanceof AddressListItem &&(
                (msg.type == 3 && 
                 msg.pointerEvent.action == 1) || 
                (msg.type == 2 &&
                 msg.point.x == 2 &&
                 msg.point.y == 24))) {
            	Widget w = msg.source;
                
                // The item's type is used as its index into the list's visible items.
                final int pos = msg.source.getType();

                // climb up to the list that holds the item
                Widget listWidget = w.getParent();
                while (!(listWidget instanceof VirtualListWidget)) 
                	listWidget = listWidget.getParent();

                if (listWidget != null) {
                	// The list's adapter must be an AddressSearchList, as createPanel sets for
                	// list 10003; getVisibleItems gives the items as currently filtered.
                	Vector items = ((AddressSearchList) ((VirtualListWidget) listWidget).getAdapter()).getVisibleItems();

                	// An index out of range stores nothing, so the switch below then works on
                	// whatever PLACE_TYPE held before.
                	if (pos < items.size() && pos >= 0) {
                		final SearchItem si = (SearchItem) items.elementAt(pos);
                		// PLACE_TYPE is stored before the branch. Types 0 and 1 store the address
                		// as SELECTED_ADDRESS_TITLE; type 2 and any other type store the text as
                		// ENTERED_ADDRESS_TEXT.
                		mvcContext.putInt(PLACE_TYPE, si.type);
                		switch (si.type) {
                		case 0:
                		{
                			mvcContext.putValue(SELECTED_ADDRESS_TITLE, si.address);
                		}
                		break;
                		case 1:
                		{
                			mvcContext.putValue(SELECTED_ADDRESS_TITLE, si.address);
                		}
                		break;
                		case 2:
                		{
                			mvcContext.putValue(ENTERED_ADDRESS_TEXT, si.text);
                		}
                		break;
                		default:
                			mvcContext.putValue(ENTERED_ADDRESS_TEXT, si.text);
                		}
                	}
                }

                // The next command comes from the stored type: 0 or 1 gives 1047008 and 2 gives
                // 1047007. Any other type, such as 3, gives -1 even though its text was stored.
                switch (mvcContext.getInt(PLACE_TYPE)) {
                case 0:
                case 1:
                    return 1047008;

                case 2:
                    return 1047007;

                default:
                    return -1;
                }
            }
            
        	else if (msg.type == 2
                    && msg.point.x == 2
                    && msg.point.y == 31) {

                // The input is looked up on the current display by id 10001, not in a panel passed
                // in, so whichever panel is showing must hold it.
                final Widget vkb =
                    ((DisplayCanvas) GraphicsFactory.instance)
                        .getCurrentDisplay().findWidget(10001);
                if (vkb instanceof CitizenInputWidget) {
                    String text =
                        ((CitizenInputWidget) vkb).textField
                            .getText();

                    // Whitespace-only text is not submitted and the method falls through to -1.
                    // Otherwise the text is stored untrimmed and command 1047007 follows.
                    if (text != null && text.trim().length() > 0) {
                		mvcContext.putValue(ENTERED_ADDRESS_TEXT, text);
                		return 1047007;
                	}
                }
            }
            break;
        }
        default:
            break;
        }
        
        return -1;
    }

	/**
	 * Supplies two popups. -2147437640 is a message built from string 5112 filled with the search
	 * term. -2147437638 is a two-option menu whose header is filled with the current address. Any
	 * other id gets null.
	 */
	@Override
	protected final ContainerWidget showTransientView(int id) {
		
		switch (id) {
		case -2147437640: {
			// removeString takes the term out of the context, so later reads of SEARCH_TERM find
			// nothing until it is stored again.
			String searchBy = mvcContext.removeString(SEARCH_TERM);
			String searchFor = ResourceManager.getInstance().getStringSource()
					.getString(5112, "common");
			searchFor = ResourceManager.getInstance().getConverter()
					.format(searchFor, new String[] { searchBy });
			ContainerWidget info = UiFactory.getInstance().createMessagePopup(
					0, searchFor);
			return info;
		}
		case -2147437638: {
			final StringBundle sb = ResourceManager.getInstance().getStringSource();
			String headerStr = sb.getString(30108, "poi");
			// CURRENT_ADDRESS must hold a ParsedAddress here; only its first line goes into the
			// header.
			String currentAddress = ((ParsedAddress) mvcContext.getValue(CURRENT_ADDRESS)).getFirstLine();
			headerStr = ResourceManager.getInstance().getConverter()
					.format(headerStr, new String[] { currentAddress });

			String option1 = sb.getString(5004, "common");
			String option2 = sb.getString(5005, "common");

			Menu2 me = UiFactory.newCommandList();

			// Null strings become empty strings before they reach the menu and popup.
			if (headerStr == null)
				headerStr = "";
			if (option2 == null)
				option2 = "";

			if (option1 == null)
				option1 = "";

			// Option 5004 maps to command 1001001 and option 5005 to command 1001002, in that
			// order.
			me.addItem(option1, 1001001);
			me.addItem(option2, 1001002);

			// The popup is created with the same id as the transient view that requested it.
			ContainerWidget top = UiFactory.getInstance().createCommandMenu(
					-2147437638, headerStr, me);
			return top;
		}
		
		}

		return null;
	}
	
	/**
	 * Hands the empty-result flag to the hint panel on the UI thread.
	 */
	@Override
	public final void onResults(Vector items) {
		// MVC_HEADER holds the header panel stored by createPanel for screen 46002. Before that
		// panel exists, results are ignored.
		Widget targetZone = (Widget) mvcContext.getValue(MVC_HEADER);
		
		if (targetZone != null) { 
			// items must not be null. Zero items gives true; one or more gives false.
			boolean fs = items.size() == 0;
			((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new FlagSetterTask(this, targetZone, fs));
		}
	}

    /**
     * Always returns true; its work is the side effects. Command 1047001 on screens 46002,
     * -2147483637 and 46009 stores the input text. Command 1047009 on 46009 stores the chosen
     * search item.
     */
    @Override
    public final boolean canPrepareModel(int screenId, int commandId) {
        switch (screenId) {
        	case -2147483637:
        		break;
        	case 46002: {
        		switch (commandId) {
        		case 1047001:
        		{
        			// If no widget 10001 is on the current display, lastText stays null and the
        			// stored entry is removed below.
        			CitizenInputWidget amw = (CitizenInputWidget) ((AndroidScreen) GraphicsFactory.instance)
        					.getCurrentDisplay().findWidget(10001);
        			String lastText = null;
        			if (amw != null) {
        				lastText = amw.textField.getText();
        			}

        			// Non-null text is stored twice: trimmed as ENTERED_ADDRESS_TEXT and raw as
        			// LAST_TEXT, and INPUT_HINT is cleared. " Main St " gives "Main St" and " Main
        			// St ".
        			if (lastText != null) {
        				mvcContext.putValue(ENTERED_ADDRESS_TEXT, lastText.trim());
        				mvcContext.putValue(LAST_TEXT, lastText);
        				mvcContext.putValue(INPUT_HINT, "");
        				return true;
        			}
        			mvcContext.remove(ENTERED_ADDRESS_TEXT);
        			return true;
        		}
        		default:
        			return true;
        		}
        	}
        	case 46009:
        		switch (commandId) {
        		case 1047009:
        			// ITEM_POSITION is written by onMessage for command 1047009 from a
        			// PoiListItemWidget. It must index into SEARCH_ITEMS, or Vector.elementAt
        			// throws.
        			mvcContext.putValue(SELECTED_SEARCH_ITEM, mvcContext.getVector(SEARCH_ITEMS).elementAt(mvcContext.getInt(ITEM_POSITION)));
        			break;
        		default:
        			break;
        		}
        		break;
        	default:
        		return true;
        }
        
        // Reached only for screens -2147483637 and 46009, which store the text for 1047001 the
        // same way as the 46002 branch.
        switch (commandId) {
			case 1047001:
			{
				CitizenInputWidget amw = (CitizenInputWidget) ((AndroidScreen) GraphicsFactory.instance)
						.getCurrentDisplay().findWidget(10001);
				String lastText = null;
				if (amw != null) {
					lastText = amw.textField.getText();
				}

				if (lastText != null) {
					mvcContext.putValue(ENTERED_ADDRESS_TEXT, lastText.trim());
					mvcContext.putValue(LAST_TEXT, lastText);
					mvcContext.putValue(INPUT_HINT, "");
					break;
				}
				mvcContext.remove(ENTERED_ADDRESS_TEXT);
			}
			break;
			default:
				break;
        }

        return true;
    }

    /**
     * Refreshes a panel that already exists when its screen is handled again, finding its parts by
     * the ids createPanel gave them. It returns false for screens it does not handle.
     */
    @Override
    protected final boolean handleEvent(int screenId, CommandSet panel) {
        switch (screenId) {

		case 46002: {
			// Label 10002 is shown again with the current ADDRESS_LABEL; the panel must contain
			// it, as panel 46002 does.
			IconLabel inputLabel = (IconLabel) panel.findWidget(10002);
			inputLabel.setText2(mvcContext.getString(ADDRESS_LABEL));
			
            // INPUT_TYPE 2 limits the search list to citizen entries.
            final boolean citizen = mvcContext.getInt(INPUT_TYPE) == 2;
            CitizenInputWidget inputWidget = (CitizenInputWidget) panel.findWidget(10001);
            if (inputWidget != null) {
                String text = inputWidget.textField.getText();
                if (text == null)
                    text = "";
				// The list is filtered again with the current input text, or "" when the text is
				// null, so results match the field. This only happens when list 10003 and
				// SEARCH_LIST both exist.
				if ((VirtualListWidget) panel.findWidget(10003) != null) {
					AddressSearchList adsl = (AddressSearchList) mvcContext.getValue(SEARCH_LIST);
					if (adsl != null) {
						adsl.setCitizenOnly(citizen);
						adsl.requestFilter(text);
					}
				}
			}
        }
            return true;

        case 46005:
        case 46012:
        case 46006:
        case 46014: {
            // The old list is dropped and a new one is built. Screens 46006 and 46014 read
            // ADDRESS_CHOICES and 46005 and 46012 read ADDRESS_ROADS, matching the split in
            // createPanel.
            ToggleWidget listHolder = (ToggleWidget) panel.findWidget(10012);
            listHolder.removeAllChildren();
            Vector values = null;

            if (screenId == 46006 || screenId == 46014)
                values = mvcContext.getVector(ADDRESS_CHOICES);
            else
                values = mvcContext.getVector(ADDRESS_ROADS);
            
            VirtualListWidget roads = buildChoiceList(values, 1047002);
            listHolder.addChild(roads);
        }
            return true;
        case 46009: {
        	// Footer 10013 is the holder createPanel builds for screen 46009.
        	ToggleWidget listHolder = (ToggleWidget) panel.findWidget(10013);
        	listHolder.removeAllChildren();
            VirtualListWidget itemsList = createItemsList();
            listHolder.addChild(itemsList);
            // The new list gets the same two theme values that createPanel sets on the first list.
            itemsList.getTheme()
            .put(-10000000, model.widthWidget);
            itemsList.getTheme()
            .put(-10000001, ((AddressScreenLayout) model).listWidget);
        }
        	return true;
        default:
        	return false;
        }
    }
    
    /**
     * Always returns false for every screen.
     */
    @Override
    protected final boolean showWidget(final int screenId, final ContainerWidget popup) {
        return false;
    }

    /**
     * Records which list item a type 1 message refers to and always returns false. Command 1047002
     * stores the source's type as ADDRESS_CHOICES_INDEX. Command 1047009 stores ITEM_POSITION only
     * when the source is a PoiListItemWidget, for canPrepareModel to read.
     */
    @Override
    protected final boolean onMessage(CoreMessage msg) {
        switch (msg.type) {
        case 1:
            switch (msg.holder.value) {
            case 1047002:
                mvcContext.putInt(ADDRESS_CHOICES_INDEX,
                               msg.source.getType());
                return false;
            case 1047009:
            	if (msg.source instanceof PoiListItemWidget) {
            		PoiListItemWidget pliw = (PoiListItemWidget) msg.source;
                    mvcContext.putInt(ITEM_POSITION, pliw.getType());
            	}
            	return false;
            default:
                return false;
            }
        default:
            break;
        }
        
        return false;
    }

    /**
     * Builds the panel for a screen id and returns null for ids it does not know. Some branches
     * store objects in mvcContext that other methods read later.
     */
    @Override
    protected final CommandSet createPanel(final int screenId) {
        
        switch (screenId) {
         
            // Shows the input row, with split selections, above a message panel that holds string
            // 5183.
            case -2147483637: {
                TimerPanel tp = UiFactory.getInstance().createMenuView(screenId);
                
                tp.getTotalTimer().addChild(buildAddressInputRow(true));

                Container videoPanelContainer = tp.getTotalTimer();
                int halfPadding = UiFactory.getInstance().getCachedValue() >> 1;
                ToggleWidget videoPanel = UiFactory.createWidget(0, false, 3);
                videoPanel.getTheme().put(-10000000, model.widthWidget);
                videoPanel.getTheme().put(-10000001, ((AddressScreenLayout) model).messageWidget);
                videoPanel.setBgColor(Skin.getInstance().getColor(26));
                // Here both the first and third bounds become halfPadding, whereas
                // buildSummaryScreen keeps the panel's own width as the third.
                videoPanel.setBounds(halfPadding, videoPanel.getY(), halfPadding,
                              videoPanel.getHeight());

                AlignedLabel messageLabel =
                    UiFactory.createTextField(0,
                                ResourceManager.getInstance().getString(5183, "common"));
                messageLabel.setFont(Skin.getInstance().getImage(1003));

                videoPanel.addChild(messageLabel);
                videoPanelContainer.addChild(videoPanel);

                return tp;
            }

            case -2147437640:
                return buildSummaryScreen(screenId);

            case -2147437637: {
                // CANCELLABLE chooses between a progress panel with a cancel button and the plain
                // summary panel.
                if (mvcContext.getBooleanValue(CANCELLABLE)) {
                    TimerPanel tp = UiFactory.getInstance().createMenuView(screenId);
                    tp.getTotalTimer().addChild(buildAddressInputRow(false));

                    Container progressContainer = tp.getTotalTimer();
                    int halfPadding = UiFactory.getInstance().getCachedValue() >> 1;
                    ToggleWidget progressPanel = UiFactory.createWidget(0, false, 6);
                    progressPanel.getTheme().put(-10000000, model.widthWidget);
                    progressPanel.getTheme().put(-10000001, ((AddressScreenLayout) model).messageWidget);
                    progressPanel.setBgColor(Skin.getInstance().getColor(26));
                    progressPanel.setBounds(halfPadding, progressPanel.getY(), halfPadding,
                                  progressPanel.getHeight());

                    final int uniformRadius = (int)(progressPanel.getHeight() * 0.6);
                    ClickableWidget spinner = buildGradientBackground(uniformRadius, uniformRadius);
                    progressPanel.addChild(spinner);

                    String cancelText = ResourceManager.getInstance().getStringSource().getString(5003, "common");
                    IconLabel cancel = UiFactory.getInstance().createTextEntry(0, cancelText);
                    cancel.setFont(Skin.getInstance().getImage(1002));
                    // The cancel label gets its two theme providers only when its text is
                    // non-blank after trimming.
                    if (cancelText != null && cancelText.trim().length() > 0) {
                        cancel.getTheme().put(-10000001,
                                new EventHandler2(BoxingCache.valueOf(0), new TimeoutValueProvider(this)));
                        cancel.getTheme().put(-10000000,
                                new EventHandler2(BoxingCache.valueOf(0), new TextLoader(this, cancel, cancelText)));
                    }
                    Menu2 cancelMenu = UiFactory.newCommandList();
                    // The cancel button's menu item has command 1001003.
                    cancelMenu.addItem("", 1001003);
                    cancel.setMenu(cancelMenu, 1);

                    String message = ResourceManager.getInstance().getString(5182, "common");
                    FontMetrics fm = Skin.getInstance().getImage(1003);
                    RichTextWidget rtw = UiFactory.getInstance().createNamedWidget(0, message);
                    rtw.setFont(fm);
                    rtw.setAlignment((byte) 4);
                    rtw.setBounds(fm.getHeight() >> 1, rtw.getY(), rtw.getWidth(),
                                  rtw.getHeight());
                    // The text's provider receives the panel, spinner, cancel label and
                    // halfPadding, so the cancel button is part of what it derives from.
                    rtw.getTheme().put(-10000000, new EventHandler2(BoxingCache.valueOf(0),
                            new PopupWidthProvider(this, progressPanel, spinner, cancel, halfPadding)));
                    progressPanel.addChild(rtw);
                    // The text is added before the cancel button, which sets their order in the
                    // panel.
                    progressPanel.addChild(cancel);
                    progressContainer.addChild(progressPanel);

                    return tp;
                }
                return buildSummaryScreen(screenId);
            }

            // Builds the search screen. FLAG_SMALL_SCREEN picks the shorter title (46009 rather
            // than 46008) and hint (46018 rather than 46011).
            case 46002: {
                final StringBundle sb = ResourceManager.getInstance().getStringSource();
                final boolean small = mvcContext.getBooleanValue(FLAG_SMALL_SCREEN);

                String title = null;
                if (small)
                    title = sb.getString(46009, "address");
                else
                    title = sb.getString(46008, "address");

            	TimerPanel tp = UiFactory.getInstance().createMenuView(screenId);
            	final ToggleWidget st = UiFactory.createWidget(0, false, 3);
            	tp.getTotalTimer().addChild(st);
            	st.setBgColor(Skin.getInstance().getColor(8));
            	st.getTheme().put(-10000007, ImageResolver.blankImage);
            	st.getTheme().put(-10000006, ImageResolver.blankImage);
            	st.getTheme().put(-10000000, model.widthWidget);
            	st.getTheme().put(-10000001, ((AddressScreenLayout) model).headerWidget);

                AlignedLabel label =
                    UiFactory.createTextField(0, title);
                label.setFont(Skin.getInstance().getImage(1000));
                label.setColors(Skin.getInstance().getColor(0), Skin.getInstance().getColor(0));
                st.addChild(label);
            	
                final ToggleWidget listHolder = UiFactory.createWidgetSimple(0, true);
                listHolder.setBgColor(Skin.getInstance().getColor(11));
                tp.getTotalTimer().addChild(listHolder);

                mvcContext.getInt(INPUT_TYPE);
                String hint = null;
                if (small)
                    hint = sb.getString(46018, "address");
                else
                    hint = sb.getString(46011, "address");

                final ToggleWidget container =
                    UiFactory.createWidget(0, true, 3);
                ToggleWidget inner =
                    UiFactory.createWidget(0, false, 3);
                container.addChild(inner);
                container.setBgColor(Skin.getInstance().getColor(15));

                // Label id 10002 is what handleEvent looks up to show ADDRESS_LABEL again; tapping
                // it sends command 1047004.
                IconLabel text = UiFactory.getInstance().createTextEntry(10002, mvcContext.getString(ADDRESS_LABEL));
                text.getTheme().put(-10000007,
                                     ImageResolver.leftEdgeImage);
                text.getTheme().put(-10000006,
                                     ImageResolver.rightEdgeImage);
                text.setBounds(5, 0, 5, 0);
                Menu2 menu2 = UiFactory.newCommandList();
                menu2.addItem("", 1047004);
                text.setMenu(menu2, 1);
                text.setFont(Skin.getInstance().getImage(1002));
                text.getTheme().put(-10000001,
                                     ((AddressScreenLayout) model).rowHeightWidget);
                text.getTheme().put(-10000000,
                                     new EventHandler2(null,
                                                       new InputLengthLimitProvider(this, text)));

                // Input id 10001 starts empty; it shares its id with the input row, which
                // onCommand and canPrepareModel look up.
                CitizenInputWidget tintedText =
                    UiFactory.getInstance().createTopBar("", 100, 0,
                                    hint, 10001,
                                    IconResources.SEARCH_ICON.getImage());
                // The input's theme provider receives the label, so its value depends on the label
                // next to it.
                tintedText.getTheme()
                    .put(-10000000,
                                 new EventHandler2(BoxingCache.valueOf(0),
                                                   new RemainingSpaceProvider(this, text)));

                final IconLabel clear =
                    UiFactory.getInstance().createTextEntry(0, "");
                Menu2 clearMenu = UiFactory.newCommandList();
                clearMenu.addItem("", 1047001);
                clear.setMenu(clearMenu, 1);

                MinSizeWidget leftGrip =
                    UiFactory.createEmptyWidget(0);
                leftGrip.getTheme().put(-10000000,
                                          ((AddressScreenLayout) model).spacerWidget);

                MinSizeWidget rightGrip =
                    UiFactory.createEmptyWidget(0);
                rightGrip.getTheme().put(-10000000,
                                          ((AddressScreenLayout) model).spacerWidget);

                // The row order is label, grip, input, grip, clear.
                inner.addChild(text);
                inner.addChild(leftGrip);
                inner.addChild((Widget) tintedText);
                inner.addChild(rightGrip);
                inner.addChild(clear);
                
                container.getTheme().put(-10000001, ((AddressScreenLayout) model).bottomWidget2);
                
                // The input is reset when there is no CURRENT_ADDRESS in the context.
                if (mvcContext.getValue(CURRENT_ADDRESS) == null)
                    tintedText.reset();
                
                tintedText.dirty = true;
                tintedText.getTheme().put(-10000001, 
                		((AddressScreenLayout) model).searchInputWidget);
                
                tintedText.setBounds(3, 3, 3, 3);
                tintedText.setFont(Skin.getInstance().getImage(1011));
                tintedText.setFocusListener(this);
                // Selection id 100 separates this input from the input row's 1047012.
                tintedText.setSelectionId(100);
                
                clear.getTheme().put(-10000007,
                                      ImageResolver.leftEdgeImage);
                clear.getTheme().put(-10000006,
                                      ImageResolver.rightEdgeImage);
                clear.setIcons(IconResources.CLEAR_ICON.getImage(),
                               IconResources.CLEAR_ICON_FOCUSED.getImage(),
                               17);
                clear.getTheme().put(-10000000,
                                      ((AddressScreenLayout) model).clearButtonWidget);
                clear.getTheme().put(-10000001,
                                      ((AddressScreenLayout) model).rowHeightWidget);
                clear.setBounds(0, 0, 0, 0);

                listHolder.addChild(container);
                
                // The zoom widget holds both the header panel and the result list; applyZoom(true)
                // is called once it is in the holder.
                final ZoomWidget zw =
                    new ZoomWidget(0);
                listHolder.addChild(zw);
                zw.applyZoom(true);

                /*
				 * Holding Panel: shown above the result list and kept in the
				 * context so that it can be updated when results arrive
				 */
                final ToggleWidget holdingPanel = UiFactory.createWidgetSimple(0, true);
                RichTextWidget rtw = UiFactory.getInstance().createNamedWidget(0,
                        ResourceManager.getInstance().getStringSource().getString(46015, "address"));
                rtw.setFont(Skin.getInstance().getImage(38));
                rtw.setFontSize(Skin.getInstance().getColor(7));
                int padding = UiFactory.getInstance().getCachedValue();
                rtw.setLineSpacing(padding / 2);
                rtw.setBounds(padding, padding, padding, 0);
                holdingPanel.addChild(rtw);
                
                // Stored so that onResults can reach this panel when filter results arrive.
                mvcContext.putValue(MVC_HEADER, holdingPanel);
                // The header panel and the result list both get a CountProvider of 80 under key
                // 1200001.
                holdingPanel.getTheme().put(1200001, new CountProvider(80));
                zw.addChild(holdingPanel);
                
                final VirtualListWidget vlw = UiFactory.createHeader(10003);
                vlw.getTheme().put(-10000001,
                                    ((AddressScreenLayout) model).searchListWidget);
                vlw.getTheme().put(-10000000,
                                    ((AddressScreenLayout) model).widthWidget);
                vlw.getTheme().put(1200001, new CountProvider(80));
                final boolean citizen = mvcContext.getInt(INPUT_TYPE) == 2;
                // The search list gets the input and the list widget. It becomes the list's
                // adapter, SEARCH_LIST for handleEvent, and the input's change listener, so typing
                // feeds its filter.
                final AddressSearchList searchList = new AddressSearchList(false, tintedText, vlw, citizen);
                vlw.setAdapter(searchList);
                
                mvcContext.putValue(SEARCH_LIST, searchList);
                tintedText.setChangeListener((TitleListener) searchList);
                
                // Starts with an empty filter before any text is typed.
                searchList.requestFilter("");
                
                zw.addChild(vlw);

                vlw.setActionListener(this);
                
				// The view implements ResultsListener, whose onResults passes the empty-result
				// flag to the header panel stored above.
				searchList.setListener(this);

				return tp;
            }

            // Roads screens. A non-blank MVC_HINT is shown as a toast and taken out of the
            // context, so it appears once.
            case 46005:
            case 46012: {
                String title =
                    ResourceManager.getInstance().getStringSource()
                        .getString(46003, "address");
                Vector ma = mvcContext.getVector(ADDRESS_ROADS);
                CommandSet tp =
                    buildTitledListScreen(screenId, title, ma);
                String hint = mvcContext.removeString(MVC_HINT);
                if (hint != null && hint.trim().length() != 0)
                    showToast(0, hint);

                return tp;
            }

            // The title fills string 46004 with LAST_TEXT, which canPrepareModel stores as the raw
            // input text.
            case 46006:
            case 46014: {
                final StringBundle sb =
                    ResourceManager.getInstance().getStringSource();
                String title = ResourceManager.getInstance().getConverter().format(sb.getString(46004, "address"), new String[]{mvcContext.getString(LAST_TEXT)});
                Vector ma = mvcContext.getVector(ADDRESS_CHOICES);
                CommandSet tp =
                		buildTitledListScreen(screenId, title, ma);
                String hint = mvcContext.removeString(MVC_HINT);
                if (hint != null && hint.trim().length() != 0)
                    showToast(0, hint);

                return tp;
            }

            // Search-items screen. The input row, with split selections, goes into the left timer,
            // whose -10000001 theme entry is removed. The items list goes into footer 10013, which
            // handleEvent rebuilds.
            case 46009: {
            	TimerPanel tp = UiFactory.getInstance().createMenuView(screenId);
            	tp.getLeftTimer().setBgColor(Skin.getInstance().getColor(8));
            	
            	ToggleWidget panel = buildAddressInputRow(true);
            	final ToggleWidget pw = panel;
            	tp.getLeftTimer().addChild(pw);
            	tp.getLeftTimer().getTheme().remove(-10000001);
            	
            	final ToggleWidget footer = UiFactory.createWidgetSimple(10013, false);
            	final VirtualListWidget listWidget = createItemsList();
                footer.addChild(listWidget);
                tp.getTotalTimer().addChild(footer);
                listWidget.getTheme().put(-10000000, model.widthWidget);
                listWidget.getTheme().put(-10000001, ((AddressScreenLayout) model).listWidget);
                
                return tp;
            }
            
            default:
                return null;
        }
    }
    
    /**
     * These three ids are reported as not shown transiently; every other id defers to MenuScreen.
     */
    @Override
    public final boolean isShownTransientView(int screenId) {
        switch(screenId) {
        case -2147437640:
        case -2147437637:
        case -2147483637:
        	return false;
		default:
			return super.isShownTransientView(screenId);
        }
    }
}
