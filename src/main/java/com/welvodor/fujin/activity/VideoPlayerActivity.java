/*
 * Full-screen player for one video whose URL, id, uploader and counts arrive as intent extras,
 * with comment, like, share, report, follow and (for the uploader) delete controls. onCreate reads
 * the extras, builds dialogs and listeners, creates the PlayerUtil, then sets the like icon and
 * asks the server for the follow state. isLike and likeCount are shared by likeClick, likeVideo
 * and unLikeVideo and change only inside server success callbacks, so the icon and count follow
 * confirmed results. The lifecycle overrides forward to playerUtil, which initVideoPlayer creates
 * during onCreate.
 */
package com.welvodor.fujin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.welvodor.fujin.R;
import com.welvodor.fujin.dialog.BottomDialog;
import com.welvodor.fujin.dialog.CommentDialog;
import com.welvodor.fujin.dialog.ShareDialog;
import com.welvodor.fujin.response.BaseResponse;
import com.welvodor.fujin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ll.lib.dialog.TipDialog;
import ll.lib.entity.BottomDialogListItem;
import ll.lib.im.IMSdkManager;
import ll.lib.live.MySelfInfo;
import ll.lib.response.CheckFollowResponse;
import ll.lib.util.GlideUtil;
import ll.lib.util.OkHttpHelper;
import ll.lib.util.PlayerUtil;

public class VideoPlayerActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = getClass().getSimpleName();
    private ImageView video_player_share, video_player_close;
    private String videoUrl;
    private String videoId;
    private PlayerUtil playerUtil;
    private PLVideoTextureView mVideoView;
    private ImageView userFace;
    private TextView userName, userCP;
    private Button deleteButton, follow_host;
    private TipDialog tipDialog;
    private BottomDialog bottomDialog;
    private String userId;
    private Button commentButton, likeButton;
    private CommentDialog commentDialog;
    /**
     * Seeded from the "commentCount" extra (default 0) and written to the label once in onCreate.
     */
    private int commentCount;
    /**
     * Seeded from the "likeCount" extra; goes up on a confirmed like and down, never below zero,
     * on a confirmed unlike.
     */
    private int likeCount;
    /**
     * Chooses whether the next like tap posts a like or an unlike request.
     */
    private boolean isLike = false;
    private TextView commentCountText, likeCountText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_player);
        this.videoUrl = getIntent().getStringExtra("url");
        this.videoId = getIntent().getStringExtra("id");
        userId = getIntent().getStringExtra("userId");
        // Logs the received uploader id through the IM SDK logger, which is handy when the owner
        // check below picks the wrong branch.
        IMSdkManager.Companion.getInstance().logD("userId" + userId);
        commentCount = getIntent().getIntExtra("commentCount", 0);
        likeCount = getIntent().getIntExtra("likeCount", 0);
        isLike = getIntent().getBooleanExtra("isLike", false);
        userFace = (ImageView) findViewById(R.id.head_head);
        userName = (TextView) findViewById(R.id.host_name);
        userCP = (TextView) findViewById(R.id.member_count);
        // The confirm button of this dialog is the only caller of deleteVideo; cancel sends no
        // request.
        tipDialog = new TipDialog(this, new TipDialog.OnButtonClickListener() {
            @Override
            public void sure() {
                deleteVideo();
            }

            @Override
            public void cancel() {

            }
        });
        tipDialog.setContent("确定删除？");
        tipDialog.setTitle("提示");
        tipDialog.setButtonShowAble(true, true);
        deleteButton = (Button) findViewById(R.id.video_player_del);
        // The owner branch needs a non-null userId equal to the signed-in id. It shows the delete
        // button and hides the uploader header, while a null userId falls to the else branch.
        if (userId != null && userId.equals(MySelfInfo.getInstance().getId())) {
            RelativeLayout headLayout = (RelativeLayout) findViewById(R.id.host_head_layout);
            deleteButton.setVisibility(View.VISIBLE);
            headLayout.setVisibility(View.GONE);
        } else {
            GlideUtil.displayRoundImage(this, getIntent().getStringExtra("userFace"), userFace);
            userName.setText(getIntent().getStringExtra("userName"));
            // The extra is joined as text, so "120" yields "TA已获120视频魅力值"; an absent extra is
            // concatenated as the word null.
            userCP.setText("TA已获" + getIntent().getStringExtra("userCP") + "视频魅力值");
        }
        // Opens the uploader's personal page with userId as the "id" extra; for the owner the
        // avatar sits in the hidden header.
        userFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VideoPlayerActivity.this, PersonalCenterActivity.class);
                intent.putExtra("id", userId);
                startActivity(intent);
            }
        });
        video_player_close = (ImageView) findViewById(R.id.video_player_close);
        video_player_share = findViewById(R.id.video_player_share);
        video_player_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        video_player_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the signed-in user's id, avatar and nickname rather than the
                // uploader's, plus the video URL.
                new ShareDialog(VideoPlayerActivity.this, MySelfInfo.getInstance().getId(), MySelfInfo.getInstance().getFaceUrl(),
                        MySelfInfo.getInstance().getNickName(), videoUrl).show();
            }
        });
        // finish() does not end onCreate, so the rest of the setup still runs and playerUtil is
        // still created, which the lifecycle overrides dereference.
        if (this.videoUrl == null) {
            ToastUtil.ShowMsg(this, "视频地址无效");
            finish();
        }
        // One comment dialog per page, bound to this video id and reused on every comment tap.
        commentDialog = new CommentDialog(this, videoId);
        commentButton = (Button) findViewById(R.id.video_play_comment);
        likeButton = (Button) findViewById(R.id.video_play_like);
        commentButton.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        commentCountText = (TextView) findViewById(R.id.video_play_comment_count);
        likeCountText = (TextView) findViewById(R.id.video_play_like_count);
        follow_host = (Button) findViewById(R.id.follow_host);
        follow_host.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                follow(userId);
            }
        });
        // The empty-string prefix turns the int into text; setText(int) would read the number as a
        // string resource id.
        commentCountText.setText("" + commentCount);
        likeCountText.setText("" + likeCount);
        // Must run here, because onPause, onResume and onDestroy call playerUtil without a null
        // check.
        initVideoPlayer();
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.show();
            }
        });
        bottomDialog = new BottomDialog(this);
        findViewById(R.id.video_player_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.show();
            }
        });
        List<BottomDialogListItem> bottomDialogListItems = new ArrayList<>();
        BottomDialogListItem item = new BottomDialogListItem();
        item.content = "举报";
        item.type = 1;
        BottomDialogListItem item1 = new BottomDialogListItem();
        item1.content = "拉黑";
        item1.type = 2;
        bottomDialogListItems.add(item);
        bottomDialogListItems.add(item1);
        bottomDialog.setData(bottomDialogListItems);
        // Picking an entry only shows a toast of its label plus "成功", e.g. "举报" gives "举报成功"; no
        // request is sent, and type -1 shows nothing.
        bottomDialog.setListener(new BottomDialog.ItemClickListener() {
            @Override
            public void Item(BottomDialogListItem item) {
                if (item.type != -1) ToastUtil.ShowMsg(VideoPlayerActivity.this, item.content + "成功");

            }
        });
        // The icon starts from the "isLike" extra; isFollow returns early for the owner or a null
        // id, leaving the follow button as laid out.
        changeLikeButtonState();
        isFollow(userId);
    }

    /**
     * Posts uid and video id to the delete endpoint. On success it leaves through onBackPressed so
     * the caller gets RESULT_OK. On error a toast is shown and the page stays open.
     */
    private void deleteVideo() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", MySelfInfo.getInstance().getId());
        map.put("id", videoId);
        OkHttpHelper.getInstance(this).post(OkHttpHelper.videoDel, map, BaseResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void error(int o, String e) {
                ToastUtil.ShowMsg(VideoPlayerActivity.this, "删除失败");
            }

            @Override
            public void success(Object o) {
                ToastUtil.ShowMsg(VideoPlayerActivity.this, "删除成功");
                onBackPressed();
            }
        });
    }

    /**
     * When PlayerUtil reports the end, finish() closes the page without setResult, unlike
     * onBackPressed.
     */
    private void initVideoPlayer() {
        mVideoView = (PLVideoTextureView) findViewById(R.id.video);
        playerUtil = new PlayerUtil(this, mVideoView, videoUrl, new PlayerUtil.OnFinishListener() {
            @Override
            public void onFinish() {
                finish();
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        playerUtil.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        playerUtil.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        playerUtil.onDestroy();
    }

    /**
     * Close button, successful delete and system back all pass through here, so each of those
     * exits returns RESULT_OK to the caller.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the comment and like buttons use this listener; the other buttons have their own
        // anonymous listeners.
        switch (v.getId()) {
            case R.id.video_play_comment:
                commentDialog.show();
                break;
            case R.id.video_play_like:
                likeClick();
                break;
        }
    }


    /**
     * isLike flips only when the server answers, so a second tap before the reply posts the same
     * request again.
     */
    private void likeClick() {
        if (isLike) {
            unLikeVideo();
        } else {
            likeVideo();
        }
    }

    private void likeVideo() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", MySelfInfo.getInstance().getId());
        map.put("videoid", videoId);
        // Errors are ignored, leaving count and icon unchanged.
        OkHttpHelper.getInstance(this).post(OkHttpHelper.likeThis, map, BaseResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void error(int o, String e) {

            }

            @Override
            public void success(Object o) {
                // e.g. a count of 5 becomes 6 and the icon switches to the filled drawable.
                likeCount++;
                likeCountText.setText("" + likeCount);
                isLike = true;
                changeLikeButtonState();

            }
        });
    }

    private void unLikeVideo() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", MySelfInfo.getInstance().getId());
        map.put("videoid", videoId);
        // As with liking, failures are silent and change nothing on screen.
        OkHttpHelper.getInstance(this).post(OkHttpHelper.unlike, map, BaseResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void error(int o, String e) {

            }

            @Override
            public void success(Object o) {
                // The guard keeps the label from going negative, e.g. a count of 0 stays 0.
                if (likeCount > 0) likeCount--;
                likeCountText.setText("" + likeCount);
                isLike = false;
                changeLikeButtonState();
            }
        });
    }

    /**
     * Mirrors isLike into the button background; called at startup and after each confirmed like
     * or unlike.
     */
    private void changeLikeButtonState() {
        if (isLike) {
            likeButton.setBackgroundResource(R.drawable.works_love);
        } else {
            likeButton.setBackgroundResource(R.drawable.works_dislove);
        }
    }

    /**
     * 关注主播
     *
     * @param hostId
     */
    private void follow(String hostId) {
        if (hostId == null || hostId.equals(MySelfInfo.getInstance().getId())) {// 是自已，不能关注
            return;
        }
        // Body pairs the signed-in "uid" with the target "touid"; this call parses into the ll.lib
        // BaseResponse and toasts with the ll.lib ToastUtil.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", MySelfInfo.getInstance().getId());
        map.put("touid", hostId);
        OkHttpHelper.getInstance(this).post(OkHttpHelper.addFollow, map, ll.lib.response.BaseResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void error(int o, String e) {
                ll.lib.util.ToastUtil.ShowMsg(VideoPlayerActivity.this, "关注失败");
            }

            @Override
            public void success(Object o) {
                // Only hides the button; nothing on this page offers unfollowing.
                follow_host.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Asks the server whether the signed-in user already follows hostId and sets the follow button
     * from the answer; errors leave the button as laid out.
     */
    private void isFollow(String hostId) {
        if (hostId == null || hostId.equals(MySelfInfo.getInstance().getId())) {// 是自己
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("uid", MySelfInfo.getInstance().getId());
        map.put("touid", hostId);
        OkHttpHelper.getInstance(this).post(OkHttpHelper.checkFollow, map, CheckFollowResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void error(int o, String e) {

            }

            @Override
            public void success(Object o) {
                // The cast matches the CheckFollowResponse class passed to post.
                CheckFollowResponse response = (CheckFollowResponse) o;
                if (response.result.flag == 1) {// 已经关注
                    follow_host.setVisibility(View.GONE);
                } else {
                    // Any flag other than 1 shows the button and resets its text.
                    follow_host.setVisibility(View.VISIBLE);
                    follow_host.setText("关注");
                }
            }
        });
    }


}
