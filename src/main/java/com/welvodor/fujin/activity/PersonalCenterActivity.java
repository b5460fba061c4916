/*
 * A profile page for the user whose id arrives in the "id" intent extra. It shows their info,
 * videos, received gifts and chat tags, and offers accost, chat, call, follow, report and block
 * actions. onCreate wires the views and two bottom dialogs, then starts an IM blacklist lookup and
 * onRefresh, which sends the user-info and video-list requests side by side; swipe-to-refresh
 * calls onRefresh again. The async callbacks write the shared state fields and repaint the views.
 * Chat, calls, unfollow and the gift list read personData, so they depend on getInfo having
 * succeeded; opening one's own id hides the bottom bar and follow button and turns the more icon
 * into an edit shortcut.
 */
package com.welvodor.fujin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.welvodor.fujin.R;
import com.welvodor.fujin.accost.activity.AccostCenterActivity;
import com.welvodor.fujin.dialog.LoadingDialog;
import com.welvodor.fujin.entity.GiftMsgItem;
import com.welvodor.fujin.entity.PersonalEntity;
import com.welvodor.fujin.entity.VideoEntity;
import com.welvodor.fujin.listener.OnVideoOrVoiceRequestListener;
import com.welvodor.fujin.response.BaseResponse;
import com.welvodor.fujin.response.PersonalResponse;
import com.welvodor.fujin.response.VideoListResponse;
import com.welvodor.fujin.response.VideoRequestResponse;
import com.welvodor.fujin.utils.DialogUtils;
import com.welvodor.fujin.utils.ToastUtil;
import com.welvodor.fujin.utils.Util;
import com.welvodor.fujin.view.ScreenBottomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import ll.lib.im.IMSdkManager;
import ll.lib.live.MySelfInfo;
import ll.lib.util.GlideUtil;
import ll.lib.util.MeasureHelper;
import ll.lib.util.OkHttpHelper;

/**
 * 个人详情页
 */
public class PersonalCenterActivity extends BaseActivity implements View.OnClickListener , SwipeRefreshLayout.OnRefreshListener {

    /**
     * Target user id, never null after onCreate because it defaults to ""; it is compared with the
     * MySelfInfo id to switch on own-profile mode.
     */
    String userId;

    //各种控件
    private ImageView imgBG,imgHead;
    private TextView  tvNickName, tvSex, tvPosition, tvAge;
    private TextView tvID, tvAttent, tvValue, tvYYPrice, tvVideoPrice, tvRate;
    private TextView tvVideoCount, tvGiftCount;
    /**
     * Each container is emptied with removeAllViews and rebuilt on every refresh, so repeated
     * refreshes never stack old items.
     */
    private LinearLayout layoutChatItems, layoutGiftItems, layoutVideoItems;
    private View layoutDashan;

    /**
     * The two "more" arrows are shown only when their list has entries: fillVideoes sets the video
     * one, getInfo sets the gift one.
     */
    private View moreVideo;
    private View moreGift;

    /**
     * Bottom sheet with the video and voice options; their texts and click listeners are set only
     * in fillCallDialogInfo, after getInfo has succeeded.
     */
    private ScreenBottomDialog callDialgo;
    /**
     * Bottom sheet with report, block and cancel; the block entry's label is switched by
     * fillMoreDialogInfo to match isInBlackList.
     */
    private ScreenBottomDialog moreDialog;

    private SwipeRefreshLayout swipeRefreshLayout;

    //个人信息对象
    private PersonalEntity personData;

    /**
     * Final and reused: getVideos clears and refills it, and the more-videos click sends all of it
     * as JSON, not just the thumbnails that fit on screen.
     */
    private final List<VideoEntity> videoEntityList = new ArrayList<>();

    /**
     * Starts from the "isdashan" extra, is overwritten by getInfo's is_dashan and set true by a
     * successful dashan(); while true, clicks on the accost button send nothing.
     */
    private boolean isDashan = false;//是否搭讪过
    /**
     * Chooses between addFollow and unFollow on click; set from the server in getInfo and flipped
     * only in the follow request success callbacks.
     */
    boolean isFollow;//是否已经关注

    /**
     * Stays false until getBlackList finds this user, so the menu offers blocking while the lookup
     * is pending or after it fails.
     */
    boolean isInBlackList = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);

        userId = getIntent().getStringExtra("id");
        // Without this guard the equals calls in onResume, initView and onClick would throw when
        // the extra is missing.
        if (userId == null) userId = "";
        isDashan = getIntent().getBooleanExtra("isdashan", false);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Created before any request starts, since checkUserIsInBlackList shows the loading dialog
        // at once and addFollow's error path dismisses this field directly.
        loadingDialog = new LoadingDialog(this);
        // Must run before the lookups below: their callbacks and fillMoreDialogInfo touch the
        // views and moreDialog that initView creates.
        initView();
        checkUserIsInBlackList();
        onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On one's own page the avatar is read from MySelfInfo on every resume, so coming back
        // from InfoEditActivity shows the local profile rather than the last server response;
        // other users use personData once it has loaded.
        if (userId.equals(MySelfInfo.getInstance().getId())) {
            GlideUtil.displayImage(this, MySelfInfo.getInstance().getFace_url(), imgBG);
            GlideUtil.displayRoundImage(this, MySelfInfo.getInstance().getFace_url(), imgHead);
        } else if (personData != null) {
            GlideUtil.displayImage(this, personData.getFace_url(), imgBG);
            GlideUtil.displayRoundImage(this, personData.getFace_url(), imgHead);
        }
    }

    private void initView() {

        findViewById(R.id.img_back).setOnClickListener(this);
        ImageView imgMore = findViewById(R.id.img_more);
        imgMore.setOnClickListener(this);
        // Own profile: the more icon becomes an edit icon, and onClick opens InfoEditActivity
        // instead of the more dialog.
        if (userId.equals(MySelfInfo.getInstance().getId())) {
            imgMore.setImageResource(R.mipmap.ico_edit_my);
        }
        layoutDashan = findViewById(R.id.layout_b_dashan);
        layoutDashan.setOnClickListener(this);

        imgBG = findViewById(R.id.img_bg);
        imgHead = findViewById(R.id.img_head);
        tvNickName = findViewById(R.id.tv_nickname);
        tvSex = findViewById(R.id.tv_sex);
        tvPosition = findViewById(R.id.tv_position);
        tvValue = findViewById(R.id.tv_value);
        tvYYPrice = findViewById(R.id.tv_yy_price);
        tvVideoPrice = findViewById(R.id.tv_video_price);
        tvAge = findViewById(R.id.tv_age);
        tvRate = findViewById(R.id.tv_agree_rate);
        tvID = findViewById(R.id.tv_id);
        tvVideoCount = findViewById(R.id.tv_video_count);
        tvAttent = findViewById(R.id.tv_attent);
        tvGiftCount = findViewById(R.id.tv_gift_num);

        layoutChatItems = findViewById(R.id.layout_chat_items);
        layoutGiftItems = findViewById(R.id.layout_gift_items);
        layoutVideoItems = findViewById(R.id.layout_video_items);


        findViewById(R.id.layout_b_chat).setOnClickListener(this);
        findViewById(R.id.layout_b_call).setOnClickListener(this);
        View layoutAttent = findViewById(R.id.layout_b_attent);
        layoutAttent.setOnClickListener(this);

        View layoutBottom = findViewById(R.id.layout_bottom);

        moreVideo = findViewById(R.id.img_more_video);
        moreVideo.setOnClickListener(this);
        moreGift = findViewById(R.id.img_more_gift);
        moreGift.setOnClickListener(this);

        swipeRefreshLayout = findViewById(R.id.swipe);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Own profile: no chat, call or accost bar and no follow button.
        if (userId.equals(MySelfInfo.getInstance().getId())) {
            layoutBottom.setVisibility(View.GONE);
            layoutAttent.setVisibility(View.GONE);
        }

        callDialgo = new ScreenBottomDialog(this);
        callDialgo.initView(R.layout.view_person_info_bottom_dialog_call);
        TextView tvCancel = callDialgo.getInnerView().findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);

        moreDialog = new ScreenBottomDialog(this);
        moreDialog.initView(R.layout.view_person_info_bottom_dialog_more);
        moreDialog.getInnerView().findViewById(R.id.tv_camera).setOnClickListener(this);
        moreDialog.getInnerView().findViewById(R.id.tv_picture).setOnClickListener(this);
        moreDialog.getInnerView().findViewById(R.id.tv_cancel_more).setOnClickListener(this);
    }

    private void checkUserIsInBlackList(){
        showLoadingDialog();
        IMSdkManager.Companion.getInstance().logD("PersonalCenterActivity", "checkUserIsInBlackList userId:" + userId);
        // Fetches the whole blacklist and scans it linearly for userId; Objects.equals compares
        // without throwing when an entry's id is null.
        V2TIMManager.getFriendshipManager().getBlackList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> v2TIMFriendInfos) {
                IMSdkManager.Companion.getInstance().logD("PersonalCenterActivity", "checkUserIsInBlackList-getBlackList onSuccess");
                for (V2TIMFriendInfo info : v2TIMFriendInfos){
                    if (Objects.equals(info.getUserID(), userId)){
                        isInBlackList = true;
                        break;
                    }
                }
                // Relabels the block entry now that the scan has set the flag.
                fillMoreDialogInfo();
                hideLoadingDialog();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // The flag stays false on failure, so the menu keeps offering to block.
                hideLoadingDialog();
                IMSdkManager.Companion.getInstance().logD("BlackNameActivity", "checkUserIsInBlackList-getBlackList onError errorCode:" + errorCode + ",errorMessage:" + errorMessage);
            }
        });
        // Runs at once, before the callback fires, so the block entry shows the default
        // not-blocked label while the request is pending.
        fillMoreDialogInfo();
    }

    private void fillCallDialogInfo() {
        // Called from getInfo's success path; until then the call dialog keeps its layout's
        // default texts.
        if (personData == null) return;
        TextView tvVideo = callDialgo.getInnerView().findViewById(R.id.tv_video);
        // A video_price of "20" gives "视频通话（20币/分钟）"; the voice line below follows the same
        // pattern.
        tvVideo.setText(String.format("视频通话（%s币/分钟）", personData.getVideo_price()));
        // Listeners are attached here only, so the call options do nothing from this class until
        // user info has loaded.
        tvVideo.setOnClickListener(this);
        TextView tvVoice = callDialgo.getInnerView().findViewById(R.id.tv_voice);
        tvVoice.setText(String.format("语音通话（%s币/分钟）", personData.getVoice_price()));
        tvVoice.setOnClickListener(this);

    }

    private void fillMoreDialogInfo(){
        // The tv_picture view is used as the block/unblock entry; onClick routes its clicks to
        // doInBlackList.
        TextView tvBlackList = moreDialog.getInnerView().findViewById(R.id.tv_picture);
        if (isInBlackList){
            tvBlackList.setText("移出黑名单");
        }else {
            tvBlackList.setText("拉黑");
        }
    }

    private void doInBlackList(){
        // The IM SDK takes a list of ids, so the single target id is wrapped in one.
        ArrayList<String> userIdList = new ArrayList<>();
        userIdList.add(userId);
        showLoadingDialog();
        if (isInBlackList){
            V2TIMManager.getFriendshipManager().deleteFromBlackList(userIdList, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
                @Override
                public void onSuccess(List<V2TIMFriendOperationResult> v2TIMFriendOperationResults) {
                    IMSdkManager.Companion.getInstance().logD("BlackNameActivity", "deleteFromBlackList onSuccess");
                    hideLoadingDialog();
                    isInBlackList = false;
                    fillMoreDialogInfo();
                    ToastUtil.ShowMsg(PersonalCenterActivity.this, "已移出黑名单");
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    // On failure the flag and label stay unchanged and only a log line is written.
                    hideLoadingDialog();
                    IMSdkManager.Companion.getInstance().logD("BlackNameActivity", "deleteFromBlackList onError errorCode:" + errorCode + ",errorMessage:" + errorMessage);
                }
            });
        }else {
            V2TIMManager.getFriendshipManager().addToBlackList(userIdList, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
                @Override
                public void onSuccess(List<V2TIMFriendOperationResult> v2TIMFriendOperationResults) {
                    IMSdkManager.Companion.getInstance().logD("BlackNameActivity", "addToBlackList onSuccess");
                    hideLoadingDialog();
                    isInBlackList = true;
                    fillMoreDialogInfo();
                    ToastUtil.ShowMsg(PersonalCenterActivity.this, "已加入黑名单");
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    hideLoadingDialog();
                    IMSdkManager.Companion.getInstance().logD("BlackNameActivity", "addToBlackList onError errorCode:" + errorCode + ",errorMessage:" + errorMessage);
                }
            });
        }
        // The flag flips only in the success callbacks, so the branch above picks add or delete
        // from the current state, and the menu label changes only once the server agrees.
    }

    @Override
    public void onClick(View v) {
        // One handler serves the page buttons and the views inside both bottom dialogs.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_more://编辑
                // The return skips the more dialog entirely on one's own profile.
                if (userId.equals(MySelfInfo.getInstance().getId())) {
                    startActivity(new Intent(this, InfoEditActivity.class));
                    return;
                }
                if (!moreDialog.isShowing()){
                    moreDialog.show();
                }
                break;
            case R.id.tv_cancel_more:
                if (moreDialog.isShowing()){
                    moreDialog.dismiss();
                }
                break;
            // Report only shows a toast; no request is sent.
            case R.id.tv_camera:
                //举报
                ToastUtil.ShowMsg(this, "举报成功");
                break;
            case R.id.tv_picture:
                //拉黑
                doInBlackList();
                break;
            case R.id.img_more_video:
                Intent intent = new Intent(this, PersonVideosActivity.class);
                intent.putExtra("list", JSON.toJSONString(videoEntityList));
                startActivity(intent);
                break;
            case R.id.img_more_gift:
                Intent intentGift = new Intent(this, GiftCountShowActivity.class);
                // Serializes the gift list from personData; the arrow is made visible by getInfo
                // only when that list is non-empty.
                intentGift.putExtra("list", JSON.toJSONString(personData.getUserGift()));
                startActivity(intentGift);
                break;
            case R.id.layout_b_dashan:
                // Once an accost has succeeded or the server reported one, further taps send
                // nothing.
                if (!isDashan) dashan();
                break;
            case R.id.layout_b_chat:
                startChat();
                break;
            case R.id.layout_b_call://通话
                if (!callDialgo.isShowing()) {
                    callDialgo.show();
                }
                break;
            case R.id.layout_b_attent:
                // Both paths change isFollow only when the request succeeds, so a failed call
                // leaves the button text as it was.
                if (isFollow) {
                    unFollow();
                } else {
                    addFollow();
                }
                break;
            case R.id.tv_video://呼叫-视频通话
                // The dialog closes right after the permission request is sent; the request goes
                // on in the background.
                startVideo();
                if (callDialgo.isShowing()) {
                    callDialgo.dismiss();
                }
                break;
            case R.id.tv_voice://呼叫-语音通话
                startAudio();
                if (callDialgo.isShowing()) {
                    callDialgo.dismiss();
                }
                break;
            case R.id.tv_cancel://呼叫-取消
                if (callDialgo.isShowing()) {
                    callDialgo.dismiss();
                }
                break;
        }
    }

    /**
     * 搭讪
     */
    private void dashan() {
        // uid is the current user and tid the target.
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", MySelfInfo.getInstance().getId());
        map.put("tid", userId);
        OkHttpHelper.getInstance(this).post(OkHttpHelper.dashan, map, BaseResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object response) {
                // Success marks the accost as done and switches the button to its unusable
                // background.
                isDashan = true;
                setDashanUI();
            }

            @Override
            public void error(int code, String msg) {
                // Code 4 opens AccostCenterActivity and code 2 opens the recharge dialog; any
                // other code only stops the refresh spinner.
                swipeRefreshLayout.setRefreshing(false);
                if(code == 4){
                    Intent intent = new Intent();
                    intent.setClass(PersonalCenterActivity.this, AccostCenterActivity.class);
                    startActivity(intent);
                }else if(code == 2){
                    RechargeDialogActivity.lunch(PersonalCenterActivity.this);
                }
            }
        });
    }

    /**
     * 跳转私聊界面
     */
    private void startChat() {
        // Does nothing until getInfo succeeds and sets personData. startVideo, startAudio and unFollow
        // have the same precondition.
        if (personData == null) return;
        // Opens a one-to-one (C2C) conversation with the loaded user.
        ChatActivity.navToChatActivity(this, personData.getUid(), personData.getNickname(), V2TIMConversation.V2TIM_C2C);
    }

    /**
     * 视频
     */
    private void startVideo() {
        // Asks VideoActivity.reqVideoRight whether the current user may call; onOk opens
        // VideoActivity as the calling side (isHost false).
        VideoActivity.reqVideoRight(this, MySelfInfo.getInstance().getId(), personData.getUid(), new OnVideoOrVoiceRequestListener() {
            @Override
            public void onOk(VideoRequestResponse option) {

                Intent intent = new Intent(PersonalCenterActivity.this, VideoActivity.class);
                intent.putExtra("id", personData.getUid());
                intent.putExtra("face_url", personData.getFace_url());
                intent.putExtra("nickname", personData.getNickname());
                intent.putExtra("isHost", false);
                intent.putExtra("isVideo", true);
                intent.putExtra("type", 3456);
                intent.putExtra("from", getClass().getName());
                // Joins live id, chat coins, price and pay id with hyphens: lid 88, coins 500,
                // price 20, payId 7 give "88-500-20-7"; no "data" extra is sent when option is
                // null.
                if (option != null) intent.putExtra("data", String.format("%s-%s-%s-%s", option.getResult().getLive().getLid(), option.getResult().getUserAccount().getChatCoin(), option.getResult().getLive().getPrice(), option.getResult().getLive().getPayId()));
                startActivity(intent);
            }

            @Override
            public void onError() {
                // A refused request leads to the pay dialog.
                DialogUtils.showToPayDialog(PersonalCenterActivity.this);
            }
        });

    }

    /**
     * 语音
     */
    private void startAudio() {
        // Same flow as startVideo but through reqVoiceRight, with isVideo false and type 3457.
        VideoActivity.reqVoiceRight(this, MySelfInfo.getInstance().getId(), personData.getUid(), new OnVideoOrVoiceRequestListener() {
            @Override
            public void onOk(VideoRequestResponse option) {

                Intent intent = new Intent(PersonalCenterActivity.this, VideoActivity.class);
                intent.putExtra("id", personData.getUid());
                intent.putExtra("face_url", personData.getFace_url());
                intent.putExtra("nickname", personData.getNickname());
                intent.putExtra("isHost", false);
                intent.putExtra("isVideo", false);
                intent.putExtra("type", 3457);
                intent.putExtra("from", getClass().getName());
                // Only three fields here, with no pay id: lid 88, coins 500, price 20 give
                // "88-500-20".
                if (option != null) intent.putExtra("data", String.format("%s-%s-%s", option.getResult().getLive().getLid(), option.getResult().getUserAccount().getChatCoin(), option.getResult().getLive().getPrice()));
                startActivity(intent);
            }

            @Override
            public void onError() {
                DialogUtils.showToPayDialog(PersonalCenterActivity.this);
            }
        });

    }


    /**
     * 填充私聊能力标签
     */
    private void fillChatAbilities(String[] tags) {
        // Clearing comes before the null check, so old tags disappear when a refresh returns none.
        layoutChatItems.removeAllViews();
        if (tags == null) return;
        // One params object is shared by every tag, giving each a 10dp left margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = MeasureHelper.dp2px(10);
        for (String tag : tags) {
            View item = LayoutInflater.from(this).inflate(R.layout.view_chat_ability_tag, null);
            ((TextView) item.findViewById(R.id.tv_title)).setText(tag);
            layoutChatItems.addView(item, params);
        }
    }

    /**
     * 填充视频列表
     */
    private void fillVideoes(final List<VideoEntity> videoes) {
        layoutVideoItems.removeAllViews();
        // Each thumbnail is a 63dp square.
        int itemSize = MeasureHelper.dp2px(63);

        layoutVideoItems.measure(0, 0);
        // Counts how many thumbnails fit after a 10dp allowance: a 1000px width at density 3 gives
        // (1000 - 30) / 189 = 5; a width of 0 gives 0 by integer division, so none are added.
        int maxCount = (layoutVideoItems.getWidth() - MeasureHelper.dp2px(10)) / itemSize;

        if (videoes == null || videoes.isEmpty()) {
            moreVideo.setVisibility(View.GONE);
            return;
        }
        moreVideo.setVisibility(View.VISIBLE);
        // The count shows the full list size even when fewer thumbnails fit.
        tvVideoCount.setText(String.valueOf(videoes.size()));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemSize, itemSize);
        params.leftMargin = MeasureHelper.dp2px(5);
        int count = Math.min(maxCount, videoes.size());
        for (int i = 0; i < count; i++) {
            ImageView img = new ImageView(this);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            // The entity rides on the view's tag so the shared click code knows which video to
            // play.
            img.setTag(videoes.get(i));
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() == null) return;
                    Util.watchVideo(PersonalCenterActivity.this, (VideoEntity) v.getTag());
                }
            });
            GlideUtil.displayRoundCornerImage(this, videoes.get(i).getPhoto_url(), img, 5);
            layoutVideoItems.addView(img, params);
        }
    }

    /**
     * 填充礼物列表
     */
    private void fillGifts(final List<GiftMsgItem> giftMsgs) {
        layoutGiftItems.removeAllViews();
        if (giftMsgs == null) return;
        int container = MeasureHelper.dp2px(45);
        layoutGiftItems.measure(0, 0);
        // Each slot is 45dp, a 40dp image plus its 5dp margin: a 900px width at density 3 gives
        // (900 - 30) / 135 = 6 gifts.
        int maxCount = (layoutGiftItems.getWidth() - MeasureHelper.dp2px(10)) / container;

        int itemSize = MeasureHelper.dp2px(40);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemSize, itemSize);
        params.leftMargin = MeasureHelper.dp2px(5);
        int count = Math.min(maxCount, giftMsgs.size());
        for (int i = 0; i < count; i++) {
            ImageView img = new ImageView(this);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            GlideUtil.displayRoundCornerImage(this, giftMsgs.get(i).getImg_url(), img, 5);
            layoutGiftItems.addView(img, params);
        }
    }

    /**
     * 获取视频列表
     */
    private void getVideos() {
        HashMap<String, Object> map = new HashMap<>();
        // Here uid is the target user, unlike the other requests where uid is the current user.
        map.put("uid", userId);
        OkHttpHelper.getInstance(this).post(OkHttpHelper.getOwnList, map, VideoListResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object response) {
                // Clearing first stops a refresh from duplicating entries; a null result leaves
                // the list empty, and fillVideoes then hides the arrow.
                videoEntityList.clear();
                VideoListResponse videoList = (VideoListResponse) response;
                if (videoList.getResult() != null) {
                    videoEntityList.addAll(videoList.getResult());
                }
                fillVideoes(videoEntityList);
            }

            @Override
            public void error(int code, String msg) {
                // On failure the previous list and thumbnails stay as they were.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 设置关注文字
     */
    private void setAttentText(boolean follow) {
        if (follow) {
            tvAttent.setText(getString(R.string.follow_cancel));
        } else {
            tvAttent.setText(getString(R.string.follow));
        }
    }

    private void setDashanUI() {
        // True greys the accost button with its unusable background; false restores the normal
        // one.
        if (isDashan) {
            layoutDashan.setBackgroundResource(R.drawable.shape_accost_unusable);
        } else {
            layoutDashan.setBackgroundResource(R.drawable.person_info_attent_bg);
        }
    }

    /**
     * 获取个人信息
     */
    private void getInfo() {
        HashMap<String,Object> map = new HashMap<>();
        // touid is the profile being viewed and uid the current user, so the server can report
        // follow and accost state between the two.
        map.put("touid", userId);
        map.put("uid", MySelfInfo.getInstance().getId());
        OkHttpHelper.getInstance(this).post(OkHttpHelper.getUserInfoForDetailPage, map, PersonalResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object response) {
                PersonalResponse personalResponse = (PersonalResponse) response;
                PersonalEntity entity = personalResponse.getResult().getUserInfo();
                personData = entity;
                // The server value replaces whatever the "isdashan" extra supplied.
                isDashan = personalResponse.getResult().is_dashan == 1;
                setDashanUI();

                // Only the string "1" counts as followed; null or any other value shows the follow
                // label.
                isFollow = "1".equals(entity.getIs_follow());
                setAttentText(isFollow);

                // Now that personData exists, the call options get their prices and listeners.
                fillCallDialogInfo();

                GlideUtil.displayImage(PersonalCenterActivity.this, entity.getFace_url(), imgBG);
                GlideUtil.displayRoundImage(PersonalCenterActivity.this, entity.getFace_url(), imgHead);
                tvNickName.setText(entity.getNickname());
                // "1" shows male; any other value, null included, shows female.
                tvSex.setText("1".equals(entity.getSex()) ? "男" : "女");
                tvAge.setText(entity.getAge());
                tvPosition.setText(entity.getAddress());
                // Missing score shows "0" and missing call rate shows "0%".
                tvValue.setText(TextUtils.isEmpty(entity.getScore()) ? "0" : entity.getScore());
                tvYYPrice.setText(entity.getVoice_price().concat("币/分钟"));
                tvVideoPrice.setText(entity.getVideo_price().concat("币/分钟"));
                tvRate.setText(TextUtils.isEmpty(entity.getCall_rate()) ? "0%" : entity.getCall_rate());
                tvID.setText(entity.getUid());
                fillChatAbilities(entity.getTagList());

                // The heading uses the server's gift count, not the size of the returned gift
                // list.
                tvGiftCount.setText(String.format("收到礼物（%s）", entity.getGiftCount()));
                if (entity.getUserGift() == null || entity.getUserGift().isEmpty()) {
                    moreGift.setVisibility(View.GONE);
                } else {
                    moreGift.setVisibility(View.VISIBLE);
                }
                fillGifts(entity.getUserGift());
                // On a normal refresh this is where the spinner stops, since getVideos stops it
                // only on error.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void error(int code, String msg) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void addFollow() {
        showLoadingDialog();
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", MySelfInfo.getInstance().getId());
        // Follow uses userId, so it works before getInfo has loaded.
        map.put("touid", userId);
        OkHttpHelper.getInstance(this).post(OkHttpHelper.addFollow, map, BaseResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object response) {
                hideLoadingDialog();
                isFollow = true;
                setAttentText(isFollow);
            }

            @Override
            public void error(int code, String msg) {
                // Closes the loading dialog and leaves isFollow and the button text unchanged.
                loadingDialog.dismiss();

            }
        });
    }

    private void unFollow() {
        showLoadingDialog();

        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", MySelfInfo.getInstance().getId());
        // Unfollow takes the target id from personData rather than from userId.
        map.put("touid", personData.getUid());
        OkHttpHelper.getInstance(this).post(OkHttpHelper.delFollow, map, BaseResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object response) {
                hideLoadingDialog();
                isFollow = false;
                setAttentText(isFollow);
            }

            @Override
            public void error(int code, String msg) {
                hideLoadingDialog();
            }
        });

    }

    @Override
    public void onRefresh() {
        // The two requests are not chained; either response may arrive first, and each repaints
        // only its own part of the page.
        getInfo();
        getVideos();
    }

    @Override
    protected boolean canHideTitleBar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
