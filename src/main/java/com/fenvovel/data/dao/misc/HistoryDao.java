package com.fenvovel.data.dao.misc;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.data.database.CursorResult;
import com.fenvovel.data.database.Database;
import com.fenvovel.data.database.DatabaseFactory;
import com.fenvovel.data.database.Row;

import java.util.Vector;

/**
 * The locate-family history in the SQL table LOCATE_HISTORY, newest first.
 */
public final class HistoryDao extends BaseDao {

    private static final String TABLE = "LOCATE_HISTORY";

    public Database db;

    public HistoryDao() {
        db = DatabaseFactory.instance.openDatabase("locate_history.db");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " NAME TEXT, PHONE TEXT, LAT TEXT, LON TEXT, TIME TEXT, STATUS TEXT)", null);
    }

    /** The records as FamilyRecord, newest first. */
    public final Vector getRecords() {
        Vector records = new Vector();
        CursorResult result = db.query("SELECT _id, NAME, PHONE FROM " + TABLE + " ORDER BY _id DESC", null);
        if (result == null) {
            return records;
        }
        try {
            for (int i = 0; i < result.getCount(); i++) {
                result.moveToPosition(i);
                records.addElement(new FamilyRecord(result.getLong(0), result.getString(1), result.getString(2)));
            }
        } finally {
            result.close();
        }
        return records;
    }

    public final void addRecord(String name, String phoneNumber, int lat, int lon, long time, int status) {
        Row row = db.createRow();
        row.put("NAME", name);
        row.put("PHONE", phoneNumber);
        row.put("LAT", String.valueOf(lat));
        row.put("LON", String.valueOf(lon));
        row.put("TIME", String.valueOf(time));
        row.put("STATUS", String.valueOf(status));
        db.insert(TABLE, row);
    }
}
