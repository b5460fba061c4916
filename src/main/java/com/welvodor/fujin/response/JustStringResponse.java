/*
 * Reply whose whole payload is one string; success follows BaseResponse's err_code check.
 */
package com.welvodor.fujin.response;

public class JustStringResponse extends BaseResponse {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
