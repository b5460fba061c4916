/*
 * Holds the values of one live session as six strings, lid, price, payId, mid, sToken and
 * userRoomTocken, each with a plain getter and setter.
 */
package com.welvodor.fujin.entity;

public class LiveEntity {
    private String lid;
    /**
     * price is kept as text, so any sum or comparison needs a parse first.
     */
    private String price;
    private String payId;
    private String mid;
    private String sToken;
    private String userRoomTocken;

    public String getLid() {
        return lid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    /**
     * The sToken accessors are spelled getsToken and setsToken with a lowercase s, and
     * userRoomTocken keeps its spelling in both field and accessors; callers must match these
     * names exactly.
     */
    public String getsToken() {
        return sToken;
    }

    public void setsToken(String sToken) {
        this.sToken = sToken;
    }

    public String getUserRoomTocken() {
        return userRoomTocken;
    }

    public void setUserRoomTocken(String userRoomTocken) {
        this.userRoomTocken = userRoomTocken;
    }
}
