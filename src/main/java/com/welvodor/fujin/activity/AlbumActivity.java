/*
 * Full-screen image viewer. It reads a JSON array from the "list" extra, turns each element into a
 * string, and shows them in a banner with a cube transition that moves only when swiped.
 */
package com.welvodor.fujin.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.welvodor.fujin.R;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

import ll.lib.image.GlideImageLoader;

public class AlbumActivity extends BaseActivity {

    private Banner banner;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);

        String album = getIntent().getStringExtra("list");
        JSONArray albumList = JSON.parseArray(album);

        banner = (Banner)findViewById(R.id.album_banner);
        List<String> list = new ArrayList<>();
        // Each element is added through toString, so, for example, an array of two URLs gives a
        // two-page banner in the same order.
        for (int i = 0; i < albumList.size(); i++) {
            list.add(albumList.get(i).toString());
        }
        initBanner(list);
        findViewById(R.id.album_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button goes through onBackPressed, the same path as the back key.
                onBackPressed();
            }
        });
    }

    private void initBanner(List<String> list) {
        banner.setImages(list);
        banner.setImageLoader(new GlideImageLoader());
        banner.setBannerAnimation(Transformer.CubeIn);
        // With auto play off, pages change only when the user swipes; start() is called last,
        // after the images, loader and animation are set.
        banner.isAutoPlay(false);
        banner.start();
    }
}
