/*
 * Shows the visitor list by adding a normal and a VIP fragment to the same container and revealing
 * one of them according to the "is_vip" extra. A tag lookup stops a second pair from being added
 * when the activity is recreated.
 */
package com.welvodor.fujin.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welvodor.fujin.R;
import com.welvodor.fujin.fragment.VisitorNormalFragment;
import com.welvodor.fujin.fragment.VisitorVipFragment;

/**
 * Description:我的访客 的界面
 */

public class VisitorActivity extends BaseFragmentActivity {
    private FrameLayout mVisitorRecordFramlayout;

    private String flag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor);
        // Read as a string, not a boolean; only the exact value "1" selects the VIP list.
        flag=getIntent().getStringExtra("is_vip");
        findViewById(R.id.title_back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        initView();
        setViewTopSpace(findViewById(R.id.title_root));
    }

    private void initView() {
        // Both instances are built before the recreation check, so on recreation they are
        // discarded unused.
        VisitorNormalFragment normalFragment = new VisitorNormalFragment();
        VisitorVipFragment vipFragment = new VisitorVipFragment();
        mVisitorRecordFramlayout = (FrameLayout)findViewById(R.id.visitor_record_framlayout);
        FragmentManager manager = getSupportFragmentManager();
        // After recreation the fragment manager has restored both fragments with their states.
        if (manager.findFragmentByTag("VisitorNormalFragment") != null) {
            // Returning here also skips the show/hide step, leaving visibility as the restored
            // fragments had it.
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.visitor_record_framlayout,normalFragment,"VisitorNormalFragment")
        .add(R.id.visitor_record_framlayout,vipFragment,"VisitorVipFragment");
        // "1" shows the VIP fragment and any other non-empty value shows the normal one.
        if (!TextUtils.isEmpty(flag)&&flag.equals("1")){
            transaction.show(vipFragment).hide(normalFragment).commit();

        }else if (!TextUtils.isEmpty(flag)&&!flag.equals("1")){
            // A null or empty flag matches neither branch, so commit is never called and no
            // fragment is added.
            transaction.show(normalFragment).hide(vipFragment).commit();
        }
    }
    @Override
    protected boolean canHideTitleBar() {
        return true;
    }

}
