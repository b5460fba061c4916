/*
 * Carries coin, ticket, price, rate, score and VIP values in a static nested ResultBean, every one
 * stored as a string. Nothing converts or validates them, so callers parse numbers or the isVip
 * flag themselves and must allow null for any field never set.
 */
package com.welvodor.fujin.response;

public class UserCountMoneyResponse extends BaseResponse {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested, so it can be created without an enclosing UserCountMoneyResponse, unlike the
     * inner Result classes of several sibling responses.
     */
    public static class ResultBean {

        /**
         * Kept as text, so convert it before doing arithmetic: "12" through Integer.parseInt gives
         * 12, while non-numeric text throws NumberFormatException.
         */
        private String chatCoin;
        private String chatPrice;
        /**
         * A String, not a boolean, so a flag check compares text rather than testing true or
         * false.
         */
        private String isVip;
        private String chatTicket;
        private String voicePrice;
        private String videoPrice;
        private String calledRate;
        private String score;

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getChatTicket() {
            return chatTicket;
        }

        public void setChatTicket(String chatTicket) {
            this.chatTicket = chatTicket;
        }

        public String getVideoPrice() {
            return videoPrice;
        }

        public void setVideoPrice(String videoPrice) {
            this.videoPrice = videoPrice;
        }

        public String getVoicePrice() {
            return voicePrice;
        }

        public void setVoicePrice(String voicePrice) {
            this.voicePrice = voicePrice;
        }

        public String getCalledRate() {
            return calledRate;
        }

        public void setCalledRate(String calledRate) {
            this.calledRate = calledRate;
        }

        public String getChatCoin() {
            return chatCoin;
        }

        public void setChatCoin(String chatCoin) {
            this.chatCoin = chatCoin;
        }

        public String getChatPrice() {
            return chatPrice;
        }

        public void setChatPrice(String chatPrice) {
            this.chatPrice = chatPrice;
        }

        public String getIsVip() {
            return isVip;
        }

        public void setIsVip(String isVip) {
            this.isVip = isVip;
        }

    }
}
