package com.fenvovel.data.database;

import android.content.ContentValues;

/**
 * The column values of one database row; getValues() hands them to the Android database as a
 * ContentValues.
 */
public class Row {
    private final ContentValues values = new ContentValues();

    public Row() {
    }

    public final void put(String column, String value) {
        values.put(column, value);
    }

    public final Object getValues() {
        return values;
    }
}
