/*
 * Full-screen player for the URL in the "url" extra, with only a close button. PlayerUtil drives
 * playback and receives each lifecycle call. When playback ends the page simply finishes, while
 * close and back return RESULT_OK.
 */
package com.welvodor.fujin.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.welvodor.fujin.R;

import ll.lib.util.PlayerUtil;

/**
 * 从消息播放的视频页面
 */
public class VideoPlayerFromMessageActivity extends BaseActivity {
    private String TAG = getClass().getSimpleName();
    private ImageView video_player_close;
    private String videoUrl;
    private PlayerUtil playerUtil;
    private PLVideoTextureView mVideoView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_player_from_message);
        // Passed to PlayerUtil as is; no null check is made here.
        this.videoUrl = getIntent().getStringExtra("url");
        video_player_close = (ImageView) findViewById(R.id.video_player_close);
        video_player_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        initVideoPlayer();
    }

    private void initVideoPlayer() {
        mVideoView = (PLVideoTextureView) findViewById(R.id.video);
        // Must be created in onCreate, because the lifecycle overrides use playerUtil directly.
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
     * The close button routes through here too, so both exits report RESULT_OK.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }
}
