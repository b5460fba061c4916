/*
 * Holds two visitor lists, meLookList and lookMeList, in a static nested ResultBean. Their element
 * types, MeLookListBean and LookMeListBean, have identical fields but are separate classes, so an
 * instance of one cannot be passed where the other is expected.
 */
package com.welvodor.fujin.response;

import java.util.List;

public class VisitorRecordResponse extends BaseResponse {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested, so it can be created without an enclosing VisitorRecordResponse instance.
     */
    public static  class ResultBean {
        private List<MeLookListBean> meLookList;
        private List<LookMeListBean> lookMeList;

        public List<MeLookListBean> getMeLookList() {
            return meLookList;
        }

        public void setMeLookList(List<MeLookListBean> meLookList) {
            this.meLookList = meLookList;
        }

        public List<LookMeListBean> getLookMeList() {
            return lookMeList;
        }

        public void setLookMeList(List<LookMeListBean> lookMeList) {
            this.lookMeList = lookMeList;
        }

        /**
         * Element type of meLookList; a change to its fields needs the same change in
         * LookMeListBean if the two lists are to stay alike.
         */
        public static class MeLookListBean {

            private String id;
            /**
             * Kept as a string, unlike lastVisitorTime, which is a long; nothing here converts
             * between the two or keeps them consistent.
             */
            private String visitorTime;
            private String nickname;
            /**
             * Named with an underscore, and its accessors getFace_url and setFace_url keep that
             * spelling.
             */
            private String face_url;
            /**
             * A primitive long, so it reads 0 when never set, while the string fields read null.
             */
            private long lastVisitorTime;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getVisitorTime() {
                return visitorTime;
            }

            public void setVisitorTime(String visitorTime) {
                this.visitorTime = visitorTime;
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

            public long getLastVisitorTime() {
                return lastVisitorTime;
            }

            public void setLastVisitorTime(long lastVisitorTime) {
                this.lastVisitorTime = lastVisitorTime;
            }
        }

        /**
         * Element type of lookMeList, with the same five fields as MeLookListBean.
         */
        public static class LookMeListBean {

            private String id;
            private String visitorTime;
            private String nickname;
            private String face_url;
            /**
             * Defaults to 0 rather than null when unset, the same as in MeLookListBean.
             */
            private long lastVisitorTime;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getVisitorTime() {
                return visitorTime;
            }

            public void setVisitorTime(String visitorTime) {
                this.visitorTime = visitorTime;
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

            public long getLastVisitorTime() {
                return lastVisitorTime;
            }

            public void setLastVisitorTime(long lastVisitorTime) {
                this.lastVisitorTime = lastVisitorTime;
            }
        }
    }
}
