/*
 * Shows a paged two-column grid of videos with pull-to-refresh and load-more. onRefresh resets
 * page to 0 and load-more increments it. Both then call initDate, which posts uid and page. A
 * response replaces list on page 0 and is appended otherwise. The adapter holds the same list
 * instance, so notifyDataSetChanged is enough to redraw. A header linking to private videos is
 * added only under account conditions, and the publish button is gated on VIP or anchor status.
 */
package com.welvodor.fujin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvodor.fujin.R;
import com.welvodor.fujin.activity.IssueVideoActivity;
import com.welvodor.fujin.activity.MyMemberActivity;
import com.welvodor.fujin.activity.PrivateVideoActivity;
import com.welvodor.fujin.adapter.VideoShowAdapter;
import com.welvodor.fujin.entity.VideoEntity;
import com.welvodor.fujin.response.VideoListResponse;
import com.welvodor.fujin.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ll.lib.dialog.TipDialog;
import ll.lib.live.MySelfInfo;
import ll.lib.util.GlideUtil;
import ll.lib.util.OkHttpHelper;
import ll.lib.view.LLSwipeRefreshLayout;

public class VideoListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

    private RecyclerView recyclerView;
    private LLSwipeRefreshLayout swipeRefreshLayout;
    private VideoShowAdapter adapter;
    private final List<VideoEntity> hotList = new ArrayList<>();
    /**
     * Holds the items for the adapter, which receives this same instance; only initDate's success
     * callback changes it.
     */
    private final List<VideoEntity> list = new ArrayList<>();
    /**
     * Zero-based page sent as nextPage; it is advanced before the request and undone by error.
     */
    private int page = 0;
    private View addVideo;


    LLSwipeRefreshLayout.OnLoadMoreListener onLoadMoreListener = new LLSwipeRefreshLayout.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The increment happens before the request so that the callback can detect whether the
            // page changed while it was in flight.
            page++;

            initDate();
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_video_show, null);
        swipeRefreshLayout = view.findViewById(R.id.video_list_fragment_swipe);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnLoadMoreListener(onLoadMoreListener);
        swipeRefreshLayout.setItemCount(10);
        recyclerView = view.findViewById(R.id.video_list_fragment_recycler);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        addVideo = view.findViewById(R.id.img_fb);
        adapter = new VideoShowAdapter(requireActivity(), recyclerView, list, R.layout.video_show_item);
        adapter.setOnItemClickListener((viewId, item, position) -> {
            // Looks up the tapped item in the shared list, using the position the adapter reports.
            VideoEntity entity = list.get(position);
            Util.watchVideo(requireActivity(), entity);
        });
        // Two columns; the adapter keeps its single list, and the grid only changes how it is laid
        // out.
        recyclerView.setLayoutManager(new GridLayoutManager(requireActivity(), 2));
        recyclerView.setNestedScrollingEnabled(false);
        // The private-video header appears only when all four checks pass. It is added before the
        // adapter is attached to the RecyclerView.
        if(!Util.isFreeAccount() && !MySelfInfo.getInstance().isAuditing() && !MySelfInfo.getInstance().isShouldGone()
        && !"1".equals(MySelfInfo.getInstance().getChannelState())) {
            setHeader(recyclerView);
        }
        recyclerView.setAdapter(adapter);
        // Called after the adapter and the listeners are in place, because the success callback
        // uses both.
        onRefresh();

        addVideo.setOnClickListener(v -> {
            // Uses "1".equals so that a null VIP flag counts as not VIP instead of throwing.
            // Non-VIP non-anchors get a membership prompt instead of the publish screen.
            if ("1".equals(MySelfInfo.getInstance().getIs_vip()) || MySelfInfo.getInstance().isAnchor()) {
                startActivity(new Intent(requireActivity(), IssueVideoActivity.class));
            } else {
                TipDialog dialog = new TipDialog(requireActivity(), new TipDialog.OnButtonClickListener() {
                    @Override
                    public void sure() {
                        Intent intent = new Intent(requireActivity(), MyMemberActivity.class);
                        // This prompt passes fromChat=true to MyMemberActivity, unlike the one in
                        // vipTip.
                        intent.putExtra("fromChat", true);
                        startActivity(intent);
                    }

                    @Override
                    public void cancel() {

                    }
                });
                dialog.setButtonShowAble(true, true);
                dialog.setContent("此功能为会员权限,是否立即办理会员?");
                dialog.setSureButtonText("成为会员");
                dialog.setCancelButtonText("残忍拒绝");
                dialog.show();
            }
        });

        setViewTopSpace(view.findViewById(R.id.textView));
        return view;

    }

    private void initDate() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", MySelfInfo.getInstance().getId());
        map.put("nextPage", page);
        // Records the page this request was sent for, so its callback can tell if a refresh or
        // another load-more has moved on.
        final int requestPage = page;

        OkHttpHelper.getInstance(requireActivity()).post(OkHttpHelper.getVideoList, map, VideoListResponse.class, new OkHttpHelper.CallBack() {

            @Override
            public void success(Object data) {
                // Stale responses are dropped. Example: the page 2 request is in flight and the
                // user refreshes, so page is now 0; the page 2 reply arrives and is ignored, apart
                // from clearing the loading state.
                if (requestPage != page) {
                    swipeRefreshLayout.setLoading(false);
                    return;
                }
                // Only page 0 clears the list and stops the refresh spinner; later pages are
                // appended after the existing items.
                if (page == 0) {
                    swipeRefreshLayout.setRefreshing(false);
                    list.clear();
                }
                VideoListResponse response = (VideoListResponse) data;
                list.addAll(response.getResult());
                adapter.notifyDataSetChanged();
                swipeRefreshLayout.setLoading(false);
            }

            @Override
            public void error(int code, String msg) {

                // A failed request stops the refresh and load-more states and steps back a failed
                // load-more page; the list keeps its current items.
                if (page > 0) {
                    // Example: if loading page 3 fails, page returns to 2, so the next load-more
                    // asks for page 3 again. A failed refresh stays at 0.
                    page--;
                }
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setLoading(false);
            }
        });

    }


    @Override
    public void onRefresh() {
        page = 0;
        swipeRefreshLayout.setRefreshing(true);
        initDate();
    }

    /**
     * 添加专属视频header
     */
    private void setHeader(RecyclerView parent) {
        // Inflating with the parent but without attaching gives the header layout params that suit
        // the RecyclerView; adding it is left to the adapter.
        View headerView = LayoutInflater.from(requireActivity()).inflate(R.layout.video_show_header, parent, false);
        ImageView headerImage = headerView.findViewById(R.id.header_img_private);
        GlideUtil.displayImage(getContext(), R.drawable.privatevideo, headerImage);
        headerImage.setOnClickListener(v -> goToPrivateVideo());
        adapter.setHeaderView(headerView);
    }


    /**
     * 进入专属视频
     */
    private void goToPrivateVideo() {
        String isVip = MySelfInfo.getInstance().getIs_vip();
        // The null check and "1" comparison mean only an explicit VIP flag opens private videos;
        // null or any other value shows vipTip.
        if (isVip != null && isVip.equals("1")) {
            startActivity(new Intent(requireActivity(), PrivateVideoActivity.class));
        } else {
            vipTip();
        }

    }


    /**
     * vip没有开通的提示框
     */
    private void vipTip() {
        TipDialog dialog = new TipDialog(requireActivity(), new TipDialog.OnButtonClickListener() {
            @Override
            public void sure() {
                Intent intent = new Intent(requireActivity(), MyMemberActivity.class);
                startActivity(intent);
            }

            @Override
            public void cancel() {
            }
        });
        dialog.setContent("成为会员即可进入VIP视频专区");
        dialog.setCancelButtonText("残忍拒绝");
        dialog.setSureButtonText("成为会员");
        dialog.setButtonShowAble(true, true);
        dialog.show();
    }



}
