/*
 * Launches MainActivity on an empty database and checks the first-run gifts, 1000 coins and one
 * egg, and that the step counter service starts. A second launch must keep the stored values and
 * give nothing again.
 */
package com.project.mopware.hamster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.project.mopware.hamster.Activities.MainActivity;
import com.project.mopware.hamster.Models.Hamster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArranqueTest extends PruebaBase {

    @Test
    public void laPrimeraVezDa1000MonedasYUnHuevoYArrancaElContador() {
        arrancar();

        assertEquals("0", texto(main, R.id.steps));
        assertEquals("1000", texto(main, R.id.coins));
        ListView lista = main.findViewById(R.id.list);
        assertEquals(1, lista.getAdapter().getCount());
        assertTrue(((Hamster) lista.getAdapter().getItem(0)).isEsHuevo());
        assertEquals("Huevo", ((TextView) fila(lista, 0).findViewById(R.id.name)).getText().toString());
        // Robolectric records started services instead of running them, so the next started
        // service names the class that was requested.
        assertEquals(StepCounterServices.class.getName(),
                shadowOf(main).getNextStartedService().getComponent().getClassName());

        // Las siguientes veces no regala nada: se guardan las monedas y el único huevo
        app.setCoins(7);
        // Showing 7 and not 1000 proves that later launches read the coin count back from saved
        // state.
        MainActivity otra = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("7", texto(otra, R.id.coins));
        assertEquals(1, hm.queryAll().size());
    }
}
