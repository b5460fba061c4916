/*
 * Holds a server reply that extends BaseResponse with one Result object. That Result carries two
 * lists of GiftListEntity: the gift list and the bullet-message price list.
 */
package com.welvodor.fujin.dialog.gift;

import com.welvodor.fujin.response.BaseResponse;

import java.util.List;

public class GiftListResponse extends BaseResponse {
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Neither list gets an empty default, so both stay null until set and callers must check for
     * null before iterating.
     */
    public static class Result {
        private List<GiftListEntity> giftList;
        /**
         * Bullet-message prices: 0 for the room, 1 for the whole station.
         */
        private List<GiftListEntity> barList;

        public List<GiftListEntity> getGiftList() {
            return giftList;
        }

        public void setGiftList(List<GiftListEntity> giftList) {
            this.giftList = giftList;
        }

        public List<GiftListEntity> getBarList() {
            return barList;
        }

        public void setBarList(List<GiftListEntity> barList) {
            this.barList = barList;
        }
    }
}
