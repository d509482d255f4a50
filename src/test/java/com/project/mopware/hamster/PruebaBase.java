package com.project.mopware.hamster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.project.mopware.hamster.Activities.MainActivity;
import com.project.mopware.hamster.Managers.HamsterManager;
import com.project.mopware.hamster.Models.Hamster;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * Lo que comparten las pruebas: cada una empieza con una MainActivity recién creada, como la
 * primera vez que se abre la app, porque las pantallas guardan listas y vistas en campos estáticos.
 */
abstract class PruebaBase {

    GlobalApplication app = (GlobalApplication) RuntimeEnvironment.getApplication();
    HamsterManager hm = new HamsterManager(app);
    MainActivity main;
    private long tiempoNs = 1000000000L;

    /* Guarda los hámsters dados y abre la pantalla principal */
    void arrancar(Hamster... previos) {
        for (Hamster h : previos) {
            h.setId(hm.save(h));
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static Hamster crecido(String nombre, int hambre, boolean huido) {
        return new Hamster(nombre, "imagen", hambre, false, GenGenerator.generateGenes(), huido);
    }

    static void esperar() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String texto(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static View fila(ListView lista, int posicion) {
        return lista.getAdapter().getView(posicion, null, lista);
    }

    /* La fila de la pantalla principal que muestra a este hámster */
    View fila(Hamster h) {
        ListView lista = main.findViewById(R.id.list);
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            if (((Hamster) lista.getAdapter().getItem(i)).getId() == h.getId()) {
                return fila(lista, i);
            }
        }
        throw new AssertionError("No está en la lista: " + h);
    }

    /* Abre la pantalla que la actividad dada acaba de pedir */
    static Activity siguiente(Activity desde) throws Exception {
        return lanzar(shadowOf(desde).getNextStartedActivity());
    }

    /* Abre la actividad que nombra el intent, como haría el sistema */
    static Activity lanzar(Intent intent) throws Exception {
        Class<? extends Activity> clase =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(clase, intent).setup().get();
    }

    static void anadirAcelerometro() {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    /* Lecturas del acelerómetro de quien las escucha en ese contexto, cada una 100 ms después */
    void lectura(Context contexto, float z) {
        SensorManager sm = (SensorManager) contexto.getSystemService(Context.SENSOR_SERVICE);
        tiempoNs += 100000000L;
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setTimestamp(tiempoNs)
                .setValues(new float[]{0f, 0f, z})
                .build());
    }

    /* Pasos a paso tranquilo: reposo, pico y reposo, 300 ms cada uno */
    void andar(Context contexto, int pasos) {
        for (int i = 0; i < pasos; i++) {
            lectura(contexto, 9.8f);
            lectura(contexto, 15f);
            lectura(contexto, 9.8f);
        }
    }
}
