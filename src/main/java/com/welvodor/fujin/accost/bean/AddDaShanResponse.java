/*
 * Response to add and delete requests; result holds a message shown as a toast.
 */
package com.welvodor.fujin.accost.bean;

import com.welvodor.fujin.response.BaseResponse;

public class AddDaShanResponse extends BaseResponse {
    public String result;
}
