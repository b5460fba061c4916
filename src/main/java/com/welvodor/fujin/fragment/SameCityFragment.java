/*
 * Shows a paged, pull-to-refresh list of users fetched from the local room list endpoint, and
 * opens PersonalCenterActivity for a tapped row. One page counter is shared by the refresh
 * listener, the load-more listener and refreshData: refresh resets it to 0, load-more increments
 * it, and each request remembers the page it asked for. A response for any page other than the
 * current one is dropped. Page 0 replaces the list, later pages are appended, and a failed request
 * steps the counter back.
 */
package com.welvodor.fujin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvodor.fujin.R;
import com.welvodor.fujin.activity.PersonalCenterActivity;
import com.welvodor.fujin.adapter.BaseRecyclerViewAdapter;
import com.welvodor.fujin.adapter.SameCityRecyclerAdapter;
import com.welvodor.fujin.entity.User;
import com.welvodor.fujin.response.UserListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ll.lib.live.MySelfInfo;
import ll.lib.util.OkHttpHelper;
import ll.lib.view.LLSwipeRefreshLayout;

public class SameCityFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private LLSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Shared with the adapter, which shows it directly; it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private final List<User> list = new ArrayList<>();
    private SameCityRecyclerAdapter adapter;
    /**
     * Zero-based page index, sent as nextPage.
     */
    private int page = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_follow, null);
        swipeRefreshLayout = root.findViewById(R.id.follow_fragment_swipe);
        recyclerView = root.findViewById(R.id.follow_fragment_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 0 makes the success callback clear the list, so a refresh replaces
                // the content instead of appending to it.
                page = 0;
                swipeRefreshLayout.setRefreshing(true);
                refreshData();
            }
        });

        swipeRefreshLayout.setOnLoadMoreListener(onLoadMoreListener);
        swipeRefreshLayout.setItemCount(20);
        adapter = new SameCityRecyclerAdapter(requireActivity(), recyclerView, list, R.layout.item_same_city);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object model, int position) {
                Intent intent = new Intent(requireActivity(), PersonalCenterActivity.class);
                // The position indexes the same list the adapter shows, so the tapped row's uid is
                // passed as "id".
                intent.putExtra("id", list.get(position).getUid());
                requireActivity().startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        // Loads page 0 as soon as the view is created.
        refreshData();
        return root;
    }

    LLSwipeRefreshLayout.OnLoadMoreListener onLoadMoreListener = new LLSwipeRefreshLayout.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Incremented before the request; the error callback decrements it again if the page
            // fails to load.
            page++;
            refreshData();
        }
    };

    private void refreshData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", MySelfInfo.getInstance().getId());
        params.put("nextPage", page);
        // Captured so the callback can detect a stale response: if load-more asks for page 2 and a
        // pull-to-refresh then sets page to 0, the page-2 response finds 2 != 0 and is ignored.
        final int requestPage = page;
        params.put("version", 2);
        OkHttpHelper.getInstance(requireActivity()).post(OkHttpHelper.getLocalRoomList, params, UserListResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object o) {
                if (requestPage != page) {
                    swipeRefreshLayout.setLoading(false);
                    return;
                }
                // Only a page-0 response clears the list and stops the refresh spinner; other
                // pages are appended to what is already shown.
                if (page == 0) {
                    swipeRefreshLayout.setRefreshing(false);
                    list.clear();
                }
                UserListResponse response = (UserListResponse) o;
                list.addAll(response.getResult());
                adapter.notifyDataSetChanged();
                swipeRefreshLayout.setLoading(false);

            }

            @Override
            public void error(int code, String error) {
                // A failed request stops the refresh and loading indicators, steps back from the
                // page that did not load, and leaves the list as it was.
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setLoading(false);
                if (page > 0) {
                    page--;
                }
            }
        });
    }
}
