/*
 * Hosts a one-to-one chat with the user named in the launching intent, inside a
 * MessageChatFragment. For shop chats it adds a toolbar link to the shop page. When a product is
 * passed, it sends a product card as a text message whose "ext" attribute holds the card as JSON.
 * A later intent for the same partner updates the product and sends it again, while an intent for
 * another partner replaces the page.
 */
package com.renmeria.styleme.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.manager.PreferenceHelper;
import com.renmeria.styleme.models.commerce.product.GoodsModel;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.TextFormatUtils;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.ui.fragment.MessageChatFragment;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.model.MessageData;
import com.hyphenate.easeui.model.MessageExtModel;
import com.hyphenate.easeui.model.MessageShop;
import com.hyphenate.easeui.model.MessageUser;
import com.hyphenate.easeui.ui.EaseChatFragment;

/**
 * 聊天主页面
 */
public class ChatActivity extends BaseActivity {

    /**
     * Set in onCreate and cleared in onDestroy, but only while it still points at this page.
     */
    public static ChatActivity instance = null;

    public static final String TAG = ChatActivity.class.getSimpleName();
    @Bind(R.id.container)
    FrameLayout container;

    private String userId;   // 单聊用户id
    private String userName; // head title
    private String userAvatar;
    private GoodsModel goods;
    private long shopId;//传入goods时发送商品信息所用的店铺id
    private EaseChatFragment chatFragment;
    private boolean isShop;//区分是普通聊天还是购物聊天

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        userId = "-1";
        userName = "";
        userAvatar = "";
        shopId = -1;
        goods = null;
        // The launching intent must carry extras, since each read here goes straight through
        // getExtras().
        userId = getIntent().getExtras().getString("userId");
        userName = getIntent().getExtras().getString("userName");
        isShop = getIntent().getExtras().getBoolean("is_shop", false);
        userAvatar = getIntent().getExtras().getString("userAvatar");
        // Stays -1 when the intent has no shop id, and that value then reaches both the shop link
        // and the product card.
        shopId = getIntent().getExtras().getLong("latatuShopId", -1);
        // 重建时商品卡片已发过，不再发送
        goods = savedInstanceState == null ? getIntent().getExtras().<GoodsModel>getParcelable("goods") : null;
        if (!TextUtils.isEmpty(userName)) {
            setTitleText(userName);
        } else {
            setTitleText(userId);
        }
        // Runs after the fields are set because it may set the toolbar's right text and send the
        // product card, which reads userId, userName and userAvatar.
        initShopInfo();

        // 重建时系统已恢复聊天fragment
        if (savedInstanceState == null) {
            chatFragment = new MessageChatFragment();
            chatFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, chatFragment).commit();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_activity_chat;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After onNewIntent finishes this page and starts a new one, the new page can set instance
        // before this one is destroyed; the check keeps that newer reference.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {

        // 保证只有一个聊天页面
        String username = intent.getStringExtra("userId");
        // A matching id keeps this page and its fragment. Any other id, including null, finishes
        // this page and starts a fresh one from the new intent.
        if (userId.equals(username)) {
            //更新商品，再次发送消息
            goods = intent.getParcelableExtra("goods");
            isShop = intent.getBooleanExtra("is_shop", false);
            shopId = intent.getLongExtra("latatuShopId", -1);
            initShopInfo();
            super.onNewIntent(intent);
        } else {
            finish();
            startActivity(intent);
        }

    }

    private void initShopInfo() {
        if (isShop) {
            setRightTextRes(R.string.str_goto_shop_detail);
            if (goods != null) {
                sendGoodsMessage(goods);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 设置未读消息为0
        EaseUI.getInstance().getNotifier().reset();
    }

    @OnClick({R.id.toolbar_righttxt})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_righttxt:
                Navigator.getInstance().openShopDetail(ChatActivity.this, shopId);
                break;
            default:
                break;
        }
    }

    private void sendGoodsMessage(GoodsModel goods) {

        // Self details come from stored preferences with fallbacks of -1 and empty text, so a
        // missing profile still yields a card.
        long selfId = PreferenceHelper.getInstance(this).getLong2("userId", -1);
        String selfNickName = PreferenceHelper.getInstance(this).getString2("nickName", "");
        String selfHeadThumbUrl = PreferenceHelper.getInstance(this).getString2("avatar", "");
        if (goods != null) {

            MessageExtModel<MessageData> messageExtModel = new MessageExtModel<>();
            messageExtModel.is_extend_message_content = true;
            messageExtModel.message_type = "single_product";
            // Shop chats use scene 3 and attach a shop entry built from shopId and the partner's
            // name and avatar, so shopId 12 gives shop.id "12". Ordinary chats use scene 0 and no
            // shop.
            if (isShop) {
                messageExtModel.message_scene = 3;
                MessageShop shop = new MessageShop();
                shop.id = "" + shopId;
                shop.nickname = userName;
                shop.head_thumb = ApiUrls.toImageUrl(userAvatar);
                messageExtModel.shop = shop;
            } else {
                messageExtModel.message_scene = 0;

            }
            // The sender is this user and the receiver is the chat partner; selfId 42 becomes
            // username "42".
            MessageUser messageUser = new MessageUser();
            messageUser.username = "" + selfId;
            messageUser.nickname = selfNickName;
            messageUser.head_thumb = ApiUrls.toImageUrl(selfHeadThumbUrl);
            messageExtModel.user = messageUser;
            MessageUser toUser = new MessageUser();
            toUser.username = userId;
            toUser.nickname = userName;
            toUser.head_thumb = ApiUrls.toImageUrl(userAvatar);
            messageExtModel.touser = toUser;

            MessageData messageData = new MessageData();
            messageData.display_text = goods.goodsName;
            messageData.notSupportDisplayText = getResources().getString(R.string.str_no_support);
            messageData.productId = "" + goods.goodsId;
            messageData.name = goods.goodsName;
            messageData.price = "" + TextFormatUtils.formatCents(goods.minPrice);
            messageData.imgSrc = ApiUrls.toImageUrl(goods.goodsImage);
            messageExtModel.data = messageData;

            // The visible body is the product name addressed to userId, while the full card
            // travels as JSON in the ext attribute of a single chat.
            EMMessage msg = EMMessage.createTxtSendMessage(goods.goodsName, userId);
            msg.setAttribute("ext", new Gson().toJson(messageExtModel));
            msg.setChatType(EMMessage.ChatType.Chat);
            EMClient.getInstance().chatManager().sendMessage(msg);
        }
    }
}
