/*
 * Holds one video entry with its id, the owner's id, face image address and nickname, title, cover
 * and video addresses, free flag, price, like and comment counts, plus a showCheck value for
 * screen state. Every field except comment_num and showCheck is a String.
 */
package com.welvodor.fujin.entity;

public class VideoEntity {
    private String id;
    private String user_id;
    private String user_face_url;
    private String user_nickname;
    private String title;
    private String photo_url;
    private String video_url;
    /**
     * is_free and price are both text, so code that decides whether to charge must parse them and
     * handle null.
     */
    private String is_free;
    private String price;
    /**
     * like_num is a String while comment_num is an int, so the two counts need different handling
     * when shown or changed.
     */
    private String like_num;
    private String isLike;
    private int comment_num;
    private String user_cp;
    /**
     * Screen state only: 1 normal, 2 selectable, 3 selected.
     */
    private int showCheck;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_face_url() {
        return user_face_url;
    }

    public void setUser_face_url(String user_face_url) {
        this.user_face_url = user_face_url;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getIs_free() {
        return is_free;
    }

    public void setIs_free(String is_free) {
        this.is_free = is_free;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLike_num() {
        return like_num;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public String getUser_cp() {
        return user_cp;
    }

    public void setUser_cp(String user_cp) {
        this.user_cp = user_cp;
    }

    /**
     * Named like a boolean getter but returns the int state; a new instance holds 0 until
     * setShowCheck runs.
     */
    public int isShowCheck() {
        return showCheck;
    }

    /**
     * Stores any int as given, without checking it against the values 1, 2 or 3.
     */
    public void setShowCheck(int showCheck) {
        this.showCheck = showCheck;
    }
}
