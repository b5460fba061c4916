/*
 * Builds the home screen: a tab bar of radio buttons kept in step with a ViewPager of child
 * fragments, plus search and rank buttons. Tapping a tab moves the pager through
 * onCheckedChangeListener, and swiping a page checks the matching button through radioButtonIds,
 * so button order must match page order. On creation a heart request decides whether the rank
 * button shows, and the user's isShouldGone flag removes the third tab and its page together.
 */
package com.welvodor.fujin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.welvodor.fujin.R;
import com.welvodor.fujin.activity.RankActivity;
import com.welvodor.fujin.activity.SearchActivity;
import com.welvodor.fujin.adapter.ViewPagerFragmentAdapter;
import com.welvodor.fujin.response.HeartResponse;

import java.util.HashMap;

import ll.lib.live.MySelfInfo;
import ll.lib.util.OkHttpHelper;

public class IndexFragment extends BaseFragment {

    private ViewPager viewPager;
    private RadioGroup radioGroup;
    private ImageView index_search;
    private View rankView;
    /**
     * Indexed by page position in onPageSelected, so position 0 checks index_radio1 and position 2
     * checks index_radio3.
     */
    private final int[] radioButtonIds = new int[]{R.id.index_radio1, R.id.index_radio2, R.id.index_radio3};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_index, null);
        viewPager = rootView.findViewById(R.id.index_viewpager);
        // A limit of 3 pages on each side keeps every page of this two- or three-page pager alive
        // instead of recreating it on swipe.
        viewPager.setOffscreenPageLimit(3);
        radioGroup = rootView.findViewById(R.id.index_radio_group);
        // The listener field is set when the fragment is constructed, so it already exists when
        // this line runs.
        radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
        index_search = rootView.findViewById(R.id.index_search);
        index_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                startActivity(intent);
            }
        });
        rankView = rootView.findViewById(R.id.imgRank);
        rankView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RankActivity.lunch(getContext());
            }
        });
        setupViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checking the button fires onCheckedChanged, which asks the pager for the page it
                // already shows.
                radioGroup.check(radioButtonIds[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        heart();
        // Matches setupViewPager leaving out the third page, so two tabs face two pages.
        if (MySelfInfo.getInstance().isShouldGone()) {
            rootView.findViewById(R.id.index_radio3).setVisibility(View.GONE);
        }
        setViewTopSpace(rootView.findViewById(R.id.layout_root));
        return rootView;
    }

    /**
     * Posts the user id with version 2; on failure nothing changes, so the rank button keeps the
     * visibility set in the layout.
     */
    private void heart() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", MySelfInfo.getInstance().getId());
        params.put("version", 2);
        OkHttpHelper.getInstance(getContext()).post(OkHttpHelper.heart, params, HeartResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object obj) {
                HeartResponse response = (HeartResponse) obj;
                // Auditing 0 shows the rank button; any other value, such as 1, makes it
                // INVISIBLE, which still keeps its space in the layout.
                if (response.result.auditing == 0) {
                    rankView.setVisibility(View.VISIBLE);
                } else {
                    rankView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void error(int code, String message) {

            }
        });
    }

    RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // An id other than these three leaves the pager where it is.
            switch (checkedId) {
                case R.id.index_radio1:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.index_radio2:
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.index_radio3:
                    viewPager.setCurrentItem(2);
                    break;
            }
        }
    };

    private void setupViewPager(ViewPager viewPager) {
        // The adapter is built from the activity's fragment manager rather than this fragment's
        // child manager.
        ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter(requireActivity().getSupportFragmentManager());
        // Pages are added in tab order, so the first page gets position 0 and the third gets
        // position 2, in line with radioButtonIds.
        adapter.addFragment(new RecommendFragmentNew(), "index1");
        adapter.addFragment(new FollowsFragment(), "index2");
        // The third page is there only while its tab shows.
        if (!MySelfInfo.getInstance().isShouldGone()) {
            adapter.addFragment(new SameCityFragment(), "index3");
        }
        viewPager.setAdapter(adapter);
    }
}
