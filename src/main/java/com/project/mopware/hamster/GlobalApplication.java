/*
 * Keeps the player's steps and coins in the default SharedPreferences, so any component that casts
 * the application context can read and change them. Setters update both a field and the
 * preference, while getters read the preference and fall back to the field. gastar and aumentar
 * are built on these, and actualizarVistas pushes the current values to the static update methods
 * of three screens.
 */
package com.project.mopware.hamster;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.project.mopware.hamster.Activities.ItemsActivity;
import com.project.mopware.hamster.Activities.MainActivity;
import com.project.mopware.hamster.Activities.ShopActivity;

public class GlobalApplication extends Application {
    SharedPreferences preferences;

    int steps = 0, coins = 0;

    public int getSteps(){
        return PreferenceManager.getDefaultSharedPreferences(this).getInt("steps",steps);
    }

    public void setSteps(int newsteps){
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        steps = newsteps;
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so the next getSteps sees the new value.
        preferences.edit().putInt("steps", steps).apply();
    }

    public int getCoins(){
        return PreferenceManager.getDefaultSharedPreferences(this).getInt("coins", coins);
    }

    public void setCoins(int newcoins){
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        coins = newcoins;
        preferences.edit().putInt("coins", coins).apply();
    }

    /**
     * Spending fails without any change when the balance is short. With 5 coins, gastar(8) returns
     * false, while gastar(3) leaves 2 and returns true.
     */
    public boolean gastar(int cantidad){
        if(getCoins() < cantidad){
            return false;
        }
        else{
            setCoins(getCoins() - cantidad);
            return true;
        }
    }

    public void aumentar(int cantidad){
        setCoins(getCoins() + cantidad);
    }

    public void actualizarVistas(){
        ShopActivity.actualizar(getCoins(), getSteps());
        ItemsActivity.actualizar(getCoins(), getSteps());
        MainActivity.actualizar(getCoins(), getSteps());
    }
}
