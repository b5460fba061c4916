/*
 * A single callback that receives the ImageView and a pair of float coordinates.
 */
package ll.lib.im.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
