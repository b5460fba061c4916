/*
 * Carries one banner as two strings, img_url and to_url, each with a plain getter and setter; both
 * stay null until set.
 */
package com.welvodor.fujin.entity;

public class BannerEntity {
    private String img_url;
    private String to_url;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getTo_url() {
        return to_url;
    }

    public void setTo_url(String to_url) {
        this.to_url = to_url;
    }
}
