// Stand-in for the Qiniu short-video SDK (com.qiniu.pili.droid.shortvideo): the upload's result;
// on success the server's JSON answer, which holds the stored file's "key".
package com.qiniu.pili.droid.shortvideo;

import org.json.JSONObject;

public interface PLUploadResultListener {
    void onUploadVideoSuccess(JSONObject response);

    void onUploadVideoFailed(int statusCode, String error);
}
