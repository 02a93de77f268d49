/*
 * Runs the buyer's refund flows through Robolectric on an order from shippedOrder. These cover
 * applying for, following, editing and cancelling a refund, checking the amount, and a
 * returned-goods refund that gets a waybill and then a dispute. applyRefund reaches the
 * application form from the order's details through the refund-type screen, and refund() reads the
 * first refunds row the server holds. Seller decisions are made by writing refundStatus straight
 * into that row, so they must happen before the screen that shows them is opened. Amounts typed in
 * currency units are stored in hundredths: 99.00 becomes 9900.
 */
package com.renmeria.styleme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RefundTest extends CommerceTests {

    /** The refund screen of the shipped order's goods, opened from the order's details as the buyer opens it. */
    private Activity applyRefund(JsonObject order, int type) {
        // The details must show the product name and a visible refund button before it is tapped;
        // the tapped type row picks the kind of refund.
        Activity details = navLaidOut((n, from) -> n.openOrderDetails(from, order.get("orderId").getAsLong()));
        waitFor("the order's details", () -> shows(details, "红色纯棉T恤") && details.findViewById(R.id.refund).getVisibility() == View.VISIBLE);
        click(details.findViewById(R.id.refund));
        Activity select = follow(details);
        click(select.findViewById(type));
        return follow(select);
    }

    /**
     * First refunds row; each test here applies for at most one refund.
     */
    private JsonObject refund() {
        return server.table("refunds").get(0);
    }

    @Test
    public void aRefundIsAppliedForFollowedEditedAndCancelled() {
        JsonObject order = shippedOrder("13800000051");
        Activity apply = applyRefund(order, R.id.return_money_rl);
        // The form starts with the order's full amount, stored on submit in hundredths, so 99.00
        // becomes 9900.
        assertEquals("99.00", ((EditText) apply.findViewById(R.id.refund_amount_et)).getText().toString());
        ((EditText) apply.findViewById(R.id.refund_desc_et)).setText("尺码不合适");
        click(apply.findViewById(R.id.submit_apply_tv));
        waitFor("the application", () -> apply.isFinishing());
        assertEquals(apply.getString(R.string.str_submit_success), ShadowToast.getTextOfLatestToast());
        assertEquals(9900, refund().get("refundAmount").getAsLong());
        assertEquals("尺码不合适", refund().get("refundExplain").getAsString());

        // Finishing the form opens the negotiation screen, which must show the application text
        // once loaded.
        Activity consult = followLaidOut(apply);
        waitFor("the negotiation", () -> shows(consult, "买家申请退款"));
        click(consult.findViewById(R.id.update_refund_tv));
        Activity edit = followLaidOut(consult);
        assertEquals("尺码不合适", ((EditText) edit.findViewById(R.id.refund_desc_et)).getText().toString());
        ((EditText) edit.findViewById(R.id.refund_amount_et)).setText("50");
        // The amount edited to 50 is stored as 5000, on the same hundredths scale.
        click(edit.findViewById(R.id.submit_apply_tv));
        waitFor("the edit", () -> edit.isFinishing());
        assertEquals(5000, refund().get("refundAmount").getAsLong());
        // Cancelling from the negotiation screen leaves the refund at status 5, and the refund
        // list then shows the product with the cancelled label.
        click(consult.findViewById(R.id.cancel_refund_tv));
        waitFor("the cancellation", () -> consult.getString(R.string.str_cancel_apply_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, refund().get("refundStatus").getAsLong());

        Activity refunds = navLaidOut((n, from) -> n.openRefundList(from));
        waitFor("my refunds", () -> shows(refunds, "红色纯棉T恤") && shows(refunds, refunds.getString(R.string.refund_cancel)));
    }

    @Test
    public void theAmountToRefundIsCheckedBeforeAnythingIsSent() {
        JsonObject order = shippedOrder("13800000052");
        Activity apply = applyRefund(order, R.id.return_money_rl);
        EditText amount = (EditText) apply.findViewById(R.id.refund_amount_et);
        // An empty amount and one a hundredth above the prefilled 99.00 are each refused with
        // their own toast, and after a half-second idle no refund row exists.
        amount.setText("");
        click(apply.findViewById(R.id.submit_apply_tv));
        assertEquals(apply.getString(R.string.str_refund_money_amount_empty), ShadowToast.getTextOfLatestToast());
        amount.setText("99.01");
        click(apply.findViewById(R.id.submit_apply_tv));
        assertEquals(apply.getString(R.string.str_refund_money_amount_overranging), ShadowToast.getTextOfLatestToast());
        idle(500);
        assertTrue(server.table("refunds").isEmpty());
    }

    @Test
    public void anAmountThatIsNoNumberIsRefusedWithoutACrash() {
        JsonObject order = shippedOrder("13800000054");
        Activity apply = applyRefund(order, R.id.return_money_rl);
        ((EditText) apply.findViewById(R.id.refund_amount_et)).setText("10元");
        // A value with text after the number gets the same empty-amount toast instead of a crash,
        // and nothing reaches the server.
        click(apply.findViewById(R.id.submit_apply_tv));
        assertEquals(apply.getString(R.string.str_refund_money_amount_empty), ShadowToast.getTextOfLatestToast());
        idle(500);
        assertTrue(server.table("refunds").isEmpty());
    }

    @Test
    public void returnedGoodsGetAWaybillAndARefusedRefundADispute() {
        JsonObject order = shippedOrder("13800000053");
        Activity apply = applyRefund(order, R.id.retrun_goods_money_rl);
        // The return-goods form is submitted as it opens, with its prefilled amount.
        click(apply.findViewById(R.id.submit_apply_tv));
        waitFor("the application", () -> apply.isFinishing());
        // the seller agrees to take the goods back
        refund().addProperty("refundStatus", 4);
        Activity consult = followLaidOut(apply);
        waitFor("the waybill action", () -> consult.findViewById(R.id.input_waybill_number_tv).getVisibility() == View.VISIBLE);
        click(consult.findViewById(R.id.input_waybill_number_tv));
        Activity waybill = followLaidOut(consult);
        // Submitting the waybill form checks the company first and then the waybill number, each
        // with its own toast.
        click(waybill.findViewById(R.id.submit_tv));
        assertEquals(waybill.getString(R.string.str_logistics_company_empty), ShadowToast.getTextOfLatestToast());
        ((Spinner) waybill.findViewById(R.id.logistics_company_spinner)).setSelection(2);
        // Spinner position 2 is later stored as shipping company id 3; the idle lets the selection
        // be handled before the next submit.
        idle(100);
        click(waybill.findViewById(R.id.submit_tv));
        assertEquals(waybill.getString(R.string.str_waybill_number_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) waybill.findViewById(R.id.waybill_number_et)).setText("YT2002");
        click(waybill.findViewById(R.id.submit_tv));
        waitFor("the waybill", () -> waybill.isFinishing());
        // A filed waybill moves the refund to status 9 and stores the number and the company.
        assertEquals(9, refund().get("refundStatus").getAsLong());
        assertEquals("YT2002", refund().get("shippingSn").getAsString());
        assertEquals(3, refund().get("shippingCompanyId").getAsLong());

        // the seller refuses the refund
        refund().addProperty("refundStatus", 3);
        // The dispute button for the refused refund is searched for under the window's decor view
        // and must be shown before it is tapped.
        Activity refunds = navLaidOut((n, from) -> n.openRefundList(from));
        waitFor("the refused refund", () -> find(refunds.getWindow().getDecorView(), R.id.arbitrament) != null
                && find(refunds.getWindow().getDecorView(), R.id.arbitrament).isShown());
        click(find(refunds.getWindow().getDecorView(), R.id.arbitrament));
        Activity dispute = followLaidOut(refunds);
        click(dispute.findViewById(R.id.safeguard_submit));
        // An empty dispute form is refused with a prompt toast, and only its first character is
        // checked.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请"));
        ((EditText) dispute.findViewById(R.id.safeguard_contact)).setText("张三");
        ((EditText) dispute.findViewById(R.id.safeguard_contacttel)).setText("13800000053");
        ((EditText) dispute.findViewById(R.id.safeguard_detail)).setText("卖家拒收退货");
        click(dispute.findViewById(R.id.safeguard_submit));
        waitFor("the dispute", () -> dispute.getString(R.string.str_submit_success).equals(ShadowToast.getTextOfLatestToast()));
        // the answer that the refund has no dispute yet came first and kept the form open; the filed dispute closes it
        assertTrue(!ShadowToast.showedToast(dispute.getString(R.string.safeguard_alertgetdetailfail)));
        assertTrue(dispute.isFinishing());
        // The dispute is stored as the first row of the adults table; reopening it from the list
        // must show the modify button and the filed detail.
        assertEquals("卖家拒收退货", server.table("adults").get(0).get("adultsDesc").getAsString());
        click(find(refunds.getWindow().getDecorView(), R.id.arbitrament));
        Activity again = followLaidOut(refunds);
        waitFor("the filed dispute", () -> again.findViewById(R.id.safeguard_modify_btn).isShown());
        assertEquals("卖家拒收退货", ((EditText) again.findViewById(R.id.safeguard_detail)).getText().toString());
    }
}
