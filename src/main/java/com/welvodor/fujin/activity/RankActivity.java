/*
 * Hosts TopFragment in the shared fragment container layout, with a back button in the title bar;
 * lunch starts the screen from any Context.
 */
package com.welvodor.fujin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welvodor.fujin.R;
import com.welvodor.fujin.fragment.TopFragment;

public class RankActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_containt_fragment);
        setTitle("榜单");
        // Adds the fragment only on first creation, since after recreation the fragment manager
        // restores it.
        if (savedInstanceState == null) {
            TopFragment fragment = new TopFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.layout_container,fragment).commit();
        }
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Starts RankActivity with an explicit intent and no extras, using the given Context.
     */
    public static void lunch(Context context){
        Intent intent = new Intent();
        intent.setClass(context,RankActivity.class);
        context.startActivity(intent);
    }
}
