// Stand-in for PLDroidPlayer (com.pili.pldroid.player): player info events (340: metadata read).
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    int MEDIA_INFO_METADATA = 340;

    void onInfo(int what, int extra, Object extraData);
}
