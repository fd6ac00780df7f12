package com.bradano.funflashlight;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.adsmanager.prelaxadsp.adapter.OurAppDatabaseAdapter;

/** Puts one promoted app into the cross-promotion stand-in's table, as its server would. */
class PromotedApps {

    static void addOne(Context context) {
        new OurAppDatabaseAdapter(context).getRecordFoundOrNot(); // creates the table
        SQLiteDatabase db = context.openOrCreateDatabase(OurAppDatabaseAdapter.DATABASE_NAME, 0, null);
        ContentValues app = new ContentValues();
        app.put("package_name", "com.example.promoted");
        db.insert(OurAppDatabaseAdapter.TABLE_NAME, null, app);
        db.close();
    }
}
