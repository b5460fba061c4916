// Stand-in for the Banner 1.4 image carousel (com.youth.banner.loader): makes a page's view and
// shows one image in it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {
    T createImageView(Context context);

    void displayImage(Context context, Object path, T view);
}
