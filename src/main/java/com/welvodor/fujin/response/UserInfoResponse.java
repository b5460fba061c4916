/*
 * Combines a User, an AccountEntity and a LevelEntity with four string fields in one Result
 * attached to a BaseResponse. Nothing links the parts; each is set independently through its own
 * setter.
 */
package com.welvodor.fujin.response;

import com.welvodor.fujin.entity.AccountEntity;
import com.welvodor.fujin.entity.LevelEntity;
import com.welvodor.fujin.entity.User;

public class UserInfoResponse extends BaseResponse {
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Non-static inner class, so direct construction needs an enclosing UserInfoResponse instance.
     */
    public class Result {
        private User userInfo;
        private AccountEntity accountInfo;
        private LevelEntity levelInfo;

        public String getIsAnchor() {
            return isAnchor;
        }

        public void setIsAnchor(String isAnchor) {
            this.isAnchor = isAnchor;
        }

        /**
         * Distinct from is_anchor below: the two fields are stored and set separately, so writing
         * one leaves the other unchanged.
         */
        private String  isAnchor;
       private String Contact;

        public String getContact() {
            return Contact;
        }

        public void setContact(String contact) {
            // The parameter contact differs from the field Contact only by case, so this
            // unqualified name assigns the field.
            Contact = contact;
        }

        public String getIs_new() {
            return is_new;
        }

        public void setIs_new(String is_new) {
            this.is_new = is_new;
        }

        /**
         * Read through getIs_new and written through setIs_new, which keep the underscore in their
         * names.
         */
        private String is_new;

       private String is_anchor;

        public String getIs_anchor() {
            return is_anchor;
        }

        public void setIs_anchor(String is_anchor) {
            this.is_anchor = is_anchor;
        }

        public User getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(User userInfo) {
            this.userInfo = userInfo;
        }

        public AccountEntity getAccountInfo() {
            return accountInfo;
        }

        public void setAccountInfo(AccountEntity accountInfo) {
            this.accountInfo = accountInfo;
        }

        public LevelEntity getLevelInfo() {
            return levelInfo;
        }

        public void setLevelInfo(LevelEntity levelInfo) {
            this.levelInfo = levelInfo;
        }
    }
}
