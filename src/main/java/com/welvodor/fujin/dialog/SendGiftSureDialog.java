/*
 * Confirms sending one gift to hostId. showGiftInfo fills the views from a gift entity and shows
 * the dialog. The confirm button posts the send request. On success the server's ticket value goes
 * into a gift MessageEntity, which is serialized to JSON and wrapped in an IM custom message. That
 * message goes either to the listener or straight through the IM SDK to hostId, and then the
 * dialog closes. Error code 3001 instead opens a tip dialog leading to PayActivity.
 */
package com.welvodor.fujin.dialog;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvodor.fujin.R;
import com.welvodor.fujin.activity.PayActivity;
import com.welvodor.fujin.dialog.gift.GiftListEntity;
import com.welvodor.fujin.dialog.gift.SendGiftResponse;
import com.welvodor.fujin.listener.OnSendGiftMessageListener;
import com.welvodor.fujin.utils.ToastUtil;

import java.util.HashMap;

import ll.lib.base.BaseDialog;
import ll.lib.dialog.TipDialog;
import ll.lib.entity.IMCustomMessageEntity;
import ll.lib.entity.MessageEntity;
import ll.lib.im.IMSdkManager;
import ll.lib.live.MySelfInfo;
import ll.lib.util.GlideUtil;
import ll.lib.util.OkHttpHelper;

public class SendGiftSureDialog extends BaseDialog {

    private Activity activity;
    private String hostId;
    /**
     * When set, it receives the IM message instead of it being sent directly to hostId.
     */
    public OnSendGiftMessageListener listener = null;

    public SendGiftSureDialog(Activity activity, String hostId) {
        super(activity);
        this.activity = activity;
        this.hostId = hostId;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_send_gift_sure);
        getWindow().setLayout(getWidth(), getHeight());
        findViewById(R.id.send_gift_root).setOnClickListener(v -> dismiss());
    }

    /**
     * Looks up the views and rebinds both buttons on each call, so one instance can be reused for
     * different gifts. It calls show() itself.
     */
    public void showGiftInfo(GiftListEntity entity) {
        ImageView image = findViewById(R.id.send_gift_sure_image);
        TextView name = findViewById(R.id.send_gift_sure_name);
        TextView gold = findViewById(R.id.send_gift_sure_price);
        Button button = findViewById(R.id.send_gift_sure_sure);
        RelativeLayout close = findViewById(R.id.send_gift_sure_close_layout);
        GlideUtil.init(getContext()).displayImage(entity.getImg_url(), image);
        name.setText(entity.getName());
        // The price string with the coin unit appended.
        gold.setText(entity.getPrice().concat(activity.getString(R.string.coin_unit)));
        button.setOnClickListener(v -> sendGiftUP(entity));
        close.setOnClickListener(v -> dismiss());
        show();
    }

    private void sendGift(GiftListEntity entity, SendGiftResponse object) {
        // Stays 0 when there is no response or no account data in it.
        int ticket = 0;
        if (object != null) {
            if (object.result.tAccount != null) {
                ticket = object.result.tAccount.rTicket;
                IMSdkManager.Companion.getInstance().logD("送礼返回结果魅力值  " + ticket);
            }
        }

        MessageEntity msg = new MessageEntity();
        msg.setType(11);
        msg.setUid(MySelfInfo.getInstance().getId());
        msg.setName(MySelfInfo.getInstance().getNickName());
        msg.setFace(MySelfInfo.getInstance().getFaceUrl());
        msg.setGift_name(entity.getName());
        msg.setGift_image(entity.getImg_url());
        // The count is always 1, matching gNum "1" in the request.
        msg.setGift_count(Integer.parseInt("1"));
        msg.setGift_ticket(ticket);
        msg.setGift_type(100);
        // If the level string does not parse, the level is left unset and the message is still
        // sent.
        try {
            msg.setLevel(Integer.parseInt(MySelfInfo.getInstance().getLevel()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendGift(msg);
    }

    /**
     * The JSON of the full entity travels as the value. The display text is built from the gift
     * name alone.
     */
    private void sendGift(MessageEntity msg) {
        String content = JSON.toJSONString(msg);
        String name = msg.getGift_name();
        IMCustomMessageEntity entity = new IMCustomMessageEntity();
        entity.content = "送你一个" + name;
        entity.type = "gift";
        entity.value = content;
        // Either path is followed by dismiss, so the dialog closes whether or not a listener is
        // set.
        if (listener != null) {
            listener.onSendGiftMessage(entity, false);
        } else {
            IMSdkManager.Companion.getInstance().sendCustomMessage(entity, hostId, false);
        }
        dismiss();
    }

    /**
     * One gift per request: the sender, the host as receiver, the gift id and count "1".
     */
    private void sendGiftUP(GiftListEntity entity) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", MySelfInfo.getInstance().getId());
        params.put("touid", hostId);
        params.put("gid", entity.getId());
        params.put("gNum", "1");
        OkHttpHelper.getInstance(activity).post(OkHttpHelper.sendGift, params, SendGiftResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object object) {
                ToastUtil.ShowMsg(activity, "成功");
                SendGiftResponse response = (SendGiftResponse) object;
                sendGift(entity, response);
            }

            @Override
            public void error(int code, String msg) {
                IMSdkManager.Companion.getInstance().logD("送礼物  ", "code=" + code);
                // Only code 3001 gets handling. Any other error is only logged, and the dialog
                // stays open.
                if (code == 3001) {
                    TipDialog dialog = new TipDialog(requireActivity(), new TipDialog.OnButtonClickListener() {
                        @Override
                        public void sure() {
                            activity.startActivity(new Intent(activity, PayActivity.class));
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                    dialog.setButtonShowAble(true, true);
                    dialog.setContent(msg);
                    dialog.setSureButtonText("去充值");
                    dialog.setCancelButtonText("取消");
                    dialog.show();
                    // This dialog closes while the tip dialog, showing the server's message,
                    // remains.
                    SendGiftSureDialog.this.dismiss();
                }
            }
        });
    }
}
