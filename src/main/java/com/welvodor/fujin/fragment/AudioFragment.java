/*
 * Shows a vertical, swipe-refreshable list of users for one of two tabs chosen by a radio group.
 * The selected tab is kept in type. Each refresh or tab change posts the current user's uid to the
 * endpoint for that tab. The callback then swaps in the matching list from the reply and builds a
 * new adapter over it, and tapping a row opens that user's personal center.
 */
package com.welvodor.fujin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvodor.fujin.R;
import com.welvodor.fujin.activity.PersonalCenterActivity;
import com.welvodor.fujin.adapter.BaseRecyclerViewAdapter;
import com.welvodor.fujin.adapter.ChatAudioAndVideoAdapter;
import com.welvodor.fujin.entity.ListEntity;
import com.welvodor.fujin.response.ChatAudioAndVideoResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ll.lib.live.MySelfInfo;
import ll.lib.util.OkHttpHelper;

public class AudioFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private RadioGroup radioGroup;

    /**
     * Replaced with a new instance on every successful load, not updated in place.
     */
    private ChatAudioAndVideoAdapter adapter;
    // 1新用户列表,2动态用户列表
    private int type = 1;

    /**
     * Assigned together with the adapter in the load callback, so it always holds the list behind
     * the attached adapter; the row click handler indexes into it.
     */
    private List<ListEntity> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_audio, null);

        swipeRefreshLayout = view.findViewById(R.id.audio_fragment_swipe);
        recyclerView = view.findViewById(R.id.audio_fragment_recycler);
        radioGroup = view.findViewById(R.id.audio_fragment_radio_group);

        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false));
        radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
        // Loads the default tab (type 1) as soon as the views exist.
        onRefresh();
        return view;
    }

    @Override
    public void onRefresh() {
        initData();
    }

    private void initData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", MySelfInfo.getInstance().getId());
        map.put("flag", 0);

        // type only ever holds 1 or 2 (its start value and the two radio cases), so one of the
        // branches below always sets url.
        String url = "";
        if (type == 1) {
            url = OkHttpHelper.getListWithNewUser;
        } else if (type == 2) {
            url = OkHttpHelper.getListWithDynamicUser;
        }

        // Tab at send time. For example, if the user switches from tab 1 to tab 2 before the reply
        // arrives, requestType stays 1 while type becomes 2, and success discards the reply.
        final int requestType = type;
        OkHttpHelper.getInstance(requireActivity()).post(url, map, ChatAudioAndVideoResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object o) {
                // A reply for a tab that is no longer selected is dropped; the newer request for
                // the selected tab fills the list.
                if (requestType != type) {
                    return;
                }
                ChatAudioAndVideoResponse response = (ChatAudioAndVideoResponse) o;
                if (requestType == 1) {
                    list = response.getResult().getNewListWithVoice();
                } else {
                    list = response.getResult().getDynamicListWithVoice();
                }

                // A new adapter is built over the newly assigned list each time and replaces the
                // previous one on the RecyclerView.
                adapter = new ChatAudioAndVideoAdapter(1, requireActivity(), recyclerView,
                        list, R.layout.chat_audio_video_item);
                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);

                adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Object obj, int pos) {
                        Intent intent = new Intent(requireActivity(), PersonalCenterActivity.class);
                        // pos indexes the list field, which is the same list this adapter was
                        // built from.
                        intent.putExtra("id", list.get(pos).getUid());
                        requireActivity().startActivity(intent);
                    }
                });
            }

            @Override
            public void error(int code, String message) {
                // Only the spinner stops on failure; the list and adapter already shown stay in
                // place.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private final RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            // Any other id is ignored. Each button sets type before refreshing so that initData
            // picks the endpoint and result list for the new tab.
            switch (i) {
                case R.id.audio_fragment_radio_button1:
                    type = 1;
                    onRefresh();
                    break;

                case R.id.audio_fragment_radio_button2:
                    type = 2;
                    onRefresh();
                    break;
            }
        }
    };
}
