/*
 * Extends BaseResponse with a list of recharge plans. Each plan is a ReChargeListItem holding a
 * card id, a description, a name and a price.
 */
package com.welvodor.fujin.entity;

import com.welvodor.fujin.response.BaseResponse;

import java.util.List;

/**
 * Recharge plans offered in the recharge dialog.
 */
public class ReChargeListBean extends BaseResponse {
    private List<ReChargeListItem> result;

    public List<ReChargeListItem> getResult() {
        return result;
    }

    public void setResult(List<ReChargeListItem> result) {
        this.result = result;
    }

    /**
     * Its fields are public and have no accessors; price is text, and card_id stays 0 until
     * assigned.
     */
    public static class ReChargeListItem {
        public int card_id;
        public String desc;
        public String name;
        public String price;
    }
}
