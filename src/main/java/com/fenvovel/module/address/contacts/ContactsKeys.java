/*
 * Keys for the found contact Vector and for the index of the chosen row, shared across this
 * package.
 */
package com.fenvovel.module.address.contacts;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

interface ContactsKeys extends MvcConstants {
    public static final Integer contactsListKey = BoxingCache.valueOf(33001);
    public static final Integer selectedIndexKey = BoxingCache.valueOf(33002);
}
