/*
 * ExpandableListView subclass whose four constructors only delegate to the matching superclass
 * constructors, so it behaves exactly like the platform widget.
 */
package ll.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class LLExpandableListView extends ExpandableListView {


    public LLExpandableListView(Context context) {
        super(context);
    }

    public LLExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LLExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The constructor taking defStyleRes delegates to the platform constructor that exists only
     * from API level 21.
     */
    public LLExpandableListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
