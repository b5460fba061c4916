/*
 * Response to a file upload; result holds the uploaded file's URL.
 */
package com.welvodor.fujin.accost.bean;

import com.welvodor.fujin.response.BaseResponse;

public class UploadResponse extends BaseResponse {

    public String result;
}
