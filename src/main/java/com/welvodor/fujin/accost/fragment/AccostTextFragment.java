/*
 * Lists the text greetings (type 0) through AccostTextAdapter. The list is fetched again on every
 * resume, so returning from EditAccostTextActivity shows any changes, and layoutEdit is shown only
 * when no text item exists. The row buttons and the add button share this class's onClick. Add
 * opens the editor empty, edit opens it with the row's content, and delete goes through the base
 * class confirmation dialog.
 */
package com.welvodor.fujin.accost.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvodor.fujin.R;
import com.welvodor.fujin.accost.activity.EditAccostTextActivity;
import com.welvodor.fujin.accost.adapter.AccostTextAdapter;
import com.welvodor.fujin.accost.bean.AccostDataReponse;
import com.welvodor.fujin.dialog.ScreenCenterDialog;

import java.util.ArrayList;

public class AccostTextFragment extends AccostFragment {

    RecyclerView itemsView;
    AccostTextAdapter adapter;
    View layoutEdit;
    ScreenCenterDialog delDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accostType = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, including after the editor closes.
        getData();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_accost_text, container, false);
        view.findViewById(R.id.tv_add).setOnClickListener(this);

        itemsView = view.findViewById(R.id.itemsView);
        itemsView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AccostTextAdapter(getContext());
        adapter.setOnClickListener(this);
        itemsView.setAdapter(adapter);
        // Replaces the list created in onCreate with one handed to the adapter. getData's in-place
        // refresh and onDel's clear then change the adapter's data directly, and only a notify
        // call is needed.
        items = new ArrayList<>();
        adapter.setDatas(items);
        layoutEdit = view.findViewById(R.id.layout_edit);

        return view;
    }

    @Override
    protected void onData(AccostDataReponse.AccostData data) {
        super.onData(data);
        // layoutEdit is visible only when no text item of this type exists.
        if (null == data) {
            layoutEdit.setVisibility(View.VISIBLE);
        } else {
            layoutEdit.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDel() {
        super.onDel();
        adapter.notifyDataSetChanged();
        layoutEdit.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the delete dialog's OK and cancel buttons.
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.tv_add) {
            AccostDataReponse response = (AccostDataReponse) v.getTag();
            Intent intent = new Intent();
            intent.putExtra("edit", false);
            intent.setClass(getContext(), EditAccostTextActivity.class);
            startActivity(intent);
        } else if (i == R.id.tv_del) {
            // Only buttons bound by the adapter carry an item tag; an untagged view with this id
            // is ignored.
            if (null == v.getTag()) {
                return;
            }
            del();
        } else if (i == R.id.tv_edit) {
            if (null == v.getTag()) {
                return;
            }
            // The tag is the row's item, set during binding, so its content prefills the editor.
            AccostDataReponse.AccostData data = (AccostDataReponse.AccostData) v.getTag();
            Intent intent = new Intent();
            intent.putExtra("content", data.content);
            intent.putExtra("edit", true);
            intent.setClass(getContext(), EditAccostTextActivity.class);
            startActivity(intent);
        }
    }
}
