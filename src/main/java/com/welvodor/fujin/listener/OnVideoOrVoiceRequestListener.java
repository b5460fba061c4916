package com.welvodor.fujin.listener;

import com.welvodor.fujin.response.VideoRequestResponse;

/**
 * Answer of VideoActivity.reqVideoRight / reqVoiceRight.
 */
public interface OnVideoOrVoiceRequestListener {

    /**
     * The call may start. response is null for a free account, which is not billed.
     */
    void onOk(VideoRequestResponse response);

    /**
     * The balance is too low (server code 8013).
     */
    void onError();
}
