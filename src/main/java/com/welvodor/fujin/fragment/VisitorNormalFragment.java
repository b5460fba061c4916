/*
 * Shows a screen whose only interactive element is a VIP button, and that button opens
 * MyMemberActivity. initView wires the button, and the fragment itself acts as the click listener.
 */
package com.welvodor.fujin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.welvodor.fujin.R;
import com.welvodor.fujin.activity.MyMemberActivity;

public class VisitorNormalFragment extends BaseFragment implements View.OnClickListener{

    private View view;

    //vip按钮
    private Button mBtnVip;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_visitor_normal, null);
        initView(view);
        return view;
    }

    private void initView(View view) {

        //vip成为会员
        mBtnVip = view.findViewById(R.id.btn_vip);
        mBtnVip.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only btn_vip is handled; clicks from any other view do nothing.
        switch (v.getId()){
            case R.id.btn_vip:
                requireActivity().startActivity(new Intent(requireActivity(), MyMemberActivity.class));
                break;
        }
    }
}
