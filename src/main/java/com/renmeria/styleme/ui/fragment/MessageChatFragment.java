/*
 * Customizes the Hyphenate EaseUI chat screen so that text messages can carry a JSON "ext"
 * attribute describing a product, post or cps card, and draws those cards with custom rows.
 * Outgoing messages pass through onSetMessageAttributes, which stamps sender, recipient and scene
 * data into ext on top of whatever the message already holds. A pasted share link becomes a cps
 * message that is saved locally as in progress while a TmallItemJob resolves the item. The job's
 * result comes back as a ModelWithTag event on the EventBus, keyed by message id, and the message
 * is then sent or marked failed. Extend menu items open picker activities, and their results come
 * back through onActivityResult, which turns them into messages.
 */
package com.renmeria.styleme.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.event.ModelWithTag;
import com.renmeria.styleme.jobs.TmallItemJob;
import com.renmeria.styleme.manager.PreferenceHelper;
import com.renmeria.styleme.models.CpsItemModel;
import com.renmeria.styleme.models.PostModel;
import com.renmeria.styleme.models.SERPModel;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.camera.ShareLinkParser;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.ui.activity.ContextMenuActivity;
import com.renmeria.styleme.ui.activity.ForwardMessageActivity;
import com.renmeria.styleme.ui.activity.PicGridActivity;
import com.renmeria.styleme.ui.activity.ProductSearchActivity;
import com.renmeria.styleme.ui.activity.SelectPostListActivity;
import com.renmeria.styleme.ui.widget.chatrow.ChatRowCps;
import com.renmeria.styleme.ui.widget.chatrow.ChatRowPost;
import com.renmeria.styleme.ui.widget.chatrow.ChatRowProduct;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.model.MessageChatRoom;
import com.hyphenate.easeui.model.MessageData;
import com.hyphenate.easeui.model.MessageDataCPS;
import com.hyphenate.easeui.model.MessageExtModel;
import com.hyphenate.easeui.model.MessageGroup;
import com.hyphenate.easeui.model.MessageShop;
import com.hyphenate.easeui.model.MessageUser;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.PathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper {
    /**
     * Request code for ContextMenuActivity; onActivityResult treats its result codes 1, 2 and 3 as
     * copy, delete and forward of contextMenuMessage.
     */
    private static final int REQUEST_CODE_MESSAGE_CONTEXT_MENU = 14;
    /**
     * Request code for the product search picker opened by extend item 14; its result carries a
     * SERPModel under "param_send_message".
     */
    private static final int REUQEST_CODE_ADD_ORDER_MESSAGE = 1000;

    /**
     * Maps text messages whose ext JSON is flagged as extended content to one of six custom row
     * types and row classes; every other message gets type 0 and a null row, leaving it to the
     * base adapter.
     */
    private final class CustomChatRowProvider implements EaseCustomChatRowProvider {
        @Override
        public int getCustomChatRowTypeCount() {
            // send and receive rows for product, post and cps messages
            return 6;
        }

        @Override
        public int getCustomChatRowType(EMMessage message) {
            // Type numbers come in pairs, odd for sent and even for received: post is 1/2, product
            // is 3/4 and cps is 5/6. For example, a received single_cps message returns 6, and
            // every returned value stays within the count of 6 declared above.
            if (message.getType() == EMMessage.Type.TXT) {
                // custom chat row type
                String extStr = message.getStringAttribute("ext", "");
                Gson gson = new Gson();
                MessageExtModel msgExtModel;

                // A non-empty "ext_cps" attribute selects MessageDataCPS as the data type;
                // otherwise the data is parsed as MessageData. An empty ext string makes Gson
                // return null, which is why msgExtModel is null-checked below.
                if (TextUtils.isEmpty(message.getStringAttribute("ext_cps", ""))) {
                    Type msgExtModelType = new TypeToken<MessageExtModel<MessageData>>() {
                    }.getType();
                    msgExtModel = gson.fromJson(extStr, msgExtModelType);
                } else {
                    Type msgExtModelType = new TypeToken<MessageExtModel<MessageDataCPS>>() {
                    }.getType();
                    msgExtModel = gson.fromJson(extStr, msgExtModelType);
                }

                // message_type is compared case-insensitively, so "SINGLE_POST" matches too; an
                // unknown type, or an ext that is not flagged as extended, falls through to 0.
                if (null != msgExtModel && msgExtModel.is_extend_message_content) {
                    if ("single_product".equalsIgnoreCase(((MessageExtModel) msgExtModel).message_type)) {
                        return message.direct() == EMMessage.Direct.RECEIVE ? 4 : 3;
                    } else if ("single_post".equalsIgnoreCase(((MessageExtModel) msgExtModel).message_type)) {
                        return message.direct() == EMMessage.Direct.RECEIVE ? 2 : 1;
                    } else if ("single_cps".equalsIgnoreCase(((MessageExtModel) msgExtModel).message_type)) {
                        return message.direct() == EMMessage.Direct.RECEIVE ? 6 : 5;
                    }
                }
            }

            return 0;
        }

        @Override
        public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
            // Repeats the parsing and the branches of getCustomChatRowType, so the row class built
            // here always matches the type number reported for the same message.
            if (message.getType() == EMMessage.Type.TXT) {
                // custom chat row
                String extStr = message.getStringAttribute("ext", "");
                Gson gson = new Gson();
                MessageExtModel msgExtModel;
                if (TextUtils.isEmpty(message.getStringAttribute("ext_cps", ""))) {
                    Type msgExtModelType = new TypeToken<MessageExtModel<MessageData>>() {
                    }.getType();
                    msgExtModel = gson.fromJson(extStr, msgExtModelType);
                } else {
                    Type msgExtModelType = new TypeToken<MessageExtModel<MessageDataCPS>>() {
                    }.getType();
                    msgExtModel = gson.fromJson(extStr, msgExtModelType);
                }

                if (null != msgExtModel && msgExtModel.is_extend_message_content) {
                    if ("single_product".equalsIgnoreCase(msgExtModel.message_type)) {
                        return new ChatRowProduct(getActivity(), message, position, adapter);
                    } else if ("single_post".equalsIgnoreCase(msgExtModel.message_type)) {
                        return new ChatRowPost(getActivity(), message, position, adapter);
                    } else if ("single_cps".equalsIgnoreCase(msgExtModel.message_type)) {
                        return new ChatRowCps(getActivity(), message, position, adapter);
                    }
                }
            }

            // Returning null lets the base fragment build its default row for plain messages.
            return null;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers before the base view is built, so ModelWithTag events reach onUserEvent only
        // while the view exists; the matching unregister in onDestroyView keeps registration to
        // one at a time.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void setUpView() {
        // The helper is installed before super.setUpView runs, so it is already in place during
        // the base setup.
        setChatFragmentListener(this);
        super.setUpView();
    }

    @Override
    protected void registerExtendMenuItem() {
        super.registerExtendMenuItem();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This check does not depend on RESULT_OK, because the result code itself carries the
        // user's choice: 1 copies the text body to the clipboard, 2 removes the message from the
        // conversation and refreshes the list, and 3 opens the forward screen with the message id.
        if (requestCode == REQUEST_CODE_MESSAGE_CONTEXT_MENU) {
            switch (resultCode) {
                case 1:
                    clipboard.setText(((EMTextMessageBody) contextMenuMessage.getBody()).getMessage());
                    break;
                case 2:
                    conversation.removeMessage(contextMenuMessage.getMsgId());
                    messageList.refresh();
                    break;
                case 3:
                    Intent intent = new Intent(getActivity(), ForwardMessageActivity.class);
                    intent.putExtra("forward_msg_id", contextMenuMessage.getMsgId());
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
        // All the remaining cases act only on a successful result.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Result of PicGridActivity, opened by extend item 11; it carries the duration
                // under "dur" and the video path under "path".
                case 11: // send local video
                    if (data != null) {
                        int duration = data.getIntExtra("dur", 0);
                        String videoPath = data.getStringExtra("path");
                        // The thumbnail file name uses the current time in milliseconds, so
                        // repeated sends do not overwrite each other in the image directory.
                        File file = new File(PathUtil.getInstance().getImagePath(), "thvideo" + System.currentTimeMillis());
                        try (FileOutputStream fos = new FileOutputStream(file)) {
                            Bitmap ThumbBitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 3);
                            // The thumbnail is written as a JPEG at quality 96. Any exception is
                            // printed and no video message is sent.
                            ThumbBitmap.compress(Bitmap.CompressFormat.JPEG, 96, fos);
                            fos.close();
                            sendVideoMessage(videoPath, file.getAbsolutePath(), duration);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                case 12: // send local file
                    if (data != null) {
                        // A result without a data Uri is ignored.
                        Uri selectedImage = data.getData();
                        if (selectedImage != null) {
                            sendFileByUri(selectedImage);
                        }
                    }
                    break;

                // Builds a single_product card: name serves as text body, display_text and name,
                // and the numeric id becomes a string (id 42 becomes "42"). notSupportDisplayText
                // comes from resources, as a fallback for clients that cannot draw the card.
                case REUQEST_CODE_ADD_ORDER_MESSAGE: {
                    if (null != data) {
                        SERPModel serpModel = data.getParcelableExtra("param_send_message");
                        if (null != serpModel) {
                            //extend message for order data
                            MessageExtModel<MessageData> msgBody = new MessageExtModel<>();
                            msgBody.is_extend_message_content = true;
                            msgBody.message_type = "single_product";
                            MessageData messageData = new MessageData();
                            messageData.display_text = serpModel.name;
                            messageData.notSupportDisplayText = getResources().getString(R.string.str_no_support);
                            messageData.productId = serpModel.id + "";
                            messageData.name = serpModel.name;
                            messageData.price = serpModel.price;
                            messageData.imgSrc = serpModel.imgSrc;
                            msgBody.data = messageData;

                            // create a message
                            EMMessage message = EMMessage.createTxtSendMessage(serpModel.name, toChatUsername);
                            // onSetMessageAttributes rebuilds ext from what the message already
                            // carries, so setting ext here is what keeps message_type and data on
                            // the sent message.
                            message.setAttribute("ext", new Gson().toJson(msgBody));

                            sendMessage(message);
                        }
                    }
                }
                break;
                // Result of SelectPostListActivity, opened by extend item 13. It sends one
                // single_post message per selected post, in list order, and a null or empty list
                // sends nothing.
                case 1001: { // selected posts
                    if (null != data) {
                        ArrayList<PostModel> selectPosts = data.getParcelableArrayListExtra("select_post");

                        if (null != selectPosts && !selectPosts.isEmpty()) {
                            for (PostModel postModel : selectPosts) {
                                //extend message for post data
                                MessageExtModel<MessageData> msgBody = new MessageExtModel<>();
                                msgBody.is_extend_message_content = true;
                                msgBody.message_type = "single_post";
                                MessageData messageData = new MessageData();
                                messageData.display_text = postModel.description;
                                messageData.notSupportDisplayText = getResources().getString(R.string.str_no_support);
                                messageData.postId = postModel.id + "";
                                messageData.name = postModel.description;
                                messageData.imgSrc = postModel.imgSrc;
                                // Numeric counts and the post type are stored as strings in the
                                // card data.
                                messageData.browseNum = postModel.browseNum + "";
                                messageData.praiseNum = postModel.praiseNum + "";
                                messageData.postsType = postModel.postsType + "";
                                msgBody.data = messageData;

                                // create a message
                                EMMessage message = EMMessage.createTxtSendMessage(postModel.description, toChatUsername);
                                message.setAttribute("ext", new Gson().toJson(msgBody));

                                sendMessage(message);
                            }
                        }
                    }

                }
                break;
                default:
                    break;
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSetMessageAttributes(EMMessage message) {
        // Starts from the message's existing ext so that card data survives. An empty ext yields a
        // plain model with is_extend_message_content false, so ordinary text still gets user and
        // scene data.
        String extStr = message.getStringAttribute("ext", "");

        Gson gson = new Gson();
        // message extend info
        MessageExtModel msgExtModel;
        if (TextUtils.isEmpty(extStr)) {
            msgExtModel = new MessageExtModel<MessageData>();
            msgExtModel.is_extend_message_content = false;
        } else {
            // Parsing with the type chosen by "ext_cps" keeps cps data fields intact when the
            // model is serialized again at the end.
            if (TextUtils.isEmpty(message.getStringAttribute("ext_cps", ""))){
                Type msgExtModelType = new TypeToken<MessageExtModel<MessageData>>() {
                }.getType();
                msgExtModel = gson.fromJson(extStr, msgExtModelType);
            }else{
                Type msgExtModelType = new TypeToken<MessageExtModel<MessageDataCPS>>() {
                }.getType();
                msgExtModel = gson.fromJson(extStr, msgExtModelType);
            }

        }

        // Sender data comes from preferences. A missing userId becomes the username "-1", and a
        // missing nickname or avatar becomes an empty string.
        long userId = PreferenceHelper.getInstance(getActivity()).getLong2("userId", -1L);
        String userNickname = PreferenceHelper.getInstance(getActivity()).getString2("nickName", "");
        String userAvatar = PreferenceHelper.getInstance(getActivity()).getString2("avatar", "");

        MessageUser fromUser = new MessageUser();
        fromUser.username = userId + "";
        fromUser.nickname = userNickname;
        fromUser.head_thumb = ApiUrls.toImageUrl(userAvatar);
        msgExtModel.user = fromUser;


        //to user
        MessageUser toUser = new MessageUser();
        toUser.username = toChatUsername;
        toUser.nickname = toChatUserNickName;
        toUser.head_thumb = ApiUrls.toImageUrl(toChatUserAvatar);
        msgExtModel.touser = toUser;

        // message_scene is 0 for a one-to-one chat, 3 for a chat with a shop, 1 for a group and 2
        // for any other chat type. The shop entry uses latatuShopId, while the group and chatroom
        // entries both use latatuCircleId, and every entry reuses the recipient's nickname and
        // avatar.
        if (EMMessage.ChatType.Chat == message.getChatType()) {
            if (isShop) {
                msgExtModel.message_scene = 3;

                MessageShop shop = new MessageShop();
                shop.id = latatuShopId + "";
                shop.nickname = toChatUserNickName;
                shop.head_thumb = ApiUrls.toImageUrl(toChatUserAvatar);

                msgExtModel.shop = shop;
            } else {
                msgExtModel.message_scene = 0;
            }
        } else if(EMMessage.ChatType.GroupChat == message.getChatType()){
            msgExtModel.message_scene = 1;

            MessageGroup group = new MessageGroup();
            group.id = latatuCircleId + "";
            group.nickname = toChatUserNickName;
            group.head_thumb = ApiUrls.toImageUrl(toChatUserAvatar);

            msgExtModel.group = group;
        }else {
            msgExtModel.message_scene = 2;

            MessageChatRoom chatroom = new MessageChatRoom();
            chatroom.id = latatuCircleId + "";
            chatroom.nickname = toChatUserNickName;
            chatroom.head_thumb = ApiUrls.toImageUrl(toChatUserAvatar);

            msgExtModel.chatroom = chatroom;
        }


        // Overwrites ext with the full model, so both the card fields and the routing fields
        // travel with the message.
        message.setAttribute("ext", gson.toJson(msgExtModel));
    }

    /**
     * Supplies the provider for the product, post and cps chat rows.
     */
    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        // Builds a new provider on each call; the provider holds no state of its own.
        return new CustomChatRowProvider();
    }

    @Override
    public void onEnterToChatDetails() {

    }

    @Override
    public void onAvatarClick(String username) {
        if (!TextUtils.isEmpty(username)) {
            // Expects a numeric user id, matching how onSetMessageAttributes writes userId as the
            // sender username; an empty username does nothing.
            Navigator.getInstance().openUserIndex(getActivity(), Long.valueOf(username));
        }

    }

    @Override
    public void onAvatarLongClick(String username) {

    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        // Returning false leaves bubble clicks to the base fragment's default handling.
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {
        // The message is passed to the menu screen; the chosen action comes back in
        // onActivityResult under REQUEST_CODE_MESSAGE_CONTEXT_MENU.
        Intent intent = new Intent(getActivity(), ContextMenuActivity.class)
                .putExtra("message", message);
        startActivityForResult(intent, REQUEST_CODE_MESSAGE_CONTEXT_MENU);


    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        // custom extend menu
        Intent intent;
        // Item ids map to request codes: 11 to 11 (video), 13 to 1001 (posts) and 14 to
        // REUQEST_CODE_ADD_ORDER_MESSAGE (product search, flagged to return a message). Other ids
        // do nothing here.
        switch (itemId) {
            case 11:
                intent = new Intent(getActivity(), PicGridActivity.class);
                startActivityForResult(intent, 11);
                break;
            case 13:
                intent = new Intent(getActivity(), SelectPostListActivity.class);
                startActivityForResult(intent, 1001);
                break;
            case 14:
                intent = new Intent(getActivity(), ProductSearchActivity.class);
                intent.putExtra("param_send_message", true);
                startActivityForResult(intent, REUQEST_CODE_ADD_ORDER_MESSAGE);
                break;
            default:
                break;
        }

        return false;
    }

    @Override
    protected void sendTextMessage(String content) {
        LogUtils.debug("SEND", "start");
        // Share links are not sent as they are. They become single_cps cards whose body is a
        // placeholder string, and "ext_cps" set to "cps" marks them so later parsing uses
        // MessageDataCPS. Any other text goes to the base send.
        if (ShareLinkParser.isShareLink(content)) {
            CpsItemModel tmallItem = null;

            if (ShareLinkParser.isLaiwangShareLink(content)) {
                tmallItem = ShareLinkParser.parseLaiwangShare(content);
            } else if (ShareLinkParser.isCvShareLink(content)) {
                tmallItem = ShareLinkParser.parseCvLink(content);
            }

            MessageExtModel<MessageDataCPS> msgExt = new MessageExtModel<>();
            msgExt.is_extend_message_content = true;
            msgExt.message_type = "single_cps";
            msgExt.data = tmallItem.getMessageDataCPS();

            EMMessage message = EMMessage.createTxtSendMessage(getString(R.string.cps_productinit), toChatUsername);
            message.setAttribute("ext", new Gson().toJson(msgExt));
            message.setAttribute("ext_cps", "cps");

            // The job gets the message id so that its result can find this message again; the
            // source flag is 0 for a Laiwang share link and 1 otherwise.
            TmallItemJob tmallItemJob = new TmallItemJob(tmallItem.top_content, tmallItem.bottom_content, tmallItem.link, ShareLinkParser.isLaiwangShareLink(content) ? 0 : 1, message.getMsgId());
            if (null != tmallItemJob) {
                AndroidApplication.getInstance().getAccountManager().addJob(tmallItemJob);
            }
            // The message is only stored locally and shown as in progress; the actual send happens
            // in onUserEvent once the job reports back.
            message.setStatus(EMMessage.Status.INPROGRESS);
            List<EMMessage> msgs = new ArrayList<>();
            msgs.add(message);
            // Importing and saving put the message into the local conversation, and
            // refreshSelectLast then scrolls the list to it.
            EMClient.getInstance().chatManager().importMessages(msgs);
            EMClient.getInstance().chatManager().saveMessage(message);
            messageList.refreshSelectLast();
        } else {
            super.sendTextMessage(content);
        }

    }

    /**
     * Runs on the main thread with a job result whose tag is a message id. A non-empty bizId means
     * the item was resolved: ext is replaced with the resolved data and the message is sent. An
     * empty bizId marks the message FAIL so it can be resent. A null item or an unknown message id
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(final ModelWithTag modelWithTag) {
        if (modelWithTag.item != null) {
            MessageExtModel<MessageDataCPS> msgExt = new MessageExtModel<>();
            msgExt.is_extend_message_content = true;
            msgExt.message_type = "single_cps";
            msgExt.data = modelWithTag.item.getMessageDataCPS();

            EMMessage message = EMClient.getInstance().chatManager().getMessage(modelWithTag.tag);
            if (message == null) {
                return;
            }
            if (!TextUtils.isEmpty(modelWithTag.item.bizId)) {
                message.setAttribute("ext", new Gson().toJson(msgExt));
                message.setAttribute("ext_cps", "cps");
                LogUtils.debug("TRACE", "message = " + message.getMsgId());
                sendMessage(message);
            } else {
                message.setStatus(EMMessage.Status.FAIL);
            }
        }

    }

    @Override
    public void resendMessage(EMMessage message) {
        // A cps message that already has a bizId is resent normally. Otherwise its link is parsed
        // again from data.top_content and a new job is queued under the same message id, so
        // onUserEvent later finds and sends it. Messages that are not cps go straight to the base
        // resend.
        String extended = message.getStringAttribute("ext_cps", "");
        if (extended.equals("cps")) {
            try {
                // Reading "ext" without a default can throw HyphenateException; the catch below
                // prints it and leaves the message unchanged.
                String customExtStr = message.getStringAttribute("ext");
                Type msgExtModelType = new TypeToken<MessageExtModel<MessageDataCPS>>() {
                }.getType();
                MessageExtModel<MessageDataCPS> msgExtModel = new Gson().fromJson(customExtStr, msgExtModelType);

                if (!TextUtils.isEmpty(msgExtModel.data.bizId)) {
                    super.resendMessage(message);
                    return;
                }

                CpsItemModel cpsItemModel = null;
                if (ShareLinkParser.isLaiwangShareLink(msgExtModel.data.top_content)) {
                    cpsItemModel = ShareLinkParser.parseLaiwangShare(msgExtModel.data.top_content);
                } else if (ShareLinkParser.isCvShareLink(msgExtModel.data.top_content)) {
                    cpsItemModel = ShareLinkParser.parseCvLink(msgExtModel.data.top_content);
                }

                message.setAttribute("ext", new Gson().toJson(msgExtModel));

                TmallItemJob tmallItemJob = new TmallItemJob(msgExtModel.data.top_content, msgExtModel.data.bottom_content, cpsItemModel.link, ShareLinkParser.isLaiwangShareLink(msgExtModel.data.top_content) ? 0 : 1, message.getMsgId());
                if (null != tmallItemJob) {
                    AndroidApplication.getInstance().getAccountManager().addJob(tmallItemJob);
                }
                // Put back to in progress while the new job runs, matching the state set by
                // sendTextMessage.
                message.setStatus(EMMessage.Status.INPROGRESS);
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        } else {
            super.resendMessage(message);
        }
    }
}
