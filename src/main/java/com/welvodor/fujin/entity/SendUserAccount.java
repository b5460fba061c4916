/*
 * Holds an account record keyed by uid, with balances, prices, availability flags, invitation and
 * call counters, sort and recommendation values, rating, VIP dates and timestamps. Every field
 * uses a wrapper type or String or Date, so all values start as null rather than zero. Accessors
 * pass values through unchanged except setCall_rate and setScore, which trim whitespace. No field
 * is derived from another, and no range or date order is enforced, so callers own every
 * consistency rule.
 */
package com.welvodor.fujin.entity;

import java.util.Date;

public class SendUserAccount {

    /**
     * The explicit no-argument constructor leaves every field null, so each value must be set
     * before it is read as a number.
     */
    public SendUserAccount(){

    }


    /**
     * id and uid are Longs here, while the other entities in this package keep uid as a String, so
     * cross-matching needs parsing.
     */
    private Long id;//id

    private Long uid;//主播相同

    /**
     * Getters for these Integer balances can return null, and unboxing that into an int in a
     * caller throws NullPointerException.
     */
    private Integer ticket;//体验券

    /**
     * coin and chatCoin, like ticket and chatTicket, are independent fields, so updating one never
     * adjusts its counterpart.
     */
    private Integer coin;//聊币 渠道第一个余额大

    private Integer chatCoin;//聊币

    private Integer chatCoin_to;//累积到达多少

    private Integer chatTicket;//体验券

    private Integer balance_ticket;//余额金币

    private Integer video_price;//视频金币

    private Integer voice_price;//语音金币

    private Integer chat_price;//畅聊金币

    /**
     * money is the only floating-point field; Float keeps about seven significant digits, so a
     * value such as 12345.678 may read back slightly rounded.
     */
    private Float money;

    /**
     * The Byte flags hold only -128 to 127, and their setters store any Byte without checking it
     * against the states listed in the field comments.
     */
    private Byte is_video;//视频下线

    private Byte is_voice;//语音0下线 1上线

    private Byte is_chat;//0暂时离开，1在线，2忙碌

    /**
     * These counters are plain Integers with no increment method, so a caller must read, handle a
     * null start, add and set back; two concurrent updates can overwrite each other.
     */
    private Integer video_num;//视频邀请次数

    private Integer voice_num;//语音邀请次数

    private Integer videoed_num;//视频拨打次数

    private Integer voiced_num;//语音拨打次数

    private Byte state;//状态

    private Integer sort;//排序

    private Byte is_recommend;//推荐状态

    private Integer recommend_sort;//推荐的排序值

    /**
     * head_videos is stored exactly as given, unlike call_rate and score, whose setters trim.
     */
    private String head_videos;//第二视频资料

    private String call_rate;//接通率

    private String score;//评分

    private Byte is_vip;//是否是vip1:vip,0:非vip

    /**
     * Date is mutable and these accessors store and return the same object, so changing a returned
     * Date changes this record's value too.
     */
    private Date last_chatTime;
    private Date last_videoTime;
    private Date last_voiceTime;
    private Date vip_starTime;
    private Date vip_endTime;
    private Date update_time;
    private Date create_time;




    public Float getMoney() {
        return money;
    }

    public void setMoney(Float money) {
        this.money = money;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public Integer getTicket() {
        return ticket;
    }

    public void setTicket(Integer ticket) {
        this.ticket = ticket;
    }

    public Integer getCoin() {
        return coin;
    }

    public void setCoin(Integer coin) {
        this.coin = coin;
    }

    public Integer getChatCoin() {
        return chatCoin;
    }

    public void setChatCoin(Integer chatCoin) {
        this.chatCoin = chatCoin;
    }

    public Integer getChatCoin_to() {
        return chatCoin_to;
    }

    public void setChatCoin_to(Integer chatCoin_to) {
        this.chatCoin_to = chatCoin_to;
    }

    public Integer getChatTicket() {
        return chatTicket;
    }

    public void setChatTicket(Integer chatTicket) {
        this.chatTicket = chatTicket;
    }

    public Integer getBalance_ticket() {
        return balance_ticket;
    }

    public void setBalance_ticket(Integer balance_ticket) {
        this.balance_ticket = balance_ticket;
    }

    public Integer getVideo_price() {
        return video_price;
    }

    public void setVideo_price(Integer video_price) {
        this.video_price = video_price;
    }

    public Integer getVoice_price() {
        return voice_price;
    }

    public void setVoice_price(Integer voice_price) {
        this.voice_price = voice_price;
    }

    public Integer getChat_price() {
        return chat_price;
    }

    public void setChat_price(Integer chat_price) {
        this.chat_price = chat_price;
    }

    public Byte getIs_video() {
        return is_video;
    }

    public void setIs_video(Byte is_video) {
        this.is_video = is_video;
    }

    public Byte getIs_voice() {
        return is_voice;
    }

    public void setIs_voice(Byte is_voice) {
        this.is_voice = is_voice;
    }

    public Byte getIs_chat() {
        return is_chat;
    }

    public void setIs_chat(Byte is_chat) {
        this.is_chat = is_chat;
    }

    public Integer getVideo_num() {
        return video_num;
    }

    public void setVideo_num(Integer video_num) {
        this.video_num = video_num;
    }

    public Integer getVoice_num() {
        return voice_num;
    }

    public void setVoice_num(Integer voice_num) {
        this.voice_num = voice_num;
    }

    public Integer getVideoed_num() {
        return videoed_num;
    }

    public void setVideoed_num(Integer videoed_num) {
        this.videoed_num = videoed_num;
    }

    public Integer getVoiced_num() {
        return voiced_num;
    }

    public void setVoiced_num(Integer voiced_num) {
        this.voiced_num = voiced_num;
    }

    public Byte getState() {
        return state;
    }

    public void setState(Byte state) {
        this.state = state;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Byte getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(Byte is_recommend) {
        this.is_recommend = is_recommend;
    }

    public Integer getRecommend_sort() {
        return recommend_sort;
    }

    public void setRecommend_sort(Integer recommend_sort) {
        this.recommend_sort = recommend_sort;
    }

    public String getHead_videos() {
        return head_videos;
    }

    public void setHead_videos(String head_videos) {
        this.head_videos = head_videos;
    }

    public String getCall_rate() {
        return call_rate;
    }

    /**
     * Trims surrounding whitespace and keeps null as null; for example " 0.8 " is stored as "0.8".
     */
    public void setCall_rate(String callRate) {
        this.call_rate = callRate == null ? null : callRate.trim();
    }

    public String getScore() {
        return score;
    }

    /**
     * Applies the same trim-or-null rule as setCall_rate, so " 4.5" is stored as "4.5".
     */
    public void setScore(String score) {
        this.score = score == null ? null : score.trim();
    }

    public Byte getIs_vip() {
        return is_vip;
    }

    /**
     * is_vip is a Byte here but a String in ListEntity, so copying between them needs an explicit
     * conversion.
     */
    public void setIs_vip(Byte is_vip) {
        this.is_vip = is_vip;
    }

    public Date getLast_chatTime() {
        return last_chatTime;
    }

    public void setLast_chatTime(Date last_chatTime) {
        this.last_chatTime = last_chatTime;
    }

    public Date getLast_videoTime() {
        return last_videoTime;
    }

    public void setLast_videoTime(Date last_videoTime) {
        this.last_videoTime = last_videoTime;
    }

    public Date getLast_voiceTime() {
        return last_voiceTime;
    }

    public void setLast_voiceTime(Date last_voiceTime) {
        this.last_voiceTime = last_voiceTime;
    }

    public Date getVip_starTime() {
        return vip_starTime;
    }

    public void setVip_starTime(Date vip_starTime) {
        this.vip_starTime = vip_starTime;
    }

    public Date getVip_endTime() {
        return vip_endTime;
    }

    public void setVip_endTime(Date vip_endTime) {
        this.vip_endTime = vip_endTime;
    }

    public Date getUpdate_time() {
        return update_time;
    }

    /**
     * Neither timestamp is filled in automatically by this bean; it stays null unless a caller
     * sets it.
     */
    public void setUpdate_time(Date update_time) {
        this.update_time = update_time;
    }

    public Date getCreate_time() {
        return create_time;
    }

    public void setCreate_time(Date create_time) {
        this.create_time = create_time;
    }
}
