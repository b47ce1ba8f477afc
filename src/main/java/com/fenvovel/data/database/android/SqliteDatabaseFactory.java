package com.fenvovel.data.database.android;

import android.content.Context;

import com.fenvovel.data.database.Database;
import com.fenvovel.data.database.DatabaseFactory;

/**
 * android SQL database factory class, create instances relies
 * on android context
 * 
 * 
 */
public final class SqliteDatabaseFactory extends DatabaseFactory{
	private Context context;
	
	/**
	 * constructor function, external need to pass in
	 * android context for creating database
	 * 
	 * @param context  android context
	 */
	public SqliteDatabaseFactory(Context context){
		this.context = context;
	}
	
	public final Database openDatabase(String name){
		// Resolves the name inside the app's databases directory. Every call opens a new
		// SqliteDatabase.
		String path = this.context.getDatabasePath(name).getAbsolutePath();
		return new SqliteDatabase(path);
	}
}
