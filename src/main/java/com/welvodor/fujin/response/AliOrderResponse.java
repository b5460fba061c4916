/*
 * Extends BaseResponse with one Result holding an order number and an H5 Alipay address, both
 * public fields without accessors.
 */
package com.welvodor.fujin.response;

public class AliOrderResponse extends BaseResponse {
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {
        public String order_no;
        public String h5_alipay_url;
    }
}
