/*
 * Drives the shop and bag screens under Robolectric and checks coins, toasts and stored data after
 * each click. Each test starts the app with arrancar, clicks a button on main and takes the opened
 * activity from siguiente. Items go through im and hamsters through hm; coin text is read back
 * from the screen.
 */
package com.project.mopware.hamster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.project.mopware.hamster.Activities.ItemsActivity;
import com.project.mopware.hamster.Activities.MainActivity;
import com.project.mopware.hamster.Activities.ShopActivity;
import com.project.mopware.hamster.Managers.ItemManager;
import com.project.mopware.hamster.Models.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TiendaTest extends PruebaBase {

    /**
     * Built when the test instance is created, after the base constructor has run, so it uses
     * whatever app holds at that point.
     */
    ItemManager im = new ItemManager(app);

    private ShopActivity tienda() throws Exception {
        arrancar();
        main.findViewById(R.id.store).performClick();
        return (ShopActivity) siguiente(main);
    }

    @Test
    public void comprarComidaHuevosYNadaSinMonedas() throws Exception {
        ShopActivity tienda = tienda();
        ListView lista = tienda.findViewById(R.id.list);

        // Row 1 is cheese; two buys stack into one item of quantity 2. From the 1000 starting
        // coins the other tests imply, each cheese costs 20.
        fila(lista, 1).performClick();
        fila(lista, 1).performClick();
        List<Item> bolsa = im.queryAll();
        assertEquals(1, bolsa.size());
        assertEquals(app.getString(R.string.cheese), bolsa.get(0).getNombre());
        assertEquals(2, bolsa.get(0).getCantidad());
        assertEquals("960", texto(tienda, R.id.coins));

        // Row 0 is the egg; 960 coins are too few, so nothing is added.
        fila(lista, 0).performClick();
        assertEquals(app.getString(R.string.not_money), ShadowToast.getTextOfLatestToast());
        assertEquals(1, MainActivity.hamsters.size());

        // Exactly 1000 buys the egg and leaves 0, so the egg costs 1000 and becomes a second
        // hamster flagged as an egg.
        app.setCoins(1000);
        fila(lista, 0).performClick();
        assertEquals(2, MainActivity.hamsters.size());
        assertTrue(MainActivity.hamsters.get(1).isEsHuevo());
        assertEquals(2, hm.queryAll().size());
        assertEquals("0", texto(tienda, R.id.coins));

        fila(lista, 1).performClick();
        assertEquals(app.getString(R.string.not_money), ShadowToast.getTextOfLatestToast());
        assertEquals(2, im.queryAll().get(0).getCantidad());
    }

    @Test
    public void verElVideoDa200Monedas() throws Exception {
        ShopActivity tienda = tienda();
        View extra = tienda.findViewById(R.id.extracoins);
        // The ad's loaded callback is posted to the main looper, so the button is checked only
        // after esperar.
        esperar();
        assertEquals(View.VISIBLE, extra.getVisibility());

        // show runs the reward at once: 1000 plus 200 gives 1200, and the button is hidden again.
        extra.performClick();
        assertEquals("1200", texto(tienda, R.id.coins));
        assertEquals(app.getString(R.string.reward), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, extra.getVisibility());
    }

    @Test
    public void venderEnLaBolsaPagaLaMitadYQuitaLoAgotado() throws Exception {
        arrancar();
        im.save(new Item(20, "Queso", "cheese", 20, 2, false));
        im.save(new Item(20, "Trigo", "wheat", 20, 0, false));
        main.findViewById(R.id.items).performClick();
        ItemsActivity bolsa = (ItemsActivity) siguiente(main);
        ListView lista = bolsa.findViewById(R.id.list);
        // Two items are saved but only one row shows, so the bag leaves out the one with quantity
        // 0.
        assertEquals(1, lista.getAdapter().getCount());

        fila(lista, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sellbutton).performClick();
        esperar();
        // Selling one cheese priced 20 pays half: 1000 becomes 1010.
        assertEquals("1010", texto(bolsa, R.id.coins));
        assertEquals(1, im.queryByName("Queso").get(0).getCantidad());

        fila(lista, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sellbutton).performClick();
        esperar();
        assertEquals("1020", texto(bolsa, R.id.coins));
        assertEquals(0, im.queryByName("Queso").get(0).getCantidad());
        // The stored record stays with quantity 0, but its row leaves the list.
        assertEquals(0, lista.getAdapter().getCount());
    }
}
