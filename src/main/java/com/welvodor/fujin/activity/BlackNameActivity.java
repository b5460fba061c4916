/*
 * Shows the current user's instant-messaging blacklist in a list and lets a long press remove an
 * entry. The list field is the same instance the adapter renders, so each load clears and refills
 * it in place and then notifies the adapter. Removal reads the user id at the pressed position and
 * asks the friendship manager to delete it. On success it reloads the whole blacklist rather than
 * removing the row locally.
 */
package com.welvodor.fujin.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.welvodor.fujin.R;
import com.welvodor.fujin.adapter.BlackNameAdapter;
import com.welvodor.fujin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BlackNameActivity extends BaseActivity {
    private BlackNameAdapter adapter;
    /**
     * Shared with the adapter and never reassigned, only cleared and refilled.
     */
    private List<V2TIMFriendInfo> list = new ArrayList<>();
    private RecyclerView recyclerView;
    final Logger logger =
            XLog.tag("Black")
                    .disableStackTrace()
                    .disableThreadInfo()
                    .build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_name);
        recyclerView = findViewById(R.id.black_name_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.title_back_layout).setOnClickListener(view -> finish());
        adapter = new BlackNameAdapter(this, recyclerView, list, R.layout.black_name_item);
        recyclerView.setAdapter(adapter);
        // The long-press listener passes the adapter position, which removeFromBlackList uses as
        // an index into list.
        adapter.setOnLongClickListener(this::removeFromBlackList);
        getBlackList();
    }

    private void removeFromBlackList(int position) {
        // The id is read at once, because position refers to the list as it is currently shown.
        String removeId = list.get(position).getUserID();
        logger.d("removeFromBlackList position:" + position + ",removeId:" + removeId);
        // This local list shadows the field and holds only the one id to delete.
        List<String> list = new ArrayList<>();
        list.add(removeId);
        showLoadingDialog();
        V2TIMManager.getFriendshipManager().deleteFromBlackList(list, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendOperationResult> v2TIMFriendOperationResults) {
                hideLoadingDialog();
                logger.d("removeFromBlackList-onSuccess");
                ToastUtil.ShowMsg(BlackNameActivity.this, "移除成功");
                // Reloading refreshes the shown data, so later long-press positions index into
                // current entries.
                getBlackList();
            }

            @Override
            public void onError(int i, String s) {
                hideLoadingDialog();
                ToastUtil.ShowMsg(BlackNameActivity.this, "移除失败");
                logger.d("removeFromBlackList-onError errorCode:" + i + ",errorMessage:" + s);
            }
        });
    }

    private void getBlackList() {
        showLoadingDialog();
        V2TIMManager.getFriendshipManager().getBlackList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> v2TIMFriendInfos) {
                // This loop only logs each entry's id, nickname and face URL.
                for (V2TIMFriendInfo info : v2TIMFriendInfos) {
                    String tempUserId = info.getUserID();
                    logger.d("getBlackList-onSuccess-1 -->tempUserId:" + tempUserId);
                    V2TIMUserFullInfo userProfile = info.getUserProfile();
                    logger.d("getBlackList-onSuccess-1 nickname:" + userProfile.getNickName() + ",faceUrl:" + userProfile.getFaceUrl());
                }
                hideLoadingDialog();
                // keep the list instance shared with the adapter and refresh it
                list.clear();
                list.addAll(v2TIMFriendInfos);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int i, String s) {
                // On error the list keeps its previous contents.
                hideLoadingDialog();
                logger.d("getBlackList-onError-1 errorCode:" + i + ",errorMessage:" + s);
            }
        });
    }
}
