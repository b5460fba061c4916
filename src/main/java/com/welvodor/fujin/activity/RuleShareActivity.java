/*
 * Rules screen that sets its title text to "规则" in code and wires the included title bar. Back
 * finishes the screen, and the right-hand text view is given the same listener but has no case in
 * onClick.
 */
package com.welvodor.fujin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvodor.fujin.R;

public class RuleShareActivity extends BaseActivity {
    private ImageView title_back;
    private TextView title_center_title;
    private TextView title_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule_share);

        View title=(View) findViewById(R.id.title);
        title_back=(ImageView)title.findViewById(R.id.title_back);
        title_center_title=(TextView)title.findViewById(R.id.title_center_title);
        title_center_title.setText("规则");
        title_right=(TextView)title.findViewById(R.id.title_right);
        // Passing this as the listener compiles only because BaseActivity is a
        // View.OnClickListener, and the onClick below overrides its handler.
        title_right.setOnClickListener(this);

        title_back.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Only title_back is handled, so clicks on title_right do nothing.
        switch (v.getId()){
            case R.id.title_back:
                finish();
                break;
        }
    }
}
