package com.fenvovel.ui.tnui.text;

import com.fenvovel.tnui.core.LocaleInfo;

/**
 * Shared text context; obtain the instance through TextContextHolder.getInstance.
 */
public final class TextContext {
    
	public LocaleInfo style;
	/**
	 * Public fields on a shared instance; a change is seen by every user.
	 */
	public int offset = 0;	
}
