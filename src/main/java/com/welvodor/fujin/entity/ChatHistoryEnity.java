/*
 * Holds one chat-history entry as four strings, uid, lid, uFace_url and uNickname, each read and
 * written through a plain getter and setter.
 */
package com.welvodor.fujin.entity;

public class ChatHistoryEnity {
    private String uid;
    private String lid;
    private String uFace_url;
    private String uNickname;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLid() {
        return lid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    /**
     * The accessors are spelled getuFace_url and setuFace_url with a lowercase u, and the nickname
     * ones follow the same pattern; callers must use these exact names.
     */
    public String getuFace_url() {
        return uFace_url;
    }

    public void setuFace_url(String uFace_url) {
        this.uFace_url = uFace_url;
    }

    public String getuNickname() {
        return uNickname;
    }

    public void setuNickname(String uNickname) {
        this.uNickname = uNickname;
    }
}
