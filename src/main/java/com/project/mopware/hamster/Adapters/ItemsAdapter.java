/*
 * Builds the list rows for items in one of two modes chosen at construction: a shop mode where
 * tapping a row buys the item, and an inventory mode where tapping a row opens a popup to sell one
 * unit. Each row is inflated once, its child views are cached in a holder kept as the row's tag,
 * and the row is refilled on every getView call. Both modes read and write item rows through an
 * ItemManager by item name and update the application's coins through GlobalApplication. They also
 * report changes to static methods on ShopActivity or ItemsActivity by list position.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.project.mopware.hamster.Activities.ItemsActivity;
import com.project.mopware.hamster.Activities.MainActivity;
import com.project.mopware.hamster.Activities.ShopActivity;
import com.project.mopware.hamster.GenGenerator;
import com.project.mopware.hamster.GlobalApplication;
import com.project.mopware.hamster.Managers.HamsterManager;
import com.project.mopware.hamster.Managers.ItemManager;
import com.project.mopware.hamster.Models.Hamster;
import com.project.mopware.hamster.Models.Item;
import com.project.mopware.hamster.R;

import java.util.ArrayList;

public class ItemsAdapter extends ArrayAdapter<Item> {
        int layoutResourceId;
        Context context;
        /**
         * This is the same list handed to the ArrayAdapter superclass, so removing an entry here
         * after a sale also removes it from the adapter's data.
         */
        ArrayList<Item> items;
        ItemManager im;
        /**
         * True selects shop mode, which shows the buy icon and buys on tap; false selects
         * inventory mode, which shows the quantity and opens a sell popup on tap.
         */
        boolean comprar;

        public ItemsAdapter(Context context, int layoutResourceId, ArrayList<Item> data, boolean comprar) {
            super(context, layoutResourceId, data);
            this.layoutResourceId = layoutResourceId;
            this.context = context;
            this.items = data;
            // One ItemManager serves every row and listener created by this adapter.
            im = new ItemManager(context);
            this.comprar = comprar;
        }

        @Override @NonNull
        public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
            View row = convertView;
            ItemsHolder holder;

            // Only a new row is inflated and has its views looked up; a recycled row reuses the
            // holder saved in its tag.
            if (row == null) {
                // The context is cast to Activity to get its inflater, so the adapter needs an
                // Activity context.
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);

                holder = new ItemsHolder();
                holder.name = (TextView) row.findViewById(R.id.name);
                holder.price = (TextView) row.findViewById(R.id.hunger);
                holder.image = (ImageView) row.findViewById(R.id.itemimage);
                holder.detail = (TextView) row.findViewById(R.id.aporta);
                holder.buy = (ImageView) row.findViewById(R.id.buy);
                holder.quantity = (TextView) row.findViewById(R.id.quantity);
                row.setTag(holder);
            } else {
                holder = (ItemsHolder) row.getTag();
            }

            // Visibility is set on every call because a recycled row keeps whatever state it had
            // for its previous position.
            if (comprar) {
                holder.buy.setVisibility(View.VISIBLE);
                holder.quantity.setVisibility(View.GONE);
            } else {
                holder.buy.setVisibility(View.GONE);
                holder.quantity.setVisibility(View.VISIBLE);
            }

            final Item item = items.get(position);
            // Ordinary items show their own name, count, price, image and restore value, while
            // eggs use fixed egg text and the egg drawable instead.
            if (!item.isEsHuevo()) {
                holder.name.setText(item.getNombre());
                holder.quantity.setText("x" + item.getCantidad());
                holder.price.setText(item.getPrecio()+"");
                // The item's base64 value is used as the name of a drawable resource in this
                // package; getIdentifier returns 0 when no drawable has that name.
                int resID = context.getResources().getIdentifier(item.getBase64(), "drawable", context.getPackageName());
                holder.image.setImageDrawable(context.getResources().getDrawable(resID));
                holder.detail.setText(String.format(context.getString(R.string.restores), item.getAporta()));
            } else {
                holder.name.setText(R.string.egg);
                holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.egg));
                holder.detail.setText(R.string.its_egg);
            }
            // The price is written for eggs as well, since only the non-egg branch sets it above.
            holder.price.setText(item.getPrecio() + "");



            if (comprar) {
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GlobalApplication app = (GlobalApplication) context.getApplicationContext();
                        ShopActivity.actualizar(app.getCoins(), app.getSteps());
                        // Nothing is bought unless gastar returns true; otherwise only the
                        // not-enough-money toast is shown.
                        if (app.gastar(item.getPrecio())) {
                            if (!item.isEsHuevo()) {
                                // The shop item is matched to the stored inventory row by name, so
                                // an existing row has its count raised instead of a second row
                                // being inserted.
                                ArrayList<Item> listaItem = im.queryByName(item.getNombre());
                                if (!listaItem.isEmpty()) {
                                    Item itemGuardado = listaItem.get(0);
                                    itemGuardado.incrementaCantidad();
                                    im.update(itemGuardado);
                                    ShopActivity.incrementar(position);
                                    app.actualizarVistas();

                                    Toast.makeText(context, String.format(app.getString(R.string.you_bought), itemGuardado.getNombre(), itemGuardado.getCantidad()), Toast.LENGTH_SHORT).show();

                                } else {
                                    // On a first purchase the shop's own item object is
                                    // incremented and then inserted, so the new row holds the
                                    // count after one increment.
                                    item.incrementaCantidad();
                                    im.save(item);
                                    app.actualizarVistas();
                                    ShopActivity.incrementar(position);
                                    Toast.makeText(context, String.format(context.getString(R.string.checkout_bag), item.getNombre()), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Buying an egg stores no item. Instead it saves a new hamster
                                // flagged as an egg with freshly generated genes, copies the
                                // database id onto it, and appends it to MainActivity's list
                                // before notifying that adapter.
                                HamsterManager hm = new HamsterManager(context);
                                Hamster h = new Hamster("Huevo", "imagen", 0, true, GenGenerator.generateGenes(), false);
                                int id = hm.save(h);
                                h.setId(id);
                                Toast.makeText(context, context.getString(R.string.extract_got_egg), Toast.LENGTH_SHORT).show();
                                MainActivity.hamsters.add(h);
                                MainActivity.adapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(context, context.getString(R.string.not_money),Toast.LENGTH_SHORT).show();
                        }
                        // Views are refreshed after every tap, whether or not the purchase went
                        // through.
                        app.actualizarVistas();
                    }
                });
            } else {
                // In inventory mode a sell dialog is built on each getView call and is shown only
                // when the row is tapped.
                final Dialog itemDialog = new Dialog(context);
                itemDialog.setContentView(R.layout.popup_items);

                TextView popupname = (TextView) itemDialog.findViewById(R.id.popupname);
                TextView popupprice = (TextView) itemDialog.findViewById(R.id.popupprecio);
                ImageView popupimage = (ImageView) itemDialog.findViewById(R.id.popupitemimage);
                TextView popupdetail = (TextView) itemDialog.findViewById(R.id.popupaporta);
                TextView popupquantity = (TextView) itemDialog.findViewById(R.id.popupquantity);
                Button sellbutton = (Button) itemDialog.findViewById(R.id.sellbutton);
                View abandon = itemDialog.findViewById(R.id.abandon);
                abandon.setVisibility(View.GONE);

                // The popup uses the first stored row with this name, so its quantity, price and
                // restore value come from the database rather than from the list entry.
                final Item itemGuardado = im.queryByName(item.getNombre()).get(0);
                popupname.setText(itemGuardado.getNombre());
                popupquantity.setText("x"+itemGuardado.getCantidad());
                // The sell price is half the buy price by integer division; for example, 25 gives
                // 12, and the same halved amount is credited at the sale.
                popupprice.setText(itemGuardado.getPrecio()/2 + "");
                int resID = context.getResources().getIdentifier(item.getBase64(), "drawable", context.getPackageName());
                popupimage.setImageDrawable(context.getResources().getDrawable(resID));
                popupdetail.setText(String.format(context.getString(R.string.info_item),itemGuardado.getAporta()));

                sellbutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each tap sells one unit: the stored count drops by one and is saved
                        // before ItemsActivity is told which position changed.
                        itemGuardado.decrementaCantidad();
                        im.update(itemGuardado);
                        ItemsActivity.decrementar(position);
                        // When the count reaches zero the entry leaves the shared list, but the
                        // database row stays with quantity 0.
                        if(itemGuardado.getCantidad() == 0) {
                            items.remove(position);
                        }
                        Toast.makeText(getContext(), String.format(context.getString(R.string.sold), item.getNombre()), Toast.LENGTH_SHORT).show();
                        GlobalApplication app = (GlobalApplication) context.getApplicationContext();
                        app.aumentar(itemGuardado.getPrecio() / 2);
                        app.actualizarVistas();
                        itemDialog.dismiss();
                    }
                });
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemDialog.show();
                    }
                });
            }
            return row;
        }

        /**
         * Holds a row's child views so that findViewById runs once per inflated row rather than on
         * every bind.
         */
        static class ItemsHolder {
            TextView name;
            TextView price;
            TextView detail;
            ImageView image;
            ImageView buy;
            TextView quantity;
        }
    }
