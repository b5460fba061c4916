/*
 * Package-private callbacks for drag, fling and scale gestures; the second onScale overload also
 * carries a translation dx, dy.
 */
package ll.lib.im.photoview;

interface OnGestureListener {
    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

    void onScale(float scaleFactor, float focusX, float focusY, float dx, float dy);
}
