/*
 * Keeps each store in a SQLite table named after the store, with one row per key and the bytes in
 * the data column. Each write, delete and clear goes to the database at once, so flushing has
 * nothing left to do. The database comes from StoreFactory.context, which must be a SqliteContext.
 */
package com.fenvovel.persistent.android;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.fenvovel.logger.Log2;
import com.fenvovel.persistent.Store;
import com.fenvovel.persistent.StoreFactory;

/**
 * <p>Store backed by one SQLite table named after the store.</p>
 */
final class SqliteStore extends Store {

    public SqliteStore(String name, int type) {
        super(name, type);
    }

    @Override
    protected final void loadKeys() {
        // Creates the table on first load; a failure is logged and the key query still runs.
        SQLiteDatabase database = openDatabase();
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS " + name + " (id varchar(32) PRIMARY KEY, data byte[])");
        } catch (Throwable ex) {
            Log2.logError(SqlStoreUtil.class.getName(), ex);
        }

        this.keys = SqlStoreUtil.queryKeys(openDatabase(), name);
    }

    @Override
    protected final void writeData(String key, byte[] data) {
        SQLiteDatabase database = openDatabase();

        String tableName = name;
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", key);
        contentValues.put("data", data);
        try {
            // replace inserts a new row or overwrites the row with the same id, since id is the
            // primary key.
            database.replace(tableName, "", contentValues);
        } catch (Throwable e) {
            Log2.logError(SqlStoreUtil.class.getName(), e);
        }
        return;
    }

    @Override
    protected final byte[] readData(String key) {
        SQLiteDatabase db = openDatabase();
        return SqlStoreUtil.queryValue(db, this.name, key);
    }

    @Override
    protected final void deleteData(String key) {
        SQLiteDatabase database = openDatabase();

        try {
            database.delete(name, "id = ?", new String[] { key });
        } catch (Throwable e) {
            Log2.logError(SqlStoreUtil.class.getName(), e);
            return;
        }
    }

    @Override
    protected final void clearData() {
        SQLiteDatabase database = openDatabase();

        String tableName = name;
        try {
            // A null where clause deletes every row, and the table stays in place for later puts.
            database.delete(tableName, null, null);
        } catch (Throwable e) {
            Log2.logError(SqlStoreUtil.class.getName(), e);
        }
        return;
    }

    /**
     * Nothing to write, because the other methods have already applied each change to the
     * database.
     */
    @Override
    protected final void flushData() {

    }

    private final static SQLiteDatabase openDatabase() {
        // The cast throws ClassCastException if the context given to StoreFactory.init is not a
        // SqliteContext.
        return ((SqliteContext) StoreFactory.context).getDatabase();
    }
}
