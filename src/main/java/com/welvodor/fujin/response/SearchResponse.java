/*
 * Reply listing users returned by a search. Each ResultBean holds an id, a nickname, a face image
 * address and an introduction, all as strings, and success follows BaseResponse's err_code check.
 */
package com.welvodor.fujin.response;

import java.util.List;

public class SearchResponse extends BaseResponse {
    /**
     * Stays null until setResult runs, so check it before iterating.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * The id is a string here, unlike the int card_id in the recharge reply, so compare ids
         * with equals rather than ==.
         */
        private String uid;
        private String nickname;
        private String face_url;
        private String introduction;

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
    }
}
