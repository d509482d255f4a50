/*
 * Lists the player's food items in a dialog and feeds one to the hamster shown in DetailActivity
 * when a row is tapped. The tap reloads the stored item by name, takes one away and saves it, and
 * drops the row when none remain. It then raises DetailActivity.hambre by half the item's value,
 * capped at 50, and redraws that screen's status bar before closing the dialog.
 */
package com.project.mopware.hamster.Adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.project.mopware.hamster.Activities.DetailActivity;
import com.project.mopware.hamster.Managers.ItemManager;
import com.project.mopware.hamster.Models.Item;
import com.project.mopware.hamster.R;

import java.util.ArrayList;

public class FeedAdapter extends ArrayAdapter<Item>{

    Context context;
    int layoutResourceId;
    ArrayList<Item> items;
    Dialog dialog;
    ItemManager im;

    public FeedAdapter(Context context, int layoutResourceId, ArrayList<Item> data, Dialog dialog) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.items = data;
        this.dialog = dialog;
        im = new ItemManager(context);
    }

    @NonNull
    @Override
    public View getView(final int position, View row, @NonNull ViewGroup parent) {

        ItemsAdapter.ItemsHolder holder;

        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new ItemsAdapter.ItemsHolder();
            holder.name = (TextView) row.findViewById(R.id.name);
            holder.price = (TextView) row.findViewById(R.id.hunger);
            holder.image = (ImageView) row.findViewById(R.id.itemimage);
            holder.detail = (TextView) row.findViewById(R.id.aporta);
            holder.quantity = (TextView) row.findViewById(R.id.quantity);
            // Feeding rows reuse the shop cell layout, so the buy button is hidden and the hunger
            // view shows the price.
            row.findViewById(R.id.buy).setVisibility(View.GONE);
            row.setTag(holder);
        } else {
            holder = (ItemsAdapter.ItemsHolder) row.getTag();
        }

        final Item item = items.get(position);
        holder.name.setText(item.getNombre());
        holder.quantity.setText("x" + item.getCantidad());
        holder.price.setText("" + item.getPrecio());
        // The item's base64 field holds a drawable name here; getIdentifier returns 0 for an
        // unknown name, which makes getDrawable throw.
        int resID = context.getResources().getIdentifier(item.getBase64(), "drawable", context.getPackageName());
        holder.image.setImageDrawable(context.getResources().getDrawable(resID));
        holder.detail.setText(String.format(context.getString(R.string.restores), item.getAporta()));


        row.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The stored copy is decremented rather than the list item, so the count comes
                // from the stored record; only the first match by name is used.
                Item itemGuardado = im.queryByName(item.getNombre()).get(0);
                itemGuardado.decrementaCantidad();
                im.update(itemGuardado);
                if (itemGuardado.getCantidad() == 0) {
                    // position is the one captured when this row was last bound.
                    items.remove(position);
                }
                // Integer division halves the gain: hambre 30 with aporta 20 gives 40, while
                // hambre 45 gives 55, which the else branch caps to 50.
                int nuevaHambre = DetailActivity.hambre + (itemGuardado.getAporta() / 2);
                if (nuevaHambre < 50) {
                    DetailActivity.status.setImageBitmap(DetailActivity.generateStatusBar(nuevaHambre));
                    DetailActivity.hambre = nuevaHambre;
                } else {
                    int hambremax = 50;
                    DetailActivity.status.setImageBitmap(DetailActivity.generateStatusBar(hambremax));
                    DetailActivity.hambre = hambremax;
                }
                dialog.dismiss();
            }
        });

        return row;

    }
}
