/*
 * Shows a paged list of account log entries of one of two types, chosen by the radio group and
 * starting from the "type" intent extra. Type 1 posts to getListWithNewUser with page1 as
 * nextPage, and type 2 posts to accountOutLogs with page2. Pull-to-refresh resets the active
 * type's counter to 0 and reloads, while load-more advances it and appends. Both types share one
 * list and adapter, so a page-0 reply clears the list first. A reply for a tab that is no longer
 * selected is dropped, and a failed load-more rolls its counter back.
 */
package com.welvodor.fujin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvodor.fujin.R;
import com.welvodor.fujin.adapter.AccountLogAdapter;
import com.welvodor.fujin.response.AccountLogResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ll.lib.live.MySelfInfo;
import ll.lib.util.OkHttpHelper;
import ll.lib.view.LLSwipeRefreshLayout;

/**
 * 充值明细
 */

public class RechargeDetailActivity extends BaseActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener{

    private RelativeLayout mTitleBackLayout;//返回

    private RadioButton mDetailIndexRadio1,mDetailIndexRadio2;//右上角按钮
    private RadioGroup mDetailIndexRadioGroup;

    private RecyclerView mRechargeDetailRecycler;//RecyclerView列表
    private LLSwipeRefreshLayout swipeRefreshLayout;//下拉刷新布局
    /**
     * Only 1 and 2 map to an endpoint in initData, and changing it must be followed by onRefresh
     * so the list is reloaded for the new type.
     */
    private int type = 2;//请求类型
    /**
     * Each type keeps its own zero-based page counter, and 0 means the first page, which replaces
     * the list instead of appending to it.
     */
    private int page1 = 0,page2=0;//页数
    /**
     * The one list backs the adapter for both types and is changed in place, never reassigned, so
     * the adapter keeps seeing the same object.
     */
    private List<AccountLogResponse.ResultBean> list = new ArrayList<>();//数据集合
    private AccountLogAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_detail);

        // When the extra is absent, the screen opens on type 2.
        type = getIntent().getIntExtra("type", 2);//获取传递的类型 默认为2

        initView();//实例化控件
        initClick();//注册控件监听
        // This must follow initView and initClick because onRefresh uses swipeRefreshLayout and
        // the adapter.
        onRefresh();//初始加载数据
        setViewTopSpace(findViewById(R.id.title_root));//屏幕适配

    }


    private void initView() {
        //标题
        setTitle(R.string.recharge_details_into);
        mTitleBackLayout = (RelativeLayout) findViewById(R.id.title_back_layout);

        //右上角切换按钮
        mDetailIndexRadio1 = (RadioButton) findViewById(R.id.detail_index_radio1);
        mDetailIndexRadio2 = (RadioButton) findViewById(R.id.detail_index_radio2);
        mDetailIndexRadioGroup = (RadioGroup) findViewById(R.id.detail_index_radio_group);

        //RecyclerView设置
        mRechargeDetailRecycler = (RecyclerView) findViewById(R.id.recharge_detail_recycler);
        mRechargeDetailRecycler.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        swipeRefreshLayout = (LLSwipeRefreshLayout) findViewById(R.id.recharge_list_swipe);

        adapter = new AccountLogAdapter(this,mRechargeDetailRecycler,list,R.layout.accountlog_recycle_item);
        mRechargeDetailRecycler.setAdapter(adapter);
    }

    /**
     * 注册点击
     */
    private void initClick() {
        mTitleBackLayout.setOnClickListener(this);
        mDetailIndexRadio1.setOnClickListener(this);
        mDetailIndexRadio2.setOnClickListener(this);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setItemCount(20);
        swipeRefreshLayout.setOnLoadMoreListener(new LLSwipeRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The counter is advanced before the request is sent. For example, page2 goes from
                // 0 to 1, and error() puts it back to 0 if this request fails.
                if(type==1)page1++;
                else page2++;
                initData();

            }
        });
        // The radio buttons' clicks also reach onClick but match no case there, so switching type
        // happens only through this checked-change listener.
        mDetailIndexRadioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    @Override
    protected boolean canHideTitleBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back_layout:
                finish();
                break;
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Only the active type's counter is reset. The other tab is reset when it is selected
        // again, because the radio listener also calls onRefresh.
        if(type==1)page1 = 0;
        else
            page2 = 0;
        swipeRefreshLayout.setRefreshing(true);
        initData();
    }

    /**
     * 网络请求方法
     */
    private void initData(){
        HashMap<String,Object>params = new HashMap<>();
        params.put("uid", MySelfInfo.getInstance().getId());
        // With a type other than 1 or 2, the URL stays empty and no nextPage is added.
        String url = "";

        if(type ==1){
            url=OkHttpHelper.getListWithNewUser;
            params.put("nextPage",page1);
        } else if(type ==2){
            url=OkHttpHelper.accountOutLogs;
            params.put("nextPage",page2);
        }

        // Type and page are captured at send time so the callbacks can compare them with the state
        // when the reply arrives. For example, page 3 of tab 1 is requested, the user switches to
        // tab 2, and the reply comes back with reqType 1 against type 2, so it is ignored.
        final int reqType = type;
        final int reqPage = type == 1 ? page1 : page2;
        OkHttpHelper.getInstance(this).post(url, params, AccountLogResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object obj) {
                // A reply is dropped if the tab it was requested for is no longer selected.
                if(reqType != type) return;
                // The clear decision reads the live counter, not reqPage, so a reply arriving
                // while the counter is 0 replaces the list.
                if(type ==1) {
                    if(page1 == 0) {
                        swipeRefreshLayout.setRefreshing(false);
                        list.clear();
                    }
                }else{
                    if(page2 == 0) {
                        swipeRefreshLayout.setRefreshing(false);
                        list.clear();
                    }
                }

                AccountLogResponse response = (AccountLogResponse) obj;
                list.addAll(response.getResult());
                adapter.notifyDataSetChanged();
                // Both indicators are turned off because this reply may answer either a
                // pull-to-refresh or a load-more.
                swipeRefreshLayout.setLoading(false);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void error(int code, String msg) {
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setLoading(false);
                // The rollback happens only if the counter still equals the failed page, so a
                // refresh that has since reset it to 0 is not undone. For example, page1 was 3
                // when the request failed but is now 0, so it stays 0.
                if(reqType == 1 && reqPage > 0 && page1 == reqPage) page1--;
                else if(reqType == 2 && reqPage > 0 && page2 == reqPage) page2--;
            }
        });
    }

    /**
     * RadioGroup切换监听
     */
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener  = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId){
                case R.id.detail_index_radio1:
                    type=1;
                    onRefresh();
                    break;
                case R.id.detail_index_radio2:
                    type=2;
                    onRefresh();
                    break;
            }
        }
    };


}
