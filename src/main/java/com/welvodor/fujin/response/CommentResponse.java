/*
 * Wraps a list of VideoCommentEntity items as its result; it does not extend BaseResponse and has
 * no other fields.
 */
package com.welvodor.fujin.response;

import com.welvodor.fujin.entity.VideoCommentEntity;

import java.util.List;

public class CommentResponse {
    private List<VideoCommentEntity> result;

    public List<VideoCommentEntity> getResult() {
        return result;
    }

    public void setResult(List<VideoCommentEntity> result) {
        this.result = result;
    }
}
