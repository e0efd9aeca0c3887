package com.calnovo.gongju;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local database: t_video holds the lesson videos each user has downloaded and where the file is.
 */
public class DBHelper extends SQLiteOpenHelper {

    public DBHelper(Context context) {
        super(context, "calnovo.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when calnovo.db is first made; a changed schema reaches existing installs only
        // through onUpgrade.
        db.execSQL("create table t_video(_id integer primary key autoincrement, name text, task_id text,"
                + " DOWNLOAD_ID text, user_id text, route text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
