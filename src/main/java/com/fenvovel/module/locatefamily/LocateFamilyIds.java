package com.fenvovel.module.locatefamily;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

/**
 * Model keys for the locate-family module. The trailing comment on each constant gives the type
 * stored under that key.
 */
public interface LocateFamilyIds extends MvcConstants
{
   public static final Integer idSearch       = initSearchId(); // [Vector<FamilyRecord>] records of the locate history
   public static final Integer idAdd          = BoxingCache.valueOf(48005); // [int] contact index
   public static final Integer idTimestamp    = BoxingCache.valueOf(48006); // [Long] timestamp for location
   public static final Integer idPhone        = BoxingCache.valueOf(48007); // [String] phone number
   public static final Integer idName         = BoxingCache.valueOf(48008); // [String] display name
   public static final Integer idLastQuery    = BoxingCache.valueOf(48009); // [Long] last query time (computer time)
   public static final Integer idStatus       = BoxingCache.valueOf(48010); // [int] status of the last query (busy/amber/error)
   public static final Integer idIcon         = BoxingCache.valueOf(48011); // [Image] contact photo
   public static final Integer idAddress      = initAddressId(); // [Address] location of the current friend

   /**
    * Boxes 48001 to 48003 through BoxingCache and discards them, then returns the boxed 48004.
    */
   static Integer initSearchId()
   {
       BoxingCache.valueOf(48001);
       BoxingCache.valueOf(48002);
       BoxingCache.valueOf(48003);
       return BoxingCache.valueOf(48004);
   }

   /**
    * Boxes 48012 and discards it, then returns the boxed 48013.
    */
   static Integer initAddressId()
   {
       BoxingCache.valueOf(48012);
       return BoxingCache.valueOf(48013);
   }

	// Keys of values the module's screens and controller share.
	Integer idMembers = BoxingCache.valueOf(99000);
	Integer idActionType = BoxingCache.valueOf(99001);
	Integer idSelectedMember = BoxingCache.valueOf(99002);
	Integer mvcAddress = BoxingCache.valueOf(99003);
}
