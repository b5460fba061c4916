/*
 * Thin AppCompatCheckBox subclass whose constructors only delegate to the superclass, adding no
 * behavior of its own.
 */
package ll.lib.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class LLCheckBox extends AppCompatCheckBox {

    public LLCheckBox(Context context) {
        super(context);
    }

    public LLCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LLCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
