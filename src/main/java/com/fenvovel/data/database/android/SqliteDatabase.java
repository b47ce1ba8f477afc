package com.fenvovel.data.database.android;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenvovel.data.database.CursorResult;
import com.fenvovel.data.database.Database;
import com.fenvovel.data.database.Row;
import com.fenvovel.logger.Log2;

/**
 * implement of com.fenvovel.data.database.Database,  
 * relies on android database
 * 
 * 
 */
public final class SqliteDatabase implements Database
{
	/**
	 * SQLiteDatabase instance
	 */
	private SQLiteDatabase database;
	
	/**
	 * Set once the constructor has opened the database. finalize only closes the database when
	 * this is set.
	 */
	private boolean opened;

	/**
	 * constructor function, call by 
	 * android database factory class
	 * 
	 * @param path database path
	 */
	public SqliteDatabase(String path){
		// openOrCreateDatabase creates the file when it is missing and throws if the file cannot
		// be opened, so the field is non-null after construction.
		this.database = SQLiteDatabase.openOrCreateDatabase(path, null);
		opened = true;
	}
	
	/**
	 * query database with sql text; the parameters are bound to its placeholders
	 * 
	 * @param sql		 sql text
	 * @param parameters parameters or null
	 * @return 			 query result
	 */
	
	
	public final CursorResult query(String sql, String[] parameters){
		
		if(this.database == null){
			Log2.log(3, "AndroidDatabase", "null database impl");
			return null;
		}
		// The parameters are bound to the "?" placeholders in the SQL.
		Cursor cursor = this.database.rawQuery(sql, parameters);
		return new CursorResult(cursor);
	}
	
	/**
	 * query database with table, selection, grouping and order
	 * 
	 */
	public final CursorResult queryDistinct(boolean distinct, String table,
			String[] columns, String selection, String[] selectionArgs,
			String groupBy, String orderBy){
		if(this.database == null){
			Log2.log(3, "AndroidDatabase", "null database impl");
			return null;
		}
				
		// No having clause or limit is passed on.
		Cursor cursor = this.database.query(distinct, table, columns, selection, selectionArgs, groupBy, null, orderBy, null);
		return new CursorResult(cursor);
		
	}
	
	/**
	 * create a row data object;
	 * 
	 * @return  row data instance
	 */
	public final Row createRow(){
		return new Row();
	}
	
	/**
	 * insert row data into database
	 * 
	 * @param table database table name
	 * @param row   row data
	 */
	public final void insert(String table, Row row){
		if(this.database == null){
			Log2.log(3, "AndroidDatabase", "null database impl");
			return;
		}
		
		// Row.getValues() must hold a ContentValues, otherwise this cast throws
		// ClassCastException.
		ContentValues contentValues = (ContentValues) row.getValues();
		// The new row id, or -1 on failure, is discarded.
		this.database.insert(table, null, contentValues);
	}
	
	/**
	 * update row data into database
	 * 
	 * @param table database table name
	 * @param row   row data
	 */
	public final void update(String table, Row row, String whereClause, String[] whereArgs){
		if(this.database == null){
			Log2.log(3, "AndroidDatabase", "null database impl");
			return;
		}
		
		ContentValues contentValues = (ContentValues) row.getValues();
		this.database.update(table, contentValues, whereClause, whereArgs);
	}
	
	/**
	 * Ends without marking the transaction successful, so the work since beginTransaction is
	 * rolled back.
	 */
	public final void endTransaction(){
		if(this.database == null){
			Log2.log(3, "AndroidDatabase", "null database impl");
			return;
		}
		
		this.database.endTransaction();
	}
	
	public final void execSQL(String sql, String[] selectionArgs) {
		
		if(this.database == null){
			Log2.log(3, "AndroidDatabase", "null database impl");
			return;
		}
		
		// Android's execSQL with bind arguments rejects a null array, so the no-argument overload
		// is used instead.
		if(selectionArgs == null) {
			this.database.execSQL(sql);
		}
		else {
			this.database.execSQL(sql,selectionArgs );
		}
		
	}

	@Override
	public final void commitTransaction() {
		if(this.database == null){
			Log2.log(3, "AndroidDatabase", "null database impl");
			return;
		}		
		// Marking success before ending is what makes the transaction commit.
		this.database.setTransactionSuccessful();
		this.database.endTransaction();          
	}

	@Override
	public final void beginTransaction() {
		if(this.database == null){
			Log2.log(3, "AndroidDatabase", "null database impl");
			return;
		}		
		this.database.beginTransaction();
		
	}

	/**
	 * The database is only closed when this object is garbage-collected. No explicit close exists.
	 */
	protected final void finalize() throws Throwable
	{
		super.finalize();
		
		if(this.database == null){
			Log2.log(3, "AndroidDatabase", "null database impl");
			return;
		}
		
		if(this.database.isOpen() && this.opened) {
			this.database.close();
		}
		
	}
}
