package com.welvodor.fujin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMTextElem;
import com.welvodor.fujin.AppManager;
import com.welvodor.fujin.LLApplication;
import com.welvodor.fujin.R;
import com.welvodor.fujin.entity.User;
import com.welvodor.fujin.fragment.BaseFragment;
import com.welvodor.fujin.fragment.CenterFragment;
import com.welvodor.fujin.fragment.IndexFragment;
import com.welvodor.fujin.fragment.MessageFragment;
import com.welvodor.fujin.fragment.VideoListFragment;
import com.welvodor.fujin.response.JustStringResponse;
import com.welvodor.fujin.response.UserInfoResponse;
import com.welvodor.fujin.utils.NotificationUtil;
import com.welvodor.fujin.utils.ScheduleTask;
import com.welvodor.fujin.utils.TelephoneUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import ll.lib.entity.IMCustomMessageEntity;
import ll.lib.im.IMSdkManager;
import ll.lib.im.TotalUnreadCountUpdateListener;
import ll.lib.live.MySelfInfo;
import ll.lib.util.OkHttpHelper;
import ll.lib.util.ToastUtil;
import ll.lib.util.Util;

/**
 * Home screen with four bottom tabs. Each tab's fragment is created on first use and after that
 * only hidden or shown. While alive it also handles incoming IM messages and keeps the
 * unread-count badge current.
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener, TotalUnreadCountUpdateListener {
    /**
     * Indexed by tab state 0 to 3. The order must match imageViews and radioButtons as they are
     * filled in initView.
     */
    private final int[] selectedImages = new int[]{
            R.mipmap.index_selected,
            R.mipmap.chat_selected,
            R.mipmap.message_selected,
            R.mipmap.mine_selected,
    };
    private final int[] unSelectedImages = new int[]{
            R.mipmap.index_unselected,
            R.mipmap.chat_unselected,
            R.mipmap.message_unselected,
            R.mipmap.mine_unselected,
    };
    private final List<ImageView> imageViews = new ArrayList<>();
    private final List<RadioButton> radioButtons = new ArrayList<>();
    private FragmentManager fragmentManager;
    private TextView unreadLabel;
    private IndexFragment indexFragment;
    private VideoListFragment videoListFragment;
    private MessageFragment messageFragment;
    private CenterFragment myCenterFragment;
    /**
     * Fragment currently on screen, hidden on the next switch. It is null until changeFragment
     * first runs.
     */
    private Fragment oldFragment;

    //上一次点击返回键的时间
    private long lastExitTime = 0;
    private final V2TIMAdvancedMsgListener advanceMessageListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            super.onRecvNewMessage(msg);
            // A non-empty id means a call screen is open, so nothing is parsed. onResume resets it
            // to null once the home screen is back in front.
            String onVideoActivityFromId = LLApplication.getApplication().imManagerViewModel.getOnVideoActivityFromId();
            if (onVideoActivityFromId==null){
                onVideoActivityFromId="";
            }
            final String fromId=onVideoActivityFromId;
            // The log call runs on the IM work executor rather than the callback thread. The id is
            // copied into a final local so the lambda can capture it.
            IMSdkManager.Companion.getInstance().getWorkExService().execute(() -> IMSdkManager.Companion.getInstance().logD(
                    "-im","MainActivity-onRecvNewMessage onVideoActivityFromId:"+fromId+"\nmsgContent:"+ JSON.toJSONString(msg)));
            boolean canReport=onVideoActivityFromId.equals("");
            if (canReport){
                // The custom case has no break, so a custom message also runs the text branch.
                // That branch has no effect because parseV2TimMessageElement acts only on
                // V2TIMCustomElem.
                switch (msg.getElemType()) {
                    case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM: {
                        V2TIMCustomElem customElem = msg.getCustomElem();
                        if (customElem != null) {
                            parseV2TimMessageElement(msg.getSender(), customElem);
                        }
                    }
                    case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT: {
                        V2TIMTextElem elem = msg.getTextElem();
                        if (elem != null) {
                            parseV2TimMessageElement(msg.getSender(), elem);
                        }
                    }
                    break;
                }
            }
        }
    };
    /**
     * Heytap推送回调函数
     */
    private final ICallBackResultService mPushCallback=new ICallBackResultService() {
        @Override public void onRegister(int code,String registerID){
            if(code==0){
                IMSdkManager.Companion.getInstance().logD("注册成功","registerId:"+registerID);
                IMSdkManager.Companion.getInstance().initThirdPushByToken(registerID);
            }else{
                IMSdkManager.Companion.getInstance().logD("注册失败","code="+code+",msg="+registerID);
            }
        }

        @Override public void onUnRegister(int code){
            if(code==0){
                IMSdkManager.Companion.getInstance().logD("注销成功","code="+code);
            }else{
                IMSdkManager.Companion.getInstance().logD("注销失败","code="+code);
            }
        }

        @Override public void onGetPushStatus(int code,int status){
            if(code==0&&status==0){
                IMSdkManager.Companion.getInstance().logD("Push状态正常","code="+code+",status="+status);
            }else{
                IMSdkManager.Companion.getInstance().logD("Push状态错误","code="+code+",status="+status);
            }
        }

        @Override public void onGetNotificationStatus(int code,int status){
            if(code==0&&status==0){
                IMSdkManager.Companion.getInstance().logD("通知状态正常","code="+code+",status="+status);
            }else{
                IMSdkManager.Companion.getInstance().logD("通知状态错误","code="+code+",status="+status);
            }
        }

        @Override public void onError(int i,String s){
            IMSdkManager.Companion.getInstance().logD("onError","onError code : "+i+"   message : "+s);
        }

        @Override public void onSetPushTime(int i,String s){
            IMSdkManager.Companion.getInstance().logD("SetPushTime","code="+i+",result:"+s);
        }
    };

    @Override
    protected boolean canHideTitleBar() {
        return true;
    }


    /**
     * A recreated instance never builds its UI or registers listeners. It hands off to
     * LauncherActivity through protectApp instead.
     */
    protected void onCreate(Bundle savedInstanceState) {
        // Null is passed so no saved state reaches the superclass, even when the system supplied
        // one.
        super.onCreate(null);
        if (savedInstanceState != null) {
            protectApp();
            return;
        }
        // 设置内容界面
        setContentView(R.layout.activity_main);
        AppManager.getAppManager().addActivity(this);

        fragmentManager = getSupportFragmentManager();

        initView();
        // The message tab is selected first, so its fragment is created and added at startup.
        // Selecting the index tab then hides it.
        changeState(2);
        changeState(0);

        // The listener is added before the count is requested, so a result delivered through it is
        // not missed. It is removed in onDestroy.
        IMSdkManager.Companion.getInstance().addTotalUnreadCountUpdateListener(this);
        IMSdkManager.Companion.getInstance().getTotalUnreadMessageCount();

        try {
            // A url extra opens WebActivity on top of the home screen. Any exception here is only
            // logged, and startup continues.
            String url = getIntent().getStringExtra("url");
            if (url != null) {
                Intent intent = new Intent();
                intent.setClass(this, WebActivity.class);
                intent.putExtra("url", getIntent().getStringExtra("url"));
                intent.putExtra("content", " ");
                startActivity(intent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        isShowAttentionList();

        // On auto login the cached nickname and face go to IM right away. Otherwise the profile is
        // fetched first, and IM is updated from its success callback.
        if (getIntent().getBooleanExtra("isAutoLogin", false)) {
            updateIMInfo();
        } else {
            updateMyProfile();
        }
        //推送注册
        HeytapPushManager.register(this,
                "YOUR_HEYTAP_APP_KEY",
                "YOUR_HEYTAP_APP_SECRET",
                mPushCallback
        );
        // Removed again in onDestroy.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(advanceMessageListener);
    }

    /**
     * Fetches the profile and copies it into MySelfInfo and its cache, then pushes nickname and
     * face to IM. Nothing is done when the response object is null.
     */
    private void updateMyProfile() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", MySelfInfo.getInstance().getId());
        map.put("channel", Util.getManifestsValue(this));
        map.put("version", 2);
        OkHttpHelper.getInstance(MainActivity.this).post(OkHttpHelper.userInfo, map, UserInfoResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object obj) {
                if (obj != null) {
                    UserInfoResponse userInfoResponse = (UserInfoResponse) obj;
                    User user = userInfoResponse.getResult().getUserInfo();
                    ((LLApplication) getApplication()).saveUserResult(user);
                    MySelfInfo.getInstance().setPhone(userInfoResponse.getResult().getUserInfo().getPhone());
                    MySelfInfo.getInstance().setFaceUrl(userInfoResponse.getResult().getUserInfo().getFace_url());
                    MySelfInfo.getInstance().setNickName(userInfoResponse.getResult().getUserInfo().getNickname());
                    MySelfInfo.getInstance().setBirth_day(userInfoResponse.getResult().getUserInfo().getBirthday());
                    MySelfInfo.getInstance().setChatCoin(userInfoResponse.getResult().getAccountInfo().getChatCoin());
                    MySelfInfo.getInstance().setLevel(userInfoResponse.getResult().getUserInfo().getLevel());

                    MySelfInfo.getInstance().setIs_vip(userInfoResponse.getResult().getAccountInfo().getIsVip());
                    String is_anchor = userInfoResponse.getResult().getIs_anchor();
                    // Only the string "1" marks an anchor; null or any other value counts as
                    // false.
                    MySelfInfo.getInstance().setAnchor(is_anchor != null && is_anchor.equals("1"));

                    String channel_version = userInfoResponse.getResult().getAccountInfo().getChannel_version();
                    String current_version = TelephoneUtil.getVersionName(MainActivity.this);
                    //没有收到 channel_version 或者两个版本号一样时设为隐藏
                    if (TextUtils.isEmpty(channel_version) || channel_version.equals(current_version)) {
                        MySelfInfo.getInstance().setShouldGone(true);
                    } else {
                        MySelfInfo.getInstance().setShouldGone(false);
                    }

                    MySelfInfo.getInstance().setChannelState(userInfoResponse.getResult().getAccountInfo().getChannel_state());
                    // The cache is written only after every field is set. updateIMInfo runs
                    // afterwards, so it sends the nickname and face just stored.
                    MySelfInfo.getInstance().writeToCache(MainActivity.this);
                    ScheduleTask.getInstance(MainActivity.this).setCanSend(true);
                    //更新IM用户信息
                    String uid = MySelfInfo.getInstance().getId();
                    String sig = MySelfInfo.getInstance().getSign();
                    updateIMInfo();
                }
            }

            @Override
            public void error(int errno, String err) {
                // On failure shouldGone falls back to true. The cache is rewritten only when the
                // value actually changes.
                if (!MySelfInfo.getInstance().isShouldGone()){
                    MySelfInfo.getInstance().setShouldGone(true);
                    MySelfInfo.getInstance().writeToCache(MainActivity.this);
                }
            }
        });
    }
    /**
     * Turns a custom "apply" message into a call screen. Text elements and any parse failure are
     * dropped without a call screen.
     */
    private void parseV2TimMessageElement(String sender, V2TIMElem elem) {
        if (elem instanceof V2TIMCustomElem) {
            try{
                V2TIMCustomElem customElem= (V2TIMCustomElem) elem;
                byte[] data = customElem.getData();
                IMSdkManager.Companion.getInstance().logD(
                        "-im","MainActivity-parseV2TimMessageElement,entity:"+new String(data));
                // Bad JSON or a null entity throws, which the catch at the end swallows.
                IMCustomMessageEntity entity = JSON.parseObject(data, IMCustomMessageEntity.class);
                if (Objects.equals(entity.type, "apply")) {
                    IMSdkManager.Companion.getInstance().logD(
                            "-im","MainActivity-parseV2TimMessageElement,isAuditing:"+MySelfInfo.getInstance().isAuditing());
                    // While auditing, invitations are ignored.
                    if (MySelfInfo.getInstance().isAuditing()){
                        return;
                    }
                    IMSdkManager.Companion.getInstance().logD(
                            "-im","MainActivity-parseV2TimMessageElement,mediaType:"+entity.value);
                    // Only the strings "video" and "audio" start a call; other values or
                    // non-string values are ignored. Both paths pass the same extras except
                    // isVideo.
                    if (entity.value instanceof String){
                        String value = (String) entity.value;
                        if(value.equals("video")){
                            NotificationUtil.sendNotification(this,"您有一条视频邀请,请在应用内查看");
                            Intent intent2 = new Intent(this, VideoActivity.class);
                            intent2.putExtra("face_url", entity.face_url);
                            intent2.putExtra("nickname", entity.nickname);
                            intent2.putExtra("isHost", true);
                            // The call screen is told the sender's id and isHost true on this
                            // receiving side.
                            intent2.putExtra("id", sender);
                            intent2.putExtra("lid", entity.lid);
                            intent2.putExtra("isVideo", true);
                            intent2.putExtra("isActive", com.welvodor.fujin.utils.Util.isActive);
                            startActivity(intent2);
                        }else if(value.equals("audio")){
                            NotificationUtil.sendNotification(this,"您有一条语音邀请,请在应用内查看");
                            Intent intent2 = new Intent(this, VideoActivity.class);
                            intent2.putExtra("face_url", entity.face_url);
                            intent2.putExtra("nickname", entity.nickname);
                            intent2.putExtra("isHost", true);
                            intent2.putExtra("id", sender);
                            intent2.putExtra("lid", entity.lid);
                            intent2.putExtra("isVideo", false);
                            intent2.putExtra("isActive", com.welvodor.fujin.utils.Util.isActive);
                            startActivity(intent2);
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void protectApp() {
        startActivity(new Intent(this, LauncherActivity.class));
        finish();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        unreadLabel = findViewById(R.id.main_bottom_unread_msg_number);
        findViewById(R.id.main_bottom_layout_index).setOnClickListener(this);
        findViewById(R.id.main_bottom_layout_chat).setOnClickListener(this);
        findViewById(R.id.main_bottom_layout_message).setOnClickListener(this);
        findViewById(R.id.main_bottom_layout_mine).setOnClickListener(this);
        findViewById(R.id.main_bottom_layout_top).setOnClickListener(this);
        ImageView imageView = findViewById(R.id.main_bottom_image_top);
        imageViews.add(findViewById(R.id.main_bottom_image1));
        imageViews.add(findViewById(R.id.main_bottom_image2));
        imageViews.add(findViewById(R.id.main_bottom_image3));
        imageViews.add(findViewById(R.id.main_bottom_image4));

        RadioButton radioButton = findViewById(R.id.main_bottom_radio_top);
        radioButtons.add(findViewById(R.id.main_bottom_radio1));
        radioButtons.add(findViewById(R.id.main_bottom_radio2));
        radioButtons.add(findViewById(R.id.main_bottom_radio3));
        radioButtons.add(findViewById(R.id.main_bottom_radio4));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_bottom_layout_index:
                changeState(0);
                break;
            case R.id.main_bottom_layout_chat:
                changeState(1);

                break;
            case R.id.main_bottom_layout_message:
                changeState(2);
                break;
            case R.id.main_bottom_layout_mine:
                changeState(3);
                break;
        }
    }

    /**
     * 状态改变
     *
     * @param state 0首页，1聊天，2消息，3我的
     */
    private void changeState(int state) {
        changeFragment(state);
        for (int i = 0; i < imageViews.size(); i++) {
            imageViews.get(i).setBackgroundResource(unSelectedImages[i]);
            radioButtons.get(i).setChecked(false);
            // Every tab is reset to unselected first, then only the chosen one is marked.
            radioButtons.get(i).setClickable(false);
        }
        imageViews.get(state).setBackgroundResource(selectedImages[state]);
        radioButtons.get(state).setChecked(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IMSdkManager.Companion.getInstance().removeTotalUnreadCountUpdateListener(this);
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(advanceMessageListener);
        LLApplication.getApplication().onDestroy();
    }

    /**
     * Adds a tab's fragment to the container only the first time, then hides the previous fragment
     * and shows the new one in a single transaction.
     */
    private void changeFragment(int state) {
        BaseFragment newFragment = null;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        switch (state) {
            case 0:
                if (indexFragment == null) {
                    indexFragment = new IndexFragment();
                    ft.add(R.id.main_fragment_layout, indexFragment);
                }
                newFragment = indexFragment;
                break;
            case 1:
                if (videoListFragment == null) {
                    videoListFragment = new VideoListFragment();
                    ft.add(R.id.main_fragment_layout, videoListFragment);
                }
                newFragment = videoListFragment;
                break;
            case 2:
                if (messageFragment == null) {
                    messageFragment = new MessageFragment();
                    ft.add(R.id.main_fragment_layout, messageFragment);
                }
                newFragment = messageFragment;
                break;
            case 3:
                if (myCenterFragment == null) {
                    myCenterFragment = new CenterFragment();
                    ft.add(R.id.main_fragment_layout, myCenterFragment);
                }
                newFragment = myCenterFragment;
                break;
        }
        // Reached only for states outside 0 to 3; the transaction is then left uncommitted.
        if (newFragment == null) {
            return;
        }
        if (oldFragment != null)
            ft.hide(oldFragment);
        ft.show(newFragment);
        ft.commit();
        // The transaction is applied asynchronously, but oldFragment is updated immediately so the
        // next switch hides the right fragment.
        oldFragment = newFragment;
    }

    /**
     * Opens AttentionListActivity when the server answers "1". Errors are ignored and nothing
     * opens.
     */
    private void isShowAttentionList() {

        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", MySelfInfo.getInstance().getId());
        OkHttpHelper.getInstance(MainActivity.this).post(OkHttpHelper.IsShowAttentionList, map, JustStringResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object obj) {

                JustStringResponse attentionListResponse = (JustStringResponse) obj;
                if (attentionListResponse.getResult().equals("1")) {
                    startActivity(new Intent(MainActivity.this, AttentionListActivity.class));
                }
            }

            @Override
            public void error(int errno, String err) {

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Coming back here closes any VideoActivity and clears the call marker, so invitations are
        // handled again.
        AppManager.getAppManager().finishActivity(VideoActivity.class);
        LLApplication.getApplication().imManagerViewModel.setOnVideoActivityFromId(null);
    }

    private void updateIMInfo() {
        IMSdkManager.Companion.getInstance().setIMInfo(
                MySelfInfo.getInstance().getNickName(),
                MySelfInfo.getInstance().getFace_url());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two back presses within 1000 ms exit the process. For example, a press at 5000 then
            // at 5800 exits, while a press at 6500 only shows the toast again and restarts the
            // window.
            if ((System.currentTimeMillis() - lastExitTime) > 1000) {
                ToastUtil.ShowMsg(this, "再按一次退出程序！");
                lastExitTime = System.currentTimeMillis();
            } else {
                finish();
                android.os.Process.killProcess(0);
                System.exit(0);
            }
            // Back is always consumed here, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTotalUnreadCountUpdate(int totalUnreadCount) {
        // A zero or negative total hides the badge. INVISIBLE keeps its layout space.
        if (totalUnreadCount > 0) {
            unreadLabel.setText(String.valueOf(totalUnreadCount));
            unreadLabel.setVisibility(View.VISIBLE);
        } else {
            unreadLabel.setVisibility(View.INVISIBLE);
        }
    }
}
