/*
 * Beauty-filter settings screen that shows a live local camera preview with the saved filter
 * applied, using the Agora RTC engine. onCreate loads the stored options from FaceOptionUtil,
 * creates the engine, attaches a renderer view to layout_face and starts the preview. Then it sets
 * four seek bars to the stored levels and only afterwards attaches the shared listener. Each
 * slider change saves one level, reloads the full option set and reapplies it to the engine.
 * onDestroy stops the preview and destroys the engine.
 */
package com.welvodor.fujin.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.welvodor.fujin.GlobalSettings;
import com.welvodor.fujin.R;
import com.welvodor.fujin.utils.FaceOptionUtil;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.RtcEngineConfig;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import ll.lib.im.IMSdkManager;

//美颜设置
public class FaceSetActivity extends BaseActivity {


    SurfaceView faceiVew;
    LinearLayout layoutFace;
    SeekBar seekMb, seekMp, seekRed, seekSharp;
    private RtcEngine mRtcEngine;
    RtcEngineConfig rtcEngineConfig;
    /**
     * Current filter levels. The listener replaces it after every save, so the next change builds
     * on the latest values.
     */
    BeautyOptions beautyOptions;
    GlobalSettings globalSettings;
    /**
     * One listener serves all four bars, which are told apart by their view tag read as an
     * integer. 1 sets lightening, 2 smoothness and 3 redness; any other tag sets sharpness. The
     * other three levels are passed through unchanged.
     */
    SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            int type = Integer.parseInt(seekBar.getTag().toString());
            // Progress maps to a level by dividing by ten, so progress 7 gives 0.7f. The setup
            // code multiplies by ten to go the other way.
            float leve = seekBar.getProgress() / 10.0f;
            if (type == 1) {
                FaceOptionUtil.getInstance().saveOption(leve, beautyOptions.smoothnessLevel, beautyOptions.rednessLevel, beautyOptions.sharpnessLevel);
            } else if (type == 2) {
                FaceOptionUtil.getInstance().saveOption(beautyOptions.lighteningLevel, leve, beautyOptions.rednessLevel, beautyOptions.sharpnessLevel);
            } else if (type == 3) {
                FaceOptionUtil.getInstance().saveOption(beautyOptions.lighteningLevel, beautyOptions.smoothnessLevel, leve, beautyOptions.sharpnessLevel);
            } else {
                FaceOptionUtil.getInstance().saveOption(beautyOptions.lighteningLevel, beautyOptions.smoothnessLevel, beautyOptions.rednessLevel, leve);
            }
            // Reading the options back after saving makes beautyOptions and the engine match what
            // FaceOptionUtil now holds.
            beautyOptions = FaceOptionUtil.getInstance().getBeautyOptions();
            mRtcEngine.setBeautyEffectOptions(true, beautyOptions);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_set);
        setTitle("美颜设置");
        setViewTopSpace(findViewById(R.id.title_root));
        // beautyOptions must be loaded before the engine block, because startPreview is followed
        // by setBeautyEffectOptions with it.
        globalSettings = new GlobalSettings();
        beautyOptions = FaceOptionUtil.getInstance().getBeautyOptions();
        layoutFace = (LinearLayout) findViewById(R.id.layout_face);

        try {
            rtcEngineConfig = new RtcEngineConfig();
            rtcEngineConfig.mContext = this.getApplicationContext();
            rtcEngineConfig.mAppId = "YOUR_AGORA_APP_ID";
            // mRtcEventHandler is declared further down, but field initializers run before
            // onCreate, so it is already set here.
            rtcEngineConfig.mEventHandler = mRtcEventHandler;
            mRtcEngine = RtcEngine.create(rtcEngineConfig);
            // 本地预览画面
            faceiVew = RtcEngine.CreateRendererView(this);
            layoutFace.addView(faceiVew, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Uid 0 binds the canvas to the local camera. RENDER_MODE_HIDDEN fills the view and
            // crops whatever does not fit.
            mRtcEngine.setupLocalVideo(new VideoCanvas(
                    faceiVew,
                    VideoCanvas.RENDER_MODE_HIDDEN,
                    0));
            mRtcEngine.setDefaultAudioRoutetoSpeakerphone(true);
            mRtcEngine.setClientRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER);
            mRtcEngine.enableVideo();
            // Frame size, frame rate and orientation come from GlobalSettings, each passed through
            // the matching valueOf lookup, with the standard bitrate.
            mRtcEngine.setVideoEncoderConfiguration(
                    new VideoEncoderConfiguration(globalSettings.getVideoEncodingDimensionObject(),
                            VideoEncoderConfiguration.FRAME_RATE.valueOf(globalSettings.getVideoEncodingFrameRate()),
                            VideoEncoderConfiguration.STANDARD_BITRATE,
                            VideoEncoderConfiguration.ORIENTATION_MODE.valueOf(globalSettings.getVideoEncodingOrientation())
                    ));
            mRtcEngine.startPreview();
            mRtcEngine.setBeautyEffectOptions(true, beautyOptions);
        } catch (Exception e) {
            IMSdkManager.Companion.getInstance().logD(TAG, Log.getStackTraceString(e));
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }


        seekMb = (SeekBar) findViewById(R.id.seek_mb);
        seekMp = (SeekBar) findViewById(R.id.seek_mp);
        seekRed = (SeekBar) findViewById(R.id.seek_hr);
        seekSharp = (SeekBar) findViewById(R.id.seek_rh);
        // Progress is set before the listeners are attached, so showing the stored values does not
        // trigger saves or engine calls. A level of 0.5 shows as progress 5.
        seekMb.setProgress((int) (beautyOptions.lighteningLevel * 10));
        seekMp.setProgress((int) (beautyOptions.smoothnessLevel * 10));
        seekRed.setProgress((int) (beautyOptions.rednessLevel * 10));
        seekSharp.setProgress((int) (beautyOptions.sharpnessLevel * 10));
        seekMb.setOnSeekBarChangeListener(listener);
        seekMp.setOnSeekBarChangeListener(listener);
        seekRed.setOnSeekBarChangeListener(listener);
        seekSharp.setOnSeekBarChangeListener(listener);
    }

    /**
     * Only logs events. onUserMuteAudio defers to the base handler, and onError logs the code
     * before doing the same.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {

        @Override
        public void onUserOffline(int uid, int reason) {
            IMSdkManager.Companion.getInstance().logD("onUserOffline  uid=" + uid);
        }

        @Override
        public void onUserMuteVideo(final int uid, final boolean muted) {
            IMSdkManager.Companion.getInstance().logD("onUserMuteVideo  uid=" + uid);
        }

        @Override
        public void onUserMuteAudio(int uid, boolean muted) {
            super.onUserMuteAudio(uid, muted);
        }

        @Override
        public void onError(int err) {
            IMSdkManager.Companion.getInstance().logD("onError  err=" + err);
            super.onError(err);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check guards against a second call and matches the reference being cleared
        // after RtcEngine.destroy releases the shared engine.
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
            mRtcEngine.stopPreview();
            RtcEngine.destroy();
            mRtcEngine = null;
        }


    }
}
