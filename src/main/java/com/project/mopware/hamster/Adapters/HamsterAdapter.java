/*
 * Binds the main hamster list and routes taps by each hamster's state. getView picks one of three
 * looks: a normal hamster with its decoded image and a hunger bar from generateStatusBar, a fled
 * one with a tree picture and yellow background, or an egg. Tapping a fled hamster opens a dialog
 * to buy it back for 10000 coins or abandon it, which deletes it from HamsterManager and
 * MainActivity. A normal hamster opens DetailActivity and an egg opens OpenEggActivity, each given
 * the hamster's data as intent extras. HamsterHolder caches row views and is shared with
 * BreedAdapter.
 */
package com.project.mopware.hamster.Adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.project.mopware.hamster.Activities.DetailActivity;
import com.project.mopware.hamster.Activities.MainActivity;
import com.project.mopware.hamster.Activities.OpenEggActivity;
import com.project.mopware.hamster.GlobalApplication;
import com.project.mopware.hamster.Managers.HamsterManager;
import com.project.mopware.hamster.Models.Hamster;
import com.project.mopware.hamster.R;

import java.util.ArrayList;

public class HamsterAdapter extends ArrayAdapter<Hamster> {

    Context context;
    int layoutResourceId;
    ArrayList<Hamster> hamsters;
    final GlobalApplication app;

    public HamsterAdapter(Context context, int layoutResourceId, ArrayList<Hamster> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.hamsters = data;
        // The application context is cast to GlobalApplication, which the buy-back dialog uses to
        // spend and read coins and steps.
        app = (GlobalApplication) context.getApplicationContext();
    }

    @NonNull
    @Override
    public View getView(int position, View row, @NonNull ViewGroup parent) {

        HamsterHolder holder;

        // A new row is inflated and its views are looked up once; recycled rows reuse the holder
        // stored as the tag.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new HamsterHolder();
            holder.name = (TextView) row.findViewById(R.id.name);
            holder.hamster = (ImageView) row.findViewById(R.id.itemimage);
            holder.status = (ImageView) row.findViewById(R.id.statusbar);
            holder.hunger = (TextView) row.findViewById(R.id.hunger);
            row.setTag(holder);
        } else {
            holder = (HamsterHolder) row.getTag();
        }

        final Hamster hamster = hamsters.get(position);
        byte[] decodedString = Base64.decode(hamster.getBase64(), Base64.DEFAULT);

        // The fled test runs before the egg test, so a fled egg takes the fled look and tap path.
        if (!hamster.isEsHuevo() && !hamster.isFled()) {
            holder.name.setText(hamster.getNombre());
            // Every branch sets visibility and background both ways because a recycled row may
            // still carry another state's settings.
            holder.name.setVisibility(View.VISIBLE);
            holder.hamster.setImageBitmap(BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length));
            // getHambre must stay within 0 to 50, the bar's width in pixels.
            holder.status.setImageBitmap(generateStatusBar(hamster.getHambre()));
            holder.status.setVisibility(View.VISIBLE);
            holder.hunger.setText("Hambre");
            holder.hamster.setBackgroundColor(context.getResources().getColor(R.color.white));

            // Resetting to blanco undoes the amarillo background that a recycled fled row would
            // keep.
            row.setBackground(context.getResources().getDrawable(R.drawable.blanco));

        } else if (hamster.isFled()) {
            holder.name.setVisibility(View.GONE);
            // A fled hamster's own image is not shown in the row, only in the buy-back dialog.
            holder.hamster.setImageDrawable(context.getResources().getDrawable(R.drawable.trees));
            holder.status.setVisibility(View.GONE);
            holder.hunger.setText(R.string.gone);
            row.setBackground(context.getResources().getDrawable(R.drawable.amarillo));
        } else {
            // Eggs always show this fixed label, whatever name is stored.
            holder.name.setText("Huevo");
            holder.name.setVisibility(View.VISIBLE);
            holder.hamster.setImageDrawable(context.getResources().getDrawable(R.drawable.egg));
            holder.status.setVisibility(View.GONE);
            holder.hunger.setText("¿?");
            row.setBackground(context.getResources().getDrawable(R.drawable.blanco));

        }

        row.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (hamster.isFled()) {
                    final Dialog itemDialog = new Dialog(getContext());
                    itemDialog.setContentView(R.layout.popup_items);
                    TextView popupname = (TextView) itemDialog.findViewById(R.id.popupname);
                    TextView popupprice = (TextView) itemDialog.findViewById(R.id.popupprecio);
                    ImageView popupimage = (ImageView) itemDialog.findViewById(R.id.popupitemimage);
                    TextView popupdetail = (TextView) itemDialog.findViewById(R.id.popupaporta);
                    TextView popupquantity = (TextView) itemDialog.findViewById(R.id.popupquantity);
                    Button sellbutton = (Button) itemDialog.findViewById(R.id.sellbutton);
                    Button abandon = (Button) itemDialog.findViewById(R.id.abandon);

                    popupname.setText(hamster.getNombre());
                    popupquantity.setText("");
                    // The price text is fixed and matches the amount passed to gastar below.
                    popupprice.setText("10000");
                    byte[] decodedString = Base64.decode(hamster.getBase64(), Base64.DEFAULT);
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    popupimage.setImageBitmap(decodedByte);

                    popupdetail.setText(R.string.abandoned);
                    final HamsterManager hm = new HamsterManager(context);
                    sellbutton.setText(R.string.pay10000);
                    sellbutton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The hamster is unmarked as fled and saved only when gastar returns
                            // true. Either way the list and the coin and step labels are refreshed
                            // and the dialog closes.
                            if (app.gastar(10000)) {
                                Toast.makeText(getContext(), String.format(context.getString(R.string.recovered), hamster.getNombre()), Toast.LENGTH_SHORT).show();
                                hamster.setFled(false);
                                hm.update(hamster);
                            } else {
                                Toast.makeText(getContext(), R.string.not_money, Toast.LENGTH_SHORT).show();
                            }
                            MainActivity.adapter.notifyDataSetChanged();
                            MainActivity.actualizar(app.getCoins(), app.getSteps());
                            itemDialog.dismiss();

                        }
                    });
                    itemDialog.show();

                    // The abandon listener is attached right after show, within this same click
                    // handler, so it is in place before the user can press the button.
                    abandon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The hamster is removed from storage first and then from
                            // MainActivity's list.
                            hm.delete(hamster);
                            MainActivity.eliminarHam(hamster);
                            itemDialog.dismiss();
                        }
                    });

                } else if (!hamster.isEsHuevo()) {
                    // A normal hamster's name, image, hunger, id and genes travel as extras, so
                    // DetailActivity works from these copies.
                    Intent i = new Intent(context, DetailActivity.class);
                    i.putExtra("name", hamster.getNombre());
                    i.putExtra("base64", hamster.getBase64());
                    i.putExtra("hambre", hamster.getHambre());
                    // The id is sent as a String, so the receiving activity must read it with
                    // getStringExtra.
                    i.putExtra("id", "" + hamster.getId());
                    i.putExtra("genes", hamster.getGenes());
                    context.startActivity(i);
                } else {
                    // An egg only needs its id and genes to be opened.
                    Intent i = new Intent(context, OpenEggActivity.class);
                    i.putExtra("id", "" + hamster.getId());
                    i.putExtra("genes", hamster.getGenes());
                    Log.i("hamsteradapter ", "" + hamster.getId());
                    context.startActivity(i);
                }
            }
        });
        return row;

    }

    /**
     * Draws a 50x5 bar. Rows 0-3 fill the first `percent` columns and set columns percent to 49
     * to white. Row 4 is a black line. Fill colour is red below 10, yellow below 25, otherwise
     * green. percent is a pixel count, so it must stay within 0..50 or setPixel throws. Example:
     * 20 gives columns 0-19 yellow and 20-49 white.
     */
    public Bitmap generateStatusBar(int percent) {
        Bitmap b = Bitmap.createBitmap(50, 5, Bitmap.Config.ARGB_8888);
        int green = Color.GREEN;
        int black = Color.BLACK;
        int white = Color.WHITE;
        int red = Color.RED;
        int yellow = Color.YELLOW;

        for (int j = 0; j < 4; j++) {
            for (int i = 0; i < percent; i++) {
                // The colour is chosen from percent, not from the column, so the whole filled part
                // is one colour.
                if (percent < 10) {
                    b.setPixel(i, j, red);
                } else if (percent < 25) {
                    b.setPixel(i, j, yellow);
                } else {
                    b.setPixel(i, j, green);
                }

            }
            // Filling the rest with white keeps the bar a fixed 50 pixels wide; for percent 50
            // this loop does nothing.
            for (int i = percent; i < 50; i++) {
                b.setPixel(i, j, white);

            }
        }
        // This loop runs once, for row 4 only.
        for (int j = 4; j < 5; j++) {
            for (int i = 0; i < 50; i++) {
                b.setPixel(i, j, black);

            }
        }
        return b;
    }


    /**
     * BreedAdapter fills only name and hamster in this holder.
     */
    static class HamsterHolder {
        TextView name;
        ImageView hamster;
        ImageView status;
        TextView hunger;
    }
}
