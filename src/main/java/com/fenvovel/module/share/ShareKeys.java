package com.fenvovel.module.share;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.IntegerUtil;

/**
 * "Share" module keys
 */
interface ShareKeys extends MvcConstants {
    /**
     * Keys of this module sit in the 13001–13015 range, and 13009 is skipped.
     */
    Integer recipientsPending = IntegerUtil.getInteger(13001); // Vector<String>
    Integer recipients = IntegerUtil.getInteger(13002); // Vector<String>
    Integer contacts = IntegerUtil.getInteger(13003); // Vector<ContactInfo>
    Integer noteText = IntegerUtil.getInteger(13004); // String
    Integer phoneInput = IntegerUtil.getInteger(13005); // String
    Integer errorText = IntegerUtil.getInteger(13006);
    Integer mapLink = IntegerUtil.getInteger(13007);
    Integer imageKey = IntegerUtil.getInteger(13008);
    Integer extraList = IntegerUtil.getInteger(13010);
    Integer contentText = IntegerUtil.getInteger(13011);
    Integer subjectText = IntegerUtil.getInteger(13012);
    Integer titleText = IntegerUtil.getInteger(13013);
    Integer includeLocation = IntegerUtil.getInteger(13014);
    Integer targetApp = IntegerUtil.getInteger(13015);
    /**
     * Interface fields are implicitly static, so initialize() runs once, as the last step of
     * initializing ShareKeys.
     */
    boolean initialized = initialize();

    static boolean initialize() {
        IntegerUtil.getInteger(13016);
        return true;
    }
}
