/*
 * Stores hamsters in the hamsters table through the database supplied by Manager. Each Hamster is
 * turned into a ContentValues row on write and rebuilt from a cursor on read. Every query selects
 * the same seven columns in the same order, which readCursor relies on, and the sorted queries
 * return the newest id first.
 */
package com.project.mopware.hamster.Managers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.project.mopware.hamster.Models.Hamster;

import java.util.ArrayList;

public class HamsterManager extends Manager{

    public HamsterManager(Context context) {
        super(context);
    }

    /**
     * Returns the row id given by insert, cast to int; SQLiteDatabase.insert returns -1 when the
     * insert fails. The id is not part of the content, so the database assigns it.
     */
    public int save(Hamster h) {
        return (int) super.getDb().insert("hamsters",null, createContent(h));
    }

    /**
     * Returns the number of rows changed, matching on the hamster's id.
     */
    public int update(Hamster h) {
        return super.getDb().update("hamsters",createContent(h),"id"
                + "= " + h.getId(),null);
    }

    /**
     * SQLite stores the boolean values as 1 or 0, which readCursor reads back with getInt.
     */
    private ContentValues createContent(Hamster h) {
        ContentValues cv = new ContentValues();
        cv.put("name", h.getNombre());
        cv.put("base64",h.getBase64());
        cv.put("hunger",h.getHambre());
        cv.put("isEgg",h.isEsHuevo());
        cv.put("genes",h.getGenes());
        cv.put("fled",h.isFled());
        return cv;
    }

    public void delete(Hamster h) {
        super.getDb().delete("hamsters","id" + "= " + h.getId(),null);
    }

    public int delete(int id) {
        return super.getDb().delete("hamsters","id" + "= " + id,null);
    }

    public ArrayList<Hamster> queryAll() {
        String sql = "SELECT id, name, base64, hunger, isEgg, genes, fled FROM hamsters ORDER BY id DESC";

        Cursor cursor = super.getDb().rawQuery(sql,null);

        return readCursor(cursor);

    }

    /**
     * Lists hamsters that are neither eggs nor fled, excluding the given id; for example, passing
     * 5 returns every other hatched hamster that is still present.
     */
    public ArrayList<Hamster> queryHamstersOthersThan(int idHamster) {
        String sql = "SELECT id, name, base64, hunger, isEgg, genes, fled FROM hamsters WHERE isEgg = 0 AND id !=" + idHamster + " AND fled = 0 ORDER BY id DESC";

        Cursor cursor = super.getDb().rawQuery(sql,null);

        return readCursor(cursor);
    }

    public Hamster queryHamstersById(int id) {
        String sql = "SELECT id, name, base64, hunger, isEgg, genes, fled FROM hamsters WHERE  id =" + id;
        Cursor cursor = super.getDb().rawQuery(sql,null);

        ArrayList<Hamster> aux = readCursor(cursor);

        // Expects a row with this id to exist and returns the first row read.
        return aux.get(0);
    }

    public ArrayList<Hamster> queryLimit(int limit) {
        String sql = "SELECT id, name, base64, hunger, isEgg, genes, fled FROM hamsters ORDER BY id DESC LIMIT " + limit;

        Cursor cursor = super.getDb().rawQuery(sql,null);
        return readCursor(cursor);
    }

    /**
     * Column positions 0 to 6 follow the SELECT order id, name, base64, hunger, isEgg, genes,
     * fled. An empty result gives an empty list, and the cursor is closed after reading.
     */
    private ArrayList<Hamster> readCursor (Cursor cursor) {
        ArrayList<Hamster> list = new ArrayList<>();
        if(cursor.moveToFirst()){
            do {
                Hamster cAux= new Hamster (
                        cursor.getInt(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getInt(3),
                        cursor.getInt(4),
                        cursor.getString(5),
                        cursor.getInt(6));
                list.add(cAux);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    public void truncateHamsters() {
        super.getDb().execSQL("DELETE FROM hamsters");
        // Running VACUUM after all rows are deleted rebuilds the database file to release the
        // freed space.
        super.getDb().execSQL("VACUUM");
    }
}
