/*
 * Shows the current user's call records as a list that can be refreshed. The list offers delete on
 * long press. Each load requests only page 0. On success it replaces the list field and builds a
 * new adapter with fresh click and long-press handlers. A long press opens a confirmation dialog.
 * Confirming posts a delete and then reloads the whole list.
 */
package com.welvodor.fujin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvodor.fujin.R;
import com.welvodor.fujin.activity.PersonalCenterActivity;
import com.welvodor.fujin.adapter.BaseRecyclerViewAdapter;
import com.welvodor.fujin.adapter.ChatHistoryRecyclerAdapter;
import com.welvodor.fujin.entity.ChatHistoryEnity;
import com.welvodor.fujin.response.BaseResponse;
import com.welvodor.fujin.response.ChatHistoryResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ll.lib.dialog.TipDialog;
import ll.lib.live.MySelfInfo;
import ll.lib.util.OkHttpHelper;

public class ChatHistoryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView recyclerView;
    /**
     * Replaced by the server result on each load. The click handlers read from this field, so they
     * always index into the latest result.
     */
    private List<ChatHistoryEnity> list = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds the open confirmation dialog so that the delete request's callbacks can dismiss it.
     */
    private TipDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_history, container, false);
        recyclerView = view.findViewById(R.id.chat_history_recycler);
        swipeRefreshLayout = view.findViewById(R.id.chat_history_swipe);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Loads data as soon as the view exists. No spinner is turned on for this first load. On a
        // pull gesture, SwipeRefreshLayout shows its own spinner.
        onRefresh();

        return view;
    }

    private void initData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", MySelfInfo.getInstance().getId());
        // Only the first page is ever requested. There is no load-more path here.
        params.put("nextPage", 0);
        OkHttpHelper.getInstance(requireActivity()).post(OkHttpHelper.uLivRecord, params, ChatHistoryResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object obj) {
                ChatHistoryResponse response = (ChatHistoryResponse) obj;
                // The layout manager and adapter are recreated on every successful load rather
                // than updated in place.
                recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
                list = response.getResult();
                ChatHistoryRecyclerAdapter adapter = new ChatHistoryRecyclerAdapter(requireActivity(), recyclerView, list, R.layout.chat_history_item);
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Object data, int position) {
                        Intent intent = new Intent(requireActivity(), PersonalCenterActivity.class);
                        // A tap opens the personal center for that record's uid, without the type
                        // extra.
                        intent.putExtra("id", list.get(position).getUid());
                        requireActivity().startActivity(intent);
                    }
                });
                adapter.setOnLongClickListener(new ChatHistoryRecyclerAdapter.OnLongClickListener() {
                    @Override
                    public void onLongClick(int position) {
                        // A long press offers to delete the record identified by its lid.
                        showDeleteTip(list.get(position).getLid());
                    }
                });
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void error(int code, String msg) {
                // On failure, the spinner stops and the previous adapter and list stay as they
                // were.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        initData();
    }

    /**
     * Overwrites the dialog field. Cancel only closes the dialog, and sure starts the delete.
     */
    private void showDeleteTip(String lid) {
        dialog = new TipDialog(requireActivity(), new TipDialog.OnButtonClickListener() {
            @Override
            public void sure() {
                deleteItem(lid);
            }

            @Override
            public void cancel() {
            }
        });
        dialog.setContent("确定删除?");
        dialog.setButtonShowAble(true, true);
        dialog.show();
    }

    /**
     * Deletes one record for the current user. Success closes the dialog and reloads page 0.
     * Failure only closes the dialog.
     */
    private void deleteItem(String id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("lid", id);
        params.put("uid", MySelfInfo.getInstance().getId());
        OkHttpHelper.getInstance(requireActivity()).post(OkHttpHelper.delLiv, params, BaseResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object obj) {
                dialog.dismiss();
                onRefresh();
            }

            @Override
            public void error(int code, String msg) {
                dialog.dismiss();
            }
        });
    }
}
