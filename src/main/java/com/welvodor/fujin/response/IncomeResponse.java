/*
 * Wraps a plain list of strings as the result; success follows BaseResponse's err_code check.
 */
package com.welvodor.fujin.response;

import java.util.List;

public class IncomeResponse extends BaseResponse {
    private List<String> result;

    public List<String> getResult() {
        return result;
    }

    public void setResult(List<String> result) {
        this.result = result;
    }
}
