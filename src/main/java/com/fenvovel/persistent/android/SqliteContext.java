/*
 * Store context that also supplies the SQLite database used by SqliteStore.
 */
package com.fenvovel.persistent.android;

import android.database.sqlite.SQLiteDatabase;

import com.fenvovel.persistent.StoreContext;

public interface SqliteContext extends StoreContext {
    public SQLiteDatabase getDatabase();
}
