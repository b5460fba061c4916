/*
 * Shows hot users in a two-column grid with pull-to-refresh and paging. Tapping a user opens that
 * user's personal center. onRefresh resets to page 0, and load-more raises page before fetching.
 * Each reply is checked against the page it was requested for, so stale replies are ignored. A
 * page-0 reply replaces the list, and later pages are appended to the same list the adapter reads.
 */
package com.welvodor.fujin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvodor.fujin.R;
import com.welvodor.fujin.activity.PersonalCenterActivity;
import com.welvodor.fujin.adapter.HotGridAdapter;
import com.welvodor.fujin.entity.User;
import com.welvodor.fujin.response.UserListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ll.lib.live.MySelfInfo;
import ll.lib.util.OkHttpHelper;
import ll.lib.view.LLSwipeRefreshLayout;

public class HotFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private GridView gridView;
    private HotGridAdapter adapter;
    /**
     * The adapter holds this same instance, so clear and addAll followed by notifyDataSetChanged
     * are enough to update the grid.
     */
    private final List<User> list = new ArrayList<>();
    private LLSwipeRefreshLayout swipeRefreshLayout;
    private int page = 0;
    LLSwipeRefreshLayout.OnLoadMoreListener onLoadMoreListener = new LLSwipeRefreshLayout.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The page is raised before the request. A failed request lowers it again.
            page++;
            initData();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hot, container, false);
        swipeRefreshLayout = view.findViewById(R.id.hot_fragment_swipe);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnLoadMoreListener(onLoadMoreListener);
        swipeRefreshLayout.setItemCount(20);
        gridView = view.findViewById(R.id.hot_fragment_grid_view);
        gridView.setNumColumns(2);
        adapter = new HotGridAdapter(requireActivity(), list);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(requireActivity(), PersonalCenterActivity.class);
                // The tap position indexes straight into the list, which matches the adapter's
                // data.
                intent.putExtra("id", list.get(position).getUid());
                requireActivity().startActivity(intent);
            }
        });

        onRefresh();
        return view;
    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        page = 0;
        initData();
    }

    private void initData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", MySelfInfo.getInstance().getId());
        params.put("nextPage", page);
        params.put("version", 2);
        // The requested page is captured so that replies arriving after a refresh or another
        // load-more can be told apart.
        final int requestPage = page;
        OkHttpHelper.getInstance(requireActivity()).post(OkHttpHelper.getHotRoomList, params, UserListResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object obj) {
                // A reply for a page that is no longer current is dropped. For example, a page-3
                // reply that arrives after a refresh reset page to 0 adds nothing.
                if (requestPage != page) {
                    swipeRefreshLayout.setLoading(false);
                    return;
                }
                if (page == 0) {
                    swipeRefreshLayout.setRefreshing(false);
                    list.clear();
                }
                UserListResponse response = (UserListResponse) obj;
                // Appends the page's users. Only a page-0 reply clears the list first.
                list.addAll(response.getResult());
                adapter.notifyDataSetChanged();
                swipeRefreshLayout.setLoading(false);
            }

            @Override
            public void error(int code, String msg) {
                // On error, both spinners are stopped and a raised page is lowered again.
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setLoading(false);
                // Only a failure for the current page is rolled back. If page 3 fails while page
                // is still 3, page goes back to 2. If a refresh already reset page to 0, it stays
                // 0.
                if (requestPage == page && page > 0) {
                    page--;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
