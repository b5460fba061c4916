/*
 * Exercises gifts: sending one from a chat, the grid of all gifts a user received, and the list of
 * users who sent gifts. signIn opens both the API session and the IM login, waiting for the login
 * to succeed, and returns the uid of the user the test looks at. Gifts from third parties go
 * straight through the backend with give, while chat gifts go through the gift dialog reached by
 * chat and confirm. Results are read from the store (coins, tickets, gift records), from screens
 * laid out at a fixed size, and from the custom messages collected by sent.
 */
package com.welvodor.fujin.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.welvodor.fujin.AppState;
import com.welvodor.fujin.R;
import com.welvodor.fujin.activity.ChatActivity;
import com.welvodor.fujin.activity.GiftCountShowActivity;
import com.welvodor.fujin.activity.MyFollowActivity;
import com.welvodor.fujin.activity.MyGiftActivity;
import com.welvodor.fujin.activity.PayActivity;
import com.welvodor.fujin.activity.PersonalCenterActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import ll.lib.im.IMSdkManager;
import ll.lib.live.MySelfInfo;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Jobs 58, 60, 61: a gift in chat, all gifts a user received, the users who sent me gifts. */
@RunWith(RobolectricTestRunner.class)
public class GiftJobsTest {
    /**
     * The rule supplies the store and the backend that give posts requests to.
     */
    @Rule
    public final AppState app = new AppState();

    @Test
    public void sendAGiftInChat() {
        String peer = signIn("13800000004", "13800000001");
        // The third cell of the gift grid is a 10-coin gift; the confirm dialog shows its name and
        // price.
        Dialog sure = confirm(chat(peer), 2);
        assertEquals("爱心", ((TextView) sure.findViewById(R.id.send_gift_sure_name)).getText().toString());
        assertEquals("10金币", ((TextView) sure.findViewById(R.id.send_gift_sure_price)).getText().toString());
        sure.findViewById(R.id.send_gift_sure_sure).performClick();
        // Waits until the gift's custom message shows up in the history with the peer.
        AppState.settle(() -> !sent(peer).isEmpty());
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        JSONObject gift = sent(peer).get(0);
        assertEquals("送你一个爱心", gift.getString("content"));
        // The message's "value" field is itself a JSON string carrying the gift's ticket value of
        // 10. The sender drops from 1000 to 990 coins and the receiver gains 10 tickets.
        assertEquals(10, JSON.parseObject(gift.getString("value")).getIntValue("gift_ticket"));
        assertEquals(990, app.store.byPhone("13800000004").chatCoin);
        assertEquals(10, app.store.byUid(peer).ticket);
        assertEquals(1, app.store.gifts.get(0).count);
    }

    @Test
    public void aGiftBeyondTheCoinsOffersRecharge() {
        String peer = signIn("13800000004", "13800000001");
        // Five coins do not cover the 10-coin gift, so sending it shows the recharge tip instead.
        app.store.byPhone("13800000004").chatCoin = 5;
        Activity chat = chat(peer);
        confirm(chat, 2).findViewById(R.id.send_gift_sure_sure).performClick();
        // Polls until the latest dialog is a tip dialog, which appears after the send attempt
        // fails.
        AppState.settle(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tip_content) != null);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("金币不足，请先充值", ((TextView) tip.findViewById(R.id.dialog_tip_content)).getText().toString());
        tip.findViewById(R.id.dialog_tip_submit).performClick();
        assertEquals(PayActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        // The recharge path charges nothing and records no gift.
        assertEquals(5, app.store.byPhone("13800000004").chatCoin);
        assertEquals(0, app.store.gifts.size());
    }

    @Test
    public void allGiftsAUserReceived() {
        String peer = signIn("13800000004", "13800000001");
        String jie = app.store.byPhone("13800000002").uid;
        // A third user sends two kinds of gift to the peer: 10 of one and 1 of another.
        give(jie, peer, "1", "10");
        give(jie, peer, "3", "1");
        PersonalCenterActivity page = Robolectric.buildActivity(PersonalCenterActivity.class, new Intent().putExtra("id", peer)).setup().get();
        // The more-gifts button becomes visible once the profile has loaded the received gifts.
        AppState.settle(() -> page.findViewById(R.id.img_more_gift).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.img_more_gift).performClick();
        Activity all = Robolectric.buildActivity(GiftCountShowActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        RecyclerView grid = all.findViewById(R.id.gift_count_show_recycler);
        // An exact measure and layout make the RecyclerView bind its cells: one per gift kind,
        // with counts x10 and x1.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1200);
        assertEquals(2, grid.getChildCount());
        assertEquals("玫瑰", ((TextView) grid.getChildAt(0).findViewById(R.id.gift_count_show_item_name)).getText().toString());
        assertEquals("x10", ((TextView) grid.getChildAt(0).findViewById(R.id.gift_count_show_item_count)).getText().toString());
        assertEquals("x1", ((TextView) grid.getChildAt(1).findViewById(R.id.gift_count_show_item_count)).getText().toString());
    }

    @Test
    public void theUsersWhoSentMeGifts() {
        // With no peer phone, the signed-in user's own uid is returned.
        String me = signIn("13800000001", null);
        String jie = app.store.byPhone("13800000002").uid;
        String shan = app.store.byPhone("13800000004").uid;
        give(jie, me, "4", "1");
        give(shan, me, "1", "1");
        // The second sender gives the same gift twice, so their total is 1 + 10 = 11 and they are
        // listed first; the other sender totals 1.
        give(shan, me, "1", "10");
        Activity follows = Robolectric.buildActivity(MyFollowActivity.class).setup().get();
        follows.findViewById(R.id.my_follow_gift_layout).performClick();
        Activity gifts = Robolectric.buildActivity(MyGiftActivity.class, shadowOf(follows).getNextStartedActivity()).setup().get();
        ListView list = gifts.findViewById(R.id.my_gift_list);
        AppState.settle(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("大山", ((TextView) first.findViewById(R.id.my_gift_name)).getText().toString());
        assertEquals("送了11个", ((TextView) first.findViewById(R.id.my_gift_count)).getText().toString());
        assertEquals("送了1个", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.my_gift_count)).getText().toString());
        // Tapping a sender opens that sender's profile, with their uid as "id".
        list.performItemClick(first, 0, 0);
        Intent profile = shadowOf(gifts).getNextStartedActivity();
        assertEquals(PersonalCenterActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(shan, profile.getStringExtra("id"));
    }

    /** Signs in on this phone (API session and IM) and returns the uid of the peer's phone. */
    private String signIn(String phone, String peerPhone) {
        app.signedIn(phone);
        boolean[] done = {false};
        // The callback stores whether the login succeeded, and the settle below waits until it
        // did.
        IMSdkManager.Companion.getInstance().login(MySelfInfo.getInstance().getId(), MySelfInfo.getInstance().getSign(), (ok, code, msg) -> {
            done[0] = ok;
            return Unit.INSTANCE;
        });
        AppState.settle(() -> done[0]);
        return peerPhone == null ? MySelfInfo.getInstance().getId() : app.store.byPhone(peerPhone).uid;
    }

    /** A gift another user sends from his phone. */
    private void give(String from, String to, String gid, String count) {
        // The request is made as the sending user; the test fails unless the reply's err_code is
        // 8888.
        assertEquals(8888, app.backend.request(from, "gift/sendGift", "uid", from, "touid", to, "gid", gid, "gNum", count).getIntValue("err_code"));
    }

    private static Activity chat(String peer) {
        // Opens the chat, then the add panel, then the gift button, which shows the gift dialog
        // that confirm picks up.
        Activity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("identify", peer).putExtra("nickname", "小雨")).setup().get();
        chat.findViewById(ll.lib.R.id.btn_add).performClick();
        chat.findViewById(ll.lib.R.id.btn_gift).performClick();
        return chat;
    }

    /** Taps the gift at this place of the chat's gift grid; returns the confirm dialog. */
    private static Dialog confirm(Activity chat, int index) {
        // The gift dialog is the latest dialog. Its grid fills in asynchronously, so the test
        // waits for an adapter, then lays it out at a fixed size so the cells exist before one is
        // tapped.
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView grid = picker.findViewById(R.id.gift_dialog_recycler);
        AppState.settle(() -> grid.getAdapter() != null);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1200);
        grid.getChildAt(index).performClick();
        // Idling the main looper lets the click open the confirm dialog, which then becomes the
        // latest dialog.
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    /** The custom messages this phone sent to peer, oldest first. */
    private static List<JSONObject> sent(String peer) {
        List<JSONObject> list = new ArrayList<>();
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(peer, 100, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                for (V2TIMMessage m : messages) {
                    // Keeps custom messages not sent by the peer, inserting each at the front to
                    // turn the newest-first history into oldest first.
                    if (m.getCustomElem() != null && !peer.equals(m.getSender())) {
                        list.add(0, JSON.parseObject(new String(m.getCustomElem().getData(), StandardCharsets.UTF_8)));
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        // Only one idle pass runs, so the list can still be empty; callers poll with settle until
        // it fills.
        ShadowLooper.idleMainLooper();
        return list;
    }
}
