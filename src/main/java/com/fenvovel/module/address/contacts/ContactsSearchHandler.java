/*
 * Runs the contact search. Action 4034001 calls ContactPickerBase.instance.startPicker with this
 * object as listener, and onResult or onError then turns the answer into stored values and one
 * event for ContactsController's actionTable. For search type 3, contacts without a phone are
 * dropped; for other types, contacts without an address are dropped. No match posts 2001001 with
 * an error message, one match is stored under KEY_SELECTED_ITEM, and several are stored under
 * contactsListKey for ContactsListView.
 */
package com.fenvovel.module.address.contacts;

import com.fenvovel.app.ContactInfo;
import com.fenvovel.app.ContactPickerBase;
import com.fenvovel.app.ContactResultListener;
import com.fenvovel.logger.Log2;
import com.fenvovel.mvc.TransactionHandler;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.res.ResourceManager;

import java.util.Vector;

final class ContactsSearchHandler extends TransactionHandler implements ContactResultListener, ContactsKeys {
    @Override
    public void onError(String errorHandle) {
        // The error is logged at level 3, then string 10015 is shown through event 2001001, the
        // same event that reports empty results.
        Log2.logWithArgs(3, this.getClass().getName(), errorHandle, null);
        putValue(KEY_ERROR_MESSAGE, ResourceManager.getInstance().getStringSource().getString(10015, "contacts"));
        postModelEvent(2001001);
    }

    @Override
    public void onResult(Vector foundContact) {
        if (foundContact == null) {
            // A null result posts 2001004 and stores nothing.
            postModelEvent(2001004);
        } else {
            switch (getInt(KEY_SEARCH_TYPE)) {
                case 3:
                    // filterWithPhone may clear the names on the ContactInfo objects themselves,
                    // not only in the returned list.
                    foundContact = filterWithPhone(foundContact);

                    if (foundContact.size() == 0) {
                        putValue(KEY_ERROR_MESSAGE, ResourceManager.getInstance().getStringSource().getString(10001, "contacts"));
                        postModelEvent(2001001);
                    } else if (foundContact.size() == 1) {
                        ContactInfo info = (ContactInfo) foundContact.elementAt(0);
                        putValue(KEY_SELECTED_ITEM, info);
                        postModelEvent(2034001);
                    } else if (foundContact.size() > 1) {
                        putValue(contactsListKey, foundContact);
                        // Several results under 2034005 or 2034004 both move to list state 33007.
                        // Single results post 2034001 for a phone search or 2034002 for an address
                        // search, and these lead to different cases in the controller.
                        postModelEvent(2034005);
                    }
                    break;

                default:
                    Vector result = filterNamed(foundContact);

                    if (result.size() == 0) {
                        putValue(KEY_ERROR_MESSAGE, ResourceManager.getInstance().getStringSource().getString(10002, "contacts"));
                        postModelEvent(2001001);
                    } else if (result.size() == 1) {
                        ContactInfo info = (ContactInfo) result.elementAt(0);
                        putValue(KEY_SELECTED_ITEM, info);
                        postModelEvent(2034002);
                    } else {
                        putValue(contactsListKey, result);
                        postModelEvent(2034004);
                    }
                    break;
            }
        }
    }

    @Override
    protected void handleCommand(int actionId) {
        switch (actionId) {
            case 4034001:
                ContactPickerBase.instance.startPicker(this);
                break;
        }
    }

    @Override
    protected void onTransactionResult(ProxyRequest trans, String errorHandle) {
    }

    // Keeps only contacts that have an address.
    private static Vector filterNamed(Vector vector) {
        // Null or empty input is returned as is. Otherwise a new Vector keeps the original order.
        if (vector == null || vector.size() == 0) {
            return vector;
        }
        Vector newVector = new Vector();
        ContactInfo info = null;
        for (int i = 0; i < vector.size(); i++) {
            info = (ContactInfo) vector.elementAt(i);
            // Both null and empty addresses are dropped, so the controller's address split never
            // sees a null address.
            if (info.address != null && !"".equals(info.address)) {
                newVector.addElement(info);
            }
        }
        return newVector;
    }

    // Keeps only contacts that have a phone number; clears a display name that is missing or equal to the number.
    private static Vector filterWithPhone(Vector vector) {
        if (vector == null || vector.size() == 0) {
            return vector;
        }
        Vector newVector = new Vector();
        ContactInfo info = null;
        for (int i = 0; i < vector.size(); i++) {
            info = (ContactInfo) vector.elementAt(i);
            if (info.phone != null && !"".equals(info.phone)) {
                // Example: a phone "5551234" with a name of "5551234" or null keeps the contact
                // but sets its name to "". A contact with no phone is skipped whatever its name.
                if (info.name == null || info.name.equals(info.phone)) {
                   info.name = "";
                }

                newVector.addElement(info);
            }
        }
        return newVector;
    }
}
