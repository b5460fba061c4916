/*
 * A single callback that receives only the ImageView, with no coordinates.
 */
package ll.lib.im.photoview;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {
    void onOutsidePhotoTap(ImageView imageView);
}
