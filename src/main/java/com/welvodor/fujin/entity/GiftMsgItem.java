/*
 * Describes one gift line as three strings: an image address, a name and a count.
 */
package com.welvodor.fujin.entity;

public class GiftMsgItem {
    private String img_url;
    private String name;
    /**
     * count is text, not a number, so callers must parse it before doing any arithmetic.
     */
    private String count;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
