/*
 * Displays gifts passed in as a JSON array string in the Intent extra "list". The string is parsed
 * with fastjson and bound to a four-column GiftCountShowAdapter grid, with no network request.
 */
package com.welvodor.fujin.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.welvodor.fujin.R;
import com.welvodor.fujin.adapter.GiftCountShowAdapter;

public class GiftCountShowActivity extends BaseActivity {
    private RecyclerView recyclerView;

    @Override
    protected boolean canHideTitleBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_count_show);
        setTitle("全部礼物");
        // The back area of the title bar simply closes the screen.
        findViewById(R.id.title_back_layout).setOnClickListener(v -> finish());
        recyclerView = findViewById(R.id.gift_count_show_recycler);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        // The caller must put the array as a JSON string under the key "list"; nothing here checks
        // it before it reaches the adapter.
        JSONArray array = JSON.parseArray(getIntent().getStringExtra("list"));
        GiftCountShowAdapter adapter = new GiftCountShowAdapter(this, recyclerView, array
                , R.layout.gift_count_show_item);
        recyclerView.setAdapter(adapter);
        setViewTopSpace(findViewById(R.id.title_root));
    }
}
