// Stand-in for the Tencent IM SDK (V2 API) and its cloud.
package com.tencent.imsdk.v2;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** One element of a message; further elements of the same message follow through getNextElem. */
public class V2TIMElem {
    private V2TIMElem next;

    public V2TIMElem getNextElem() {
        return next;
    }

    public void appendElem(V2TIMElem elem) {
        V2TIMElem tail = this;
        while (tail.next != null) tail = tail.next;
        tail.next = elem;
    }

    /** The cloud is this process: a download copies the file the sender attached to the requested path. */
    static void download(String source, String path, V2TIMDownloadCallback callback) {
        IMCloud.post(() -> {
            File from = source == null ? null : new File(source);
            if (from == null || !from.isFile()) {
                callback.onError(6004, "file not found: " + source);
                return;
            }
            try {
                File to = new File(path);
                if (to.getParentFile() != null) to.getParentFile().mkdirs();
                Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                callback.onError(6004, e.toString());
                return;
            }
            callback.onProgress(new V2ProgressInfo(from.length(), from.length()));
            callback.onSuccess();
        });
    }

    public static class V2ProgressInfo {
        private final long currentSize;
        private final long totalSize;

        V2ProgressInfo(long currentSize, long totalSize) {
            this.currentSize = currentSize;
            this.totalSize = totalSize;
        }

        public long getCurrentSize() {
            return currentSize;
        }

        public long getTotalSize() {
            return totalSize;
        }
    }
}
