/*
 * Debounces typing. Every text change cancels the pending respond runnable and posts it again, so
 * the listener gets the text once no edit has arrived for DELAY_MS. Typing "abc" with 100 ms gaps
 * gives a single callback about 500 ms after the "c".
 */
package com.welvodor.fujin.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Reports the text once typing has paused for DELAY_MS.
 */
public class InputDelayRespondEditText extends AppCompatEditText {

    static final long DELAY_MS = 500;

    private OnRespondListener respondListener;
    /**
     * Reads getText() when it runs rather than when the edit happened, so it always reports the
     * latest text.
     */
    private final Runnable respond = () -> {
        if (respondListener != null) {
            // With no listener set, the pause passes unreported; a listener set later gets the
            // following pauses.
            respondListener.onRespond(getText());
        }
    };

    public InputDelayRespondEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removing first keeps at most one callback queued, so each new edit restarts the
                // wait.
                removeCallbacks(respond);
                postDelayed(respond, DELAY_MS);
            }
        });
    }

    public void setRespondListener(OnRespondListener respondListener) {
        this.respondListener = respondListener;
    }

    public interface OnRespondListener {
        void onRespond(CharSequence sequence);
    }
}
