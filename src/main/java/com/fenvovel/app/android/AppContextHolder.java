/*
 * Keeps one process-wide holder for the Android Context and the app's SQLite database, and acts as
 * the SqliteContext given to persistence code. setContext must run before openDatabase, which
 * opens or reopens the database through that context. closeDatabase closes it and clears the
 * field, so getDatabase returns null until the next open.
 */
package com.fenvovel.app.android;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fenvovel.logger.Log2;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.persistent.android.SqliteContext;

/**
 * Singleton. Holds reference to Android {@link Context} and Application's
 * {@link SQLiteDatabase}
 */
final public class AppContextHolder implements SqliteContext {

	/**
	 * Singleton
	 * 
	 * @return single instance
	 */
	public static AppContextHolder getInstance() {
		return instance;
	}

	/**
	 * Created eagerly at class load, so getInstance never returns null.
	 */
	private static AppContextHolder instance = new AppContextHolder();

	private SQLiteDatabase database;

	private Context context;

	public final void setContext(Context aContext) {
		this.context = aContext;
	}

	public final void closeDatabase() {
		if (database != null) {
			try {
				if (database != null)
					database.close();
			} catch (Exception ex) {
				Log2.logError(getClass().getName(), ex);
			} finally {
				try {
					SQLiteDatabase.releaseMemory();
				} catch (Exception ex) {
					Log2.logError(getClass().getName(), ex);
				}
				// Cleared even when close or releaseMemory failed, so the next openDatabase opens
				// a fresh handle.
				database = null;
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.fenvovel.persistent.android.SqliteContext#getDatabase()
	 */
	@Override
	public final SQLiteDatabase getDatabase() {
		return database;
	}

	public final void openDatabase() {
		// Reopens only when there is no handle or it was closed; an open handle is kept.
		if (database == null || !database.isOpen()) {
			try {
				if (database != null)
					database.close();
			} catch (Exception ex) {
				Log2.logError(getClass().getName(), ex);
			}
			database = context.openOrCreateDatabase(getPrefix() + ".db",
					Context.MODE_PRIVATE, null);
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.fenvovel.persistent.android.SqliteContext#getContext()
	 */
	@Override
	public final Context getContext() {
		return context;
	}
	
	@Override
	public final String getPrefix() {
		// Version "5" gives prefix "TN70_5" and database file "TN70_5.db", so each version opens
		// its own file.
		return "TN70_" + ModuleConfig.version;
	}
	
}
