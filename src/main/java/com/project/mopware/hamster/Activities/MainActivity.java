/*
 * Shows the main screen. It loads the saved step and coin totals from the default shared
 * preferences into the GlobalApplication and seeds one starting Hamster on first launch. It starts
 * StepCounterServices if that service is not already running, and lists every hamster from
 * HamsterManager through a HamsterAdapter. The list, adapter and text views are static, so other
 * screens can change them through static methods without holding this activity. Those methods
 * assume onCreate has already run, because hamsters and adapter are only set there. Two image
 * buttons open the shop and items screens.
 */
package com.project.mopware.hamster.Activities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.project.mopware.hamster.Adapters.HamsterAdapter;
import com.project.mopware.hamster.GenGenerator;
import com.project.mopware.hamster.GlobalApplication;
import com.project.mopware.hamster.Managers.HamsterManager;
import com.project.mopware.hamster.Models.Hamster;
import com.project.mopware.hamster.R;
import com.project.mopware.hamster.StepCounterServices;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    /**
     * Shared with other activities, which add to hamsters directly and then call
     * notifyDataSetChanged on this adapter.
     */
    public static HamsterAdapter adapter;
    /**
     * Static so that actualizar can refresh the counters from outside. It stays null until
     * onCreate finds the view.
     */
    private static TextView textView;
    private static TextView tvCoins;
    private ImageView items;
    private ImageView store;
    public static ArrayList<Hamster> hamsters;
    /**
     * Holds whichever MainActivity instance ran onCreate most recently.
     */
    public static Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        GlobalApplication app = (GlobalApplication) getApplicationContext();
        SharedPreferences Preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Missing keys default to zero, so a fresh install starts with no coins and no steps.
        int coins = Preferences.getInt("coins", 0);
        int steps = Preferences.getInt("steps", 0);

        app.setSteps(steps);
        app.setCoins(coins);

        // On the first creation textView is still null at this point, so this call only logs. The
        // counters are filled from the app values further down.
        this.actualizar(coins, steps);

        // Defaults to true, so the block below runs until the flag has been written as false.
        Boolean firstTime = Preferences.getBoolean("firstTime", true);
        HamsterManager hm = new HamsterManager(this);

        if (firstTime) {
            app.setCoins(1000);
            actualizar(coins,steps);


            //creo el primer hamster pre confirgurado
            Hamster h=new Hamster("Huevo","iVBORw0KGgoAAAANSUhEUgAAACgAAAAkCAYAAAD7PHgWAAAABHNCSVQICAgIfAhkiAAABAJJREFU\n                                                                      WIXtWD1uo0AU/lhFciSfIFS7hXMAlIYCW2lc0fsoLiOXHMX9Vm4QuEgT+QDZwqnICSxBxRbjb3jz\n                                                                      WIXtWD1uo0AU/lhFciSfIFS7hXMAlIYCW2lc0fsoLiOXHMX9Vm4QuEgT+QDZwqnICSxBxRbjb3jz\n                                                                      pCIkgChM3skEERaBgw/Tz8nd6iTQbhp2SzYN8VCtVV+pE9V4ajhs9Pm5nTMGgYCI0RlwoZgWsRXW\n                                                                      ls7qP33HkATHIJNm4xypV77jnCEJWlUSGD15Wjmmu+Rr3Ez+lQf25VW+p8/pCuWtJOV0gSxZWkUS\n                                                                      3HM0sUETH4ypNAgbmYfGgpW6pN9pl3IIG2MQAB5/hv1VMBVBAuehADgmI6O+CsTKwnHNoBcgAZD6\n                                                                      IcXa5BKwTk0+PZvVDPNTYYn4sIm1vLy8nDOmETJUTheD6UH7mE+PDh4tXoC+qKLQ7whS5jXpd2P+\n                                                                      JXX5xKYZmnazmpnsf5qYOrw14w8PD14lTC1anGivhvUwp9YwLkMco/0g08pY8gXMycmkrB6SNVah\n                                                                      MR1j471ELZNwfGhssHAzK/vuIASlTS5L2jz11OO920Fp6TEoHT5LlpaN52iC+anw+gsZ5xzOpx4y\n                                                                      zDGOy0MP+f2NznvxoQGiArfVHbB9xWZ1D0SFrZWICltTyZKtn7IVq+Cwr1MSq83T9hUAUIdvKJMO\n                                                                      h+w3WwDtZjVr6/DY5mnVAq3z1OGxrcOjnaN/U4d+OCdPqzZPK6uf/+t9qG+zmlkdth/sMvrroAnz\n                                                                      9L3X35GJsSqhTcfO6Lb6Prhms7p3ErvTsJqMfufZ7M0JBHczf5XgPErXVg0TUYdvTunrBUmevvcW\n                                                                      5em7ZY2BAHRVJE8r6ztmk6Pjf7qxXe93xrd7B7q34xQLkGzEh8ZZzP9lhy1Z1JsDcA7DroXzZJaQ\n                                                                      +9Th22DevWHGlpWErAFAeQYRYzfYCWfJ0hZ6+vHj1vzOIzczyNscQRNkdn7/WLldTc/E8jKk7wuS\n                                                                      BV+DoFlgT8n+Euiqh7wD+fKrt93SkqeVVSrvGHIjeVHSrb7usH2R/+F+UIu+lmrR10eC0/eZS5Hf\n                                                                      +yjVXhB4krB8ZPIdSrZjzyX5I1+35P3ZNgcXOqGPSs/EX1Iy8p3mGvVBEAT//PfB/3Kt/AYkvKpV\n                                                                      D/3bvAAAAABJRU5ErkJggg==",
                40, true, GenGenerator.generateGenes(), false);

            hm.save(h);

            //set false firsttime so this chunk of code runs only once.
            Preferences.edit().putBoolean("firstTime", false).apply();

        }
        textView = (TextView) findViewById(R.id.steps);
        tvCoins = (TextView) findViewById(R.id.coins);

        // Reads back from the app rather than from the local variables, so the coin value set in
        // the first-launch block is what is shown.
        textView.setText(app.getSteps() + "");
        tvCoins.setText(app.getCoins() + "");

        Intent i = new Intent(this, StepCounterServices.class);

        // Checked first, so a counter that is already running is not sent another start command.
        if(!isMyServiceRunning(StepCounterServices.class)){

            startService(i);
        }
        store=(ImageView) findViewById(R.id.store);
        store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MainActivity.this, ShopActivity.class);
                startActivity(i);
            }
        });



        items=(ImageView) findViewById(R.id.items);
        items.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MainActivity.this, ItemsActivity.class);
                startActivity(i);
            }
        });
        // Queried after the first-launch save, so on first run the seeded hamster is already in
        // the list.
        hamsters = hm.queryAll();

        ListView list = (ListView) findViewById(R.id.list);

        adapter = new HamsterAdapter(this, R.layout.hamster_cell, hamsters);

        list.setAdapter(adapter);

    }

    /**
     * Static entry point for pushing new totals onto the screen. Only textView is null-checked,
     * because tvCoins is assigned right after it in onCreate.
     */
    public static void actualizar(int coins,int steps) {
        Log.i("actualizar", "actualizar en main");
        if(textView!=null){
            textView.setText(steps+"");
            tvCoins.setText(coins +"");
        }

    }

    /**
     * Removal relies on how Hamster equality works with ArrayList.remove. The list view is
     * refreshed right after.
     */
    public static void eliminarHam(Hamster c) {
        hamsters.remove(c);
        adapter.notifyDataSetChanged();
    }

    /**
     * The linear search stops at the first hamster with that id. If none matches, borrar stays
     * null and the removal normally drops nothing, but the adapter is still notified.
     */
    public static void eliminarHamId(int id) {
        Hamster borrar = null;
        for (Hamster c : hamsters) {
            if (c.getId() == id) {
                borrar = c;
                break;
            }

        }
        hamsters.remove(borrar);
        adapter.notifyDataSetChanged();

    }

    /**
     * Compares fully qualified class names against every running service. Integer.MAX_VALUE asks
     * for the whole list rather than a capped number of entries.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Sets hambre on each hamster whose id matches and refreshes the adapter once per match. An
     * unknown id changes nothing.
     */
    public static void actualizarHambre(int id, int hambre) {

        for (Hamster h : hamsters) {
            if (h.getId() == id) {
                h.setHambre(hambre);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
