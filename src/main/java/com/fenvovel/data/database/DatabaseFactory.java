package com.fenvovel.data.database;

/**
 * database factory class, client call this to
 * create Database instance
 * <br>
 * DatabaseImpl instances need to set to 
 * DatabaseFactory instance, otherwise 
 * Database instances can not be created
 * 
 * 
 */
public abstract class DatabaseFactory{
	/**
	 * open database with name
	 * 
	 * @param name database name
	 * @return database
	 */
	public abstract Database openDatabase(String name);
	
	/**
	 * DatabaseFactory instance, for singleton-ish
	 */
	public static DatabaseFactory instance;
}
