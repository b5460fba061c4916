// Stand-in for the Tencent IM SDK (V2 API) and its cloud.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class V2TIMImageElem extends V2TIMElem {
    public static final int V2TIM_IMAGE_TYPE_ORIGIN = 0;
    public static final int V2TIM_IMAGE_TYPE_THUMB = 1;
    public static final int V2TIM_IMAGE_TYPE_LARGE = 2;

    private final String path;
    private final List<V2TIMImage> imageList = new ArrayList<>();

    /** The cloud keeps the one file the sender attached; origin, thumb and large all serve it. */
    V2TIMImageElem(String path) {
        this.path = path;
        for (int type = V2TIM_IMAGE_TYPE_ORIGIN; type <= V2TIM_IMAGE_TYPE_LARGE; type++) {
            imageList.add(new V2TIMImage(type));
        }
    }

    public String getPath() {
        return path;
    }

    public List<V2TIMImage> getImageList() {
        return imageList;
    }

    public class V2TIMImage {
        private final String uuid = UUID.randomUUID().toString();
        private final int type;

        V2TIMImage(int type) {
            this.type = type;
        }

        public String getUUID() {
            return uuid;
        }

        public int getType() {
            return type;
        }

        /**
         * The URL points at the sender's local file, unlike the SDK, whose URL addresses the image
         * kept in the IM cloud.
         */
        public String getUrl() {
            return "file://" + path;
        }

        public void downloadImage(String path, V2TIMDownloadCallback callback) {
            download(V2TIMImageElem.this.path, path, callback);
        }
    }
}
