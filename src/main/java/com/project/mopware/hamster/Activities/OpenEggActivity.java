/*
 * Runs the egg-hatching screen. Tapping the instructions text starts the shaking phase.
 * Accelerometer samples go to a StepDetector that has this activity registered as its
 * StepListener, and step() then advances the shared numSteps count. The count changes the egg
 * image at 10, 25 and 40 and redraws a 50-column progress bar. At 50 the genes JSON from the
 * intent is turned into colors for a randomly textured 40x36 pixel hamster. Tapping that hamster
 * sends it as Base64 PNG, with the id, to NameHamActivity. The sensor listener is added in
 * onCreate, removed in onStop and added again in onRestart.
 */
package com.project.mopware.hamster.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.project.mopware.hamster.R;
import com.project.mopware.hamster.StepDetector;
import com.project.mopware.hamster.StepListener;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenEggActivity extends AppCompatActivity implements SensorEventListener, StepListener {

    /**
     * id and genes come from the launching intent's extras in onCreate. genes must be JSON text
     * whose integer fields cuerpo1, cuerpo2, moflete, ojos and reflejo become the hamster's colors
     * at step 50. id is passed on unchanged to NameHamActivity.
     */
    private String id;
    private String genes;
    private ImageView huevo;
    TextView text;
    /**
     * Step count shared by step() and the status bar. It grows only while permitirAgitar is true,
     * stops at 50, and is then bumped once to 51 so the hatch block cannot run again.
     */
    private int numSteps;
    private SensorManager sensorManager;
    private Sensor accel;
    private StepDetector simpleStepDetector;

    private ImageView status;

    /**
     * Set by tapping the instructions text; until then detected steps are ignored. It is cleared
     * again when the count reaches 50.
     */
    boolean permitirAgitar = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_egg);

        text = (TextView)findViewById(R.id.instructions);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text.setText(R.string.nota);
                permitirAgitar = true;
                // Stops further taps on the instructions, so the switch to shaking happens once.
                text.setClickable(false);
                // status is looked up later in onCreate, but a tap can only arrive after onCreate
                // returns, so it is set by then. numSteps is still 1 here, so the bar first shows
                // one red column.
                status.setImageBitmap(generateStatusBar(numSteps));
                status.setVisibility(View.VISIBLE);
            }
        });


         // Get an instance of the SensorManager
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        accel = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        simpleStepDetector = new StepDetector();
        // Makes this activity the detector's StepListener, so step() is the callback that turns
        // accelerometer samples into progress.
        simpleStepDetector.registerListener(this);
        // Starting at 1 makes the bar show one column as soon as it appears. It also means the
        // thresholds 10, 25, 40 and 50 are reached after 9, 24, 39 and 49 detected steps following
        // the tap.
        numSteps = 1; //Importante

        // Registration happens before status and huevo are looked up. step() uses them only after
        // the tap, and its unguarded check for 50 cannot match while the count is 1.
        sensorManager.registerListener(this, accel, SensorManager.SENSOR_DELAY_FASTEST);

        status = (ImageView)findViewById(R.id.statusbar2);
        status.setVisibility(View.GONE);

        huevo = (ImageView)findViewById(R.id.egg);

        id = getIntent().getExtras().getString("id");
        genes = getIntent().getExtras().getString("genes");


    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Passes the event timestamp in nanoseconds and the x, y and z acceleration from
            // values[0], values[1] and values[2].
            simpleStepDetector.updateAccel(
                    event.timestamp, event.values[0], event.values[1], event.values[2]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    // Fuera de la pantalla el acelerómetro deja de escucharse, y vuelve al regresar a ella
    @Override
    protected void onStop() {
        super.onStop();
        sensorManager.unregisterListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only after onStop, so this pairs each unregister with a new register. The
        // first registration is in onCreate because onRestart is not called on first launch.
        sensorManager.registerListener(this, accel, SensorManager.SENSOR_DELAY_FASTEST);
    }

    // Cada paso detectado avanza la apertura del huevo
    @Override
    public void step(long timeNs) {
        if(permitirAgitar) {
            numSteps++;
            // Equality tests make each image and text change happen once, as the count passes 10,
            // 25 and 40.
            if (numSteps == 10) {
                huevo.setImageDrawable(getResources().getDrawable(R.drawable.movingegg));
                text.setText(R.string.something_moved);
            }
            if (numSteps == 25) {
                huevo.setImageDrawable(getResources().getDrawable(R.drawable.movingegg2));
                text.setText(R.string.keep_going);
            }
            if (numSteps == 40) {
                huevo.setImageDrawable(getResources().getDrawable(R.drawable.cracking));
                text.setText(R.string.almost_ham);
            }
            // Redrawn on every counted step. The count here is at most 50 because counting stops
            // at 50, which keeps the bar within its 50 columns.
            status.setImageBitmap(generateStatusBar(numSteps));
        }
        // Sits outside the permitirAgitar check, so it is tested on every step. It first matches
        // on the 49th counted step after the tap.
        if (numSteps == 50) {
            permitirAgitar = false;
            Bitmap b;
            JSONObject jgenes;
            try {
                jgenes = new JSONObject(genes);
                // White is passed as h, the background around the figure, and black as w, the
                // outline. get returns Object, so each field is cast to Integer and unboxed.
                // reflejo becomes the eye highlight color ojosB.
                b = createHamster(Color.WHITE, Color.BLACK, new int[]{(Integer) jgenes.get("cuerpo1"), (Integer) jgenes.get("cuerpo2")}, (Integer) jgenes.get("moflete"), (Integer) jgenes.get("ojos"), (Integer) jgenes.get("reflejo"));
                huevo.setImageBitmap(b);
                text.setText(R.string.opened_egg);
                // Moves the count to 51 so later steps skip this block. If parsing throws, this
                // line is not reached, the count stays 50 and every later step parses the genes
                // again.
                numSteps++;
                // The listener keeps the drawn bitmap b so it can be encoded when the hatched
                // hamster is tapped.
                huevo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality value 100 has no effect. The bytes are
                        // then Base64-encoded into a String extra.
                        b.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        byte[] byteArray = stream.toByteArray();

                        Intent i = new Intent(OpenEggActivity.this, NameHamActivity.class);
                        i.putExtra("base64", Base64.encodeToString(byteArray, Base64.DEFAULT));
                        // String concatenation passes id as a String even when it is null, as the
                        // text null.
                        i.putExtra("id", "" + id);
                        Log.i("OpenEggActivity",id);
                        startActivity(i);
                        // finish removes this activity, so going back from the naming screen does
                        // not return to the opened egg.
                        finish();

                    }
                });



            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Draws a 50x5 bar, one column per step of the 50-step goal. Rows 0-3 are the fill and row 4
     * is a black border. Columns below progreso are red under 10, yellow under 25 and green from
     * 25 on. Columns from progreso on are white. For example, progreso 30 gives green columns 0-29
     * and white 30-49. Values above 50 would address pixels outside the bitmap, which setPixel
     * rejects with an exception.
     */
    public Bitmap generateStatusBar(int progreso) {
        Bitmap b = Bitmap.createBitmap(50,5, Bitmap.Config.ARGB_8888);
        int rojo = Color.RED;
        int negro = Color.BLACK;
        int amarillo = Color.YELLOW;
        int blanco = Color.WHITE;
        int verde = Color.GREEN;

        //Barritas de vida
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < progreso; j++) {
                // The color depends on progreso, not on j, so every filled column shares one
                // color. For example, progreso 12 gives twelve yellow columns.
                if (progreso < 10) {
                    b.setPixel(j, i, rojo);
                } else if (progreso < 25) {
                    b.setPixel(j, i, amarillo);
                } else {
                    b.setPixel(j, i, verde);
                }
            }
            for (int j = progreso; j < 50; j++) {
                b.setPixel(j, i, blanco);
            }
        }

        //Recuadro
        for (int i = 4; i < 5; i++) {
            for (int j = 0; j < 50; j++) {
                b.setPixel(j, i, negro);

            }
        }
        return b;
    }

    //TODO: refactorizar lo que sea
    private Bitmap createHamster(int h, int w, int[] cuerpoB, int mofleteT, int ojos, int ojosB){
        //Valores para el cases de random
        int min = 0;
        // Every body pixel uses k = (int)(min + (max - min) * Math.random()) as its index.
        // Math.random() lies in [0, 1), so with two colors k is 0 or 1; for example, 0.73 gives
        // 1.46 and k 1. An empty array would make any such lookup throw.
        int max = cuerpoB.length;
        // The figure is 40 pixels wide and 36 high, and every band below paints two rows with the
        // same pattern. Body pixels pick cuerpoB entries at random, so each hatch looks different.
        // As called from step(), h is the white background and w the black outline.
        Bitmap b = Bitmap.createBitmap(40,36, Bitmap.Config.ARGB_8888);

        int i,j;

        //Orejas
        //Parte de arriba
        for (i = 0;i < 2; i++){
            //Orejas izquierda
            b.setPixel(0, i, h);
            b.setPixel(1, i, h);
            // Rows 0-1 draw the tops of both ears as w runs at columns 2-13 and 26-37, with h at
            // the edges and between the ears.
            for (j = 2; j < 14;j++){
                b.setPixel(j, i, w);
            }
            //Estetica
            for (j = 14; j < 26; j++){
                b.setPixel(j, i, h);
            }
            //Orejas derecha
            for(j = 26; j < 38;j++){
                b.setPixel(j, i, w);
            }

            b.setPixel(38,i,h);
            b.setPixel(39,i,h);
        }

        // Rows 2-3 fill the ear insides at columns 4-11 and 28-35 with random body colors inside a
        // two-pixel w outline.
        for (i = 2;i < 4; i++) {
            //Perfil
            b.setPixel(0,i,h);
            b.setPixel(1,i,h);

            //Bocado de oreja
            b.setPixel(2, i, w);
            b.setPixel(3, i, w);
            //Parte de la oreja que va del cuerpo
            for(j = 4; j < 12;j++){
                int k = (int)(min+(max-min) * Math.random());
                b.setPixel(j,i,cuerpoB[k]);
            }

            //Pelaje de la cabeza del cuerpo de las orejas izquierdas
            b.setPixel(12,i,w);
            b.setPixel(13,i,w);
            //Cuerpo de las orejas izquierdas
            for (j = 14; j < 26; j++){
                b.setPixel(j, i, h);
            }
            //"Costillas orjeas derechas"
            b.setPixel(26,i,w);
            b.setPixel(27,i,w);

            //Cuerpo de las orejas derechas
            for(j = 28; j < 36;j++){
                int k = (int)(min+(max-min) * Math.random());
                b.setPixel(j,i,cuerpoB[k]);
            }
            //perfil de las orejas derechas
            b.setPixel(36,i,w);
            b.setPixel(37,i,w);
            b.setPixel(38,i,h);
            b.setPixel(39,i,h);
        }

        // Rows 4-5 widen the outline to four w pixels at each edge and join the ears with w across
        // columns 12-27.
        for (i = 4;i < 6; i++){
            //perfil
            b.setPixel(0,i,w);
            b.setPixel(1,i,w);
            b.setPixel(2,i,w);
            b.setPixel(3,i,w);
            //cuerpo y randomness de las orejas izquierdas
            for(j = 4; j < 12;j++){
                int k = (int)(min+(max-min) * Math.random());
                b.setPixel(j,i,cuerpoB[k]);
            }
            //medio de orejas estetica
            for(j = 12; j < 28;j++){
                b.setPixel(j,i,w);
            }
            //cuerpo y randomness de orejas derechas
            for(j = 28; j < 36;j++){
                int k = (int)(min+(max-min) * Math.random());
                b.setPixel(j,i,cuerpoB[k]);
            }
            //Punta de las orejas derechas
            b.setPixel(36,i,w);
            b.setPixel(37,i,w);
            b.setPixel(38,i,w);
            b.setPixel(39,i,w);
        }

        // Rows 6-7 are body color from column 2 to 37 between two-pixel w borders.
        for(i = 6; i < 8;i++){
            //perfil de las orejas izquiedas
            b.setPixel(0,i,w);
            b.setPixel(1,i,w);
            //randomness de las orejas de las orejas izquiedas
            for (j = 2; j < 38; j++){
                int k = (int)(min+(max-min) * Math.random());
                b.setPixel(j, i, cuerpoB[k]);
            }
            //perfil de las orejas derechas
            b.setPixel(38,i,w);
            b.setPixel(39,i,w);
        }

        // Rows 8-9 are body color from column 4 to 35 between four-pixel w borders.
        for(i = 8; i < 10;i++){

            //perfil de las orejas izquiedas
            b.setPixel(0,i,w);
            b.setPixel(1,i,w);
            b.setPixel(2,i,w);
            b.setPixel(3,i,w);
            //randomness de las orejas de las orejas izquiedas
            for (j = 4; j < 28; j++){
                int k = (int)(min+(max-min) * Math.random());
                b.setPixel(j, i, cuerpoB[k]);
            }

            //randomness de las orejas derechas
            for(j = 28; j < 36;j++){
                int k = (int)(min+(max-min) * Math.random());
                b.setPixel(j,i,cuerpoB[k]);
            }

            //perfil de las orejas derechas
            b.setPixel(36,i,w);
            b.setPixel(37,i,w);
            b.setPixel(38,i,w);
            b.setPixel(39,i,w);
        }

        // Rows 10-11 pull the outline inward: h at columns 0-3 and 36-39, and w at 4-5 and 34-35.
        for(i = 10; i < 12;i++){
            //perfil de las orejas izquiedas
            b.setPixel(0,i,h);
            b.setPixel(1,i,h);
            b.setPixel(2,i,h);
            b.setPixel(3,i,h);
            b.setPixel(4,i,w);
            b.setPixel(5,i,w);
            //cuerpo y randomness de las orejas de las orejas izquiedas
            for (j = 6; j < 34; j++){
                int k = (int)(min+(max-min) * Math.random());
                b.setPixel(j, i, cuerpoB[k]);
            }
            //perfil de las orejas derechas
            b.setPixel(34,i,w);
            b.setPixel(35,i,w);
            b.setPixel(36,i,h);
            b.setPixel(37,i,h);
            b.setPixel(38,i,h);
            b.setPixel(39,i,h);
        }

        // Rows 12-13 draw the w tops of the eye areas at columns 8-13 and 26-31, with body color
        // between and beside them.
        for(i = 12; i < 14;i++){
            //perfil de las orejas izquiedas
            b.setPixel(0,i,h);
            b.setPixel(1,i,h);
            b.setPixel(2,i,h);
            b.setPixel(3,i,h);
            b.setPixel(4,i,w);
            b.setPixel(5,i,w);

            int k = (int)(min+(max-min) * Math.random());
            b.setPixel(6,i,cuerpoB[k]);
            k = (int)(min+(max-min) * Math.random());
            b.setPixel(7,i,cuerpoB[k]);

            for(j = 8; j < 14; j++){
                b.setPixel(j,i,w);
            }
            //oreja izquierda
            for(j = 14; j < 26; j++){
                k = (int)(min+(max-min) * Math.random());
                b.setPixel(j,i,cuerpoB[k]);
            }
            //Coyuntura
            for(j = 26; j < 32; j++){
                b.setPixel(j,i,w);
            }
            //Oreja derecha
            for(j = 32; j < 34; j++){
                k = (int)(min+(max-min) * Math.random());
                b.setPixel(j,i,cuerpoB[k]);
            }
            //perfil
            b.setPixel(34,i,w);
            b.setPixel(35,i,w);
            b.setPixel(36,i,h);
            b.setPixel(37,i,h);
            b.setPixel(38,i,h);
            b.setPixel(39,i,h);
        }

        for(i = 14; i < 16;i++){
            //perfil de las orejas izquiedas
            b.setPixel(0,i,h);
            b.setPixel(1,i,h);
            b.setPixel(2,i,h);
            b.setPixel(3,i,h);
            b.setPixel(4,i,w);
            b.setPixel(5,i,w);

            int k = (int)(min+(max-min) * Math.random());
            b.setPixel(6,i,cuerpoB[k]);
            k = (int)(min+(max-min) * Math.random());
            b.setPixel(7,i,cuerpoB[k]);

            //ovreja izquierda
            for(j = 8; j < 10; j++){
                b.setPixel(j,i,w);
            }

            // Each eye is two pixels, the highlight ojosB on the left and ojos on the right. They
            // sit at columns 10-11 and 28-29 of rows 14-15, with w on both sides.
            b.setPixel(10,i,ojosB);
            b.setPixel(11,i,ojos);

            for(j = 12; j < 14; j++){
                b.setPixel(j,i,w);
            }

            //cuerpo de la cabeza
            for(j = 14; j < 26; j++){
                int kl = (int)(min+(max-min) * Math.random());
                b.setPixel(j,i,cuerpoB[kl]);
            }

            //oreja derecha
            for(j = 26; j < 28; j++){
                b.setPixel(j,i,w);
            }

            b.setPixel(28,i,ojosB);
            b.setPixel(29,i,ojos);

            for(j = 30; j < 32; j++){
                b.setPixel(j,i,w);
            }
            //perfil oreja derecha
            for(j = 32; j < 34; j++){
                int kl = (int)(min+(max-min) * Math.random());
                b.setPixel(j,i,cuerpoB[kl]);
            }
            b.setPixel(34,i,w);
            b.setPixel(35,i,w);
            b.setPixel(36,i,h);
            b.setPixel(37,i,h);
            b.setPixel(38,i,h);
            b.setPixel(39,i,h);
        }
        // Rows 16-17 have body color at columns 4-7, 14-25 and 32-35, with w at 8-13 and 26-31
        // closing the areas under the eyes.
        for(i = 16; i < 18;i++) {
            //perfil de las orejas izquiedas
            b.setPixel(0, i, h);
            b.setPixel(1, i, h);
            b.setPixel(2, i, w);
            b.setPixel(3, i, w);
            //oreja izquierda
            for(j = 4; j < 8; j++){
                int k = (int)(min+(max-min) * Math.random());
                b.setPixel(j,i,cuerpoB[k]);
            }

            //cuerpo de la cabeza
            for (j = 8; j < 14; j++) {
                b.setPixel(j, i, w);
            }
            for (j = 14; j < 26; j++) {
                int kl = (int) (min + (max - min) * Math.random());
                b.setPixel(j, i, cuerpoB[kl]);
            }
            for (j = 26; j < 32; j++) {
                b.setPixel(j, i, w);
            }

            //Oreja derecha
            for (j = 32; j < 36; j++) {
                    int kl = (int) (min + (max - min) * Math.random());
                    b.setPixel(j, i, cuerpoB[kl]);
            }
            b.setPixel(36, i, w);
            b.setPixel(37, i, w);
            b.setPixel(38, i, h);
            b.setPixel(39, i, h);
        }
        // Rows 18-19 are solid body color from column 4 to 35.
        for(i = 18; i < 20;i++){
            //perfil de las orejas izquiedas
            b.setPixel(0,i,h);
            b.setPixel(1,i,h);
            b.setPixel(2,i,w);
            b.setPixel(3,i,w);

            //cuerpo de la cabeza
            for(j = 4; j < 36; j++){
                int kl = (int)(min+(max-min) * Math.random());
                b.setPixel(j,i,cuerpoB[kl]);
            }
            //perfil oreja derecha
            b.setPixel(36,i,w);
            b.setPixel(37,i,w);
            b.setPixel(38,i,h);
            b.setPixel(39,i,h);
        }

        for(i = 20; i < 22;i++){
            //perfil de las orejas izquiedas
            b.setPixel(0,i,w);
            b.setPixel(1,i,w);

            //cuerpo de la cabeza
            for(j = 2; j < 9; j++){
                // && binds tighter than ||, so this reads j < 5 || (i == 20 && (j == 5 || j ==
                // 8)). Row 20 gets cheek color only at columns 6-7 and row 21 at 5-8, rounding the
                // top of the left cheek.
                if(j < 5 || i==20 && (j==5 || j==8)){
                    int k = (int)(min+(max-min) * Math.random());
                    b.setPixel(j,i,cuerpoB[k]);
                }else{
                    b.setPixel(j,i,mofleteT);
                }
            }
            //Termina moflete izquierdo
            for(j = 9; j < 17; j++){
                int kl = (int)(min+(max-min) * Math.random());
                b.setPixel(j,i,cuerpoB[kl]);
            }

            //Hocico
            for (j = 17; j < 23; j++) {
                    b.setPixel(j, i, w);
            }

            //Cuerpo frente derecha
            for (j = 23; j < 31; j++) {
                    int kl = (int) (min + (max - min) * Math.random());
                    b.setPixel(j, i, cuerpoB[kl]);
            }
            //Frente del moflete derecha
            for(j = 31; j < 35; j++){
                // Mirrors the left cheek: row 20 keeps body color at 31 and 34 with cheek color at
                // 32-33, and row 21 has cheek color at 31-34.
                if(i==20 && (j==31 || j==34)){
                    int k = (int)(min+(max-min) * Math.random());
                    b.setPixel(j,i,cuerpoB[k]);
                }else{
                    b.setPixel(j,i,mofleteT);
                }
            }
            //Final del cuerpo derecha
            int kl = (int)(min+(max-min) * Math.random());
            b.setPixel(35,i,cuerpoB[kl]);
            kl = (int)(min+(max-min) * Math.random());
            b.setPixel(36,i,cuerpoB[kl]);
            kl = (int)(min+(max-min) * Math.random());
            b.setPixel(37,i,cuerpoB[kl]);
            b.setPixel(38,i,w);
            b.setPixel(39,i,w);
        }

        for(i = 22; i < 24;i++){
            //perfil de las orejas izquiedas
            b.setPixel(0,i,w);
            b.setPixel(1,i,w);

            //cuerpo de la cabeza izquierda
            for(j = 2; j < 4; j++){
                int kl = (int)(min+(max-min) * Math.random());
                b.setPixel(j,i,cuerpoB[kl]);
            }
            //moflete izquierda
            for(j = 4; j < 10; j++){
                // Rows 22-23 hold the widest part of the cheeks, columns 4-9 and 30-35, with the w
                // snout at 17-22 between them.
                b.setPixel(j,i,mofleteT);
            }
            //Centro izquiedrda
            for (j = 10; j < 17; j++) {
                    int kl = (int) (min + (max - min) * Math.random());
                    b.setPixel(j, i, cuerpoB[kl]);
            }
            //hocico
            for (j = 17; j < 23; j++) {
                    b.setPixel(j, i, w);
            }
            //frente derecha
            for (j = 23; j < 30; j++) {
                    int kl = (int) (min + (max - min) * Math.random());
                    b.setPixel(j, i, cuerpoB[kl]);
            }
            //moflete derecha
            for (j = 30; j < 36; j++) {
                    b.setPixel(j, i, mofleteT);
            }
            //final del cuerpo se derecha
            int kl = (int)(min+(max-min) * Math.random());
            b.setPixel(36,i,cuerpoB[kl]);
            kl = (int)(min+(max-min) * Math.random());
            b.setPixel(37,i,cuerpoB[kl]);
            b.setPixel(38, i, w);
            b.setPixel(39, i, w);
        }

        //Zona de bocas
        for(i = 24; i < 26;i++){
            //perfil de las orejas izquiedas
            b.setPixel(0,i,w);
            b.setPixel(1,i,w);
            //cuerpo izquierda de las buchas
            for(j = 2; j < 5; j++){
                int kl = (int)(min+(max-min) * Math.random());
                b.setPixel(j,i,cuerpoB[kl]);
            }
            //Molestes izquierda
            for(j = 5; j < 9; j++){
                // Row 24 keeps the full cheek width 5-8. Row 25 narrows it to 6-7, rounding the
                // bottom of the cheek.
                if(i==24){
                    b.setPixel(j,i,mofleteT);
                }else{
                    if(j==5 || j==8){
                        int kl = (int)(min+(max-min) * Math.random());
                        b.setPixel(j,i,cuerpoB[kl]);
                    }else{
                        b.setPixel(j,i,mofleteT);
                    }
                }
            }
            //Centro izquierda
            for(j = 9; j < 19; j++){
                int kl = (int)(min+(max-min) * Math.random());
                b.setPixel(j,i,cuerpoB[kl]);
            }
            //Estetica del hocico
            b.setPixel(19,i,w);
            // The snout narrows here to w at columns 19-20.
            b.setPixel(20,i,w);
            //centro derecha
            for(j = 21; j < 29; j++){
                int kl = (int)(min+(max-min) * Math.random());
                b.setPixel(j,i,cuerpoB[kl]);
            }
            int kl = (int)(min+(max-min) * Math.random());
            b.setPixel(29,i,cuerpoB[kl]);
            kl = (int)(min+(max-min) * Math.random());
            b.setPixel(30,i,cuerpoB[kl]);
            //moflete derecha
            for(j = 31; j < 35; j++){
                // Same rounding on the right cheek at columns 31-34.
                if(i==24){
                    b.setPixel(j,i,mofleteT);
                }else{
                    if(j==31 || j==34 ){
                        int kk = (int)(min+(max-min) * Math.random());
                        b.setPixel(j,i,cuerpoB[kk]);
                    }else{
                        b.setPixel(j,i,mofleteT);
                    }
                }
            }
            //Final cuerpo derecha
            for(j = 35; j < 38; j++){
                int kk = (int)(min+(max-min) * Math.random());
                b.setPixel(j,i,cuerpoB[kk]);
            }

            b.setPixel(38,i,w);
            b.setPixel(39,i,w);
        }

        for(i = 26; i < 28;i++){
            //perfil de las orejas izquiedas
            b.setPixel(0,i,h);
            b.setPixel(1,i,h);
            b.setPixel(2,i,w);
            b.setPixel(3,i,w);
            //centro
            for(j = 4; j < 17; j++){
                int kl = (int)(min+(max-min) * Math.random());
                b.setPixel(j,i,cuerpoB[kl]);
            }
            //estetica centro
            b.setPixel(17,i,w);
            b.setPixel(18,i,w);
            // Columns 19-20 get body color between w pairs at 17-18 and 21-22, closing the snout
            // shape.
            b.setPixel(19,i,cuerpoB[(int)(min+(max-min) * Math.random())]);
            b.setPixel(20,i,cuerpoB[(int)(min+(max-min) * Math.random())]);
            b.setPixel(21,i,w);
            b.setPixel(22,i,w);
            //centro
            for(j = 23; j < 36; j++){
                int kl = (int)(min+(max-min) * Math.random());
                b.setPixel(j,i,cuerpoB[kl]);
            }
            //perfil derecha
            b.setPixel(36,i,w);
            b.setPixel(37,i,w);
            b.setPixel(38,i,h);
            b.setPixel(39,i,h);
        }

        for(i = 28; i < 30;i++){
            // Rows 28-29 form the lower body: h at the outer four columns on each side, w at 4-9
            // and 30-35, and body color from 10 to 29.
            b.setPixel(0,i,h);
            b.setPixel(1,i,h);
            b.setPixel(2,i,h);
            b.setPixel(3,i,h);
            //sotano
            for(j = 4; j < 10; j++){
                b.setPixel(j,i,w);
            }
            //Centro sotano
            for(j = 10; j < 30; j++){
                int kk = (int)(min+(max-min) * Math.random());
                b.setPixel(j,i,cuerpoB[kk]);
            }
            //sotano 2
            for(j = 30; j < 36; j++){
                b.setPixel(j,i,w);
            }

            b.setPixel(36,i,h);
            b.setPixel(37,i,h);
            b.setPixel(38,i,h);
            b.setPixel(39,i,h);
        }

        for(i = 30; i < 32;i++){
            //orilla
            for(j = 0; j < 8; j++){
                b.setPixel(j,i,h);
            }
            //estetica pecho
            for(j = 8; j < 17; j++){
                b.setPixel(j,i,w);
            }
            //estetica pecho hasta la panza
            for(j = 17; j < 24; j++){
                int kk = (int)(min+(max-min) * Math.random());
                b.setPixel(j,i,cuerpoB[kk]);
            }
            //panza
            for(j = 23; j < 32; j++){
                b.setPixel(j,i,w);
            }
            //pecho
            for(j = 32; j < 40; j++){
                b.setPixel(j,i,h);
            }
        }

        for(i = 32; i < 34;i++){
            //orilla
            for(j = 0; j < 39; j++){
                b.setPixel(j,i,h);
            }
            //estetica panza
            for(j = 17; j < 24; j++){
                // Overwrites columns 17-23 of these rows with w after the h fill.
                b.setPixel(j,i,w);
            }
        }
        // Rows 34 and 35 are not written anywhere in this method.
        return b;
    }
}
