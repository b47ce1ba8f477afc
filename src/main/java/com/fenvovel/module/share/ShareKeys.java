/*
 * Declares the keys under which the share screens and ShareController store and read shared
 * values. The module's own keys are boxed through BoxingCache, while several names reuse keys from
 * MvcConstants under share-specific names. The comments give the value type kept under a key where
 * it is known.
 */
package com.fenvovel.module.share;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

/**
 * "Share" module keys
 */
interface ShareKeys extends MvcConstants {
    Integer recipientsPending = BoxingCache.valueOf(13001); // Vector<String>
    Integer recipients = BoxingCache.valueOf(13002); // Vector<String>
    Integer contacts = BoxingCache.valueOf(13003); // Vector<ContactInfo>
    Integer noteText = BoxingCache.valueOf(13004); // String
    Integer phoneInput = BoxingCache.valueOf(13005); // String
    Integer errorText = BoxingCache.valueOf(13006);
    Integer mapLink = BoxingCache.valueOf(13007);
    Integer imageKey = BoxingCache.valueOf(13008);
    Integer extraList = BoxingCache.valueOf(13010);
    Integer contentText = BoxingCache.valueOf(13011);
    Integer subjectText = BoxingCache.valueOf(13012);
    Integer titleText = BoxingCache.valueOf(13013);
    Integer includeLocation = BoxingCache.valueOf(13014);
    Integer targetApp = BoxingCache.valueOf(13015);
    /**
     * Interface fields are static and final, so this runs initialize once, when the interface is
     * initialised.
     */
    boolean initialized = initialize();

    /**
     * The BoxingCache.valueOf(13016) result is discarded. The method always returns true.
     */
    static boolean initialize() {
        BoxingCache.valueOf(13016);
        return true;
    }

	// Keys of values the module's screens and controller share.
	Integer shareAddress = BoxingCache.valueOf(95000);
	Integer resendFlag = BoxingCache.valueOf(95001);
	Integer shareTargetFilter = BoxingCache.valueOf(95002);
	/**
	 * These aliases store values under the same inherited keys as MvcConstants, so code that uses
	 * either name sees the same value.
	 */
	Integer selectedAddress = mvcId44;
	Integer bitmapBuffer = mvcId89;
	Integer shareType = BoxingCache.valueOf(95005);
	Integer sms_have_free = BoxingCache.valueOf(95006);
	Integer infoMessage = KEY_ERROR_MESSAGE;
	Integer pickedContact = KEY_SELECTED_ITEM;
	Integer actionCompleted = BoxingCache.valueOf(95009);
}
