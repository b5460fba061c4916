/*
 * Shows two lists of visitor records: users who looked at the current user, and users the current
 * user looked at. onCreateView builds both RecyclerViews over lists the fragment owns, then posts
 * the current user's uid to the visitor record endpoint. On success the callback refills both
 * lists and tells both adapters to redraw.
 */
package com.welvodor.fujin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvodor.fujin.R;
import com.welvodor.fujin.adapter.VisitorRecordLookMeAdapter;
import com.welvodor.fujin.adapter.VisitorRecordMeLookAdapter;
import com.welvodor.fujin.response.VisitorRecordResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ll.lib.live.MySelfInfo;
import ll.lib.util.OkHttpHelper;

/**
 * Visitor records for members: who looked at me and whom I looked at.
 */
public class VisitorVipFragment extends BaseFragment {

    /**
     * The adapters hold these same list objects, so the lists are cleared and refilled in place
     * and never replaced.
     */
    private final List<VisitorRecordResponse.ResultBean.LookMeListBean> lookMeList = new ArrayList<>();
    private final List<VisitorRecordResponse.ResultBean.MeLookListBean> meLookList = new ArrayList<>();
    private VisitorRecordLookMeAdapter lookMeAdapter;
    private VisitorRecordMeLookAdapter meLookAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_visitor_vip, container, false);
        RecyclerView lookMeView = view.findViewById(R.id.visitor_vip_look_me);
        lookMeView.setLayoutManager(new LinearLayoutManager(requireContext()));
        lookMeAdapter = new VisitorRecordLookMeAdapter(requireContext(), lookMeView, lookMeList, R.layout.item_visitor_record);
        lookMeView.setAdapter(lookMeAdapter);
        RecyclerView meLookView = view.findViewById(R.id.visitor_vip_me_look);
        meLookView.setLayoutManager(new LinearLayoutManager(requireContext()));
        meLookAdapter = new VisitorRecordMeLookAdapter(requireContext(), meLookView, meLookList, R.layout.item_visitor_record);
        meLookView.setAdapter(meLookAdapter);
        // This runs after both adapters exist, because the success callback calls
        // notifyDataSetChanged on them.
        getVisitorRecord();
        return view;
    }

    private void getVisitorRecord() {
        HashMap<String, Object> map = new HashMap<>();
        // The request carries only the current user's id, under the key uid.
        map.put("uid", MySelfInfo.getInstance().getId());
        OkHttpHelper.getInstance(requireContext()).post(OkHttpHelper.getVisitorRecord, map, VisitorRecordResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object result) {
                VisitorRecordResponse.ResultBean bean = ((VisitorRecordResponse) result).getResult();
                // A reply with no result leaves both lists and both adapters as they were.
                if (bean == null) {
                    return;
                }
                lookMeList.clear();
                // Each list is cleared first and refilled only when its part of the reply is
                // non-null, so a missing part shows as an empty list and not as stale rows.
                if (bean.getLookMeList() != null) {
                    lookMeList.addAll(bean.getLookMeList());
                }
                meLookList.clear();
                if (bean.getMeLookList() != null) {
                    meLookList.addAll(bean.getMeLookList());
                }
                lookMeAdapter.notifyDataSetChanged();
                meLookAdapter.notifyDataSetChanged();
            }

            // On error nothing changes, and the lists keep their earlier rows.
            @Override
            public void error(int errCode, String msg) {
            }
        });
    }
}
