/*
 * Window that shows the accounts of an attention list fetched for the current user in a
 * three-column grid and follows them all in one request. initData loads the list into the shared
 * list the adapter draws from, and closes the window when the list comes back empty. The follow
 * button joins the uids still in that list with commas and passes them through the ids field to
 * attention(), which posts them and closes the window on success.
 */
package com.welvodor.fujin.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvodor.fujin.R;
import com.welvodor.fujin.adapter.AttentionListAdapter;
import com.welvodor.fujin.dialog.LoadingDialog;
import com.welvodor.fujin.entity.User;
import com.welvodor.fujin.response.AttentionListResponse;
import com.welvodor.fujin.response.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ll.lib.live.MySelfInfo;
import ll.lib.util.OkHttpHelper;
import ll.lib.util.ToastUtil;

public class AttentionListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private List<User> list = new ArrayList<>();
    private List<String> idList = new ArrayList<>();
    private AttentionListAdapter adapter;
    private ImageView ivClose;
    private Button followButton;
    /**
     * Comma-joined uids sent by attention(); set by initData and recomputed by the follow button
     * just before each request.
     */
    private String ids;
    /**
     * This class's own dialog, created in onCreate and shown only around the batch request.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate and setContentView, since window features have to be set
        // before content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention_list);

        loadingDialog = new LoadingDialog(this);
        recyclerView = (RecyclerView) findViewById(R.id.attention_list_recycler);
        followButton = (Button) findViewById(R.id.attention_list_follow);
        ivClose = (ImageView) findViewById(R.id.attention_list_iv_close);
        ivClose.setOnClickListener(v -> finish());
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter gets list itself, so the clearing and refilling in initData shows up after
        // notifyDataSetChanged.
        adapter = new AttentionListAdapter(this, recyclerView, list, R.layout.attention_list_item);
        recyclerView.setAdapter(adapter);

        followButton.setOnClickListener(v -> {
            // The ids of the cards left (a card's close button takes its user out of list); none
            // before a non-empty list has loaded, so the button refuses then.
            List<String> left = new ArrayList<>();
            for (User user : list) left.add(user.getUid());
            // Example: cards left for uids 12 and 40 give "12,40"; with no cards the result is
            // empty and the request is skipped.
            ids = TextUtils.join(",", left);
            if(TextUtils.isEmpty(ids)) {
                ToastUtil.ShowMsg(this, "关注列表为空");
                return;
            }
            attention();
        });
        initData();

        // Set after setContentView: the window is screen-wide, as tall as its content, and a touch
        // outside it does not close it.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        setFinishOnTouchOutside(false);
    }

    private void initData() {

        HashMap hashMap = new HashMap();
        hashMap.put("uid", MySelfInfo.getInstance().getId());
        OkHttpHelper.getInstance(this).post(OkHttpHelper.getAttentionList, hashMap, AttentionListResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object object) {
                // Both lists are cleared first, so a repeated load replaces the data rather than
                // appending to it.
                list.clear();
                idList.clear();
                AttentionListResponse response = (AttentionListResponse) object;
                list.addAll(response.getResult().getListResult());

                for(int i=0; i<list.size(); i++) {

                    if(i==0) {
                        ids = list.get(i).getUid();
                    } else {
                        ids += "," + list.get(i).getUid();
                    }
                    idList.add(list.get(i).getUid());
                }
                adapter.notifyDataSetChanged();
                // An empty result closes the window at once, so it stays open only when there is
                // someone to follow.
                if(list != null && list.isEmpty()) {
                    finish();
                }
            }

            @Override
            public void error(int errorCode, String msg) {

            }
        });
    }

    private void attention() {
        loadingDialog.show();
        HashMap hashMap = new HashMap();
        hashMap.put("uid", MySelfInfo.getInstance().getId());
        hashMap.put("ids", ids);
        OkHttpHelper.getInstance(this).post(OkHttpHelper.batchAttention, hashMap, BaseResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object object) {
                ToastUtil.ShowMsg(AttentionListActivity.this, "关注成功");
                loadingDialog.dismiss();
                finish();
            }

            @Override
            public void error(int errorCode, String msg) {
                loadingDialog.dismiss();
            }
        });
    }
}
