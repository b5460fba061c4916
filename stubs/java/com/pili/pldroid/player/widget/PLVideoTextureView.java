// Stand-in for PLDroidPlayer (com.pili.pldroid.player.widget): a video view that decodes and
// draws nothing. It keeps the path and a playback clock: setVideoPath reads the media's metadata
// (duration, size) off the main thread and reports info 340, or error -2 when the media can't be
// opened; start() with an empty path reports error -2. While playing, the clock runs at the play
// speed and completion is reported when it reaches the duration (never, if the duration is
// unknown); looping restarts it instead, as does start() after the end. Listeners are called on
// the main thread.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;

import java.util.HashMap;

public class PLVideoTextureView extends FrameLayout implements IMediaController.MediaPlayerControl {
    private final Runnable end = this::onEnd;
    private AVOptions options = new AVOptions();
    private IMediaController controller;
    private PLOnInfoListener infoListener;
    private PLOnCompletionListener completionListener;
    private PLOnErrorListener errorListener;
    private HashMap<String, String> metadata = new HashMap<>();
    private String path;
    private boolean looping;
    private boolean playing;
    private float speed = 1f;
    private long duration;
    private long position;
    private long startedAt;

    public PLVideoTextureView(Context context) {
        super(context);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    public void setMediaController(IMediaController controller) {
        this.controller = controller;
        controller.setMediaPlayer(this);
        controller.setAnchorView(this);
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        errorListener = listener;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setVideoPath(final String path) {
        stopPlayback();
        this.path = path;
        // Of the AVOptions, only "start-position" is read here, as the clock's starting point in
        // milliseconds. Every other option that PLDroidPlayer applies, such as decoding or timeout
        // settings, has no effect in this stub.
        position = options.getInteger("start-position", 0);
        metadata = new HashMap<>();
        duration = 0;
        if (TextUtils.isEmpty(path)) {
            return;
        }
        new Thread(() -> {
            final HashMap<String, String> data = new HashMap<>();
            boolean opened = true;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                if (path.startsWith("http")) {
                    retriever.setDataSource(path, new HashMap<>());
                } else {
                    retriever.setDataSource(path);
                }
                put(data, "duration", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                put(data, "width", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                put(data, "height", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                retriever.release();
            } catch (Exception e) {
                opened = false;
            }
            final boolean ok = opened;
            post(() -> onMetadata(path, data, ok));
        }).start();
    }

    private static void put(HashMap<String, String> data, String key, String value) {
        if (value != null) {
            data.put(key, value);
        }
    }

    private void onMetadata(String forPath, HashMap<String, String> data, boolean opened) {
        if (!forPath.equals(path)) {
            return;
        }
        if (!opened) {
            error();
            return;
        }
        metadata = data;
        duration = data.containsKey("duration") ? Long.parseLong(data.get("duration")) : 0;
        if (infoListener != null) {
            infoListener.onInfo(PLOnInfoListener.MEDIA_INFO_METADATA, 0, null);
        }
        schedule();
    }

    private void error() {
        stopPlayback();
        if (errorListener != null) {
            errorListener.onError(PLOnErrorListener.ERROR_CODE_OPEN_FAILED, null);
        }
    }

    /** Speed is (numerator << 16) | denominator; 0x10001 is normal speed. */
    public void setPlaySpeed(int speed) {
        position = getCurrentPosition();
        startedAt = SystemClock.uptimeMillis();
        this.speed = (float) (speed >>> 16) / (speed & 0xFFFF);
        schedule();
    }

    public HashMap<String, String> getMetadata() {
        return metadata;
    }

    @Override
    public void start() {
        if (TextUtils.isEmpty(path)) {
            post(this::error);
            return;
        }
        if (!playing) {
            if (duration > 0 && position >= duration) {
                position = 0;
            }
            playing = true;
            startedAt = SystemClock.uptimeMillis();
            schedule();
        }
    }

    @Override
    public void pause() {
        position = getCurrentPosition();
        playing = false;
        removeCallbacks(end);
    }

    public void stopPlayback() {
        playing = false;
        position = 0;
        removeCallbacks(end);
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public long getCurrentPosition() {
        if (!playing) {
            return position;
        }
        long now = position + (long) ((SystemClock.uptimeMillis() - startedAt) * speed);
        return duration > 0 ? Math.min(now, duration) : now;
    }

    private void schedule() {
        removeCallbacks(end);
        if (playing && duration > 0) {
            postDelayed(end, (long) ((duration - getCurrentPosition()) / speed));
        }
    }

    private void onEnd() {
        if (looping) {
            position = 0;
            startedAt = SystemClock.uptimeMillis();
            schedule();
            return;
        }
        playing = false;
        position = duration;
        if (completionListener != null) {
            completionListener.onCompletion();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (controller == null || event.getAction() != MotionEvent.ACTION_UP) {
            return controller != null;
        }
        if (controller.isShowing()) {
            controller.hide();
        } else {
            controller.show();
        }
        return true;
    }
}
