/*
 * Drives the call screens end to end in Robolectric against the backend that AppState starts. This
 * phone signs in on one seed account and plays one side of a call. The test plays the other side
 * by calling backend.request as that user and by pushing custom JSON messages through
 * IMCloud.deliver. What this phone sent is read back from its IM history with the peer, and the
 * server's side from the store's call, gift and account records. The tests run the main looper
 * with AppState.settle or idleFor, because server answers arrive from other threads and the call's
 * timers run on looper time. The fields me, peer, main, shown and screen carry the current
 * accounts and screens between helpers, so signIn or invite must run before the other helpers.
 */
package com.welvodor.fujin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.IMCloud;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.welvodor.fujin.AppState;
import com.welvodor.fujin.R;
import com.welvodor.fujin.activity.EvaluateActivity;
import com.welvodor.fujin.activity.MainActivity;
import com.welvodor.fujin.activity.PayActivity;
import com.welvodor.fujin.activity.PersonalCenterActivity;
import com.welvodor.fujin.activity.VideoActivity;
import com.welvodor.fujin.fragment.FollowsFragment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Account;
import backend.Store;
import io.agora.rtc.RtcEngine;
import kotlin.Unit;
import ll.lib.im.IMSdkManager;
import ll.lib.live.MySelfInfo;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 51-57 and 59: calling from the profile, waiting, answering on any screen, talking with
 * per-minute billing, chat and switches during the call, rating, gifts during the call. The other
 * side is a second seed user's phone: its requests go to the server as that user's, its signalling over IM.
 */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {
    /**
     * Starts the backend for this test and, after it, resets the IM cloud, the backend and the
     * app's singletons, so calls and messages from one test are gone in the next.
     */
    @Rule
    public final AppState app = new AppState();
    /**
     * Every MediaPlayer the app creates, in creation order; the waiting test treats index 0, the
     * first one, as the ringtone.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    /**
     * Uid of the account this phone is signed in as, set by signIn.
     */
    private String me;
    /**
     * Uid of the other seed account, the far side of every call.
     */
    private String peer;
    /**
     * Home screen that invite builds once and reuses, so later invitations arrive while it is the
     * running screen.
     */
    private Activity main;
    /**
     * Controller of the call screen now shown; leave pauses, stops and destroys it before another
     * one opens.
     */
    private ActivityController<VideoActivity> shown;
    private VideoActivity screen;

    @Before
    public void sounds() {
        // Any data source gets a 60 s duration and no preparation delay, so the ringtone can start
        // without a real file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @Test
    public void callFromTheProfilePageAtTheShownPriceOrBeToldToRecharge() {
        signIn("13800000004");
        PersonalCenterActivity page = Robolectric.buildActivity(PersonalCenterActivity.class,
                new Intent(AppState.context(), PersonalCenterActivity.class).putExtra("id", peer)).setup().get();
        // The id field shows the peer once the profile answer has been handled, and only then is
        // the call button tapped.
        AppState.settle(() -> peer.equals(((TextView) page.findViewById(R.id.tv_id)).getText().toString()));
        page.findViewById(R.id.layout_b_call).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("语音通话（10币/分钟）", ((TextView) sheet.findViewById(R.id.tv_voice)).getText().toString());
        TextView video = sheet.findViewById(R.id.tv_video);
        assertEquals("视频通话（20币/分钟）", video.getText().toString());
        video.performClick();
        AppState.settle(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent call = shadowOf(page).getNextStartedActivity();
        // 3456 marks a video call; dial passes 3457 for voice.
        assertEquals(3456, call.getIntExtra("type", 0));
        // data is the new call's lid, then 1000, the 20-coin price shown for video, and this
        // phone's uid, joined by dashes.
        assertEquals(call().lid + "-1000-20-" + me, call.getStringExtra("data"));
        open(call);
        AppState.settle(() -> !messages(peer).isEmpty());
        assertEquals(call().lid, messages(peer).get(0).getString("lid"));

        // 5 coins are less than the 10-coin voice minute, so the second try must end in the
        // recharge prompt.
        account(me).chatCoin = 5;
        page.findViewById(R.id.layout_b_call).performClick();
        sheet.findViewById(R.id.tv_voice).performClick();
        AppState.settle(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tip_content) != null);
        assertEquals("您的余额不足房间已关闭 是否去充值？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tip_content)).getText().toString());
        // Only the first, video call is recorded; the voice call that was turned away created no
        // record.
        assertEquals(1, app.store.calls.size());
    }

    @Test
    public void aCallFromTheFollowsTabIsAVideoCall() {
        signIn("13800000004");
        account(me).follows.add(peer);
        // Two followed accounts, so the list has rows to show.
        account(me).follows.add(app.store.byPhone("13800000002").uid);
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FollowsFragment()).commitNow();
        RecyclerView list = home.findViewById(R.id.recommend_fragment_recycler);
        AppState.settle(() -> list.getAdapter().getItemCount() > 0);
        // Without measure and layout the RecyclerView creates no item views, so there would be
        // nothing to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // findViewById returns the first match in tree order, which is in the first row laid out.
        list.findViewById(R.id.img_th_1).performClick();
        AppState.settle(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent call = shadowOf(home).getNextStartedActivity();
        // The follows tab offers no audio choice: its Intent asks for video, and both the
        // invitation and the server record must say video.
        assertTrue(call.getBooleanExtra("isVideo", false));
        open(call);
        AppState.settle(() -> !messages(peer).isEmpty());
        assertEquals("video", messages(peer).get(0).getString("value"));
        assertEquals("video", call().type);
    }

    @Test
    public void callerWaitsWithRingtoneGetsTheHintAndTheCallClosesAfterAMinute() {
        // dial returns once the invitation is in this phone's history with the peer, so message 0
        // is the apply.
        dial(true, "13800000004");
        JSONObject apply = messages(peer).get(0);
        assertEquals("apply", apply.getString("type"));
        assertEquals("video", apply.getString("value"));
        assertEquals(call().lid, apply.getString("lid"));
        assertTrue(players.get(0).isPlaying());

        // 31 s of looper time is enough for the no-answer hint; 30 more, 61 s in all, pass the
        // minute after which the call is closed.
        idle(31);
        assertEquals("手机可能未在身边您可以更换其他主播", ShadowToast.getTextOfLatestToast());
        idle(30);
        assertEquals("等待对方接通超时,关闭房间", ShadowToast.getTextOfLatestToast());
        AppState.settle(() -> screen.isFinishing());
        assertEquals("ended", call().state);
        assertFalse(players.get(0).isPlaying());
        // The second message to the peer carries value false, the same signal deliver uses for a
        // declined reply.
        assertEquals(false, messages(peer).get(1).get("value"));
    }

    @Test
    public void invitationOnAnyScreenOpensTheCallAndAnsweringConnectsAndBillsTheFirstMinute() {
        // invite signs in as the first seed phone, so here me is that account and peer is the
        // caller.
        open(invite());
        assertEquals(1, shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        assertEquals("大山", text(R.id.video_nickname));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.video_agree).getVisibility());

        // Answering bills the caller for the first minute at once: the caller's coins drop to 980
        // after the 20-coin minute, and this callee gains 20 tickets.
        screen.findViewById(R.id.video_agree).performClick();
        AppState.settle(() -> messages(peer).size() == 1);
        JSONObject reply = messages(peer).get(0);
        assertEquals(true, reply.get("value"));
        // The reply carries mid call_<lid> and a room token, the same fields answer() delivers
        // when the peer is the one answering.
        assertEquals("call_" + call().lid, reply.getString("mid"));
        assertNotNull(reply.getString("roomToken"));
        assertEquals("talking", call().state);
        assertEquals(980, account(peer).chatCoin);
        assertEquals(20, account(me).ticket);
        assertEquals(View.GONE, screen.findViewById(R.id.video_before_layout).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.video_switch_camera).getVisibility());

        // Here video_refuse_by_host hangs up a connected call: the server marks it ended and the
        // peer gets a value-false message.
        screen.findViewById(R.id.video_refuse_by_host).performClick();
        AppState.settle(() -> screen.isFinishing());
        assertEquals("ended", call().state);
        assertEquals(false, messages(peer).get(1).get("value"));
    }

    @Test
    public void calleeDeclinesOrCannotBePaid() {
        open(invite());
        screen.findViewById(R.id.video_refuse).performClick();
        // Declining before answering leaves the call refused, not ended.
        AppState.settle(() -> call().state.equals("refused"));
        assertEquals(false, messages(peer).get(0).get("value"));
        assertTrue(screen.isFinishing());

        open(invite());
        // The caller's balance is cut to 5 after the invitation, so the answer does not go
        // through: the call stays asked and this side shows the recharge prompt.
        account(peer).chatCoin = 5;
        screen.findViewById(R.id.video_agree).performClick();
        AppState.settle(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tip_content) != null);
        assertEquals("您的余额不足房间已关闭 是否去充值？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tip_content)).getText().toString());
        assertEquals("asked", call().state);
    }

    @Test
    public void callerCancelsOrIsDeclinedBeforeAnAnswer() {
        dial(false, "13800000004");
        assertEquals("audio", messages(peer).get(0).getString("value"));
        // The same button that hangs up a talk withdraws an unanswered call, which the server
        // records as refused.
        screen.findViewById(R.id.video_refuse_by_host).performClick();
        AppState.settle(() -> call().state.equals("refused"));
        assertTrue(screen.isFinishing());

        // phone null keeps the earlier sign-in; opening the new screen closes the first one.
        dial(true, null);
        deliver(peer, me, "reply", false);
        // Each round also moves the looper clock on by one second, so a delayed reaction to the
        // reply can run.
        AppState.settle(() -> {
            idle(1);
            return "对方关闭了房间".equals(ShadowToast.getTextOfLatestToast());
        });
        assertTrue(screen.isFinishing());
    }

    @Test
    public void talkIsBilledEachMinuteWarnsWhenLowAndHangsUpWhenTheCoinsRunOut() {
        signIn("13800000004");
        // 80 coins buy four 20-coin minutes: 60 after the first (billed on answer), 40 after the
        // second, 20 after the third, then 0 after the fourth. The call ends there, and the callee
        // holds 4 × 20 = 80 tickets.
        account(me).chatCoin = 80;
        dial(true, null);
        answer();
        assertEquals(60, account(me).chatCoin);

        minute(2);
        assertEquals(40, account(me).chatCoin);
        // At 40 coins, two minutes left, the low-balance dialog and toast appear.
        AppState.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(ShadowToast.showedToast("您的余额不足,请及时充值"));
        minute(3);
        minute(4);
        AppState.settle(() -> call().state.equals("ended"));
        assertEquals("您的余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(0, account(me).chatCoin);
        assertEquals(80, account(peer).ticket);
        // The last message to the peer is the hang-up, with value false.
        assertEquals(false, messages(peer).get(messages(peer).size() - 1).get("value"));
        AppState.settle(() -> screen.isFinishing());
    }

    @Test
    public void aRefusedMinuteChargeOrTheOtherSideHangingUpEndsTheTalk() {
        signIn("13800000004");
        dial(true, null);
        answer();
        // 10 coins cannot pay the next 20-coin minute, so the charge after 60 s of looper time is
        // refused and the call ends.
        account(me).chatCoin = 10;
        idle(60);
        AppState.settle(() -> call().state.equals("ended"));
        assertTrue(ShadowToast.showedToast("扣费失败,房间关闭"));

        dial(false, null);
        answer();
        // Once answer() returns, the state label reads as connected; then the peer hangs up with a
        // false reply.
        assertEquals("已接通", text(R.id.video_state));
        deliver(peer, me, "reply", false);
        AppState.settle(() -> {
            idle(1);
            return "对方关闭了房间".equals(ShadowToast.getTextOfLatestToast());
        });
        assertTrue(screen.isFinishing());
    }

    @Test
    public void textChatDuringTheCall() {
        signIn("13800000004");
        dial(true, null);
        answer();
        screen.findViewById(R.id.live_goto_send).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        input.findViewById(R.id.qav_bottombar_send_msg).performClick();
        // Empty input is turned away with a toast and nothing is sent, so the first text in the
        // history is the one typed next.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.qav_bottombar_msg_input)).setText("你好");
        input.findViewById(R.id.qav_bottombar_send_msg).performClick();
        IMCloud.deliver(peer, me, V2TIMManager.getMessageManager().createTextMessage("在的"));
        ListView list = screen.findViewById(R.id.video_chat_list);
        // Item 0 is left unchecked; items 1 and 2 are the sent and received lines, each written as
        // nickname:text.
        AppState.settle(() -> list.getAdapter().getCount() == 3);
        assertEquals("大山:你好", list.getAdapter().getItem(1));
        assertEquals("小雨:在的", list.getAdapter().getItem(2));
        assertEquals("你好", texts(peer).get(0));
    }

    @Test
    public void cameraRemoteVideoAndMicrophoneSwitches() {
        signIn("13800000004");
        dial(true, null);
        answer();
        // RtcEngine.current() is the engine the call screen uses; its fields record the switches
        // it was given.
        RtcEngine engine = RtcEngine.current();
        screen.findViewById(R.id.video_switch_camera).performClick();
        assertFalse(engine.frontCamera);
        screen.findViewById(R.id.video_video_check).performClick();
        assertTrue(engine.remoteVideoMuted);
        screen.findViewById(R.id.video_audio_check).performClick();
        assertTrue(engine.localAudioMuted);
        // The second microphone tap sets the flag back, so the check toggles rather than only
        // muting.
        screen.findViewById(R.id.video_audio_check).performClick();
        assertFalse(engine.localAudioMuted);
    }

    @Test
    public void afterFiveMinutesTheCallerRatesTheCall() {
        signIn("13800000004");
        dial(true, null);
        answer();
        // Minutes 2 to 5 are charged, so the talk lasts five minutes at 20 coins: the rating page
        // shows 5 minutes and a price of 5 × 20 = 100.
        for (int m = 2; m <= 5; m++) minute(m);
        screen.findViewById(R.id.video_refuse_by_host).performClick();
        AppState.settle(() -> screen.isFinishing());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(EvaluateActivity.class.getName(), next.getComponent().getClassName());

        Activity rate = Robolectric.buildActivity(EvaluateActivity.class, next).setup().get();
        assertEquals("5分钟", ((TextView) rate.findViewById(R.id.evaluate_time)).getText().toString());
        assertEquals("100", ((TextView) rate.findViewById(R.id.evaluate_price)).getText().toString());
        // evaluate_check4 gives a score of 4, which the server stores along with the comment.
        rate.findViewById(R.id.evaluate_check4).performClick();
        ((EditText) rate.findViewById(R.id.evaluate_edit)).setText("聊得很开心");
        rate.findViewById(R.id.evaluate_submit).performClick();
        AppState.settle(() -> rate.isFinishing());
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(4, call().score);
        assertEquals("聊得很开心", call().comment);
    }

    @Test
    public void ratingNeedsACommentAndStarsOrIsSkipped() {
        signIn("13800000004");
        // A finished call written straight into the store, so the rating page can be opened by lid
        // without placing a call.
        Store.CallRecord c = new Store.CallRecord();
        c.lid = "c1";
        c.caller = me;
        c.callee = peer;
        c.state = "ended";
        app.store.calls.add(c);
        Activity rate = Robolectric.buildActivity(EvaluateActivity.class, new Intent().putExtra("lid", "c1")).setup().get();
        // The comment is checked before the stars, and each failed check shows its own toast
        // instead of submitting.
        rate.findViewById(R.id.evaluate_submit).performClick();
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        ((EditText) rate.findViewById(R.id.evaluate_edit)).setText("好");
        rate.findViewById(R.id.evaluate_submit).performClick();
        assertEquals("请选择分数", ShadowToast.getTextOfLatestToast());
        // Skipping still marks the call rated, with the score left at 0.
        rate.findViewById(R.id.evaluate_neglect).performClick();
        AppState.settle(() -> rate.isFinishing());
        assertTrue(c.rated);
        assertEquals(0, c.score);
    }

    @Test
    public void giftsDuringTheCallWithComboAndBannersBothWays() {
        signIn("13800000004");
        dial(true, null);
        answer();
        Dialog gifts = giftPicker();
        // The picker shows the balance left after the first minute, 980, and two dots for two
        // pages of gifts.
        assertEquals("980", ((TextView) gifts.findViewById(R.id.gift_money)).getText().toString());
        assertEquals(2, ((ViewGroup) gifts.findViewById(R.id.gift_dots_layout)).getChildCount());
        // Gift 0 of page 0 is sent, then gift_time_l sends it again inside the combo window. That
        // makes two gift records, 2 coins from the caller and 2 tickets to the peer, so this gift
        // costs 1.
        pick(gifts, 0, 0);
        gifts.findViewById(R.id.gift_send).performClick();
        gifts.findViewById(R.id.gift_time_l).performClick();
        // Three messages: the invitation, then one for each gift send.
        AppState.settle(() -> messages(peer).size() == 3);
        assertEquals(2, app.store.gifts.size());
        assertEquals(978, account(me).chatCoin);
        assertEquals(22, account(peer).ticket);
        // The count is read when a reply arrives: the first reply comes after both taps. The second
        // may come after the 2 s combo window has closed, and then carries 1.
        JSONObject combo = JSON.parseObject(messages(peer).get(1).getString("value"));
        assertEquals("玫瑰", combo.getString("gift_name"));
        assertEquals(2, combo.getIntValue("gift_count"));
        assertEquals("送了玫瑰", text(R.id.send_gift_content1));

        // The peer's gift can land in either of the two banner slots, so all four texts are joined
        // before searching.
        JSONObject gift = new JSONObject();
        gift.put("uid", peer);
        gift.put("name", "小雨");
        gift.put("gift_name", "爱心");
        gift.put("gift_count", 1);
        deliver(peer, me, "gift", gift.toJSONString());
        AppState.settle(() -> (text(R.id.send_gift_name1) + text(R.id.send_gift_content1) + text(R.id.send_gift_name2)
                + text(R.id.send_gift_content2)).contains("小雨送了爱心"));
    }

    @Test
    public void giftQuantityStepsUpAndAShortBalanceOffersRecharge() {
        signIn("13800000004");
        dial(true, null);
        answer();
        Dialog gifts = giftPicker();
        // Tapping the same gift twice steps its quantity up; the send then records one gift of
        // count 10 and takes 100 coins, from 980 to 880.
        pick(gifts, 0, 2);
        pick(gifts, 0, 2);
        gifts.findViewById(R.id.gift_send).performClick();
        AppState.settle(() -> app.store.gifts.size() == 1);
        assertEquals(10, app.store.gifts.get(0).count);
        assertEquals(880, account(me).chatCoin);

        // Gift 1 of page 1 costs more than the 880 left, so sending opens the recharge prompt
        // straight away, with no wait for the server.
        pick(gifts, 1, 1);
        gifts.findViewById(R.id.gift_send).performClick();
        assertEquals("您的余额不足,请及时充值", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tip_content)).getText().toString());
        gifts.findViewById(R.id.gift_to_pay).performClick();
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen gets the peer's uid as an int extra, so peer uids here must parse as
        // integers.
        assertEquals(Integer.parseInt(peer), pay.getIntExtra("fromUid", 0));
    }

    /** Opens the in-call gift picker once its catalogue has loaded. */
    private Dialog giftPicker() {
        screen.findViewById(R.id.video_gift).performClick();
        Dialog gifts = ShadowDialog.getLatestDialog();
        // The pager's adapter is set once the catalogue answer has been handled; picking earlier
        // would find no pages.
        AppState.settle(() -> ((ViewPager) gifts.findViewById(R.id.gift_viewpager)).getAdapter() != null);
        return gifts;
    }

    /** Taps the gift at this place of a page. */
    private static void pick(Dialog gifts, int page, int index) {
        ViewPager pager = gifts.findViewById(R.id.gift_viewpager);
        // Measure and layout give the pager and its grids child views; getChildAt(page) then takes
        // the pager child at that index as the page, and the grid child at index as the gift.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 800);
        GridView grid = pager.getChildAt(page).findViewById(R.id.gift_item_gridView);
        // Position and id are both index; idling afterwards runs whatever the click posted.
        grid.performItemClick(grid.getChildAt(index), index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in on this phone: the API session and the IM login. The other side is the other seed user. */
    private void signIn(String phone) {
        app.signedIn(phone);
        me = MySelfInfo.getInstance().getId();
        // The two seed phones pair up: signing in on either one makes the other the peer.
        peer = app.store.byPhone(phone.equals("13800000004") ? "13800000001" : "13800000004").uid;
        boolean[] done = {false};
        // Calls need the IM login first, since signalling goes over IM; done turns true only on a
        // successful callback, so a failed login ends in settle's timeout.
        IMSdkManager.Companion.getInstance().login(me, MySelfInfo.getInstance().getSign(), (ok, code, msg) -> {
            done[0] = ok;
            return Unit.INSTANCE;
        });
        AppState.settle(() -> done[0]);
    }

    /** Calls the other side as the profile page does (signing in first when phone is given), until the invitation is out. */
    private void dial(boolean video, String phone) {
        if (phone != null) signIn(phone);
        // Counting first makes the wait end on the new invitation, not on messages from an earlier
        // call in the same test.
        int before = messages(peer).size();
        open(new Intent(AppState.context(), VideoActivity.class).putExtra("id", peer).putExtra("nickname", "小雨")
                .putExtra("isHost", false).putExtra("isVideo", video).putExtra("type", video ? 3456 : 3457)
                .putExtra("from", PersonalCenterActivity.class.getName()));
        AppState.settle(() -> messages(peer).size() > before);
    }

    /** 小雨, on her main screen, is called by 大山: his request to the server, his invitation over IM; returns the screen it opens. */
    private Intent invite() {
        // A screen opened by an earlier invite is closed first, as leaving it would close it.
        leave();
        // Sign-in and the home screen happen once per test, so a second invite reuses them.
        if (main == null) {
            signIn("13800000001");
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        // The peer asks the server for a call to this phone, which creates the call record and its
        // lid; the invitation then carries that lid.
        JSONObject live = app.backend.request(peer, "live/voRequest", "uid", peer, "touid", me, "version", "2").getJSONObject("result").getJSONObject("live");
        deliver(peer, me, "apply", "video", "lid", live.getString("lid"), "nickname", "大山", "face_url", account(peer).faceUrl);
        Intent[] opened = {null};
        AppState.settle(() -> {
            // Started activities are drained one by one, since other screens may also have been
            // started; only the VideoActivity Intent is kept.
            for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
                if (i.getComponent().getClassName().equals(VideoActivity.class.getName())) opened[0] = i;
            }
            return opened[0] != null;
        });
        return opened[0];
    }

    /** Shows the call screen, closing the one shown before as leaving it would. */
    private void open(Intent intent) {
        leave();
        // setup runs create, start and resume in turn.
        shown = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        screen = shown.get();
    }

    private void leave() {
        // Pausing, stopping and destroying runs the old screen's teardown as when the user leaves
        // it.
        if (shown != null) shown.pause().stop().destroy();
        shown = null;
    }

    /** The other side answers: its live/start, then its reply with the caller's token and channel. */
    private void answer() {
        // The peer starts the call on the server first, whose answer supplies the room token and
        // mid sent in the reply; the chat layout turning visible shows this side is connected.
        JSONObject live = app.backend.request(peer, "live/start", "lid", call().lid, "version", "2").getJSONObject("result").getJSONObject("live");
        deliver(peer, me, "reply", true, "lid", call().lid, "roomToken", live.getString("userRoomTocken"), "mid", live.getString("mid"));
        AppState.settle(() -> screen.findViewById(R.id.video_chat_list_layout).getVisibility() == View.VISIBLE);
    }

    /** Lets a minute of talk pass, until the server has charged the m-th one. */
    private void minute(int m) {
        // Idling moves only the screen's timer; the server's charge comes back on another thread,
        // hence the settle on the minute count.
        idle(60);
        AppState.settle(() -> call().minutes == m);
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * fields are read as key, value pairs, so an odd count throws ArrayIndexOutOfBoundsException;
     * value keeps its type, so false stays a JSON boolean.
     */
    private static void deliver(String from, String to, String type, Object value, String... fields) {
        JSONObject m = new JSONObject();
        m.put("type", type);
        m.put("value", value);
        for (int i = 0; i < fields.length; i += 2) m.put(fields[i], fields[i + 1]);
        IMCloud.deliver(from, to, V2TIMManager.getMessageManager().createCustomMessage(m.toJSONString().getBytes(StandardCharsets.UTF_8), null, null));
    }

    private Store.CallRecord call() {
        // The newest call record; this throws if no call has been placed yet.
        return app.store.calls.get(app.store.calls.size() - 1);
    }

    private Account account(String uid) {
        return app.store.byUid(uid);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The custom messages sent to peer (this phone's history with peer), oldest first. */
    private static List<JSONObject> messages(String peer) {
        List<JSONObject> list = new ArrayList<>();
        for (V2TIMMessage m : history(peer)) {
            // Keeps only custom messages whose sender is not peer, that is, those this phone sent;
            // each one holds UTF-8 JSON.
            if (m.getCustomElem() != null && !m.getSender().equals(peer)) {
                list.add(JSON.parseObject(new String(m.getCustomElem().getData(), StandardCharsets.UTF_8)));
            }
        }
        return list;
    }

    private static List<String> texts(String peer) {
        List<String> list = new ArrayList<>();
        for (V2TIMMessage m : history(peer)) {
            if (m.getTextElem() != null && !m.getSender().equals(peer)) list.add(m.getTextElem().getText());
        }
        return list;
    }

    private static List<V2TIMMessage> history(String peer) {
        List<V2TIMMessage> list = new ArrayList<>();
        // Asks for at most 100 messages; inserting each one at the front reverses the order the
        // callback gives.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(peer, 100, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                for (V2TIMMessage m : messages) list.add(0, m);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        // Idling lets a callback posted to the main looper run before the list is returned; on
        // error the list stays empty.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }
}
