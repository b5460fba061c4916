/*
 * Hosts the accost center screen: a tab strip over a ViewPager2 that shows three fragments for
 * text, voice and image messages. Tab taps move the pager, and page swipes update the tab, so the
 * two stay in step. Activity results that succeed are passed on to the image fragment.
 */
package com.welvodor.fujin.accost.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.welvodor.fujin.R;
import com.welvodor.fujin.accost.adapter.FragmentAdapter;
import com.welvodor.fujin.accost.fragment.AccostImageFragment;
import com.welvodor.fujin.accost.fragment.AccostTextFragment;
import com.welvodor.fujin.accost.fragment.AccostVoiceFragment;
import com.welvodor.fujin.accost.view.tab.TabView;
import com.welvodor.fujin.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类简介：搭讪中心
 */
public class AccostCenterActivity extends BaseActivity {

    private ViewPager2 viewPager;
    private FragmentAdapter adapter;

    /**
     * Page order is text, voice, image. onActivityResult reaches the image page by index 2, so it
     * depends on this order.
     */
    List<Fragment> fragments = new ArrayList<>();
    private TabView tabView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accost_center);
        setTitle("搭讪中心");
        setViewTopSpace(findViewById(R.id.title_root));

        tabView = findViewById(R.id.tab_view);
        // Comma-separated labels, in the same order as the pages added in initFragments.
        tabView.setTabStrings("文字消息,语音消息,图片消息");
        // The lambda reads viewPager only when a tab changes, which is after it has been assigned
        // below.
        tabView.setOnTabChangedListener(index -> viewPager.setCurrentItem(index));

        viewPager = findViewById(R.id.viewpager);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                tabView.setCurrent(position);
            }
        });

        // Must run before setAdapter, because it creates the adapter that would otherwise still be
        // null.
        initFragments();
        viewPager.setAdapter(adapter);
    }

    /**
     * 初始化fragment页面
     */
    private void initFragments() {
        Fragment textFragment = new AccostTextFragment();
        fragments.add(textFragment);

        Fragment voiceFragment = new AccostVoiceFragment();
        fragments.add(voiceFragment);

        Fragment imageFragment = new AccostImageFragment();
        fragments.add(imageFragment);

        adapter = new FragmentAdapter(getSupportFragmentManager(), getLifecycle(), fragments);
    }


    @Override
    protected boolean canHideTitleBar() {
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other code are dropped without reaching a fragment.
        if (resultCode == RESULT_OK)
            ((AccostImageFragment) fragments.get(2)).doActivityResult(requestCode, resultCode, data);
    }
}
