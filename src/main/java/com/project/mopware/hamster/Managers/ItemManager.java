/*
 * Persists shop and inventory items in the items table through the database that Manager supplies.
 * Each Item becomes a ContentValues row when written and is rebuilt as an Item when read. All
 * queries select id, price, name, base64, aporta, quantity and isEgg in that order, and the
 * filtered ones narrow results by egg flag, nonzero quantity or name.
 */
package com.project.mopware.hamster.Managers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.project.mopware.hamster.Models.Item;

import java.util.ArrayList;

public class ItemManager extends Manager {

    public ItemManager(Context context) {
        super(context);
    }

    /**
     * The insert omits the id so the database assigns one; the new id is not returned, so the
     * passed Item's id is left unchanged.
     */
    public void save(Item h) {
        super.getDb().insert("items",null, createContent(h));
    }

    /**
     * Matches on the item's id, so the Item should come from a query for the right row to be
     * updated.
     */
    public void update(Item h) {
        super.getDb().update("items",createContent(h),"id"
                + "= " + h.getId(),null);
    }

    private ContentValues createContent(Item h) {
        ContentValues cv = new ContentValues();
        cv.put("price",h.getPrecio());
        cv.put("name",h.getNombre());
        cv.put("base64",h.getBase64());
        cv.put("aporta",h.getAporta());
        cv.put("quantity",h.getCantidad());
        cv.put("isEgg", h.isEsHuevo());
        return cv;
    }

    public void delete(Item h) {
        super.getDb().delete("items","id" + "= " + h.getId(),null);
    }

    public ArrayList<Item> queryAll() {
        String sql = "SELECT id, price, name, base64, aporta, quantity, isEgg FROM items ORDER BY id DESC";
        Cursor cursor = super.getDb().rawQuery(sql,null);

        return readCursor(cursor);
    }

    public ArrayList<Item> queryLimit(int limit) {
        String sql = "SELECT id, price, name, base64, aporta, quantity, isEgg FROM items ORDER BY id DESC LIMIT " + limit;

        Cursor cursor = super.getDb().rawQuery(sql,null);
        return readCursor(cursor);
    }

    /**
     * Returns every non-egg item, including those with quantity 0.
     */
    public ArrayList<Item> queryNoEgg() {
        String sql = "SELECT id, price, name, base64, aporta, quantity, isEgg FROM items WHERE isEgg = 0 ORDER BY id DESC";
        Cursor cursor = super.getDb().rawQuery(sql,null);

        return readCursor(cursor);
    }

    /**
     * Returns non-egg items whose count is not zero, which hides items sold down to 0.
     */
    public ArrayList<Item> queryNoEggNoZero() {
        String sql = "SELECT id, price, name, base64, aporta, quantity, isEgg FROM items WHERE isEgg = 0 AND quantity != 0 ORDER BY id DESC";
        Cursor cursor = super.getDb().rawQuery(sql,null);

        return readCursor(cursor);
    }

    /**
     * In SQLite, LIKE without wildcards compares ASCII letters case-insensitively, and a % or _ in
     * the name acts as a wildcard, so more than one row can match.
     */
    public ArrayList<Item> queryByName(String name) {
        // the name is bound as an argument rather than spliced into the SQL
        String sql = "SELECT id, price, name, base64, aporta, quantity, isEgg FROM items WHERE name LIKE ?";
        Cursor cursor = super.getDb().rawQuery(sql,new String[] { name });

        return readCursor(cursor);
    }

    /**
     * Constructor arguments follow the SELECT column order, and isEgg is read with getInt because
     * it is stored as 1 or 0. An empty result gives an empty list, and the cursor is closed before
     * returning.
     */
    private ArrayList<Item> readCursor (Cursor cursor) {
        ArrayList<Item> list = new ArrayList<>();
        if(cursor.moveToFirst()){
            do {
                Item cAux= new Item (
                        cursor.getInt(0),
                        cursor.getInt(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getInt(4),
                        cursor.getInt(5),
                        cursor.getInt(6));
                list.add(cAux);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Empties the table, then runs VACUUM to compact the database file.
     */
    public void truncateItems() {
        super.getDb().execSQL("DELETE FROM items");
        super.getDb().execSQL("VACUUM");
    }
}
