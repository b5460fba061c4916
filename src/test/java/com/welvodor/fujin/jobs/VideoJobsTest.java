/*
 * Exercises the short-video screens under Robolectric against the backend Store held by the
 * AppState rule. It covers the feed tab in MainActivity, the VIP private zone, IssueVideoActivity
 * with its picker and PlaybackActivity upload, and VideoPlayerActivity with like, comment, share,
 * follow, report and delete. It also covers the own-video and followed-video lists opened from
 * MyFollowActivity, and the coin charges for paid videos. A test signs in one of the three seeded
 * phones, may first edit that account or a seed video in the store, then asserts on the screens
 * and on the store's accounts, videos and ledger. Navigation takes the next started intent from
 * the current activity's shadow and builds the target from it. grid, row, tap and text lay out a
 * RecyclerView and read or click its rows once AppState.settle sees the expected item count.
 */
package com.welvodor.fujin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.welvodor.fujin.AppState;
import com.welvodor.fujin.R;
import com.welvodor.fujin.activity.IssueVideoActivity;
import com.welvodor.fujin.activity.MainActivity;
import com.welvodor.fujin.activity.MyFollowActivity;
import com.welvodor.fujin.activity.MyFollowVideoActivity;
import com.welvodor.fujin.activity.MyMemberActivity;
import com.welvodor.fujin.activity.MyVideoActivity;
import com.welvodor.fujin.activity.PayActivity;
import com.welvodor.fujin.activity.PrivateVideoActivity;
import com.welvodor.fujin.activity.VideoPlayerActivity;
import com.welvodor.fujin.dialog.CommentDialog;
import com.welvodor.fujin.dialog.ShareDialog;
import com.welvodor.fujin.fragment.VideoListFragment;

import java.io.File;
import java.nio.file.Files;

import backend.Account;
import backend.Store;
import ll.lib.live.MySelfInfo;
import ll.lib.shortVideo.PlaybackActivity;
import ll.lib.util.SaveInfo;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 77-84: the video feed, the VIP private zone, publishing, the player, deleting, own videos
 * and the cover video, followed users' videos; then paying once, the VIP/anchor gates, like counts.
 * Seed videos (config.json), newest first: 4 晓晓 舞蹈练习 (private, 30 coins), 3 小雨 只给你听的歌
 * (private, free), 2 晓晓 海边的日落, 1 大山 成都的早茶.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {
    /** 大山: neither VIP nor anchor, 1000 coins. */
    private static final String VIEWER = "13800000004";
    /** 小雨, an anchor. */
    private static final String ANCHOR = "13800000001";
    /** 晓晓, owner of videos 2 and 4. */
    private static final String OWNER = "13800000003";

    /**
     * Gives each test a fresh AppState, with its store reached as app.store.
     */
    @Rule
    public final AppState app = new AppState();

    @Test
    public void feedShowsFreeVideosNewestFirstAndATapPlaysOne() {
        MainActivity main = videoTab(VIEWER);
        // Three items means a header plus the two free seed videos, newest first. Row 1 is video 2
        // and row 2 is video 1, whose owner is 大山.
        RecyclerView grid = grid(main, R.id.video_list_fragment_recycler, 3);
        assertEquals("海边的日落", text(grid, 1, R.id.videoshow_item_introduction));
        assertEquals("大山", text(grid, 2, R.id.videoshow_item_name));

        // A free video starts the player at once, with the clip url and the owner's id as extras.
        tap(grid, 1);
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("url").endsWith("/files/clip.mp4"));
        assertEquals(video("2").owner, play.getStringExtra("userId"));
    }

    @Test
    public void vipWatchesFreeAndPaidPrivateVideos() {
        Account viewer = account(VIEWER);
        viewer.vip = true;
        PrivateVideoActivity zone = privateZone();
        // The private zone has no header: row 0 is video 4 (price 30) and row 1 is video 3 (free).
        RecyclerView grid = grid(zone, R.id.private_video_recycler, 2);
        assertEquals("舞蹈练习", text(grid, 0, R.id.videoshow_item_introduction));

        // Video 3 is free, so the balance stays at 1000.
        tap(grid, 1);
        assertEquals("3", played(zone).getStringExtra("id"));
        assertEquals(1000, viewer.chatCoin);

        // Video 4 costs 30, so the viewer goes from 1000 to 970 and the owner's ticket goes from 0
        // to 30.
        tap(grid, 0);
        assertTrue(played(zone).getStringExtra("url").endsWith("/files/clip.mp4"));
        assertEquals(970, viewer.chatCoin);
        assertEquals(30, account(OWNER).ticket);
    }

    @Test
    public void anchorPublishesAVideoWithCoverPriceAndTitle() throws Exception {
        MainActivity main = videoTab(ANCHOR);
        // An anchor's publish button opens IssueVideoActivity directly, while the membership test
        // shows a plain viewer gets a tip dialog instead.
        main.findViewById(R.id.img_fb).performClick();
        ActivityController<IssueVideoActivity> issue = start(main, IssueVideoActivity.class);
        AppState.settleFor(300); // the upload token arrives
        // Permissions are granted on the application shadow before the tap, so the picker opens
        // without a permission request.
        shadowOf(issue.get().getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        issue.get().findViewById(R.id.issue_video_image).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(issue.get()).getNextStartedActivityForResult();
        assertEquals("video/*", pick.intent.getType());

        // A real file is copied into the cache dir, and the retriever shadow is given width,
        // height, duration and one frame for that path. The frame is at 1000000 microseconds,
        // which is 1 s and inside the 2000 ms duration.
        File clip = new File(issue.get().getCacheDir(), "picked.mp4");
        Files.copy(new File("stubs/server/files/clip.mp4").toPath(), clip.toPath());
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "90");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "160");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1000000, Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888));
        // Returning the file URI as the picker's result makes IssueVideoActivity start the
        // PlaybackActivity preview.
        shadowOf(issue.get()).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        PlaybackActivity preview = start(issue.get(), PlaybackActivity.class).get();
        preview.findViewById(ll.lib.R.id.upload_btn).performClick();
        // Waits until the preview finishes after the upload button is clicked, and only then
        // checks the toast.
        AppState.settle(preview::isFinishing);
        assertEquals("视频上传成功", ShadowToast.getTextOfLatestToast());

        // Robolectric's default graphics can't decode an image file for ImageView.setImageURI: the
        // screen is resumed without its local cover preview (the uploaded cover stays).
        assertTrue(new File(SaveInfo.getInstance(preview).getImageFile()).isFile());
        SaveInfo.getInstance(preview).setImageFile(null);
        // Cycles the screen through pause and resume, as it would on return from the preview.
        issue.pause().resume();
        GridView prices = issue.get().findViewById(R.id.issue_video_price);
        // Waits for the price grid's adapter, then measures and lays the grid out at 720 by 400 so
        // child views exist to click. The store later shows that position 1 gave a price of 20.
        AppState.settle(() -> prices.getAdapter() != null);
        prices.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        prices.layout(0, 0, 720, 400);
        prices.performItemClick(prices.getChildAt(1), 1, 1);
        ((EditText) issue.get().findViewById(R.id.issue_video_des)).setText("新歌试唱");
        issue.get().findViewById(R.id.issue_video_issue).performClick();
        AppState.settle(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(issue.get().isFinishing());
        // A newly published video is appended last in store.videos.
        Store.Video v = app.store.videos.get(app.store.videos.size() - 1);
        assertEquals(account(ANCHOR).uid, v.owner);
        assertEquals("新歌试唱", v.title);
        // The url is the owner's uid, an underscore, digits and .mp4, and the cover has the same
        // name ending in .png.
        assertTrue(v.url.matches(v.owner + "_\\d+\\.mp4"));
        assertEquals(v.url.replace(".mp4", ".png"), v.cover);
        assertEquals(20, v.price);
        assertTrue(v.privateZone);
    }

    @Test
    public void playerShowsTheVideoFullScreenWithItsUploader() {
        // Feed row 1 is video 2, owned by 晓晓, with no likes, watched by a viewer who does not own
        // it.
        VideoPlayerActivity player = playFromFeed(1);
        assertTrue(((PLVideoTextureView) player.findViewById(R.id.video)).isPlaying());
        // Tests the fullscreen bit in the window flags mask.
        assertTrue((player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals("晓晓", text(player, R.id.host_name));
        assertEquals("TA已获0视频魅力值", text(player, R.id.member_count));
        assertEquals("0", text(player, R.id.video_play_like_count));
        // The delete button stays hidden because the viewer is not the owner.
        assertEquals(View.GONE, player.findViewById(R.id.video_player_del).getVisibility());

        player.findViewById(R.id.video_player_close).performClick();
        assertTrue(player.isFinishing());
        // Closing finishes the player with RESULT_OK, which lists that opened the player can use
        // to reload.
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
    }

    @Test
    public void likeCommentShareFollowAndReportInThePlayer() {
        // Made VIP because commenting is refused for non-members, as the membership test shows.
        account(VIEWER).vip = true;
        VideoPlayerActivity player = playFromFeed(1);
        Store.Video video = video("2");
        // Likes toggle per user: the first click adds the viewer's uid and shows 1, and the second
        // click removes it and shows 0. Each step waits on the shown count because the store
        // answers asynchronously.
        player.findViewById(R.id.video_play_like).performClick();
        AppState.settle(() -> text(player, R.id.video_play_like_count).equals("1"));
        assertTrue(video.likes.contains(account(VIEWER).uid));
        player.findViewById(R.id.video_play_like).performClick();
        AppState.settle(() -> text(player, R.id.video_play_like_count).equals("0"));
        assertTrue(video.likes.isEmpty());

        player.findViewById(R.id.video_play_comment).performClick();
        CommentDialog comments = (CommentDialog) ShadowDialog.getLatestDialog();
        ((EditText) comments.findViewById(R.id.comment_dialog_editText)).setText("真好看");
        comments.findViewById(R.id.comment_dialog_send).performClick();
        AppState.settle(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("真好看", video.comments.get(0).getString("comment"));
        // Reloads the comments so the header shows the new count.
        comments.onRefresh();
        AppState.settle(() -> text(comments.findViewById(R.id.comment_dialog_video_info)).equals("1条评论"));

        player.findViewById(R.id.video_player_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);

        // The follow button appears only after loading, so the test waits for it. A click hides it
        // and records the owner in the viewer's follows.
        AppState.settle(() -> player.findViewById(R.id.follow_host).getVisibility() == View.VISIBLE);
        player.findViewById(R.id.follow_host).performClick();
        AppState.settle(() -> player.findViewById(R.id.follow_host).getVisibility() == View.GONE);
        assertTrue(account(VIEWER).follows.contains(video.owner));

        player.findViewById(R.id.video_player_report).performClick();
        // Bottom-dialog position 0 is the report entry and position 1 is the block entry, and each
        // shows its toast at once.
        chooseInBottomDialog(0);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        player.findViewById(R.id.video_player_report).performClick();
        chooseInBottomDialog(1);
        assertEquals("拉黑成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ownerDeletesTheirVideo() {
        // The anchor owns only video 3, so the list has one row.
        MyVideoActivity mine = fromMyFollow(ANCHOR, R.id.my_follow_video, MyVideoActivity.class);
        tap(grid(mine, R.id.my_video_recycler, 1), 0);
        // peek leaves the intent queued so start() can still take it, and the peeked intent later
        // serves as the request in receiveResult.
        Intent play = shadowOf(mine).peekNextStartedActivity();
        VideoPlayerActivity player = start(mine, VideoPlayerActivity.class).get();
        assertEquals(View.VISIBLE, player.findViewById(R.id.video_player_del).getVisibility());
        // On the owner's own video, delete is shown and the uploader header is hidden.
        assertEquals(View.GONE, player.findViewById(R.id.host_head_layout).getVisibility());

        player.findViewById(R.id.video_player_del).performClick();
        assertEquals("确定删除？", tipText());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tip_submit).performClick();
        AppState.settle(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(player.isFinishing());
        assertFalse(app.store.videos.stream().anyMatch(v -> v.id.equals("3")));
        // Sending RESULT_OK back for the player's request makes the list reload, and it then has
        // zero rows.
        shadowOf(mine).receiveResult(play, Activity.RESULT_OK, null);
        grid(mine, R.id.my_video_recycler, 0);
    }

    @Test
    public void myVideosOneSetAsCoverComesFirst() {
        MyVideoActivity mine = fromMyFollow(OWNER, R.id.my_follow_video, MyVideoActivity.class);
        // 晓晓 owns videos 4 and 2, newest first, so row 0 is video 4 before any cover is set.
        RecyclerView grid = grid(mine, R.id.my_video_recycler, 2);
        assertEquals("舞蹈练习", text(grid, 0, R.id.videoshow_item_introduction));
        TextView button = mine.findViewById(R.id.my_video_set_head);
        button.performClick();
        // Choosing entry 0 enters selection mode and relabels the button. A second click with
        // nothing selected only shows a toast.
        chooseInBottomDialog(0);
        assertEquals("完成", button.getText().toString());
        button.performClick();
        assertEquals("请选择封面视频", ShadowToast.getTextOfLatestToast());

        // In selection mode, tapping a row checks its box instead of playing the video.
        tap(grid, 1);
        assertTrue(((CheckBox) row(grid, 1).findViewById(R.id.videoshow_item_check)).isChecked());
        button.performClick();
        AppState.settle(() -> "设置封面成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("封面", button.getText().toString());
        // The cover choice is saved as headVideo "2", and after a refresh that video moves to row
        // 0.
        assertEquals("2", account(OWNER).headVideo);
        mine.onRefresh();
        AppState.settle(() -> text(grid, 0, R.id.videoshow_item_introduction).equals("海边的日落"));
    }

    @Test
    public void followedUsersVideosPaidOnesAfterConfirming() {
        Account viewer = account(VIEWER);
        // The follow is added directly in the store before the screen opens, so the list shows the
        // owner's two videos.
        viewer.follows.add(account(OWNER).uid);
        MyFollowVideoActivity list = fromMyFollow(VIEWER, R.id.my_follow_follow_video, MyFollowVideoActivity.class);
        RecyclerView grid = grid(list, R.id.my_video_recycler, 2);
        tap(grid, 1);
        assertEquals("2", played(list).getStringExtra("id"));

        // Video 4 costs 30, so a tip dialog asks first and nothing is charged until confirmed. The
        // charge then goes from 1000 to 970, and the owner gains 30.
        tap(grid, 0);
        assertEquals("观看此视频需要花费30金币/鲜花", tipText());
        assertEquals(1000, viewer.chatCoin);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tip_submit).performClick();
        assertTrue(played(list).getStringExtra("url").endsWith("/files/clip.mp4"));
        assertEquals(970, viewer.chatCoin);
        assertEquals(30, account(OWNER).ticket);
    }

    @Test
    public void aPaidVideoCostsCoinsOnceAndIsRefusedWhenCoinsAreShort() {
        Account viewer = account(VIEWER);
        viewer.vip = true;
        // Twenty coins is below video 4's price of 30.
        viewer.chatCoin = 20;
        PrivateVideoActivity zone = privateZone();
        RecyclerView grid = grid(zone, R.id.private_video_recycler, 2);
        tap(grid, 0);
        AppState.settle(() -> "您的余额不足房间已关闭 是否去充值？".equals(tipText()));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tip_submit).performClick();
        // Confirming the tip opens PayActivity and charges nothing.
        assertEquals(PayActivity.class.getName(), shadowOf(zone).getNextStartedActivity().getComponent().getClassName());
        assertEquals(20, viewer.chatCoin);

        // Books 80 coins, so 20 + 80 = 100. The first play charges 30 and leaves 70, the second
        // play of the same video charges nothing, and the ledger holds exactly one negative entry
        // for the viewer.
        app.store.book(viewer, 80, 0, "充值");
        tap(grid, 0);
        played(zone);
        tap(grid, 0);
        played(zone);
        assertEquals(70, viewer.chatCoin);
        assertEquals(1, app.store.ledger.stream().filter(e -> e.uid.equals(viewer.uid) && e.coins < 0).count());
    }

    @Test
    public void publishingCommentingAndThePrivateZoneNeedMembership() {
        // This viewer is neither VIP nor anchor, so every gate below applies.
        MainActivity main = videoTab(VIEWER);
        RecyclerView grid = grid(main, R.id.video_list_fragment_recycler, 3);
        main.findViewById(R.id.img_fb).performClick();
        // The publish button shows a membership tip, and confirming it opens MyMemberActivity with
        // fromChat set.
        assertEquals("此功能为会员权限,是否立即办理会员?", tipText());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tip_submit).performClick();
        Intent member = shadowOf(main).getNextStartedActivity();
        assertEquals(MyMemberActivity.class.getName(), member.getComponent().getClassName());
        assertTrue(member.getBooleanExtra("fromChat", false));

        // The private header in row 0 shows a tip instead of opening the zone.
        row(grid, 0).findViewById(R.id.header_img_private).performClick();
        assertEquals("成为会员即可进入VIP视频专区", tipText());

        // A non-member can still play a free video, but sending a comment is stopped by the same
        // membership tip.
        tap(grid, 1);
        VideoPlayerActivity player = start(main, VideoPlayerActivity.class).get();
        player.findViewById(R.id.video_play_comment).performClick();
        Dialog comments = ShadowDialog.getLatestDialog();
        ((EditText) comments.findViewById(R.id.comment_dialog_editText)).setText("你好");
        comments.findViewById(R.id.comment_dialog_send).performClick();
        assertEquals("此功能为会员权限,是否立即办理会员?", tipText());

        MySelfInfo.getInstance().setIs_vip("1"); // a stale cached VIP flag: the server refuses
        MySelfInfo.getInstance().writeToCache(player);
        player.findViewById(R.id.video_play_comment).performClick();
        comments = ShadowDialog.getLatestDialog();
        ((EditText) comments.findViewById(R.id.comment_dialog_editText)).setText("你好");
        comments.findViewById(R.id.comment_dialog_send).performClick();
        // With the cached flag the client lets the comment through, the server refuses it with a
        // toast, and no comment is stored.
        AppState.settle(() -> "此功能为会员权限,请先办理会员".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(video("2").comments.isEmpty());
    }

    @Test
    public void likesAreCountedPerUserAndShownInTheFeed() {
        // A like from another account is seeded, so the feed shows 1 before the viewer acts.
        video("2").likes.add(account("13800000002").uid);
        MainActivity main = videoTab(VIEWER);
        RecyclerView grid = grid(main, R.id.video_list_fragment_recycler, 3);
        assertEquals("1", text(grid, 1, R.id.tv_focus));
        tap(grid, 1);
        VideoPlayerActivity player = start(main, VideoPlayerActivity.class).get();
        assertEquals("1", text(player, R.id.video_play_like_count));
        player.findViewById(R.id.video_play_like).performClick();
        AppState.settle(() -> text(player, R.id.video_play_like_count).equals("2"));
        assertEquals(2, video("2").likes.size());

        // Refreshes every VideoListFragment so the feed reloads its like counts.
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoListFragment) ((VideoListFragment) f).onRefresh();
        }
        AppState.settle(() -> text(grid, 1, R.id.tv_focus).equals("2"));
        // The viewer already liked video 2, so clicking in a new player removes that like and
        // brings the count from 2 back to 1.
        tap(grid, 1);
        VideoPlayerActivity again = start(main, VideoPlayerActivity.class).get();
        again.findViewById(R.id.video_play_like).performClick();
        AppState.settle(() -> text(again, R.id.video_play_like_count).equals("1"));
        assertEquals(1, video("2").likes.size());
    }

    private MainActivity videoTab(String phone) {
        // Signs in, then waits until the cached coin count is set before switching to the video
        // tab and running due looper work.
        app.signedIn(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppState.settle(() -> MySelfInfo.getInstance().getChatCoin() != null);
        main.findViewById(R.id.main_bottom_layout_chat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * position counts the feed header, so 1 is the first video row.
     */
    private VideoPlayerActivity playFromFeed(int position) {
        MainActivity main = videoTab(VIEWER);
        tap(grid(main, R.id.video_list_fragment_recycler, 3), position);
        return start(main, VideoPlayerActivity.class).get();
    }

    private PrivateVideoActivity privateZone() {
        MainActivity main = videoTab(VIEWER);
        // Opens the zone from the header in row 0, and callers set vip first, since a non-member
        // only gets a tip.
        row(grid(main, R.id.video_list_fragment_recycler, 3), 0).findViewById(R.id.header_img_private).performClick();
        return start(main, PrivateVideoActivity.class).get();
    }

    private <T extends Activity> T fromMyFollow(String phone, int row, Class<T> cls) {
        app.signedIn(phone);
        // Signs in, opens MyFollowActivity and clicks the given row, which starts the list
        // activity built below.
        MyFollowActivity follow = Robolectric.buildActivity(MyFollowActivity.class).setup().get();
        follow.findViewById(row).performClick();
        return start(follow, cls).get();
    }

    /** The activity from started next, built from its intent. */
    private static <T extends Activity> ActivityController<T> start(Activity from, Class<T> cls) {
        // Consumes the intent, and the class check fails early if navigation went to another
        // screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** The player started next (once the server answered). */
    private static Intent played(Activity from) {
        // Peeks while waiting so nothing is consumed before the server answers, then takes the
        // intent.
        AppState.settle(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The list once the server's page is shown (count rows, a header included). */
    private static RecyclerView grid(Activity a, int id, int count) {
        // The lambda checks that the view exists before casting it and reading the count, because
        // the view may not be in place yet.
        AppState.settle(() -> a.findViewById(id) != null && ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount() == count);
        return a.findViewById(id);
    }

    private static View row(RecyclerView grid, int position) {
        // Lays the list out 4000 pixels tall so rows are bound. findViewHolderForAdapterPosition
        // returns null for a position that has no bound row.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 4000);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(RecyclerView grid, int position) {
        row(grid, position).performClick();
    }

    private static String text(RecyclerView grid, int position, int id) {
        return text(row(grid, position).findViewById(id));
    }

    private static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The text of the TipDialog shown last, if the last dialog is one. */
    private static String tipText() {
        // Returns null when the latest dialog has no tip content view.
        View content = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tip_content);
        return content == null ? null : text(content);
    }

    private static void chooseInBottomDialog(int position) {
        AbsListView list = ShadowDialog.getLatestDialog().findViewById(R.id.bottom_dialog_listView);
        // Clicks by position without a row view, so the list does not need laying out.
        list.performItemClick(null, position, 0);
    }

    private Account account(String phone) {
        return app.store.byPhone(phone);
    }

    private Store.Video video(String id) {
        // get() throws if no video has this id, which fails the test at once.
        return app.store.videos.stream().filter(v -> v.id.equals(id)).findFirst().get();
    }
}
