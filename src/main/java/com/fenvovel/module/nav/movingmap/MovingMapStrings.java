/*
 * Looks up moving-map texts by index from the "nav" string source, and picks a display name for a
 * parsed address.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.res.ResourceManager;

final class MovingMapStrings
{
   /**
    * Indexed by the id passed to getText. Negative entries, at indexes 8, 9 and 22 to 25, and any
    * id past index 27 fall back to 30105.
    */
   private static int[] resourceIds = {     /* 0 */30099, /* 1 */
            30111, /* 2 */30109, /* 3 */
            30107, /* 4 */30112, /* 5 */30106, /* 6 */
            30108, /* 7 */30110, /* 8 */-8, /* 9 */
            -8, /* 10 */30100, /* 11 */
            30100, /* 12 */30101, /* 13 */
            30101, /* 14 */30103, /* 15 */
            30103, /* 16 */30099, /* 17 */
            30096, /* 18 */30096, /* 19 */
            30096, /* 20 */30104, /* 21 */
            30102, /* 22 */-22, /* 23 */
            -23, /* 24 */-24, /* 25 */
            -25, /* 26 */30097, /* 27 */
            30098};

   protected static String getText(int id)
   {
      // Example: getText(3) reads 30107. getText(8) reads -8, and getText(-1) or getText(40) give
      // -1; in all three cases 30105 is used instead.
      int index = ((id >= 0 && id < resourceIds.length) ? resourceIds[id] : -1);
      return ResourceManager.getInstance().getStringSource().getString((index < 0) ? 30105 : index, "nav");
   }

   protected static String getDisplayName(ParsedAddress pa)
   {
      String displayName;
      String fl = pa.getFirstLine();
      String label = pa.getLabel();
      String cityState = pa.getCity();
   
      // The first non-empty value wins, in the order first line, label, city, and an empty string
      // is the last resort. A label equal to the city is skipped, so the city branch yields the
      // same text.
      if (fl != null && fl.length() != 0) {
         displayName = fl;
      }
      else  if (label != null && label.length() != 0 && !label.equals(cityState)) {
         displayName = label;
      }
      else  if (cityState != null && cityState.length() != 0) {
         displayName = cityState;
      } else {
         displayName = "";
      }
      return displayName;
   }
}
