// Stand-in for PLDroidPlayer (com.pili.pldroid.player): the playback controls a player view is
// given; the view hands itself over as the player to drive and toggles them on a tap.
package com.pili.pldroid.player;

import android.view.View;

public interface IMediaController {

    interface MediaPlayerControl {
        void start();

        void pause();

        boolean isPlaying();

        long getDuration();

        long getCurrentPosition();
    }

    void setMediaPlayer(MediaPlayerControl player);

    void setAnchorView(View view);

    void show();

    void hide();

    boolean isShowing();
}
