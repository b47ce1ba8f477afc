/*
 * Builds and drives the share module's screens inside the menu framework, keeping cross-screen
 * state in mvcContext under the key names this class inherits. createPanel builds a screen for
 * each id it handles, and handleEvent fills screen 13002 with one checkbox row per contact and
 * pending recipient. onMessage tracks check changes, caps the selection and syncs the menu.
 * canPrepareModel copies the checked rows into imageKey and recipients, which createSharePage
 * later turns into the recipient line of screen 13004. Checkbox states are mirrored as "1"/"0"
 * strings in extraList so they survive each rebuild of the list, and transient view 13003 is a
 * numeric input dialog whose text is stored under phoneInput.
 */
package com.fenvovel.module.share;

import com.fenvovel.app.AppDispatcher;
import com.fenvovel.app.AppPlatform;
import com.fenvovel.app.ContactInfo;
import com.fenvovel.app.ThreadPools;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.AddressDetails;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.mvc.ViewController;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Theme;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.GraphicsFactory;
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
import com.fenvovel.tnui.widget.CheckWidget;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.ui.frogui.widget.ConfirmWidget;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.VirtualListWidget;
import com.fenvovel.util.BoxingCache;

import java.util.Vector;

/**
 * Screen controller for the share flow; the framework calls its overridden hooks by screen, widget
 * and command id, and the widget ids 12001 to 12016 tie the built screens to the handlers that
 * later look them up.
 */
final class SharePage extends MenuScreen implements ShareKeys {
   
	/**
	 * Contact count seen at the previous handleEvent for screen 13002, starting at 0; the next
	 * rebuild uses it to tell newly added contacts apart from pending entries whose saved states
	 * shifted.
	 */
	private int lastItemCount = 0;
    
	public SharePage(ScreenLayout screenLayout) {
		super(screenLayout);
	}
	
	/**
	 * Returns a container whose first child is a title label, styled with the shared width and
	 * panel theme entries; screen 13005 adds an input or check widget as a second child.
	 */
	private ToggleWidget createHeaderSection(String title) {
		ToggleWidget header = UiFactory.createWidget(0, false, 6);
		Theme headerStyles = header.getTheme();
		headerStyles.put(-10000007, ImageResolver.colorNormal);
		headerStyles.put(-10000006, ImageResolver.colorNormal);
		headerStyles.put(-10000000, model.widthWidget);
		headerStyles.put(-10000001, ((ShareLayout)model).subtitlePanel);
		AlignedLabel labelItem = UiFactory.createTextField(0, title);
		labelItem.setPadding(Skin.getInstance().getDimension(8), Skin.getInstance().getDimension(8)); 
		labelItem.getTheme().put(-10000001, ((ShareLayout)model).listPanel);
		labelItem.setFont(Skin.getInstance().getImage(1005));
		labelItem.setAlignment(6);
		labelItem.getTheme().put(-10000000, ((ShareLayout)model).messagePanel);
		header.addChild(labelItem);
		return header;
	}


	/**
	 * Joins city, state and zip, skipping blank fields; for example "Springfield", "IL", "62701"
	 * gives "Springfield, IL 62701". State is always followed by a space, so a missing or zero zip
	 * leaves a trailing space. detail must be non-null.
	 */
	private static String formatAddress(AddressDetails detail) {
		StringBuffer fullAddr = new StringBuffer();
		if(detail.getCity() != null && detail.getCity().trim().length() > 0) 
			fullAddr.append(detail.getCity());
		if(detail.getState() != null && detail.getState().trim().length() > 0) {
			if(fullAddr.length() > 0) 
				fullAddr.append(", ");
			fullAddr.append(detail.getState() + " ");
		}
		if(detail.getZip() != null && detail.getZip().trim().length() > 0) {
			// a numeric zip of 0 means "no zip"; anything unparsable is shown as is
			try {
				int ret = Integer.parseInt(detail.getZip());
				if(ret != 0)
					fullAddr.append(detail.getZip());
			} catch(Exception e) {
				fullAddr.append(detail.getZip());
			}
		}
		return fullAddr.toString();		
	}
	
	/**
	 * Rewrites extraList as one "1" or "0" per child of list, in child order, so the states can be
	 * restored after the list is rebuilt. Every child must be a SelectableIconWidget for the cast
	 * to hold, and a null list leaves extraList unchanged.
	 */
	private void saveSelections(ToggleWidget list) {
		if(list != null) {
			mvcContext.getVector(extraList).clear();
			for( int i = 0; i < list.getChildCount(); i ++ ){
				if(((SelectableIconWidget)list.getChild(i)).isChecked()) 
					mvcContext.getVector(extraList).addElement("1");
				else
					mvcContext.getVector(extraList).addElement("0");
			}
		}
	}

	/**
	 * Builds screen 13004 from selectedAddress and from the recipients in imageKey. selectedAddress must
	 * be set, because it is dereferenced right away.
	 */
	private CommandSet createSharePage(int screenID) {
		// Both the content container and the title container get a ShareKeyListener as their drag
		// listener.
		TimerPanel p = UiFactory.getInstance().createMenuView(screenID);
		p.getTotalTimer().setDragListener(new ShareKeyListener());
		//add menu
		Menu2 menu = p.getRightTimer().getMenu(0);
		// Swaps menu entry 1001004 for the "share" command 1014004 at position 0, the same id the
		// bottom button carries and the one canPrepareModel handles for screen 13004.
		menu.removeItem(1001004);
		menu.insertItem(ResourceManager.getInstance().getStringSource().getString(50012, "share"), 1014004, 0);
		
		ToggleWidget tw = (ToggleWidget)p.getLeftTimer();
		tw.setDragListener(new ShareKeyListener());
		//show title
		tw.getTheme().put(-10000001, ((ShareLayout)model).buttonBar);
		tw.setSpacing(Skin.getInstance().getDimension(8));
		ToggleWidget widget = UiFactory.createWidgetSimple(0, true);
		AlignedLabel labelItem = UiFactory.createTextField(0, "<bold>" + ResourceManager.getInstance().getStringSource().getString(50001, "share") + "</bold>");
		labelItem.setPadding(Skin.getInstance().getDimension(0), Skin.getInstance().getDimension(0)); 
		labelItem.getTheme().put(-10000001, ((ShareLayout)model).buttonBar);
		labelItem.setFont(Skin.getInstance().getImage(1000));
		tw.addChild(labelItem);
		
		Address detail = (Address)mvcContext.getValue(selectedAddress);
		AlignedLabel addressField = UiFactory.createTextField(0, ResourceManager.getInstance().getConverter().formatAddress(detail.getComponents(), false));
		addressField.getTheme().put(-10000000, model.widthWidget);
		addressField.getTheme().put(-10000001, ((ShareLayout)model).buttonBar);
		addressField.setSpacing(Skin.getInstance().getDimension(7));
		
		String note = detail.getLabel();
		
		// The note field gets id 12001 and a 50-character limit, and is prefilled with the address
		// label; canPrepareModel reads widget 12001 into noteText when 1014004 is prepared.
		CitizenInputWidget searchField = UiFactory.getInstance().createTopBar(note, 50, 0, ResourceManager.getInstance().getStringSource().getString(50015, "share"), 12001, IconResources.inputIcon.getImage());
		searchField.setSpacing(Skin.getInstance().getDimension(0));
		//setTheme
		searchField.getTheme().put(-10000000, ((ShareLayout)model).sectionPanel);
		searchField.getTheme().put(-10000001, ((ShareLayout)model).inputPanel);
		searchField.setBounds(5, 5, 5, 5);
		searchField.getTheme().put(10000, ((ShareLayout)model).inputPanel);
		
		//add address
		ToggleWidget addvc = UiFactory.createWidget(0, false, 2);
		addvc.getTheme().put(-10000000, model.widthWidget);
		addvc.getTheme().put(-10000001, ((ShareLayout)model).buttonBar);
		addvc.getTheme().put(-10000006, ImageResolver.colorPressed);
		addvc.getTheme().put(-10000007, ImageResolver.colorNormal);
		AlignedLabel addressLabel = UiFactory.createTextField(0, ResourceManager.getInstance().getStringSource().getString(50010, "share"));
		addressLabel.setFont(Skin.getInstance().getImage(1005));
		addressLabel.getTheme().put(-10000000, ((ShareLayout)model).messagePanel);
		addvc.addChild(addressLabel);
		addvc.addChild((Widget)searchField);
		//add recipient
		StringBuffer lastFrom = new StringBuffer();
		lastFrom.append(ResourceManager.getInstance().getStringSource().getString(50011, "share")).append("    ");
		Vector selectedContacts = mvcContext.getVector(imageKey);
		for(int i = 0; i < selectedContacts.size(); i++) {
			Object o = selectedContacts.elementAt(i);
			if(o instanceof ContactInfo) {
				ContactInfo ci = (ContactInfo)o;
				lastFrom.append((ci.prefix != null && !"".equals(ci.prefix)?ci.prefix + " ":"") + ResourceManager.getInstance().getConverter().formatLabel(ci.name));
			} else {
				String from = (String)selectedContacts.elementAt(i);
				lastFrom.append(ResourceManager.getInstance().getConverter().formatLabel(from));
			}
			if(i != selectedContacts.size() -1)
				lastFrom.append(", ");
		}
		AlignedLabel lastItem = UiFactory.createTextField(0, lastFrom.toString());
		lastItem.setFont(Skin.getInstance().getImage(1014));
		lastItem.setFont(Skin.getInstance().getImage(1012));
		lastItem.getTheme().put(-10000000, ((ShareLayout)model).widthWidget);
		lastItem.getTheme().put(-10000001, ((ShareLayout)model).buttonBar);
		lastItem.getTheme().put(-10000006, ImageResolver.colorPressed);
		lastItem.getTheme().put(-10000007, ImageResolver.colorNormal);
		// The recipient row carries a one-entry command list with id 1001002 and reports to this
		// controller, the same pattern the other clickable rows here use with their own ids.
		Menu2 lastMenu = UiFactory.newCommandList();
		lastMenu.addItem("", 1001002);
		lastItem.setMenu(lastMenu, 1);
		lastItem.setActionListener(this);
		
		widget.addChild(addressField);
		widget.addChild(addvc);
		widget.addChild(lastItem);
		// send
		ToggleWidget bottomPanelVC = UiFactory.createWidget(0, true, 1);
		bottomPanelVC.setSpacing(Skin.getInstance().getDimension(0));
		bottomPanelVC.getTheme().put(-10000001, ((ShareLayout)model).footerPanel);
		bottomPanelVC.getTheme().put(-10000000, model.widthWidget);
   
		MinSizeWidget spaceWidget = UiFactory.createEmptyWidget(0);
		spaceWidget.getTheme().put(-10000000, model.widthWidget);
		spaceWidget.getTheme().put(-10000001, ((ShareLayout)model).contentPanel);
		IconLabel checkItem = UiFactory.getInstance().createTextEntry(0, ResourceManager.getInstance().getStringSource().getString(50012, "share"));
		checkItem.getTheme().put(-10000001, ((ShareLayout)model).gapPanel);
		checkItem.getTheme().put(-10000000, ((ShareLayout)model).borderPanel);
		Menu2 ad = UiFactory.newCommandList();
		ad.addItem("", 1014004);
		checkItem.setMenu(ad, 1);
		checkItem.setActionListener(this);
		bottomPanelVC.addChild(spaceWidget);
		bottomPanelVC.addChild(checkItem);
        
		p.getTotalTimer().addChild(widget);
		p.getTotalTimer().addChild(bottomPanelVC);
		
		return p;
	}
	
	@Override
	protected final int onCommand(int command, CoreMessage event) {
		int next;
		switch(command) {
		case 13003:
			if(event.type == 2 && event.point.x == 2 && event.point.y == 31 && ViewController.activeWidget != null) {
				Container c = ViewController.activeWidget.getChild();
				CitizenInputWidget cw = (CitizenInputWidget)c.findDescendantById(c, 12002);
				if(cw != null) {
					// sendDoneAction is issued before getText is read, the same order
					// canPrepareModel uses for 1014003 on view 13003.
					cw.textField.sendDoneAction();
					mvcContext.putValue(phoneInput, cw.textField.getText());
				}
				next = 1014003;	
				break;
			}
			// otherwise falls through to the default result
		default:
			next = -1;
			break;
		}
		
		return next;
	}

	@Override
	protected final ContainerWidget showTransientView(int widgetID) {
		ContainerWidget w;
		switch(widgetID) {
		case -2147470642:
		case -2147470641:
			w = UiFactory.getInstance().createMessagePopup(widgetID,ResourceManager.getInstance().getStringSource().getString(50016, "share"));
			break;
		case -2147470639:
			w = UiFactory.getInstance().createMessagePopup(widgetID, ResourceManager.getInstance().getStringSource().getString(50019, "share"));
			break;
		// The 13003 dialog stacks a title, a spacer, numeric input 12002 and a button bound to
		// 1014003. onCommand and canPrepareModel find the input by that id to store its text under
		// phoneInput.
		case 13003: {
			w = UiFactory.createPanel(widgetID);
			w.setAlignment(10002);
			ToggleWidget phoneTW = UiFactory.createWidgetSimple(0, true);
			phoneTW.getTheme().put(-10000000, ((ShareLayout)model).mainPanel);
			ToggleWidget bottom = UiFactory.createWidget(0, true, 3);
			bottom.getTheme().put(-10000007, ImageResolver.colorDisabled);
			bottom.getTheme().put(-10000006, ImageResolver.colorDisabled);
			bottom.getTheme().put(-10000000, ((ShareLayout)model).mainPanel);
			bottom.getTheme().put(-10000001, ((ShareLayout)model).dialogPanel);
			bottom.setBounds(22, 15, 22, 5);
			AlignedLabel top = UiFactory.createTextField(0, ResourceManager.getInstance().getStringSource().getString(50006, "share"));
			top.setPadding(Skin.getInstance().getDimension(9), Skin.getInstance().getDimension(9)); 
			top.setFont(Skin.getInstance().getImage(1024));
			bottom.addChild(top);
			//Create the Pad
			MinSizeWidget pad = UiFactory.createEmptyWidget(0);
			pad.getTheme().put(-10000001, ((ShareLayout)model).messagePanel);
			bottom.addChild(pad);
			int inputMode;
			int maxLength;
			// The layout picks both the input mode and the length limit, as the recommend screen's
			// number field does: 11 characters in mode 2 on a phone, otherwise 10 in mode 3.
			if(ModuleConfig.isPhoneLayout()) {
				inputMode = 2;
				maxLength = 11;
			} else {
				inputMode = 3;
				maxLength = 10;
			}
			// The hint is formatted with one more than the combined size of contacts and
			// recipientsPending; with 3 contacts and 1 pending it receives "5". Text changes go to
			// a ShareTextSetter bound to this controller.
			CitizenInputWidget iw = UiFactory.getInstance().createTopBar("", maxLength, inputMode, ResourceManager.getInstance().getConverter().format(ResourceManager.getInstance().getStringSource().getString(50007, "share"),new String[]{"" + (mvcContext.getVector(contacts).size()+mvcContext.getVector(recipientsPending).size()+1)}), 12002, IconResources.inputIcon.getImage());
			iw.setChangeListener(new ShareTextSetter(this));
			iw.setBounds(5, 2, 5, 2);
			iw.numericMode = true;
			iw.setSpacing(Skin.getInstance().getDimension(0));
			//setTheme
			iw.getTheme().put(-10000001, ((ShareLayout)model).scrollPanel);
			bottom.addChild((Widget)iw);
			ToggleWidget check = UiFactory.createWidget(0, true, 3);
			check.setBounds(0, 5, 0, 18);
			check.getTheme().put(-10000000, ((ShareLayout)model).mainPanel);
			check.getTheme().put(-10000001, ((ShareLayout)model).buttonPanel);
			check.getTheme().put(-10000007, ImageResolver.colorFocused);
			check.getTheme().put(-10000006, ImageResolver.colorFocused);
			IconLabel cb = UiFactory.getInstance().createTextEntry(0, ResourceManager.getInstance().getStringSource().getString(50008, "share"));
			Menu2 menu = UiFactory.newCommandList();
			menu.addItem("", 1014003);
			cb.setMenu(menu, 1);
			cb.setActionListener(this);
			phoneTW.addChild(bottom);
			check.addChild(cb);
			phoneTW.addChild(check);
			w.setChild(phoneTW);
			break;
		}
		default:
			w = null;
			break;
		}
		return w;
	}

	@Override
	public final boolean canPrepareModel(int modelID, int extraCode) {
		switch(modelID) {
		case 13002:
			switch(extraCode) {
			case 1014001:
			case 1014002:
			case 1014003:
			case 1014012: {
				// Row i of list 12005 maps to contacts[i] when i is below the contact count,
				// otherwise to recipientsPending[i - contactCount]. With 2 contacts, pending
				// ["555"] and rows 0 and 2 checked, recipients becomes [contact0.phone, "555"] and
				// imageKey becomes [contact0, "555"]. If the list is not found, both keys are
				// overwritten with empty vectors.
				Vector recpts = new Vector();
				Vector images = new Vector();
				ToggleWidget list = (ToggleWidget)((TimerPanel)((DisplayCanvas)GraphicsFactory.instance).getCurrentDisplay()).findWidget(12005);
				if(list != null) {
					for( int i = 0; i < list.getChildCount(); i ++ ){
						if(((SelectableIconWidget)list.getChild(i)).isChecked()) {
							if(i < mvcContext.getVector(contacts).size()) {
								ContactInfo ci = ((ContactInfo)mvcContext.getVector(contacts).elementAt(i));
								recpts.addElement(ci.phone);
								images.addElement(ci);
							} else {
								String recipient = ((String)mvcContext.getVector(recipientsPending).elementAt(i - mvcContext.getVector(contacts).size()));
								recpts.addElement(recipient);
								images.addElement(recipient);
							}
						}
					}
				}
				mvcContext.putValue(imageKey, images);
				mvcContext.putValue(recipients, recpts);
				return super.canPrepareModel(modelID, extraCode);
			}
			default:
				return super.canPrepareModel(modelID, extraCode);
			}
		case 13003:
			switch(extraCode) {
			case 1014003: {
				// ViewController.activeWidget must be non-null here, since its child is read
				// directly.
				Container c = ViewController.activeWidget.getChild();
				CitizenInputWidget cw = (CitizenInputWidget)c.findDescendantById(c, 12002);
				if(cw != null) {
					cw.textField.sendDoneAction();
					mvcContext.putValue(phoneInput, cw.textField.getText());
				}
				return super.canPrepareModel(modelID, extraCode);
			}
			default:
				return super.canPrepareModel(modelID, extraCode);
			}
		case 13004:
			if(extraCode == 1014004) {
				TimerPanel tt = (TimerPanel)((DisplayCanvas)GraphicsFactory.instance).getCurrentDisplay();
				if(tt != null) {
					// Widget 12001 is the note field created by createSharePage; when the current
					// display is null, nothing is stored.
					CitizenInputWidget ci = (CitizenInputWidget)tt.findWidget(12001);
					mvcContext.putValue(noteText, ci.textField.getText());
				}
			}
			break;
		default:
			break;
		}
		return super.canPrepareModel(modelID, extraCode);
	}

	@Override
	protected final boolean handleEvent(int viewID, CommandSet panel) {
		switch(viewID) {
		case 13002: {
			TimerPanel cp = ((TimerPanel)panel);
			ToggleWidget list = (ToggleWidget)cp.findWidget(12006);
			Vector pendingV = mvcContext.getVector(recipientsPending);
			Vector contactsV = mvcContext.getVector(contacts);
			int pending = (pendingV != null)?pendingV.size():0;
			int contactsNum = (contactsV != null)?contactsV.size():0;
			// Panel 12006 receives the send entry 12007, bound to 1014003, only while the panel is
			// still empty and at least one contact or pending recipient exists, so repeated calls
			// do not duplicate it.
			if(list != null && list.getChildCount() == 0 && (pending > 0 || contactsNum > 0)) {
				IconLabel checkItem34 = UiFactory.getInstance().createTextEntry(12007, ResourceManager.getInstance().getStringSource().getString(50008, "share"));
				checkItem34.getTheme().put(-10000000, ((ShareLayout)model).borderPanel);
				checkItem34.getTheme().put(-10000001, ((ShareLayout)model).gapPanel);
				Menu2 ad1 = UiFactory.newCommandList();
				ad1.addItem("", 1014003);
				checkItem34.setMenu(ad1, 1);
				checkItem34.setActionListener(this);
				list.addChild(checkItem34);
			}
			ToggleWidget tw = (ToggleWidget)cp.findWidget(12005);
			int listItemCount = (tw!=null)?tw.getChildCount():0;
			// rebuild the recipient list when new recipients were added
			if(listItemCount < contactsNum + pending) {
				if(tw != null) {
					// The current states are saved before the old group is detached, because
					// restoring below indexes into extraList.
					saveSelections(tw);
					Widget parent = tw.getParent();
					if(parent instanceof Container)
						((Container)parent).removeChild(tw);
					else if(parent instanceof CheckWidget) {
						((CheckWidget)parent).apply();
					}
				}
				// The new group keeps id 12005, so canPrepareModel and onMessage find it under the
				// same id after each rebuild.
				ToggleWidget group = UiFactory.createWidgetSimple(12005, true);
				for (int i = 0; i < contactsNum + pending; i++) {
					SelectableIconWidget item;
					if(i < contactsNum) {
						ContactInfo ci =(ContactInfo)contactsV.elementAt(i); 
						item = UiFactory.createLabel(i, (ci.prefix != null && !"".equals(ci.prefix)?ci.prefix + " ":"") + ResourceManager.getInstance().getConverter().formatLabel(ci.name), IconResources.checkedIcon.getImage(), IconResources.uncheckedIcon.getImage());
					} else {
						String recipient = ((String)pendingV.elementAt(i - contactsNum));
						item = UiFactory.createLabel(i, ResourceManager.getInstance().getConverter().formatLabel(recipient), IconResources.checkedIcon.getImage(), IconResources.uncheckedIcon.getImage());
					}
					item.getTheme().put(-10000000, model.widthWidget);
					item.getTheme().put(-10000001, ((ShareLayout)model).buttonBar);
					item.getTheme().put(-10000006, ImageResolver.colorPressed);
					item.getTheme().put(-10000007, ImageResolver.colorNormal);
					item.setPadding(Skin.getInstance().getDimension(0), Skin.getInstance().getDimension(8));
					// restore the saved state; contacts added since the last build shift the pending entries
					String itemState = "1";
					// With 2 contacts last time, 3 now, 1 pending and extraList ["1","0","0"],
					// rows 0 and 1 take "1" and "0". Row 2 is the new contact and defaults to "1".
					// Row 3, the pending entry, reads index 3 - (3 - 2) = 2, which is "0".
					if(lastItemCount < contactsNum){
						if( i < lastItemCount){
							itemState = (String)mvcContext.getVector(extraList).elementAt(i);
						}else{
							if(i > contactsNum - 1){
								int tmp = i - (contactsNum - lastItemCount);
								if(tmp < mvcContext.getVector(extraList).size()){
									itemState = (String)mvcContext.getVector(extraList).elementAt(tmp);
								}
							}
						}
					}else{
						// When the contact count did not grow, saved states map by index, and rows
						// past the end of extraList default to checked.
						if( i < mvcContext.getVector(extraList).size()){
							itemState = (String)mvcContext.getVector(extraList).elementAt(i);
						}
					}
					if(itemState.equals("0"))
						item.setChecked(false);
					else 
						item.setChecked(true);
					item.setFont(Skin.getInstance().getImage(1014));
					item.setOrientation(8);
					item.setMargins(new int[]{5, 0});
					Menu2 ad = UiFactory.newCommandList();
					ad.addItem("", -1);
					item.setMenu(ad, 1);
					item.setActionListener(this);
					group.addChild(item);
					// Entry 12007 is made clickable with padding dimension 9; onMessage switches
					// it between dimensions 9 and 7 as selections change.
					IconLabel click2item = (IconLabel)cp.findWidget(12007);
					click2item.setPeerClickable(true);
					click2item.setPadding(Skin.getInstance().getDimension(0), Skin.getInstance().getDimension(9));
				}
				// Container 12011 from createPanel holds the header items and panel 12006.
				// Inserting at the index of 12006 places the checkbox group above the send panel,
				// and the group is appended when 12006 is absent from 12011.
				ToggleWidget toggle = (ToggleWidget)cp.findWidget(12011);
				if(list != null){
					int index = toggle.indexOf(list);
					if(index != -1){
						toggle.insertChild((Widget)group, index);
					}else{
						toggle.addChild(group);
					}
				}else{
					toggle.addChild(group);
				}
				// extraList is written again from the new group, so it has exactly one entry per
				// row for the next rebuild and for onMessage.
				if(group != null)
					saveSelections(group);
			}
			// Updated on every call for 13002, including calls that did not rebuild.
			lastItemCount = contactsNum;
			break;
		}
		default:
			break;
		}
		return false;
	}

	@Override
	protected final boolean showWidget(int widgetID, ContainerWidget widget) {
		// No widget is handled here; false is returned for every id.
		return false;
	}

	@Override
	protected final boolean onMessage(CoreMessage event) {
		switch(event.type) {
		case 1:
			// A confirm on a message box picks the follow-up from the pending box: 1014005 for
			// -2147470642, and 1014013 for -2147470641 only when the upload completed. Otherwise
			// the event goes to super.
			if (mvcContext.currentState == -2147483632 && event.holder.value == 1001001) {
				if(mvcContext.previousState == -2147470642) {
					handleViewEvent(1014005);
					return true;
				}
				if(mvcContext.previousState == -2147470641 && mvcContext.containsKey(actionCompleted)) {
					handleViewEvent(1014013);
					return true;
				}
				break;
			}
			// On screen 13007 the clicked item's getType value indexes errorText, and that element
			// is stored under mapLink, where screen 13008 reads it as AddressDetails.
			if (mvcContext.currentState == 13007 && (event.source instanceof AddressListItem)) {
				int index = ((AddressListItem)event.source).getType();
				mvcContext.putValue(mapLink, mvcContext.getVector(errorText).elementAt(index));
				handleViewEvent(1014007);
				return true;
			}
			// On screen 13002 a checkbox toggle recounts the checked rows of 12005. More than 10,
			// for example an 11th check, raises 1014012, unchecks the row just toggled and saves.
			// Otherwise it saves the states and syncs the right-hand menu.
			if (mvcContext.currentState == 13002) {
				Widget item = event.source;
				if(item instanceof SelectableIconWidget){
					TimerPanel tt = (TimerPanel)((DisplayCanvas)GraphicsFactory.instance).getCurrentDisplay();
					Container cc = tt.getTotalTimer();
					IconLabel checkItemAll = (IconLabel)cc.findDescendantById(cc, 12007);
					Container content = tt.getTotalTimer();
					ToggleWidget list = (ToggleWidget)content.findDescendantById(content, 12005);
					boolean istouch = false;
					int clickCount = 0;
					//All check box number counter
					for( int i = 0; i < list.getChildCount(); i ++ ){
						if(((SelectableIconWidget)list.getChild(i)).isChecked()){
							clickCount ++;
							istouch = true;
						}
					}
					if(istouch){
						checkItemAll.setPeerClickable(true);
						checkItemAll.setPadding(Skin.getInstance().getDimension(0), Skin.getInstance().getDimension(9));
					}
					SelectableIconWidget curItem = (SelectableIconWidget)item;
					if(clickCount > 10) {
						//reset current state
						handleViewEvent(1014012);
						curItem.setChecked(false);
						saveSelections(list);
						return true;
					}
					saveSelections(list);
					Menu2 curMenu = tt.getRightTimer().getMenu(0);
					int itemCount = curMenu.items.size();
					// When no row is checked, the send entry 12007 is disabled and 1014003 is
					// removed from the menu. 1001004 is added only if it is not already present,
					// so repeated unchecks keep a single copy.
					if(istouch == false){
						checkItemAll.setPeerClickable(false);
						checkItemAll.setPadding(Skin.getInstance().getDimension(0), Skin.getInstance().getDimension(7));
						for (int i = 0; i < itemCount; i++) {
							if (curMenu.getItem(i).id == 1014003) {
								curMenu.removeItem(1014003);
								break;
							}
						}
						boolean hasSelect = false;
						int numberOfItem = curMenu.items.size();
						for (int i = 0; i < numberOfItem; i++) {
							if (curMenu.getItem(i).id == 1001004) {
								hasSelect = true;
								break;
							}
						}
						if (hasSelect == false)
							curMenu.addItem(ResourceManager.getInstance().getStringSource().getString(5008, "common"), 1001004);
						break;
					}
					// When at least one row is checked, send 1014003 is inserted at position 0 if
					// it is missing and 1001004 is removed. The item count is re-read before each
					// scan because earlier steps change the menu.
					boolean hasSend = false;
					itemCount = curMenu.items.size();
					for (int i = 0; i < itemCount; i++) {
						if (curMenu.getItem(i).id == 1014003) {
							hasSend = true;
							break;
						}
					}
					if (hasSend == false){
						curMenu.insertItem(ResourceManager.getInstance().getStringSource().getString(50008, "share"), 1014003, 0);
					}
					itemCount = curMenu.items.size();
					for (int i = 0; i < itemCount; i++) {
						if (curMenu.getItem(i).id == 1001004) {
							curMenu.removeItem(1001004);
							break;
						}
					}
				}
				break;
			}
			// On screen 13005 the 1014011 command copies the two inputs, the confirm text and the
			// location check into mvcContext. It does not return, so the event still reaches
			// super.onMessage.
			if (mvcContext.currentState == 13005 && event.holder.value == 1014011) {
				TimerPanel tt = (TimerPanel)((DisplayCanvas)GraphicsFactory.instance).getCurrentDisplay();
				if(tt != null) {
					CitizenInputWidget ci = (CitizenInputWidget)tt.findWidget(12013);
					CitizenInputWidget ci2 = (CitizenInputWidget)tt.findWidget(12014);
					ConfirmWidget confirm = (ConfirmWidget)tt.findWidget(12015);
					SelectableIconWidget selectItem3 = (SelectableIconWidget)tt.findWidget(12016);
					mvcContext.putValue(contentText, ci.textField.getText());
					mvcContext.putValue(subjectText, ci2.textField.getText());
					mvcContext.putValue(titleText, confirm.getText());
					mvcContext.putBoolean(includeLocation, selectItem3.isChecked());
				}
			}
			break;
		default:
			break;
		}
		return super.onMessage(event);
	}

	@Override
	protected final CommandSet createPanel(int screenID) {
		switch(screenID) {
		// Screen 13002 nests the two command items 12009 (1014001) and 12010 (1014002) inside
		// 12008, inside 12011, inside the switch 12004, then appends an empty panel 12006.
		// handleEvent later fills in 12005 and 12007.
		case 13002: {
			TimerPanel p = UiFactory.getInstance().createMenuView(screenID);
			ToggleWidget tw = (ToggleWidget)p.getLeftTimer();
			tw.getTheme().put(-10000001, ((ShareLayout)model).buttonBar);
			tw.setSpacing(Skin.getInstance().getDimension(8));
			ToggleWidget phoneTW = UiFactory.createWidgetSimple(12011, true);
			ToggleWidget widget11 = UiFactory.createWidgetSimple(12008, true);
			AlignedLabel labelItem = UiFactory.createTextField(0, "<bold>" + ResourceManager.getInstance().getStringSource().getString(50001, "share") + "</bold>");
			labelItem.getTheme().put(-10000001, ((ShareLayout)model).buttonBar);
			labelItem.setPadding(Skin.getInstance().getDimension(0), Skin.getInstance().getDimension(0)); 
			labelItem.setFont(Skin.getInstance().getImage(1000));
			tw.addChild(labelItem);
			AddressListItem recipientA = UiFactory.getInstance().createAnimatedItem(12009);
			recipientA.setTitle2(ResourceManager.getInstance().getStringSource().getString(50005, "share"));
			recipientA.setIconGap(Skin.getInstance().getDimension(0), Skin.getInstance().getDimension(9));
			recipientA.setPadding(Skin.getInstance().getDimension(0), Skin.getInstance().getDimension(9));
			Menu2 t = UiFactory.newCommandList();
			t.addItem("", 1014001);
			recipientA.setMenu(t, 1);
			recipientA.setFont(Skin.getInstance().getImage(1005));
			recipientA.setActionListener(this);
			recipientA.getTheme().put(10002, IconResources.contactIconFocused);
			recipientA.getTheme().put(10001, IconResources.contactIcon);
			AddressListItem message = UiFactory.getInstance().createAnimatedItem(12010);
			message.setTitle2(ResourceManager.getInstance().getStringSource().getString(50006, "share"));
			message.setIconGap(Skin.getInstance().getDimension(0), Skin.getInstance().getDimension(9));
			message.setPadding(Skin.getInstance().getDimension(0), Skin.getInstance().getDimension(9));
			message.setFont(Skin.getInstance().getImage(1005));
			Menu2 h = UiFactory.newCommandList();
			h.addItem("", 1014002);
			message.setMenu(h, 1);
			message.setActionListener(this);
			message.getTheme().put(10002, IconResources.recipientIconFocused);
			message.getTheme().put(10001, IconResources.recipientIcon);
			widget11.addChild(recipientA);
			widget11.addChild(message);
			phoneTW.addChild(widget11);
			CheckWidget scrollOuter = UiFactory.createSwitch(12004, true);
			scrollOuter.setSpacing(Skin.getInstance().getDimension(0));
			scrollOuter.getTheme().put(-10000000, model.widthWidget);
			scrollOuter.getTheme().put(-10000001, ((ShareLayout)model).inputPanel);
			scrollOuter.addChild(phoneTW);
			p.getTotalTimer().addChild(scrollOuter);
			ToggleWidget bottomPanelVC = UiFactory.createWidget(12006, true, 3);
			bottomPanelVC.setSpacing(Skin.getInstance().getDimension(0));
			bottomPanelVC.getTheme().put(-10000001, ((ShareLayout)model).actionPanel);
			bottomPanelVC.getTheme().put(-10000000, model.widthWidget);
			phoneTW.addChild(bottomPanelVC);
			return p;
		}
		case 13004:
			return createSharePage(screenID);
		// Screen 13005 stacks three titled sections with the ids onMessage reads (12013, 12014,
		// 12015), the check row 12016 and a send entry bound to 1014011.
		case 13005: {
			TimerPanel p = UiFactory.getInstance().createMenuView(screenID);
			Container title = p.getLeftTimer();
			title.setSpacing(Skin.getInstance().getDimension(8));
			title.getTheme().put(-10000001, ((ShareLayout)model).buttonBar);
			AlignedLabel labelItem = UiFactory.createTextField(0, ResourceManager.getInstance().getStringSource().getString(50029, "share"));
			labelItem.setPadding(Skin.getInstance().getDimension(0), Skin.getInstance().getDimension(0)); 
			labelItem.getTheme().put(-10000001, ((ShareLayout)model).buttonBar);
			labelItem.setFont(Skin.getInstance().getImage(1000));
			labelItem.setAlignment(3);
			title.addChild(labelItem);
			p.getRightTimer().setSpacing(Skin.getInstance().getDimension(0));
			Container content = p.getTotalTimer();
			CheckWidget scroll = UiFactory.createSwitch(0, true);
			content.addChild(scroll);
			ToggleWidget labelVC = UiFactory.createWidgetSimple(1, true);
			scroll.addChild(labelVC);
			ToggleWidget addItem = this.createHeaderSection(ResourceManager.getInstance().getStringSource().getString(50030, "share"));
			CitizenInputWidget iw = UiFactory.getInstance().createTopBar(null, 32, 0, null, 12013, IconResources.inputIcon.getImage());
			iw.setFont(Skin.getInstance().getImage(1011));
			iw.setInputFlags(Skin.getInstance().getDimension(8));
			iw.setBounds(3, 5, 3, 4);
			iw.setMaxLength(100);
			iw.getTheme().put(-10000001, ((ShareLayout)model).borderPanel);
			iw.getTheme().put(10000, ((ShareLayout)model).borderPanel);
			iw.getTheme().put(-10000000, ((ShareLayout)model).sectionPanel);
			iw.setActionListener(this);
			addItem.addChild((Widget)iw);
			labelVC.addChild(addItem);
			ToggleWidget addItem0 = this.createHeaderSection(ResourceManager.getInstance().getStringSource().getString(50031, "share"));
			Address detail = (Address)mvcContext.getValue(selectedAddress);
			// The address is prefilled only when the street is non-blank, joined with bare commas,
			// for example "Main St,Springfield,IL"; a blank city or province is skipped, and a
			// null address or components leave it empty.
			String addressTxt = "";
			if(detail != null) {
				ParsedAddress pa = detail.getComponents();
				if(pa != null){
					String street = pa.getStreetName();
					if(street != null && !street.trim().equals("")){
						addressTxt = pa.getStreetName();
						String addrText = pa.getCity();
						if(addrText != null && addrText.trim().length() > 0) 
							addressTxt = addressTxt + "," + addrText;
						addrText = pa.getProvince();
						if(addrText != null && addrText.trim().length() > 0) 
							addressTxt = addressTxt + "," + addrText;
					}
				}
			}
			CitizenInputWidget addressInput = UiFactory.getInstance().createTopBar(addressTxt, 32, 0, "", 12014, IconResources.inputIcon.getImage());
			addressInput.setFont(Skin.getInstance().getImage(1011));
			addressInput.setInputFlags(Skin.getInstance().getDimension(8));
			addressInput.setBounds(3, 5, 3, 4);
			addressInput.setMaxLength(100);
			addressInput.getTheme().put(-10000001, ((ShareLayout)model).borderPanel);
			addressInput.getTheme().put(10000, ((ShareLayout)model).borderPanel);
			addressInput.getTheme().put(-10000000, ((ShareLayout)model).sectionPanel);
			addressInput.setActionListener(this);
			addItem0.addChild((Widget)addressInput);
			labelVC.addChild(addItem0);
			ToggleWidget addItem1 = this.createHeaderSection(ResourceManager.getInstance().getStringSource().getString(50032, "share"));
			addItem1.getTheme().put(-10000001, ((ShareLayout)model).subtitlePanel);
			
			ConfirmWidget confirm = UiFactory.createCheckItem(12015, null, ResourceManager.getInstance().getStringSource().getString(50035, "share"), -1);
			confirm.setFont(Skin.getInstance().getImage(1011));
			confirm.setMinHeight(Skin.getInstance().getDimension(8));
			confirm.setBounds(3, 5, 3, 4);
			confirm.setFontSize(100);
			confirm.getTheme().put(-10000001, ((ShareLayout)model).hintPanel);
			confirm.getTheme().put(10000, ((ShareLayout)model).hintPanel);
			confirm.getTheme().put(-10000000, ((ShareLayout)model).sectionPanel);
			confirm.setActionListener(this);
			addItem1.addChild(confirm);
			labelVC.addChild(addItem1);
			SelectableIconWidget item = UiFactory.createLabel(12016, ResourceManager.getInstance().getStringSource().getString(50033, "share"), IconResources.checkedIcon.getImage(), IconResources.uncheckedIcon.getImage());
			item.getTheme().put(-10000000, model.widthWidget);
			item.getTheme().put(-10000001, ((ShareLayout)model).subtitlePanel);
			item.getTheme().put(-10000006, ImageResolver.colorNormal);
			item.getTheme().put(-10000007, ImageResolver.colorNormal);
			item.setOrientation(8);
			item.setFont(Skin.getInstance().getImage(1005));
			item.setPadding(Skin.getInstance().getDimension(8), Skin.getInstance().getDimension(8));
			item.setIcons(IconResources.checkItemIcon.getImage(), IconResources.checkItemIcon.getImage());
			item.setBounds(5, 0, 0, 0);
			item.setPeerVisible(true);
			item.setActionListener(this);
			ToggleWidget gItem = UiFactory.createCheckableGroup(0, new SelectableIconWidget[]{item});
			Theme groupStyles = gItem.getTheme();
			groupStyles.put(-10000007, ImageResolver.colorNormal);
			groupStyles.put(-10000006, ImageResolver.colorNormal);
			groupStyles.put(-10000000, model.widthWidget);
			groupStyles.put(-10000001, ((ShareLayout)model).subtitlePanel);
			labelVC.addChild(gItem);
			MinSizeWidget space = UiFactory.createEmptyWidget(0);
			space.getTheme().put(-10000001, ((ShareLayout)model).bottomPanel);
			labelVC.addChild(space);
			ToggleWidget sendItem = UiFactory.createWidget(0, false, 1);
			IconLabel cw = UiFactory.getInstance().createTextEntry(0, ResourceManager.getInstance().getStringSource().getString(50034, "share"));
			Menu2 am = UiFactory.newCommandList();
			am.addItem("", 1014011);
			cw.setMenu(am, 1);
			cw.setActionListener(this);
			sendItem.addChild(cw);
			labelVC.addChild(sendItem);
			return p;
		}
		case 13006: {
			// Screen 13006 signals entry to the dispatcher, then lists share targets. Only whether
			// shareTargetFilter is set matters; its value picks neither list by content.
			AppDispatcher.enter_sharing_page();
			TimerPanel p = UiFactory.getInstance().createMenuView(screenID);
			ToggleWidget tw = (ToggleWidget)p.getLeftTimer();
			tw.getTheme().put(-10000001, ((ShareLayout)model).buttonBar);
			tw.setSpacing(Skin.getInstance().getDimension(8));
			AlignedLabel labelItem = UiFactory.createTextField(0, "<bold>" + ResourceManager.getInstance().getStringSource().getString(50025, "share") + "</bold>");
			labelItem.getTheme().put(-10000001, ((ShareLayout)model).buttonBar);
			labelItem.setPadding(Skin.getInstance().getDimension(0), Skin.getInstance().getDimension(0)); 
			labelItem.setFont(Skin.getInstance().getImage(1000));
			tw.addChild(labelItem);
			//Add content
			Object obj = mvcContext.getValue(shareTargetFilter);
			Vector integratorShareTargets;
			if(obj != null){
				integratorShareTargets = AppPlatform.getInstance().getShareTargets(true);
			}else{
				integratorShareTargets = AppPlatform.getInstance().getShareTargets(false);
			}
			VirtualListWidget list = UiFactory.createHeader(0); 
			// The list's panel entry and each row's sizing use EventHandler2 wrappers around
			// suppliers bound to this controller, both starting from boxed 0.
			list.getTheme().put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new RemainingSpaceSupplier(this)));
			list.getTheme().put(-10000000, model.widthWidget);
			p.getTotalTimer().addChild(list);
			EventHandler2 listHandler = new EventHandler2(BoxingCache.valueOf(0), new ScaledSizeSupplier(this));
			list.setAdapter(new ShareItemAdapter(this, integratorShareTargets, listHandler));
			return p;
		}
		// Screen 13007 lists errorText through an adapter; onMessage resolves a clicked row back
		// into errorText by its getType index.
		case 13007: {
			TimerPanel p = UiFactory.getInstance().createMenuView(screenID);
			AlignedLabel labelItem = UiFactory.createTextField(0, "<bold>" + ResourceManager.getInstance().getStringSource().getString(50018, "share") + "</bold>");
			labelItem.setPadding(Skin.getInstance().getDimension(0), Skin.getInstance().getDimension(0)); 
			labelItem.setFont(Skin.getInstance().getImage(1000));
			p.getLeftTimer().setSpacing(Skin.getInstance().getDimension(8));
			p.getLeftTimer().getTheme().put(-10000001, ((ShareLayout)model).buttonBar);
			labelItem.getTheme().put(-10000001, ((ShareLayout)model).buttonBar);
			labelItem.getTheme().put(-10000000, model.widthWidget);
			labelItem.setFont(Skin.getInstance().getImage(1000));
			labelItem.setAlignment(1);
			p.getLeftTimer().addChild(labelItem);
			VirtualListWidget list = UiFactory.createHeader(0); 
			Vector errorsVector = mvcContext.getVector(errorText);
			list.setAdapter(new AddressListAdapter(this, errorsVector));
			p.getTotalTimer().addChild(list);
			return p;
		}
		// Screen 13008 shows the AddressDetails stored under mapLink by onMessage, so that value
		// must be set before this panel is built. It lists name, street, the formatAddress line, a
		// date and time line and the address list items.
		case 13008: {
			TimerPanel p = UiFactory.getInstance().createMenuView(screenID);
			AlignedLabel labelItem = UiFactory.createTextField(0, "<bold>" + ResourceManager.getInstance().getStringSource().getString(50018, "share") + "</bold>");
			labelItem.setPadding(Skin.getInstance().getDimension(0), Skin.getInstance().getDimension(0)); 
			labelItem.setFont(Skin.getInstance().getImage(1000));
			p.getLeftTimer().setSpacing(Skin.getInstance().getDimension(8));
			p.getLeftTimer().getTheme().put(-10000001, ((ShareLayout)model).buttonBar);
			labelItem.getTheme().put(-10000001, ((ShareLayout)model).buttonBar);
			p.getLeftTimer().addChild(labelItem);
			AddressDetails ad = (AddressDetails)mvcContext.getValue(mapLink);
			MinSizeWidget infoWidget = UiFactory.createEmptyWidget(0);
			infoWidget.getTheme().put(-10000001, ((ShareLayout)model).bottomPanel);
			p.getTotalTimer().addChild(infoWidget);
			AlignedLabel name = UiFactory.createTextField(0, "<bold>"+ad.getName() + "</bold>");
			name.setPadding(Skin.getInstance().getDimension(8), Skin.getInstance().getDimension(8));
			name.setFont(Skin.getInstance().getImage(1005));
			name.getTheme().put(-10000000, model.widthWidget);
			p.getTotalTimer().addChild(name);
			infoWidget = UiFactory.createEmptyWidget(0);
			infoWidget.getTheme().put(-10000001, ((ShareLayout)model).messagePanel);
			p.getTotalTimer().addChild(infoWidget);
			AlignedLabel text = UiFactory.createTextField(0, ad.getStreet());
			text.setPadding(Skin.getInstance().getDimension(8), Skin.getInstance().getDimension(8));
			text.setFont(Skin.getInstance().getImage(1003));
			text.getTheme().put(-10000000, model.widthWidget);
			p.getTotalTimer().addChild(text);
			text = UiFactory.createTextField(0, formatAddress(ad));
			text.setPadding(Skin.getInstance().getDimension(8), Skin.getInstance().getDimension(8));
			text.setFont(Skin.getInstance().getImage(1003));
			text.getTheme().put(-10000000, model.widthWidget);
			p.getTotalTimer().addChild(text);
			infoWidget = UiFactory.createEmptyWidget(0);
			infoWidget.getTheme().put(-10000001, ((ShareLayout)model).messagePanel);
			p.getTotalTimer().addChild(infoWidget);
			// Built as label 50020, date, label 50022 and time, separated by single spaces, with
			// both values derived from ad.getTime().
			String shares = ResourceManager.getInstance().getStringSource().getString(50020, "share") + " " + ResourceManager.getInstance().getConverter().formatDate(ad.getTime()) + " " + ResourceManager.getInstance().getStringSource().getString(50022, "share") + " " + ResourceManager.getInstance().getConverter().formatTime(ad.getTime());
			text = UiFactory.createTextField(0, shares);
			text.setPadding(Skin.getInstance().getDimension(8), Skin.getInstance().getDimension(8));
			text.setFont(Skin.getInstance().getImage(1003));
			text.getTheme().put(-10000000, model.widthWidget);
			p.getTotalTimer().addChild(text);
			infoWidget = UiFactory.createEmptyWidget(0);
			infoWidget.getTheme().put(-10000001, ((ShareLayout)model).messagePanel);
			p.getTotalTimer().addChild(infoWidget);
			text = UiFactory.createTextField(0, ResourceManager.getInstance().getStringSource().getString(50021, "share"));
			text.setPadding(Skin.getInstance().getDimension(8), Skin.getInstance().getDimension(8));
			text.setFont(Skin.getInstance().getImage(1003));
			text.getTheme().put(-10000000, model.widthWidget);
			p.getTotalTimer().addChild(text);
			VirtualListWidget list = UiFactory.createHeader(0); 
			int listSize = ad.getAddressList().getItems().size();
			Vector itemVector = ad.getAddressList().getItems();
			list.setAdapter(new ShareTextAdapter(this, listSize, itemVector));
			p.getTotalTimer().addChild(list);
			p.getTotalTimer().setSpacing(Skin.getInstance().getDimension(0));
			return p;
		}
		default: {
			return null;
		}
		}
	}

	@Override
	protected final void showView(int viewID) {
		switch(viewID) {
		case 13003:
			ThreadPools.getPool(2).submit(new ShareRefreshTask(this));
			break;
		default:
			break;
		}
	}

	@Override
	public final boolean isShownTransientView(int viewID) {
		switch(viewID) {
		case 13003:
			return true;
		default:
			return super.isShownTransientView(viewID);
		}
	}

}
