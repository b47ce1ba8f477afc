/*
 * Declares the boxed keys under which the edit-category screen stores entered text and reads the
 * Catalog it works on in the shared MVC context.
 */
package com.fenvovel.module.ac.favorite.editcategory;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

interface EditCategoryIds extends MvcConstants {
  Integer nameCommandId = BoxingCache.valueOf(16001);
  Integer secondaryCommandId = createSecondaryCommandId();

  static Integer createSecondaryCommandId() {
    BoxingCache.valueOf(16002);
    return BoxingCache.valueOf(16003);
  }
	Integer forReplaceId = BoxingCache.valueOf(94120);
}
