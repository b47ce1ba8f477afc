package com.fenvovel.ui.tnui.text;

/**
 * Holds the single shared TextContext instance.
 */
public final class TextContextHolder {
	private TextContextHolder(){
		
	}	
	/**
	 * Created at class load; getInstance always returns this same object.
	 */
	private static TextContext instance = new TextContext();
	public static TextContext getInstance() {
		return instance;
	}	
}
