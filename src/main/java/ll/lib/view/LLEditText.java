package ll.lib.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import ll.lib.R;

/**
 * AppCompatEditText subclass; the three-argument constructor applies the LLEditText style
 * resource.
 */
public class LLEditText extends AppCompatEditText {

    public LLEditText(Context context) {
        super(context);
    }

    public LLEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LLEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,R.style.LLEditText);
    }

    private void init()
    {
    }

}
