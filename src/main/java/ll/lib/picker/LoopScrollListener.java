package ll.lib.picker;

/**
 * Told the index of the item a LoopView settled on after a scroll, fling or tap.
 */
public interface LoopScrollListener {
    void onItemSelect(int item);
}
