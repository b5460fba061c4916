/*
 * Reply whose result is a list of User objects, null until set; success follows BaseResponse's
 * err_code check.
 */
package com.welvodor.fujin.response;

import com.welvodor.fujin.entity.User;

import java.util.List;

public class UserListResponse extends BaseResponse {
    private List<User> result;

    public List<User> getResult() {
        return result;
    }

    public void setResult(List<User> result) {
        this.result = result;
    }
}
