package com.project.mopware.hamster.Managers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.project.mopware.hamster.DbHelper;

/**
 * Base de los managers: abre la base de datos a través de DbHelper.
 */
public class Manager {

    private DbHelper dbHelper;

    public Manager(Context context) {
        dbHelper = new DbHelper(context);
    }

    public SQLiteDatabase getDb() {
        return dbHelper.getWritableDatabase();
    }
}
