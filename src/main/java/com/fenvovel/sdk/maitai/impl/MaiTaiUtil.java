package com.fenvovel.sdk.maitai.impl;

/**
 * <p>
 * Utility class for mai tai module.
 * <p>
 * 
 */
public final class MaiTaiUtil
{

  /**
   * The class is final, so only code in this package can create an instance.
   */
  protected MaiTaiUtil()
  {
  }

}
