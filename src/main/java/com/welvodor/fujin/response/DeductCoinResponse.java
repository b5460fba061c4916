/*
 * Exposes a uid and chatCoin pair through public fields, without accessors.
 */
package com.welvodor.fujin.response;

public class DeductCoinResponse extends BaseResponse{
    public DeductCoinData result;
    public static class DeductCoinData {
        public int uid;
        public int  chatCoin;
    }
}
