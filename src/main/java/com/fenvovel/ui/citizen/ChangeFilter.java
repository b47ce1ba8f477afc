/*
 * Single-method test taking an object and a boolean flag, returning acceptance.
 */
package com.fenvovel.ui.citizen;

public interface ChangeFilter
{
	boolean accept(Object obj, boolean flag);
}
