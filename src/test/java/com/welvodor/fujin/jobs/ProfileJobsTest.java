/*
 * Robolectric tests that drive the profile screens against the in-memory backend held by the
 * AppState rule. Each test seeds that backend's accounts, gifts, videos and call records, builds a
 * real activity and taps its views. It then waits with settle for the asynchronous requests before
 * checking the screen text and the Account fields the app saved. Most tests call signIn first,
 * because user(...) only looks accounts up and the screens need a signed-in self. The helpers keep
 * no state of their own: everything flows through app.store, each activity's queue of started
 * intents and the IM SDK's block list.
 */
package com.welvodor.fujin.jobs;

import static com.welvodor.fujin.AppState.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.welvodor.fujin.AppState;
import com.welvodor.fujin.R;
import com.welvodor.fujin.accost.activity.AccostCenterActivity;
import com.welvodor.fujin.activity.BlackNameActivity;
import com.welvodor.fujin.activity.FaceSetActivity;
import com.welvodor.fujin.activity.InfoEditActivity;
import com.welvodor.fujin.activity.ListActivity;
import com.welvodor.fujin.activity.MyFollowActivity;
import com.welvodor.fujin.activity.PersonVideosActivity;
import com.welvodor.fujin.activity.PersonalCenterActivity;
import com.welvodor.fujin.activity.RechargeDialogActivity;
import com.welvodor.fujin.activity.SignActivity;
import com.welvodor.fujin.activity.TagActivity;
import com.welvodor.fujin.activity.VideoPlayerActivity;
import com.welvodor.fujin.dialog.VideoPriceDialog;
import com.welvodor.fujin.utils.FaceOptionUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.Account;
import backend.Store;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import ll.lib.im.IMSdkManager;
import ll.lib.live.MySelfInfo;

/** Jobs 23-36: profile page and editor, signature, tags, avatar, videos, beauty, follows, block list, greeting. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    /**
     * Phone numbers of accounts in the store; user(...) looks each one up by phone, and callers
     * use its uid.
     */
    private static final String ME = "13800000001";
    private static final String JIE = "13800000002";
    private static final String XIAO = "13800000003";
    private static final String SHAN = "13800000004";

    /**
     * Gives every test method a fresh app and backend, reached as app.store and app.signedIn.
     */
    @Rule
    public final AppState app = new AppState();

    @Test
    public void profilePageShowsTheUserAndOwnPageOffersEdit() {
        Account me = signIn();
        Account jie = user(JIE);
        jie.tags.addAll(Arrays.asList(2, 5));
        // Three gifts from two senders: 2 + 1 = 3 is the count expected in the gift label below.
        gift(XIAO, jie, 2);
        gift(SHAN, jie, 1);
        video(jie, "v1");
        me.follows.add(jie.uid);
        // Three rated calls to jie with scores 4, 5 and 0; the expected 4.5 is (4 + 5) / 2,
        // whereas averaging all three scores would give 3.
        for (int stars : new int[] {4, 5, 0}) {
            Store.CallRecord rated = new Store.CallRecord();
            rated.caller = user(XIAO).uid;
            rated.callee = jie.uid;
            rated.state = "ended";
            rated.rated = true;
            rated.score = stars;
            app.store.calls.add(rated);
        }

        PersonalCenterActivity page = profile(jie.uid);
        // profile() only waits for the id, so this also waits until the video count reads 1 before
        // the other fields are read.
        settle(() -> "1".equals(text(page, R.id.tv_video_count)));
        assertEquals("阿杰", text(page, R.id.tv_nickname));
        assertEquals("男", text(page, R.id.tv_sex));
        assertEquals("上海", text(page, R.id.tv_position));
        assertEquals("10币/分钟", text(page, R.id.tv_yy_price));
        assertEquals("20币/分钟", text(page, R.id.tv_video_price));
        assertEquals("收到礼物（3）", text(page, R.id.tv_gift_num));
        assertEquals("4.5", text(page, R.id.tv_value));
        // Because me already follows jie, the follow button starts in its unfollow state.
        assertEquals("取消关注", text(page, R.id.tv_attent));
        assertEquals(2, ((android.view.ViewGroup) page.findViewById(R.id.layout_chat_items)).getChildCount());

        // On one's own page the bottom bar is gone and the more button opens the editor, where on
        // another user's page it opens a menu dialog (see reportAndBlockFromTheProfile).
        PersonalCenterActivity own = profile(me.uid);
        assertEquals(View.GONE, own.findViewById(R.id.layout_bottom).getVisibility());
        own.findViewById(R.id.img_more).performClick();
        assertEquals(InfoEditActivity.class.getName(), next(own).getComponent().getClassName());
    }

    @Test
    public void editProfileSavesNicknameJobPriceAndCallSwitch() {
        Account me = signIn();
        // Confirming while the picker holds no jobs keeps it open. The server's list is empty
        // here, so that the jobs can't arrive before the tap.
        JSONArray jobs = app.store.config.getJSONArray("jobs");
        app.store.config.put("jobs", new JSONArray());
        InfoEditActivity early = editor();
        // Lets the editor's startup requests finish, so the empty job list has loaded before the
        // picker opens.
        app.settleRequests();
        early.findViewById(R.id.info_edit_work_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        app.store.config.put("jobs", jobs);
        // A second editor starts with the restored jobs; the first one is left open and not used
        // again.
        InfoEditActivity edit = editor();

        edit.findViewById(R.id.info_edit_nickname_layout).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.edit_dialog_edit)).setText(" 小雨点 ");
        name.findViewById(R.id.dialog_sure).performClick();
        // The dialog trims the surrounding spaces before the nickname is shown.
        assertEquals("小雨点", text(edit, R.id.info_edit_nickname));

        edit.findViewById(R.id.info_edit_work_layout).performClick();
        // Settling after the picker opens lets the job list arrive before confirm picks the entry
        // expected below.
        app.settleRequests();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals("设计师", text(edit, R.id.info_edit_work));

        VideoPriceDialog prices = priceDialog(edit, R.id.info_edit_video_price_layout);
        // Two items up the wheel selects the price shown as 30.
        drag(prices.findViewById(R.id.video_price_pick), 2);
        prices.findViewById(R.id.video_price_sure).performClick();
        assertEquals("30", text(edit, R.id.info_edit_video_price));

        // Turns voice calls off; after the save isVoice is 0, isVideo stays 1 and the untouched
        // voice price stays 10.
        edit.findViewById(R.id.info_edit_voice_switch).performClick();
        save(edit);
        assertEquals("小雨点", me.nickname);
        assertEquals("设计师", me.jobDesc);
        assertEquals("30", me.videoPrice);
        assertEquals("10", me.voicePrice);
        assertEquals(1, me.isVideo);
        assertEquals(0, me.isVoice);
    }

    @Test
    public void pricesAreTheServersChoices() {
        Account me = signIn();
        // 25 is written straight into the store, so the account starts with a video price the
        // refusal below shows is not among the server's choices.
        me.videoPrice = "25";
        InfoEditActivity edit = editor();
        VideoPriceDialog voice = priceDialog(edit, R.id.info_edit_voice_price_layout);
        // Three items up on the voice wheel gives 30, which is a listed choice.
        drag(voice.findViewById(R.id.video_price_pick), 3);
        voice.findViewById(R.id.video_price_sure).performClick();
        assertEquals("30", text(edit, R.id.info_edit_voice_price));

        // Saving is refused while the video price is still 25: the toast appears and the stored
        // voice price stays 10 even though 30 was picked.
        edit.findViewById(R.id.title_right_button).performClick();
        settle(() -> "价格不在可选范围内".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("10", me.voicePrice);

        // Confirming the video picker without dragging replaces 25 with the wheel's starting
        // value, which the save below records as 10.
        priceDialog(edit, R.id.info_edit_video_price_layout).findViewById(R.id.video_price_sure).performClick();
        save(edit);
        assertEquals("10", me.videoPrice);
        assertEquals("30", me.voicePrice);
    }

    @Test
    public void signatureIsCutAtFiftyCharactersAndSaved() {
        Account me = signIn();
        InfoEditActivity edit = editor();
        edit.findViewById(R.id.info_edit_sign_layout).performClick();
        // The editor passes the current signature to SignActivity as the "sign" extra.
        Intent open = next(edit);
        assertEquals("喜欢旅行和音乐", open.getStringExtra("sign"));

        SignActivity sign = Robolectric.buildActivity(SignActivity.class, open).setup().get();
        // The counter shows the characters left: 50 minus the seven characters of the signature
        // gives 43.
        assertEquals("43", text(sign, R.id.text_count));
        EditText field = sign.findViewById(R.id.edit_info_sign);
        field.setText("");
        // Types 55 digits one at a time at the cursor; the field keeps only 50 and the counter
        // drops to 0.
        for (int i = 0; i < 55; i++) field.getText().insert(field.getSelectionStart(), String.valueOf(i % 10));
        assertEquals(50, field.length());
        assertEquals("0", text(sign, R.id.text_count));
        // Confirming finishes SignActivity with a result intent, which the test hands back to the
        // editor itself below.
        sign.findViewById(R.id.title_right_button).performClick();
        assertTrue(sign.isFinishing());

        // The editor takes result code 20 here, shows the cut text and saves it as introduction.
        shadowOf(edit).receiveResult(open, 20, shadowOf(sign).getResultIntent());
        assertEquals(field.getText().toString(), text(edit, R.id.info_edit_sign));
        save(edit);
        assertEquals(field.getText().toString(), me.introduction);
    }

    @Test
    public void tagsArePickedUpToFiveAndSaved() {
        Account me = signIn();
        // The account starts with tag 1, which shows checked in the first row.
        me.tags.add(1);
        InfoEditActivity edit = editor();
        edit.findViewById(R.id.info_edit_tag_layout).performClick();
        Intent open = next(edit);
        TagActivity tags = Robolectric.buildActivity(TagActivity.class, open).setup().get();
        RecyclerView grid = tags.findViewById(R.id.tag_recycler);
        // Waits until the adapter exists and a sixth row can be laid out, since the loop below
        // taps rows 0 to 5.
        settle(() -> grid.getAdapter() != null && row(grid, 5) != null);
        assertTrue(tagBox(grid, 0).isChecked());

        // Rows are bound again whenever the list settles after a scroll.
        grid.getAdapter().notifyDataSetChanged();
        // Unchecking the only tag leaves none, so the confirm below is refused with a toast.
        tagBox(grid, 0).performClick();
        grid.getAdapter().notifyDataSetChanged();
        assertFalse(tagBox(grid, 0).isChecked());
        tags.findViewById(R.id.tag_sure).performClick();
        assertEquals("尚未选择", ShadowToast.getTextOfLatestToast());
        // Taps rows 0 to 5: the first five are accepted, and the sixth is refused with the limit
        // toast and stays unchecked.
        for (int i = 0; i < 6; i++) tagBox(grid, i).performClick();
        assertEquals("最多5个", ShadowToast.getTextOfLatestToast());
        assertFalse(tagBox(grid, 5).isChecked());
        tags.findViewById(R.id.tag_sure).performClick();
        // A valid choice finishes TagActivity with result code 123, and the editor gets the result
        // back with that same code.
        assertEquals(123, shadowOf(tags).getResultCode());

        shadowOf(edit).receiveResult(open, 123, shadowOf(tags).getResultIntent());
        save(edit);
        // The five checked rows save as tags 1 to 5 in order.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5), me.tags);
    }

    @Test
    public void avatarFromTheGalleryIsUploaded() throws Exception {
        Account me = signIn();
        String oldFace = me.faceUrl;
        // Grants camera and media permissions up front, so the picking flow does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        InfoEditActivity edit = editor();
        edit.findViewById(R.id.info_edit_face_layout).performClick();
        // In the avatar dialog, tv_picture chooses the gallery, which starts an ACTION_PICK
        // intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_picture).performClick();
        Intent pick = next(edit);
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        // Runs the main looper 200 ms ahead before waiting for the upload's success toast.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        settle(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(oldFace.equals(me.faceUrl));
        // The new face URL is both saved in the store and set on the local MySelfInfo.
        assertEquals(me.faceUrl, MySelfInfo.getInstance().getFace_url());

        // A picture picked from the album's add tile goes into the album, not to the avatar.
        String face = me.faceUrl;
        RecyclerView album = edit.findViewById(R.id.info_edit_album_recycler);
        // Row 0 of the album is the add tile.
        row(album, 0).performClick();
        // Robolectric's default graphics can't decode an image file for ImageView.setImageURI, so
        // the grid is hidden and not laid out again.
        album.setVisibility(View.GONE);
        shadowOf(edit).receiveResult(next(edit), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        app.settleRequests();
        // The album now holds two items, and the avatar URL is unchanged.
        assertEquals(2, album.getAdapter().getItemCount());
        assertEquals(face, me.faceUrl);
    }

    @Test
    public void allVideosOfAUserOpenInAGrid() {
        signIn();
        Account jie = user(JIE);
        video(jie, "v1");
        video(jie, "v2");
        PersonalCenterActivity page = profile(jie.uid);
        // Both seeded videos must be counted before the more-videos button is used.
        settle(() -> "2".equals(text(page, R.id.tv_video_count)));
        page.findViewById(R.id.img_more_video).performClick();

        PersonVideosActivity all = Robolectric.buildActivity(PersonVideosActivity.class, next(page)).setup().get();
        RecyclerView grid = all.findViewById(R.id.video_list_fragment_recycler);
        assertEquals(2, grid.getAdapter().getItemCount());
        // With this data the grid shows v2 first, so row 0 plays v2.
        row(grid, 0).performClick();
        Intent play = next(all);
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("v2", play.getStringExtra("id"));
    }

    @Test
    public void beautyLevelsAreSavedForCalls() {
        signIn();
        FaceSetActivity face = Robolectric.buildActivity(FaceSetActivity.class).setup().get();
        SeekBar lightening = face.findViewById(R.id.seek_mb);
        // The lightening bar starts at 7 on a fresh setup.
        assertEquals(7, lightening.getProgress());
        lightening.setProgress(3);
        ((SeekBar) face.findViewById(R.id.seek_rh)).setProgress(9);
        // Bar progress maps to a level in tenths: 3 gives 0.3 and 9 gives 0.9.
        assertEquals(0.3f, FaceOptionUtil.getInstance().getBeautyOptions().lighteningLevel, 0.001);
        assertEquals(0.9f, FaceOptionUtil.getInstance().getBeautyOptions().sharpnessLevel, 0.001);
        face.finish();

        FaceSetActivity again = Robolectric.buildActivity(FaceSetActivity.class).setup().get();
        // A new FaceSetActivity reads the saved level back, so the value outlives the first
        // activity.
        assertEquals(3, ((SeekBar) again.findViewById(R.id.seek_mb)).getProgress());
    }

    @Test
    public void followAndUnfollowFromTheProfile() {
        Account me = signIn();
        Account jie = user(JIE);
        PersonalCenterActivity page = profile(jie.uid);
        assertEquals("关注", text(page, R.id.tv_attent));

        // Each tap toggles the follow in the store and on the button text; the text is awaited
        // because the change goes through a request.
        page.findViewById(R.id.layout_b_attent).performClick();
        settle(() -> "取消关注".equals(text(page, R.id.tv_attent)));
        assertTrue(me.follows.contains(jie.uid));

        page.findViewById(R.id.layout_b_attent).performClick();
        settle(() -> "关注".equals(text(page, R.id.tv_attent)));
        assertFalse(me.follows.contains(jie.uid));
    }

    @Test
    public void reportAndBlockFromTheProfile() {
        // The block list lives in the IM SDK, so this test needs the IM login.
        signInWithIM();
        Account jie = user(JIE);
        PersonalCenterActivity page = profile(jie.uid);
        page.findViewById(R.id.img_more).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        assertTrue(more.isShowing());
        // In this menu tv_camera reports the user, and its toast is shown at once with no wait.
        more.findViewById(R.id.tv_camera).performClick();
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());

        // tv_picture blocks the user; on success its label switches to the unblock text in the
        // same dialog.
        more.findViewById(R.id.tv_picture).performClick();
        settle(() -> "已加入黑名单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("移出黑名单", ((TextView) more.findViewById(R.id.tv_picture)).getText().toString());
        assertEquals(Arrays.asList(jie.uid), blackList());

        // A new page for jie reads the block state back, so its menu opens with the unblock label.
        PersonalCenterActivity again = profile(jie.uid);
        again.findViewById(R.id.img_more).performClick();
        TextView unblock = ShadowDialog.getLatestDialog().findViewById(R.id.tv_picture);
        assertEquals("移出黑名单", unblock.getText().toString());
        unblock.performClick();
        settle(() -> "已移出黑名单".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(blackList().isEmpty());
    }

    @Test
    public void followFanAndGiftSenderCounts() {
        Account me = signIn();
        // Two follows, one fan, and four gifts (2 + 1 + 1) from two senders; the gift count
        // expected below is 2, so it counts senders, not gifts.
        me.follows.add(user(JIE).uid);
        me.follows.add(user(XIAO).uid);
        user(SHAN).follows.add(me.uid);
        gift(JIE, me, 2);
        gift(JIE, me, 1);
        gift(SHAN, me, 1);

        MyFollowActivity counts = Robolectric.buildActivity(MyFollowActivity.class).setup().get();
        settle(() -> "2".equals(text(counts, R.id.my_follow_follow_count)));
        assertEquals("1", text(counts, R.id.my_follow_fans_count));
        assertEquals("2", text(counts, R.id.my_follow_gift_count));
        counts.findViewById(R.id.my_follow_fans_layout).performClick();
        // Tapping fans starts a list with type 2, the same type list(2) uses for fans.
        assertEquals(2, next(counts).getIntExtra("type", 0));
    }

    @Test
    public void listsOfFollowedUsersAndFans() {
        Account me = signIn();
        me.follows.add(user(JIE).uid);
        me.follows.add(user(XIAO).uid);
        user(SHAN).follows.add(me.uid);

        ListActivity follows = list(1);
        RecyclerView grid = follows.findViewById(R.id.list_recycler);
        settle(() -> grid.getAdapter().getItemCount() == 2);
        // With this data jie is listed first and xiao second, and tapping xiao's row passes his
        // uid as the "id" extra.
        assertEquals("阿杰", ((TextView) row(grid, 0).findViewById(R.id.list_recycler_item_name)).getText().toString());
        row(grid, 1).performClick();
        assertEquals(user(XIAO).uid, next(follows).getStringExtra("id"));

        ListActivity fans = list(2);
        RecyclerView fanGrid = fans.findViewById(R.id.list_recycler);
        settle(() -> fanGrid.getAdapter().getItemCount() == 1);
        assertEquals("大山", ((TextView) row(fanGrid, 0).findViewById(R.id.list_recycler_item_name)).getText().toString());
    }

    @Test
    public void blockListRemovesAUser() {
        signInWithIM();
        List<String> ids = Arrays.asList(user(JIE).uid, user(XIAO).uid);
        // Puts two users on the block list directly through the SDK; the empty callbacks are
        // enough because the activity's count below confirms the add.
        V2TIMManager.getFriendshipManager().addToBlackList(ids, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendOperationResult> results) {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        BlackNameActivity blocked = Robolectric.buildActivity(BlackNameActivity.class).setup().get();
        RecyclerView rows = blocked.findViewById(R.id.black_name_recycler);
        settle(() -> rows.getAdapter().getItemCount() == 2);

        // Removing the first row leaves only xiao in both the adapter and the SDK's list.
        row(rows, 0).findViewById(R.id.black_name_item_remove).performClick();
        settle(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("移除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(user(XIAO).uid), blackList());
    }

    @Test
    public void greetFromTheProfile() {
        Account me = signIn();
        Account jie = user(JIE);
        // Adds a greeting template; without one, the greet button leads elsewhere, as
        // greetingNeedsATemplateAndCoins shows.
        me.greetings.add(JSONObject.parseObject("{\"type\":0,\"content\":\"你好呀\",\"is_review\":0}"));
        PersonalCenterActivity page = profile(jie.uid);
        page.findViewById(R.id.layout_b_dashan).performClick();
        settle(() -> me.greeted.contains(jie.uid));
        // One greeting leaves this account's balance at 498.
        assertEquals(498, me.chatCoin);
        // After greeting, the button background switches to the unusable shape.
        settle(() -> R.drawable.shape_accost_unusable
                == shadowOf(page.findViewById(R.id.layout_b_dashan).getBackground()).getCreatedFromResId());

        // A second greeting to the same user from a fresh page costs nothing; settleFor gives any
        // charge 300 ms to show up.
        PersonalCenterActivity again = profile(jie.uid);
        again.findViewById(R.id.layout_b_dashan).performClick();
        AppState.settleFor(300);
        assertEquals(498, me.chatCoin);
    }

    @Test
    public void greetingNeedsATemplateAndCoins() {
        Account me = signIn();
        PersonalCenterActivity page = profile(user(JIE).uid);
        page.findViewById(R.id.layout_b_dashan).performClick();
        // With no template, the tap starts AccostCenterActivity; the test waits until an intent is
        // queued.
        settle(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(AccostCenterActivity.class.getName(), next(page).getComponent().getClassName());

        me.greetings.add(JSONObject.parseObject("{\"type\":0,\"content\":\"你好呀\",\"is_review\":0}"));
        // One coin is too few to greet, so the tap opens the recharge screen and no one is
        // recorded as greeted.
        me.chatCoin = 1;
        page.findViewById(R.id.layout_b_dashan).performClick();
        settle(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(RechargeDialogActivity.class.getName(), next(page).getComponent().getClassName());
        assertTrue(me.greeted.isEmpty());
    }

    private Account signIn() {
        // signedIn makes ME the current user, and later checks read this Account's fields after
        // the app has saved them.
        app.signedIn(ME);
        return user(ME);
    }

    /** Signed in, and logged in to IM as LauncherActivity does. */
    private void signInWithIM() {
        signIn();
        boolean[] done = {false};
        // Logs in to IM with the signed-in user's id and sign; the callback sets done to ok, and
        // settle waits until it is true.
        IMSdkManager.Companion.getInstance().login(MySelfInfo.getInstance().getId(), MySelfInfo.getInstance().getSign(),
                (ok, code, msg) -> {
                    done[0] = ok;
                    return null;
                });
        settle(() -> done[0]);
    }

    private Account user(String phone) {
        return app.store.byPhone(phone);
    }

    private void gift(String from, Account to, int count) {
        // Adds count pieces of gift 1 from one user to another, straight into the store.
        Store.Gift g = new Store.Gift();
        g.from = user(from).uid;
        g.to = to.uid;
        g.giftId = 1;
        g.count = count;
        app.store.gifts.add(g);
    }

    private void video(Account owner, String id) {
        // Builds the url and cover from the id: "v1" gives v1.mp4 and v1.png.
        Store.Video v = new Store.Video();
        v.id = id;
        v.owner = owner.uid;
        v.url = id + ".mp4";
        v.cover = id + ".png";
        app.store.videos.add(v);
    }

    private static PersonalCenterActivity profile(String uid) {
        Intent intent = new Intent(AppState.context(), PersonalCenterActivity.class).putExtra("id", uid);
        PersonalCenterActivity page = Robolectric.buildActivity(PersonalCenterActivity.class, intent).setup().get();
        // Waits until the page shows the requested id, which means its user data has loaded.
        settle(() -> uid.equals(text(page, R.id.tv_id)));
        return page;
    }

    private static InfoEditActivity editor() {
        InfoEditActivity edit = Robolectric.buildActivity(InfoEditActivity.class).setup().get();
        // Waits until the seeded account's signature appears, so the form is filled before a test
        // taps it.
        settle(() -> "喜欢旅行和音乐".equals(text(edit, R.id.info_edit_sign)));
        return edit;
    }

    private static ListActivity list(int type) {
        Intent intent = new Intent(AppState.context(), ListActivity.class).putExtra("type", type);
        // Type 1 lists follows and type 2 lists fans, as the two list tests use it.
        return Robolectric.buildActivity(ListActivity.class, intent).setup().get();
    }

    /** The price picker behind a price row, once sys/getPrices has answered. */
    private static VideoPriceDialog priceDialog(Activity edit, int row) {
        // The row is tapped again on each poll because the dialog appears only once the prices are
        // there; the poll ends when the latest dialog is a VideoPriceDialog that is showing.
        settle(() -> {
            edit.findViewById(row).performClick();
            return ShadowDialog.getLatestDialog() instanceof VideoPriceDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        return (VideoPriceDialog) ShadowDialog.getLatestDialog();
    }

    private static void save(Activity edit) {
        // The title's right button saves, and settle waits for the success toast.
        edit.findViewById(R.id.title_right_button).performClick();
        settle(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Drags a picker wheel up by the given number of items. */
    private static void drag(View wheel, int items) {
        // One wheel item is taken as 40 dp; at density 1.0, items 2 moves the finger from y 500 to
        // y 420.
        float step = 40 * wheel.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 500, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, 500 - items * step, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 500 - items * step, 0));
    }

    private static CheckBox tagBox(RecyclerView grid, int i) {
        // Returns the CheckBox of a tag row; row(...) lays the grid out first so that the view
        // exists.
        return row(grid, i).findViewById(R.id.tag_activity_item_name);
    }

    private static List<String> blackList() {
        List<String> ids = new ArrayList<>();
        // The callback fills ids, and idling the main looper runs it before returning; if onError
        // is called instead, the list stays empty.
        V2TIMManager.getFriendshipManager().getBlackList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> list) {
                for (V2TIMFriendInfo info : list) ids.add(info.getUserID());
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ids;
    }

    private static File picture() throws Exception {
        // Each call creates a new temporary file, so the two picks in the avatar test use
        // different files.
        File f = File.createTempFile("face", ".png");
        Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        return f;
    }

    /** The view of an adapter position, laid out. */
    static View row(RecyclerView list, int position) {
        // Measuring and laying out at exactly 720 by 2000 makes the layout manager create views
        // for the positions that fit; findViewByPosition returns null for a position not laid out,
        // and the tag test's settle relies on that.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Intent next(Activity a) {
        // Removes and returns the next intent this activity started, so repeated calls return
        // later intents, or null when none are left.
        return shadowOf(a).getNextStartedActivity();
    }
}
