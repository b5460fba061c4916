/*
 * Reply carrying one User object as its result; success follows BaseResponse's err_code check.
 */
package com.welvodor.fujin.response;

import com.welvodor.fujin.entity.User;

public class LoginResponse extends BaseResponse {
    private User result;

    public User getResult() {
        return result;
    }

    public void setResult(User result) {
        this.result = result;
    }
}
