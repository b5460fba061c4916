package ll.lib.im.photoview;

/**
 * Receives only the deltas of each drag step, never absolute positions.
 */
public interface OnViewDragListener {
    /**
     * Callback for when the photo is experiencing a drag event.
     *
     * @param dx The change of the coordinates in the x-direction
     * @param dy The change of the coordinates in the y-direction
     */
    void onDrag(float dx, float dy);
}
