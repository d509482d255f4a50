/*
 * Builds a version 1 HamstersDB by hand, with a table that has no fled column, then opens it
 * through HamsterManager so the helper upgrades it. It then checks that both rows come back with
 * their ids and fields, and that neither is fled.
 */
package com.project.mopware.hamster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.project.mopware.hamster.Managers.HamsterManager;
import com.project.mopware.hamster.Models.Hamster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {

    @Test
    public void alActualizarDesdeLaVersion1SeConservanLosHamsters() {
        Context context = RuntimeEnvironment.getApplication();
        File fichero = context.getDatabasePath("HamstersDB");
        // The databases directory may not exist before anything has opened a database, and
        // openOrCreateDatabase needs it.
        fichero.getParentFile().mkdirs();
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(fichero, null);
        v1.execSQL("CREATE TABLE hamsters (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, base64 TEXT NOT NULL, hunger INTEGER NOT NULL, isEgg INTEGER NOT NULL, genes TEXT NOT NULL, date TEXT NOT NULL);");
        String[] nombres = {"Bola", "Pipo"};
        int[] ids = {3, 7};
        for (int i = 0; i < 2; i++) {
            ContentValues cv = new ContentValues();
            cv.put("id", ids[i]);
            cv.put("name", nombres[i]);
            cv.put("base64", "imagen");
            cv.put("hunger", 20 + i);
            cv.put("isEgg", i);
            cv.put("genes", "{}");
            cv.put("date", "2019-01-01");
            v1.insert("hamsters", null, cv);
        }
        // Storing version 1 makes the file look older to the helper, so opening it runs an
        // upgrade, which must keep the rows rather than recreate the table.
        v1.setVersion(1);
        v1.close();

        List<Hamster> hamsters = new HamsterManager(context).queryAll();

        assertEquals(2, hamsters.size());
        // Rows come back newest id first: 7, then 3.
        assertEquals(7, hamsters.get(0).getId());
        assertEquals("Pipo", hamsters.get(0).getNombre());
        // The loop above stored Pipo with hunger 21 and isEgg 1.
        assertEquals(21, hamsters.get(0).getHambre());
        assertTrue(hamsters.get(0).isEsHuevo());
        assertEquals(3, hamsters.get(1).getId());
        assertEquals("Bola", hamsters.get(1).getNombre());
        for (Hamster h : hamsters) {
            assertFalse(h.isFled());
        }
    }
}
