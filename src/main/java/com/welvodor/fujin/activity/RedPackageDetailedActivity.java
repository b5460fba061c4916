/*
 * Shows a pull-to-refresh list of income entries for the current user as share_user_id. Each
 * refresh posts to detailed, points the list field at the returned result and installs a new
 * IncomeRecyclerAdapter over it. There is no paging, so each refresh replaces the whole list.
 */
package com.welvodor.fujin.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvodor.fujin.R;
import com.welvodor.fujin.adapter.IncomeRecyclerAdapter;
import com.welvodor.fujin.response.IncomeResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ll.lib.live.MySelfInfo;
import ll.lib.util.OkHttpHelper;
import ll.lib.view.LLSwipeRefreshLayout;

public class RedPackageDetailedActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private LLSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Starts empty and is replaced on every successful reply. The RecyclerView has no adapter
     * until the first reply arrives.
     */
    private List<String>list = new ArrayList<>();
    private RecyclerView recyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_package_detailed);
        setTitle(getString(R.string.detail));
        initView();
        // The first load does not turn the spinner on, and both callbacks turn it off either way.
        onRefresh();
    }

    private void initView(){
        swipeRefreshLayout = (LLSwipeRefreshLayout) findViewById(R.id.red_package_detailed_swipe);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.red_package_detailed_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }
    private  void initData(){
        HashMap<String,Object>params = new HashMap<>();
        params.put("share_user_id", MySelfInfo.getInstance().getId());
        OkHttpHelper.getInstance(this).post(OkHttpHelper.detailed, params, IncomeResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object obj) {
                IncomeResponse response = (IncomeResponse)obj;
                // The field now refers to whatever getResult returns, and the earlier list is
                // dropped.
                list=response.getResult();
                IncomeRecyclerAdapter adapter = new IncomeRecyclerAdapter(RedPackageDetailedActivity.this,recyclerView,list,R.layout.income_item);
                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void error(int code, String msg) {
                // On failure the previous adapter and list stay on screen.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    @Override
    public void onRefresh() {
        initData();
    }
}
