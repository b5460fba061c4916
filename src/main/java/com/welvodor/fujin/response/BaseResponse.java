/*
 * Marks a server reply as successful only when the inherited err_code equals 8888.
 */
package com.welvodor.fujin.response;

public class BaseResponse extends ll.lib.response.BaseResponse {

    public boolean getSuccess() {
        return err_code == 8888;
    }
}
