// Stand-in for PLDroidPlayer (com.pili.pldroid.player): player errors (-2: the media can't be opened).
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    int ERROR_CODE_OPEN_FAILED = -2;

    boolean onError(int errorCode, Object extraData);
}
