/*
 * Extends the shared chat screen with this app's voice and video calls, short-video messages,
 * gifts, conversation sharing and the peer's profile header. Each call first asks VideoActivity
 * for the right to call. A refusal opens the pay dialog. Approval builds a VideoActivity intent
 * that also needs the peer's face URL and nickname. initData caches those two values when
 * getUserInfo runs, and getInfo fetches them on demand when they are not cached. Gift messages and
 * short-video messages both end in presenter.sendCustomMessage.
 */
package com.welvodor.fujin.fragment;

import android.content.Intent;
import android.view.View;

import com.welvodor.fujin.activity.PersonalCenterActivity;
import com.welvodor.fujin.activity.ShareConversationActivity;
import com.welvodor.fujin.activity.VideoActivity;
import com.welvodor.fujin.dialog.GiftDialog;
import com.welvodor.fujin.listener.OnSendGiftMessageListener;
import com.welvodor.fujin.listener.OnVideoOrVoiceRequestListener;
import com.welvodor.fujin.response.UserInfoResponse;
import com.welvodor.fujin.response.VideoRequestResponse;
import com.welvodor.fujin.utils.DialogUtils;

import java.util.HashMap;

import ll.lib.entity.IMCustomMessageEntity;
import ll.lib.im.IMSdkManager;
import ll.lib.im.fragment.IMChatFragment;
import ll.lib.live.MySelfInfo;
import ll.lib.util.OkHttpHelper;
import ll.lib.util.ToastUtil;

public class ChatFragment extends IMChatFragment implements OnSendGiftMessageListener {
    /**
     * Both fields stay null until initData succeeds. startVoice treats a null in either one as
     * "profile not loaded yet".
     */
    private String faceUrl;
    private String nickname;

    @Override
    public void startVoice(String identify) {
        super.startVoice(identify);
        // Uses the inherited identify field, not the parameter that shadows it, as the peer to
        // call.
        VideoActivity.reqVoiceRight(getContext(), MySelfInfo.getInstance().getId(), this.identify, new OnVideoOrVoiceRequestListener() {
            @Override
            public void onError() {
                // onError opens the pay dialog rather than a plain error message.
                DialogUtils.showToPayDialog(requireActivity());
            }

            @Override
            public void onOk(VideoRequestResponse getRoomDataResponse) {
                Intent intent = new Intent(requireActivity(), VideoActivity.class);
                intent.putExtra("id", ChatFragment.this.identify);
                intent.putExtra("isHost", false);
                intent.putExtra("isVideo", false);
                // The voice path sends type 3457 and isVideo false. The video path sends 3456 and
                // isVideo true.
                intent.putExtra("type", 3457);
                // Inside the anonymous listener, getClass() is the listener's own class, so this
                // extra carries that class name.
                intent.putExtra("from", getClass().getName());
                // Joins room id, chat coin, price and pay id with hyphens. For example, lid 12,
                // coin 300, price 50 and payId 7 give "12-300-50-7". When the response is null,
                // the extra is left out.
                if (getRoomDataResponse != null) intent.putExtra("data", String.format("%s-%s-%s-%s", getRoomDataResponse.getResult().getLive().getLid(), getRoomDataResponse.getResult().getUserAccount().getChatCoin(), getRoomDataResponse.getResult().getLive().getPrice(), getRoomDataResponse.getResult().getLive().getPayId()));
                // If both values are cached, the activity starts at once. Otherwise getInfo fills
                // them in and starts it after the network reply.
                if (ChatFragment.this.nickname == null || ChatFragment.this.faceUrl == null) {
                    //未获取过聊天对象个人信息
                    getInfo(intent);
                } else {
                    intent.putExtra("face_url", ChatFragment.this.faceUrl);
                    intent.putExtra("nickname", ChatFragment.this.nickname);
                    ChatFragment.this.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void startVideo(String identify) {
        super.startVideo(identify);
        // Same flow as startVoice, but it checks the video right and marks the call as video.
        VideoActivity.reqVideoRight(getContext(), MySelfInfo.getInstance().getId(), this.identify, new OnVideoOrVoiceRequestListener() {
            @Override
            public void onError() {
                DialogUtils.showToPayDialog(requireActivity());
            }

            @Override
            public void onOk(VideoRequestResponse getRoomDataResponse) {
                Intent intent = new Intent(requireActivity(), VideoActivity.class);
                intent.putExtra("id", ChatFragment.this.identify);
                intent.putExtra("isHost", false);
                intent.putExtra("isVideo", true);
                intent.putExtra("type", 3456);
                intent.putExtra("from", getClass().getName());
                if (getRoomDataResponse != null) intent.putExtra("data", String.format("%s-%s-%s-%s", getRoomDataResponse.getResult().getLive().getLid(), getRoomDataResponse.getResult().getUserAccount().getChatCoin(), getRoomDataResponse.getResult().getLive().getPrice(), getRoomDataResponse.getResult().getLive().getPayId()));
                // Unlike the voice path, this always fetches the profile through getInfo, even
                // when faceUrl and nickname are already cached.
                getInfo(intent);
            }
        });
    }

    private void jumpToPersonalCenter(String identify) {
        // The balance is held as a string and must parse as an int. A null or non-numeric value
        // throws, shows the parse message in a toast and stops.
        String coin = MySelfInfo.getInstance().getChatCoin();
        IMSdkManager.Companion.getInstance().logD( coin);
        int c;
        try {
            c = Integer.parseInt(coin);
        } catch (Exception e) {
            ToastUtil.ShowMsg(requireActivity(), "余额异常" + e.getMessage());
            return;
        }
        // Only a positive balance opens the profile. For example, "15" opens it, while "0" or "-3"
        // shows the insufficient-balance toast.
        if (c > 0) {
            Intent intent = new Intent(requireActivity(), PersonalCenterActivity.class);
            intent.putExtra("id", identify);
            intent.putExtra("type", 1);
            startActivity(intent);
        } else {
            ToastUtil.ShowMsg(requireActivity(), "余额不足");
        }
    }

    @Override
    public void activityResult(int requestCode, Intent data) {
        super.activityResult(requestCode, data);
        // For request code 9527, the result intent must carry the video path, cover path and
        // price. Both paths get OkHttpHelper.videoStart prefixed to them.
        if (requestCode == 9527) {
            String videoUrl = data.getStringExtra("videoUrl");
            String coverUrl = data.getStringExtra("imageUrl");
            String price = data.getStringExtra("price");
            String videoLink = OkHttpHelper.videoStart + videoUrl;
            // This local shadows the faceUrl field, so the cached peer avatar is not changed here.
            String faceUrl = OkHttpHelper.videoStart + coverUrl;
            IMCustomMessageEntity entity = new IMCustomMessageEntity();
            entity.content = "[小视频]";
            entity.type = "shortVideo";
            entity.url = videoLink;
            entity.faceUrl = faceUrl;
            // The message is tagged with the chat peer's id, and it is sent with callback false.
            entity.uid = identify;
            entity.price = price;
            presenter.sendCustomMessage(entity, false);
        }
    }

    @Override
    public void shareMessage() {
        super.shareMessage();
        // Non-VIP users get only the base class behaviour.
        if (isVipUser()) {
            ShareConversationActivity.startShareConversationActivity(requireActivity());
        }
    }

    /**
     * Fetches the peer's profile (uid plus version 2), copies face URL and nickname into the given
     * intent, then starts it. The values are not stored in the fields.
     */
    private void getInfo(Intent intent) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", identify);
        params.put("version", 2);
        OkHttpHelper.getInstance(requireActivity()).post(OkHttpHelper.userInfo, params, UserInfoResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object obj) {
                UserInfoResponse userInfoResponse = (UserInfoResponse) obj;
                intent.putExtra("face_url", userInfoResponse.getResult().getUserInfo().getFace_url());
                intent.putExtra("nickname", userInfoResponse.getResult().getUserInfo().getNickname());
                ChatFragment.this.startActivity(intent);
            }

            @Override
            public void error(int code, String msg) {
                // Shows the failure toast only if the fragment is still attached. A failed fetch
                // means the call screen is never opened.
                if (getActivity() != null) ToastUtil.ShowMsg(getActivity(), "获取资料失败");
            }
        });
    }

    /**
     * 礼物信息构造与发送
     */
    @Override
    public void sendGift() {
        super.sendGift();
        GiftDialog giftDialog = new GiftDialog(requireActivity(), identify);
        // The listener must be set before init and show, so that gifts the dialog sends come back
        // through onSendGiftMessage.
        giftDialog.listener = this;
        giftDialog.init();
        giftDialog.show();
    }

    @Override
    public void getUserInfo(String identify, View vip) {
        super.getUserInfo(identify, vip);
        // Loads the peer profile for the header and fills the faceUrl and nickname cache used by
        // startVoice.
        initData(identify, vip);
    }

    private void initData(String identify, View vip) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", identify);
        params.put("version", 2);
        OkHttpHelper.getInstance(requireActivity()).post(OkHttpHelper.userInfo, params, UserInfoResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object obj) {
                UserInfoResponse response = (UserInfoResponse) obj;
                // Caching here lets a later startVoice skip its own profile request.
                faceUrl = response.getResult().getUserInfo().getFace_url();
                nickname = response.getResult().getUserInfo().getNickname();
                String isVip = response.getResult().getAccountInfo().getIsVip();
                // Only the exact string "1" shows the badge. Null or any other value hides it with
                // INVISIBLE, which keeps its layout space.
                if (isVip != null && isVip.equals("1")) {
                    vip.setVisibility(View.VISIBLE);
                } else {
                    vip.setVisibility(View.INVISIBLE);
                }
            }

            // Failures are ignored, so the cache fields stay null and startVoice will fetch the
            // profile itself.
            @Override
            public void error(int code, String msg) {
            }
        });
    }

    @Override
    public void onSendGiftMessage(IMCustomMessageEntity entity, boolean callback) {
        // Forwards a gift message built by GiftDialog to the chat presenter, passing the dialog's
        // callback flag through.
        presenter.sendCustomMessage(entity, callback);
    }
}
