/*
 * Shows a two-column, paged grid of users fetched from one of four list endpoints, chosen by the
 * "type" intent extra, and opens a user's personal center when a cell is tapped. Pull-to-refresh
 * sets page to 0 and load-more raises it; both then call initList, which posts that page number
 * and merges the result into the list the adapter renders. A response whose page no longer matches
 * the current page is dropped. A failed load-more rolls the page back so the next attempt asks for
 * the same page again.
 */
package com.welvodor.fujin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvodor.fujin.R;
import com.welvodor.fujin.adapter.BaseRecyclerViewAdapter;
import com.welvodor.fujin.adapter.ListRecyclerAdapter;
import com.welvodor.fujin.entity.User;
import com.welvodor.fujin.response.UserListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ll.lib.live.MySelfInfo;
import ll.lib.util.OkHttpHelper;
import ll.lib.view.LLSwipeRefreshLayout;

/**
 * 列表
 */
public class ListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private ListRecyclerAdapter adapter;
    private LLSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Passed by reference to the adapter, so every clear or addAll here is what the grid shows
     * after notifyDataSetChanged.
     */
    private List<User> list = new ArrayList();
    /**
     * Read from the intent in onCreate, with 1 as the default; initList also maps 3 and 4 to other
     * endpoints, and any other value falls back to the follow list.
     */
    private int type = 1;   // 1 关注 2 粉丝

    @Override
    protected boolean canHideTitleBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list);
        setTitle(getString(R.string.more));
        Intent intent = getIntent();
        type = intent.getIntExtra("type",1);
        initView();
        setViewTopSpace(findViewById(R.id.title_root));
    }

    private void initView() {
        swipeRefreshLayout = findViewById(R.id.list_swipe);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnLoadMoreListener(onLoadMoreListener);
        swipeRefreshLayout.setItemCount(20);

        recyclerView = findViewById(R.id.list_recycler);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        adapter = new ListRecyclerAdapter(this, recyclerView, list, R.layout.list_recycler_item);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object item, int position) {
                Intent intent = new Intent(ListActivity.this, PersonalCenterActivity.class);
                // The position indexes the same list the adapter was built on, so it names the
                // tapped user as long as the list has not changed since the cell was bound.
                intent.putExtra("id", list.get(position).getUid());
                startActivity(intent);
            }
        });

        recyclerView.setAdapter(adapter);

        // Loads the first page as soon as the views exist, with the refresh spinner shown.
        onRefresh();
    }

    private void initList() {
        // Starting from the follow list means a type outside 1 to 4 still gets a valid url.
        String url = OkHttpHelper.getFollowUserList;
        if (type == 1){
            url = OkHttpHelper.getFollowUserList;
        }
        else if (type == 2){
            url = OkHttpHelper.getFanUserList;
        }
        else if (type == 3){
            url = OkHttpHelper.getGiftUserList;
        }
        else if (type == 4){
            url = OkHttpHelper.getVisitorRecord;
        }
        HashMap<String,Object> map = new HashMap<>();
        map.put("uid", MySelfInfo.getInstance().getId());
        map.put("nextPage", page);
        // Keeps the page this request asked for, so the callback can tell whether a refresh or
        // another load-more has moved page on in the meantime.
        final int requestPage = page;
        OkHttpHelper.getInstance(this).post(url, map, UserListResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object obj) {
                // Stale response: for example, load-more asks for page 2, then a refresh sets page
                // to 0 before it returns; 2 != 0, so its rows are thrown away instead of being
                // appended to the fresh list.
                if (requestPage != page) {
                    swipeRefreshLayout.setLoading(false);
                    return;
                }
                // Only a first-page response replaces the list; every later page is appended.
                if (page == 0) {
                    swipeRefreshLayout.setRefreshing(false);
                    list.clear();
                }
                UserListResponse response = (UserListResponse) obj;
                list.addAll(response.getResult());
                adapter.notifyDataSetChanged();
                swipeRefreshLayout.setLoading(false);
            }

            @Override
            public void error(int code, String msg) {
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setLoading(false);
                // Undoes the increment from onLoadMore so a retry asks for the same page again;
                // page 0 is never pushed below zero.
                if (page > 0) {
                    page--;
                }
            }
        });

    }

    /**
     * Index of the page most recently requested: reset to 0 by onRefresh and raised by onLoadMore
     * before each request.
     */
    private int page = 0;

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        page = 0;
        initList();
    }

    LLSwipeRefreshLayout.OnLoadMoreListener onLoadMoreListener = new LLSwipeRefreshLayout.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            page++;
            initList();
        }
    };
}
