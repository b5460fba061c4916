/*
 * Runs one side of a paid one-to-one video or voice call: the host who answers a request, or the
 * caller who sends one. On the caller side, onCreate picks a request by the "type" extra. Intent
 * data or a server reply fills lid, balance, price and payer id, and an IM "apply" message goes to
 * the other party. The host answers through agreeRequest, which fetches room tokens, joins the
 * channel and sends a "reply" message. Both sides watch VideoViewModel LiveData for agree, refuse,
 * text, gift and deduction events. A restartable 60-second CountDownTimer drives the elapsed-time
 * label, the ringing timeout and per-minute billing, and endChat or refuseRequest send a closing
 * message, notify the server and leave the screen.
 */
package com.welvodor.fujin.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSON;
import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.welvodor.fujin.AgoraManager;
import com.welvodor.fujin.AppManager;
import com.welvodor.fujin.LLApplication;
import com.welvodor.fujin.R;
import com.welvodor.fujin.adapter.VideoChatAdapter;
import com.welvodor.fujin.dialog.InputEditDialog;
import com.welvodor.fujin.dialog.LoadingDialog;
import com.welvodor.fujin.dialog.RechargeDialog;
import com.welvodor.fujin.dialog.gift.GiftDialog;
import com.welvodor.fujin.dialog.gift.ShowGiftDialog;
import com.welvodor.fujin.listener.OnVideoOrVoiceRequestListener;
import com.welvodor.fujin.response.BaseResponse;
import com.welvodor.fujin.response.ChatEndResponse;
import com.welvodor.fujin.response.DeductCoinResponse;
import com.welvodor.fujin.response.StartConnectResponse;
import com.welvodor.fujin.response.VideoRequestResponse;
import com.welvodor.fujin.utils.ToastUtil;
import com.welvodor.fujin.utils.Util;
import com.welvodor.fujin.viewmodel.VideoViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;

import ll.lib.dialog.TipDialog;
import ll.lib.entity.IMCustomMessageEntity;
import ll.lib.entity.MessageEntity;
import ll.lib.im.IMSdkManager;
import ll.lib.live.MySelfInfo;
import ll.lib.util.GlideUtil;
import ll.lib.util.OkHttpHelper;

public class VideoActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Every log line in this class goes through this logger, tagged "Video", with stack trace and
     * thread info turned off.
     */
    private final Logger logger = XLog.tag("Video").disableStackTrace().disableThreadInfo().build();
    /**
     * Singleton IM manager: sendTIMMessage sends all custom messages through it, and the request
     * callbacks write their balance and price debug lines to it.
     */
    private final IMSdkManager imSdkManager = IMSdkManager.Companion.getInstance();
    /**
     * Filled from the "lid" extra on the host side, and on the caller side from the "data" extra
     * or a server reply. It is sent as the lid parameter of agree, refuse, end and deduction
     * requests and attached to apply and agree messages.
     */
    private String lid;
    /**
     * Always the other party's id: requestId when hosting, hostId when calling. Every IM message,
     * every text message and the app-wide "video activity from" marker use it.
     */
    private String chatId;
    private String requestId; //请求方的id
    private String hostId; //主播的id
    private RelativeLayout rootLayout;


    /**
     * Chooses the video layout (pre-call layout hidden, camera switch shown) over the voice
     * layout, where videoState just reads "已接通". It defaults to true when the extra is missing.
     */
    private boolean isVideo;
    private ImageButton agreeButton, refuseButton, refuseByHostButton;
    private ImageView faceView;
    private TextView nicknameText, tvPrice, videoState;
    private RelativeLayout beforeLayout;

    private ShowGiftDialog showGiftDialog;
    private ImageView switchCamera;
    private GiftDialog giftDialog;
    private RechargeDialog rechargeDialog;

    private LoadingDialog loadingDialog;
    private InputEditDialog inputEditDialog;
    private String face_url = "", nickname = "";
    private RelativeLayout chatListLayout;
    private boolean isHost = false;
    private TextView timeText;
    /**
     * Starts at 1 and grows by one each time the timer finishes while linked. goToEvaluate reads
     * it for the evaluation threshold and the total price.
     */
    private int minute = 1;
    /**
     * Once true, the refuse buttons and the exit dialog end the chat through endChat instead of
     * refusing through refuseRequest.
     */
    private boolean isAgreed = false;
    private CountDownTimer countDownTimer;
    /**
     * Base for the elapsed-time label. It is reset when ringing starts, on acceptance, and when
     * the room is entered.
     */
    private long startTime = 0;
    private final int REFRESH_TIME_TEXT = 1;
    private final int SHOW_CHANGE_HOST_TIP = 2;
    private final int timeOut = 60;

    /**
     * Separates the two meanings of the timer finishing: false means 60 seconds of ringing with no
     * answer, true means one billed minute has passed.
     */
    private boolean isLinking = false;
    private String uid;
    private String roomToken;
    /**
     * The field default is true, but onCreate overwrites it with the "isActive" extra, which
     * defaults to false. onBackPressed uses it to pick where the user goes next.
     */
    private boolean isActive = true;
    /**
     * Local copy of this user's coin balance and the per-minute price. Both are long, and they are
     * cast to int whenever they are passed to the gift dialog.
     */
    private long coinSum, price;
    /**
     * True when this user's id matches the payer id from the server; deductCoin logs it.
     */
    private boolean isSelfPaid = false;
    /**
     * Incoming chat lines wait here until msgHandler moves them into msgList, the list behind
     * msgAdapter.
     */
    private final List<String> msgCacheList = new ArrayList<>();
    private final List<String> msgList = new ArrayList<>();
    private VideoChatAdapter msgAdapter;
    private TextView videoChatNickname;
    private final int ReceiverRefuseMessage = 12134;
    private final int RequestTimeOut = 12135;
    private VideoViewModel videoViewModel = null;
    /**
     * When not launched as active, a non-empty value makes onBackPressed just finish instead of
     * opening MainActivity.
     */
    private String from;
    /**
     * Payer id from the request reply or the fourth "-" part of the data extra. The agree observer
     * compares it with this user's id.
     */
    private String payId;

    /**
     * Dismisses any earlier tip first, so at most one broadcast tip is on screen. Both buttons do
     * nothing, so the dialog only shows the text until it is closed.
     */
    private void showTipsDialog(String content) {
        hideTipsDialog();
        tipDialog = new TipDialog(this, new TipDialog.OnButtonClickListener() {
            @Override
            public void sure() {
            }

            @Override
            public void cancel() {
            }
        });
        tipDialog.setContent(content);
        tipDialog.show();
    }

    /**
     * The reference is cleared only when the dialog was showing. The next showTipsDialog builds a
     * fresh dialog either way.
     */
    private void hideTipsDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
            tipDialog = null;
        }
    }

    /**
     * 机主不在身边处理
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        // Runs on the main looper. It handles timer ticks, the 30-second change-host hint, the
        // delayed close after a remote refusal, and the ringing timeout. onPause drops every
        // message still queued here.
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_TIME_TEXT:
                    // Example: startTime 125000 ms ago gives sub = 125000, minute = 2 and second =
                    // 5, so the label reads "02:05". Minutes above 99 print all their digits.
                    long sub = System.currentTimeMillis() - startTime;
                    long minute = sub / 1000 / 60;
                    long second = sub / 1000 % 60;
                    String minuteStr = minute + ":";
                    if (minute < 10) {
                        // Adding the int 0 to the string puts a leading "0" in front, so 2 becomes
                        // "02:". The seconds branch below pads the same way.
                        minuteStr = 0 + minuteStr;
                    }
                    if (second < 10) {
                        minuteStr = minuteStr + 0 + second;
                    } else {
                        minuteStr = minuteStr + second;
                    }
                    timeText.setText(minuteStr);
                    break;
                case SHOW_CHANGE_HOST_TIP:
                    // Queued 30 seconds after a caller starts ringing and removed when the call is
                    // agreed or refused. The toast suggests the host may be away from the phone
                    // and offers switching hosts.
                    ToastUtil.ShowMsgLong(VideoActivity.this, "手机可能未在身边您可以更换其他主播");
                    break;
                // Posted 500 ms after the refuse event. It toasts that the other side closed the
                // room and leaves through onBackPressed. A caller whose call had been accepted may
                // then be sent to evaluation.
                case ReceiverRefuseMessage:
                    ToastUtil.ShowMsg(VideoActivity.this, "对方关闭了房间");
                    try {
                        onBackPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    logger.d("对方关闭了房间 isHost:" + isHost + ",isAgreed:" + isAgreed);
                    if (!isHost && isAgreed) {
                        // goToEvaluate starts the evaluation screen only when minute has reached
                        // 5.
                        goToEvaluate();
                    }
                    break;
                // Sent by the timer's onFinish while not linked, so a caller is closed after 60
                // seconds of unanswered ringing. endChat(false) sends the normal close text
                // without the fail flag.
                case RequestTimeOut:
                    //等待接通超时
                    ToastUtil.ShowMsg(VideoActivity.this, "等待对方接通超时,关闭房间");
                    endChat(false);
                    break;
            }
        }
    };


    /**
     * Shared by the video and audio checkboxes. The checked state is inverted before it is used as
     * the mute flag, so a checked box passes false.
     */
    private final CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.video_video_check: {
                    logger.d("onCheckedChangeListener video,isChecked:" + !isChecked);
                    if (agoraManager != null) {
                        // The video box drives changeRemoteMute and the audio box drives
                        // changeMute. Their return codes are only logged, and nothing happens
                        // before initRTC has built the manager.
                        int ret = agoraManager.changeRemoteMute(!isChecked);
                        logger.d("onCheckedChangeListener video,result:" + ret);
                    }
                    break;
                }
                case R.id.video_audio_check: {
                    logger.d("onCheckedChangeListener audio,isChecked:" + !isChecked);
                    if (agoraManager != null) {
                        int ret = agoraManager.changeMute(!isChecked);
                        logger.d("onCheckedChangeListener audio,result:" + ret);
                    }
                    break;
                }
            }
        }
    };
    /**
     * Shared by showTipsDialog and hideTipsDialog. It is null whenever no broadcast tip has been
     * shown or the last one was hidden.
     */
    private TipDialog tipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The permission request runs asynchronously. onCreate carries on building the screen
        // whatever the user decides.
        permissionRequest();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        setContentView(R.layout.activity_video);
        isHost = getIntent().getBooleanExtra("isHost", false);
        isActive = getIntent().getBooleanExtra("isActive", false);
        from = getIntent().getStringExtra("from");
        logger.d("onCreate isHost:" + isHost + ",isActive:" + isActive + ",from:" + from);
        loadingDialog = new LoadingDialog(this);
        inputEditDialog = new InputEditDialog(this);
        inputEditDialog.setOnSendMessageListener(onSendMessageListener);
        // When hosting, the "id" extra is the requester and this user is the host. When calling,
        // it is the reverse. chatId always ends up as the other side.
        if (isHost) {
            lid = getIntent().getStringExtra("lid");
            requestId = getIntent().getStringExtra("id");
            hostId = MySelfInfo.getInstance().getId();
            chatId = requestId;
        } else {
            requestId = MySelfInfo.getInstance().getId();
            hostId = getIntent().getStringExtra("id");
            chatId = hostId;
        }
        logger.d("onCreate lid:" + lid + ",requestId:" + requestId + ",hostId:" + hostId + ",chatId:" + chatId + ",isHost:" + isHost);
        // Registers the peer id app-wide while this screen lives. onDestroy sets it back to null.
        LLApplication.getApplication().imManagerViewModel.setOnVideoActivityFromId(chatId);
        face_url = getIntent().getStringExtra("face_url");
        nickname = getIntent().getStringExtra("nickname");
        // Read here and used after initRTC to choose which request the caller sends. Any value
        // other than the three handled ones closes the screen.
        int requestType = getIntent().getIntExtra("type", 0);
        isVideo = getIntent().getBooleanExtra("isVideo", true);
        logger.d("onCreate requestType:" + requestType + ",isVideo:" + isVideo);
        rechargeDialog = new RechargeDialog(this);
        videoViewModel = new ViewModelProvider(this).get(VideoViewModel.class);
        // The view model gets the peer's nickname and chatId before any observer is attached.
        videoViewModel.init(nickname, chatId);

        // Finds the views and wires the buttons. The LiveData observers below depend on these
        // fields when they update the screen.
        initView();

        // Handles a deduction result. Example with price 10: a balance of 9 ends the chat as
        // failed; 25 opens the recharge dialog with a warning; 30 or more changes nothing except
        // the displayed balance.
        videoViewModel.getDeductCoinLiveData().observe(this, data -> {
            DeductCoinResponse.DeductCoinData contentNotHandled = data.getContentIfNotHandled();
            if (contentNotHandled != null) {
                coinSum = contentNotHandled.chatCoin;
                giftDialog.setBalance((int) coinSum);
                if (coinSum < price) {
                    ToastUtil.ShowMsg(this, "您的余额不足");
                    // Once the balance is below one minute's price, endChat(true) closes the call
                    // with the insufficient-fee text and the isFail flag.
                    endChat(true);
                } else if (coinSum < price * 3) {
                    if (!rechargeDialog.isShowing()) {
                        rechargeDialog.show();
                    }
                    ToastUtil.ShowMsg(this, "您的余额不足,请及时充值");
                }
            }
        });

        // A successfully sent text line goes through the same cache and msgHandler path as other
        // chat lines, so msgList changes only on the main looper.
        videoViewModel.getOnTxtSendSuccessLiveData().observe(this, data -> {
            String contentNotHandled = data.getContentIfNotHandled();
            if (!TextUtils.isEmpty(contentNotHandled)) {
                msgCacheList.add(contentNotHandled);
                msgHandler.sendEmptyMessage(RefreshMsgList);
            }
        });
        videoViewModel.getOnBroadcastOnlineTipsLiveData().observe(this, data -> {
            String contentNotHandled = data.getContentIfNotHandled();
            if (!TextUtils.isEmpty(contentNotHandled)) {
                //显示提示框
                showTipsDialog(contentNotHandled);
            }
        });
        videoViewModel.getOnReceiveGiftLiveData().observe(this, data -> {
            MessageEntity contentNotHandled = data.getContentIfNotHandled();
            if (contentNotHandled != null) {
                showGiftDialog.addGiftMsg(contentNotHandled);
            }
        });
        // The pair's first and second values go to joinChannel in the same order agreeRequest
        // uses: room token, then mid. Removing SHOW_CHANGE_HOST_TIP stops the 30-second hint once
        // the host answers.
        videoViewModel.getOnAgreeVideoLiveData().observe(this, data -> {
            Pair<String, String> contentNotHandled = data.getContentIfNotHandled();
            if (contentNotHandled != null) {
                handler.removeMessages(SHOW_CHANGE_HOST_TIP);
                if (agoraManager != null) {
                    agoraManager.joinChannel(contentNotHandled.getFirst(), contentNotHandled.getSecond());
                }
                // UI changes are posted to the main thread so they run there whichever thread
                // delivers the event.
                runOnUiThread(() -> {
                    stopTonePlayer();
                    startTime = System.currentTimeMillis();
                    //对方同意了转换画面
                    isAgreed = true;
                    if (isVideo) {
                        switchCamera.setVisibility(View.VISIBLE);
                        beforeLayout.setVisibility(View.GONE);
                    } else {
                        videoState.setText("已接通");
                    }
                    isLinking = true;
                    String mySelfId = MySelfInfo.getInstance().getId();
                    logger.d("onAgree isVideo:" + isVideo + ",selfUid:" + mySelfId + ",payId:" + payId + ",coinSum:" + coinSum);
                    // 当前用户是否是付费者
                    if (Objects.equals(payId, mySelfId)) {
                        isSelfPaid = true;
                        coinSum = coinSum - price;
                        giftDialog.setBalance((int) coinSum);
                        logger.d("onAgree-1 isSelfPaid:" + isSelfPaid + ",coinSum:" + coinSum + ",price:" + price);
                        // Cancelling before start makes the countdown run a full 60 seconds from
                        // acceptance instead of finishing the ringing countdown.
                        countDownTimer.cancel();
                        countDownTimer.start();
                    } else {
                        isSelfPaid = false;
                    }
                });
            }
        });
        // A null event is logged and ignored. Otherwise the timer stops, so no timeout or billing
        // fires, and the close follows 500 ms later through ReceiverRefuseMessage.
        videoViewModel.getOnRefuseVideoLiveData().observe(this, data -> {
            Long contentNotHandled = data.getContentIfNotHandled();
            logger.d("onRefuse invokeTime:" + contentNotHandled);
            if (contentNotHandled != null) {
                handler.removeMessages(SHOW_CHANGE_HOST_TIP);
                try {
                    countDownTimer.cancel();
                    handler.sendEmptyMessageDelayed(ReceiverRefuseMessage, 500);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        });
        //每分钟执行一次
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                handler.sendEmptyMessage(REFRESH_TIME_TEXT);
            }

            @Override
            public void onFinish() {
                if (!isLinking) {
                    handler.sendEmptyMessage(RequestTimeOut);
                } else {
                    // minute is incremented before deductCoin runs, so the first billed period
                    // after acceptance makes it 2.
                    minute++;
                    deductCoin();
                }
            }
        };
        // The RTC manager is created before any request goes out, so the agree observer and
        // agreeRequest can join the channel when the answer arrives.
        initRTC();
        // The waiting tone loops on both sides until stopTonePlayer is called on acceptance,
        // refusal, ending or leaving.
        playWaite();
        if (!isHost) {
            // 3456 sends a video request, 3457 a voice request and 3458 a connection request. The
            // host side never sends a request from here.
            if (requestType == 3456) {
                videoRequest();
            } else if (requestType == 3457) {
                voiceRequest();
            } else if (requestType == 3458) {
                connRequest();
            } else {
                finish();
            }
        }
        ViewStub giftStub = (ViewStub) findViewById(R.id.live_show_gift_view);
        // ShowGiftDialog gets the stub, so the view for incoming gift animations is built inside
        // that dialog class.
        showGiftDialog = new ShowGiftDialog(VideoActivity.this, giftStub);
        // Gifts chosen in this dialog are tied to hostId, whichever role this user has.
        giftDialog = new GiftDialog(VideoActivity.this, hostId);
        giftDialog.setSendGiftListener(new GiftDialog.SendGiftListener() {
            @Override
            public void sendDanMu(String msg) {
            }

            // The gift entity is serialized to JSON with fastjson and sent as a custom "gift"
            // message whose text is "送你一个" plus the gift name. It is also shown locally, because
            // only incoming gifts arrive through the view model.
            @Override
            public void sendMessage(MessageEntity entity) {
                //发送礼物
                String giftEntityStr = JSON.toJSONString(entity);
                String giftName = entity.getGift_name();
                IMCustomMessageEntity customMessageEntity = new IMCustomMessageEntity();
                customMessageEntity.content = "送你一个" + giftName;
                customMessageEntity.type = "gift";
                customMessageEntity.value = giftEntityStr;
                sendTIMMessage(customMessageEntity);
                showGiftDialog.addGiftMsg(entity);
            }

            @Override
            public void kbIsEmpty() {
                // Neither flag is set, so the recharge prompt leaves the call running on both
                // buttons.
                showToPayDialog(false, false);
            }


            @Override
            public void dialogShow() {
            }

            @Override
            public void dialogDismiss() {
            }

            @Override
            public void onError(int code, String message) {
                // Error 8013 opens the same non-closing recharge prompt. Any other error only
                // shows the server's message.
                if (code == 8013) {
                    showToPayDialog(false, false);
                } else {
                    ToastUtil.ShowMsg(VideoActivity.this, message);
                }
            }
        });
        // 非主播 30秒无应答提示更换主播
        if (!isHost) {
            // Caller only: the change-host hint is queued for 30 seconds, and the clock and timer
            // start. If nothing is agreed, onFinish fires RequestTimeOut after 60 seconds.
            handler.sendEmptyMessageDelayed(SHOW_CHANGE_HOST_TIP, 30000);
            startTime = System.currentTimeMillis();
            countDownTimer.start();
        }
    }

    @SuppressLint("CheckResult")
    private void permissionRequest() {
        XXPermissions permissionsBuilder = XXPermissions.with(this);
        permissionsBuilder.permission(Permission.CAMERA, Permission.WRITE_EXTERNAL_STORAGE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionsBuilder.permission(Permission.READ_MEDIA_AUDIO, Permission.READ_MEDIA_IMAGES, Permission.READ_MEDIA_VIDEO);
        } else {
            permissionsBuilder.permission(Permission.READ_EXTERNAL_STORAGE);
        }
        permissionsBuilder.unchecked().request(new OnPermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissions, boolean all) {

            }

            @Override
            public void onDenied(@NonNull List<String> permissions, boolean never) {
                // When a denial is permanent, XXPermissions opens the app's permission settings
                // page so the user can grant access there.
                if (never) {
                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                    XXPermissions.startPermissionActivity(VideoActivity.this, permissions);
                }
            }
        });
    }


    @Override
    protected void protectApp() {
        // This override sends the user back to LauncherActivity and closes the call screen.
        startActivity(new Intent(this, LauncherActivity.class));
        finish();
    }


    /**
     * Holds whichever tone is playing. stopTonePlayer, onPause and onDestroy all act on this one
     * reference.
     */
    private MediaPlayer mp;

    /**
     * Plays the looping waiting tone. If it ever completes, the completion listener releases it
     * and starts a fresh player. On a playback error the player is released and false is returned.
     * Any exception during setup is caught, so a tone failure never stops the call screen from
     * opening.
     */
    private void playWaite() {
        logger.d("playWaite");
        try {
            mp = MediaPlayer.create(VideoActivity.this, R.raw.waite_voice);
            mp.setLooping(true);
            mp.setOnCompletionListener(mediaPlayer -> {
                mp.release();
                mp = MediaPlayer.create(VideoActivity.this, R.raw.waite_voice);
                mp.start();
            });
            mp.setOnErrorListener((player, what, extra) -> {
                player.release();
                return false;
            });
            mp.start();
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
    }

    private void playRefuse() {
        logger.d("playRefuse");
        try {
            mp = MediaPlayer.create(VideoActivity.this, R.raw.refuse_voice);
            mp.setOnCompletionListener(MediaPlayer::release);
            mp.setOnErrorListener((player, what, extra) -> {
                logger.d("playRefuse-onError what:" + what + ",extra:" + extra);
                player.release();
                return false;
            });
            mp.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when a billed minute ends. A caller on a non-free account is charged only while both
     * price and local balance are positive. A zero price or an empty balance ends the chat as
     * failed. Hosts and free accounts only restart the timer.
     */
    private void deductCoin() {
        logger.d("当前余额:" + coinSum + ",每分钟扣费:" + price + ",自己是否是扣费方:" + isSelfPaid + ",isHost:" + isHost);
        if (!Util.isFreeAccount() && !isHost) {
            if (price > 0) {
                if (coinSum > 0) {
                    // The timer restarts before the request is sent, so the next minute runs while
                    // the deduction is in flight.
                    countDownTimer.cancel();
                    countDownTimer.start();
                    deductCoinRequest();
                } else {
                    ToastUtil.ShowMsg(VideoActivity.this, "您的余额不足");
                    endChat(true);
                }
            } else {
                ToastUtil.ShowMsg(VideoActivity.this, "价格为零,房间关闭");
                endChat(true);
            }
        } else {
            countDownTimer.cancel();
            countDownTimer.start();
        }
    }


    /**
     * Looks up every view and wires the click and check listeners. For a caller, agree and refuse
     * are hidden and refuseByHostButton is shown; onClick handles that button the same way as
     * refuse.
     */
    private void initView() {
        videoChatNickname = findViewById(R.id.video_chat_nickname);
        chatListLayout = findViewById(R.id.video_chat_list_layout);
        ListView msgListView = findViewById(R.id.video_chat_list);
        // The adapter reads msgList directly. Only msgHandler adds to that list and calls
        // notifyDataSetChanged.
        msgAdapter = new VideoChatAdapter(this, msgListView, msgList);
        msgListView.setAdapter(msgAdapter);
        Button sendButton = findViewById(R.id.live_goto_send);
        sendButton.setOnClickListener(this);
        ImageButton giftImageButton = findViewById(R.id.video_gift);

        switchCamera = findViewById(R.id.video_switch_camera);
        switchCamera.setOnClickListener(this);
        timeText = findViewById(R.id.video_time);

        CheckBox videoCheck = findViewById(R.id.video_video_check);
        videoCheck.setOnCheckedChangeListener(onCheckedChangeListener);
        CheckBox audioCheck = findViewById(R.id.video_audio_check);
        audioCheck.setOnCheckedChangeListener(onCheckedChangeListener);

        videoState = findViewById(R.id.video_state);
        beforeLayout = findViewById(R.id.video_before_layout);
        rootLayout = findViewById(R.id.qiniu_fragment);
        faceView = findViewById(R.id.video_face);
        // The peer's avatar from the face_url extra is shown as a rounded image in the pre-call
        // layout.
        GlideUtil.init(this).displayRoundImage(face_url, faceView);
        nicknameText = findViewById(R.id.video_nickname);
        // An empty nickname leaves both name views with their layout text.
        if (!TextUtils.isEmpty(nickname)) {
            nicknameText.setText(nickname);
            videoChatNickname.setText(nickname);
        }
        tvPrice = findViewById(R.id.video_price);
        refuseButton = findViewById(R.id.video_refuse);
        agreeButton = findViewById(R.id.video_agree);
        refuseByHostButton = findViewById(R.id.video_refuse_by_host);
        giftImageButton.setOnClickListener(this);
        refuseButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
        refuseByHostButton.setOnClickListener(this);

        if (!isHost) {
            agreeButton.setVisibility(View.GONE);
            refuseButton.setVisibility(View.GONE);
            refuseByHostButton.setVisibility(View.VISIBLE);
        }
        logger.d("initView isHost:" + isHost);
    }

    /**
     * Built in initRTC. Every other use checks it for null first.
     */
    private AgoraManager agoraManager;


    /**
     * The manager renders into rootLayout in video or voice mode. The streaming listener ignores
     * its message and switches the screen into the in-call state through EnterRoomComplete.
     */
    private void initRTC() {
        agoraManager = new AgoraManager(this, isVideo, rootLayout);
        agoraManager.setStreamingListener(message -> VideoActivity.this.EnterRoomComplete());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_goto_send: //发送消息
                // Typed text comes back through onSendMessageListener, which sends it via the view
                // model.
                inputEditDialog.show();
                break;
            case R.id.video_gift: //赠送礼物
                // Gives the gift dialog the latest local balance before it opens, since billing
                // changes coinSum after the dialog was built.
                giftDialog.setBalance((int) coinSum);
                giftDialog.show();
                break;
            case R.id.video_switch_camera: //切换摄像头
                if (agoraManager != null) {
                    agoraManager.switchCamera();
                }
                break;
            case R.id.video_agree:
                logger.d("onClick-agree isHost:" + isHost + ",isAgreed:" + isAgreed);
                agreeRequest();
                break;
            case R.id.video_refuse_by_host:
            case R.id.video_refuse:
                logger.d("onClick-refuse isHost:" + isHost + ",isAgreed:" + isAgreed);
                // Before agreement the button refuses the request; after it, the same button ends
                // the chat normally.
                if (isAgreed) {
                    //直接关闭
                    endChat(false);
                } else {
                    refuseRequest();
                }
                break;
        }
    }

    /**
     * 发送连麦视频开启消息
     */
    private void sendConnectVideoMsg(String lid) {
        IMCustomMessageEntity customMessageEntity = new IMCustomMessageEntity();
        customMessageEntity.content = "申请视频连线";
        customMessageEntity.type = "apply";
        customMessageEntity.value = "video";
        customMessageEntity.lid = lid;
        customMessageEntity.face_url = MySelfInfo.getInstance().getFaceUrl();
        customMessageEntity.nickname = MySelfInfo.getInstance().getNickName();
        sendTIMMessage(customMessageEntity);
    }


    /**
     * 发送连麦语音开启消息
     */
    private void sendConnectAudioMsg(String lid) {
        IMCustomMessageEntity customMessageEntity = new IMCustomMessageEntity();
        customMessageEntity.content = "申请语音连线";
        customMessageEntity.type = "apply";
        customMessageEntity.value = "audio";
        customMessageEntity.lid = lid;
        customMessageEntity.face_url = MySelfInfo.getInstance().getFaceUrl();
        customMessageEntity.nickname = MySelfInfo.getInstance().getNickName();
        sendTIMMessage(customMessageEntity);

    }

    /**
     * 发送同意接通消息
     */
    private void sendAgreeMsg(String roomToken, String mid) {
        isAgreed = true;
        IMCustomMessageEntity customMessageEntity = new IMCustomMessageEntity();
        customMessageEntity.content = "同意了视频连线";
        customMessageEntity.type = "reply";
        customMessageEntity.value = true;
        customMessageEntity.lid = lid;
        customMessageEntity.roomToken = roomToken;
        customMessageEntity.mid = mid;
        sendTIMMessage(customMessageEntity);
    }

    /**
     * 发送关闭连麦消息 不传token和mid
     */
    private void sendRefuseMsg(boolean needCloseChat) {
        String content = needCloseChat ? "费用不足关闭视频连线" : "关闭了连线";
        IMCustomMessageEntity customMessageEntity = new IMCustomMessageEntity();
        customMessageEntity.content = content;
        customMessageEntity.type = "reply";
        customMessageEntity.value = false;
        sendTIMMessage(customMessageEntity);
    }

    /**
     * 设置主播端价格文字
     */
    private void setPriceText(String price) {
        if (isHost) {
            tvPrice.setVisibility(View.VISIBLE);
            tvPrice.setText(String.format("本次通话扣除您自己%s金币/分钟", price));

        } else {
            tvPrice.setVisibility(View.GONE);
        }
    }

    /**
     * 视频申请
     */
    private void videoRequest() {
        if (Util.isFreeAccount()) {
            sendConnectVideoMsg(lid);
            return;
        }
        String data = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(data)) {
            // Expects lid-balance-price-payer split on "-". Example "L1-200-10-42" gives lid "L1",
            // coinSum 200, price 10 and payId "42". A non-numeric balance or price throws
            // NumberFormatException.
            String[] strings = data.split("-");
            lid = strings[0];
            coinSum = Integer.parseInt(strings[1]);
            price = Integer.parseInt(strings[2]);
            payId = strings[3];
            sendConnectVideoMsg(lid);
        } else {
            //正常发起连接
            loadingDialog.show();
            // uid is this caller and touid the host. The loading dialog shown above is dismissed
            // in both callbacks.
            HashMap<String, Object> params = new HashMap<>();
            params.put("uid", requestId);
            params.put("touid", hostId);
            params.put("version", 2);
            OkHttpHelper.getInstance(this).post(OkHttpHelper.videoRequest, params, VideoRequestResponse.class, new OkHttpHelper.CallBack() {
                @Override
                public void success(Object result) {
                    loadingDialog.dismiss();
                    VideoRequestResponse response = (VideoRequestResponse) result;
                    lid = response.getResult().getLive().getLid();
                    coinSum = Integer.parseInt(response.getResult().getUserAccount().getChatCoin());
                    payId = String.valueOf(response.getResult().getLive().getPayId());
                    price = Integer.parseInt(response.getResult().getLive().getPrice());
                    imSdkManager.logD("videoRequest-账户余额" + coinSum + ",价格:" + price);
                    sendConnectVideoMsg(lid);
                }

                @Override
                public void error(int code, String message) {
                    loadingDialog.dismiss();
                    // Only 8013 gets a response: the recharge prompt, which leaves the screen on
                    // either button. Other errors only dismiss the loading dialog.
                    if (code == 8013) {
                        showToPayDialog(true, false);
                    }
                }
            });
        }
    }

    /**
     * 语音申请
     */
    private void voiceRequest() {
        if (Util.isFreeAccount()) {
            sendConnectAudioMsg(lid);
            return;
        }
        String data = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(data)) {
            String[] strings = data.split("-");
            lid = strings[0];
            coinSum = Integer.parseInt(strings[1]);
            price = Integer.parseInt(strings[2]);
            sendConnectAudioMsg(lid);
        } else {
            //正常发起连接
            HashMap<String, Object> params = new HashMap<>();
            params.put("uid", requestId);
            params.put("touid", hostId);
            params.put("version", 2);
            OkHttpHelper.getInstance(this).post(OkHttpHelper.voiceRequest, params, VideoRequestResponse.class, new OkHttpHelper.CallBack() {
                @Override
                public void success(Object result) {
                    VideoRequestResponse response = (VideoRequestResponse) result;
                    lid = response.getResult().getLive().getLid();
                    coinSum = Integer.parseInt(response.getResult().getUserAccount().getChatCoin());
                    payId = String.valueOf(response.getResult().getLive().getPayId());
                    price = Integer.parseInt(response.getResult().getLive().getPrice());
                    imSdkManager.logD("voiceRequest-账户余额" + coinSum + ",价格:" + price);
                    sendConnectAudioMsg(lid);
                }

                @Override
                public void error(int code, String message) {
                    if (code == 8013) {
                        showToPayDialog(true, false);
                    }
                }
            });
        }
    }

    /**
     * 连线申请
     */
    private void connRequest() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", MySelfInfo.getInstance().getId());
        params.put("version", 2);
        OkHttpHelper.getInstance(this).post(OkHttpHelper.connRequest, params, VideoRequestResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object result) {
                VideoRequestResponse response = (VideoRequestResponse) result;
                lid = response.getResult().getLive().getLid();
                coinSum = Integer.parseInt(response.getResult().getUserAccount().getChatCoin());
                payId = String.valueOf(response.getResult().getLive().getPayId());
                price = Integer.parseInt(response.getResult().getLive().getPrice());
                imSdkManager.logD("connRequest-账户余额" + coinSum + ",价格:" + price);
            }

            @Override
            public void error(int code, String message) {
                showToPayDialog(true, false);
            }
        });
    }

    /**
     * 同意连接请求
     */
    private void agreeRequest() {
        stopTonePlayer();
        boolean isFree = Util.isFreeAccount();
        logger.d("agreeRequest-isHost:" + isHost + ",isAgreed:" + isAgreed + ",isFree:" + isFree);
        if (isFree) {
            if (isVideo) {
                beforeLayout.setVisibility(View.GONE);
            } else {
                videoState.setText("已接通");
            }
            return;
        }
        loadingDialog.show();
        HashMap<String, Object> params = new HashMap<>();
        params.put("lid", lid);
        params.put("version", 2);
        OkHttpHelper.getInstance(this).post(OkHttpHelper.agreeRequest, params, StartConnectResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object result) {
                StartConnectResponse response = (StartConnectResponse) result;
                // The server reply carries two tokens: roomToken joins this host to the channel,
                // while the user room token goes to the caller in the agree message.
                roomToken = response.getResult().getLive().getsToken();
                String mid = response.getResult().getLive().getMid();
                String token = response.getResult().getLive().getUserRoomTocken();
                sendAgreeMsg(token, mid);
                agreeButton.setVisibility(View.GONE);
                refuseButton.setVisibility(View.GONE);
                refuseByHostButton.setVisibility(View.VISIBLE);
                if (agoraManager != null) agoraManager.joinChannel(roomToken, mid);
                loadingDialog.dismiss();
                logger.d("agreeRequest-success isHost:" + isHost + ",isAgreed:" + isAgreed + ",isFree:" + isFree + ",isVideo:" + isVideo);
                if (isVideo) {
                    switchCamera.setVisibility(View.VISIBLE);
                    beforeLayout.setVisibility(View.GONE);
                } else {
                    videoState.setText("已接通");
                    // Only the voice branch sets the start time here; EnterRoomComplete also
                    // resets it once the room is entered.
                    startTime = System.currentTimeMillis();
                }
                uid = String.valueOf(response.getResult().getUAccount().getUid());
                String mySelfId = MySelfInfo.getInstance().getId();
                logger.d("agreeRequest-success uid:" + uid + ",mySelfId:" + mySelfId);
                // Payer check: when the server's account uid is this user, balance and price come
                // from the response. Otherwise the balance comes from the stored profile, and a
                // parse failure keeps the old coinSum.
                if (uid.equals(mySelfId)) {
                    isSelfPaid = true;
                    coinSum = response.getResult().getUAccount().getChatCoin().intValue();
                    price = Integer.parseInt(response.getResult().getLive().getPrice());
                    logger.d("agreeRequest-success-1 isSelfPaid:" + isSelfPaid + ",coinSum:" + coinSum + ",price:" + price);
                } else {
                    isSelfPaid = false;
                    try {
                        coinSum = Long.parseLong(MySelfInfo.getInstance().getChatCoin());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    price = Integer.parseInt(response.getResult().getLive().getPrice());
                    logger.d("agreeRequest-success-2 isSelfPaid:" + isSelfPaid + ",coinSum:" + coinSum + ",price:" + price);
                }
                // Restarting the timer here starts the first billed minute from acceptance, and
                // isLinking makes its finish count as a minute instead of a timeout.
                countDownTimer.cancel();
                countDownTimer.start();
                giftDialog.setBalance((int) coinSum);
                isLinking = true;
            }

            @Override
            public void error(int code, String message) {
                //如果是余额不足的错误码
                if (code == 8004) {
                    showToPayDialog(true, true);
                } else {
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtil.ShowMsg(VideoActivity.this, message);
                    }
                    endChat(true);
                }
            }
        });
    }

    /**
     * 拒绝连接请求
     */
    private void refuseRequest() {
        sendRefuseMsg(false);
        if (Util.isFreeAccount()) {
            onBackPressed();
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("lid", lid);
        // The id sent is this user's own in both roles: keyed touid when hosting and uid when
        // calling.
        if (isHost) {
            params.put("touid", hostId);
        } else {
            params.put("uid", requestId);
        }
        OkHttpHelper.getInstance(this).post(OkHttpHelper.refuseChat, params, BaseResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object result) {
            }

            @Override
            public void error(int code, String message) {

            }
        });
        onBackPressed();
    }


    /**
     * 结束连接请求
     */
    private void endChat(boolean fail) {
        stopTonePlayer();
        sendRefuseMsg(fail);
        if (Util.isFreeAccount()) {
            countDownTimer.cancel();
            onBackPressed();
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("lid", lid);
        if (isHost) {
            params.put("touid", hostId);
        } else {
            params.put("uid", requestId);
        }
        if (fail) {
            params.put("isFail", "3");
        }
        OkHttpHelper.getInstance(this).post(OkHttpHelper.endChat, params, ChatEndResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object result) {
                ChatEndResponse response = (ChatEndResponse) result;
                // A caller whose reported diff is 5 or more is sent to EvaluateActivity with the
                // diff as minutes and the ticket as price, before this screen finishes.
                if (!isHost && response.getResult().getDiff() >= 5) {
                    Intent intent = new Intent(VideoActivity.this, EvaluateActivity.class);
                    intent.putExtra("lid", lid);
                    intent.putExtra("id", hostId);
                    intent.putExtra("face_url", face_url);
                    intent.putExtra("nickname", nickname);
                    intent.putExtra("minute", String.valueOf(response.getResult().getDiff()));
                    intent.putExtra("price", response.getResult().getTicket());
                    startActivity(intent);
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                finish();
            }

            @Override
            public void error(int code, String message) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                finish();
            }
        });
        // Cancelled right after posting, so no billing or timeout fires while the end request is
        // pending.
        countDownTimer.cancel();
    }


    /**
     * 扣费请求
     */
    private void deductCoinRequest() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("lid", lid);
        if (isHost) {
            params.put("touid", hostId);
        } else {
            params.put("uid", requestId);
        }
        params.put("minute", 1);
        OkHttpHelper.getInstance(this).post(OkHttpHelper.uWatchT, params, DeductCoinResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object result) {
                DeductCoinResponse response = (DeductCoinResponse) result;
                if (String.valueOf(response.result.uid).equals(MySelfInfo.getInstance().getId())) {
                    coinSum = response.result.chatCoin;
                    giftDialog.setBalance((int) coinSum);
                    if (coinSum < price) {
                        ToastUtil.ShowMsg(VideoActivity.this, "您的余额不足");
                        endChat(true);
                    } else if (coinSum < price * 3) {
                        if (!rechargeDialog.isShowing()) {
                            rechargeDialog.show();
                        }
                        ToastUtil.ShowMsg(VideoActivity.this, "您的余额不足,请及时充值");
                    }
                }
            }


            @Override
            public void error(int code, String message) {
                ToastUtil.ShowMsg(VideoActivity.this, "扣费失败,房间关闭");
                endChat(true);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        stopTonePlayer();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (!isActive) {
            if (!TextUtils.isEmpty(from)) {
                finish();
            } else {
                startActivity(new Intent(this, MainActivity.class));
            }
        } else if (AppManager.getAppManager().isSameActivity(this)) {
            startActivity(new Intent(this, MainActivity.class));
        }
    }


    /**
     * 去评价
     */
    private void goToEvaluate() {
        if (minute >= 5) {
            Intent intent = new Intent(this, EvaluateActivity.class);
            intent.putExtra("lid", lid);
            intent.putExtra("id", hostId);
            intent.putExtra("face_url", face_url);
            intent.putExtra("nickname", nickname);
            intent.putExtra("minute", String.valueOf(minute));
            intent.putExtra("price", String.valueOf(minute * price));
            startActivity(intent);
        }
    }


    /**
     * Every custom message from this screen goes to chatId through the IM manager, with false
     * passed as its third argument.
     */
    private void sendTIMMessage(IMCustomMessageEntity msgEntity) {
        imSdkManager.sendCustomMessage(msgEntity, chatId, false);

    }

    private final int RefreshMsgList = 291;

    /**
     * 刷新消息列表
     */
    Handler msgHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == RefreshMsgList) {
                if (msgCacheList.size() > 0) {
                    if (msgCacheList.size() > 100) {
                        for (int i = 0; i < 30; i++) {
                            msgList.add(msgCacheList.get(i));
                        }
                        msgCacheList.clear();
                    } else {
                        msgList.addAll(msgCacheList);
                        msgCacheList.clear();
                    }
                    msgAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * 弹出充值框
     *
     * @param autoBack       点击按钮后是否自动返回
     * @param needCloseChat  点击按钮后是否结束通话
     */
    private void showToPayDialog(boolean autoBack, boolean needCloseChat) {
        TipDialog dialog = new TipDialog(this, new TipDialog.OnButtonClickListener() {
            @Override
            public void sure() {
                if (needCloseChat) {
                    endChat(true);
                } else {
                    if (autoBack) {
                        onBackPressed();
                    }
                }
                startActivity(new Intent(VideoActivity.this, PayActivity.class));
            }

            @Override
            public void cancel() {
                if (needCloseChat) {
                    endChat(true);
                } else {
                    if (autoBack) {
                        onBackPressed();
                    }
                }
            }
        });
        if (autoBack) {
            dialog.setContent("您的余额不足房间已关闭 是否去充值？");
        } else {
            dialog.setContent("您的余额不足,请及时充值");
        }
        dialog.setButtonShowAble(true, true);
        dialog.setSureButtonText("去充值");
        dialog.setCancelButtonText("关闭");
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Called from the RTC manager's listener, so the view work is posted to the UI thread. It
     * resets the clock, starts the timer and swaps the pre-call name and avatar for the in-call
     * chat list. A system message is then queued into the chat through msgHandler.
     */
    private void EnterRoomComplete() {
        runOnUiThread(() -> {
            startTime = System.currentTimeMillis();
            countDownTimer.start();
            nicknameText.setVisibility(View.GONE);
            faceView.setVisibility(View.GONE);
            videoState.setVisibility(View.GONE);
            videoChatNickname.setVisibility(View.VISIBLE);
            chatListLayout.setVisibility(View.VISIBLE);
        });
        msgCacheList.add(getResources().getString(R.string.system_message));
        msgHandler.sendEmptyMessage(RefreshMsgList);
    }

    /**
     * Stops the tone without releasing it, so it can be stopped again safely. MediaPlayer throws
     * IllegalStateException when stopped in an invalid state, and that is caught here.
     */
    private void stopTonePlayer() {
        if (mp != null) {
            try {
                mp.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The text goes to chatId through the view model. It shows in the list only when the
     * send-success LiveData fires.
     */
    InputEditDialog.OnSendMessageListener onSendMessageListener = s -> videoViewModel.sendTextMessage(s, chatId);

    @Override
    protected void onResume() {
        // Forwards the resume to the RTC manager when it exists.
        super.onResume();
        if (Objects.nonNull(agoraManager)) {
            agoraManager.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every pending handler message is dropped here, including the 30-second hint, the delayed
        // close and the ringing timeout; the timer keeps running and posts new ticks.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (Objects.nonNull(agoraManager)) {
            agoraManager.onPause();
        }
        // The tone is paused rather than stopped. Nothing in onResume restarts it.
        if (mp != null) {
            try {
                mp.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        LLApplication.getApplication().imManagerViewModel.setOnVideoActivityFromId(null);

        if (Objects.nonNull(agoraManager)) {
            agoraManager.onDestroy();
        }

        countDownTimer.cancel();
        if (mp != null) {
            try {
                stopTonePlayer();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mp.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (agoraManager != null) {
            agoraManager.onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the exit confirmation instead of leaving. Returning true stops the
        // default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showOutRoomTip();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    TipDialog outRoomTipDialog;

    /**
     * Builds the confirmation dialog once and reuses it. Confirming ends an agreed call or refuses
     * a pending one; cancelling does nothing.
     */
    private void showOutRoomTip() {
        if (outRoomTipDialog != null) {
            outRoomTipDialog.show();
        } else {
            outRoomTipDialog = new TipDialog(this, new TipDialog.OnButtonClickListener() {
                @Override
                public void sure() {
                    if (isAgreed) {
                        endChat(false);
                    } else {
                        refuseRequest();
                    }
                }

                @Override
                public void cancel() {
                }
            });
            outRoomTipDialog.setContent("您确定要退出当前连线？");
            outRoomTipDialog.setButtonShowAble(true, true);
            outRoomTipDialog.show();
        }
    }

    /**
     * Static pre-check that other screens can call before opening this one. A free account gets
     * onOk(null) at once with no request. Otherwise it posts to the same video endpoint as
     * videoRequest; success passes the response, only error 8013 reaches onError, and other errors
     * call nothing.
     */
    public static void reqVideoRight(Context context, String uidStr, String touidStr, OnVideoOrVoiceRequestListener listener) {
        if (Util.isFreeAccount()) {
            if (listener != null) {
                listener.onOk(null);
            }
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", uidStr);
        params.put("touid", touidStr);
        params.put("version", 2);
        OkHttpHelper.getInstance(context).post(OkHttpHelper.videoRequest, params, VideoRequestResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object result) {
                if (listener != null) {
                    listener.onOk((VideoRequestResponse) result);
                }
            }

            @Override
            public void error(int code, String message) {
                if (code == 8013) {
                    if (listener != null) {
                        listener.onError();
                    }
                }
            }
        });
    }

    /**
     * Same as reqVideoRight but posts to the voice endpoint, with the same null listener checks
     * and the same 8013-only error callback.
     */
    public static void reqVoiceRight(Context context, String uidStr, String touidStr, OnVideoOrVoiceRequestListener listener) {
        if (Util.isFreeAccount()) {
            if (listener != null) {
                listener.onOk(null);
            }
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", uidStr);
        params.put("touid", touidStr);
        params.put("version", 2);
        OkHttpHelper.getInstance(context).post(OkHttpHelper.voiceRequest, params, VideoRequestResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object result) {
                if (listener != null) {
                    listener.onOk((VideoRequestResponse) result);
                }
            }

            @Override
            public void error(int code, String message) {
                if (code == 8013) {
                    if (listener != null) {
                        listener.onError();
                    }
                }
            }
        });
    }
}
