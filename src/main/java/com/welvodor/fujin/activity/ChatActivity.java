/*
 * Hosts a one-to-one chat screen: it reads the other user's id, nickname and avatar from the
 * intent, attaches a ChatFragment, and gives it a listener for avatar, VIP, pay and message-bubble
 * clicks. Clicking a custom message from the other user can show an online-tip prompt or a
 * paid-video prompt. Confirming the video prompt posts a payment and then opens the video. The
 * clicked message is cached, so when the player returns RESULT_OK that message is deleted from
 * local history. Online tips go back as custom messages to the same user id.
 */
package com.welvodor.fujin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.welvodor.fujin.R;
import com.welvodor.fujin.fragment.ChatFragment;
import com.welvodor.fujin.response.BaseResponse;
import com.welvodor.fujin.utils.Util;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import ll.lib.dialog.TipDialog;
import ll.lib.entity.IMCustomMessageEntity;
import ll.lib.im.IMSdkManager;
import ll.lib.im.listener.IMChatOperaListener;
import ll.lib.live.MySelfInfo;
import ll.lib.util.OkHttpHelper;

/**
 * 聊天页面
 */
public class ChatActivity extends BaseFragmentActivity {

    private ChatFragment chatFragment;
    private String userId;//对方的user_id
    private String nickname;//对方的昵称
    private String toFaceUrl;
    /**
     * Holds the last bubble clicked; onActivityResult deletes this message, so it must be set
     * before the video page opens.
     */
    private V2TIMMessage imMessageCache;
    private TipDialog tipDialog;//提示对方你已上线
    private TipDialog priceTipDialog;//付费观看视频提示

    /**
     * Written on each video bubble click and read when the price dialog is confirmed.
     */
    private String videoPrice;//视频价格

    /**
     * Only the id and nickname are passed here, so toFaceUrl is null for chats opened this way.
     */
    public static void navToChatActivity(Context context, String userId, String nickname, int AnchorLevel) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("identify", userId);// 对方的User_id
        intent.putExtra("nickname", nickname);// 对方的昵称
        context.startActivity(intent);
    }

    public static void navToChatActivity(Context context, V2TIMConversation conversation, int AnchorLevel) {
        Intent intent = new Intent(context, ChatActivity.class);
        // The conversation id carries a "c2c_" prefix, which is removed to get the user id; for
        // example, "c2c_1001" becomes "1001".
        intent.putExtra("identify", conversation.getConversationID().replace("c2c_", ""));// 对方的User_id
        intent.putExtra("nickname", conversation.getShowName());// 对方的昵称
        intent.putExtra("senderface", conversation.getFaceUrl());// 对方头像
        context.startActivity(intent);
    }

    /**
     * 聊天界面的操作回调
     */
    private final IMChatOperaListener chatFragmentHelper = new IMChatOperaListener() {
        @Override
        public void onAvatarClick(String userId) {
            IMSdkManager.Companion.getInstance().logD("-im", "ChatActivity-onAvatarClick username:" + userId);
            Intent intent = new Intent(ChatActivity.this, PersonalCenterActivity.class);
            intent.putExtra("id", userId);
            startActivity(intent);
        }

        @Override
        public void navToChat(Context context, String userId, String nickname, int AnchorLevel) {
            navToChatActivity(context, userId, nickname, AnchorLevel);
        }

        @Override
        public void becomeVip() {
            Intent intent = new Intent(ChatActivity.this, MyMemberActivity.class);
            intent.putExtra("fromChat", true);
            startActivity(intent);
        }

        @Override
        public void goToPay() {
            Intent intent = new Intent(ChatActivity.this, PayActivity.class);
            startActivity(intent);
        }

        @Override
        public boolean onMessageBubbleClick(V2TIMMessage message) {
            // The message is cached before any check, so non-custom and own messages also replace
            // the cache.
            imMessageCache = message;
            String senderUserId = message.getSender();
            IMSdkManager.Companion.getInstance().logD("-im", "ChatActivity-onMessageBubbleLongClick userID:" + senderUserId +
                    ",elemType:" + message.getElemType());
            // Only custom elements are handled; any other type skips this block and returns true.
            if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                V2TIMCustomElem customMessage = message.getCustomElem();
                try {
                    // The payload bytes are decoded as UTF-8 and parsed as JSON into the entity; a
                    // failure lands in the catch and the method still returns true.
                    String entityStr = new String(customMessage.getData(), StandardCharsets.UTF_8);
                    IMSdkManager.Companion.getInstance().logD("-im", "ChatActivity-onMessageBubbleLongClick entityStr:" + entityStr);
                    IMCustomMessageEntity entity = JSON.parseObject(entityStr, IMCustomMessageEntity.class);
                    // Own messages return false right after parsing, before the type switch, so no
                    // dialog opens for them.
                    if (senderUserId.equals(MySelfInfo.getInstance().getId())) {
                        IMSdkManager.Companion.getInstance().logD("-im", "ChatActivity-onMessageBubbleLongClick ,sender is myself");
                        return false;
                    }
                    String entityType = entity.type;
                    IMSdkManager.Companion.getInstance().logD("-im", "ChatActivity-onMessageBubbleLongClick ,entityType:" + entityType);
                    if (!TextUtils.isEmpty(entityType)) {
                        switch (entityType) {
                            case "summon":
                                //召唤
                                if (tipDialog != null) {
                                    tipDialog.show();
                                }
                                break;
                            case "shortVideo":
                                //视频
                                videoPrice = entity.price;
                                // A missing price is treated as 0, so the prompt reads
                                // "观看此视频需要支付0金币/鲜花".
                                if (TextUtils.isEmpty(videoPrice)) {
                                    videoPrice = "0";
                                }
                                String url = entity.url;
                                priceTipDialog.setContent("观看此视频需要支付" + videoPrice + "金币/鲜花");
                                // The sure action is attached on each click so it captures this
                                // bubble's sender and URL; videoPrice is read from the field at
                                // the moment sure is pressed.
                                priceTipDialog.setOnSureClickListener(() -> {
                                    priceTipDialog.dismiss();
                                    payForVideo(senderUserId, videoPrice, url);
                                });
                                priceTipDialog.show();
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
    };

    @Override
    protected boolean canHideTitleBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        userId = getIntent().getStringExtra("identify");
        toFaceUrl = getIntent().getStringExtra("senderface");
        nickname = getIntent().getStringExtra("nickname");
        String isVipFlag = MySelfInfo.getInstance().getIs_vip();
        IMSdkManager.Companion.getInstance().logD("-im", "ChatActivity-onCreate userId:" + userId + ",nickname:" + nickname +
                ",isVipFlag:" + isVipFlag + ",toFaceUrl:" + toFaceUrl);
        // After recreation the fragment manager restores the fragment, so a new one is created
        // only when none exists. The arguments are set only in that branch; the operation helper
        // is set on the new or the restored fragment.
        chatFragment = (ChatFragment) getSupportFragmentManager().findFragmentById(R.id.message_fragment);
        if (chatFragment == null) {
            chatFragment = new ChatFragment();
            // The VIP check only logs here; the fragment arguments are the same either way.
            if (MySelfInfo.getInstance().getIs_vip().equals("0")) {
                IMSdkManager.Companion.getInstance().logD("-im","ChatActivity-onCreate->hideEmoji");
            }
            Bundle extras = new Bundle();
            extras.putString("nickname", nickname);
            // The avatar is read again from the intent, which gives the same value as toFaceUrl.
            extras.putString("senderface", getIntent().getStringExtra("senderface"));
            chatFragment.setArguments(extras);
            getSupportFragmentManager().beginTransaction().add(R.id.message_fragment, chatFragment).commit();
        }
        // 设置聊天操作回调
        chatFragment.setChatFragmentHelper(chatFragmentHelper);

        // Confirming this dialog sends the online tip, and cancel does nothing.
        tipDialog = new TipDialog(this, new TipDialog.OnButtonClickListener() {
            @Override
            public void sure() {
                onlineTip();//上线提示
            }

            @Override
            public void cancel() {

            }
        });
        tipDialog.setContent("是否提示对方你已上线?");
        tipDialog.setButtonShowAble(true, true);

        // Both callbacks are empty here; the working sure action is attached per video bubble in
        // onMessageBubbleClick.
        priceTipDialog = new TipDialog(this, new TipDialog.OnButtonClickListener() {
            @Override
            public void sure() {

            }

            @Override
            public void cancel() {

            }
        });
        priceTipDialog.setButtonShowAble(true, true);


    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The fragment is notified after the activity's own back handling has run.
        chatFragment.onBackPressed();
    }

    //提示上线
    private void onlineTip() {
        // Builds the tip with the current user's own face and nickname; sendChatMessage then adds
        // the recipient fields.
        IMCustomMessageEntity entity = new IMCustomMessageEntity();
        entity.content = "我已上线";
        entity.type = "onlineTip";
        entity.face_url = MySelfInfo.getInstance().getFaceUrl();
        entity.nickname = MySelfInfo.getInstance().getNickName();
        sendChatMessage(entity);
    }

    //发自定义消息
    private void sendChatMessage(IMCustomMessageEntity entity) {
        // A null entity is ignored and nothing is sent.
        if (entity ==null) {
            return;
        }
        // The recipient's nickname and face come from the intent, so the face is null when the
        // chat was opened by id.
        entity.to_nickname = nickname;
        entity.to_face_url = toFaceUrl;
        IMSdkManager.Companion.getInstance().sendCustomMessage(entity, userId, false);
    }

    /**
     * 观看消息中的视频前付费
     */
    private void payForVideo(String toUid, String videoPrice, String videoUrl) {
        IMSdkManager.Companion.getInstance().logD("-im", "payForVideo toUid:" + toUid + ",price:" + videoPrice +
                ",videoUrl:" + videoUrl);
        HashMap<String, Object> map = new HashMap<>();
        // The payment request carries the payer, recipient and price; only a successful response
        // opens the video, and the error callback does nothing.
        map.put("uid", MySelfInfo.getInstance().getId());
        map.put("touid", toUid);
        map.put("price", videoPrice);
        OkHttpHelper.getInstance(this).post(OkHttpHelper.showMsgVideo, map, BaseResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object response) {
                // Opens the paid video for this URL and sender.
                Util.watchVideoFromMessage(ChatActivity.this, videoUrl, toUid);
            }

            @Override
            public void error(int errorCode, String errorMessage) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IMSdkManager.Companion.getInstance().logD("从播放页返回" + resultCode);
        // Deletion needs both RESULT_OK and the player request code; any other result keeps the
        // message.
        if (resultCode == RESULT_OK) {
            IMSdkManager.Companion.getInstance().logD("从播放页返回RESULT_OK");
            // 291: request code of the video player page
            if (requestCode == 291) {
                IMSdkManager.Companion.getInstance().logD("从播放页返回RequestPlayer");
                ArrayList<V2TIMMessage> messageInfos = new ArrayList<>();
                // Deletes the cached message, which is the last bubble clicked, with no callback
                // for the result.
                messageInfos.add(imMessageCache);
                V2TIMManager.getMessageManager().deleteMessages(messageInfos, null);
            }
        }
    }
}
