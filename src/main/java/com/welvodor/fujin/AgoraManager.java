/*
 * Wraps one RTC engine for a voice or video call. The constructor creates the engine, makes this
 * client a broadcaster using the speakerphone, and for video adds a full-size local preview to the
 * container; joinChannel then enters the channel. Engine callbacks that change views are posted to
 * the UI thread: a joining user gets a full-size remote view beneath the local one, and a leaving
 * user's view is removed. onPause and onResume stop and restart sending the camera, and onDestroy
 * leaves and releases the engine, after which the other methods do nothing.
 */
package com.welvodor.fujin;

import android.app.Activity;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.welvodor.fujin.utils.FaceOptionUtil;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.RtcEngineConfig;
import io.agora.rtc.video.VideoCanvas;

/**
 * One voice or video call over Agora RTC. The local camera fills the container until the other
 * side joins; then the other side fills it and the local picture moves to a small corner.
 */
public class AgoraManager {

    /**
     * Receives the channel name once joining it succeeds.
     */
    public interface StreamingListener {
        void onMessage(String message);
    }

    private final Activity activity;
    private final boolean isVideo;
    private final RelativeLayout container;
    private RtcEngine rtcEngine;
    private SurfaceView localView;
    private SurfaceView remoteView;
    private StreamingListener streamingListener;

    /**
     * The two callbacks that touch views go through runOnUiThread; onJoinChannelSuccess touches no
     * view and calls the listener on the callback's own thread.
     */
    private final IRtcEngineEventHandler eventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // The listener is set separately from construction, so it may still be null when the
            // join completes.
            if (streamingListener != null) {
                streamingListener.onMessage(channel);
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            // In a voice call no remote view is created.
            if (isVideo) {
                activity.runOnUiThread(() -> showRemote(uid));
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            activity.runOnUiThread(() -> {
                // remoteView is null when no remote video was shown, as in a voice call, so there
                // is nothing to remove.
                if (remoteView != null) {
                    container.removeView(remoteView);
                    remoteView = null;
                }
            });
        }
    };

    public AgoraManager(Activity activity, boolean isVideo, RelativeLayout container) {
        this.activity = activity;
        this.isVideo = isVideo;
        this.container = container;
        RtcEngineConfig config = new RtcEngineConfig();
        config.mContext = activity.getApplicationContext();
        config.mAppId = "YOUR_AGORA_APP_ID";
        config.mEventHandler = eventHandler;
        try {
            rtcEngine = RtcEngine.create(config);
        } catch (Exception e) {
            // A creation failure is rethrown unchecked, so the constructor either returns with an
            // engine or throws.
            throw new RuntimeException("rtc sdk init failed", e);
        }
        rtcEngine.setClientRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER);
        rtcEngine.setDefaultAudioRoutetoSpeakerphone(true);
        if (isVideo) {
            rtcEngine.enableVideo();
            rtcEngine.setBeautyEffectOptions(true, FaceOptionUtil.getInstance().getBeautyOptions());
            localView = RtcEngine.CreateRendererView(activity);
            container.addView(localView, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            rtcEngine.setupLocalVideo(new VideoCanvas(localView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
            rtcEngine.startPreview();
        }
    }

    private void showRemote(int uid) {
        if (rtcEngine == null) {
            return;
        }
        if (remoteView != null) {
            container.removeView(remoteView);
        }
        remoteView = RtcEngine.CreateRendererView(activity);
        // Index 0 puts the remote view first among the container's children, beneath the local
        // preview added earlier.
        container.addView(remoteView, 0, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rtcEngine.setupRemoteVideo(new VideoCanvas(remoteView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        // Example: a 1080 by 1920 container gives a 360 by 640 local view pinned to the end edge.
        // The sizes are read when the remote user joins, so a container not yet laid out gives 0
        // by 0.
        RelativeLayout.LayoutParams small = new RelativeLayout.LayoutParams(
                container.getWidth() / 3, container.getHeight() / 3);
        small.addRule(RelativeLayout.ALIGN_PARENT_END);
        // SurfaceViews do not follow view order, so the local surface is marked as a media overlay
        // to stay drawn above the remote one.
        localView.setZOrderMediaOverlay(true);
        localView.setLayoutParams(small);
    }

    public void setStreamingListener(StreamingListener streamingListener) {
        this.streamingListener = streamingListener;
    }

    public void joinChannel(String token, String channelName) {
        if (rtcEngine != null) {
            // Uid 0 lets the engine assign this client's uid; the null argument is the optional
            // info.
            rtcEngine.joinChannel(token, channelName, null, 0);
        }
    }

    /**
     * Stops (true) or resumes receiving the other side's video.
     */
    public int changeRemoteMute(boolean mute) {
        // -1 reports that the engine is already released; otherwise the engine's own result is
        // returned.
        return rtcEngine == null ? -1 : rtcEngine.muteAllRemoteVideoStreams(mute);
    }

    /**
     * Stops (true) or resumes sending the own microphone.
     */
    public int changeMute(boolean mute) {
        return rtcEngine == null ? -1 : rtcEngine.muteLocalAudioStream(mute);
    }

    public void switchCamera() {
        if (rtcEngine != null) {
            rtcEngine.switchCamera();
        }
    }

    /**
     * The own camera is not sent while the call screen is in the background.
     */
    public void onResume() {
        if (rtcEngine != null && isVideo) {
            rtcEngine.muteLocalVideoStream(false);
        }
    }

    public void onPause() {
        if (rtcEngine != null && isVideo) {
            rtcEngine.muteLocalVideoStream(true);
        }
    }

    /**
     * Leaves the channel and releases the engine; later calls do nothing.
     */
    public void onDestroy() {
        if (rtcEngine == null) {
            return;
        }
        rtcEngine.leaveChannel();
        // destroy is static and releases the engine; rtcEngine is then nulled so the null checks
        // in every method see the released state.
        RtcEngine.destroy();
        rtcEngine = null;
    }
}
