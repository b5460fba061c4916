/*
 * Plays one voice file at a time through a single shared MediaPlayer. Each play, stop or natural
 * completion fires the current EventListener once and then clears it, so a caller sets its
 * listener after play returns.
 */
package ll.lib.im.util;

import android.media.MediaPlayer;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * 语音播放, 同一时间只播放一条
 */
public class MediaUtil {

    private static final MediaUtil instance = new MediaUtil();
    private final MediaPlayer player = new MediaPlayer();
    private EventListener eventListener;

    private MediaUtil() {
        player.setOnCompletionListener(mp -> onStop());
    }

    public static MediaUtil getInstance() {
        return instance;
    }

    /**
     * 播放前先结束上一条的回调, 调用方随后设置本条的监听
     */
    public void play(FileInputStream inputStream) throws IOException {
        stop();
        player.reset();
        try {
            player.setDataSource(inputStream.getFD());
        } finally {
            // The stream is closed right after the descriptor is handed over, whether or not that
            // succeeds.
            inputStream.close();
        }
        player.prepare();
        player.start();
    }

    public void stop() {
        // The player is stopped only while playing, but the listener is notified either way.
        if (player.isPlaying()) {
            player.stop();
        }
        onStop();
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    private void onStop() {
        if (eventListener != null) {
            eventListener.onStop();
            eventListener = null;
        }
    }

    public interface EventListener {
        void onStop();
    }
}
