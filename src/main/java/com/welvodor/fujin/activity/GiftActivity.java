/*
 * Shows the gift catalogue in a four-column grid under a pull-to-refresh layout. onCreate calls
 * onRefresh once to load the first data, and every later pull does the same. getGiftList posts
 * with no parameters; on success it replaces the list and installs a new GiftRecyclerAdapter, and
 * both callbacks stop the refresh spinner.
 */
package com.welvodor.fujin.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvodor.fujin.R;
import com.welvodor.fujin.adapter.GiftRecyclerAdapter;
import com.welvodor.fujin.dialog.gift.GiftListEntity;
import com.welvodor.fujin.dialog.gift.GiftListResponse;

import java.util.ArrayList;
import java.util.List;

import ll.lib.util.OkHttpHelper;

public class GiftActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private GiftRecyclerAdapter recyclerAdapter;
    private List<GiftListEntity> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift);
        setTitle(getString(R.string.reward));
        SwipeRefreshLayout layout = findViewById(R.id.gift_swipe);
        recyclerView = findViewById(R.id.gift_recycler);
        layout.setOnRefreshListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        onRefresh();
    }

    /**
     * Each call builds a new adapter instead of updating the old one, so the grid always shows
     * exactly the latest response.
     */
    private void getGiftList() {
        OkHttpHelper.getInstance(this).post(OkHttpHelper.getGiftList, null, GiftListResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object response) {
                ((SwipeRefreshLayout) findViewById(R.id.gift_swipe)).setRefreshing(false);
                GiftListResponse resp = (GiftListResponse) response;
                list = resp.getResult().getGiftList();
                recyclerAdapter = new GiftRecyclerAdapter(GiftActivity.this, recyclerView, list, R.layout.gift_item);
                // The lambda reads the list field when an item is tapped, so the position indexes
                // whichever list the last successful response stored.
                recyclerAdapter.setOnItemClickListener((view, viewModel, position) -> {
                    GiftListEntity entity = list.get(position);
                });
                recyclerView.setAdapter(recyclerAdapter);
            }

            @Override
            public void error(int code, String msg) {
                ((SwipeRefreshLayout) findViewById(R.id.gift_swipe)).setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        getGiftList();
    }
}
