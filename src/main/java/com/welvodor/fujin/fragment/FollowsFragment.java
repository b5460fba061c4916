/*
 * Shows the users the current user follows, two per row, with paging and pull-to-refresh. Raw
 * server pages go through handlerList into newList, the row list that the adapter reads through
 * bannerAndListEntity. onRefresh resets to page 0, and load-more raises page before fetching.
 * Replies for a page that is no longer current are dropped. Tapping a user's image requests a
 * video call, and the pay dialog appears if the request is refused. The last fetched page is saved
 * as JSON on state save and turned back into rows on re-creation.
 */
package com.welvodor.fujin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.welvodor.fujin.R;
import com.welvodor.fujin.activity.VideoActivity;
import com.welvodor.fujin.adapter.FollowsAdapter;
import com.welvodor.fujin.dialog.ScreenCenterDialog;
import com.welvodor.fujin.entity.BannerAndListEntity;
import com.welvodor.fujin.entity.BannerEntity;
import com.welvodor.fujin.entity.User;
import com.welvodor.fujin.listener.OnVideoOrVoiceRequestListener;
import com.welvodor.fujin.response.UserListResponse;
import com.welvodor.fujin.response.VideoRequestResponse;
import com.welvodor.fujin.utils.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ll.lib.live.MySelfInfo;
import ll.lib.util.OkHttpHelper;
import ll.lib.view.LLSwipeRefreshLayout;

public class FollowsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private RecyclerView recyclerView;
    private FollowsAdapter adapter;
    /**
     * Never filled in the shown code, so the adapter gets an empty banner list.
     */
    private final List<BannerEntity> bannerList = new ArrayList<>();
    /**
     * Rows of two users each. A row's second slot is null when a page has an odd count.
     */
    private final List<List<User>> newList = new ArrayList<>();
    /**
     * Holds only the most recently fetched page, not every page shown. It is the only data saved
     * to the instance state.
     */
    private List<User> cacheList = new ArrayList<>();
    private LLSwipeRefreshLayout swipeRefreshLayout;
    private final BannerAndListEntity bannerAndListEntity = new BannerAndListEntity();
    private int page = 0;
    private ImageButton fast_find;
    private View loading;
    private ScreenCenterDialog attentDialog;
    LLSwipeRefreshLayout.OnLoadMoreListener onLoadMoreListener = new LLSwipeRefreshLayout.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The page is raised before the request. On error, initList lowers it again.
            page++;
            initData();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores rows from the saved JSON of the last fetched page. The onRefresh call below
        // still reloads page 0 and clears these rows when that reply arrives.
        if(savedInstanceState != null){
            String json = savedInstanceState.getString("list");
            cacheList = JSON.parseArray(json,User.class);
            if(cacheList != null){
                newList.clear();
                handlerList(cacheList);
            }
        }

        View view = inflater.inflate(R.layout.fragment_recommend, container, false);
        swipeRefreshLayout = view.findViewById(R.id.recommend_fragment_swipe);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnLoadMoreListener(onLoadMoreListener);
        swipeRefreshLayout.setItemCount(25);
        recyclerView = view.findViewById(R.id.recommend_fragment_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        //设置数据
        bannerAndListEntity.setBannerList(bannerList);
        // The entity holds the same newList instance that later loads change. That is why
        // notifyDataSetChanged is enough to show new rows.
        bannerAndListEntity.setList(newList);
        adapter = new FollowsAdapter(requireActivity(), bannerAndListEntity);
        // The fragment is passed to the adapter as its listener, and onClick handles the img_th_1
        // and img_th_2 cases.
        adapter.setVoiceListener(this);
        recyclerView.setAdapter(adapter);
        fast_find = view.findViewById(R.id.recommend_fast_find);
        fast_find.setVisibility(View.GONE);
        fast_find.setOnClickListener(this);
        attentDialog = new ScreenCenterDialog(getContext());
        attentDialog.initView(R.layout.dialog_attent);
        View tv_cancel = attentDialog.getInnerView().findViewById(R.id.tv_cancel_attent);
        tv_cancel.setOnClickListener(this);
        View tv_attent = attentDialog.getInnerView().findViewById(R.id.tv_attent);
        tv_attent.setOnClickListener(this);
        loading = view.findViewById(R.id.loadingview);
        onRefresh();

        return view;
    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        page = 0;
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_th_1:
            case R.id.img_th_2: {
                // The user is carried in the view's tag. A click on an image with no tag, such as
                // the null slot of an odd row, does nothing.
                if (v.getTag() == null) {
                    return;
                }
                User userInfo = (User) v.getTag();
                requestVideoCall(userInfo);
                break;
            }

            case R.id.tv_cancel_attent: {
                attentDialog.dismiss();
                break;
            }

            // Opens VideoActivity with the user's own id, empty face and nickname, and type 3458.
            case R.id.recommend_fast_find: {
                Intent intent = new Intent(requireActivity(), VideoActivity.class);
                intent.putExtra("id", MySelfInfo.getInstance().getId());
                intent.putExtra("face_url", "");
                intent.putExtra("nickname", "");
                intent.putExtra("isHost", false);
                intent.putExtra("isVideo", true);
                intent.putExtra("type", 3458);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 视频请求
     */
    private void requestVideoCall(User userInfo) {
        // Asks for the right to video-call this user. The user's own face URL and nickname come
        // from the list item, so no profile request is needed.
        VideoActivity.reqVideoRight(getContext(), MySelfInfo.getInstance().getId(), userInfo.getUid(), new OnVideoOrVoiceRequestListener() {
            @Override
            public void onError() {
                DialogUtils.showToPayDialog(requireActivity());
            }

            @Override
            public void onOk(VideoRequestResponse getRoomDataResponse) {
                Intent intent = new Intent(getContext(), VideoActivity.class);
                intent.putExtra("id", userInfo.getUid());
                intent.putExtra("face_url", userInfo.getFace_url());
                intent.putExtra("nickname", userInfo.getNickname());
                intent.putExtra("isHost", false);
                intent.putExtra("isVideo", true);
                intent.putExtra("type", 3456);
                // Adds room id, chat coin, price and pay id joined by hyphens, for example
                // "12-300-50-7". The extra is left out when the response is null.
                if (getRoomDataResponse != null) intent.putExtra("data", String.format("%s-%s-%s-%s", getRoomDataResponse.getResult().getLive().getLid(), getRoomDataResponse.getResult().getUserAccount().getChatCoin(), getRoomDataResponse.getResult().getLive().getPrice(), getRoomDataResponse.getResult().getLive().getPayId()));
                startActivity(intent);
            }
        });
    }

    private void initData() {
        initList();
    }

    private void initList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", MySelfInfo.getInstance().getId());
        params.put("nextPage", page);
        // The page being requested is captured so that a later reply can be checked against the
        // current page.
        final int requestPage = page;
        params.put("version", 2);
        OkHttpHelper.getInstance(requireActivity()).post(OkHttpHelper.getFollowUserList, params, UserListResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object obj) {
                // A reply is stale if page has changed since the request. For example, page 2 is
                // requested, the user then pulls to refresh, and page is now 0. The page-2 reply
                // is dropped, and only the loading spinner is stopped.
                if (requestPage != page) {
                    swipeRefreshLayout.setLoading(false);
                    return;
                }
                // A page-0 reply replaces all rows. Any later page is appended after the existing
                // ones.
                if (page == 0) {
                    swipeRefreshLayout.setRefreshing(false);
                    newList.clear();
                }
                UserListResponse response = (UserListResponse) obj;
                cacheList = response.getResult();
                handlerList(cacheList);
                adapter.notifyDataSetChanged();
                swipeRefreshLayout.setLoading(false);
            }

            @Override
            public void error(int code, String msg) {
                swipeRefreshLayout.setRefreshing(false);
                // Lowers a raised page so that the next load-more asks for the same page again.
                // Page 0 is never lowered below 0.
                if (page > 0) {
                    page--;
                }
                swipeRefreshLayout.setLoading(false);
            }
        });
    }


    /**
     * Pairs users into rows, e.g. [a,b,c,d,e] gives [[a,b],[c,d],[e,null]]: a trailing single
     * user gets a row with an empty second slot. Null or empty input does nothing.
     */
    private void handlerList(List<User> list) {
        if (list != null && list.size() != 0) {
            List<User> mList = null;
            for (int i = 0; i < list.size(); i++) {
                if (mList == null) {
                    mList = new ArrayList<>();
                }
                mList.add(list.get(i));
                if (mList.size() == 2) {
                    newList.add(mList);
                    mList = null;
                }
            }
            if (mList != null) {
                mList.add(null);
                newList.add(mList);
            }
            // Sets the same list instance again, so the adapter keeps reading newList.
            bannerAndListEntity.setList(newList);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only the last fetched page. After re-creation, rows from earlier pages are not
        // restored.
        String json = JSON.toJSONString(cacheList);
        outState.putString("list",json);
    }
}
