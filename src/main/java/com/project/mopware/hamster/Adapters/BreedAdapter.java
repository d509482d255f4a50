/*
 * Lists candidate partner hamsters and, when one is tapped, breeds it with a fixed first parent
 * whose genes arrive as a JSON string in the constructor. The new egg's genes come from
 * GenGenerator.generateGenes on both parents' JSON. The egg is saved through HamsterManager, given
 * the stored id, appended to MainActivity.hamsters and shown by refreshing MainActivity.adapter. A
 * default shared-preferences flag, reproducir, gates breeding: it starts true and is set false
 * after each egg, so later taps only show the cooldown toast until it is set true again.
 */
package com.project.mopware.hamster.Adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.project.mopware.hamster.Activities.MainActivity;
import com.project.mopware.hamster.GenGenerator;
import com.project.mopware.hamster.GlobalApplication;
import com.project.mopware.hamster.Managers.HamsterManager;
import com.project.mopware.hamster.Models.Hamster;
import com.project.mopware.hamster.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BreedAdapter extends ArrayAdapter<Hamster> {

    Context context;
    int layoutResourceId;
    ArrayList<Hamster> hamsters;
    Dialog dialog;
    JSONObject genesA;
    final GlobalApplication app;

    public BreedAdapter(Context context, int layoutResourceId, ArrayList<Hamster> data, Dialog dialog, String genesA) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.hamsters = data;
        this.dialog = dialog;
        try {
            Log.i("verGenesA", genesA);
            // If genesA isn't valid JSON, the exception is only logged and this.genesA stays null
            // for every later breed.
            this.genesA = new JSONObject(genesA);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        app = (GlobalApplication) context.getApplicationContext();
    }

    @NonNull
    @Override
    public View getView(int position, View row, @NonNull ViewGroup parent) {

        // Reuses HamsterAdapter's holder but fills only name and hamster.
        HamsterAdapter.HamsterHolder holder;

        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new HamsterAdapter.HamsterHolder();
            holder.name = (TextView) row.findViewById(R.id.name);
            holder.hamster = (ImageView) row.findViewById(R.id.itemimage);
            // Hiding the status bar and hunger views once at inflation is enough, since recycled
            // rows come from this adapter and were already hidden.
            row.findViewById(R.id.statusbar).setVisibility(View.GONE);
            row.findViewById(R.id.hunger).setVisibility(View.GONE);
            row.setTag(holder);
        } else {
            holder = (HamsterAdapter.HamsterHolder) row.getTag();
        }

        final Hamster hamster = hamsters.get(position);
        // getBase64 holds the Base64-encoded image bytes, decoded here into a bitmap.
        byte[] decodedString = Base64.decode(hamster.getBase64(), Base64.DEFAULT);
        holder.name.setText(hamster.getNombre());
        holder.hamster.setImageBitmap(BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length));
        holder.hamster.setBackgroundColor(context.getResources().getColor(R.color.white));


        row.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                // A missing key reads as true, so the first breed is always allowed.
                boolean reproduce = preferences.getBoolean("reproducir", true);
                if (reproduce) {
                    HamsterManager hm = new HamsterManager(context);
                    try {
                        JSONObject genesB = new JSONObject(hamster.getGenes());
                        Hamster h = new Hamster("Huevo", "imagen", 0, true, GenGenerator.generateGenes(genesA, genesB), false);
                        // The in-memory egg takes the id the store assigned, which HamsterAdapter
                        // later passes to OpenEggActivity.
                        int id = hm.save(h);
                        h.setId(id);
                        MainActivity.hamsters.add(h);
                    } catch (JSONException e) {
                        // Sin huevo no hay aviso ni espera hasta la próxima hora
                        e.printStackTrace();
                        return;
                    }
                    Toast.makeText(context, R.string.extract_got_egg, Toast.LENGTH_SHORT).show();
                    MainActivity.adapter.notifyDataSetChanged();
                    // The flag is cleared only after a successful save, so a JSON failure above
                    // leaves breeding available; commit() writes synchronously.
                    preferences.edit().putBoolean("reproducir", false).commit();
                } else {
                    Toast.makeText(context, R.string.cooldown, Toast.LENGTH_SHORT).show();
                }

            }
        });
        return row;
    }
}
