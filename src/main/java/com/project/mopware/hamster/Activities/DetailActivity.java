/*
 * Shows one hamster's screen, built from the name, image, hunger, id and genes passed in the
 * starting intent. Its buttons open a feeding dialog listing items from ItemManager, a breeding
 * dialog listing the other hamsters from HamsterManager, a release confirmation, or other screens.
 * The hunger value lives in the static field hambre and is written back to the database and to
 * MainActivity by updateHamsters, which runs on every resume and every back press. Leaving for the
 * shop or items screen also goes through onBackPressed, so the hunger is saved whenever this
 * activity closes.
 */
package com.project.mopware.hamster.Activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.project.mopware.hamster.Adapters.BreedAdapter;
import com.project.mopware.hamster.Adapters.FeedAdapter;
import com.project.mopware.hamster.GlobalApplication;
import com.project.mopware.hamster.Managers.HamsterManager;
import com.project.mopware.hamster.Managers.ItemManager;
import com.project.mopware.hamster.Models.Hamster;
import com.project.mopware.hamster.Models.Item;
import com.project.mopware.hamster.R;

import java.util.ArrayList;

public class DetailActivity extends AppCompatActivity {

    /**
     * Public and static so code outside this activity can redraw the bar or change the hunger
     * while the screen is open; both are replaced in each onCreate.
     */
    public static ImageView status;
    public static int hambre;

    /**
     * Kept in static fields and rebuilt each time a dialog opens, so they point at the adapter and
     * list of the most recent dialog.
     */
    static FeedAdapter feedAdapter;
    static BreedAdapter breedAdapter;
    static ArrayList<Item> myitems;

    Context context = this;
    GlobalApplication app;

    TextView name;
    ImageView breed, hamster;
    ImageView setfree;
    ImageView food;
    ImageView store;
    ImageView items;
    ImageView home;

    /**
     * Database id of the shown hamster. It is used to leave this hamster out of breeding, to save
     * its hunger and to delete it.
     */
    int id;
    String genesA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        name = (TextView) findViewById(R.id.name);
        name.setText(getIntent().getStringExtra("name"));

        app = (GlobalApplication) getApplicationContext();

        breed = (ImageView) findViewById(R.id.breed);
        setfree = (ImageView) findViewById(R.id.setfree);

        hamster = (ImageView) findViewById(R.id.hamsterView);

        // The image arrives as a Base64 string, is decoded to bytes, and the whole byte array is
        // then decoded into the displayed bitmap.
        String base64 = getIntent().getStringExtra("base64");
        Log.i("base64", base64);
        byte[] decodedString = Base64.decode(base64, Base64.DEFAULT);
        hamster.setImageBitmap(BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length));

        status = (ImageView) findViewById(R.id.statusbar);
        // Hunger defaults to 50 when the extra is missing, which fills the whole 50-pixel status
        // bar in green.
        hambre = getIntent().getIntExtra("hambre",50);
        // The id extra is a string, so a non-numeric value makes parseInt throw here and the
        // activity fails to start.
        id  = Integer.parseInt(getIntent().getExtras().getString("id"));
        genesA = getIntent().getExtras().getString("genes");
        status.setImageBitmap(generateStatusBar(hambre));

        food = (ImageView) findViewById(R.id.food);
        food.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Dialog feedDialog = new Dialog(context);
                feedDialog.setContentView(R.layout.popup_list);

                ItemManager im = new ItemManager(context);
                // The item list is queried again on every click, so the dialog reflects any change
                // in the stored items since it was last opened.
                myitems = im.queryNoEggNoZero();

                ListView feedList = (ListView) feedDialog.findViewById(R.id.feedlist);

                // An empty list only reveals the nofood message; the adapter is still attached to
                // the empty list.
                if(myitems.isEmpty()){
                    feedDialog.findViewById(R.id.nofood).setVisibility(View.VISIBLE);
                }

                feedAdapter = new FeedAdapter(context, R.layout.items_cell, myitems, feedDialog);
                feedList.setAdapter(feedAdapter);

                feedDialog.show();
            }
        });

        store = (ImageView) findViewById(R.id.store);
        store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(DetailActivity.this, ShopActivity.class);
                DetailActivity.this.startActivity(i);
                // Going back after starting the shop closes this screen, and through the
                // overridden onBackPressed it also saves the hunger.
                DetailActivity.this.onBackPressed();
            }
        });

        items = (ImageView) findViewById(R.id.items);
        items.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(DetailActivity.this, ItemsActivity.class);
                DetailActivity.this.startActivity(i);
                DetailActivity.this.onBackPressed();
            }
        });


        home = (ImageView) findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DetailActivity.this.onBackPressed();
            }
        });

        breed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                /* Diálogo para seleccionar un hámster con el que cruzar este hámster */
                final Dialog breedDialog = new Dialog(context);
                breedDialog.setContentView(R.layout.popup_list);

                HamsterManager hm = new HamsterManager(context);
                // Every hamster except this one is offered as a partner, so a hamster cannot be
                // bred with itself.
                ArrayList<Hamster> myhamsters = hm.queryHamstersOthersThan(id);

                // The breeding dialog reuses the feed popup layout, so its list is found under the
                // feedlist id.
                ListView breedList = (ListView) breedDialog.findViewById(R.id.feedlist);

                if(myhamsters.isEmpty()) {
                    breedDialog.findViewById(R.id.nohamsters).setVisibility(View.VISIBLE);
                }

                // This hamster's genes string is handed to the adapter along with the dialog and
                // the partner list.
                breedAdapter = new BreedAdapter(context,R.layout.hamster_cell,myhamsters,breedDialog, genesA);
                breedList.setAdapter(breedAdapter);

                breedDialog.show();
            }
        });


        setfree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showReleaseDialog(); //Pregunta antes de liberar al hámster

            }

        });



    }


    /**
     * Genera la barra de la salud del hámster en un bitmap
     * @param value nivel de hambre, número de píxeles coloreados
     * @return bitmap de 50x5 con la barra
     */
    public static Bitmap generateStatusBar(int value){
        // A 50x5 bitmap. Each filled pixel is one unit of hunger, so a value above 50 makes
        // setPixel throw. Below 10 is red, 10 to 24 is yellow, and 25 or more is green. For
        // example, 30 gives green pixels 0 to 29 and white pixels 30 to 49.
        Bitmap b = Bitmap.createBitmap(50,5, Bitmap.Config.ARGB_8888);

        int black = Color.BLACK;
        int green = Color.GREEN;
        int yellow = Color.YELLOW;
        int red = Color.RED;
        int white = Color.WHITE;

        // Cuatro filas: la parte llena con el color según el nivel y el resto en blanco
        for(int j=0;j<4;j++) {
            for(int i=0;i<value;i++) {
                if(value<10){
                    b.setPixel(i, j, red);
                }else if(value<25) {
                    b.setPixel(i, j, yellow);
                }else {
                    b.setPixel(i, j, green);
                }
            }
            // The unfilled part from value up to 49 is painted white; for a value of 50 this loop
            // does nothing.
            for(int i=value;i<50;i++) {
                b.setPixel(i, j, white);
            }
        }

        // Última fila en negro
        for(int i=0;i<50;i++) {
            b.setPixel(i, 4, black);
        }

        return b;

    }

    @Override
    public void onBackPressed() {
        // super runs first and finishes the activity; updateHamsters then writes the current
        // hunger.
        super.onBackPressed();
        updateHamsters();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Saving on resume as well keeps the stored hunger in step with hambre after returning
        // from another screen.
        updateHamsters();
    }

    /* Graba el estado del hámster, por si hay cambios */
    public void updateHamsters(){
        // Loads every hamster and updates only the one whose id matches. After a release the row
        // is gone, so nothing is written, but MainActivity is still given the hunger.
        HamsterManager hm = new HamsterManager(this);
        ArrayList <Hamster> hamsters = hm.queryAll();
        for(Hamster h : hamsters){
            if(h.getId()==id){
                h.setHambre(hambre);
                hm.update(h);
            }
        }

        MainActivity.actualizarHambre(id, hambre);
    }


    /* Diálogo de confirmación de acción de liberar al hámster */
    public void showReleaseDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(getString(R.string.AreYouSure));
        alertDialog.setMessage(getString(R.string.free_ham));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.yes_free), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Confirming deletes the database row, removes the hamster from MainActivity's
                // list, shows a notice and leaves the screen.
                dialog.dismiss();
                HamsterManager hm = new HamsterManager(DetailActivity.this);
                hm.delete(id);
                MainActivity.eliminarHamId(id);
                Toast.makeText(DetailActivity.this, R.string.freed_ham, Toast.LENGTH_LONG).show();
                onBackPressed();
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.no_hug), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialog.show();

    }

}
