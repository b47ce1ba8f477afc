package com.fenvovel.module.feedback;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

/**
 * Model keys shared by FeedbackController, FeedbackLayout and PhoneDialTask; each must stay unique
 * among them.
 */
interface FeedbackConstants extends MvcConstants
{
    /** Model key of the text entered in the feedback input field. */
    Integer inputTextId          = BoxingCache.valueOf(28001);

    /** Model key of the feedback phone number. */
    Integer phoneButtonId       = BoxingCache.valueOf(28002);

    /** Model key that is set to false when a call is placed. */
    Integer ADVANCE_CONTACT_OPT = createContactButtonId();

    static Integer createContactButtonId()
    {
        // 28003 is boxed as well, but the value is not kept
        BoxingCache.valueOf(28003);
        // ADVANCE_CONTACT_OPT is the key ModuleFacade.openFeedback writes the flag under.
        return mvcId96;
    }
}
