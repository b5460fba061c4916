/*
 * Groups four lists of ListEntity under one Result object attached to a BaseResponse, split into
 * audio versus video and newest versus popular. Each list is read and written only through its own
 * getter and setter pair.
 */
package com.welvodor.fujin.response;

import com.welvodor.fujin.entity.ListEntity;

import java.util.List;

public class ChatAudioAndVideoResponse extends BaseResponse{
    /**
     * Stays null until setResult is called, so check it before calling into it.
     */
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Non-static inner class, so any Result created directly in Java needs an existing
     * ChatAudioAndVideoResponse instance as its enclosing object.
     */
    public class Result {
        /**
         * 最新音频
         */
        private List<ListEntity> newListWithVoice;
        /**
         * 热门音频
         */
        private List<ListEntity> dynamicListWithVoice;
        /**
         * 最新视频
         */
        private List<ListEntity> newListWithVideo;
        /**
         * 热门视频
         */
        private List<ListEntity> dynamicListWithVideo;

        /**
         * Getters return the stored list reference itself, not a copy, so changes made through it
         * show up in this Result.
         */
        public List<ListEntity> getNewListWithVoice() {
            return newListWithVoice;
        }

        public void setNewListWithVoice(List<ListEntity> newListWithVoice) {
            this.newListWithVoice = newListWithVoice;
        }

        public List<ListEntity> getDynamicListWithVoice() {
            return dynamicListWithVoice;
        }

        public void setDynamicListWithVoice(List<ListEntity> dynamicListWithVoice) {
            this.dynamicListWithVoice = dynamicListWithVoice;
        }

        public List<ListEntity> getNewListWithVideo() {
            return newListWithVideo;
        }

        public void setNewListWithVideo(List<ListEntity> newListWithVideo) {
            this.newListWithVideo = newListWithVideo;
        }

        public List<ListEntity> getDynamicListWithVideo() {
            return dynamicListWithVideo;
        }

        public void setDynamicListWithVideo(List<ListEntity> dynamicListWithVideo) {
            this.dynamicListWithVideo = dynamicListWithVideo;
        }
    }
}
