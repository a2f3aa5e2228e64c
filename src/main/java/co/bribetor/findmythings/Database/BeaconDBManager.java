/*
 * Keeps one row per Bluetooth address in a single SQLite table, which SQLiteOpenHelper creates
 * through onCreate the first time the database is opened. AddRecord upserts a Beacon's name and
 * icon id, and GetRecord reads them back into a new Beacon. The editor's saves and the list's
 * lookups therefore meet in this one table.
 */
package co.bribetor.findmythings.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import co.bribetor.findmythings.Model.Beacon;

/**
 * Stores the user's name and icon for each beacon, keyed by its Bluetooth address.
 */
public class BeaconDBManager extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "beacons.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_BEACON = "beacon";
    private static final String COLUMN_BT_ADDRESS = "bt_address";
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_ICON_ID = "icon_id";

    public BeaconDBManager(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The address is the primary key, so a second save for the same address collides, and
        // AddRecord's replace policy then overwrites the row.
        db.execSQL("CREATE TABLE " + TABLE_BEACON + " (" + COLUMN_BT_ADDRESS + " TEXT PRIMARY KEY, "
                + COLUMN_NAME + " TEXT, " + COLUMN_ICON_ID + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

    /**
     * Returns the stored beacon, or null when the address is unknown.
     */
    public Beacon GetRecord(String btAddress) {
        Cursor cursor = getReadableDatabase().query(TABLE_BEACON,
                new String[]{COLUMN_NAME, COLUMN_ICON_ID}, COLUMN_BT_ADDRESS + " = ?",
                new String[]{btAddress}, null, null, null);
        try {
            // Columns come back in projection order, name at 0 and icon id at 1. A missing row
            // leaves moveToFirst false, so the method returns null.
            return cursor.moveToFirst() ? new Beacon(btAddress, cursor.getString(0), cursor.getInt(1)) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Stores the beacon, replacing an earlier record of the same address.
     */
    public void AddRecord(Beacon beacon) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_BT_ADDRESS, beacon.BTAddress);
        values.put(COLUMN_NAME, beacon.Name);
        values.put(COLUMN_ICON_ID, beacon.IconId);
        // CONFLICT_REPLACE deletes the old row and inserts the new one, so saving Keys and then
        // Wallet for one address leaves only Wallet.
        getWritableDatabase().insertWithOnConflict(TABLE_BEACON, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }
}
