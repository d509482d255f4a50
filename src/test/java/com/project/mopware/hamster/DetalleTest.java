/*
 * Drives the detail screen of a grown hamster: feeding from the food dialog, breeding with another
 * hamster, and freeing it after a confirmation. Each test opens the screen by tapping the
 * hamster's row in the main list and launching the intent that tap recorded. Hunger changed on
 * screen is read from the static DetailActivity.hambre and only reaches the database when the
 * screen is left with the home button.
 */
package com.project.mopware.hamster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import com.project.mopware.hamster.Activities.DetailActivity;
import com.project.mopware.hamster.Activities.MainActivity;
import com.project.mopware.hamster.Managers.ItemManager;
import com.project.mopware.hamster.Models.Hamster;
import com.project.mopware.hamster.Models.Item;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetalleTest extends PruebaBase {

    private DetailActivity abrir(Hamster h) throws Exception {
        fila(h).performClick();
        return (DetailActivity) siguiente(main);
    }

    /* Pulsa el botón y devuelve la lista del diálogo que abre */
    private static ListView dialogo(DetailActivity detalle, int boton) {
        detalle.findViewById(boton).performClick();
        // The food and breed buttons both open a dialog whose list has the same feedlist id.
        return ShadowDialog.getLatestDialog().findViewById(R.id.feedlist);
    }

    @Test
    public void comerGastaUnaUnidadYSubeElHambreHasta50QueSeGuardaAlSalir() throws Exception {
        Hamster bola = crecido("Bola", 35, false);
        arrancar(bola);
        ItemManager im = new ItemManager(app);
        // Two units in stock allow exactly two feedings before the nofood message appears.
        im.save(new Item(20, "Queso", "cheese", 20, 2, false));
        DetailActivity detalle = abrir(bola);
        assertEquals("Bola", texto(detalle, R.id.name));

        fila(dialogo(detalle, R.id.food), 0).performClick();
        // One feeding moves 35 to 45 and the next ends at 50, the upper limit named in the test;
        // each feeding uses one unit of stock.
        assertEquals(45, DetailActivity.hambre);
        assertEquals(1, im.queryAll().get(0).getCantidad());
        fila(dialogo(detalle, R.id.food), 0).performClick();
        assertEquals(50, DetailActivity.hambre);
        assertEquals(0, im.queryAll().get(0).getCantidad());

        dialogo(detalle, R.id.food);
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.nofood).getVisibility());

        // Until home is pressed, the stored hunger is still 35.
        assertEquals(35, hm.queryHamstersById(bola.getId()).getHambre());
        detalle.findViewById(R.id.home).performClick();
        assertTrue(detalle.isFinishing());
        assertEquals(50, hm.queryHamstersById(bola.getId()).getHambre());
    }

    @Test
    public void criarPoneUnHuevoYHastaLaSiguienteHoraHayQueEsperar() throws Exception {
        Hamster bola = crecido("Bola", 30, false), pipo = crecido("Pipo", 30, false);
        arrancar(bola, pipo);
        DetailActivity detalle = abrir(bola);

        // The list holds one entry: of the three stored hamsters, only Pipo is neither the one
        // being bred nor an egg.
        ListView parejas = dialogo(detalle, R.id.breed);
        assertEquals(1, parejas.getAdapter().getCount());
        fila(parejas, 0).performClick();
        List<Hamster> todos = hm.queryAll();
        // Breeding adds a row, going from 3 to 4, and the newest row, first in the query, is the
        // egg.
        assertEquals(4, todos.size());
        Hamster cria = todos.get(0);
        assertTrue(cria.isEsHuevo());
        JSONObject genes = new JSONObject(cria.getGenes());
        for (String gen : new String[]{"cuerpo1", "cuerpo2", "moflete", "ojos", "reflejo"}) {
            // getInt throws if a gene is missing or is not a number, which fails the test.
            genes.getInt(gen);
        }
        assertEquals(4, MainActivity.hamsters.size());

        fila(dialogo(detalle, R.id.breed), 0).performClick();
        // Breeding again right away shows the cooldown toast and adds nothing.
        assertEquals(app.getString(R.string.cooldown), ShadowToast.getTextOfLatestToast());
        assertEquals(4, hm.queryAll().size());
    }

    @Test
    public void conGenesIlegiblesNoHayHuevoNiEspera() throws Exception {
        Hamster bola = crecido("Bola", 30, false);
        // Pipo's genes are not JSON. No row is added (the count stays at 3: Bola, Pipo and the
        // egg), no egg toast appears, and "reproducir" is not set to false, so the cooldown never
        // starts.
        arrancar(bola, new Hamster("Pipo", "imagen", 30, false, "sin genes", false));

        fila(dialogo(abrir(bola), R.id.breed), 0).performClick();
        assertEquals(3, hm.queryAll().size());
        assertNotEquals(app.getString(R.string.extract_got_egg), ShadowToast.getTextOfLatestToast());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("reproducir", true));
    }

    @Test
    public void sinOtroHamsterNoHayConQuienCriar() throws Exception {
        Hamster bola = crecido("Bola", 30, false);
        arrancar(bola, crecido("Pipo", 0, true));

        ListView parejas = dialogo(abrir(bola), R.id.breed);
        assertEquals(0, parejas.getAdapter().getCount());
        // A fled hamster is not offered as a partner, and the empty list shows the nohamsters
        // view.
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.nohamsters).getVisibility());
    }

    @Test
    public void liberarBorraAlHamsterSoloSiSeConfirma() throws Exception {
        Hamster bola = crecido("Bola", 30, false);
        arrancar(bola);
        DetailActivity detalle = abrir(bola);

        detalle.findViewById(R.id.setfree).performClick();
        // Cancelling keeps both rows and leaves the screen open. Confirming deletes Bola, leaves
        // only the egg in the database and the static list, and closes the screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        esperar();
        assertEquals(2, hm.queryAll().size());
        assertFalse(detalle.isFinishing());

        detalle.findViewById(R.id.setfree).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        esperar();
        assertEquals(1, hm.queryAll().size());
        assertTrue(hm.queryAll().get(0).isEsHuevo());
        assertEquals(1, MainActivity.hamsters.size());
        assertTrue(detalle.isFinishing());
    }
}
