/*
 * Lists the current user's income records in a vertical list with pull-to-refresh. onCreate sets
 * up the views and calls onRefresh, which posts the user id from MySelfInfo and the nextPage value
 * to the income-log endpoint. Success swaps in the returned list with a new IncomeRecyclerAdapter,
 * and both callbacks stop the spinner.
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
import java.util.Map;

import ll.lib.live.MySelfInfo;
import ll.lib.util.OkHttpHelper;

public class IncomeLogsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private List<String> list=new ArrayList<>();
    /**
     * Page index sent with each request. It starts at 0, and this class sends it unchanged on
     * every refresh.
     */
    private int nextPage=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_logs);
        setTitle(getString(R.string.detail));
        initView();
        onRefresh();
    }

    /**
     * Must run before the first onRefresh, because both callbacks in initData use
     * swipeRefreshLayout and recyclerView.
     */
    private void initView() {
        swipeRefreshLayout=findViewById(R.id.income_swipe);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView=findViewById(R.id.income_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initData() {
        Map<String,Object> params=new HashMap<>();
        params.put("uid", MySelfInfo.getInstance().getId());
        params.put("nextPage",nextPage);
        OkHttpHelper.getInstance(this).post(OkHttpHelper.accountInLogs, params, IncomeResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object response) {
                IncomeResponse resp= (IncomeResponse) response;
                // The result replaces the list rather than being appended, so after a refresh only
                // the rows from this request are shown.
                list=resp.getResult();
                IncomeRecyclerAdapter adapter=new IncomeRecyclerAdapter(IncomeLogsActivity.this,recyclerView,list,R.layout.income_item);
                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void error(int code, String msg) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        initData();
    }
}
