/*
 * Holds three lists of prices kept as strings, one each for non-free video, video and voice,
 * inside a Result attached to a BaseResponse.
 */
package com.welvodor.fujin.response;

import java.util.List;

public class PriceResponse extends BaseResponse{

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }
    /**
     * Non-static inner class, so constructing it directly takes an enclosing PriceResponse
     * instance.
     */
    public class Result{
        /**
         * Entries are strings, so a caller that needs numbers must parse each one and handle text
         * that is not numeric.
         */
        private List<String> noFreeVideoPrice;
        private List<String> videoPrice;
        private List<String> voicePrice;

        public List<String> getNoFreeVideoPrice() {
            return noFreeVideoPrice;
        }

        public void setNoFreeVideoPrice(List<String> noFreeVideoPrice) {
            this.noFreeVideoPrice = noFreeVideoPrice;
        }

        public List<String> getVideoPrice() {
            return videoPrice;
        }

        public void setVideoPrice(List<String> videoPrice) {
            this.videoPrice = videoPrice;
        }

        public List<String> getVoicePrice() {
            return voicePrice;
        }

        public void setVoicePrice(List<String> voicePrice) {
            this.voicePrice = voicePrice;
        }
    }
}
