/*
 * Exercises the home screen and the screens reached from it. Each test seeds the in-process store
 * or the IM cloud, opens MainActivity through the rule's home call, then clicks views and checks
 * screens, started intents and store state. Started activities do not run: started scans
 * Robolectric's record of started intents for one of a class, and a test builds that activity
 * itself when it must go on. row scrolls a RecyclerView and waits for a bound holder, refreshed
 * and dragUp drive pull-to-refresh and load-more, and frame and type advance the main looper clock
 * so layout and delayed input can settle. Feed lists hold a banner item at position 0 before the
 * user rows, two users to a row, so 3 users make 3 items.
 */
package com.welvodor.fujin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.orhanobut.hawk.Hawk;
import com.tencent.imsdk.v2.IMCloud;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.welvodor.fujin.AppState;
import com.welvodor.fujin.R;
import com.welvodor.fujin.accost.activity.AccostCenterActivity;
import com.welvodor.fujin.activity.AttentionListActivity;
import com.welvodor.fujin.activity.ChatActivity;
import com.welvodor.fujin.activity.MainActivity;
import com.welvodor.fujin.activity.PersonalCenterActivity;
import com.welvodor.fujin.activity.RankActivity;
import com.welvodor.fujin.activity.RechargeDialogActivity;
import com.welvodor.fujin.activity.SearchActivity;
import com.welvodor.fujin.activity.VideoActivity;
import com.welvodor.fujin.activity.WebActivity;
import com.welvodor.fujin.fragment.CenterFragment;
import com.welvodor.fujin.fragment.ChatHistoryFragment;
import com.welvodor.fujin.fragment.FollowsFragment;
import com.welvodor.fujin.fragment.IndexFragment;
import com.welvodor.fujin.fragment.RecommendFragmentNew;
import com.welvodor.fujin.fragment.SameCityFragment;
import com.welvodor.fujin.fragment.TopFragment;
import com.welvodor.fujin.fragment.VideoListFragment;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import backend.Account;
import backend.Store;
import ll.lib.im.fragment.ConversationFragment;
import ll.lib.live.MySelfInfo;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 12-22 and the heartbeat: home tabs, feeds, suggestions, messages, Mine tab, search, rankings. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * The signed-in account's phone; the Mine tab test shows it as uid 100001.
     */
    private static final String ME = "13800000001";

    /**
     * A new test object per method gives each test its own rule, store and sign-in.
     */
    @Rule
    public final AppState app = new AppState();

    @Test
    public void bottomTabsSwitchAndTheBadgeShowsUnreadMessages() {
        // Two messages from different senders reach uid 100001 before the home screen opens, so
        // the badge must count them on load.
        IMCloud.deliver("100002", "100001", V2TIMManager.getMessageManager().createTextMessage("在吗"));
        IMCloud.deliver("100003", "100001", V2TIMManager.getMessageManager().createTextMessage("你好"));
        MainActivity main = main();
        main.findViewById(R.id.main_bottom_layout_mine).performClick();
        // Lets the tab switch's fragment transaction and layout run before visibility is checked.
        frame();
        assertTrue(((RadioButton) main.findViewById(R.id.main_bottom_radio4)).isChecked());
        // Tabs hide and show fragments instead of removing them, so the home fragment stays added
        // but hidden.
        assertTrue(fragment(main, IndexFragment.class).isHidden());
        assertTrue(fragment(main, CenterFragment.class).isVisible());
        main.findViewById(R.id.main_bottom_layout_chat).performClick();
        frame();
        // The chat tab's content is VideoListFragment.
        assertTrue(fragment(main, VideoListFragment.class).isVisible());

        TextView badge = main.findViewById(R.id.main_bottom_unread_msg_number);
        assertEquals("2", badge.getText().toString());
        main.findViewById(R.id.main_bottom_layout_message).performClick();
        frame();
        // A message arriving while the message tab is open still raises the badge, from 2 to 3.
        IMCloud.deliver("100004", "100001", V2TIMManager.getMessageManager().createTextMessage("在吗"));
        AppState.settle(() -> badge.getText().toString().equals("3"));
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    @Test
    public void recommendedUsersShowTwoPerRowUnderTheBannerAndRefresh() {
        MainActivity main = main();
        RecyclerView list = fragment(main, RecommendFragmentNew.class).getView().findViewById(R.id.recommend_fragment_recycler);
        // Three other users give the banner plus two rows: row 1 holds two users, row 2 one with
        // its second name left empty.
        AppState.settle(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("阿杰", text(row(list, 1), R.id.tv_name_1));
        assertEquals("晓晓", text(row(list, 1), R.id.tv_name_2));
        assertEquals("大山", text(row(list, 2), R.id.tv_name_1));
        assertEquals("", text(row(list, 2), R.id.tv_name_2));

        // A face opens that user's profile, with the uid in the id extra.
        row(list, 2).findViewById(R.id.recommend_item_new_item_face1).performClick();
        assertEquals("100004", started(PersonalCenterActivity.class).getStringExtra("id"));
        // The banner's first child holds its pages; clicking the first page opens the web screen
        // with its link.
        ViewGroup pages = (ViewGroup) ((ViewGroup) row(list, 0).findViewById(R.id.banner_view)).getChildAt(0);
        pages.getChildAt(0).performClick();
        assertEquals("http://app.example/banner1.html", started(WebActivity.class).getStringExtra("url"));

        // A new account made after load shows only after a refresh, as the fourth user in row 2's
        // second slot, so the item count stays 3.
        app.store.create("13900000001", "123456").nickname = "新人";
        ((RecommendFragmentNew) fragment(main, RecommendFragmentNew.class)).onRefresh();
        refreshed(fragment(main, RecommendFragmentNew.class).getView(), 3);
        assertEquals("新人", text(row(list, 2), R.id.tv_name_2));
    }

    @Test
    public void recommendedUsersLoadTheNextPageAtTheEnd() {
        // 60 extra accounts plus the three seeded others make the 63 users the next comment
        // counts.
        for (int i = 0; i < 60; i++) app.store.create("1390000" + (1000 + i), "123456");
        MainActivity main = main();
        View feed = fragment(main, RecommendFragmentNew.class).getView();
        RecyclerView list = feed.findViewById(R.id.recommend_fragment_recycler);
        AppState.settle(() -> list.getAdapter().getItemCount() == 26);
        // Scrolling to the last row puts the list at its end before the drag asks for more.
        row(list, 25);
        dragUp(feed.findViewById(R.id.recommend_fragment_swipe));
        // 63 others: 50 on page 0 (25 rows), 13 on page 1 (7 rows, the last with one user)
        AppState.settle(() -> list.getAdapter().getItemCount() == 33);
        // Row 32 is the last item, holding the 63rd user alone.
        assertEquals("用户100064", text(row(list, 32), R.id.tv_name_1));
    }

    @Test
    public void greetingInOneTapThenTheSameTapOpensTheChat() {
        Account me = app.store.byPhone(ME);
        // A text template on the account is what lets a one-tap greeting go out; the next test
        // reaches the template centre without one.
        me.greetings.add(JSONObject.parseObject("{\"type\":0,\"content\":\"你好呀\",\"is_review\":0}"));
        MainActivity main = main();
        Fragment feed = fragment(main, RecommendFragmentNew.class);
        RecyclerView list = feed.getView().findViewById(R.id.recommend_fragment_recycler);
        AppState.settle(() -> list.getAdapter().getItemCount() == 3);
        row(list, 1).findViewById(R.id.img_th_1).performClick();
        AppState.settle(() -> me.greeted.contains("100002"));
        // The greeting is logged in greeted and charged to chatCoin.
        assertEquals(498, me.chatCoin);

        ((RecommendFragmentNew) feed).onRefresh();
        refreshed(feed.getView(), 3);
        // After a refresh the same button opens the chat instead, and the unchanged balance shows
        // no second charge.
        row(list, 1).findViewById(R.id.img_th_1).performClick();
        Intent chat = started(ChatActivity.class);
        assertEquals("100002", chat.getStringExtra("identify"));
        assertEquals("阿杰", chat.getStringExtra("nickname"));
        assertEquals(498, me.chatCoin);
    }

    @Test
    public void greetingLeadsToTheTemplatesOrToRecharge() {
        Account me = app.store.byPhone(ME);
        MainActivity main = main();
        RecyclerView list = fragment(main, RecommendFragmentNew.class).getView().findViewById(R.id.recommend_fragment_recycler);
        AppState.settle(() -> list.getAdapter().getItemCount() == 3);
        row(list, 1).findViewById(R.id.img_th_2).performClick();
        // With no template, the greet button leads to the template centre.
        started(AccostCenterActivity.class);

        me.greetings.add(JSONObject.parseObject("{\"type\":0,\"content\":\"你好呀\",\"is_review\":0}"));
        // With a template but a balance of 1, the button leads to recharge and no greeting is
        // logged.
        me.chatCoin = 1;
        row(list, 1).findViewById(R.id.img_th_2).performClick();
        started(RechargeDialogActivity.class);
        assertTrue(me.greeted.isEmpty());
    }

    @Test
    public void followedUsersShowAndTheCardCallsOne() {
        Account me = app.store.byPhone(ME);
        me.follows.add("100003");
        me.follows.add("100002");
        // Giving 100003 my address makes it the one user the same-city tab lists below.
        app.store.byUid("100003").address = me.address;
        MainActivity main = main();
        main.findViewById(R.id.index_radio2).performClick();
        RecyclerView list = fragment(main, FollowsFragment.class).getView().findViewById(R.id.recommend_fragment_recycler);
        // Two followed users share one row, with no banner item in this feed.
        AppState.settle(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("晓晓", text(row(list, 0), R.id.tv_name_1));
        assertEquals("阿杰", text(row(list, 0), R.id.tv_name_2));

        // The call button starts a video call, and the store logs a call record from me to that
        // user.
        row(list, 0).findViewById(R.id.img_th_2).performClick();
        Intent call = started(VideoActivity.class);
        assertEquals("100002", call.getStringExtra("id"));
        Store.CallRecord record = app.store.calls.get(0);
        assertEquals("100001", record.caller);
        assertEquals("100002", record.callee);
        // The data extra joins the record's lid, 500, 20 and the caller's uid with dashes.
        assertEquals(record.lid + "-500-20-100001", call.getStringExtra("data"));

        // The third tab lists the users of my city.
        main.findViewById(R.id.index_radio3).performClick();
        // The third radio button moves the pager to index 2.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.index_viewpager)).getCurrentItem());
        RecyclerView city = fragment(main, SameCityFragment.class).getView().findViewById(R.id.follow_fragment_recycler);
        AppState.settle(() -> city.getAdapter().getItemCount() == 1);
        assertEquals("晓晓", text(row(city, 0), R.id.same_city_item_name));
    }

    @Test
    public void suggestedUsersAreFollowedInOneBatch() {
        // The suggest flag makes the home screen start the suggestion popup.
        app.store.byPhone(ME).suggest = true;
        main();
        AttentionListActivity popup = Robolectric.buildActivity(AttentionListActivity.class,
                started(AttentionListActivity.class)).setup().get();
        RecyclerView grid = popup.findViewById(R.id.attention_list_recycler);
        AppState.settle(() -> grid.getAdapter().getItemCount() == 3);
        grid.measure(0, 0);
        // Measured and laid out by hand at 480 by 800 so the grid binds holders for
        // findViewHolderForAdapterPosition.
        grid.layout(0, 0, 480, 800);
        // Closing item 1 drops that user from the batch.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.attention_list_item_iv_close).performClick();
        popup.findViewById(R.id.attention_list_follow).performClick();
        AppState.settle(popup::isFinishing);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // The two users left end up followed, and the suggest flag is cleared.
        assertEquals(Set.of("100002", "100004"), app.store.byPhone(ME).follows);
        assertFalse(app.store.byPhone(ME).suggest);
    }

    @Test
    public void conversationsListAndOpenOne() {
        IMCloud.deliver("100003", "100001", V2TIMManager.getMessageManager().createTextMessage("晚上好"));
        MainActivity main = main();
        main.findViewById(R.id.main_bottom_layout_message).performClick();
        frame();
        ListView list = fragment(main, ConversationFragment.class).getView().findViewById(R.id.list);
        // A one-slot array lets the lambda keep the index; the loop keeps the last match.
        int[] at = {-1};
        AppState.settle(() -> {
            for (int i = 0; i < list.getCount(); i++) {
                if ("c2c_100003".equals(((V2TIMConversation) list.getItemAtPosition(i)).getConversationID())) at[0] = i;
            }
            return at[0] >= 0;
        });
        // Builds the item view straight from the adapter, with no laid-out ListView row to read.
        View item = list.getAdapter().getView(at[0], null, list);
        assertEquals("晚上好", text(item, R.id.last_message));
        assertEquals("晓晓", text(item, R.id.name));
        // Clicking the conversation opens the chat with the peer's uid in identify.
        shadowOf(list).performItemClick(at[0]);
        assertEquals("100003", started(ChatActivity.class).getStringExtra("identify"));
    }

    @Test
    public void callHistoryOpensTheCallerAndDeletesOnLongPress() {
        app.store.calls.add(call("L1", "100002", "100001"));
        // Only the first record has me in it, as callee, so the history lists one row named after
        // its caller.
        app.store.calls.add(call("L2", "100003", "100004"));
        MainActivity main = main();
        main.findViewById(R.id.main_bottom_layout_message).performClick();
        frame();
        View page = fragment(main, ChatHistoryFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.chat_history_recycler);
        AppState.settle(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("阿杰", text(row(list, 0), R.id.chat_history_item_name));
        row(list, 0).performClick();
        assertEquals("100002", started(PersonalCenterActivity.class).getStringExtra("id"));

        row(list, 0).findViewById(R.id.chat_history_item_root).performLongClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("确定删除?", text(tip.getWindow().getDecorView(), R.id.dialog_tip_content));
        // Confirming adds me to the record's deletedBy and empties my list, while the other
        // record's deletedBy stays empty.
        tip.findViewById(R.id.dialog_tip_submit).performClick();
        AppState.settle(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(app.store.calls.get(0).deletedBy.contains("100001"));
        assertTrue(app.store.calls.get(1).deletedBy.isEmpty());
    }

    @Test
    public void mineTabShowsMyAccountAndStoresMyPrices() {
        Account me = app.store.byPhone(ME);
        // VIP and a video price of 35 on the account must show the VIP mark and reach MySelfInfo.
        me.vip = true;
        me.videoPrice = "35";
        MainActivity main = main();
        main.findViewById(R.id.main_bottom_layout_mine).performClick();
        frame();
        View mine = fragment(main, CenterFragment.class).getView();
        AppState.settle(() -> mine.findViewById(R.id.center_vip).getVisibility() == View.VISIBLE
                && "35".equals(MySelfInfo.getInstance().getVideoPrice()));
        assertEquals("ID:100001", text(mine, R.id.center_uid));
        assertEquals("小雨", text(mine, R.id.center_nickname));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.center_face).getVisibility());
        ((Switch) mine.findViewById(R.id.switch_push)).setChecked(true);
        // The push switch stores its state in Hawk under push.
        assertTrue(Hawk.get("push", false));
        mine.findViewById(R.id.tv_myhome).performClick();
        assertEquals("100001", started(PersonalCenterActivity.class).getStringExtra("id"));
    }

    @Test
    public void supportContactIsCopied() {
        MainActivity main = main();
        main.findViewById(R.id.main_bottom_layout_mine).performClick();
        frame();
        // This item opens a support contact dialog; each copy button puts its value on the
        // clipboard and toasts.
        fragment(main, CenterFragment.class).getView().findViewById(R.id.tv_ruzhu).performClick();
        Dialog contact = ShadowDialog.getLatestDialog();
        assertTrue(contact.isShowing());
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        contact.findViewById(R.id.tv_copyqq).performClick();
        assertEquals("100000001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        contact.findViewById(R.id.tv_copywx).performClick();
        assertEquals("kf_example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        contact.findViewById(R.id.tv_ok).performClick();
        assertFalse(contact.isShowing());
    }

    @Test
    public void searchFindsUsersByKeyword() {
        SearchActivity search = search();
        RecyclerView list = search.findViewById(R.id.recycle_list_recycler);
        // type waits out the input's delay before the result count is checked.
        type(search, "晓");
        AppState.settle(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("晓晓", text(row(list, 0), R.id.item_tv_name));
        row(list, 0).performClick();
        assertEquals("100003", started(PersonalCenterActivity.class).getStringExtra("id"));
    }

    @Test
    public void searchPagesOnAndANewKeywordStartsOver() {
        for (int i = 0; i < 30; i++) app.store.create("1390000" + (1000 + i), "123456");
        SearchActivity search = search();
        RecyclerView list = search.findViewById(R.id.recycle_list_recycler);
        type(search, "用户");
        // A first page of 20 of the 30 extra accounts; the drag then brings the other 10.
        AppState.settle(() -> list.getAdapter().getItemCount() == 20);
        row(list, 19);
        dragUp(search.findViewById(R.id.search_swipe));
        AppState.settle(() -> list.getAdapter().getItemCount() == 30);
        Set<String> names = new HashSet<>();
        for (int i = 0; i < 30; i++) names.add(text(row(list, i), R.id.item_tv_name));
        // 30 distinct names show the second page added new users rather than repeating the first.
        assertEquals(30, names.size());

        type(search, "阿");
        // A new keyword replaces the list instead of adding to it.
        AppState.settle(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void rankingsOrderByCharmOrSpendingAndOpenAProfile() {
        Store s = app.store;
        // Charm ranks by the third argument's total: 100003 has 500, 100002 has 300, 100004 has
        // 100 and 100001 has 20 + 30 = 50, so 100001 heads the rest list with 50.
        s.book(s.byUid("100002"), 0, 300, "礼物");
        s.book(s.byUid("100003"), 0, 500, "通话");
        s.book(s.byUid("100004"), 0, 100, "礼物");
        s.book(s.byUid("100001"), 0, 20, "礼物");
        s.book(s.byUid("100001"), 0, 30, "礼物");
        s.book(s.byUid("100002"), 50, 0, "充值");
        MainActivity main = main();
        View rank = main.findViewById(R.id.imgRank);
        // The rank button shows once config has loaded with auditing off; the heartbeat test hides
        // it with auditing on.
        AppState.settle(() -> rank.getVisibility() == View.VISIBLE);
        rank.performClick();
        RankActivity top = Robolectric.buildActivity(RankActivity.class, started(RankActivity.class)).setup().get();
        AppState.settle(() -> "晓晓".equals(text(top.getWindow().getDecorView(), R.id.top_fragment_top1_name)));
        assertEquals("阿杰", text(top.getWindow().getDecorView(), R.id.top_fragment_top2_name));
        assertEquals("大山", text(top.getWindow().getDecorView(), R.id.top_fragment_top3_name));
        RecyclerView rest = top.findViewById(R.id.top_fragment_recycler);
        assertEquals("收到50魅力值", text(row(rest, 0), R.id.top_item_money));
        top.findViewById(R.id.top_fragment_top1_layout).performClick();
        assertEquals("100003", started(PersonalCenterActivity.class).getStringExtra("id"));

        // Nobody has spent yet: the empty view shows until a refresh brings spenders.
        top.findViewById(R.id.top_fragment_radio_button2).performClick();
        View empty = top.findViewById(R.id.empty_view);
        // The positive 50 booked for 100002 does not count as spending.
        AppState.settle(() -> empty.getVisibility() == View.VISIBLE);
        s.book(s.byUid("100004"), -80, 0, "通话");
        s.book(s.byUid("100002"), -20, 0, "礼物");
        ((TopFragment) fragment(top, TopFragment.class)).onRefresh();
        AppState.settle(() -> "大山".equals(text(top.getWindow().getDecorView(), R.id.top_fragment_top1_name)));
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals("阿杰", text(top.getWindow().getDecorView(), R.id.top_fragment_top2_name));
        assertEquals(View.INVISIBLE, top.findViewById(R.id.top_fragment_top3_layout).getVisibility());
        top.findViewById(R.id.top_fragment_top1_layout).performClick();
        AppState.settleFor(200);
        // Clicking a spender opens no profile: every intent started since is drained and none
        // targets PersonalCenterActivity.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNotEquals(PersonalCenterActivity.class.getName(), i.getComponent().getClassName());
        }
    }

    @Test
    public void heartbeatMarksMeOnlineAndAuditingHidesTheRankings() {
        Account me = app.store.byPhone(ME);
        me.state = 0;
        // Offline state and the auditing flag are both set before the home screen opens.
        app.store.config.put("auditing", 1);
        try {
            MainActivity main = main();
            // The heartbeat sets state to 1, and the auditing flag reaches MySelfInfo and hides
            // the rank button.
            AppState.settle(() -> me.state == 1 && MySelfInfo.getInstance().isAuditing()
                    && main.findViewById(R.id.imgRank).getVisibility() == View.INVISIBLE);
        } finally {
            // Put back in finally so the flag is cleared even when the wait fails.
            app.store.config.put("auditing", 0);
        }
    }

    /** Signs in and runs the app's start until the home screen is up. */
    private MainActivity main() {
        return app.home(ME);
    }

    private SearchActivity search() {
        // The search box starts SearchActivity, whose intent builds the activity.
        main().findViewById(R.id.index_search).performClick();
        return Robolectric.buildActivity(SearchActivity.class, started(SearchActivity.class)).setup().get();
    }

    /** Types a keyword and waits out the input's delay. */
    private static void type(SearchActivity search, String text) {
        ((TextView) search.findViewById(R.id.edinput)).setText(text);
        // 600 ms of main looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static Store.CallRecord call(String lid, String caller, String callee) {
        Store.CallRecord c = new Store.CallRecord();
        c.lid = lid;
        c.caller = caller;
        c.callee = callee;
        c.type = "video";
        c.state = "ended";
        return c;
    }

    /** The next activity of that class the app started; others started before it are passed over. */
    private static Intent started(Class<? extends Activity> c) {
        Intent[] found = new Intent[1];
        AppState.settle(() -> {
            // Drains recorded intents until one matches; those of other classes are consumed and
            // lost to later calls.
            for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent().getClassName().equals(c.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static Fragment fragment(FragmentActivity a, Class<? extends Fragment> c) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) return f;
        }
        // Fails the test with the class name when no fragment of that type is added.
        throw new AssertionError(c.getSimpleName() + " not added");
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Lets the views lay out (a frame). */
    private static void frame() {
        // 20 ms of main looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The row at position once the list has scrolled to it and laid it out. */
    private static View row(RecyclerView list, int position) {
        View[] row = new View[1];
        // Scrolling first lets the holder at position be bound; frame inside the wait runs each
        // layout pass.
        list.scrollToPosition(position);
        AppState.settle(() -> {
            frame();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return (row[0] = holder == null ? null : holder.itemView) != null;
        });
        return row[0];
    }

    /** Waits until a feed's pull-to-refresh has ended and its items (banner and rows) are built. */
    private static void refreshed(View feed, int items) {
        SwipeRefreshLayout swipe = feed.findViewById(R.id.recommend_fragment_swipe);
        RecyclerView list = feed.findViewById(R.id.recommend_fragment_recycler);
        // Both the spinner stopping and the item count are waited for, since either can lag the
        // other.
        AppState.settle(() -> !swipe.isRefreshing() && list.getAdapter().getItemCount() == items);
    }

    /** A drag upwards at the end of a list (asks for more). */
    private static void dragUp(View swipe) {
        // Down at y 200, move to 100, up: a 100 px upward drag over 20 ms of event time, sent
        // straight to the swipe layout.
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 100, 0));
    }
}
