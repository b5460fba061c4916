/*
 * Wraps one VideoEntity as its result, without extending BaseResponse.
 */
package com.welvodor.fujin.response;

import com.welvodor.fujin.entity.VideoEntity;

public class VideoInfoResponse {

    private VideoEntity result;

    public VideoEntity getResult() {
        return result;
    }

    public void setResult(VideoEntity result) {
        this.result = result;
    }
}
