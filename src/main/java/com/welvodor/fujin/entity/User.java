/*
 * Holds one user as the app passes it around: profile fields, counters, tags and account
 * credentials. Most fields are private and have a getter and setter each, while is_dashan,
 * third_type and is_register are public ints that are read and written directly.
 */
package com.welvodor.fujin.entity;

import java.util.List;

public class User {
    private String uid;
    private String nickname;
    private String face_url;
    private String introduction;
    /**
     * state and is_follow are ints that start at 0, so an unset value and an explicit 0 look the
     * same.
     */
    private int state;
    private String age;
    private String sex;
    private String address;
    private int is_follow;
    /**
     * This field is public and accessed directly, with no getter or setter, unlike the private
     * fields around it; the same holds for third_type and is_register.
     */
    public int is_dashan;
    /**
     * Gift numbers, level and the follow and fan counts are kept as text, so sorting or adding
     * them needs a parse first.
     */
    private String sendGiftNum;
    private String phone;
    private String birthday;
    private String level;
    private String followCount;
    private String fanCount;
    private String fromGiftNum;
    private String jobDesc;
    /**
     * tagsList reuses JobEntity, so each tag carries a code, a name and a check flag.
     */
    private List<JobEntity> tagsList;
    /**
     * accessToken, sig and tokenSecret are plain strings stored next to the profile fields, so
     * they go wherever this object is passed.
     */
    private String accessToken;
    private String sig;
    private String tokenSecret;
    public int third_type;
    public int is_register;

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

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the raw int, whereas PersonalEntity exposes the same flag as a String.
     */
    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public String getSendGiftNum() {
        return sendGiftNum;
    }

    public void setSendGiftNum(String sendGiftNum) {
        this.sendGiftNum = sendGiftNum;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getFollowCount() {
        return followCount;
    }

    public void setFollowCount(String followCount) {
        this.followCount = followCount;
    }

    public String getFanCount() {
        return fanCount;
    }

    public void setFanCount(String fanCount) {
        this.fanCount = fanCount;
    }

    public String getFromGiftNum() {
        return fromGiftNum;
    }

    public void setFromGiftNum(String fromGiftNum) {
        this.fromGiftNum = fromGiftNum;
    }

    public String getJobDesc() {
        return jobDesc;
    }

    public void setJobDesc(String jobDesc) {
        this.jobDesc = jobDesc;
    }

    /**
     * Returns the stored list itself, so edits made by the caller change this user's tags.
     */
    public List<JobEntity> getTagsList() {
        return tagsList;
    }

    public void setTagsList(List<JobEntity> tagsList) {
        this.tagsList = tagsList;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getSig() {
        return sig;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    public String getTokenSecret() {
        return tokenSecret;
    }

    public void setTokenSecret(String tokenSecret) {
        this.tokenSecret = tokenSecret;
    }
}
