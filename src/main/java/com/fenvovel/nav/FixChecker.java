/*
 * Tests a fix against range values; AdiController calls matchFix.
 */
package com.fenvovel.nav;

import com.fenvovel.datatypes.nav.LocationFix;

public interface FixChecker
{
  public boolean matchFix(LocationFix fix, int[] ranges);
  public String getName9();
}
