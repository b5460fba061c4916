/*
 * A single callback that receives any View and a pair of float coordinates.
 */
package ll.lib.im.photoview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
