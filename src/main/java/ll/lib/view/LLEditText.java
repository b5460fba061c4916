/*
 * AppCompatEditText subclass that adds no behavior: each of its three constructors only passes its
 * arguments to the matching superclass constructor.
 */
package ll.lib.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import ll.lib.R;

/**
 * AppCompatEditText subclass; the three-argument constructor passes the caller's default
 * style attribute through.
 */
public class LLEditText extends AppCompatEditText {

    public LLEditText(Context context) {
        super(context);
    }

    public LLEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LLEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init()
    {
    }

}
