/*
 * Reply for one user's profile. Result wraps a PersonalEntity and a public greeting flag, and
 * success follows BaseResponse's err_code check.
 */
package com.welvodor.fujin.response;

import com.welvodor.fujin.entity.PersonalEntity;

public class PersonalResponse extends BaseResponse {
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {
        /**
         * Read through getUserInfo, unlike is_dashan, which is a public field read directly.
         */
        private PersonalEntity userInfo;
        /**
         * 1 when the viewer has already greeted this user.
         */
        public int is_dashan;

        public PersonalEntity getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(PersonalEntity userInfo) {
            this.userInfo = userInfo;
        }
    }
}
