/*
 * Wraps a list of VideoEntity items as its result; it does not extend BaseResponse.
 */
package com.welvodor.fujin.response;

import com.welvodor.fujin.entity.VideoEntity;

import java.util.List;

public class VideoListResponse {

    private List<VideoEntity> result;

    public List<VideoEntity> getResult() {
        return result;
    }

    public void setResult(List<VideoEntity> result) {
        this.result = result;
    }
}
