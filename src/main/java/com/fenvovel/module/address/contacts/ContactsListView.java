/*
 * Shows the list of found contacts for state 33007 and turns a row choice into the selected
 * contact. createPanel builds a bold title chosen by KEY_SEARCH_TYPE over a virtual list that
 * ContactsListAdapter fills from the Vector under contactsListKey. A type 1 message from a list
 * item stores the row index under selectedIndexKey. When the row's action 1034002 or 1034003 is
 * then prepared, canPrepareModel copies that element into KEY_SELECTED_ITEM for
 * ContactsController. The remaining overrides do nothing.
 */
package com.fenvovel.module.address.contacts;

import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.citizen.TimerPanel;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.ui.frogui.widget.VirtualListWidget;
import com.fenvovel.ui.UiFactory;

import java.util.Vector;

final class ContactsListView extends MenuScreen implements ContactsKeys {
    public ContactsListView(ScreenLayout layout) {
        super(layout);
    }

    @Override
    protected boolean handleEvent(int actionIdInUse, CommandSet panel) {
        return false;
    }

    @Override
    protected int onCommand(int commandIndex, CoreMessage msg) {
        return -1;
    }

    @Override
    protected ContainerWidget showTransientView(int sourceIdInUse) {
        return null;
    }

    @Override
    protected boolean showWidget(int actionIdInUse, ContainerWidget panel) {
        return false;
    }

    @Override
    public boolean canPrepareModel(int sourceIdInUse, int actionKey) {
        // selectedIndexKey must already hold a valid index, which onMessage stores, or elementAt
        // throws.
        switch (actionKey) {
            case 1034002: {
                switch (sourceIdInUse) {
                case 33007: {
                        // Action 1034002 copies the selection only when it comes from the list
                        // state 33007. From any other source it falls through to the plain super
                        // call below.
                        mvcContext.putValue(KEY_SELECTED_ITEM, mvcContext.getVector(contactsListKey).elementAt(mvcContext.getInt(selectedIndexKey)));
                        return super.canPrepareModel(sourceIdInUse, actionKey);
                    }
                }
                break;
            }
            case 1034003:
                // Action 1034003 copies the selection whatever its source.
                mvcContext.putValue(KEY_SELECTED_ITEM, mvcContext.getVector(contactsListKey).elementAt(mvcContext.getInt(selectedIndexKey)));
                break;
        }

        return super.canPrepareModel(sourceIdInUse, actionKey);
    }

    @Override
    protected boolean onMessage(CoreMessage msg) {
        switch (msg.type) {
            case 1: {
                // Only list items carry a row index in getType(). Other message sources leave the
                // selection as it was, and every message still goes to super.
                if (msg.source instanceof com.fenvovel.ui.citizen.AddressListItem) {
                    AddressListItem item = (AddressListItem) msg.source;
                    mvcContext.putValue(selectedIndexKey, item.getType());
                }
                break;
            }
        }
        return super.onMessage(msg);
    }

    @Override
    protected CommandSet createPanel(int sourceIdInUse) {
        TimerPanel p = null;
        switch (sourceIdInUse) {
            case 33007: {
                // Search type 3 gets title string 10009 and any other type gets 10008; this
                // matches the phone and address filters in ContactsSearchHandler.
                int evtSource = mvcContext.getInt(KEY_SEARCH_TYPE);

                p = UiFactory.getInstance().createMenuView(sourceIdInUse);
                p.getLeftTimer().setPadding(Skin.getInstance().getDimension(8));
                String txt = null;
                switch (evtSource) {
                case 3:
                    txt = "<bold>" + ResourceManager.getInstance().getStringSource().getString(10009, "contacts") + "</bold>";
                    break;

                default:
                    txt = "<bold>" + ResourceManager.getInstance().getStringSource().getString(10008, "contacts") + "</bold>";
                    break;
                }

                AlignedLabel top = UiFactory.createTextField(0, txt);
                top.setPadding(Skin.getInstance().getDimension(0),
                        Skin.getInstance().getDimension(0));
                top.setFont(Skin.getInstance().getImage(1000));

                // model must be a ContactsLayoutMetrics, which ContactsController.createView
                // supplies. Its key 6 handler goes into the theme under -10000001.
                p.getLeftTimer().getTheme().put(-10000001, ((ContactsLayoutMetrics) model).listWidget);

                Vector vec = mvcContext.getVector(contactsListKey);

                VirtualListWidget list = UiFactory.createHeader(0);
                // The adapter uses this view to read KEY_SEARCH_TYPE and to receive item actions.
                ContactsListAdapter adapter = new ContactsListAdapter(this, vec);
                list.setAdapter(adapter);

                p.getLeftTimer().addChild(top);
                p.getTotalTimer().addChild(list);

                p.getTotalTimer().setPadding(Skin.getInstance().getDimension(0));

                break;
            }
        }
        // Any source other than 33007 yields null, so no panel is built.
        return p;
    }
}
