/*
 * Gives the Alipay classes the MvcConstants keys, such as amountKey.
 */
package com.fenvovel.module.alipay;

import com.fenvovel.mvc.MvcConstants;

public interface AlipayTarget extends MvcConstants {
}
