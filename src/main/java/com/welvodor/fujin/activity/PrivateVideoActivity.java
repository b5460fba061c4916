/*
 * Shows the user's private videos in a two-column grid with pull-to-refresh and load-more paging.
 * page is the shared cursor: refresh resets it to 0 and replaces the list when the answer arrives,
 * while load-more increments it and appends. Each request remembers the page it asked for and
 * drops answers once page has moved. Tapping a free video plays it at once; any other video is
 * fetched by id first, and a failed fetch opens the payment dialog.
 */
package com.welvodor.fujin.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvodor.fujin.R;
import com.welvodor.fujin.adapter.BaseRecyclerViewAdapter;
import com.welvodor.fujin.adapter.VideoShowAdapter;
import com.welvodor.fujin.entity.VideoEntity;
import com.welvodor.fujin.response.VideoInfoResponse;
import com.welvodor.fujin.response.VideoListResponse;
import com.welvodor.fujin.utils.DialogUtils;
import com.welvodor.fujin.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ll.lib.dialog.TipDialog;
import ll.lib.live.MySelfInfo;
import ll.lib.util.OkHttpHelper;
import ll.lib.view.LLSwipeRefreshLayout;

public class PrivateVideoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView recyclerView;
    private LLSwipeRefreshLayout swipeRefreshLayout;
    private ProgressDialog dialog;
    /**
     * The page index sent as nextPage, where 0 is the first page. The list is cleared only when a
     * page 0 answer arrives.
     */
    private int page = 0;
    private List<VideoEntity> list = new ArrayList<>();
    private VideoShowAdapter adapter;
    private TipDialog tipDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_video);
        setTitle("私密视频");
        dialog = new ProgressDialog(this);
        tipDialog = new TipDialog(this, new TipDialog.OnButtonClickListener()
        {
            @Override
            public void sure() {
            }

            @Override
            public void cancel() {
            }
        });
        tipDialog.setButtonShowAble(true, true);
        swipeRefreshLayout = (LLSwipeRefreshLayout)findViewById(R.id.private_video_swipe);
        recyclerView = (RecyclerView)findViewById(R.id.private_video_recycler);
        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        // Turning off change animations stops the grid from cross-fading items when the whole data
        // set is refreshed.
        simpleItemAnimator.setSupportsChangeAnimations(false);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setItemCount(20);
        swipeRefreshLayout.setOnLoadMoreListener(new LLSwipeRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The cursor moves before the request is sent. error steps it back, so the same
                // page is asked for next time.
                page++;
                initData();
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        adapter = new VideoShowAdapter(this,recyclerView,list,R.layout.video_show_item);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                // is_free equal to "1" marks a free video that plays straight away; any other
                // value asks the server for the video first.
                if (list.get(position).getIs_free().equals("1")){
                    Util.watchVideo(PrivateVideoActivity.this,list.get(position));
                }else {
                    getVideoInfo(list.get(position).getId());
                }
            }
        });
        onRefresh();
        setViewTopSpace(findViewById(R.id.title_root));
    }

    @Override
    protected boolean canHideTitleBar() {
        return true;
    }

    @Override
    public void onRefresh() {
        // A refresh always starts over from page 0, even when later pages were already loaded.
        page = 0 ;
        swipeRefreshLayout.setRefreshing(true);
        initData();
    }

    private void initData(){
        // Captured so the callbacks can tell whether page has moved while this request was in
        // flight.
        final int requestedPage = page;
        HashMap<String,Object> map = new HashMap<>();
        map.put("uid", MySelfInfo.getInstance().getId());
        map.put("nextPage",page);
        OkHttpHelper.getInstance(this).post(OkHttpHelper.getPrivateList,map, VideoListResponse.class,new OkHttpHelper.CallBack(){

            @Override
            public void success(Object object) {
                // Drops a late answer. If a refresh sets page to 0 while page 2 is still loading,
                // the page 2 answer arrives with 2 != 0 and is ignored instead of being appended
                // to the new list.
                if (requestedPage != page) {
                    return;
                }
                // Only the first page clears the list and stops the refresh spinner; later pages
                // append.
                if(requestedPage ==0){
                    swipeRefreshLayout.setRefreshing(false);
                    list.clear();
                }
                VideoListResponse videoResponse = (VideoListResponse) object;
                list.addAll(videoResponse.getResult());
                adapter.notifyDataSetChanged();
                swipeRefreshLayout.setLoading(false);
            }

            @Override
            public void error(int code, String msg) {
                if (requestedPage != page) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setLoading(false);
                // Rolls back the load-more step. A failed page 3 sets page to 2, so the next
                // load-more asks for page 3 again, and page 0 stays at 0.
                if (requestedPage > 0) {
                    page--;
                }
            }
        });
    }

    /**
     * Fetches the full video data by id and plays it. Any error, whatever its code, shows the
     * payment dialog instead.
     */
    private void getVideoInfo(String videoId) {
        dialog.show();
        HashMap<String,Object> maps = new HashMap<>();
        maps.put("uid",MySelfInfo.getInstance().getId());
        maps.put("videoid",videoId);
        OkHttpHelper.getInstance(this).post(OkHttpHelper.showVideo, maps, VideoInfoResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object object) {
                dialog.dismiss();
                VideoInfoResponse videoInfoResponse = (VideoInfoResponse) object;
                VideoEntity videoEntity = videoInfoResponse.getResult();
                Util.watchVideo(PrivateVideoActivity.this, videoEntity);
            }

            @Override
            public void error(int code, String msg) {
                dialog.dismiss();
                DialogUtils.showToPayDialog(PrivateVideoActivity.this);
            }
        });
    }
}
