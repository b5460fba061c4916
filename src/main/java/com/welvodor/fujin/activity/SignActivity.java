/*
 * Edits the personal signature with a live counter of remaining characters and a hard limit of
 * maxNum. The text watcher records the new text in temp, updates the counter and trims any excess
 * before the cursor. The confirm button returns the trimmed text to the caller under "sign" with
 * result code SIGN_SHOW.
 */
package com.welvodor.fujin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welvodor.fujin.R;

public class SignActivity extends BaseActivity{
    private EditText edit_sign;
    private TextView text_count;

    /**
     * Result code the caller receives alongside the "sign" extra.
     */
    private final int SIGN_SHOW = 20;
    private Button finishButton;
    /**
     * Latest text reported by onTextChanged; afterTextChanged compares its length with maxNum.
     */
    private CharSequence temp;
    private final int maxNum = 50;
    private int selectionStart;
    private int selectionEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        initView();
        setViewTopSpace(findViewById(R.id.layout_root));
    }

    private void initView(){
        String sign = getIntent().getStringExtra("sign");
        setTitle(R.string.personality_sign);
        finishButton = (Button) findViewById(R.id.title_right_button);
        finishButton.setVisibility(View.VISIBLE);
        finishButton.setText(getString(R.string.ok));
        text_count = (TextView) findViewById(R.id.text_count);
        edit_sign = (EditText)findViewById(R.id.edit_info_sign);
        // The watcher is attached before the prefill, so setText below also sets the counter, e.g.
        // an 8-character signature shows 42.
        edit_sign.addTextChangedListener(textWatcher);
        if(!TextUtils.isEmpty(sign)) {
            edit_sign.setText(sign);
            // Places the cursor after the prefilled text so typing appends.
            edit_sign.setSelection(sign.length());
        }
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.putExtra("sign", edit_sign.getText().toString().trim());
                setResult(SIGN_SHOW, i);
                finish();
            }
        });
    }

    private TextWatcher textWatcher = new TextWatcher(){

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The counter can briefly go negative, e.g. 52 characters shows -2, until the trim
            // below rewrites the text and this method runs again showing 0.
            int number = maxNum - s.length();
            text_count.setText("" + number);
            selectionStart = edit_sign.getSelectionStart();
            selectionEnd = edit_sign.getSelectionEnd();
            // Over the limit, the excess characters just before the cursor are removed and the text is set
            // back. That runs this watcher again with the shorter text.
            if (temp.length() > maxNum) {
                // Example: with 52 characters and the cursor at 52, the excess is 2, so characters
                // 50 to 52 are deleted, leaving 50.
                s.delete(selectionStart - (temp.length() - maxNum), selectionEnd);
                edit_sign.setText(s);
                edit_sign.setSelection(s.length());
            }
        }
    };

    @Override
    protected boolean canHideTitleBar() {
        return true;
    }
}
