/*
 * Puts goods into the cart through the SKU popup on the goods page, then changes, deletes and
 * orders them from the cart tab of the main screen. After each step it checks the server's carts
 * and orders tables. addToCart and cartTab are package-visible static helpers. They rely on the
 * click helper from CommerceTests, which idles the looper after each tap, so every step has
 * settled before the next one.
 */
package com.renmeria.styleme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renmeria.styleme.ui.activity.MainActivity;
import com.renmeria.styleme.ui.fragment.BaseFragment;
import com.renmeria.styleme.ui.fragment.commerce.ShopCartFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CartTest extends CommerceTests {

    /** Puts the goods with the two values chosen in the SKU window, in the given quantity, into the cart. */
    static void addToCart(Activity goods, String value1, String value2, int quantity) {
        // Opens the SKU popup, whose content view is then read from the latest popup window that
        // Robolectric recorded.
        click(goods.findViewById(R.id.add_tv));
        View sku = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(text(sku, value1));
        click(text(sku, value2));
        // The picker starts at one, so quantity 2 gives one tap on child 2, which acts as the plus
        // button, and the stored quantity is 2.
        for (int i = 1; i < quantity; i++) {
            click(((ViewGroup) sku.findViewById(R.id.number_pmv)).getChildAt(2));
        }
        click(sku.findViewById(R.id.confirm_tv));
    }

    static ShopCartFragment cartTab(MainActivity main) {
        // Tapping the footbar switches tabs; the tab's fragment is then found by type among those
        // attached.
        click(main.findViewById(R.id.footbar_wardrobe));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopCartFragment) {
                return (ShopCartFragment) f;
            }
        }
        // Reached when no ShopCartFragment is attached after the tap.
        throw new AssertionError("no cart tab");
    }

    private List<JsonObject> carts() {
        // Reads the server's cart rows on each call, so every assert sees the latest state.
        return server.table("carts");
    }

    @Test
    public void goodsGoIntoTheCartWhereTheirQuantityChangesAndTheyAreDeleted() {
        signedUp("13800000021", "secret1", "Buyer");
        Activity goods = navLaidOut((n, from) -> n.openGoodsDetails(from, 1));
        waitFor("the goods", () -> shows(goods, "红色纯棉T恤"));
        addToCart(goods, "红", "L", 2);
        // The add-success toast is the sign that the cart request has finished.
        waitFor("the cart's answer", () -> goods.getString(R.string.add_shop_cart_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, carts().size());
        // The row stores the SKU item chosen by 红 and L, not the goods id 1 that the page was
        // opened with.
        assertEquals(102, carts().get(0).get("goodsItemId").getAsLong());
        assertEquals(2, carts().get(0).get("quantity").getAsLong());

        MainActivity main = openMain();
        ShopCartFragment cart = cartTab(main);
        View tab = cart.getView();
        waitFor("the cart", () -> shows(main, "红色纯棉T恤"));
        // find lays out the cart's lists first so the line's selection box exists; selecting it
        // fills the total, here 198.0 for the line of two.
        click(find(tab, R.id.selected));
        assertEquals("￥198.0", ((TextView) find(tab, R.id.total_price)).getText().toString());

        // The toolbar's right text toggles edit mode: the first tap enters it, and the second tap,
        // after the plus tap, leaves it and sends the update.
        click(((BaseFragment) cart).mToolbarRightTextView);
        click(((ViewGroup) find(tab, R.id.qunatity_editmode)).getChildAt(2));
        click(((BaseFragment) cart).mToolbarRightTextView);
        waitFor("the update", () -> main.getString(R.string.shopcart_updatesucdess).equals(ShadowToast.getTextOfLatestToast()));
        // Two plus one tap makes 3.
        assertEquals(3, carts().get(0).get("quantity").getAsLong());

        // Enters edit mode again, where the line's delete button is shown.
        click(((BaseFragment) cart).mToolbarRightTextView);
        click(find(tab, R.id.delete));
        waitFor("the deletion", () -> main.getString(R.string.shopcart_deletesuccess).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(carts().isEmpty());
        // Once the last line is deleted, the cart shows its empty-state text.
        assertTrue(shows(main, main.getString(R.string.shopcart_is_empty)));
    }

    @Test
    public void goodsGoIntoTheCartOnlyWithAChosenSkuAndWithinItsStock() {
        signedUp("13800000022", "secret1", "Buyer");
        Activity goods = navLaidOut((n, from) -> n.openGoodsDetails(from, 1));
        waitFor("the goods", () -> shows(goods, "红色纯棉T恤"));
        click(goods.findViewById(R.id.add_tv));
        View sku = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Confirming with no values chosen is refused with a toast, and nothing is added.
        click(sku.findViewById(R.id.confirm_tv));
        assertEquals("请选择商品属性", ShadowToast.getTextOfLatestToast());
        // Asks for six, which means five taps on plus.
        addToCart(goods, "红", "L", 6);
        waitFor("the cart's answer", () -> goods.getString(R.string.add_shop_cart_success).equals(ShadowToast.getTextOfLatestToast()));
        // the quantity stops at the SKU's stock of 5
        assertEquals(5, carts().get(0).get("quantity").getAsLong());
    }

    @Test
    public void theSelectedGoodsOfTheCartAreOrdered() {
        // buyer also stores a default address, which the order screen shows.
        buyer("13800000023");
        Activity goods = navLaidOut((n, from) -> n.openGoodsDetails(from, 1));
        waitFor("the goods", () -> shows(goods, "红色纯棉T恤"));
        addToCart(goods, "红", "L", 2);
        waitFor("the cart's answer", () -> goods.getString(R.string.add_shop_cart_success).equals(ShadowToast.getTextOfLatestToast()));

        MainActivity main = openMain();
        View tab = cartTab(main).getView();
        waitFor("the cart", () -> shows(main, "红色纯棉T恤"));
        click(find(tab, R.id.selected));
        click(tab.findViewById(R.id.submit));
        // followLaidOut holds the job queue until the order screen exists, so the screen's first
        // reply is not handled before it is laid out.
        Activity confirm = followLaidOut(main);
        waitFor("the address", () -> shows(confirm, "地址：北京市长安街1号"));
        // The total matches the cart line of two.
        assertTrue(shows(confirm, "总计：¥198.00"));
        click(confirm.findViewById(R.id.confirm_order_tv));
        waitFor("the order", () -> !server.table("orders").isEmpty());
        // The order carries the cart line's quantity of 2 as amt, and placing it empties the cart.
        assertEquals(2, server.table("orders").get(0).getAsJsonArray("orderDetail").get(0).getAsJsonObject().get("amt").getAsLong());
        assertTrue(carts().isEmpty());
    }
}
