// Stand-in for the Agora RTC SDK 3.x (io.agora.rtc): the engine, without camera, encoder or
// network. One engine per process: create returns it (with the new handler) until destroy().
// Setting calls are accepted and return 0, or -7 (not initialised) once the engine is destroyed;
// the camera and mute switches are kept as public state.
// joinChannel answers onJoinChannelSuccess and leaveChannel answers onLeaveChannel, on the main
// thread; no remote user ever joins. Renderer views are plain SurfaceViews nothing draws into.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceView;

import java.util.Random;

import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class RtcEngine {
    private static final int ERR_INVALID_ARGUMENT = -2;
    private static final int ERR_NOT_INITIALIZED = -7;
    private static final int ERR_JOIN_CHANNEL_REJECTED = -17;
    private static RtcEngine instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private IRtcEngineEventHandler handler;
    private String channel;
    private long joinedAt;
    /** What the engine does now: the camera in use, the streams stopped. */
    public boolean frontCamera = true;
    public boolean localAudioMuted;
    public boolean remoteVideoMuted;

    public static synchronized RtcEngine create(RtcEngineConfig config) throws Exception {
        if (config.mContext == null || TextUtils.isEmpty(config.mAppId) || config.mEventHandler == null) {
            throw new IllegalArgumentException("RtcEngineConfig needs a context, an app id and an event handler");
        }
        if (instance == null) {
            instance = new RtcEngine();
        }
        instance.handler = config.mEventHandler;
        return instance;
    }

    /** The engine create() made, null after destroy(). */
    public static synchronized RtcEngine current() {
        return instance;
    }

    public static synchronized void destroy() {
        instance = null;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    private int check() {
        return instance == this ? 0 : ERR_NOT_INITIALIZED;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (check() != 0) {
            return check();
        }
        if (TextUtils.isEmpty(channelName)) {
            return ERR_INVALID_ARGUMENT;
        }
        if (channel != null) {
            return ERR_JOIN_CHANNEL_REJECTED;
        }
        channel = channelName;
        joinedAt = SystemClock.elapsedRealtime();
        final int uid = optionalUid != 0 ? optionalUid : 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
        final IRtcEngineEventHandler h = handler;
        main.post(() -> h.onJoinChannelSuccess(channelName, uid, (int) (SystemClock.elapsedRealtime() - joinedAt)));
        return 0;
    }

    public int leaveChannel() {
        if (check() == 0 && channel != null) {
            final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
            stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
            channel = null;
            final IRtcEngineEventHandler h = handler;
            main.post(() -> h.onLeaveChannel(stats));
        }
        return check();
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return check();
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return check();
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean speakerphone) {
        return check();
    }

    public int setClientRole(int role) {
        return check();
    }

    public int enableVideo() {
        return check();
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return config == null ? ERR_INVALID_ARGUMENT : check();
    }

    public int startPreview() {
        return check();
    }

    public int stopPreview() {
        return check();
    }

    public int muteLocalAudioStream(boolean muted) {
        if (check() == 0) localAudioMuted = muted;
        return check();
    }

    public int muteLocalVideoStream(boolean muted) {
        return check();
    }

    public int muteAllRemoteVideoStreams(boolean muted) {
        if (check() == 0) remoteVideoMuted = muted;
        return check();
    }

    public int switchCamera() {
        if (check() == 0) frontCamera = !frontCamera;
        return check();
    }

    public int setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        return check();
    }
}
