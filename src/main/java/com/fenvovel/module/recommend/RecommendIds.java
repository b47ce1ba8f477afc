package com.fenvovel.module.recommend;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

/**
 * Model keys shared by the screen, handler and views of this module. The trailing comment on each
 * key names the type stored under it.
 */
interface RecommendIds extends MvcConstants // Model IDs
{
    Integer phoneNumbers = BoxingCache.valueOf(0x32C9); // Vector of String
    Integer shareTargets = BoxingCache.valueOf(0x32CA); // Vector of String
    Integer emailContacts = BoxingCache.valueOf(0x32CB); // Vector of ContactInfo
    Integer inputText = BoxingCache.valueOf(0x32CD); // String
    Integer selectionLimit = BoxingCache.valueOf(0x32D1); // int
    Integer extraItems = BoxingCache.valueOf(0x32D2); // Vector
    Integer statusMessage = BoxingCache.valueOf(0x32D3); // String

	// Keys of values the module's screens and controller share.
	Integer USER_INPUT = inputText;
	Integer EMAIL_CONTACTS_LIST = emailContacts;
	Integer PHONE_NUMBER_LIST = phoneNumbers;
	Integer TARGET_LIST = shareTargets;
	Integer VIEW_HEADER = statusMessage;
	Integer CHECK_LIST = extraItems;
	Integer PHONE_SELECT_MAX_COUNT = selectionLimit;
	Integer selectedContact = KEY_SELECTED_ITEM;
}
