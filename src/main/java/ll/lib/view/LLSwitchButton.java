/*
 * A Switch subclass with no behaviour of its own: each of its three constructors passes its
 * arguments straight to the matching Switch constructor.
 */
package ll.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class LLSwitchButton extends Switch {
    public LLSwitchButton(Context context) {
        super(context);
    }

    public LLSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LLSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
