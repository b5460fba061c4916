/*
 * Hosts two pages in a ViewPager, a conversation list and a ChatHistoryFragment, and keeps the
 * pager in step with a two-button RadioGroup. Checking a radio button moves the pager to the
 * matching page, and swiping the pager checks the matching button. Because of this, radioButtonIds
 * must stay in the same order as the pages added in setupViewPager. A separate button opens
 * SharedMoneyActivity.
 */
package com.welvodor.fujin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.welvodor.fujin.R;
import com.welvodor.fujin.activity.ChatActivity;
import com.welvodor.fujin.activity.SharedMoneyActivity;
import com.welvodor.fujin.adapter.ViewPagerFragmentAdapter;

import ll.lib.im.fragment.ConversationFragment;

public class MessageFragment extends BaseFragment {

    /**
     * Indexed by page position: entry 0 is the button for page 0 and entry 1 is for page 1.
     * onPageSelected reads it directly, so adding a third page without a third id would index past
     * the end.
     */
    private final int[] radioButtonIds = {R.id.message_radio1, R.id.message_radio2};

    private RadioGroup radioGroup;

    private ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, null);

        radioGroup = (RadioGroup) view.findViewById(R.id.message_radio_group);
        radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);

        viewPager = (ViewPager) view.findViewById(R.id.message_view_pager);
        // A limit of 2 keeps both pages alive while either is shown, so neither page is rebuilt on
        // a swipe.
        viewPager.setOffscreenPageLimit(2);

        ((Button) view.findViewById(R.id.message_get_red_package)).setOnClickListener(v -> startActivity(new Intent(requireActivity(), SharedMoneyActivity.class)));

        setupViewPager(viewPager);
        setViewTopSpace(view.findViewById(R.id.layout_root));
        return view;
    }

    private void setupViewPager(ViewPager pager) {
        // The adapter is given the activity's fragment manager, not this fragment's child manager.
        ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter(requireActivity().getSupportFragmentManager());
        ConversationFragment fragment = new ConversationFragment();
        // Tapping a conversation opens ChatActivity, passing that conversation and the value 1.
        fragment.setOnMessageListener(conversation -> ChatActivity.navToChatActivity(requireActivity(), conversation, 1));
        adapter.addFragment(fragment, "10");
        adapter.addFragment(new ChatHistoryFragment(), "11");
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                radioGroup.check(radioButtonIds[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private final RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.message_radio1:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.message_radio2:
                    viewPager.setCurrentItem(1);
                    break;
            }
        }
    };
}
