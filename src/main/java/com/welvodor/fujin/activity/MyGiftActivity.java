/*
 * Lists users linked to the signed-in user's gifts, fetched by uid from the gift-user endpoint,
 * with pull-to-refresh. Each successful reply builds a new adapter and a new row-click handler. A
 * tap opens that user's personal center.
 */
package com.welvodor.fujin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvodor.fujin.R;
import com.welvodor.fujin.adapter.MyGiftListAdapter;
import com.welvodor.fujin.response.UserListResponse;

import java.util.HashMap;
import java.util.Map;

import ll.lib.live.MySelfInfo;
import ll.lib.util.OkHttpHelper;

public class MyGiftActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gift);

        setTitle(getString(R.string.my_gift));
        swipeRefreshLayout= (SwipeRefreshLayout) findViewById(R.id.my_gift_swipe);
        swipeRefreshLayout.setOnRefreshListener(this);
        listView= (ListView) findViewById(R.id.my_gift_list);
        // The first load uses the pull-to-refresh path but does not start the spinner; both
        // callbacks turn the spinner off.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        initData();
    }

    private void initData() {
        Map<String,Object> params=new HashMap<>();
        params.put("uid", MySelfInfo.getInstance().getId());
        OkHttpHelper.getInstance(this).post(OkHttpHelper.getGiftUserList, params, UserListResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object o) {
                UserListResponse entity= (UserListResponse) o;
                // A new adapter per reply replaces the old one, so the list always shows exactly
                // the latest result, with no paging or appending.
                MyGiftListAdapter adapter=new MyGiftListAdapter(MyGiftActivity.this,entity.getResult());
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent=new Intent(MyGiftActivity.this, PersonalCenterActivity.class);
                        // The position indexes the same result list the adapter was built from, so
                        // it matches the tapped row; the user's uid goes in the "id" extra.
                        intent.putExtra("id",entity.getResult().get(position).getUid());
                        startActivity(intent);
                    }
                });
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void error(int code, String msg) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
