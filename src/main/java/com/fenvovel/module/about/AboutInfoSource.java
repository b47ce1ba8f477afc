/*
 * Supplies an AboutInfo for an integer id; AboutRegistry forwards its lookups here.
 */
package com.fenvovel.module.about;

public interface AboutInfoSource {

	public AboutInfo getInfo(int id);

}
