/*
 * Declares the storage operations callers use: raw and structured queries returning CursorResult
 * wrappers, row inserts and updates, SQL execution, and explicit begin, commit and end transaction
 * calls.
 */
package com.fenvovel.data.database;

public interface Database{
	CursorResult query(String sql,String[] selectionArgs);
	CursorResult queryDistinct(boolean distinct, String table, String[] columns,
			String selection, String[] selectionArgs, String groupBy,
			String orderBy);
	void	  endTransaction();
	void      execSQL (String sql,String[] selectionArgs);
	Row    createRow();
	void 	  insert(String table, Row row);
	void 	  update(String table, Row row,String whereClause, String[] whereArgs);
	void	  beginTransaction();
	void 	  commitTransaction();
}
