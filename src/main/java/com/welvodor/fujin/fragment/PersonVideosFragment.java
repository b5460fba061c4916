/*
 * Shows a two-column grid of videos and plays the tapped one through Util.watchVideo. The videos
 * arrive as a JSON array under the "list" argument. With no arguments, the grid shows the empty
 * list created in the constructor.
 */
package com.welvodor.fujin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.welvodor.fujin.R;
import com.welvodor.fujin.adapter.VideoShowAdapter;
import com.welvodor.fujin.entity.VideoEntity;
import com.welvodor.fujin.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class PersonVideosFragment extends Fragment {

    private List<VideoEntity> list;

    public PersonVideosFragment() {
        list = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person_videos, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.video_list_fragment_recycler);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        if (getArguments() != null) {
            // The parsed argument replaces the field before the adapter is built, so the adapter
            // and the click handler read the same list.
            list = JSON.parseObject(getArguments().getString("list"), new TypeReference<List<VideoEntity>>() {
            });
        }
        VideoShowAdapter adapter = new VideoShowAdapter(requireActivity(), recyclerView, list, R.layout.video_show_item);
        adapter.setOnItemClickListener((itemView, data, position) -> {
            // Looks up the video in the field by adapter position, which lines up because the
            // adapter was given that same list.
            VideoEntity videoEntity = list.get(position);
            Util.watchVideo(requireActivity(), videoEntity);
        });
        recyclerView.setLayoutManager(new GridLayoutManager(requireActivity(), 2));
        // Nested scrolling is turned off so the grid does not scroll on its own inside a scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        return view;
    }
}
