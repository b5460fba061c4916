// Stand-in for the Qiniu short-video SDK (com.qiniu.pili.droid.shortvideo): where uploads go.
// Instead of Qiniu's cloud, the app's backend: the host from the system property "fujin.server"
// (default https://api-server.example, as in ll.lib.util.OkHttpHelper), path /suiliao-api/qiniu/upload.
package com.qiniu.pili.droid.shortvideo;

public class PLUploadSetting {
    final String uploadUrl = System.getProperty("fujin.server", "https://api-server.example") + "/suiliao-api/qiniu/upload";
}
