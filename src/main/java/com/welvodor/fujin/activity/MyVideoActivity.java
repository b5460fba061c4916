/*
 * Shows the signed-in user's own videos in a two-column paged grid and lets the user pick one as
 * the cover. The header button first opens a bottom sheet with a single "select" entry. Choosing
 * it sets canEdit, relabels the button "done" and marks every item selectable. In edit mode a tap
 * marks one item and remembers its id, and pressing the button posts that id to the set-cover
 * endpoint. On success the screen leaves edit mode and clears the marks. Outside edit mode a tap
 * plays the video.
 */
package com.welvodor.fujin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvodor.fujin.R;
import com.welvodor.fujin.adapter.BaseRecyclerViewAdapter;
import com.welvodor.fujin.adapter.VideoShowAdapter;
import com.welvodor.fujin.dialog.BottomDialog;
import com.welvodor.fujin.entity.VideoEntity;
import com.welvodor.fujin.response.VideoListResponse;
import com.welvodor.fujin.utils.ToastUtil;
import com.welvodor.fujin.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ll.lib.entity.BottomDialogListItem;
import ll.lib.im.IMSdkManager;
import ll.lib.live.MySelfInfo;
import ll.lib.util.OkHttpHelper;
import ll.lib.view.LLSwipeRefreshLayout;

public class MyVideoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private LLSwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private VideoShowAdapter adapter;
    private List<VideoEntity> list=new ArrayList<>();
    /**
     * Zero-based page index: load-more increments it before the request, refresh resets it to 0,
     * and a failed request steps it back.
     */
    private int page=0;
    private Button setHeadButton;
    /**
     * Edit-mode flag. It decides what the header button and an item tap do, and which check state
     * refreshListState applies.
     */
    private boolean canEdit=false;
    private BottomDialog bottomDialog;
    /**
     * Id of the video picked in edit mode; null means nothing is picked, and setHead then refuses
     * to send.
     */
    private String selectVideoId;

    @Override
    protected boolean canHideTitleBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_video);

        setTitle(getString(R.string.my_video));
        setHeadButton=findViewById(R.id.my_video_set_head);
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
        adapter=new VideoShowAdapter(this,recyclerView,list,R.layout.video_show_item);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object m, int p) {
                VideoEntity entity=list.get(p);
                if(canEdit){
                    // Resets every item to unselected before marking the tapped one, so at most
                    // one item shows as selected.
                    refreshListState();
                    selectVideoId=entity.getId();
                    // 3: selected
                    list.get(p).setShowCheck(3);
                    adapter.notifyDataSetChanged();
                }else{
                    // Playing a video clears any earlier pick.
                    selectVideoId=null;
                    Util.watchVideo(MyVideoActivity.this,entity);
                }
            }
        });
        bottomDialog=new BottomDialog(this);
        // This local list hides the video list field inside onCreate; it only supplies the bottom
        // dialog's single entry.
        List<BottomDialogListItem> list=new ArrayList<>();
        BottomDialogListItem item=new BottomDialogListItem();
        item.content="选择";
        // Type 1 is matched in the item listener below to enter edit mode.
        item.type=1;
        list.add(item);
        bottomDialog.setData(list);
        bottomDialog.setListener(new BottomDialog.ItemClickListener() {
            @Override
            public void Item(BottomDialogListItem item) {
                if(item.type==1){
                    canEdit=true;
                    refreshState();
                }
            }
        });

        setHeadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(canEdit){
                    setHead();
                }else{
                    bottomDialog.show();
                }
            }
        });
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
        // Copies the page at send time. A reply for a page that is no longer current only clears
        // the load-more indicator and is dropped. Example: page 1 is pending, a pull sets page to
        // 0, and the reply for 1 sees 1 != 0.
        final int requestPage = page;
        OkHttpHelper.getInstance(this).post(OkHttpHelper.getOwnList, params, VideoListResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object o) {
                if (requestPage != page) {
                    swipeRefreshLayout.setLoading(false);
                    return;
                }
                // A page-0 reply replaces the list contents; later pages append.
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
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setLoading(false);
                // The error path does not compare request pages; it always stops both indicators
                // and steps page back unless it is already 0.
                if (page>0){
                    page--;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IMSdkManager.Companion.getInstance().logD("onActivityResult"+requestCode);
        // A result with request code 2333 reloads from page 0; the code is logged both before and
        // inside the check.
        if(requestCode==2333){
            IMSdkManager.Companion.getInstance().logD("onActivityResult"+requestCode);
            onRefresh();
        }
    }

    /**
     * The button reads "done" in edit mode and "cover" otherwise, then every item's check state is
     * brought in line with canEdit.
     */
    private void refreshState(){
        String type;
        if(canEdit){
            type="完成";
        }else{
            type="封面";
        }
        setHeadButton.setText(type);
        refreshListState();
    }

    /**
     * Rewrites every item, so it also clears the mark on the previous pick.
     */
    private void refreshListState(){
        for (int i = 0; i < list.size(); i++) {
            if(canEdit){
                // 2: selectable, not selected
                list.get(i).setShowCheck(2);
            }else{
                // 1: normal mode
                list.get(i).setShowCheck(1);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends the picked id as "ids" with flag 0; the reply is parsed as a video list, but its body
     * is not used.
     */
    private void setHead(){
        if(selectVideoId==null){
            ToastUtil.ShowMsg(this,"请选择封面视频");
            return;
        }
        loadingDialog.show();
        Map<String,Object> params=new HashMap<>();
        params.put("uid",MySelfInfo.getInstance().getId());
        params.put("ids",selectVideoId);
        params.put("flag",0);
        OkHttpHelper.getInstance(this)
                .post(OkHttpHelper.setToHead, params, VideoListResponse.class, new OkHttpHelper.CallBack() {
                    @Override
                    public void success(Object o) {
                        ToastUtil.ShowMsg(MyVideoActivity.this,"设置封面成功");
                        loadingDialog.dismiss();
                        // Success leaves edit mode: refreshState relabels the button "cover" and
                        // sets all items back to normal mode. On error the pick and edit mode stay
                        // as they were.
                        canEdit=false;
                        selectVideoId=null;
                        refreshState();
                    }

                    @Override
                    public void error(int code, String msg) {
                        loadingDialog.dismiss();
                    }
                });
    }
}
