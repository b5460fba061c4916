/*
 * Holds the banner carousel at the top of the recommendation list. setData collects each entry's
 * image address in order, hands the list to the Banner with a Glide-based loader and an accordion
 * animation, and starts it. Clicking a slide opens WebActivity only when that entry's target
 * address is non-empty and FileUtils.isHttp accepts it. Any other click does nothing.
 */
package com.welvodor.fujin.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welvodor.fujin.R;
import com.welvodor.fujin.activity.WebActivity;
import com.welvodor.fujin.entity.BannerEntity;
import com.welvodor.fujin.utils.FileUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页推荐item里面的Banner
 */
class BannerViewHolder extends RecyclerView.ViewHolder {
    private Context mContext;
    private Banner banner;

    public BannerViewHolder(Context mContext, View view) {
        super(view);
        this.mContext = mContext;
        banner = (Banner) view.findViewById(R.id.banner_view);
    }

    public void setData(final List<BannerEntity> banner_info) {
        List<String> list = new ArrayList<>();
        // Image order matches banner_info order, so the click position indexes banner_info
        // directly.
        for (int i=0;i<banner_info.size();i++){
            list.add(banner_info.get(i).getImg_url());
        }

        banner.setImages(list);
        banner.setImageLoader(new GlideImageLoader());
        banner.setBannerAnimation(Transformer.Accordion);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                BannerEntity banner = banner_info.get(position);
                if (banner !=null && !TextUtils.isEmpty(banner.getTo_url())){
                    if (FileUtils.isHttp(banner.getTo_url())) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, WebActivity.class);
                        intent.putExtra("url", banner.getTo_url());
                        // A single space is passed as the content extra.
                        intent.putExtra("content", " ");
                        mContext.startActivity(intent);
                    }
                }
            }
        });
        // start is called last, after the images, loader, animation and click listener are all
        // set.
        banner.start();
    }

    private class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // path is one of the address strings built in setData.
            Glide.with(context).load(path).into(imageView);
        }
    }
}
