/*
 * Shows all of a person's videos by hosting PersonVideosFragment under a custom title bar. The
 * caller's "list" string extra is passed through unchanged as the fragment's "list" argument, and
 * the back arrow finishes the screen.
 */
package com.welvodor.fujin.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welvodor.fujin.R;
import com.welvodor.fujin.fragment.PersonVideosFragment;

import java.util.ArrayList;

public class PersonVideosActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_containt_fragment);
        setTitle("全部视频");
        PersonVideosFragment videosFragment = new PersonVideosFragment();
        Bundle bundle = new Bundle();
        new ArrayList<>();
        bundle.putString("list", getIntent().getStringExtra("list"));
        videosFragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // After a recreation the fragment manager restores the earlier fragment itself, so adding
        // one again would stack a second copy.
        if (savedInstanceState == null) {
            transaction.add(R.id.layout_container,videosFragment).commit();
        }
        findViewById(R.id.title_back).setOnClickListener(view -> finish());
        setViewTopSpace(findViewById(R.id.title_root));
    }

    @Override
    protected boolean canHideTitleBar() {
        return true;
    }
}
