/*
 * Walks orders through the purchase screens against the server's orders table. It places an order
 * with a remark and an exchange code, pays through Alipay or with a voucher that zeroes the total,
 * and rejects wrong codes. It also cancels, deletes, tracks, extends and receives orders from my
 * orders and the order details. Most tests start from orderScreen, placedOrder or shippedOrder
 * with a fresh phone number, then drive taps and read back both the shown text and the stored
 * order fields. Toasts carry the app's answers, so several waits are on the latest toast's text or
 * on the toast count.
 */
package com.renmeria.styleme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renmeria.styleme.ui.activity.ChoosePayActivity;
import com.renmeria.styleme.ui.activity.PersionAddListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OrderTest extends CommerceTests {

    @Test
    public void anOrderIsPlacedWithAddressRemarkAndExchangeCode() {
        Activity confirm = orderScreen("13800000031");
        ((EditText) find(confirm.findViewById(R.id.order_srv), R.id.buyer_message_et)).setText("请尽快发货");
        exchange(confirm, "CARD0001");
        // The exchange of 5000 checked below is the 50.00 that takes the 99.00 total down to
        // 49.00.
        waitFor("the exchange", () -> shows(confirm, "总计：¥49.00"));
        click(confirm.findViewById(R.id.confirm_order_tv));
        waitFor("the order", () -> !server.table("orders").isEmpty());
        JsonObject order = server.table("orders").get(0);
        assertEquals(preferences().getLong2("userId", 0L), order.get("userId").getAsLong());
        assertEquals("请尽快发货", order.get("buyerRemark").getAsString());
        assertEquals(5000, order.get("exchange").getAsLong());
        waitFor("the payment screen", () -> confirm.isFinishing());
        Activity pay = follow(confirm);
        assertTrue(pay instanceof ChoosePayActivity);
    }

    /** Applies the exchange code on the order screen, as the user types it with the code of the image. */
    private void exchange(Activity confirm, String code) {
        // Opening the exchange panel makes the server issue a verification code, and the fields
        // are only filled once it exists, since reading it earlier would give null.
        click(confirm.findViewById(R.id.ticket_ll));
        waitFor("the verification image", () -> server.verifyCode() != null);
        ((EditText) confirm.findViewById(R.id.exchange_tv)).setText(code);
        ((EditText) confirm.findViewById(R.id.exchange_verifycode_tv)).setText(server.verifyCode());
        click(confirm.findViewById(R.id.confirm_tv));
    }

    @Test
    public void aPaymentRunsUpToAlipayWhichAnswersUnpaid() {
        Activity confirm = orderScreen("13800000032");
        click(confirm.findViewById(R.id.confirm_order_tv));
        waitFor("the payment screen", () -> confirm.isFinishing());
        Activity pay = follow(confirm);
        assertEquals("¥99.00", ((TextView) pay.findViewById(R.id.total_price_tv)).getText().toString());
        // The toast count is taken before paying because the answer's text is empty and can't be
        // waited on, so a higher count is what shows a new toast arrived.
        int toasts = ShadowToast.shownToastCount();
        click(pay.findViewById(R.id.pay_tv));
        waitFor("Alipay's answer", () -> ShadowToast.shownToastCount() > toasts);
        // the app's toast for an unpaid answer has no text
        assertEquals("", ShadowToast.getTextOfLatestToast());
        assertEquals(false, pay.isFinishing());
        // The order stays at status 1 and the payment screen stays open after Alipay's unpaid
        // answer.
        assertEquals(1, server.table("orders").get(0).get("orderStatus").getAsLong());
    }

    @Test
    public void aZeroAmountVoucherOrderIsPaidWithTheCard() {
        Activity confirm = orderScreen("13800000033");
        exchange(confirm, "CARD0002");
        waitFor("the exchange", () -> shows(confirm, "总计：¥0.00"));
        click(confirm.findViewById(R.id.confirm_order_tv));
        // With a total of 0.00 the confirm screen goes to my orders instead of the payment screen,
        // and there the order's own pay button and the dialog's ok settle it.
        waitFor("my orders", () -> confirm.isFinishing());
        Activity orders = followLaidOut(confirm);
        waitFor("the order", () -> find(orders.getWindow().getDecorView(), R.id.pay) != null);
        click(find(orders.getWindow().getDecorView(), R.id.pay));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        waitFor("the payment", () -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, server.table("orders").get(0).get("orderStatus").getAsLong());
    }

    @Test
    public void aWrongExchangeOrVerificationCodeIsShownAndNotApplied() {
        Activity confirm = orderScreen("13800000034");
        click(confirm.findViewById(R.id.ticket_ll));
        // Confirming with no code entered is answered by an immediate toast, so it is read without
        // waiting.
        click(confirm.findViewById(R.id.confirm_tv));
        assertEquals("请输入兑金码", ShadowToast.getTextOfLatestToast());
        exchange(confirm, "CARD9999");
        waitFor("the wrong code", () -> confirm.findViewById(R.id.exchange_error_tv).getVisibility() == View.VISIBLE);
        ((EditText) confirm.findViewById(R.id.exchange_tv)).setText("CARD0001");
        ((EditText) confirm.findViewById(R.id.exchange_verifycode_tv)).setText("x");
        // The exchange code is right this time, so only the verification code typed as x can cause
        // the error awaited below.
        click(confirm.findViewById(R.id.confirm_tv));
        waitFor("the wrong verification", () -> confirm.findViewById(R.id.verifycode_error_tv).getVisibility() == View.VISIBLE);
        // Neither failed attempt changed the 99.00 total.
        assertTrue(shows(confirm, "总计：¥99.00"));
    }

    /** Taps the action of the order in my orders, confirms it, and waits for what the app answers. */
    private static void act(Activity orders, int action, String answer) {
        // The answer text is both the toast awaited and the wait's description.
        click(find(orders.getWindow().getDecorView(), action));
        confirmDialog();
        waitFor(answer, () -> answer.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void myUnpaidOrderIsCancelledInTheListAndDeletedFromItsDetails() {
        JsonObject order = placedOrder("13800000035");
        // Position 1 is the same tab the Me tab's unpaid entry opens.
        Activity orders = navLaidOut((n, from) -> n.openMyOrder(from, 1));
        waitFor("my unpaid order", () -> shows(orders, "红色纯棉T恤"));
        act(orders, R.id.cancel, "取消成功");
        // The object returned by placedOrder is read again, so the new status only shows if the
        // server changed that same object.
        assertEquals(5, order.get("orderStatus").getAsLong());

        click(find(orders.getWindow().getDecorView(), R.id.order));
        Activity details = followLaidOut(orders);
        waitFor("the order's details", () -> shows(details, "红色纯棉T恤"));
        click(details.findViewById(R.id.delete));
        confirmDialog();
        waitFor("the deletion", () -> details.isFinishing());
        assertEquals(details.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        assertTrue(server.table("orders").isEmpty());
    }

    @Test
    public void aShippedOrderIsTrackedExtendedAndReceived() {
        JsonObject order = shippedOrder("13800000036");
        Activity orders = navLaidOut((n, from) -> n.openMyOrder(from, 2));
        waitFor("my shipped order", () -> shows(orders, "红色纯棉T恤"));
        click(find(orders.getWindow().getDecorView(), R.id.trademessage));
        Activity trade = followLaidOut(orders);
        waitFor("the shipment's trace", () -> shows(trade, "卖家已发货：顺丰速运 SF1001"));
        assertTrue(shows(trade, "快递公司：顺丰速运"));

        act(orders, R.id.delay, "延长收货成功");
        assertEquals(1, order.get("ifDelay").getAsLong());
        // Extending the same order a second time gets a different answer from the first.
        act(orders, R.id.delay, "当前状态不能延长收货");
        click(find(orders.getWindow().getDecorView(), R.id.order));
        Activity details = followLaidOut(orders);
        waitFor("the time left to receive", () -> shows(details, "剩余12天23小时后自动确认收货"));

        act(orders, R.id.receive, "确认收货成功");
        assertEquals(4, order.get("orderStatus").getAsLong());
    }

    @Test
    public void aBoughtSkuIsPricedAtItsOwnPrice() {
        signedUp("13800000038", "secret1", "Buyer");
        // The price is changed before buyNow so the confirm screen sees it; 12900 shows as a total
        // of ¥129.00, so the chosen sku's own price, in hundredths, is what is charged.
        server.table("goods").get(0).getAsJsonArray("skus").get(1).getAsJsonObject().addProperty("price", 12900);
        Activity confirm = buyNow(1, "红", "L");
        assertTrue(shows(confirm, "总计：¥129.00"));
    }

    @Test
    public void anOrderWithoutAnAddressIsNotSent() {
        signedUp("13800000037", "secret1", "Buyer");
        Activity confirm = buyNow(1, "红", "M");
        waitFor("no address", () -> confirm.findViewById(R.id.address_tip_tv).getVisibility() == View.VISIBLE);
        click(confirm.findViewById(R.id.confirm_order_tv));
        assertEquals("请填写地址", ShadowToast.getTextOfLatestToast());
        click(confirm.findViewById(R.id.address_rl));
        assertEquals(PersionAddListActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        // The pause gives any order request the taps might have sent time to reach the server
        // before the table is checked.
        idle(300);
        assertTrue(server.table("orders").isEmpty());
    }
}
