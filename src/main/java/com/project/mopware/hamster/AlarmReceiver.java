package com.project.mopware.hamster;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.project.mopware.hamster.Activities.MainActivity;
import com.project.mopware.hamster.Managers.HamsterManager;
import com.project.mopware.hamster.Models.Hamster;

import java.util.ArrayList;

/**
 * Handles two kinds of alarm. The "HAMBRE" action lowers the hunger of every hamster whose hunger
 * is above zero. Any other action runs the daily reset.
 */
public class AlarmReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {

        Log.i("receiving", "receiviiiiiiiing");
        /* Alarmas de hambre. Cada vez que expira una, baja la barra de hambre de los hamsters */
        if (intent.getAction().equals("HAMBRE")) {
            Log.i("receiving", "Hambre baja la barra");

            HamsterManager hm = new HamsterManager(context);
            ArrayList<Hamster> hamsters = hm.queryAll();
            Log.i("receiving", "size " + hamsters.size());

            for (Hamster h : hamsters){

                if (h.getHambre() > 0){

                    h.bajarHambre();
                    hm.update(h);
                    // The old entry is removed by id before the updated one is added, so the main
                    // list keeps one entry per hamster. The updated entry moves to the end of the
                    // list.
                    MainActivity.eliminarHamId(h.getId());
                    MainActivity.hamsters.add(h);
                    MainActivity.adapter.notifyDataSetChanged();
                    Log.i("receiving","bajando "+h.toString());

                }
            }
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // Set after every hunger alarm, even when no hamster changed.
            preferences.edit().putBoolean("reproducir", true).apply();
        }
        /* Alarma de cierto momento del día. Sirve para reiniciar contador de pasos
           y para reiniciar el estado de los hámsters */
        else {

            /* Pone a 0 los pasos y da una moneda al jugador */
            Log.i("receiving", "Hora de reiniciar");

            GlobalApplication app = (GlobalApplication) context.getApplicationContext();
            app.setSteps(0);
            // Each reset alarm adds exactly one coin.
            app.setCoins(app.getCoins()+1);

            /* Los hámsters con el hambre agotada se liberan */

            HamsterManager hm = new HamsterManager(context);
            ArrayList<Hamster> hamsters = hm.queryAll();
            for (Hamster h : hamsters){

                if (h.getHambre() <= 0){

                    // Negative hunger is clamped to 0 before release, so a released hamster is
                    // never stored below 0.
                    h.setHambre(0);
                    h.liberar();
                    hm.update(h);
                }
            }
        }

    }
}
