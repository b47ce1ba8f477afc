package com.fenvovel.data.database;

import android.database.Cursor;

import com.fenvovel.module.sync.apache.CacheKey;

/**
 * cursor parser the cursor from the database,
 * 
 */
public class CursorResult{
	public Cursor cursor;
	
	CursorResult(){
		
	}
	
	public CursorResult(Cursor cursor){
		this.cursor = cursor;
	}
	
	/**
	 * retrieve index path
	 * 
	 * @param path
	 * @param key
	 * @return
	 */
	public static String buildResourcePath(String path, CacheKey key) {
		if (key != null) {
			// A '$' in the key marks a nested location: the key up to ".index" becomes a
			// directory, with '$' turned into '/'. Example: key "a$b.index" and path "x" give
			// "a/b/x".
			if(key.key.indexOf('$') != -1){
			    String p = key.key;
			    int index = p.indexOf(".index");
			    if(index != -1){
			    	p = p.substring(0, index);
			    }
			    
			    p = p.replace('$', '/');
				path = p + "/" + path;
			}
			else {
				// Keys without '$' put the path under "i18n/". A null key leaves the path
				// unchanged.
				path = "i18n/"+path;
			}
		}
		// Applies to every result, including paths built from the key. Example: key "a$b.index"
		// and path "x.index" give "a/b/x.index.gz". The path must not be null.
		if(path.endsWith(".index")) {
			path += ".gz";
		}
		
		return path;
	}

	/**
	 * Gets the number of rows in the cursor.
	 * @return
	 */
	public int getCount(){
		return this.cursor.getCount();
	}

	/**
	 * Returns the value of the requested column as a String.
	 * @param columnIndex
	 * @return
	 */
	public String getString(int columnIndex){
		return this.cursor.getString(columnIndex);
	}
	
	
	/**
	 * Returns the value of the requested column as a long.
	 * @param columnIndex
	 * @return
	 */
	public long getLong(int columnIndex){
		return this.cursor.getLong(columnIndex);
	}
	
	/**
	 * Closes the Cursor, releasing all of its resources and making it completely invalid. 
	 */
	public void close(){
		this.cursor.close();
	}

	/**
	 * Move the cursor to an absolute position.
	 * @param position
	 * @return boolean;
	 */
	public boolean moveToPosition(int position) {
		return this.cursor.moveToPosition(position);
	}
}
