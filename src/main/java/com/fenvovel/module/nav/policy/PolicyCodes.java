package com.fenvovel.module.nav.policy;

/**
 * <p>Title: PolicyCodes</p>
 *
 * <p>Description: Policy code tables.</p>
 *
 */
public interface PolicyCodes {

  /**
   * Interface fields are implicitly public, static and final.
   */
  int[] codeSetOne = { 50, 264, };

  int[] codeSetTwo = { 9119, 29919, };

  int[] codeSetThree = { 164, 31, };

}
