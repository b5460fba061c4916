/*
 * Shows the signed-in user's followed videos in a two-column grid with pull-to-refresh and
 * load-more paging. onRefresh resets the page counter to 0, load-more increments it, and both then
 * call initData, which posts the uid and page to the follow-list endpoint. Replies change the same
 * list the adapter was built on and then notify the adapter. Tapping a free video plays it
 * straight away. A paid one first asks for confirmation in a tip dialog, then fetches the full
 * video record before playing it.
 */
package com.welvodor.fujin.activity;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvodor.fujin.R;
import com.welvodor.fujin.adapter.VideoShowAdapter;
import com.welvodor.fujin.entity.VideoEntity;
import com.welvodor.fujin.response.VideoInfoResponse;
import com.welvodor.fujin.response.VideoListResponse;
import com.welvodor.fujin.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ll.lib.dialog.TipDialog;
import ll.lib.live.MySelfInfo;
import ll.lib.util.OkHttpHelper;
import ll.lib.view.LLSwipeRefreshLayout;

public class MyFollowVideoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private LLSwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private VideoShowAdapter adapter;
    private List<VideoEntity> list=new ArrayList<>();
    /**
     * Zero-based page index shared by refresh, load-more and the reply callbacks. Load-more
     * advances it before the request is sent, and a failed request moves it back.
     */
    private int page=0;
    private ProgressDialog dialog;
    private TipDialog tipDialog;

    @Override
    protected boolean canHideTitleBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_video);

        setTitle(getString(R.string.my_follow_video));
        swipeRefreshLayout= (LLSwipeRefreshLayout) findViewById(R.id.my_video_swipe);
        recyclerView= (RecyclerView) findViewById(R.id.my_video_recycler);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setItemCount(20);
        swipeRefreshLayout.setOnLoadMoreListener(new LLSwipeRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                initData();
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        dialog=new ProgressDialog(this);
        // The dialog's own cancel and sure callbacks do nothing; the confirm action is set each
        // time a paid item is tapped, below.
        tipDialog=new TipDialog(this, new TipDialog.OnButtonClickListener() {
            @Override
            public void cancel() {

            }

            @Override
            public void sure() {

            }
        });
        tipDialog.setButtonShowAble(true,true);
        // The adapter is handed this same list instance, so changing the list and then calling
        // notifyDataSetChanged is how the grid updates.
        adapter=new VideoShowAdapter(this,recyclerView,list,R.layout.video_show_item);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((v,m,p)->{
            // The free flag is compared with the string "1"; any other value takes the paid branch
            // and shows the price prompt ("watching this video costs N coins/flowers").
            if(list.get(p).getIs_free().equals("1")){
                Util.watchVideo(this,list.get(p));
            }else{
                tipDialog.setContent("观看此视频需要花费"+list.get(p).getPrice()+"金币/鲜花");
                // The sure action is replaced on every tap and captures that tap's position, so
                // confirming plays the item tapped last.
                tipDialog.setOnSureClickListener(()->{
                    getVideoInfo(list.get(p).getId());
                });
                tipDialog.show();
            }
        });
        // The first load goes through onRefresh so the refresh spinner is shown while page 0
        // loads.
        onRefresh();
        setViewTopSpace(findViewById(R.id.layout_root));
    }

    @Override
    public void onRefresh() {
        page=0;
        swipeRefreshLayout.setRefreshing(true);
        initData();
    }

    private void initData() {
        Map<String,Object> params=new HashMap<>();
        params.put("uid", MySelfInfo.getInstance().getId());
        params.put("nextPage",page);
        // Copies the page at send time so the callbacks can tell if a refresh or another load-more
        // moved it. Example: load-more sends page 2, then a pull sets page to 0; the reply for 2
        // sees 2 != 0 and is ignored.
        final int reqPage=page;
        OkHttpHelper.getInstance(this).post(OkHttpHelper.getFollowList, params, VideoListResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object o) {
                // A response for a page that is no longer current is dropped. A first-page
                // response replaces the list; any other page is appended.
                if (reqPage!=page) return;
                if (page==0){
                    swipeRefreshLayout.setRefreshing(false);
                    list.clear();
                }
                VideoListResponse entity= (VideoListResponse) o;
                list.addAll(entity.getResult());
                adapter.notifyDataSetChanged();
                swipeRefreshLayout.setLoading(false);
            }

            @Override
            public void error(int code, String msg) {
                if (reqPage!=page) return;
                swipeRefreshLayout.setRefreshing(false);
                // Undoes the load-more increment so the next attempt asks for the same page again;
                // page 0 stays at 0.
                if (page>0) page--;
                swipeRefreshLayout.setLoading(false);
            }
        });
    }

    private void getVideoInfo(String id){
        dialog.show();
        Map<String,Object> params=new HashMap<>();
        params.put("uid", MySelfInfo.getInstance().getId());
        params.put("videoid",id);
        // Fetches the video record by uid and videoid and plays the returned entity, not the list
        // item.
        OkHttpHelper.getInstance(this).post(OkHttpHelper.showVideo, params, VideoInfoResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object o) {
                // The progress dialog shown before the request is dismissed in both callbacks.
                dialog.dismiss();
                VideoInfoResponse entity= (VideoInfoResponse) o;
                Util.watchVideo(MyFollowVideoActivity.this,entity.getResult());
            }

            @Override
            public void error(int code, String msg) {
                dialog.dismiss();
            }
        });
    }
}
