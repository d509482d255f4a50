/*
 * Lists the player's items, loaded from ItemManager's queryNoEggNoZero, together with the current
 * step and coin counts read from GlobalApplication. The list, its adapter and the two counters are
 * static, so the static methods actualizar and decrementar can update this screen from other
 * classes. The hamster button returns to the previous screen, and the shop button opens
 * ShopActivity and closes this one.
 */
package com.project.mopware.hamster.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.project.mopware.hamster.Adapters.ItemsAdapter;
import com.project.mopware.hamster.GlobalApplication;
import com.project.mopware.hamster.Managers.ItemManager;
import com.project.mopware.hamster.Models.Item;
import com.project.mopware.hamster.R;

import java.util.ArrayList;

public class ItemsActivity extends AppCompatActivity {

    public static ItemsAdapter adapter;
    private static TextView textView, tvCoins;
    GlobalApplication app;
    private ImageView hams, shop;
    public static ArrayList<Item> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_items);

        app = (GlobalApplication) getApplicationContext();

        textView = (TextView) findViewById(R.id.steps);
        // The counts are concatenated with an empty string because TextView.setText with an int
        // would treat the number as a resource id.
        textView.setText(""+app.getSteps());

        tvCoins = (TextView) findViewById(R.id.coins);
        tvCoins.setText(""+app.getCoins());

        hams = (ImageView) findViewById(R.id.hams);
        hams.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ItemsActivity.this.onBackPressed();
            }
        });

        shop = (ImageView) findViewById(R.id.store);
        shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ItemsActivity.this, ShopActivity.class);
                ItemsActivity.this.startActivity(i);
                ItemsActivity.this.onBackPressed();
            }
        });

        ItemManager im = new ItemManager(this);
        items = im.queryNoEggNoZero();


        ListView list = (ListView) findViewById(R.id.list);

        adapter = new ItemsAdapter(this, R.layout.items_cell, items, false);
        list.setAdapter(adapter);

    }

    public static void actualizar(int coins, int steps){

        // Before the first onCreate the views are null and the call does nothing; only textView is
        // checked because both views are assigned together.
        if (textView!=null){
            textView.setText(""+steps);
            tvCoins.setText(""+coins);
        }
    }

    /**
     * pos indexes the static items list as loaded in onCreate; the in-memory quantity is lowered
     * and the adapter redraws the list.
     */
    public static void decrementar(int pos){
        items.get(pos).decrementaCantidad();
        adapter.notifyDataSetChanged();
    }

}
