/*
 * Checks the two repeating alarms the step service schedules by firing their PendingIntents and
 * reading the results back. The hourly one lowers hunger and turns the "reproducir" preference
 * back on. The daily one resets steps, adds one coin and marks starving grown hamsters as fled.
 */
package com.project.mopware.hamster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.project.mopware.hamster.Models.Hamster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmasTest extends PruebaBase {

    /* Arranca el servicio dos veces, como al volver a abrir la app, y dispara su alarma */
    private void disparar(String accion, long intervalo) throws Exception {
        // The first create leaves its alarms behind, and the count of 2 checked after the second
        // create proves that scheduling again with the same actions replaces the alarms instead of
        // adding two more.
        Robolectric.buildService(StepCounterServices.class).create();
        StepCounterServices servicio = Robolectric.buildService(StepCounterServices.class).create().get();
        AlarmManager am = (AlarmManager) servicio.getSystemService(Context.ALARM_SERVICE);
        List<ScheduledAlarm> alarmas = shadowOf(am).getScheduledAlarms();
        assertEquals(2, alarmas.size());
        for (ScheduledAlarm alarma : alarmas) {
            if (accion.equals(shadowOf(alarma.operation).getSavedIntent().getAction())) {
                assertEquals(intervalo, alarma.getIntervalMs());
                alarma.operation.send();
                // send only queues the broadcast; idling the main looper runs the receiver before
                // the asserts.
                esperar();
                return;
            }
        }
        throw new AssertionError("Sin alarma " + accion);
    }

    @Test
    public void cadaHoraBajaElHambreDe3YSePuedeVolverACriar() throws Exception {
        Hamster bola = crecido("Bola", 20, false), pipo = crecido("Pipo", 2, false);
        arrancar(bola, pipo);
        SharedPreferences preferencias = PreferenceManager.getDefaultSharedPreferences(app);
        preferencias.edit().putBoolean("reproducir", false).commit();

        disparar("HAMBRE", AlarmManager.INTERVAL_HOUR);

        // Hunger drops by 3 each hour: 20 becomes 17, while 2 stops at 0 instead of reaching -1.
        assertEquals(17, hm.queryHamstersById(bola.getId()).getHambre());
        assertEquals(0, hm.queryHamstersById(pipo.getId()).getHambre());
        assertTrue(preferencias.getBoolean("reproducir", false));
    }

    @Test
    public void cadaDiaReiniciaLosPasosDaUnaMonedaYHuyenLosHambrientos() throws Exception {
        Hamster hambriento = crecido("Bola", 0, false), comido = crecido("Pipo", 5, false);
        Hamster huevo = new Hamster("Huevo", "imagen", 0, true, GenGenerator.generateGenes(), false);
        arrancar(hambriento, comido, huevo);
        app.setSteps(57);

        disparar("REINICIAR", AlarmManager.INTERVAL_DAY);

        assertEquals(0, app.getSteps());
        // The first launch gives 1000 coins, so the daily coin makes 1001.
        assertEquals(1001, app.getCoins());
        // Hunger 0 is what makes a hamster flee: the one at 5 stays, and the egg, also at 0, is
        // left alone.
        assertTrue(hm.queryHamstersById(hambriento.getId()).isFled());
        assertFalse(hm.queryHamstersById(comido.getId()).isFled());
        assertFalse(hm.queryHamstersById(huevo.getId()).isFled());
    }
}
