/*
 * Shared base for the greeting pages; each subclass fixes accostType in onCreate. getData fetches
 * the user's items, keeps those of that type in items, and calls onData with the first one or
 * null. uploadFile sends a local file and passes the response to onUpdate. del shows a
 * confirmation dialog whose OK button runs doDel and then onDel. Subclasses override these hooks
 * and onClick, calling super so the dialog buttons keep working.
 */
package com.welvodor.fujin.accost.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.welvodor.fujin.R;
import com.welvodor.fujin.accost.bean.AccostDataReponse;
import com.welvodor.fujin.accost.bean.AddDaShanResponse;
import com.welvodor.fujin.accost.bean.UploadResponse;
import com.welvodor.fujin.dialog.ScreenCenterDialog;
import com.welvodor.fujin.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ll.lib.live.MySelfInfo;
import ll.lib.util.OkHttpHelper;
import ll.lib.util.ToastUtil;

public class AccostFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Filter applied in getData and sent with delete requests. Subclasses set it to 0 for text or
     * 1 for image before the first fetch.
     */
    protected int accostType;
    /**
     * Rebuilt in place on each fetch. A subclass can hand this same list to an adapter so the
     * adapter sees the refreshed rows.
     */
    protected List<AccostDataReponse.AccostData> items;
    /**
     * Created on the first delete and reused afterwards.
     */
    ScreenCenterDialog delDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = new ArrayList<>();
    }

    protected void getData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", MySelfInfo.getInstance().getId());
        OkHttpHelper.getInstance(getContext()).post(OkHttpHelper.getUserDashan, map, AccostDataReponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object object) {
                AccostDataReponse response = (AccostDataReponse) object;
                // Cleared first so a repeat fetch, such as one on each resume, does not duplicate
                // rows.
                items.clear();

                for (AccostDataReponse.AccostData data : response.result) {
                    if (accostType != data.type)
                        continue;
                    items.add(data);
                }

                // With three items of type 0 and accostType 0, all three are kept and the first is
                // passed on. When nothing matches, onData receives null.
                onData(items.isEmpty() ? null : items.get(0));
            }

            // A failed fetch leaves items and the view unchanged.
            @Override
            public void error(int code, String msg) {
            }
        });
    }

    protected void onData(AccostDataReponse.AccostData data) {
    }

    protected void uploadFile(String url) {
        OkHttpHelper.getInstance(getContext()).upFile(url, UploadResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object object) {
                UploadResponse upload = (UploadResponse) object;
                onUpdate(upload);
            }

            @Override
            public void error(int code, String msg) {
                ToastUtil.ShowMsg(getContext(), "上传失败");
            }
        });
    }

    protected void onUpdate(UploadResponse response) {
    }

    protected void del() {
        if (null == delDialog) {
            delDialog = new ScreenCenterDialog(getContext());
            delDialog.initView(R.layout.dialog_accost_del);
            delDialog.getInnerView().findViewById(R.id.tv_ok).setOnClickListener(this);
            delDialog.getInnerView().findViewById(R.id.tv_cancel).setOnClickListener(this);
        }
        delDialog.show();
    }

    protected void doDel() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", MySelfInfo.getInstance().getId());
        // The request carries only the user id and accostType, with no identifier for a single
        // item.
        map.put("type", accostType + "");
        OkHttpHelper.getInstance(getContext()).post(OkHttpHelper.delDashan, map, AddDaShanResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object object) {
                AddDaShanResponse response = (AddDaShanResponse) object;
                ToastUtil.ShowMsg(getContext(), response.result);
                // onDel runs only after the server confirms the delete. On error the message is
                // toasted and local state stays as it was.
                onDel();
            }

            @Override
            public void error(int code, String msg) {
                ToastUtil.ShowMsg(getContext(), msg);
            }
        });
    }

    protected void onDel() {
        items.clear();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_ok) {
            delDialog.dismiss();
            doDel();
        } else if (i == R.id.tv_cancel) {
            // tv_cancel may also come from a subclass dialog before the delete dialog exists
            if (delDialog != null) {
                delDialog.dismiss();
            }
        }
    }
}
