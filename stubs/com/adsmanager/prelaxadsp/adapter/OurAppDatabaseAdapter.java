// Stand-in for the cross-promotion SDK's store of promoted apps: a SQLite table, which only the
// SDK's server would fill.
package com.adsmanager.prelaxadsp.adapter;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class OurAppDatabaseAdapter {

    public static final String DATABASE_NAME = "ourapps.db";
    public static final String TABLE_NAME = "our_apps";

    private final SQLiteOpenHelper helper;

    public OurAppDatabaseAdapter(Context context) {
        helper = new SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE_NAME
                        + " (_id INTEGER PRIMARY KEY, package_name TEXT, app_name TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** The number of promoted apps stored; 0 when there are none. */
    public int getRecordFoundOrNot() {
        try {
            return (int) DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), TABLE_NAME);
        } finally {
            helper.close();
        }
    }
}
