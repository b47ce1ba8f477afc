package com.fenvovel.persistent.android;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenvovel.logger.Log2;

import java.util.Vector;

/**
 * Helpers for a table with columns id and data, one row per key.
 */
class SqlStoreUtil {

    /**
     * @description Query all keys from database corresponding with the store
     * @param database - the sqlite database
     * @param storeName - table name
     * @return Vector - all ids from the database table
     */
    static Vector queryKeys(SQLiteDatabase database, String storeName) {
        // Any failure is logged and returns the keys gathered so far, possibly none.
        Vector keys = new Vector();
        Cursor cursor = null;
        try {
            cursor = database.query(storeName, new String[] { "id" }, null, null, null, null, null);

            if (cursor != null) {
                int size = cursor.getCount();
                if (size > 0) {
                    for (int i = 0; i < size; ++i) {
                        // Rows whose position can't be reached are skipped rather than ending the
                        // loop.
                        if (cursor.moveToPosition(i)) {
                            String key = cursor.getString(0);
                            keys.add(key);
                        }
                    }
                }
            }
        } catch (Throwable ex) {
            Log2.logError(SqlStoreUtil.class.getName(), ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return keys;
    }

    /**
     * @description Query the value of the id from database
     * @param database - the sqlite database
     * @param storeName - table name
     * @param key - the key of the store
     * @return byte[] - data from the database
     */
    static byte[] queryValue(SQLiteDatabase database, String storeName, String key) {
        // Stays null when the row is missing or the query fails.
        byte[] buffer = null;
        Cursor cursor = null;
        try {
            cursor = database.query(storeName, new String[] { "data" }, "id = ?", new String[] { key }, null, null,
                    null);
            // Only the first row is read; id is the primary key, so at most one row matches.
            if (cursor != null && cursor.moveToFirst()) {
                buffer = cursor.getBlob(0);
            }
        } catch (Throwable e) {
            Log2.logError(SqlStoreUtil.class.getName(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return buffer;
    }
}
