/*
 * Shows a pull-to-refresh, paged list of users, laid out two per row beneath a banner strip, and
 * starts chats or video calls from it. onRefresh resets page to 0 and fetches both the banners and
 * the first page; load-more raises page and fetches the next one. Each user page is stored in
 * cacheList, split into pairs by handlerList and appended to newList, which the adapter reads
 * through bannerAndListEntity, so those lists and the adapter must change together. Tapping a user
 * either opens a chat or sends a dashan request. The video-call path checks the follow state
 * before asking VideoActivity for call rights.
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
import com.welvodor.fujin.accost.activity.AccostCenterActivity;
import com.welvodor.fujin.accost.bean.AccostDataReponse;
import com.welvodor.fujin.activity.ChatActivity;
import com.welvodor.fujin.activity.RechargeDialogActivity;
import com.welvodor.fujin.activity.VideoActivity;
import com.welvodor.fujin.adapter.RecommendAdapterNew;
import com.welvodor.fujin.dialog.ScreenCenterDialog;
import com.welvodor.fujin.entity.BannerAndListEntity;
import com.welvodor.fujin.entity.BannerEntity;
import com.welvodor.fujin.entity.User;
import com.welvodor.fujin.listener.OnVideoOrVoiceRequestListener;
import com.welvodor.fujin.response.BannerResponse;
import com.welvodor.fujin.response.BaseResponse;
import com.welvodor.fujin.response.PersonalResponse;
import com.welvodor.fujin.response.UserListResponse;
import com.welvodor.fujin.response.VideoRequestResponse;
import com.welvodor.fujin.utils.DialogUtils;
import com.welvodor.fujin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ll.lib.live.MySelfInfo;
import ll.lib.util.OkHttpHelper;
import ll.lib.view.LLSwipeRefreshLayout;

public class RecommendFragmentNew extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private final List<BannerEntity> bannerList = new ArrayList<>();
    /**
     * Rows for the adapter: each inner list holds exactly two entries, and the second may be null.
     * It is shared by reference with bannerAndListEntity, so it is cleared and refilled in place
     * rather than replaced.
     */
    private final List<List<User>> newList = new ArrayList<>();
    private final BannerAndListEntity bannerAndListEntity = new BannerAndListEntity();
    private RecommendAdapterNew adapter;
    /**
     * Holds the last user page received or restored, not the whole feed. It is what
     * onSaveInstanceState writes and what getBanner regroups.
     */
    private List<User> cacheList = new ArrayList<>();
    private LLSwipeRefreshLayout swipeRefreshLayout;

    private ScreenCenterDialog attentDialog;
    private View loading;

    /**
     * Zero-based page index, sent as nextPage. A value of 0 means a fresh load that replaces the
     * rows instead of appending to them.
     */
    private int page = 0;

    LLSwipeRefreshLayout.OnLoadMoreListener onLoadMoreListener = () -> {
        // Incremented before the request and rolled back if it fails.
        page++;
        initData();
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Restoring rebuilds the rows from the saved JSON before the adapter exists. If parsing
        // yields null, the rebuild is skipped.
        if (savedInstanceState != null) {
            cacheList = JSON.parseArray(savedInstanceState.getString("list"), User.class);
            if (cacheList != null) {
                newList.clear();
                handlerList(cacheList);
            }
        }
        View view = inflater.inflate(R.layout.fragment_recommend, container,
                false);
        swipeRefreshLayout = (LLSwipeRefreshLayout) view
                .findViewById(R.id.recommend_fragment_swipe);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnLoadMoreListener(onLoadMoreListener);
        swipeRefreshLayout.setItemCount(25);

        RecyclerView recyclerView = view
                .findViewById(R.id.recommend_fragment_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recyclerView.setNestedScrollingEnabled(false);

        // Hands the same list objects to the entity, so later in-place changes reach the adapter
        // once notifyDataSetChanged is called.
        bannerAndListEntity.setBannerList(bannerList);
        bannerAndListEntity.setList(newList);

        adapter = new RecommendAdapterNew(requireActivity(), bannerAndListEntity);
        // The adapter gets this fragment as its listener. The img_th_1 and img_th_2 cases in
        // onClick expect a view tagged with a User.
        adapter.setVoiceListener(this);
        recyclerView.setAdapter(adapter);

        ImageButton ibtnFastFind = view.findViewById(R.id.recommend_fast_find);
        // The fast-find button is hidden but still wired, so its onClick case runs only if the
        // button is made visible.
        ibtnFastFind.setVisibility(View.GONE);
        ibtnFastFind.setOnClickListener(this);

        attentDialog = new ScreenCenterDialog(getContext());
        attentDialog.initView(R.layout.dialog_attent);
        // Both dialog buttons route to onClick. The user to follow travels on the dialog's tag,
        // which getInfo sets.
        attentDialog.getInnerView().findViewById(R.id.tv_cancel_attent).setOnClickListener(this);
        attentDialog.getInnerView().findViewById(R.id.tv_attent).setOnClickListener(this);

        loading = view.findViewById(R.id.loadingview);
        // The first load starts as soon as the view is built, even after a restore, so restored
        // rows are replaced once page 0 arrives.
        onRefresh();
        return view;
    }

    @Override
    public void onRefresh() {
        // Resetting page to 0 before initData makes the list response clear the rows. It also
        // causes any load-more response still in flight to be dropped.
        swipeRefreshLayout.setRefreshing(true);
        page = 0;
        getBanner();
        initData();
    }

    private void getBanner() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("version", 2);
        OkHttpHelper.getInstance(requireActivity())
                .post(OkHttpHelper.getAdConfigImg, hashMap, BannerResponse.class,
                        new OkHttpHelper.CallBack() {
                            @Override
                            public void success(Object t) {
                                BannerResponse bannerResponse = (BannerResponse) t;
                                bannerList.clear();
                                bannerList.addAll(bannerResponse.getResult());
                                bannerAndListEntity.setBannerList(bannerList);
                                // Regroups the cached page into rows. handlerList appends to
                                // newList and does not clear it, so it is cleared here.
                                newList.clear();
                                handlerList(cacheList);
                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setLoading(false);
                            }

                            @Override
                            public void error(int code, String msg) {
                                swipeRefreshLayout.setLoading(false);
                            }
                        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recommend_fast_find:
                Intent intent = new Intent(requireActivity(), VideoActivity.class);
                intent.putExtra("id", MySelfInfo.getInstance().getId());
                intent.putExtra("face_url", "");
                intent.putExtra("nickname", "");
                intent.putExtra("isHost", false);
                intent.putExtra("isVideo", true);
                // Passes the current user's own id, empty face_url and nickname, and type 3458,
                // unlike the 3457 used by requestVideoCall.
                intent.putExtra("type", 3458);
                startActivity(intent);
                break;
            case R.id.img_th_1:
            case R.id.img_th_2:
                // Views without a User tag are ignored. A tagged user with is_dashan equal to 1
                // opens a chat; any other value sends a dashan request.
                if (v.getTag() == null) {
                    return;
                }
                User user = (User) v.getTag();
                if (user.is_dashan == 1) {
                    startChat(user);
                } else {
                    dashan(user);
                }
                break;
            case R.id.tv_cancel_attent:
                attentDialog.dismiss();
                break;
            case R.id.tv_attent:
                // The user comes from the dialog tag set in getInfo, so the tag must be set before
                // the dialog is shown.
                addFollow((User) attentDialog.getTag());
                attentDialog.dismiss();
                break;
        }
    }

    /**
     * Asks the server whether the user is followed. If not, a confirm dialog asks to follow; if
     * so, requestVideoCall runs directly. The spinner is hidden on either outcome.
     */
    private void getInfo(User user) {
        loading.setVisibility(View.VISIBLE);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("touid", user.getUid());
        maps.put("uid", MySelfInfo.getInstance().getId());
        OkHttpHelper.getInstance(getContext()).post(OkHttpHelper.getUserInfoForDetailPage, maps, PersonalResponse.class,
                new OkHttpHelper.CallBack() {

                    @Override
                    public void success(Object t) {
                        PersonalResponse response = (PersonalResponse) t;
                        // Only the string "1" counts as followed. Any other value, including null,
                        // becomes 0 and shows the follow dialog.
                        int isFollow = "1".equals(response.getResult().getUserInfo().getIs_follow()) ? 1 : 0;
                        user.setIs_follow(isFollow);
                        if (isFollow == 0) {
                            attentDialog.setTag(user);
                            attentDialog.show();
                        } else {
                            requestVideoCall(user);
                        }
                        loading.setVisibility(View.GONE);
                    }

                    @Override
                    public void error(int code, String msg) {
                        loading.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * On success it goes straight on to requestVideoCall. Failures are silent.
     */
    private void addFollow(User user) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", MySelfInfo.getInstance().getId());
        params.put("touid", user.getUid());
        OkHttpHelper.getInstance(getContext()).post(OkHttpHelper.addFollow, params, BaseResponse.class,
                new OkHttpHelper.CallBack() {

                    @Override
                    public void success(Object t) {
                        ToastUtil.ShowMsg(getContext(), "关注成功");
                        requestVideoCall(user);
                    }

                    @Override
                    public void error(int code, String msg) {
                    }
                });
    }

    /**
     * Fetches the current user's dashan data. A missing or empty result opens
     * AccostCenterActivity; otherwise the request for this user is sent through dashan. Errors are
     * ignored.
     */
    protected void getData(User user) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("uid", MySelfInfo.getInstance().getId());
        OkHttpHelper.getInstance(getContext()).post(OkHttpHelper.getUserDashan, maps, AccostDataReponse.class,
                new OkHttpHelper.CallBack() {

                    @Override
                    public void success(Object t) {
                        AccostDataReponse reponse = (AccostDataReponse) t;
                        if (reponse.result == null || reponse.result.isEmpty()) {
                            Intent intent = new Intent();
                            intent.setClass(requireContext(), AccostCenterActivity.class);
                            startActivity(intent);
                        } else {
                            dashan(user);
                        }
                    }

                    @Override
                    public void error(int code, String msg) {
                    }
                });
    }

    /**
     * Sends a dashan request to the given user. On success, is_dashan is set to 1 locally, so the
     * next tap on that user opens a chat instead of repeating the request.
     */
    private void dashan(User user) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", MySelfInfo.getInstance().getId());
        params.put("tid", user.getUid());
        OkHttpHelper.getInstance(requireActivity())
                .post(OkHttpHelper.dashan, params, BaseResponse.class,
                        new OkHttpHelper.CallBack() {
                            @Override
                            public void success(Object t) {
                                user.is_dashan = 1;
                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setLoading(false);
                            }

                            @Override
                            public void error(int code, String msg) {
                                swipeRefreshLayout.setRefreshing(false);
                                // Error code 4 opens AccostCenterActivity and code 2 opens the
                                // recharge screen; any other code only stops the refresh
                                // indicator.
                                if (code == 4) {
                                    Intent intent = new Intent();
                                    intent.setClass(requireContext(), AccostCenterActivity.class);
                                    startActivity(intent);
                                } else if (code == 2) {
                                    RechargeDialogActivity.lunch(getContext());
                                }
                            }
                        });
    }

    private void startChat(User user) {
        ChatActivity.navToChatActivity(getContext(), user.getUid(), user.getNickname(), 1);
    }

    private void requestVideoCall(User user) {
        VideoActivity.reqVideoRight(getContext(), MySelfInfo.getInstance().getId(), user.getUid(), new OnVideoOrVoiceRequestListener() {
            @Override
            public void onError() {
                DialogUtils.showToPayDialog(requireActivity());
            }

            @Override
            public void onOk(VideoRequestResponse response) {
                Intent intent = new Intent(getContext(), VideoActivity.class);
                intent.putExtra("id", user.getUid());
                intent.putExtra("face_url", user.getFace_url());
                intent.putExtra("nickname", user.getNickname());
                intent.putExtra("isHost", false);
                intent.putExtra("isVideo", true);
                intent.putExtra("type", 3457);
                // The data extra joins lid, chat coin, price and payId with hyphens: lid 12, coin
                // 50, price 10 and payId 3 give "12-50-10-3". A null response leaves the extra
                // out.
                if (response != null) intent.putExtra("data", String.format("%s-%s-%s-%s", response.getResult().getLive().getLid(),
                        response.getResult().getUserAccount().getChatCoin(),
                        response.getResult().getLive().getPrice(),
                        response.getResult().getLive().getPayId()));
                startActivity(intent);
            }
        });
    }

    private void initData() {
        initList();
    }

    private void initList() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("uid", MySelfInfo.getInstance().getId());
        hashMap.put("nextPage", page);
        // Captures the page this request is for, so the callback can tell whether page moved on
        // while the request was in flight.
        final int requestPage = page;
        hashMap.put("version", 2);
        OkHttpHelper.getInstance(requireActivity()).post(OkHttpHelper.getActiveRoomList,
                hashMap, UserListResponse.class, new OkHttpHelper.CallBack() {
                    @Override
                    public void success(Object t) {
                        // Drops responses for an outdated page. For example, if load-more asked
                        // for page 2 and a refresh reset page to 0 before it returned, 2 != 0, so
                        // the result is discarded instead of being appended to the fresh rows.
                        if (requestPage != page) {
                            swipeRefreshLayout.setLoading(false);
                            return;
                        }
                        // Page 0 replaces the rows; later pages append, keeping the earlier rows
                        // in newList.
                        if (page == 0) {
                            swipeRefreshLayout.setRefreshing(false);
                            newList.clear();
                        }
                        UserListResponse userListResponse = (UserListResponse) t;
                        cacheList = userListResponse.getResult();
                        handlerList(cacheList);
                        adapter.notifyDataSetChanged();
                        swipeRefreshLayout.setLoading(false);
                    }

                    @Override
                    public void error(int code, String msg) {
                        swipeRefreshLayout.setRefreshing(false);
                        // The guard keeps page at 0 when the first page fails.
                        if (page > 0) {
                            page--;
                        }
                        swipeRefreshLayout.setLoading(false);
                    }
                });
    }

    // Groups the users into rows of two and appends them to newList
    private void handlerList(final List<User> newList2) {
        // A null or empty page adds no rows and leaves bannerAndListEntity untouched.
        if (newList2 == null || newList2.size() == 0) {
            return;
        }
        // Rows are appended to newList on the calling thread.
            List<User> list = new ArrayList<>();
            for (int i = 0; i < newList2.size(); i++) {
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(newList2.get(i));
                // Each full pair becomes a row, and list is set to null so the next user starts a
                // new row.
                if (list.size() == 2) {
                    newList.add(list);
                    list = null;
                }
            }
            // An odd count leaves one user over, which is padded with null into a two-slot row.
            // For example, five users give the rows [u0,u1], [u2,u3] and [u4,null].
            if (list != null) {
                list.add(null);
                newList.add(list);
            }
            bannerAndListEntity.setList(newList);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only cacheList, the last page received, so a restore rebuilds at most one page of
        // rows.
        outState.putString("list", JSON.toJSONString(cacheList));
    }
}
