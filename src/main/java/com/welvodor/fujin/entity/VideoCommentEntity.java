/*
 * Holds one comment on a video: the commenter's face image address and nickname, the comment text
 * and its creation time. All four are strings with plain accessors.
 */
package com.welvodor.fujin.entity;

public class VideoCommentEntity {
    private String user_face_url;
    private String user_nickname;
    private String comment;
    /**
     * create_time is text, so sorting or formatting it needs a parse first.
     */
    private String create_time;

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

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
