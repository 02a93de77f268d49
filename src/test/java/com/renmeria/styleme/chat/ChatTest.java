package com.renmeria.styleme.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.jobs.CreatePostJob;
import com.renmeria.styleme.ui.activity.ChatActivity;
import com.renmeria.styleme.ui.activity.ContextMenuActivity;
import com.renmeria.styleme.ui.activity.GoodsDetailsActivity;
import com.renmeria.styleme.ui.activity.UserIndexActivity;
import com.renmeria.styleme.ui.fragment.MessageChatFragment;
import com.renmeria.styleme.ui.view.RefreshRecylerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ChatTest extends ChatTests {

    @Test
    public void aUserChatsWithAnotherFromTheirProfile() {
        // Bea is the partner, and Al, made last, stays signed in and sends.
        long other = user("13900000001", "Bea");
        user("13900000002", "Al");

        ChatActivity chat = chatWith(other);
        send(chat, "hello Bea");
        assertTrue(shown(chat).contains("hello Bea"));
        // Exactly one message is stored under Bea's id.
        assertEquals(1, EMClient.getInstance().chatManager().getConversation(String.valueOf(other)).getAllMessages().size());
    }

    @Test
    public void aMessageIsForwardedToAContactFromItsLongPressMenu() {
        long friend = user("13900000003", "Cy");
        long other = user("13900000001", "Bea");
        user("13900000002", "Al");
        Activity profile = open(UserIndexActivity.class, new Intent().putExtra("user_id", friend));
        waitFor("the profile", () -> ((TextView) profile.findViewById(R.id.username)).getText().length() > 0);
        // Following Cy makes Cy a contact to forward to, and the follows table should then hold
        // exactly one row.
        profile.findViewById(R.id.attention).performClick();
        waitFor("the follow", () -> server.table("follows").size() == 1);
        ChatActivity chat = chatWith(other);
        send(chat, "look at this");

        // A long press on the first row opens the context menu as a screen of its own.
        rows(chat).get(0).performLongClick();
        Activity menu = follow(chat);
        assertTrue(menu instanceof ContextMenuActivity);
        click(menu, R.string.em_context_menu_for_text_forward);
        // Once the menu returns, the chat goes on to the contact picker.
        returnTo(chat, menu);
        Activity forward = follow(chat);
        waitFor("the contacts", () -> ((RefreshRecylerView) forward.findViewById(R.id.group_list_rrv)).getRefreshableView().getAdapter().getItemCount() > 0);
        // Tapping the first contact brings up a confirmation dialog.
        clickRow(((RefreshRecylerView) forward.findViewById(R.id.group_list_rrv)).getRefreshableView(), 0);
        idle(100);
        // Every button on that dialog whose text is the platform's OK label is clicked.
        for (Button b : find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class)) {
            if (b.getText().toString().equals(forward.getString(android.R.string.ok))) {
                b.performClick();
            }
        }
        idle(100);
        ChatActivity withFriend = (ChatActivity) follow(forward);
        assertTrue(shown(withFriend).contains("look at this"));
        // One message in Cy's conversation shows that the forward ended there.
        assertEquals(1, EMClient.getInstance().chatManager().getConversation(String.valueOf(friend)).getAllMessages().size());
    }

    @Test
    public void aPostOfTheUserIsSentAsACard() {
        long other = user("13900000001", "Bea");
        user("13900000002", "Al");
        // Counted first, so the wait below checks for exactly one new row whatever the seed data
        // holds.
        int postsBefore = server.table("posts").size();
        CreatePostJob post = new CreatePostJob("test");
        post.setData("{\"description\":\"my autumn look\",\"imgSrc\":\"look.jpg\",\"postsType\":0}");
        // The post is made through the account manager's job queue rather than through a screen.
        AndroidApplication.getInstance().getAccountManager().addJob(post);
        waitFor("the post", () -> server.table("posts").size() == postsBefore + 1);
        ChatActivity chat = chatWith(other);

        // The post picker opens from the input menu's button with that exact text.
        extendMenu(chat, "帖子");
        Activity pick = follow(chat);
        RecyclerView posts = ((RefreshRecylerView) pick.findViewById(R.id.post_rrv)).getRefreshableView();
        waitFor("the posts", () -> posts.getAdapter().getItemCount() > 0);
        // The picker's list is laid out first so that the first row's view holder exists.
        layout(posts.getRootView());
        // Checking the first post and confirming sends it back to the chat as a card.
        posts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkbox_rl).performClick();
        pick.findViewById(R.id.confirm_tv).performClick();
        returnTo(chat, pick);

        assertTrue(shown(chat).contains("my autumn look"));
        EMMessage sent = EMClient.getInstance().chatManager().getConversation(String.valueOf(other)).getLastMessage();
        // A post card is told apart by message_type single_post in its ext attribute.
        assertTrue(sent.getStringAttribute("ext", "").contains("\"message_type\":\"single_post\""));
    }

    @Test
    public void aGoodsFoundBySearchIsSentAsACard() {
        long other = user("13900000001", "Bea");
        user("13900000002", "Al");
        ChatActivity chat = chatWith(other);

        extendMenu(chat, "商品");
        Activity search = follow(chat);
        EditText field = (EditText) search.findViewById(R.id.search_et);
        field.setText("衬衫");
        // The keyboard's search action opens a results screen.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(100);
        Activity results = follow(search);
        RecyclerView goods = (RecyclerView) results.findViewById(R.id.recyclerview);
        waitFor("the goods", () -> goods.getAdapter().getItemCount() > 0);
        clickRow(goods, 0);
        // Tapping a result returns through the search screen to the chat, so both are closed in
        // that order.
        returnTo(search, results);
        returnTo(chat, search);

        assertTrue(shown(chat).contains("蓝色牛津衬衫"));
        EMMessage sent = EMClient.getInstance().chatManager().getConversation(String.valueOf(other)).getLastMessage();
        // A goods card carries message_type single_product instead.
        assertTrue(sent.getStringAttribute("ext", "").contains("\"message_type\":\"single_product\""));
    }
    @Test
    public void aTaobaoShareLinkBecomesAnItemCard() {
        long other = user("13900000001", "Bea");
        user("13900000002", "Al");
        long dress = server.table("goods").stream().filter(g -> g.get("goodsName").getAsString().equals("白色连衣裙"))
                .findFirst().get().get("id").getAsLong();
        ChatActivity chat = chatWith(other);

        // The id follows an a and is padded to four digits (id 7 gives a0007), and the link sits
        // among ordinary words as in a pasted share text.
        send(chat, "看看这个 http://share.laiwang.com/s/" + String.format("a%04d", dress) + "?tm=abc123 好看吗");
        EMMessage card = EMClient.getInstance().chatManager().getConversation(String.valueOf(other)).getLastMessage();
        // The text goes out as a card, and its attributes are read only once its status is
        // SUCCESS.
        waitFor("the item", () -> card.status() == EMMessage.Status.SUCCESS);
        assertEquals("cps", card.getStringAttribute("ext_cps", ""));
        assertTrue(card.getStringAttribute("ext", "").contains("\"bizId\":\"" + dress + "\""));
        // the card's picture, as it shows it from the image host
        assertTrue(card.getStringAttribute("ext", "").contains("\"itemImage\":\"img/goods-white.png\""));
        assertTrue(shown(chat).contains("￥259"));
        // the trade service is not there: a tap on the card opens nothing
        rows(chat).get(0).performClick();
        idle(100);
        assertNull(shadowOf(chat).getNextStartedActivity());
    }
    @Test
    public void aBuyerAsksTheShopAboutAGoods() {
        user("13900000002", "Al");
        // Goods 2 is the one whose name the wait below looks for.
        GoodsDetailsActivity details = open(GoodsDetailsActivity.class, new Intent().putExtra("goods_id", 2L));
        waitFor("the goods", () -> showsText(details, "蓝色牛津衬衫"));
        // The service icon opens a chat with the shop.
        details.findViewById(R.id.service_iv).performClick();
        idle(100);
        ChatActivity chat = (ChatActivity) follow(details);

        assertTrue(shown(chat).contains("蓝色牛津衬衫"));
        // The shop's conversation is keyed shop1, not a user id.
        EMMessage card = EMClient.getInstance().chatManager().getConversation("shop1").getLastMessage();
        assertTrue(card.getStringAttribute("ext", "").contains("\"message_type\":\"single_product\""));
        // Besides the card type, ext must also hold message_scene 3.
        assertTrue(card.getStringAttribute("ext", "").contains("\"message_scene\":3"));
    }


    @Test
    public void aChatTurnedWithThePhoneHoldsOneChat() {
        long other = user("13900000001", "Bea");
        user("13900000002", "Al");
        Activity profile = open(UserIndexActivity.class, new Intent().putExtra("user_id", other));
        waitFor("the profile", () -> ((TextView) profile.findViewById(R.id.username)).getText().length() > 0);
        profile.findViewById(R.id.chat).performClick();
        idle(100);
        // The controller is kept so the same screen can be recreated, as on a rotation.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(profile).getNextStartedActivity()).setup();
        chat.recreate();
        idle(100);
        // After recreation exactly one MessageChatFragment may be attached.
        assertEquals(1, chat.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MessageChatFragment).count());
    }

    @Test
    public void aShopChatTurnedWithThePhoneSendsTheGoodsCardOnce() {
        user("13900000002", "Al");
        GoodsDetailsActivity details = open(GoodsDetailsActivity.class, new Intent().putExtra("goods_id", 2L));
        waitFor("the goods", () -> showsText(details, "蓝色牛津衬衫"));
        details.findViewById(R.id.service_iv).performClick();
        idle(100);
        // Recreation must not send the goods card again, so only one message is stored.
        Robolectric.buildActivity(ChatActivity.class, shadowOf(details).getNextStartedActivity()).setup().recreate();
        idle(100);
        assertEquals(1, EMClient.getInstance().chatManager().getConversation("shop1").getAllMessages().size());
    }

    @Test
    public void theLongPressMenuCopiesAndDeletesAMessage() {
        long other = user("13900000001", "Bea");
        user("13900000002", "Al");
        ChatActivity chat = chatWith(other);
        send(chat, "first");
        // Sent in order, so row 0 holds first and row 1 holds second.
        send(chat, "second");

        rows(chat).get(0).performLongClick();
        Activity menu = follow(chat);
        click(menu, R.string.em_context_menu_for_text_copy);
        returnTo(chat, menu);
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("first", clipboard.getText().toString());

        rows(chat).get(1).performLongClick();
        menu = follow(chat);
        click(menu, R.string.em_context_menu_for_text_delete);
        returnTo(chat, menu);
        // Deleting row 1 leaves one row on screen and one stored message.
        assertEquals(1, rows(chat).size());
        assertFalse(shown(chat).contains("second"));
        assertEquals(1, EMClient.getInstance().chatManager().getConversation(String.valueOf(other)).getAllMessages().size());
    }

    @Test
    public void aUserCantChatWithThemself() {
        // Al is the only user and the one signed in, so his own profile's chat button must refuse.
        long me = user("13900000002", "Al");
        Activity profile = open(UserIndexActivity.class, new Intent().putExtra("user_id", me));
        waitFor("the profile", () -> ((TextView) profile.findViewById(R.id.username)).getText().length() > 0);
        profile.findViewById(R.id.chat).performClick();
        idle(100);
        assertEquals(profile.getString(R.string.Cant_chat_with_yourself), ShadowToast.getTextOfLatestToast());
        // Only a toast appears, and no screen is started.
        assertNull(shadowOf(profile).getNextStartedActivity());
    }
}
