/*
 * Exercises the chat screen end to end under Robolectric, against the rule's in-memory store and
 * IM history. Each test signs a user in with start, which walks the launcher past the splash to
 * the main screen. It then opens ChatActivity for a peer with open, which keeps that chat's
 * controller in a field so the test can later pause or destroy it. Incoming traffic is injected
 * with receive, which delivers an IM message from the peer's uid to the signed-in id. Results are
 * read from the store (coins, calls, letters), from the IM history through history, from started
 * intents and from the latest dialog or toast, after AppState.settle or settleFor has let looper
 * work and asynchronous callbacks finish.
 */
package com.welvodor.fujin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.IMCloud;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMTextElem;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.welvodor.fujin.AppState;
import com.welvodor.fujin.R;
import com.welvodor.fujin.activity.ChatActivity;
import com.welvodor.fujin.activity.LauncherActivity;
import com.welvodor.fujin.activity.MainActivity;
import com.welvodor.fujin.activity.MyMemberActivity;
import com.welvodor.fujin.activity.PayActivity;
import com.welvodor.fujin.activity.PersonalCenterActivity;
import com.welvodor.fujin.activity.ShareConversationActivity;
import com.welvodor.fujin.activity.VideoActivity;
import com.welvodor.fujin.activity.VideoPlayerFromMessageActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.Fragment;
import androidx.startup.InitializationProvider;

import backend.Account;
import ll.lib.im.activity.ImagePreviewActivity;
import ll.lib.im.activity.PictureViewActivity;
import ll.lib.im.fragment.ConversationFragment;
import ll.lib.im.fragment.IMChatFragment;
import ll.lib.im.model.IMMessage;
import ll.lib.live.MySelfInfo;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Jobs 40-50: the IM chat with another user of the server, messages arriving in the background, the customer-service conversation. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    /** 大山: neither VIP nor anchor, 1000 coins. */
    private static final String USER = "13800000004";
    /** 小雨: an anchor. */
    private static final String ANCHOR = "13800000001";
    /** 晓晓: an anchor too. */
    private static final String OTHER = "13800000003";
    /**
     * Absolute path of a picture on disk; it serves both as the source of image messages and as
     * the bytes behind fake gallery and camera URIs, so later size comparisons show the same
     * picture was sent.
     */
    private static final String FACE = new File("stubs/server/files/face1.png").getAbsolutePath();

    /**
     * The rule supplies the store: accounts looked up by phone or uid, recorded calls and letters,
     * plus signedIn for the session.
     */
    @Rule
    public final AppState app = new AppState();
    /**
     * Set by every open call, so it always refers to the most recently opened chat; tests use it
     * to pause, stop or destroy that chat.
     */
    private ActivityController<ChatActivity> controller;

    @Test
    public void readConversation() throws Exception {
        start(USER);
        // An empty temporary file is enough for the voice message, which is created with a stated
        // duration of 3.
        File voice = File.createTempFile("voice", ".m4a");
        receive(ANCHOR, V2TIMManager.getMessageManager().createImageMessage(FACE));
        receive(ANCHOR, V2TIMManager.getMessageManager().createSoundMessage(voice.getPath(), 3));
        // Gives every media source a 3000 ms duration, so the shadow player has media info for the
        // empty voice file when the bubble plays it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ChatActivity chat = open(ANCHOR);
        // Rows are in time order: position 0 is the image and position 1 is the voice message.
        assertEquals(2, list(chat).getAdapter().getCount());

        // Tapping the voice bubble plays it; 200 ms later the speaker icon, the first child of the
        // bubble's first child, must be running its AnimationDrawable background.
        bubble(chat, 1).performClick();
        AppState.settleFor(200);
        ImageView icon = (ImageView) ((ViewGroup) bubble(chat, 1).getChildAt(0)).getChildAt(0);
        assertTrue(((AnimationDrawable) icon.getBackground()).isRunning());

        bubble(chat, 0).performClick();
        Intent viewer = shadowOf(chat).getNextStartedActivity();
        assertEquals(PictureViewActivity.class.getName(), viewer.getComponent().getClassName());
        // The picture viewer receives the image as a file URI built from the same absolute path.
        assertEquals("file://" + FACE, viewer.getStringExtra("uri"));

        // Received rows show the peer on the left, so the left avatar opens the peer's profile,
        // with the peer's uid as the "id" extra.
        row(chat, 0).findViewById(R.id.leftAvatar).performClick();
        Intent profile = shadowOf(chat).getNextStartedActivity();
        assertEquals(PersonalCenterActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(app.store.byPhone(ANCHOR).uid, profile.getStringExtra("id"));

        input(chat).setText("明天见");
        // Destroying the chat with unsent text, then reopening the same peer, must bring the text
        // back into the input as a draft.
        controller.pause().stop().destroy();
        AppState.settleFor(100);
        assertEquals("明天见", input(open(ANCHOR)).getText().toString());
    }

    @Test
    public void historyPagesLoadOlderMessagesAtTheTopInTimeOrder() throws Exception {
        start(USER);
        // Twenty-five text messages "1" to "25" arrive, oldest first.
        for (int i = 1; i <= 25; i++) receive(ANCHOR, V2TIMManager.getMessageManager().createTextMessage(String.valueOf(i)));
        ChatActivity chat = open(ANCHOR);
        // Only the newest page is loaded at first: 20 messages, "6" to "25", in time order.
        assertEquals(texts(6, 25), shown(chat));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Scrolling to the top asks for the older page. Each poll advances the main looper by 100
        // ms so the scroll and the load can run, until all 25 rows are in the adapter.
        list(chat).smoothScrollToPosition(0);
        AppState.settle(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list(chat).getAdapter().getCount() == 25;
        });
        // The five older messages are placed above the others, so the whole list reads "1" to
        // "25".
        assertEquals(texts(1, 25), shown(chat));
    }

    @Test
    public void sendTextWithinTheFreeQuota() {
        start(USER);
        // start has just set this flag to true, so it is cleared after start, making the first
        // send show the explanation tip instead of sending.
        app.store.byPhone(USER).lettersExplained = false;
        ChatActivity chat = open(ANCHOR);
        send(chat, "你好");
        assertTip("每天可免费给10个主播发送3次5个字以内的消息，超过按20金币/条发送");
        // The first press only shows the tip: the text stays in the input and nothing reaches the
        // history. The second press sends it.
        assertEquals("你好", input(chat).getText().toString());
        assertTrue(history(ANCHOR).isEmpty());
        send(chat, "你好");
        assertEquals("你好", history(ANCHOR).get(0).getTextElem().getText());
        assertEquals("", input(chat).getText().toString());
        assertEquals(1, list(chat).getAdapter().getCount());
        // A two-character text to an anchor falls within the free quota, so the 1000 coins stay
        // untouched.
        assertEquals(1000, app.store.byPhone(USER).chatCoin);
    }

    @Test
    public void lettersAreFreeWithinTheDailyQuotaOrForVipsAndOtherwiseCostCoins() {
        Account me = app.store.byPhone(USER);
        // The third user stops being an anchor, so messages to them get no free quota: the single
        // short message sent to them below already costs 20.
        app.store.byPhone(OTHER).anchor = false;
        start(USER);
        ChatActivity chat = open(ANCHOR);
        // Seven characters exceed the short-text limit of the free quota, so this costs 20 coins:
        // 1000 to 980.
        send(chat, "今天天气很好呀");
        assertEquals(980, me.chatCoin);
        // Three short messages are free; the fourth short one costs 20 (980 to 960). With the
        // first message, five are now in the history.
        for (int i = 0; i < 3; i++) send(chat, "在吗");
        assertEquals(980, me.chatCoin);
        send(chat, "在吗");
        assertEquals(960, me.chatCoin);
        assertEquals(5, history(ANCHOR).size());

        chat = open(OTHER);
        send(chat, "在吗");
        assertEquals(940, me.chatCoin);
        // As a VIP, even the long text to the non-anchor costs nothing, so the balance stays at
        // 940.
        me.vip = true;
        send(chat, "今天天气很好呀");
        assertEquals(940, me.chatCoin);
        assertEquals(2, history(OTHER).size());

        me.vip = false;
        // Ten coins do not cover a 20-coin message: sending opens the out-of-coins dialog, keeps
        // the text in the input and sends nothing.
        me.chatCoin = 10;
        send(chat, "在吗");
        Dialog empty = ShadowDialog.getLatestDialog();
        assertTrue(empty.isShowing());
        assertEquals("在吗", input(chat).getText().toString());
        // The dialog's send button leads to PayActivity; a second try at 191 shows the dialog
        // again, and its VIP button opens MyMemberActivity with "fromChat" set. Neither path sends
        // or charges anything.
        empty.findViewById(R.id.send_message_coin_empty_dialog_send).performClick();
        assertEquals(PayActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        send(chat, "在吗");
        ShadowDialog.getLatestDialog().findViewById(R.id.send_message_coin_empty_dialog_vip).performClick();
        Intent member = shadowOf(chat).getNextStartedActivity();
        assertEquals(MyMemberActivity.class.getName(), member.getComponent().getClassName());
        assertTrue(member.getBooleanExtra("fromChat", false));
        assertEquals(2, history(OTHER).size());
        assertEquals(10, me.chatCoin);
    }

    @Test
    public void sendEmoji() {
        start(USER);
        ChatActivity chat = open(ANCHOR);
        chat.findViewById(R.id.btnEmoticon).performClick();
        // The emoticon button reveals the face panel; the first face of its first page is tapped,
        // and a typed character follows it.
        ViewGroup faces = chat.findViewById(R.id.emoticonPanel);
        assertEquals(View.VISIBLE, faces.getVisibility());
        ((ViewGroup) faces.getChildAt(0)).getChildAt(0).performClick();
        input(chat).append("好");
        chat.findViewById(R.id.btn_send).performClick();
        AppState.settleFor(300);
        V2TIMMessage sent = history(ANCHOR).get(0);
        // The sent message holds a face element with index 0 and the face's text as UTF-8 data,
        // with the typed text chained as the next element.
        assertEquals(0, sent.getFaceElem().getIndex());
        assertEquals("[微笑]", new String(sent.getFaceElem().getData(), StandardCharsets.UTF_8));
        assertEquals("好", ((V2TIMTextElem) sent.getFaceElem().getNextElem()).getText());
    }

    @Test
    public void sendImageFromTheGallery() throws Exception {
        // Image, photo and voice are for VIPs and anchors only, so the sender is made a VIP.
        app.store.byPhone(USER).vip = true;
        start(USER);
        ChatActivity chat = open(ANCHOR);
        // Granting the permissions first keeps the button from asking for them and lets it go
        // straight to the picker.
        grantMedia();
        chat.findViewById(R.id.btn_image).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri picked = Uri.parse("content://gallery/images/7");
        // The shadow resolver serves the picked URI from the picture's bytes. The result hands the
        // URI back, and confirmPreview then approves the preview.
        shadowOf(chat.getContentResolver()).registerInputStream(picked, new FileInputStream(FACE));
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        confirmPreview(chat);
        // The sent image element points at its own file, whose length must equal the original
        // picture's.
        assertEquals(new File(FACE).length(), new File(history(ANCHOR).get(0).getImageElem().getPath()).length());
        assertEquals(1, list(chat).getAdapter().getCount());
    }

    @Test
    public void takeAndSendAPhoto() throws Exception {
        app.store.byPhone(USER).vip = true;
        start(USER);
        ChatActivity chat = open(ANCHOR);
        grantMedia();
        // Registers an activity that resolves the capture intent, so the photo button finds a
        // camera app to start.
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "camera.app";
        cameraApp.activityInfo.name = "camera.app.Capture";
        shadowOf(chat.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        chat.findViewById(R.id.btn_photo).performClick();
        AppState.settleFor(300);
        Intent camera = shadowOf(chat).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The app supplies its own output URI. The supplier opens a fresh stream on each call, so
        // the photo can be read more than once.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(chat.getContentResolver()).registerInputStreamSupplier(photo, () -> {
            try {
                return new FileInputStream(FACE);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
        // The camera returns no data; the app reads the photo back from the output URI it passed.
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        AppState.settleFor(500);
        confirmPreview(chat);
        assertEquals(new File(FACE).length(), new File(history(ANCHOR).get(0).getImageElem().getPath()).length());
    }

    @Test
    public void mediaAreForVipsAndAnchors() throws Exception {
        start(USER);
        ChatActivity chat = open(ANCHOR);
        grantMedia();
        // For a user who is neither VIP nor anchor, each of the three media buttons shows the
        // membership tip and starts nothing; the voice panel stays hidden as well.
        for (int id : new int[]{R.id.btn_image, R.id.btn_photo, R.id.btn_voice}) {
            chat.findViewById(id).performClick();
            assertTip("此功能为会员权限,是否立即办理会员?");
            assertNull(shadowOf(chat).getNextStartedActivity());
        }
        assertEquals(View.GONE, chat.findViewById(R.id.voice_panel).getVisibility());
        // Confirming the tip opens the membership screen marked as coming from the chat.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tip_submit).performClick();
        assertTrue(shadowOf(chat).getNextStartedActivity().getBooleanExtra("fromChat", false));
    }

    @Test
    public void recordAndSendVoice() throws Exception {
        // Signed in as an anchor, the sender may record voice without being a VIP.
        start(ANCHOR);
        ChatActivity chat = open(USER);
        grantMedia();
        chat.findViewById(R.id.btn_voice).performClick();
        View panel = chat.findViewById(R.id.voice_panel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        press(panel, MotionEvent.ACTION_DOWN);
        // A real sleep, since recording time is measured with wall-clock milliseconds (see
        // startTime at 310); 1.1 s yields a sound element of duration 1.
        Thread.sleep(1100);
        press(panel, MotionEvent.ACTION_UP);
        AppState.settleFor(300);
        assertEquals(1, history(USER).get(0).getSoundElem().getDuration());
    }

    @Test
    public void voiceLastsOneToSixtySecondsAndImagesUpTo10Mb() throws Exception {
        start(ANCHOR);
        ChatActivity chat = open(USER);
        grantMedia();
        chat.findViewById(R.id.btn_voice).performClick();
        View panel = chat.findViewById(R.id.voice_panel);
        press(panel, MotionEvent.ACTION_DOWN);
        // Releasing at once gives a recording that is too short, reported by toast.
        press(panel, MotionEvent.ACTION_UP);
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
        press(panel, MotionEvent.ACTION_DOWN);
        // Reflection reaches the fragment's recorder and moves its start time back 61 s, so the
        // release measures more than the 60-second limit and is rejected as too long.
        Field recorderField = IMChatFragment.class.getDeclaredField("recorder");
        recorderField.setAccessible(true);
        Object recorder = recorderField.get(chat.getSupportFragmentManager().findFragmentById(R.id.message_fragment));
        Field started = recorder.getClass().getDeclaredField("startTime");
        started.setAccessible(true);
        started.setLong(recorder, System.currentTimeMillis() - 61000);
        press(panel, MotionEvent.ACTION_UP);
        assertEquals("录音时间太长", ShadowToast.getTextOfLatestToast());

        chat.findViewById(R.id.btn_image).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivity();
        Uri picked = Uri.parse("content://gallery/images/8");
        // A stream of 10 MB plus one byte exceeds the image limit: after confirming, a toast
        // reports the file as too large and nothing is sent.
        shadowOf(chat.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[10 * 1024 * 1024 + 1]));
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        confirmPreview(chat);
        assertEquals("文件过大", ShadowToast.getTextOfLatestToast());
        assertTrue(history(USER).isEmpty());
    }

    @Test
    public void deleteAMessageOrCopyItsText() {
        start(USER);
        receive(ANCHOR, V2TIMManager.getMessageManager().createTextMessage("第一条"));
        receive(ANCHOR, V2TIMManager.getMessageManager().createTextMessage("第二条"));
        ChatActivity chat = open(ANCHOR);
        // Copying the second message shows a toast and puts its text on the clipboard. Deleting
        // the first then leaves one row and one history entry.
        menu(chat, 1, "复制");
        assertEquals("已成功复制内容到粘贴板!", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("第二条", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        menu(chat, 0, "删除");
        AppState.settleFor(100);
        assertEquals(List.of("第二条"), shown(chat));
        assertEquals(1, history(ANCHOR).size());
    }

    @Test
    public void forwardSelectedMessages() {
        start(ANCHOR);
        // The message from the third user creates a conversation to forward into; the message from
        // the chat peer is the one forwarded.
        receive(OTHER, V2TIMManager.getMessageManager().createTextMessage("晚上好"));
        receive(USER, V2TIMManager.getMessageManager().createTextMessage("周末去爬山"));
        ChatActivity chat = open(USER);
        // The forward menu item turns on selection mode, showing a checkbox on each row.
        menu(chat, 0, "转发");
        CheckBox check = row(chat, 0).findViewById(R.id.cbCheck);
        assertEquals(View.VISIBLE, check.getVisibility());
        check.setChecked(true);
        chat.findViewById(R.id.btnChooseDone).performClick();
        Intent share = shadowOf(chat).getNextStartedActivity();
        assertEquals(ShareConversationActivity.class.getName(), share.getComponent().getClassName());

        ActivityController<ShareConversationActivity> picker = Robolectric.buildActivity(ShareConversationActivity.class, share).setup();
        AppState.settleFor(300);
        ListView conversations = picker.get().findViewById(R.id.lvList);
        // C2C conversation ids are "c2c_" followed by the peer's uid; only that row's checkbox is
        // ticked.
        String third = "c2c_" + app.store.byPhone(OTHER).uid;
        for (int i = 0; i < conversations.getAdapter().getCount(); i++) {
            if (third.equals(((V2TIMConversation) conversations.getAdapter().getItem(i)).getConversationID())) {
                ((CheckBox) conversations.getChildAt(i).findViewById(R.id.conversation_share_item_checkbox)).setChecked(true);
            }
        }
        picker.get().findViewById(R.id.share_conversation_sure).performClick();
        // Waits until the third user's history holds two messages: the one received earlier and
        // the forwarded copy, which comes first because history is newest first.
        AppState.settle(() -> history(OTHER).size() == 2);
        assertEquals("周末去爬山", history(OTHER).get(0).getTextElem().getText());
        assertEquals("发送完成", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.get().isFinishing());
    }

    @Test
    public void payToWatchAPrivateVideo() {
        start(USER);
        // A custom message whose JSON marks it as a short video with a URL and a price of "30".
        receive(ANCHOR, custom(new JSONObject().fluentPut("type", "shortVideo").fluentPut("content", "[小视频]")
                .fluentPut("url", "http://video.example/v1.mp4").fluentPut("price", "30")));
        ChatActivity chat = open(ANCHOR);
        bubble(chat, 0).performClick();
        assertTip("观看此视频需要支付30金币/鲜花");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tip_submit).performClick();
        // Paying and starting the player happen asynchronously, so the test waits for the started
        // intent; the charge takes the balance from 1000 to 970.
        AppState.settle(() -> shadowOf(chat).peekNextStartedActivity() != null);
        Intent player = shadowOf(chat).getNextStartedActivity();
        assertEquals(VideoPlayerFromMessageActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("http://video.example/v1.mp4", player.getStringExtra("url"));
        assertEquals(970, app.store.byPhone(USER).chatCoin);
        // Once the player returns, the history with the anchor is empty, so the paid video message
        // is no longer kept in it.
        shadowOf(chat).receiveResult(player, Activity.RESULT_OK, null);
        AppState.settleFor(100);
        assertTrue(history(ANCHOR).isEmpty());
    }

    @Test
    public void watchingAVideoNeedsTheCoins() {
        // Twenty coins are below the 30-coin price: confirming only toasts, starts no player and
        // charges nothing.
        app.store.byPhone(USER).chatCoin = 20;
        start(USER);
        receive(ANCHOR, custom(new JSONObject().fluentPut("type", "shortVideo").fluentPut("url", "http://video.example/v1.mp4").fluentPut("price", "30")));
        ChatActivity chat = open(ANCHOR);
        bubble(chat, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tip_submit).performClick();
        AppState.settle(() -> "金币不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(chat).getNextStartedActivity());
        assertEquals(20, app.store.byPhone(USER).chatCoin);
    }

    @Test
    public void answerASummon() {
        start(USER);
        // Tapping a summon message asks whether to tell the peer you are online. Confirming sends
        // the peer your own custom message of type "onlineTip".
        receive(ANCHOR, custom(new JSONObject().fluentPut("type", "summon").fluentPut("content", "快来找我聊天")));
        ChatActivity chat = open(ANCHOR);
        bubble(chat, 0).performClick();
        assertTip("是否提示对方你已上线?");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tip_submit).performClick();
        AppState.settleFor(100);
        V2TIMMessage reply = history(ANCHOR).get(0);
        assertTrue(reply.isSelf());
        JSONObject entity = JSONObject.parseObject(new String(reply.getCustomElem().getData(), StandardCharsets.UTF_8));
        assertEquals("onlineTip", entity.getString("type"));
        assertEquals("我已上线", entity.getString("content"));
    }

    @Test
    public void startACallFromTheChat() {
        start(USER);
        ChatActivity chat = open(ANCHOR);
        // The add button opens the extra panel that holds the video and voice call buttons.
        chat.findViewById(R.id.btn_add).performClick();
        chat.findViewById(R.id.btn_video_line).performClick();
        AppState.settle(() -> shadowOf(chat).peekNextStartedActivity() != null);
        Intent call = shadowOf(chat).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), call.getComponent().getClassName());
        // The video call starts VideoActivity with isVideo and the peer's nickname; its data extra
        // begins with the lid of the first call the store recorded.
        assertEquals(3456, call.getIntExtra("type", 0));
        assertTrue(call.getBooleanExtra("isVideo", false));
        assertEquals("小雨", call.getStringExtra("nickname"));
        assertTrue(call.getStringExtra("data").startsWith(app.store.calls.get(0).lid + "-1000-20-"));

        // The voice button starts a call whose type extra differs from the video one, and the
        // store records it as "audio".
        chat.findViewById(R.id.btn_voice_line).performClick();
        AppState.settle(() -> shadowOf(chat).peekNextStartedActivity() != null);
        call = shadowOf(chat).getNextStartedActivity();
        assertEquals(3457, call.getIntExtra("type", 0));
        assertEquals("audio", app.store.calls.get(1).type);
    }

    @Test
    public void aCallWithoutCoinsOffersTheRecharge() {
        // With 5 coins, starting a call shows the recharge tip and the store records no call.
        app.store.byPhone(USER).chatCoin = 5;
        start(USER);
        ChatActivity chat = open(ANCHOR);
        chat.findViewById(R.id.btn_add).performClick();
        chat.findViewById(R.id.btn_video_line).performClick();
        AppState.settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTip("您的余额不足房间已关闭 是否去充值？");
        assertTrue(app.store.calls.isEmpty());
    }

    @Test
    public void aMessageArrivingInTheBackgroundIsNotified() {
        // Robolectric does not start content providers on its own, so the androidx startup
        // provider is set up to run its initializers.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.welvodor.fujin.androidx-startup");
        start(USER);
        open(ANCHOR);
        receive(ANCHOR, V2TIMManager.getMessageManager().createTextMessage("在吗"));
        NotificationManager notifications = (NotificationManager) AppState.context().getSystemService(Context.NOTIFICATION_SERVICE);
        // While the chat is in the foreground, an arriving message posts no notification.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        // Pausing and stopping the chat moves the app to the background; a message arriving then
        // posts a notification with a generic text instead of the message.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        receive(ANCHOR, V2TIMManager.getMessageManager().createTextMessage("人呢"));
        assertEquals("您有一条消息,请在应用内查看",
                shadowOf(notifications).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void theCustomerServiceConversationWelcomesAndIsFree() {
        // The balance is zeroed to show that talking to customer service costs nothing.
        app.store.byPhone(USER).chatCoin = 0;
        // start returns the intent the launcher fired, which opens the main screen.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, start(USER)).setup().get();
        home.findViewById(R.id.main_bottom_layout_message).performClick();
        AppState.settleFor(100);
        ListView conversations = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // The message tab's conversation list lives in a ConversationFragment, found among the
            // main screen's fragments.
            if (f instanceof ConversationFragment) conversations = f.requireView().findViewById(R.id.list);
        }
        ListView list = conversations;
        // The only conversation is the customer-service one, whose last message is the welcome
        // text.
        AppState.settle(() -> list.getAdapter().getCount() == 1);
        View service = list.getAdapter().getView(0, null, list);
        assertEquals("您好，欢迎使用，有问题请随时联系客服", ((TextView) service.findViewById(R.id.last_message)).getText().toString());

        list.performItemClick(service, 0, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The customer-service conversation opens a chat whose identify extra is a fixed id.
        assertEquals("8621923", intent.getStringExtra("identify"));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        AppState.settleFor(300);
        // The welcome message is the single row. A reply is added with send-success status even at
        // zero coins, and the store records no letter.
        assertEquals(1, list(chat).getAdapter().getCount());
        send(chat, "怎么充值");
        assertEquals(2, list(chat).getAdapter().getCount());
        assertEquals(V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC, ((IMMessage) list(chat).getAdapter().getItem(1)).getMessage().getStatus());
        assertTrue(app.store.letters.isEmpty());
    }

    /** Starts the app signed in and skips the splash ad, up to the main screen. */
    private Intent start(String phone) {
        // Sets the explained flag so sends go straight through; tests that want the explanation
        // tip clear it again after calling start.
        app.signedIn(phone);
        app.store.byPhone(phone).lettersExplained = true;
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        View skip = launcher.get().findViewById(R.id.launcher_banner_text);
        // Waits for the skip text of the splash ad to show, taps it, and waits until the launcher
        // has started the next activity.
        AppState.settle(skip::isShown);
        skip.performClick();
        AppState.settle(() -> shadowOf(launcher.get()).peekNextStartedActivity() != null);
        launcher.pause().stop().destroy();
        // The launcher is torn down first; the intent it started is returned for tests that need
        // the main screen.
        return shadowOf(launcher.get()).getNextStartedActivity();
    }

    /** Opens the chat as a profile's chat button does. */
    private ChatActivity open(String peerPhone) {
        Account peer = app.store.byPhone(peerPhone);
        // The chat is addressed by the peer's uid in "identify" and titled with the peer's
        // nickname.
        Intent intent = new Intent(AppState.context(), ChatActivity.class).putExtra("identify", peer.uid).putExtra("nickname", peer.nickname);
        controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        AppState.settleFor(300);
        return controller.get();
    }

    /** What the user of that phone sends reaches the signed-in user. */
    private V2TIMMessage receive(String fromPhone, V2TIMMessage message) {
        // Delivers from the sender's uid to the signed-in IM id; the short settle lets the app
        // process the arrival.
        IMCloud.deliver(app.store.byPhone(fromPhone).uid, MySelfInfo.getInstance().getId(), message);
        AppState.settleFor(50);
        return message;
    }

    private static V2TIMMessage custom(JSONObject entity) {
        // Custom payloads are the entity's JSON text in UTF-8, with no description or extension.
        return V2TIMManager.getMessageManager().createCustomMessage(entity.toJSONString().getBytes(StandardCharsets.UTF_8), null, null);
    }

    private static void grantMedia() {
        // Granted on the application, so every activity sees them and no permission dialog
        // appears.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
    }

    private static EditText input(ChatActivity chat) {
        return chat.findViewById(R.id.input);
    }

    private static ListView list(ChatActivity chat) {
        return chat.findViewById(R.id.list);
    }

    private static View row(ChatActivity chat, int position) {
        ListView list = list(chat);
        // A fixed measure and layout make the list create its row views. Children are indexed by
        // visible position, so the first visible position is subtracted.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static ViewGroup bubble(ChatActivity chat, int position) {
        View row = row(chat, position);
        View left = row.findViewById(R.id.leftPanel);
        // Received rows show the left panel and sent rows the right, so the bubble is taken from
        // whichever side is visible.
        return row.findViewById(left.getVisibility() == View.VISIBLE ? R.id.leftMessage : R.id.rightMessage);
    }

    /** The texts the list shows. */
    private static List<String> shown(ChatActivity chat) {
        ListAdapter adapter = list(chat).getAdapter();
        List<String> texts = new ArrayList<>();
        // Expects only text messages in the list, reading each row's text element.
        for (int i = 0; i < adapter.getCount(); i++) texts.add(((IMMessage) adapter.getItem(i)).getMessage().getTextElem().getText());
        return texts;
    }

    private static List<String> texts(int from, int to) {
        List<String> texts = new ArrayList<>();
        // Both ends are included: texts(6, 25) gives the 20 strings "6" to "25".
        for (int i = from; i <= to; i++) texts.add(String.valueOf(i));
        return texts;
    }

    private static void send(ChatActivity chat, String text) {
        input(chat).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
        // The 300 ms settle lets the send, its charge and the list update finish before the caller
        // asserts.
        AppState.settleFor(300);
    }

    /** Sends the picture the preview screen shows. */
    private static void confirmPreview(ChatActivity chat) {
        // The chat must have started the image preview; the preview screen is built from that
        // intent, confirmed, and its result is fed back to the chat.
        Intent preview = shadowOf(chat).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        ImagePreviewActivity screen = Robolectric.buildActivity(ImagePreviewActivity.class, preview).setup().get();
        screen.findViewById(R.id.buttonSure).performClick();
        shadowOf(chat).receiveResult(preview, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        AppState.settleFor(300);
    }

    /** Long-presses a message and picks an item of its menu. */
    private static void menu(ChatActivity chat, int position, String item) {
        // A long-press opens an AlertDialog menu; the item whose label equals the given text is
        // clicked by position, with no view.
        row(chat, position).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (item.equals(items.getAdapter().getItem(i).toString())) items.performItemClick(null, i, i);
        }
    }

    private static void press(View view, int action) {
        // A touch at the origin with zero times is enough, since only the action matters to the
        // voice panel.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    private static void assertTip(String text) {
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        // Tip dialogs share one content view, so the helper checks that the latest dialog is
        // showing with exactly this text.
        assertEquals(text, ((TextView) tip.findViewById(R.id.dialog_tip_content)).getText().toString());
    }

    /** The signed-in user's IM history with the user of that phone, newest first. */
    private List<V2TIMMessage> history(String peerPhone) {
        List<V2TIMMessage> messages = new ArrayList<>();
        // A one-element array lets the anonymous callback flag completion; history is capped at
        // 100 messages, and any IM error fails the test.
        boolean[] done = {false};
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(app.store.byPhone(peerPhone).uid, 100, null,
                new V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onSuccess(List<V2TIMMessage> list) {
                        messages.addAll(list);
                        done[0] = true;
                    }

                    @Override
                    public void onError(int code, String desc) {
                        throw new AssertionError(desc);
                    }
                });
        AppState.settle(() -> done[0]);
        return messages;
    }
}
