/*
 * Pages through a fixed list of pre-built views in a ViewPager. Each page is added to the
 * container when the pager asks for it and removed when the pager discards it.
 */
package com.welvodor.fujin.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class VipMemberAdapter extends PagerAdapter {

    List<View> viewList;

    public VipMemberAdapter(List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(viewList.get(position));
        // The view itself is returned as the page key, which isViewFromObject then matches by
        // identity.
        return viewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is looked up again by position instead of using object, and both refer to the
        // same view.
        container.removeView(viewList.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
