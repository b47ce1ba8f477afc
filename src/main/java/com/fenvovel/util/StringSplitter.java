package com.fenvovel.util;

/**
 * use only ONE delimiter
 */

 
public final class StringSplitter {
	private String input = null;
	private String delimiter = null;
	/**
	 * cursor is -1 after the last token; a cursor at input.length() also means no more tokens.
	 */
	private int cursor = -1;
	
	private boolean returnDelimiters = false;
	
	/**
		a Constructor
	 *@param inStr String to tokenize
	 *@param delim String, the only delimiter to tokenize
	 */
	public StringSplitter(String inStr, String delim) {
		input = inStr;
		delimiter = delim;
		cursor = 0;
	}
		
	/**
		another Constructor; delimiters are always returned as tokens
	 *@param inStr String to tokenize
	 *@param delim String, delimiter to tokenize
	 *@param returnDelim, boolean, ignored
	 */
	public StringSplitter(String inStr, String delim, boolean returnDelim) {
		input = inStr;
		
		delimiter = delim;
		cursor = 0;
		returnDelimiters = true;
	}	
	
	/**
	 * @return boolean whether another token is available
	 */
	public boolean hasMoreTokens() {
		// A trailing delimiter gives no empty last token: "a," yields "a" only, while "a,,b"
		// yields "a", "", "b".
		if (cursor == -1 || cursor == input.length()) {
			return false;
		}
		return true;
	}	 
	
	/**
		next token
	 *@return String
	 */
	public String nextToken() {
		if (!hasMoreTokens()) {
			return null;
		}
		
		String next = null;
		if (cursor == input.length()) {
			cursor = -1;
			return "";
		}
		else if (returnDelimiters) {
			// In this mode the delimiter is its own token: "a,b" gives "a", ",", "b".
			if (input.startsWith(delimiter, cursor)) {
				cursor += delimiter.length();
				next = delimiter;
				return next;
			}
		}
		
		int ret = input.indexOf(delimiter, cursor);
		//last token
		if (-1 == ret) {
			next = input.substring(cursor);
			cursor = -1;
		} else {
			next = input.substring(cursor, ret);
			
			if (!returnDelimiters) {
				cursor = ret + delimiter.length();
			} else {
				// The cursor stops on the delimiter so the next call returns it.
				cursor = ret;
			}
		}
		return next;
	}
 	
}
