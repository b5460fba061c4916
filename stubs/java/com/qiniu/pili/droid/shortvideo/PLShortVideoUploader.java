// Stand-in for the Qiniu short-video SDK (com.qiniu.pili.droid.shortvideo): uploads a file for
// real, as a multipart POST (part "file", fields "key" and "token") to the URL of PLUploadSetting.
// Progress (by whole percent, ending at 1.0) and the result arrive on the main thread: success
// with the answer's JSON, or failure with the HTTP status (or -1 for a missing file, a network
// error or an answer that isn't JSON) and a message. A cancelled upload reports nothing.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

import org.json.JSONException;
import org.json.JSONObject;

public class PLShortVideoUploader {
    private static final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final PLUploadSetting setting;
    private PLUploadProgressListener progressListener;
    private PLUploadResultListener resultListener;
    private Call call;

    public PLShortVideoUploader(Context context, PLUploadSetting setting) {
        this.setting = setting;
    }

    public void setUploadProgressListener(PLUploadProgressListener listener) {
        progressListener = listener;
    }

    public void setUploadResultListener(PLUploadResultListener listener) {
        resultListener = listener;
    }

    public void startUpload(String filePath, final String key, String token) {
        final File file = new File(filePath);
        if (!file.isFile()) {
            main.post(() -> failed(-1, "file not found: " + filePath));
            return;
        }
        RequestBody fileBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long total = file.length();
                long sent = 0;
                int reported = -1;
                byte[] buffer = new byte[8192];
                try (InputStream in = new FileInputStream(file)) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        sink.write(buffer, 0, n);
                        sent += n;
                        int percent = (int) (sent * 100 / total);
                        if (percent != reported) {
                            reported = percent;
                            main.post(() -> progress(key, percent / 100.0));
                        }
                    }
                }
            }
        };
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("key", key)
                .addFormDataPart("token", token == null ? "" : token)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        final Call current = client.newCall(new Request.Builder().url(setting.uploadUrl).post(body).build());
        call = current;
        current.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (!c.isCanceled()) {
                    main.post(() -> failed(-1, e.toString()));
                }
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                final int code = response.code();
                final String text = response.body().string();
                if (!response.isSuccessful()) {
                    main.post(() -> failed(code, text.isEmpty() ? response.message() : text));
                    return;
                }
                try {
                    final JSONObject json = new JSONObject(text);
                    main.post(() -> {
                        if (resultListener != null) {
                            resultListener.onUploadVideoSuccess(json);
                        }
                    });
                } catch (JSONException e) {
                    main.post(() -> failed(-1, e.getMessage()));
                }
            }
        });
    }

    public void cancelUpload() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    private void progress(String key, double percent) {
        if (progressListener != null) {
            progressListener.onUploadProgress(key, percent);
        }
    }

    private void failed(int code, String message) {
        if (resultListener != null) {
            resultListener.onUploadVideoFailed(code, message);
        }
    }
}
