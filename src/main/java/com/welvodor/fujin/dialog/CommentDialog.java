/*
 * Bottom dialog that lists the comments of one video and lets the user post a new one. init loads
 * the layout, sizes the window, wires the RecyclerView to the shared list and makes the first
 * getCommentList request; pull-to-refresh repeats that request. Sending needs non-blank text and a
 * member or anchor account; otherwise a prompt offers the membership page. getCommentList and
 * sendComment post through OkHttpHelper and update the views from their callbacks.
 */
package com.welvodor.fujin.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvodor.fujin.R;
import com.welvodor.fujin.activity.MyMemberActivity;
import com.welvodor.fujin.adapter.CommentDialogListAdapter;
import com.welvodor.fujin.entity.VideoCommentEntity;
import com.welvodor.fujin.response.BaseResponse;
import com.welvodor.fujin.response.CommentResponse;
import com.welvodor.fujin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ll.lib.dialog.TipDialog;
import ll.lib.live.MySelfInfo;
import ll.lib.util.OkHttpHelper;

public class CommentDialog extends BottomDialog implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private TextView info_text;
    private TextView time_text;
    private CommentDialogListAdapter adapter;
    private RelativeLayout close_layout;
    private EditText input_edit;
    private Button send_button;
    private ProgressDialog progressDialog;
    /**
     * Sent as the page parameter. Nothing in this class changes it, so each request asks for page
     * 0.
     */
    private int nextPage = 0;
    /**
     * The adapter holds this same list, so the list is refilled in place rather than replaced.
     */
    private List<VideoCommentEntity> list = new ArrayList<>();
    private Activity activity;
    private String videoId;

    public CommentDialog(Activity context, String videID) {
        super(context);
        activity = context;
        videoId = videID;
        init();
    }

    private void init() {
        progressDialog = new ProgressDialog(activity);
        // Runs before the send handler reads getIs_vip and isAnchor from the same MySelfInfo
        // instance.
        MySelfInfo.getInstance().getCache(getContext());
        setContentView(R.layout.dialog_comment);
        Display display = activity.getWindowManager().getDefaultDisplay();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        lp.width = display.getWidth();
        // The division comes first, so the height is rounded down to whole thirds: a height of
        // 1000 gives 333 * 2 = 666.
        lp.height = display.getHeight() / 3 * 2;
        this.getWindow().setAttributes(lp);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.comment_dialog_swipe);
        info_text = (TextView) findViewById(R.id.comment_dialog_video_info);
        time_text = (TextView) findViewById(R.id.comment_dialog_video_time);
        input_edit = (EditText) findViewById(R.id.comment_dialog_editText);
        send_button = (Button) findViewById(R.id.comment_dialog_send);
        recyclerView = (RecyclerView) findViewById(R.id.comment_dialog_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CommentDialogListAdapter(getContext(), recyclerView, list, R.layout.dialog_comment_item);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        close_layout = (RelativeLayout) findViewById(R.id.comment_dialog_close);

        close_layout.setOnClickListener(v -> {
            dismiss();
        });
        send_button.setOnClickListener(v -> {
            // Text is trimmed before both the empty check and the send, so whitespace alone does
            // nothing and "  hi " is sent as "hi".
            if (!TextUtils.isEmpty(input_edit.getText().toString().trim())) {
                // Only the exact string "1" counts as a member; anchors may post without being
                // members.
                if (MySelfInfo.getInstance().getIs_vip().equals("1") || MySelfInfo.getInstance().isAnchor()) {
                    progressDialog.show();
                    sendComment(input_edit.getText().toString().trim());
                } else {

                    // Non-members get a prompt whose confirm button opens MyMemberActivity with
                    // fromChat set to true; its cancel button does nothing.
                    TipDialog dialog = new TipDialog(requireActivity(), new TipDialog.OnButtonClickListener() {
                        @Override
                        public void sure() {
                            Intent intent = new Intent(requireActivity(), MyMemberActivity.class);
                            intent.putExtra("fromChat", true);
                            activity.startActivity(intent);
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
            }

        });
        // The first page is requested as soon as the dialog is built, not when it is shown.
        getCommentList();
    }

    @Override
    public void onRefresh() {//下拉刷新
        getCommentList();
    }

    private void getCommentList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("videoid", videoId);
        map.put("nextPage", nextPage);
        OkHttpHelper.getInstance(activity)
                .post(OkHttpHelper.getComment, map, CommentResponse.class, new OkHttpHelper.CallBack() {
                    @Override
                    public void success(Object obj) {
                        CommentResponse cMesponse = (CommentResponse) obj;
                        // A non-null result replaces all rows, and the count text shows the new
                        // size, e.g. 12 rows give "12" plus the suffix. A null result leaves the
                        // rows untouched but shows 0.
                        if (cMesponse.getResult() != null) {
                            if (list != null && list.size() > 0)
                                list.clear();
                            list.addAll(cMesponse.getResult());
                            adapter.notifyDataSetChanged();
                            info_text.setText(list.size() + "条评论");
                        } else {
                            info_text.setText("0条评论");
                        }
                        // Both outcomes stop the refresh spinner.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void error(int code, String msg) {
                        swipeRefreshLayout.setRefreshing(false);
                        info_text.setText("0条评论");
                    }
                });

    }

    private void sendComment(String comment) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("videoid", videoId);
        map.put("uid", MySelfInfo.getInstance().getId());
        map.put("comment", comment);
        OkHttpHelper.getInstance(activity)
                .post(OkHttpHelper.publishComment, map, BaseResponse.class,
                        new OkHttpHelper.CallBack() {
                            @Override
                            public void success(Object obj) {
                                // On success the input is cleared but the list is not reloaded;
                                // the new comment appears after the next refresh.
                                progressDialog.dismiss();
                                input_edit.setText("");
                                ToastUtil.ShowMsg(activity, "评论成功");
                            }

                            @Override
                            public void error(int code, String msg) {
                                // On failure only the progress dialog closes, which leaves the
                                // typed text in place for another try.
                                progressDialog.dismiss();
                            }
                        });
    }
}
