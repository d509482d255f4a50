/*
 * Checks the dialog a fled hamster opens from the main list, which has a buy-back button costing
 * 10000 coins and an abandon button.
 */
package com.project.mopware.hamster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.project.mopware.hamster.Activities.MainActivity;
import com.project.mopware.hamster.Models.Hamster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EscapadoTest extends PruebaBase {

    /* Toca la fila del hámster escapado y un botón de su diálogo */
    private void pulsar(Hamster h, int boton) {
        fila(h).performClick();
        ShadowDialog.getLatestDialog().findViewById(boton).performClick();
    }

    @Test
    public void unEscapadoVuelvePagando10000OSeAbandona() {
        Hamster bola = crecido("Bola", 0, true), pipo = crecido("Pipo", 0, true);
        arrancar(bola, pipo);

        // 1000 coins are not enough: a toast appears, no coins are spent and the hamster is still
        // fled.
        pulsar(bola, R.id.sellbutton);
        assertEquals(app.getString(R.string.not_money), ShadowToast.getTextOfLatestToast());
        assertEquals("1000", texto(main, R.id.coins));
        assertTrue(hm.queryHamstersById(bola.getId()).isFled());

        // Exactly 10000 is enough and leaves 0. The same row comes back with its genes and a
        // visible status bar.
        app.setCoins(10000);
        pulsar(bola, R.id.sellbutton);
        assertEquals("0", texto(main, R.id.coins));
        Hamster vuelto = hm.queryHamstersById(bola.getId());
        assertFalse(vuelto.isFled());
        assertEquals(bola.getGenes(), vuelto.getGenes());
        assertEquals(View.VISIBLE, fila(bola).findViewById(R.id.statusbar).getVisibility());

        pulsar(pipo, R.id.abandon);
        // Abandoning deletes Pipo's row, leaving 2 (Bola and the first-run egg), and removes Pipo
        // from the static list too.
        assertEquals(2, hm.queryAll().size());
        assertEquals(2, MainActivity.hamsters.size());
        for (Hamster h : MainActivity.hamsters) {
            assertNotEquals(pipo.getId(), h.getId());
        }
    }
}
