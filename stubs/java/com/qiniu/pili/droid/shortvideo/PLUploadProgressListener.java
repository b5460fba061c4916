// Stand-in for the Qiniu short-video SDK (com.qiniu.pili.droid.shortvideo): upload progress,
// percent from 0 to 1.
package com.qiniu.pili.droid.shortvideo;

public interface PLUploadProgressListener {
    void onUploadProgress(String fileName, double percent);
}
