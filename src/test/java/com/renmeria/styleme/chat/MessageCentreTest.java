/*
 * Robolectric scenarios for the message centre, whose list holds a header of notice, news and
 * logistics entries, each with an unread dot, above the conversations. Each test creates activity
 * as one user through the app's screens and jobs (following, chatting, ordering and cancelling),
 * then usually logs in as the receiving user and opens the centre. The header views are reached
 * through the list, so header and dot lay the list out before looking them up, and dot gives -1
 * while the view is not there yet.
 */
package com.renmeria.styleme.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.jobs.AddressJob;
import com.renmeria.styleme.jobs.OrderActionJob;
import com.renmeria.styleme.jobs.OrderSubmitJob;
import com.renmeria.styleme.ui.activity.ChatActivity;
import com.renmeria.styleme.ui.activity.GoodsDetailsActivity;
import com.renmeria.styleme.ui.activity.MessageActivity;
import com.renmeria.styleme.ui.activity.TradeDetailsActivity;
import com.renmeria.styleme.ui.activity.UserIndexActivity;
import com.renmeria.styleme.ui.view.RefreshRecylerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MessageCentreTest extends ChatTests {

    @Test
    public void theMessageCentreShowsUnreadChatsAndNewsAndDeletesAConversation() {
        long bea = user("13900000001", "Bea");
        user("13900000002", "Al");
        Activity profile = open(UserIndexActivity.class, new Intent().putExtra("user_id", bea));
        waitFor("the profile", () -> ((TextView) profile.findViewById(R.id.username)).getText().length() > 0);
        // Al follows Bea, which gives Bea a news item and lights the news dot below.
        profile.findViewById(R.id.attention).performClick();
        waitFor("the follow", () -> server.table("follows").size() == 1);
        // Two messages to Bea, which Bea's centre counts as 2 unread.
        ChatActivity chat = chatWith(bea);
        send(chat, "hi Bea");
        send(chat, "are you there");
        logIn("13900000001");

        MessageActivity centre = open(MessageActivity.class);
        RecyclerView list = conversations(centre);
        // Two rows are expected, with Al's conversation at position 1.
        waitFor("the conversations", () -> list.getAdapter().getItemCount() == 2);
        layout(list.getRootView());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Al", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.unread_msg_number)).getText().toString());
        // The news and notice dots are shown, while logistics stays gone since no order was made.
        waitFor("the dots", () -> dot(centre, R.id.dynamic_dot_iv) == View.VISIBLE);
        assertEquals(View.VISIBLE, dot(centre, R.id.notification_dot_iv));
        assertEquals(View.GONE, dot(centre, R.id.logistics_dot_iv));

        // Deleting the row removes the Hyphenate conversation keyed by Al's user id as well, so
        // getConversation returns null.
        row.findViewById(R.id.del_iv).performClick();
        waitFor("the deletion", () -> list.getAdapter().getItemCount() == 1);
        assertNull(EMClient.getInstance().chatManager().getConversation(String.valueOf(preferencesUser("Al"))));
    }

    @Test
    public void theNoticesAndTheNewsOfOthersOpenWhatTheyName() {
        long bea = user("13900000001", "Bea");
        long al = user("13900000002", "Al");
        Activity profile = open(UserIndexActivity.class, new Intent().putExtra("user_id", bea));
        waitFor("the profile", () -> ((TextView) profile.findViewById(R.id.username)).getText().length() > 0);
        profile.findViewById(R.id.attention).performClick();
        waitFor("the follow", () -> server.table("follows").size() == 1);
        logIn("13900000001");
        // Built through its controller so the centre can be paused and resumed at the end.
        ActivityController<MessageActivity> shown = Robolectric.buildActivity(MessageActivity.class).setup();
        MessageActivity centre = shown.get();
        waitFor("the dots", () -> dot(centre, R.id.dynamic_dot_iv) == View.VISIBLE);

        header(centre, R.id.notification_message_rl).performClick();
        // The notice entry opens the notices, which hold the welcome notice.
        Activity notices = follow(centre);
        waitFor("the notices", () -> showsText(notices, "欢迎来到时尚社区"));

        header(centre, R.id.dynamic_message_rl).performClick();
        // The news entry opens Bea's news, whose single row is Al's follow.
        Activity news = follow(centre);
        RecyclerView list = ((com.handmark.pulltorefresh.library.PullToRefreshBase<RecyclerView>) news.findViewById(R.id.dynamic_ptrsmrv)).getRefreshableView();
        waitFor("the news", () -> list.getAdapter().getItemCount() == 1);
        layout(list.getRootView());
        assertEquals("Al", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("关注了你", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.desc_tv)).getText().toString());
        // Tapping the follow news opens the profile of the user who followed, with Al's id as
        // user_id.
        clickRow(list, 0);
        Intent opened = shadowOf(news).getNextStartedActivity();
        assertEquals(UserIndexActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(al, opened.getLongExtra("user_id", 0));

        // read, the news put their dots out when the user comes back
        shown.pause().resume();
        // Both the news and the notice dot must be gone after the resume.
        waitFor("the dots to go", () -> dot(centre, R.id.dynamic_dot_iv) == View.GONE
                && dot(centre, R.id.notification_dot_iv) == View.GONE);
    }

    @Test
    public void aTradeMessageOpensTheOrdersTracking() {
        user("13900000002", "Al");
        // An address is needed first, since the order below is placed to its id.
        AddressJob address = new AddressJob();
        address.setTypeAndTag(4303, "test");
        address.setConsignee("Al");
        address.setConsigneePhone("13900000002");
        address.setProvinceName("北京市");
        address.setAddress("长安街1号");
        AndroidApplication.getInstance().getAccountManager().addJob(address);
        waitFor("the address", () -> server.table("addresses").size() == 1);
        long addressId = server.table("addresses").get(0).get("id").getAsLong();
        // The order is placed and then cancelled, and the server then holds two trade messages.
        AndroidApplication.getInstance().getAccountManager().addJob(new OrderSubmitJob("test", 1, addressId, null, 101, 1, null, null));
        waitFor("the order", () -> server.table("orders").size() == 1);
        long orderId = server.table("orders").get(0).get("orderId").getAsLong();
        OrderActionJob cancel = new OrderActionJob();
        cancel.setTypeAndTag(10202, "test");
        cancel.setOrderId(orderId);
        AndroidApplication.getInstance().getAccountManager().addJob(cancel);
        waitFor("the trade messages", () -> server.table("trades").size() == 2);

        MessageActivity centre = open(MessageActivity.class);
        // A trade message lights the logistics dot on the centre's header.
        waitFor("the logistics dot", () -> dot(centre, R.id.logistics_dot_iv) == View.VISIBLE);
        header(centre, R.id.logistics_message_rl).performClick();
        Activity trades = follow(centre);
        // The trade list is a RefreshRecylerView; its inner RecyclerView holds the two messages.
        RecyclerView list = ((RefreshRecylerView) trades.findViewById(R.id.logistics_rrv)).getRefreshableView();
        waitFor("the trade messages", () -> list.getAdapter().getItemCount() == 2);
        layout(list.getRootView());
        assertTrue(showsText(trades, "订单已取消"));
        // Tapping the first message opens the order's tracking with the order id as id.
        clickRow(list, 0);
        Intent opened = shadowOf(trades).getNextStartedActivity();
        assertEquals(TradeDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(orderId, opened.getLongExtra("id", 0));
    }

    @Test
    public void aConversationOpensTheChatItWasHeldIn() {
        long bea = user("13900000001", "Bea");
        user("13900000002", "Al");
        // The goods page's service button opens a chat with the shop's customer service, so a shop
        // conversation exists beside Bea's.
        GoodsDetailsActivity details = open(GoodsDetailsActivity.class, new Intent().putExtra("goods_id", 2L));
        waitFor("the goods", () -> showsText(details, "蓝色牛津衬衫"));
        details.findViewById(R.id.service_iv).performClick();
        idle(100);
        follow(details);
        send(chatWith(bea), "hi Bea");

        MessageActivity centre = open(MessageActivity.class);
        RecyclerView list = conversations(centre);
        // Three rows are expected: Bea's chat at position 1, the shop's at 2.
        waitFor("the conversations", () -> list.getAdapter().getItemCount() == 3);
        clickRow(list, 1); // the newest: Bea
        Intent chat = shadowOf(centre).getNextStartedActivity();
        assertEquals(String.valueOf(bea), chat.getStringExtra("userId"));
        assertEquals("Bea", chat.getStringExtra("userName"));
        assertFalse(chat.getBooleanExtra("is_shop", false));
        clickRow(list, 2); // the shop's customer service
        chat = shadowOf(centre).getNextStartedActivity();
        assertEquals("shop1", chat.getStringExtra("userId"));
        assertTrue(chat.getBooleanExtra("is_shop", false));
        // A shop conversation opens as a shop chat, with userId shop1 and shop id 1.
        assertEquals(1L, chat.getLongExtra("latatuShopId", 0));
    }

    private long preferencesUser(String nick) {
        // Id of the first users row with that nickName; get() throws if there is none.
        return server.table("users").stream().filter(u -> nick.equals(u.get("nickName").getAsString())).findFirst().get().get("id").getAsLong();
    }

    /** A view of the header above the conversations, which the list shows once laid out. */
    static View header(Activity centre, int id) {
        // Layout first, since the header views are looked up only after the list has bound them.
        layout(conversations(centre).getRootView());
        return centre.findViewById(id);
    }

    /** The dot's visibility, -1 while the list is not shown. */
    static int dot(Activity centre, int id) {
        View dot = header(centre, id);
        // A view not found yet gives -1, a value no visibility constant has, so waits on VISIBLE
        // or GONE keep going.
        return dot == null ? -1 : dot.getVisibility();
    }

    static RecyclerView conversations(Activity centre) {
        // message_ptrsmrv is a pull-to-refresh wrapper; the RecyclerView inside holds the header
        // and the conversations.
        return (RecyclerView) ((com.handmark.pulltorefresh.library.PullToRefreshBase<?>) centre.findViewById(R.id.message_ptrsmrv)).getRefreshableView();
    }
}
