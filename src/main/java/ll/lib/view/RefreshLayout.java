/*
 * Adds nothing: both constructors pass straight to LLSwipeRefreshLayout, so either name behaves
 * the same.
 */
package ll.lib.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The list layouts' older name for LLSwipeRefreshLayout.
 */
public class RefreshLayout extends LLSwipeRefreshLayout {

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
