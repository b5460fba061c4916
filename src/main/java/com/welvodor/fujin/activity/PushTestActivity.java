/*
 * A manual test screen for HeyTap push. One button checks device support, initialises the SDK,
 * creates the notification channel and registers with the app credentials. The callback object
 * reports each SDK result as a toast, an IM SDK debug log, or both. On a successful registration
 * it hands the register id to IMSdkManager as the third-party push token.
 */
package com.welvodor.fujin.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.welvodor.fujin.R;
import com.welvodor.fujin.utils.ToastUtil;

import ll.lib.im.IMSdkManager;

public class PushTestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_test);
        findViewById(R.id.btn_1).setOnClickListener(view -> {
            // Init, channel creation and registration run only on devices the SDK reports as
            // supported; other devices just get a toast.
            if (HeytapPushManager.isSupportPush(this)) {
                ToastUtil.ShowMsg(this, "支持");
                HeytapPushManager.init(this, true);
                // On API 26 and above notifications need a channel, so it is created here before
                // registration.
                createNotificationChannel(this);
                HeytapPushManager.register(this, "YOUR_PUSH_APP_KEY",
                        "YOUR_PUSH_APP_SECRET", mPushCallback);
            } else {
                ToastUtil.ShowMsg(this, "不支持");
            }
        });
    }

    private ICallBackResultService mPushCallback = new ICallBackResultService(){
        @Override
        public void onRegister(int i, String s) {
            // Code 0 means success, and s is then the register id. For any other code, s is logged
            // as the message.
            if (i == 0) {
                ToastUtil.ShowMsg(PushTestActivity.this, "注册成功registerId:" + s);
                // The register id is handed to the IM SDK as its third-party push token.
                IMSdkManager.Companion.getInstance().initThirdPushByToken(s);
            } else {
                IMSdkManager.Companion.getInstance().logD("注册失败", "code=" + i + ",msg=" + s);
            }
        }

        @Override
        public void onUnRegister(int i) {
            if (i == 0) {
                IMSdkManager.Companion.getInstance().logD("注销成功", "code=" + i);
            } else {
                IMSdkManager.Companion.getInstance().logD("注销失败", "code=" + i);
            }
        }

        @Override
        public void onGetPushStatus(int i, int i1) {
            // Both the result code and the status must be 0 for the push state to count as normal;
            // any other pair is reported as an error.
            if (i == 0 && i1 == 0) {
                ToastUtil.ShowMsg(PushTestActivity.this, "Push状态正常");
                IMSdkManager.Companion.getInstance().logD("Push状态正常", "code=" +i + ",status=" + i1);
            } else {
                ToastUtil.ShowMsg(PushTestActivity.this, "Push状态错误");
                IMSdkManager.Companion.getInstance().logD("Push状态错误", "code=" + i + ",status=" + i1);
            }
        }

        @Override
        public void onGetNotificationStatus(int i, int i1) {
            if (i == 0 && i1 == 0) {
                ToastUtil.ShowMsg(PushTestActivity.this, "通知状态正常");
                IMSdkManager.Companion.getInstance().logD("通知状态正常", "code=" + i + ",status=" + i1);
            } else {
                ToastUtil.ShowMsg(PushTestActivity.this, "通知状态错误");
                IMSdkManager.Companion.getInstance().logD("通知状态错误", "code=" + i + ",status=" + i1);
            }
        }

        @Override
        public void onError(int i, String s) {
            ToastUtil.ShowMsg(PushTestActivity.this, "onError code : " + i + "   message : " + s);
            IMSdkManager.Companion.getInstance().logD("onError", "onError code : " + i + "   message : " + s);
        }

        @Override
        public void onSetPushTime(int i, String s) {
            IMSdkManager.Companion.getInstance().logD("SetPushTime", "code=" + i + ",result:" + s);
        }
    };

    /**
     * Channels exist only from API 26, so older releases skip this. Creating a channel with an id
     * that already exists does not add a second one, so repeated taps leave a single channel.
     */
    public void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "yixiangfeng";
            String description = "yixiangfeng channel";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel("welvodor", name, importance);
            channel.setDescription(description);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
