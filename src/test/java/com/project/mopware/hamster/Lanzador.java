package com.project.mopware.hamster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/**
 * Hace de lanzador del móvil bajo Robolectric: pide al gestor de paquetes el intent de arranque de
 * la app, abre esa actividad, imprime los textos de su pantalla y guarda una foto en
 * target/pantalla.png. Se ejecuta con: mvn test -Dtest=Lanzador
 */
@RunWith(RobolectricTestRunner.class)
public class Lanzador {

    @Test
    public void arrancar() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = PruebaBase.lanzar(intent);
        shadowOf(Looper.getMainLooper()).idle();

        View pantalla = activity.getWindow().getDecorView();
        imprimirTextos(pantalla);
        Bitmap foto = Bitmap.createBitmap(pantalla.getWidth(), pantalla.getHeight(), Bitmap.Config.ARGB_8888);
        pantalla.draw(new Canvas(foto));
        try (FileOutputStream salida = new FileOutputStream("target/pantalla.png")) {
            foto.compress(Bitmap.CompressFormat.PNG, 100, salida);
        }
        System.out.println("Foto de la pantalla: target/pantalla.png");
    }

    private static void imprimirTextos(View vista) {
        if (vista.getVisibility() != View.VISIBLE) {
            return;
        }
        if (vista instanceof TextView && ((TextView) vista).getText().length() > 0) {
            System.out.println(((TextView) vista).getText());
        }
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                imprimirTextos(((ViewGroup) vista).getChildAt(i));
            }
        }
    }
}
