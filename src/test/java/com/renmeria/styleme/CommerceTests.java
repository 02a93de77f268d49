package com.renmeria.styleme;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.birbit.android.jobqueue.JobManager;
import com.renmeria.styleme.jobs.AddressJob;
import com.renmeria.styleme.manager.JobQueueManager;
import com.renmeria.styleme.navigation.Navigator;

import java.util.function.BiConsumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the mall's tests: open a screen through the Navigator, find text, click list items. */
public abstract class CommerceTests extends AppTests {

    /** Opens the screen that the Navigator call starts from a screen of the app. */
    protected static Activity nav(BiConsumer<Navigator, Activity> call) {
        return navigate(from -> call.accept(Navigator.getInstance(), from));
    }

    /** Opens the screen that the Navigator call starts, as followLaidOut does. */
    protected static Activity navLaidOut(BiConsumer<Navigator, Activity> call) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        call.accept(Navigator.getInstance(), from);
        return followLaidOut(from);
    }

    /**
     * Opens the screen that the given one started, with its jobs held until it is shown: on a
     * phone the first reply comes after the first frame, here it could come before.
     */
    protected static Activity followLaidOut(Activity from) {
        JobManager jobs = JobQueueManager.getInstance(RuntimeEnvironment.getApplication());
        jobs.stop();
        Activity screen = follow(from);
        jobs.start();
        return screen;
    }

    /** The first visible view under root whose text is the given one, or null; lists are laid out as on a phone. */
    protected static TextView text(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof RecyclerView) {
            layout((RecyclerView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view with the id under root, once the lists under root are laid out. */
    protected static View find(View root, int id) {
        text(root, "\u0000");
        return root.findViewById(id);
    }

    protected static boolean shows(Activity screen, String text) {
        return text(screen.getWindow().getDecorView(), text) != null;
    }

    /** Lays the list out as a phone's screen would, so that its items have views. */
    protected static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** Clicks the item view at the adapter position, scrolling the list to it first. */
    protected static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertTrue("no item " + position, holder != null);
        return holder.itemView;
    }

    protected static void click(View view) {
        assertTrue(view != null);
        view.performClick();
        idle(100);
    }

    protected static void clickItem(RecyclerView list, int position) {
        click(item(list, position));
    }

    /** A signed-up buyer with a default delivery address, added through the app's own job. */
    protected long buyer(String tel) {
        long me = signedUp(tel, "secret1", "Buyer");
        AddressJob job = new AddressJob();
        job.setTypeAndTag(4303, "test");
        job.setConsignee("张三");
        job.setConsigneePhone(tel);
        job.setProvinceName("北京市");
        job.setAddress("长安街1号");
        job.setIfDefault(1);
        AndroidApplication.getInstance().getAccountManager().addJob(job);
        waitFor("the address", () -> !server.table("addresses").isEmpty());
        return me;
    }

    /** Buys the goods now with the two values chosen in its SKU window: the order screen that opens. */
    protected static Activity buyNow(long goodsId, String value1, String value2) {
        Activity goods = navLaidOut((n, from) -> n.openGoodsDetails(from, goodsId));
        waitFor("the goods", () -> goods.findViewById(R.id.buy_tv).isEnabled() && shows(goods, "简衣小店"));
        click(goods.findViewById(R.id.buy_tv));
        View sku = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(text(sku, value1));
        click(text(sku, value2));
        click(sku.findViewById(R.id.confirm_tv));
        return followLaidOut(goods);
    }

    /** The order screen of a buyer with an address who buys the red T-shirt in M now, its address shown. */
    protected Activity orderScreen(String tel) {
        buyer(tel);
        Activity confirm = buyNow(1, "红", "M");
        waitFor("the address", () -> shows(confirm, "地址：北京市长安街1号"));
        return confirm;
    }

    /** An order of the buyer's, placed as the buyer places it from the goods page: its data at the stand-in. */
    protected JsonObject placedOrder(String tel) {
        Activity confirm = orderScreen(tel);
        click(confirm.findViewById(R.id.confirm_order_tv));
        waitFor("the order", () -> confirm.isFinishing());
        return server.table("orders").get(0);
    }

    /** The order as the seller has shipped it: paid (set in the stand-in's data), then shipped. */
    protected JsonObject shippedOrder(String tel) {
        JsonObject order = placedOrder(tel);
        order.addProperty("orderStatus", 2);
        server.ship(order.get("orderId").getAsLong(), "顺丰速运", "SF1001");
        return order;
    }

    /** Taps OK in the app's warning dialog. */
    protected static void confirmDialog() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
    }
}
