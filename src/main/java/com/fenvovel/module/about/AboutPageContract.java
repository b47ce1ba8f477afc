/*
 * Supplies pageId, the boxed 40001 key under which AboutPage reads its info vector.
 */
package com.fenvovel.module.about;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

interface AboutPageContract extends MvcConstants {

    public static final Integer pageId = BoxingCache.valueOf(40001);
}
