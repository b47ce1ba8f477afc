/*
 * Holds the mutable state of one transfer, which HttpTransfer fills in stage by stage: stage and
 * status codes, a message, received payload, body to send, an abort flag and any error. Static
 * helpers also filter a Vector by a case-insensitive substring keyword.
 */
package com.fenvovel.comm;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.Catalog;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.res.ResourceManager;
import java.util.Vector;

public class TransferState {
    /**
     * Stage marker: HttpTransfer sets 2 before writing, 3 before reading the response and 4 once
     * the input stream is open.
     */
    public byte type;
    /**
     * Status code.
     */
    public byte status;

    /**
     * Transfer message.
     */
    public String message;

    /**
     * Status time.
     */
    public long timestamp;

    /**
     * Response data.
     */
    public byte[] payload;

    /**
     * Request data.
     */
    public byte[] body;

    /**
     * Flag to indicate that job is aborted.
     */
    public boolean aborted;

    /**
     * Exception object.
     */
    public Throwable error;

    public String name;

    public TransferState() {
    }

    /**
     * Sets only name and status; the other fields keep their defaults of null, zero and false.
     */
    public TransferState(String name, byte status) {
        this.name = name;
        this.status = status;
    }

    /**
     * Same as filterVector with label priority turned on.
     */
    public static Vector filter(String keyword, Vector itemsToBeFilter) {
        return filterVector(keyword, itemsToBeFilter, true);
    }

    /**
     * A null or empty list gives a new empty Vector, while a blank keyword returns the given list
     * itself. Addresses match on label or formatted components, catalogs on name, strings
     * directly, and parsed addresses on their formatted form. Any other element, including null,
     * throws.
     */
    public static Vector filterVector(String keyword, Vector itemsToBeFilter, boolean isLabelPriority) {
        if (itemsToBeFilter == null || itemsToBeFilter.size() == 0) {
            return new Vector();
        }

        if (keyword == null || keyword.trim().length() == 0) {
            return itemsToBeFilter;
        }

        Vector result = new Vector();
        for (int i = 0; i < itemsToBeFilter.size(); i++) {
            Object item = itemsToBeFilter.elementAt(i);
            boolean isMatch = false;
            if (item instanceof Address) {
                Address itemObj = (Address) item;
                // With label priority the label is tried first and the formatted address second,
                // so an address matches if either one contains the keyword. Without it, the label
                // is ignored.
                if (isLabelPriority) {
                    if (itemObj.getLabel() == null) {
                        isMatch = matches(ResourceManager.getInstance().getConverter()
                                .formatAddress(itemObj.getComponents(), true), keyword);
                    } else if (matches(itemObj.getLabel(), keyword)) {
                        isMatch = true;
                    } else {
                        isMatch = matches(ResourceManager.getInstance().getConverter()
                                .formatAddress(itemObj.getComponents(), true), keyword);
                    }
                } else {
                    isMatch = matches(ResourceManager.getInstance().getConverter()
                            .formatAddress(itemObj.getComponents(), true), keyword);
                }
            } else if (item instanceof Catalog) {
                isMatch = matches(((Catalog) item).getName(), keyword);
            } else if (item instanceof String) {
                isMatch = matches((String) item, keyword);
            } else if (item instanceof ParsedAddress) {
                ParsedAddress parsedAddress = (ParsedAddress) item;
                isMatch = matches(ResourceManager.getInstance().getConverter()
                        .formatAddress(parsedAddress, false), keyword);
            } else {
                throw new IllegalArgumentException("Currently not support this kind of object: "
                        + item.getClass().getName());
            }
            if (isMatch == true) {
                result.addElement(item);
            }
        }
        // For example, keyword "home" with one match whose toString() is "Home" yields an empty
        // Vector. The keyword is not trimmed for this comparison.
        if (result.size() == 1 && result.elementAt(0).toString().equalsIgnoreCase(keyword)) {
            // special case to return nothing when keyword and result are the same;
            result.removeAllElements();
        }

        return result;
    }

    /**
     * A blank keyword matches even a null string. Otherwise the keyword is trimmed and both
     * strings are upper-cased, so "Main St" matches " st ".
     */
    public static boolean matches(String fullString, String keyword) {
        if (keyword == null || keyword.trim().length() == 0) {
            return true;
        }

        if (fullString == null || fullString.length() == 0) {
            return false;
        }

        keyword = keyword.trim();
        keyword = keyword.toUpperCase();
        fullString = fullString.toUpperCase();
        int indexOfKeyword = fullString.indexOf(keyword);
        return indexOfKeyword != -1;
    }

}
