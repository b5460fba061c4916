/*
 * Holds one account's balance, price, call-flag, VIP-period and channel fields as a plain mutable
 * bean, read and written only through getters and setters. Every value except the two int flags is
 * kept as a String, so nothing here parses, validates or does arithmetic. Each accessor reads or
 * writes its own field, so setting one value never changes another. String fields stay null until
 * set, and the int flags stay 0.
 */
package com.welvodor.fujin.entity;

public class AccountEntity{
    /**
     * Balance-like values such as this one, score, balance_ticket and withdraw are Strings, so a
     * caller must parse them before adding or comparing, and an unset one is null rather than
     * zero.
     */
    private String chatCoin;//聊币
    private String chatTicket;//体验券
    private String score;//积分
    private String balance_ticket;//余额券
    private String withdraw;//提现
    /**
     * is_video and is_voice are the only primitive ints in this class, so they read as 0 until set
     * and can never be null, unlike every String field.
     */
    private int is_video;
    private int is_voice;
    private String videoPrice;
    private String voicePrice;
    private String chatPrice;
    private String calledRate;
    /**
     * The VIP start and end times are free-form Strings; nothing checks their format or that the
     * end comes after the start.
     */
    private String vipStarTime;//会员开始时间
    private String vipEndTime;//会员结束时间
    private String isVip;
    private String uid;
    /**
     * channel_state, channel_version and the channel_status field declared further down are three
     * separate values, and setting one leaves the others untouched.
     */
    private String channel_state;
    private String channel_version;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
    public String getChannel_version() {
        return channel_version;
    }

    public void setChannel_version(String channel_version) {
        this.channel_version = channel_version;
    }

    public String getChannel_state() {
        return channel_state;
    }

    public void setChannel_state(String channel_state) {
        this.channel_state = channel_state;
    }

    public String getChannel_status() {
        return channel_status;
    }

    public void setChannel_status(String channel_status) {
        this.channel_status = channel_status;
    }

    /**
     * Declared after the methods that use it, which Java allows, so moving this line up changes
     * nothing.
     */
    private String channel_status;



    public String getBalance_ticket() {
        return balance_ticket;
    }

    public void setBalance_ticket(String balance_ticket) {
        this.balance_ticket = balance_ticket;
    }

    public String getWithdraw() {
        return withdraw;
    }

    public void setWithdraw(String withdraw) {
        this.withdraw = withdraw;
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

    public String getChatCoin() {
        return chatCoin;
    }

    public void setChatCoin(String chatCoin) {
        this.chatCoin = chatCoin;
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

    public String getChatPrice() {
        return chatPrice;
    }

    public void setChatPrice(String chatPrice) {
        this.chatPrice = chatPrice;
    }

    public String getCalledRate() {
        return calledRate;
    }

    public void setCalledRate(String calledRate) {
        this.calledRate = calledRate;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public String getVipStarTime() {
        return vipStarTime;
    }

    public void setVipStarTime(String vipStarTime) {
        this.vipStarTime = vipStarTime;
    }

    public String getVipEndTime() {
        return vipEndTime;
    }

    public void setVipEndTime(String vipEndTime) {
        this.vipEndTime = vipEndTime;
    }
}
