/*
 * Holds a list of ChatHistoryEnity records as the result of a BaseResponse, with plain getter and
 * setter access.
 */
package com.welvodor.fujin.response;

import com.welvodor.fujin.entity.ChatHistoryEnity;

import java.util.List;

public class ChatHistoryResponse extends BaseResponse {
    private List<ChatHistoryEnity> result;

    public List<ChatHistoryEnity> getResult() {
        return result;
    }

    public void setResult(List<ChatHistoryEnity> result) {
        this.result = result;
    }
}
