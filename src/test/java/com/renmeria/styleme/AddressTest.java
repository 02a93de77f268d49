/*
 * Exercises the shipping-address screens against the test server: adding through the region
 * picker, listing the newest first, choosing the default, editing, deleting, and the local checks
 * that keep an incomplete or refused address from being saved. Assertions read the server's
 * addresses table and the RecyclerView inside the pull-to-refresh list, which is measured and laid
 * out by hand so that its rows exist.
 */
package com.renmeria.styleme;

import static com.renmeria.styleme.AccountTest.click;
import static com.renmeria.styleme.AccountTest.toast;
import static com.renmeria.styleme.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.renmeria.styleme.ui.activity.PersionAddDetailsActivity;
import com.renmeria.styleme.ui.activity.PersionAddListActivity;
import com.renmeria.styleme.ui.view.wheelview.WheelView;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AddressTest extends AppTests {

    private List<JsonObject> addresses() {
        // The server's live table, so each call sees the current rows.
        return server.table("addresses");
    }

    private static RecyclerView list(Activity screen) {
        return (RecyclerView) ((PullToRefreshBase<?>) screen.findViewById(R.id.refresh_recy)).getRefreshableView();
    }

    private static View row(Activity screen, int position, int id) {
        RecyclerView list = list(screen);
        // Without a measure and layout at 1080×1920 no view holders are bound, and
        // findViewHolderForAdapterPosition returns null; only rows that fit in that height can be
        // read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Fills the new-address screen that the list opened, and saves it; back on the list it reloads. */
    private void add(PersionAddListActivity list, String consignee, int province, String street) {
        // The toolbar's right text opens the new-address screen.
        click(list, R.id.toolbar_righttxt);
        Activity details = follow(list);
        type(details, R.id.username_input, consignee);
        type(details, R.id.phone_input, "13900000000");
        click(details, R.id.location_choose);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.id_province)).setCurrentItem(province);
        picker.findViewById(R.id.ok_tv).performClick();
        type(details, R.id.address_input, street);
        click(details, R.id.toolbar_righttxt);
        waitFor("the saved address", details::isFinishing);
        // The count is taken before the result is handed back, since handing it back is what makes
        // the list reload.
        int before = list(list).getAdapter().getItemCount();
        // Robolectric does not deliver the child's result by itself, so it is passed back here
        // with no data intent.
        shadowOf(list).receiveResult(details.getIntent(), shadowOf(details).getResultCode(), null);
        waitFor("the reloaded list", () -> list(list).getAdapter().getItemCount() == before + 1);
    }

    @Test
    public void aUserAddsEditsChoosesTheDefaultOfAndDeletesAddresses() {
        signedUp("13800000031", "secret1", "Ada");
        Activity profile = open(com.renmeria.styleme.ui.activity.ChangeUserInfoActivity.class);
        click(profile, R.id.personaladd);
        PersionAddListActivity list = (PersionAddListActivity) follow(profile);
        // With no addresses, the empty view is shown.
        waitFor("the empty list", () -> list.findViewById(R.id.loading_empty_ll).getVisibility() == View.VISIBLE);

        add(list, "Ada", 0, "长安街1号");
        add(list, "Bob", 2, "南京路2号");
        JsonObject ada = addresses().stream().filter(a -> "Ada".equals(a.get("consignee").getAsString())).findFirst().get();
        assertTrue(ada.get("provinceName").getAsString().startsWith("北京市 北京市 "));
        assertTrue(addresses().stream().anyMatch(a -> a.get("provinceName").getAsString().startsWith("上海市")));
        // The first address saved is the default, and adding a second one does not move it.
        assertEquals(1, ada.get("isDefault").getAsInt());

        // the newest comes first: Bob's becomes the default
        assertEquals("Bob", ((TextView) row(list, 0, R.id.username)).getText().toString());
        // A row shows the region and the street joined into one line.
        assertEquals("上海市 上海市 黄浦区南京路2号", ((TextView) row(list, 0, R.id.add)).getText().toString());
        row(list, 0, R.id.status).performClick();
        // Exactly one address may be the default, and it must be Bob's.
        waitFor("the new default", () -> addresses().stream().filter(a -> a.get("isDefault").getAsInt() == 1)
                .map(a -> a.get("consignee").getAsString()).collect(Collectors.toList()).equals(List.of("Bob")));

        // With the newest first, Ada's address is at position 1.
        row(list, 1, R.id.edit).performClick();
        Activity edit = follow(list);
        assertEquals("长安街1号", ((TextView) edit.findViewById(R.id.address_input)).getText().toString());
        type(edit, R.id.address_input, "长安街9号");
        click(edit, R.id.toolbar_righttxt);
        waitFor("the edit", edit::isFinishing);
        // Reads the row object fetched before the edit.
        assertEquals("长安街9号", ada.get("address").getAsString());

        row(list, 0, R.id.delete).performClick();
        // The delete button asks for confirmation first; the dialog's ok button carries out the
        // deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitFor("the deletion", () -> addresses().size() == 1);
        waitFor("the shorter list", () -> list(list).getAdapter().getItemCount() == 1);
        assertEquals("Ada", addresses().get(0).get("consignee").getAsString());
    }

    @Test
    public void anAddressWithoutConsigneeRegionOrStreetIsNotSaved() {
        signedUp("13800000032", "secret1", "Ada");
        Activity details = open(PersionAddDetailsActivity.class);
        click(details, R.id.toolbar_righttxt);
        // The consignee is checked first, before any other field.
        assertEquals("请输入收货人", toast());
        type(details, R.id.username_input, "Ada");
        type(details, R.id.phone_input, "13900000000");
        click(details, R.id.toolbar_righttxt);
        // The region is checked next, once a consignee and phone are filled in.
        assertEquals(details.getString(R.string.province_null), toast());
        ((TextView) details.findViewById(R.id.location_choose)).setText("北京市 北京市 东城区");
        // A street containing angle brackets is refused with the add_unlaw message.
        type(details, R.id.address_input, "长安街<1>号");
        click(details, R.id.toolbar_righttxt);
        assertEquals(details.getString(R.string.add_unlaw), toast());
        // The wait gives any request time to reach the server before checking that nothing was
        // saved.
        idle(300);
        assertTrue(addresses().isEmpty());
    }
}
