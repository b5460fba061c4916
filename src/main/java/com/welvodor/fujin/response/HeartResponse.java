/*
 * Its only result field, auditing, reads 0 until something assigns it.
 */
package com.welvodor.fujin.response;

public class HeartResponse extends BaseResponse {
    public HeartData result;
    public static class HeartData{
        public int auditing = 0;

    }
}
