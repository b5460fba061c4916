/*
 * Shows the user's voice greeting in a list and lets them add, delete and play it. Data is
 * reloaded on every resume. onData hides the edit panel when a greeting exists and measures its
 * length with a throwaway MediaPlayer, while onDel shows the panel again. Tapping the voice row
 * toggles playback through the mediaPlayer field, and the first entry of items carries the play
 * state the adapter shows. Playback is torn down on pause and detach.
 */
package com.welvodor.fujin.accost.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvodor.fujin.R;
import com.welvodor.fujin.accost.activity.EditAccostVoiceActivity;
import com.welvodor.fujin.accost.adapter.AccostVoiceAdapter;
import com.welvodor.fujin.accost.bean.AccostDataReponse;

import java.io.IOException;
import java.util.ArrayList;

public class AccostVoiceFragment extends AccostFragment {
    RecyclerView itemsView;
    AccostVoiceAdapter adapter;
    View layoutEdit;
    MediaPlayer mediaPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accostType = 2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_accost_voice, container, false);
        view.findViewById(R.id.tv_add).setOnClickListener(this);
        itemsView = view.findViewById(R.id.itemsView);
        itemsView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AccostVoiceAdapter(getContext());
        adapter.setOnClickListener(this);
        itemsView.setAdapter(adapter);
        items = new ArrayList<>();
        adapter.setDatas(items);
        layoutEdit = view.findViewById(R.id.layout_edit);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume, not only on creation, picks up changes made while another
        // screen, such as EditAccostVoiceActivity, was in front.
        getData();
    }

    @Override
    protected void onData(AccostDataReponse.AccostData data) {
        super.onData(data);
        // A null greeting shows the edit panel instead.
        if (null == data) {
            layoutEdit.setVisibility(View.VISIBLE);
        } else {
            layoutEdit.setVisibility(View.GONE);
            // Prepare the voice once only to read its duration
            MediaPlayer mp = new MediaPlayer();
            try {
                mp.setDataSource(data.content);
                // The player is released inside the callback, so it only reports length;
                // getDuration is in milliseconds and integer division truncates, e.g. 5800 ms
                // gives 5.
                mp.setOnPreparedListener(p -> {
                    data.duration = p.getDuration() / 1000;
                    p.release();
                    adapter.notifyDataSetChanged();
                });
                // Returning true marks the error handled, so no completion callback follows; the
                // player is just released and duration keeps its old value.
                mp.setOnErrorListener((p, what, extra) -> {
                    p.release();
                    return true;
                });
                mp.prepareAsync();
            } catch (IOException e) {
                mp.release();
                e.printStackTrace();
            }
        }
        // Refreshes now for the visibility change; the prepared callback refreshes again once the
        // duration is known.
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
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_add) {
            Intent intent = new Intent();
            intent.setClass(requireContext(), EditAccostVoiceActivity.class);
            startActivity(intent);
        } else if (id == R.id.tv_del) {
            // Rows without a data tag have nothing to delete, so the click is ignored.
            if (v.getTag() == null) {
                return;
            }
            del();
        } else if (id == R.id.layout_voice) {
            AccostDataReponse.AccostData data = (AccostDataReponse.AccostData) v.getTag();
            // A tap while a clip is loading or playing stops it instead of restarting, and resets
            // the first item's state to 0, the same value the completion path writes.
            if (mediaPlayer != null) {
                stopAndReleaseMedia();
                items.get(0).state = 0;
                adapter.notifyDataSetChanged();
                return;
            }
            playOnlineSound(data.content);
        }
    }

    /**
     * Listeners are cleared before release so no callback reaches a released player, and stop runs
     * only while actually playing; exceptions are printed and swallowed.
     */
    private void stopAndReleaseMedia() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setOnPreparedListener(null);
                mediaPlayer.setOnCompletionListener(null);
                mediaPlayer.setOnErrorListener(null);
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void playOnlineSound(String url) {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(mp -> {
                mp.start();
                items.get(0).state = 1;
                adapter.notifyDataSetChanged();
            });
            // The finished player is released, and the field is cleared only if it still points to
            // it, so a newer player is not dropped.
            mediaPlayer.setOnCompletionListener(mp -> {
                if (null != mp) {
                    mp.release();
                }
                if (mediaPlayer == mp) {
                    mediaPlayer = null;
                }
                items.get(0).state = 0;
                adapter.notifyDataSetChanged();
            });
            // Returning false makes MediaPlayer call the completion listener after an error, so
            // the same release and state reset run.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                return false;
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAndReleaseMedia();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        stopAndReleaseMedia();
    }
}
