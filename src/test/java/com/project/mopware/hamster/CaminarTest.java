/*
 * Feeds simulated accelerometer readings to the step service and checks how StepDetector's
 * threshold and minimum gap turn them into steps and coins.
 */
package com.project.mopware.hamster;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CaminarTest extends PruebaBase {

    @Test
    public void cadaPasoSumaUnPasoYUnaMonedaYEnReposoNada() {
        anadirAcelerometro();
        arrancar();
        StepCounterServices servicio = Robolectric.buildService(StepCounterServices.class).create().get();

        // Each andar cycle places a peak 300 ms after the last one, above the 250 ms minimum, so 3
        // cycles give 3 steps and 1003 coins.
        andar(servicio, 3);
        assertEquals("3", texto(main, R.id.steps));
        assertEquals("1003", texto(main, R.id.coins));

        // 9.8 stays under the 11.5 threshold, so resting readings never count.
        for (int i = 0; i < 10; i++) {
            lectura(servicio, 9.8f);
        }
        assertEquals(3, app.getSteps());

        // Dos picos seguidos, a 200 ms uno de otro, son un solo paso
        lectura(servicio, 15f);
        lectura(servicio, 9.8f);
        lectura(servicio, 15f);
        assertEquals(4, app.getSteps());
        assertEquals(1004, app.getCoins());
    }
}
