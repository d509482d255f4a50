/*
 * Creates and upgrades the SQLite database holding two tables, hamsters and items. onCreate builds
 * both tables. onUpgrade drops and rebuilds them, and when moving from version 1 to 2 it first
 * reads every hamster row into Hamster objects and writes them back afterwards with their original
 * ids. Under any other upgrade both tables start again empty, and the items table is always left
 * empty.
 */
package com.project.mopware.hamster;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.project.mopware.hamster.Models.Hamster;

import java.util.ArrayList;

/* Clase encargada de definir y gestionar las tablas del sistema */
public class DbHelper extends SQLiteOpenHelper {

    /* Nombre de la base de datos */
    private static final String DATABASE_NAME = "HamstersDB";

    /* Versión actual de la base de datos */
    public static final int DATABASE_VERSION = 2;

    /* Nombre de las tablas */
    public static final String TABLE_NAME_1 = "hamsters";
    public static final String TABLE_NAME_2 = "items";


    public DbHelper(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The boolean flags isEgg and fled are stored as INTEGER columns, and the image as Base64
        // text.
        String CREATE_TABLE_HAMSTERS = "CREATE TABLE "+ TABLE_NAME_1 +" (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, base64 TEXT NOT NULL, hunger INTEGER NOT NULL, isEgg INTEGER NOT NULL, genes TEXT NOT NULL, fled INTEGER NOT NULL);";
        sqLiteDatabase.execSQL(CREATE_TABLE_HAMSTERS);

        String CREATE_TABLE_ITEMS = "CREATE TABLE "+ TABLE_NAME_2 + " (id INTEGER PRIMARY KEY AUTOINCREMENT, price INTEGER NOT NULL, name TEXT NOT NULL, base64 TEXT NOT NULL, aporta INTEGER NOT NULL, quantity INTEGER NOT NULL, isEgg INTEGER NOT NULL );";
        sqLiteDatabase.execSQL(CREATE_TABLE_ITEMS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        ArrayList<Hamster> list = new ArrayList<>();

        if (oldVersion == 1 && newVersion == 2) {
            // Rows are read before the drop below destroys the table. The old date column is
            // selected but never passed to Hamster.
            String selectQuery1 = "SELECT id, name, base64, hunger, isEgg, genes, date FROM " + TABLE_NAME_1 + " ORDER BY id DESC";

            Cursor c =  sqLiteDatabase.rawQuery(selectQuery1, null);
            if (c.moveToFirst()) {
                do {
                    Hamster cAux = new Hamster(c.getInt(0),c.getString(1),c.getString(2),
                            c.getInt(3),c.getInt(4),c.getString(5));
                    list.add(cAux);
                } while (c.moveToNext());
            }
            c.close();
        }

        // Both tables are dropped on every upgrade path, so the items table is always recreated
        // empty.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_1);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_2);
        onCreate(sqLiteDatabase);

        if (oldVersion == 1 && newVersion == 2) {
            for (Hamster h : list) {
                ContentValues cv = new ContentValues();
                // The old id is inserted explicitly, so each hamster keeps the id it had before
                // the upgrade.
                cv.put("id", h.getId());
                cv.put("name", h.getNombre());
                cv.put("base64", h.getBase64());
                cv.put("hunger", h.getHambre());
                cv.put("isEgg", h.isEsHuevo());
                cv.put("genes", h.getGenes());
                cv.put("fled",h.isFled());

                sqLiteDatabase.insert(TABLE_NAME_1, null, cv);
            }
        }
    }
}
