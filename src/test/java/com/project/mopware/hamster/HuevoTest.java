/*
 * Follows an egg from hatching to naming. On OpenEggActivity, shaking counts steps through the
 * same accelerometer feed as walking, and the text and image change at set totals. Tapping the
 * hatched egg starts NameHamActivity with the egg's id and a PNG of the hamster, and saving a name
 * there puts the named hamster in the egg's place. Another test checks that the screen listens to
 * the accelerometer only while it is shown.
 */
package com.project.mopware.hamster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.SensorManager;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ImageView;

import com.project.mopware.hamster.Activities.MainActivity;
import com.project.mopware.hamster.Activities.NameHamActivity;
import com.project.mopware.hamster.Activities.OpenEggActivity;
import com.project.mopware.hamster.Models.Hamster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.ByteArrayOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HuevoTest extends PruebaBase {

    private void comprobarFase(OpenEggActivity pantalla, int texto, int imagen) {
        assertEquals(app.getString(texto), texto(pantalla, R.id.instructions));
        ImageView huevo = pantalla.findViewById(R.id.egg);
        // Compares the resource id the drawable was created from, not its pixels, to tell the
        // phase images apart.
        assertEquals(imagen, shadowOf(huevo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void agitandoElHuevoCambiaYNaceUnHamsterQueSeTocaParaNombrarlo() throws Exception {
        anadirAcelerometro();
        arrancar();
        Hamster huevo = MainActivity.hamsters.get(0);
        fila(huevo).performClick();
        OpenEggActivity pantalla = (OpenEggActivity) siguiente(main);

        // Antes de tocar las instrucciones, agitar no hace nada
        andar(pantalla, 12);
        assertEquals(app.getString(R.string.instructions), texto(pantalla, R.id.instructions));

        pantalla.findViewById(R.id.instructions).performClick();
        // Totals are cumulative: still the plain egg at 8 steps, movingegg at 9, movingegg2 at 24,
        // cracking at 39 and opened at 49.
        andar(pantalla, 8);
        comprobarFase(pantalla, R.string.nota, R.drawable.egg);
        andar(pantalla, 1);
        comprobarFase(pantalla, R.string.something_moved, R.drawable.movingegg);
        andar(pantalla, 15);
        comprobarFase(pantalla, R.string.keep_going, R.drawable.movingegg2);
        andar(pantalla, 15);
        comprobarFase(pantalla, R.string.almost_ham, R.drawable.cracking);
        andar(pantalla, 10);
        assertEquals(app.getString(R.string.opened_egg), texto(pantalla, R.id.instructions));

        pantalla.findViewById(R.id.egg).performClick();
        Intent nombrar = shadowOf(pantalla).getNextStartedActivity();
        assertEquals(NameHamActivity.class.getName(), nombrar.getComponent().getClassName());
        // The id travels as a String extra, hence the "" + concatenation.
        assertEquals("" + huevo.getId(), nombrar.getStringExtra("id"));
        byte[] png = Base64.decode(nombrar.getStringExtra("base64"), Base64.DEFAULT);
        Bitmap foto = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The extra holds Base64 of a PNG; decoding it gives a 40 by 36 image.
        assertEquals(40, foto.getWidth());
        assertEquals(36, foto.getHeight());
        assertTrue(pantalla.isFinishing());
    }

    @Test
    public void fueraDeLaPantallaElHuevoNoEscuchaElAcelerometro() {
        anadirAcelerometro();
        Intent intent = new Intent(app, OpenEggActivity.class).putExtra("id", "1").putExtra("genes", "{}");
        // Built straight from an intent with id and genes extras, without going through the main
        // screen.
        ActivityController<OpenEggActivity> control = Robolectric.buildActivity(OpenEggActivity.class, intent).setup();
        ShadowSensorManager sensores = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));

        // Pausing and stopping must unregister the listener and restarting must register it again,
        // so the sensor is only read while the screen is up.
        control.pause().stop();
        assertFalse(sensores.hasListener(control.get()));
        control.restart();
        assertTrue(sensores.hasListener(control.get()));
    }

    @Test
    public void sinNombreNoSeGuardaYConNombreElHamsterOcupaElLugarDelHuevo() {
        arrancar();
        Hamster huevo = MainActivity.hamsters.get(0);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Builds a 40 by 36 PNG encoded in Base64, the same form the egg screen sends in its
        // base64 extra.
        Bitmap.createBitmap(40, 36, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String foto = Base64.encodeToString(png.toByteArray(), Base64.DEFAULT);
        Intent intent = new Intent(app, NameHamActivity.class)
                .putExtra("base64", foto).putExtra("id", "" + huevo.getId());
        NameHamActivity pantalla = Robolectric.buildActivity(NameHamActivity.class, intent).setup().get();
        EditText nombre = pantalla.findViewById(R.id.name);

        // A name of only spaces counts as empty: the field shows the name_required error and the
        // table stays empty, so the egg's row is already gone once this screen is set up.
        nombre.setText("  ");
        pantalla.findViewById(R.id.save).performClick();
        assertEquals(app.getString(R.string.name_required), nombre.getError().toString());
        assertTrue(hm.queryAll().isEmpty());

        nombre.setText("Bola");
        pantalla.findViewById(R.id.save).performClick();
        List<Hamster> guardados = hm.queryAll();
        assertEquals(1, guardados.size());
        Hamster bola = guardados.get(0);
        assertEquals("Bola", bola.getNombre());
        // The new hamster starts at hunger 25 and takes the egg's genes and the Base64 photo from
        // the extra.
        assertEquals(25, bola.getHambre());
        assertEquals(huevo.getGenes(), bola.getGenes());
        assertEquals(foto, bola.getBase64());
        assertEquals(1, MainActivity.hamsters.size());
        // The static list now holds only the new hamster, under the id it got in the database.
        assertEquals(bola.getId(), MainActivity.hamsters.get(0).getId());
        assertTrue(pantalla.isFinishing());
    }
}
