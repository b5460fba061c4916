/*
 * Builds its children in code as one row: a play/pause button, a progress bar scaled 0 to 1000, a
 * time label and optional speed labels. show makes the row visible, starts a refresh loop every
 * 500 ms and schedules hide after SHOW_TIME; hide stops both. setMediaPlayer must be called before
 * a refresh runs or the play button is tapped, since both use the player directly. Every tap on a
 * child restarts the hide timer.
 */
package ll.lib.shortVideo;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pili.pldroid.player.IMediaController;

import java.util.Locale;

/**
 * Playback bar laid over the bottom of the player: play/pause, progress, time and optionally
 * the 0.5x / 1x / 2x speed buttons. A tap on the player shows it; it hides itself after 3 s.
 */
public class MediaController extends LinearLayout implements IMediaController {
    private static final int SHOW_TIME = 3000;
    private final ImageButton playButton;
    private final ProgressBar progressBar;
    private final TextView timeText;
    /**
     * Reposts itself every 500 ms while shown; show and hide remove it first, so at most one copy
     * is queued.
     */
    private final Runnable update = new Runnable() {
        @Override
        public void run() {
            refresh();
            postDelayed(this, 500);
        }
    };
    private final Runnable autoHide = this::hide;
    private MediaPlayerControl player;
    private OnClickSpeedAdjustListener onClickSpeedAdjustListener;

    /**
     * @param speedAdjustable show the speed buttons
     * @param disableProgress leave the progress bar out
     */
    public MediaController(Context context, boolean speedAdjustable, boolean disableProgress) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x80000000);
        // Clickable so touches on the bar are consumed here rather than reaching the view below.
        setClickable(true);
        setVisibility(GONE);
        playButton = new ImageButton(context);
        playButton.setBackgroundColor(Color.TRANSPARENT);
        playButton.setOnClickListener(v -> {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
            show();
        });
        addView(playButton);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Range 0..1000 lets refresh set the position as per mille of the duration.
        progressBar.setMax(1000);
        progressBar.setVisibility(disableProgress ? INVISIBLE : VISIBLE);
        // Width 0 with weight 1 gives the bar all the space the button and labels leave.
        addView(progressBar, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        timeText = new TextView(context);
        timeText.setTextColor(Color.WHITE);
        timeText.setPadding(16, 0, 16, 0);
        addView(timeText);
        if (speedAdjustable) {
            addSpeedButton("0.5x", v -> onClickSpeedAdjustListener.onClickSlower());
            addSpeedButton("1x", v -> onClickSpeedAdjustListener.onClickNormal());
            addSpeedButton("2x", v -> onClickSpeedAdjustListener.onClickFaster());
        }
    }

    private void addSpeedButton(String text, OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setPadding(16, 24, 16, 24);
        // The auto-hide timer restarts on each tap, even when no listener is set.
        button.setOnClickListener(v -> {
            if (onClickSpeedAdjustListener != null) {
                listener.onClick(v);
            }
            show();
        });
        addView(button);
    }

    public void setOnClickSpeedAdjustListener(OnClickSpeedAdjustListener onClickSpeedAdjustListener) {
        this.onClickSpeedAdjustListener = onClickSpeedAdjustListener;
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
    }

    @Override
    public void setAnchorView(View view) {
        // Detaches from an earlier parent first, because addView throws for a view that already
        // has one.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ((ViewGroup) view).addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
        // Cancels queued runs before posting, so repeated show calls do not stack refresh loops or
        // keep an earlier hide.
        removeCallbacks(update);
        removeCallbacks(autoHide);
        post(update);
        postDelayed(autoHide, SHOW_TIME);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
        removeCallbacks(update);
        removeCallbacks(autoHide);
    }

    @Override
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    private void refresh() {
        playButton.setImageResource(player.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        long duration = player.getDuration();
        long position = player.getCurrentPosition();
        // Computed in long to avoid overflow: 45 000 ms of 60 000 gives 750; a duration of 0 or
        // less gives 0.
        progressBar.setProgress(duration > 0 ? (int) (position * 1000 / duration) : 0);
        timeText.setText(time(position) + "/" + time(duration));
    }

    /**
     * Minutes and seconds only, with no hour field: 125 000 ms gives 02:05, and 3 725 000 ms gives
     * 62:05.
     */
    private static String time(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Callbacks for the three speed labels; they run only when speedAdjustable was true and a
     * listener is set.
     */
    public interface OnClickSpeedAdjustListener {
        void onClickNormal();

        void onClickFaster();

        void onClickSlower();
    }
}
