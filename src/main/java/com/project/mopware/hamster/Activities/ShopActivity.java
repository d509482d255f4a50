/*
 * Shows the shop screen: the current step and coin totals, a fixed list of six Item entries shown
 * through ItemsAdapter, and a button that plays a rewarded video ad for 200 coins. onCreate wires
 * the views, builds the list and starts the first ad load. The ad callbacks then show the
 * extra-coins button once an ad has loaded, and hide it and load another after one is closed. The
 * labels, list and adapter sit in static fields so actualizar and incrementar can update an open
 * shop from outside. onDestroy clears those fields only if they still belong to this instance.
 */
package com.project.mopware.hamster.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.project.mopware.hamster.Adapters.ItemsAdapter;
import com.project.mopware.hamster.GlobalApplication;
import com.project.mopware.hamster.Models.Item;
import com.project.mopware.hamster.R;

import java.util.ArrayList;

public class ShopActivity extends AppCompatActivity implements RewardedVideoAdListener {
    private ImageView hams;

    public static ItemsAdapter adapter;
    private ImageView items;
    private RewardedVideoAd mRewardedVideoAd;
    private TextView extracoins;
    public static ArrayList<Item> myitems;
    private static TextView textView;
    GlobalApplication app;
    private static TextView tvCoins;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);

        app = (GlobalApplication) getApplicationContext();
        textView = (TextView) findViewById(R.id.steps);
        // The empty-string prefix makes the argument a String; setText(int) would treat the number
        // as a string resource id.
        textView.setText("" + app.getSteps());
        tvCoins = (TextView) findViewById(R.id.coins);
        tvCoins.setText("" + app.getCoins());
        hams = (ImageView) findViewById(R.id.hams);
        hams.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        items = (ImageView) findViewById(R.id.items);
        items.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ShopActivity.this, ItemsActivity.class);
                startActivity(i);
                // Finishing the shop after starting ItemsActivity keeps it off the back stack, so
                // going back from the items screen does not return here.
                onBackPressed();
            }
        });
        myitems = new ArrayList<>();
        // List order fixes the indices that incrementar(pos) uses: this entry is index 0 and the
        // five foods follow at 1 to 5.
        myitems.add(new Item(1000, "", "", 0, 0, true));

        myitems.add(new Item(20, getString(R.string.cheese), "cheese", 20, 0, false));
        myitems.add(new Item(20, getString(R.string.Carrot), "carrot", 20, 0, false));
        myitems.add(new Item(20, getString(R.string.Fresa), "strawberry", 20, 0, false));
        myitems.add(new Item(20, getString(R.string.water), "water", 20, 0, false));
        myitems.add(new Item(20, getString(R.string.wheat), "wheat", 20, 0, false));

        ListView list = (ListView) findViewById(R.id.list);
        adapter = new ItemsAdapter(this, R.layout.items_cell, myitems, true);
        list.setAdapter(adapter);

        // Use an activity context to get the rewarded video instance.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // The listener is registered before the first load, so onRewardedVideoAdLoaded reaches
        // this activity for that load.
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        extracoins = (TextView) findViewById(R.id.extracoins);
        extracoins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before an ad finishes loading do nothing.
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                }
            }
        });

        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Each completed reward adds a flat 200 coins and ignores the RewardItem amount. Example:
        // 50 coins become 250.
        app.setCoins(app.getCoins() + 200);
        Toast.makeText(this, R.string.reward,Toast.LENGTH_SHORT).show();
        tvCoins.setText("" + app.getCoins());

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // The button is hidden and the next ad is loaded here, so it reappears only when
        // onRewardedVideoAdLoaded fires again.
        extracoins.setVisibility(View.GONE);
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoAdLoaded() {
        extracoins.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    protected void onDestroy() {
        // El anuncio y los campos estáticos sueltan la pantalla cerrada, si no son ya de otra tienda
        mRewardedVideoAd.destroy(this);
        if (textView == findViewById(R.id.steps)) {
            textView = null;
            tvCoins = null;
            adapter = null;
            myitems = null;
        }
        super.onDestroy();
    }

    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build());
    }

    /**
     * Static so other code can refresh the labels. A null textView means no shop screen is open.
     * tvCoins is assumed to be set together with it.
     */
    public static void actualizar(int coins, int steps) {
        if (textView != null) {
            textView.setText("" + steps);
            tvCoins.setText("" + coins);
        }
    }

    /**
     * Needs an open shop, whose onCreate sets myitems and adapter. pos must be a valid index
     * into myitems.
     */
    public static void incrementar(int pos) {

        ShopActivity.myitems.get(pos).incrementaCantidad();
        // Redraws the shop list so the new quantity shows.
        ShopActivity.adapter.notifyDataSetChanged();
    }


}
