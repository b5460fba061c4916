/*
 * Runs a paged user search over a RecyclerView. Typing in the delayed-response input or pulling to
 * refresh resets page to 0 and sends a query, while load-more increments page and fetches the next
 * one. These paths share content, sexType and page, and initData turns them into the request map.
 * Its callback merges each reply into list, which the adapter shows, and tapping a row opens that
 * user's personal centre.
 */
package com.welvodor.fujin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvodor.fujin.R;
import com.welvodor.fujin.adapter.BaseRecyclerViewAdapter;
import com.welvodor.fujin.adapter.SearchAdapter;
import com.welvodor.fujin.response.SearchResponse;
import com.welvodor.fujin.view.InputDelayRespondEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ll.lib.im.IMSdkManager;
import ll.lib.util.OkHttpHelper;
import ll.lib.view.LLSwipeRefreshLayout;

public class SearchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Search text sent as "key"; starts from the launching intent and is then replaced by each
     * input response.
     */
    private String content;
    /**
     * Read from the intent (default 0) and mapped in initData to the sex filter value the server
     * receives.
     */
    private int sexType;
    private int areaType;

    private InputDelayRespondEditText edInput;

    private SearchAdapter searchadapter;
    /**
     * Backing list handed to the adapter; it is mutated in place, so the adapter and click handler
     * always see the same rows.
     */
    private List<SearchResponse.ResultBean> list = new ArrayList<>();

    private RecyclerView recycle_list_recycler;
    /**
     * Zero-based index of the last page requested, shared by load-more, refresh, input and both
     * callbacks.
     */
    private int page = 0;
    private LLSwipeRefreshLayout search_swipe;
    LLSwipeRefreshLayout.OnLoadMoreListener onLoadMoreListener =
            new LLSwipeRefreshLayout.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // The page is advanced before the request; on failure error() steps it back so
                    // the next load-more asks again.
                    page++;
                    initData();
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        this.content = getIntent().getStringExtra("content");
        this.sexType = getIntent().getIntExtra("sexType", 0);
        this.areaType = getIntent().getIntExtra("areaType", 0);
        // onCreate itself sends no request; the first query comes from the input listener,
        // pull-to-refresh or load-more.
        initView();
        setViewTopSpace(findViewById(R.id.title_root));
    }

    private void initView() {
        setTitle(R.string.filt);

        recycle_list_recycler= (RecyclerView) this.findViewById(R.id.recycle_list_recycler);

        search_swipe= (LLSwipeRefreshLayout) this.findViewById(R.id.search_swipe);
        search_swipe.setOnRefreshListener(this);
        search_swipe.setOnLoadMoreListener(onLoadMoreListener);
        search_swipe.setItemCount(20);

        recycle_list_recycler.setLayoutManager(new LinearLayoutManager(this));
        searchadapter = new SearchAdapter(this,recycle_list_recycler,list, R.layout.searchlist_recycle_item);
        recycle_list_recycler.setAdapter(searchadapter);
        searchadapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                Intent i = new Intent(SearchActivity.this, PersonalCenterActivity.class);
                // The row's uid is passed as "id"; position indexes list directly, which matches
                // because the adapter was built on the same list.
                i.putExtra("id",list.get(position).getUid());
                startActivity(i);
            }
        });

        edInput = (InputDelayRespondEditText) findViewById(R.id.edinput);
        edInput.setRespondListener(new InputDelayRespondEditText.OnRespondListener() {
            @Override
            public void onRespond(CharSequence sequence) {
                // Null or blank input becomes "", so initData then omits "key" entirely.
                content = sequence == null ? "" : sequence.toString().trim();
                page = 0;
                initData();
            }
        });

    }
    private void initData() {
        HashMap<String, Object> map = new HashMap<>();
        if(this.content != null && !this.content.equals("")) {
            map.put("key", this.content);
        }

        // sexType 1 sends sex 1, sexType 2 sends sex 0, and any other value, including the default
        // 0, sends -1.
        if(this.sexType == 1) {
           map.put("sex",1);
        } else if(this.sexType == 2) {
            map.put("sex",0);
        }else {
            map.put("sex",-1);
        }
        map.put("version", 2);
        map.put("nextPage", page);
        // The page is captured because page may change before the reply arrives, for example on
        // another load-more or a new query.
        final int requestPage = page;
        OkHttpHelper.getInstance(this).post(OkHttpHelper.searchByKey, map, SearchResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object o) {
                // Page 0 means a fresh query, so stop the refresh spinner and drop the old rows
                // before adding this response's results. A response for a page past the current
                // one is ignored.
                if(requestPage > page){
                    return;
                }
                if(requestPage==0){
                    search_swipe.setRefreshing(false);
                    list.clear();
                }
                   SearchResponse sr = (SearchResponse) o;
                IMSdkManager.Companion.getInstance().logD("长度",  sr.getResult().size() +"");
                list.addAll(sr.getResult());
            searchadapter.notifyDataSetChanged();
                search_swipe.setLoading(false);
            }

            @Override
            public void error(int i, String s) {
                // The refresh and load-more states are reset here; rows already shown stay.
                search_swipe.setRefreshing(false);
                search_swipe.setLoading(false);
                // Only the latest request rolls back: if page 2 fails while page is still 2, page
                // becomes 1 and the next load-more requests page 2 again.
                if(requestPage == page && page > 0){
                    page--;
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        this.search_swipe.setRefreshing(true);
        page=0;
        initData();
    }

    @Override
    protected boolean canHideTitleBar() {
        return true;
    }
}
