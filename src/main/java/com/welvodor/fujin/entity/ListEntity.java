/*
 * Carries one list row's display and pricing fields as a mutable bean, with one getter and setter
 * pair per field and no logic. The availability flags and state are primitive ints defaulting to
 * 0, while the prices, rate, VIP flag and text fields are Strings defaulting to null. Prices are
 * text, so sorting or summing them needs parsing by the caller.
 */
package com.welvodor.fujin.entity;

public class ListEntity {

    private String nickname;
    /**
     * is_voice, is_video and is_chat are ints, while is_vip below is a String, so the VIP flag
     * must be compared as text, not as a number.
     */
    private int is_voice;
    private int is_video;
    private int is_chat;
    private String face_url;
    /**
     * Its accessors are named getcRate and setcRate, keeping the lowercase first letter, so
     * renaming either one changes the property name that convention-based bean mapping derives
     * from them.
     */
    private String cRate;
    private String video_price;
    private String voice_price;
    private String uid;
    private String introduction;
    private String is_vip;
    /**
     * state is a primitive int, whereas SendUserAccount keeps its state as a nullable Byte, so
     * copying between them needs unboxing and a null check.
     */
    private int state;

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getVoice_price() {
        return voice_price;
    }

    public void setVoice_price(String voice_price) {
        this.voice_price = voice_price;
    }

    public String getVideo_price() {
        return video_price;
    }

    public void setVideo_price(String video_price) {
        this.video_price = video_price;
    }

    public String getcRate() {
        return cRate;
    }

    public void setcRate(String cRate) {
        this.cRate = cRate;
    }

    public String getFace_url() {
        return face_url;
    }

    public void setFace_url(String face_url) {
        this.face_url = face_url;
    }

    public int getIs_chat() {
        return is_chat;
    }

    public void setIs_chat(int is_chat) {
        this.is_chat = is_chat;
    }

    public int getIs_video() {
        return is_video;
    }

    public void setIs_video(int is_video) {
        this.is_video = is_video;
    }

    public int getIs_voice() {
        return is_voice;
    }

    public void setIs_voice(int is_voice) {
        this.is_voice = is_voice;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
