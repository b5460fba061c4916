/*
 * Holds one user's profile data: identity, face image address, sex, age, address, score, video and
 * voice prices, call rate, follow flag, tags and received gifts. Every field except the tag array
 * and the gift list is a String, and all of them start null until a setter runs.
 */
package com.welvodor.fujin.entity;

import java.util.List;

public class PersonalEntity {
    private String uid;
    private String nickname;
    private String face_url;
    private String sex;
    /**
     * Age, score and the two prices are text, not numbers, so any comparison or sum needs a parse
     * that can fail on empty or malformed values.
     */
    private String age;
    private String address;
    private String score;
    private String video_price;
    private String voice_price;
    private String call_rate;
    /**
     * is_follow is a String here, while User keeps a field of the same name as an int, so a value
     * can't be copied between the two without converting it.
     */
    private String is_follow;
    private String[] tagList;
    /**
     * giftCount is stored apart from userGift, and nothing here keeps it equal to the size of that
     * list.
     */
    private String giftCount;
    private List<GiftMsgItem> userGift;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFace_url() {
        return face_url;
    }

    public void setFace_url(String face_url) {
        this.face_url = face_url;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getVideo_price() {
        return video_price;
    }

    public void setVideo_price(String video_price) {
        this.video_price = video_price;
    }

    public String getVoice_price() {
        return voice_price;
    }

    public void setVoice_price(String voice_price) {
        this.voice_price = voice_price;
    }

    public String getCall_rate() {
        return call_rate;
    }

    public void setCall_rate(String call_rate) {
        this.call_rate = call_rate;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    /**
     * Returns the stored array itself, so changes the caller makes to its elements show up in this
     * object.
     */
    public String[] getTagList() {
        return tagList;
    }

    public void setTagList(String[] tagList) {
        this.tagList = tagList;
    }

    public String getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(String giftCount) {
        this.giftCount = giftCount;
    }

    public List<GiftMsgItem> getUserGift() {
        return userGift;
    }

    public void setUserGift(List<GiftMsgItem> userGift) {
        this.userGift = userGift;
    }
}
