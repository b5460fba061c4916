/*
 * Shows a recommendation feed in which row 0 is an image banner and each later row shows two users
 * from one entry of result.getList(). Every row uses the same holder type. On each bind, the
 * holder's root LinearLayout is emptied and refilled with a newly inflated banner or two-user
 * layout, sized to the display width. Banner taps open WebActivity for http targets, and avatar
 * taps open PersonalCenterActivity with the user's uid. Taps on the two chat icons go to the
 * listener from setVoiceListener, which finds the tapped User in the icon's tag.
 */
package com.welvodor.fujin.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welvodor.fujin.R;
import com.welvodor.fujin.activity.PersonalCenterActivity;
import com.welvodor.fujin.activity.WebActivity;
import com.welvodor.fujin.entity.BannerAndListEntity;
import com.welvodor.fujin.entity.BannerEntity;
import com.welvodor.fujin.entity.User;
import com.welvodor.fujin.utils.FileUtils;
import com.welvodor.fujin.utils.Util;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import ll.lib.im.IMSdkManager;
import ll.lib.util.GlideUtil;

public class RecommendAdapterNew extends RecyclerView.Adapter {

    private Activity context;
    private LayoutInflater layoutInflater;
    private BannerAndListEntity result;
    /**
     * Shared by both chat icons in every row and attached at bind time, so it must be set before
     * rows are bound; until then the icons get no listener.
     */
    private View.OnClickListener voiceListener;
    private String TAG = this.getClass().getSimpleName();

    public RecommendAdapterNew(Activity context, BannerAndListEntity result) {
        this.context = context;
        this.result = result;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setVoiceListener(View.OnClickListener voiceListener) {
        this.voiceListener = voiceListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One holder type for every position; what the row shows is decided at bind time in
        // onBindViewHolder.
        return new ViewHolder(layoutInflater.inflate(R.layout.recommend_item_new, null));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = ((ViewHolder) holder);
        // Set by one of the two branches below and added to the holder's root at the end of the
        // method.
        View view = null;
        try {
            // A recycled holder still contains the previous row's content, so it is removed before
            // the new content is added; any exception here is only logged and binding continues.
            if (viewHolder.root.getChildCount() > 0) {
                viewHolder.root.removeAllViews();
            }
        } catch (Exception e) {
            IMSdkManager.Companion.getInstance().logD(TAG," viewHolder.root.removeAllViews() Exception:" + e.getMessage());
        }

        // Position 0 is the banner; every other position reads list entry position - 1, matching
        // the +1 in getItemCount.
        if (position == 0) {
            view = layoutInflater.inflate(R.layout.banner_layout, null);
            Banner banner = (Banner) view.findViewById(R.id.banner_view);
            List<String> imgList = new ArrayList<>();
            // Images are added in list order.
            for (int i = 0; i < result.getBannerList().size(); i++) {
                imgList.add(result.getBannerList().get(i).getImg_url());
            }
            // The banner gets its URLs, Glide loader, accordion animation and click handler before
            // start is called.
            banner.setImages(imgList);
            banner.setImageLoader(new GlideImageLoader());
            banner.setBannerAnimation(Transformer.Accordion);

            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int i) {
                    // The click index is used directly in the banner list, whose order matches the
                    // order in which the images were added.
                    BannerEntity item = result.getBannerList().get(i);
                    if (item == null) {
                        return;
                    }
                    // Only targets that are non-empty and pass FileUtils.isHttp open a page; other
                    // taps do nothing.
                    if (!TextUtils.isEmpty(item.getTo_url()) && FileUtils.isHttp(item.getTo_url())) {
                        Intent intent = new Intent();
                        intent.setClass(context, WebActivity.class);
                        intent.putExtra("url", item.getTo_url());
                        intent.putExtra("content", " ");
                        context.startActivity(intent);
                    }
                }
            });
            banner.start();
        } else {
            // Each entry holds the users for one row: index 0 fills the first slot and index 1 the
            // second, so position 3 reads entry 2.
            final List<User> items = result.getList().get(position - 1);
            view = layoutInflater.inflate(R.layout.recommend_item_new_item, null);
            //组装item
            // Item 1
            ImageView face1 = (ImageView) view.findViewById(R.id.recommend_item_new_item_face1);
            TextView name_1 = (TextView) view.findViewById(R.id.tv_name_1);
            // Names are drawn in fake bold through the text paint.
            name_1.getPaint().setFakeBoldText(true);
            TextView desc_1 = (TextView) view.findViewById(R.id.tv_desc_1);
            TextView from_1 = (TextView) view.findViewById(R.id.tv_from_1);
            TextView sex_1 = (TextView) view.findViewById(R.id.tv_sex_1);
            ImageView img_th_1 = (ImageView) view.findViewById(R.id.img_th_1);
            // The listener tells which user was tapped from the User tag set on this icon below.
            img_th_1.setOnClickListener(voiceListener);
            ImageView img_state_1 = (ImageView) view.findViewById(R.id.img_state1);

            // Item 2
            ImageView face2 = (ImageView) view.findViewById(R.id.recommend_item_new_item_face2);
            TextView name_2 = (TextView) view.findViewById(R.id.tv_name_2);
            name_2.getPaint().setFakeBoldText(true);
            TextView desc_2 = (TextView) view.findViewById(R.id.tv_desc_2);
            TextView from_2 = (TextView) view.findViewById(R.id.tv_from_2);
            TextView sex_2 = (TextView) view.findViewById(R.id.tv_sex_2);
            ImageView img_th_2 = (ImageView) view.findViewById(R.id.img_th_2);
            img_th_2.setOnClickListener(voiceListener);
            ImageView img_state_2 = (ImageView) view.findViewById(R.id.img_state2);
            // A null entry leaves both slots with the layout's defaults, and each slot is also
            // skipped when its user is null.
            if (items != null) {
                // Item 1
                if (items.get(0) != null) {
                    final User item1 = items.get(0);
                    // The tag is how voiceListener learns which User this icon belongs to.
                    img_th_1.setTag(item1);
                    // is_dashan equal to 1 shows ico_liaotian; any other value shows ico_dashan.
                    if (item1.is_dashan == 1){
                        img_th_1.setImageDrawable(context.getDrawable(R.mipmap.ico_liaotian));
                    }else {
                        img_th_1.setImageDrawable(context.getDrawable(R.mipmap.ico_dashan));
                    }
                    // Avatar drawn with rounded corners of radius 10.
                    GlideUtil.displayRoundCornerImage(context,item1.getFace_url(),face1,10f);
                    // An empty nickname or introduction leaves the newly inflated layout's default
                    // text.
                    if (!TextUtils.isEmpty(item1.getNickname()))
                        name_1.setText(item1.getNickname());
                    if (!TextUtils.isEmpty(item1.getIntroduction()))
                        desc_1.setText(item1.getIntroduction());
                    // item1 is final so the click handler can use it to open that user's personal
                    // center by uid.
                    face1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, PersonalCenterActivity.class);
                            intent.putExtra("id", item1.getUid());
                            context.startActivity(intent);
                        }
                    });
                    // The age is written into the sex view, and Util.showSexBadge then styles that
                    // same view from the sex value.
                    sex_1.setText(item1.getAge());
                    Util.showSexBadge(sex_1, item1.getSex());
                    from_1.setText(item1.getAddress());
                    //显示在线状态小图标，：在线，忙碌，离线
                    img_state_1.setImageResource(Util.getStateBg(item1.getState()));
                }

                // Item 2
                if (items.get(1) != null) {
                    // Same binding as the first slot, using entry index 1 and the second set of
                    // views.
                    final User item2 = items.get(1);
                    img_th_2.setTag(item2);
                    if (item2.is_dashan == 1){
                        img_th_2.setImageDrawable(context.getDrawable(R.mipmap.ico_liaotian));
                    }else {
                        img_th_2.setImageDrawable(context.getDrawable(R.mipmap.ico_dashan));
                    }

                    GlideUtil.displayRoundCornerImage(context,item2.getFace_url(),face2,10f);
                    if (!TextUtils.isEmpty(item2.getNickname()))
                        name_2.setText(item2.getNickname());
                    if (!TextUtils.isEmpty(item2.getIntroduction()))
                        desc_2.setText(item2.getIntroduction());
                    face2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, PersonalCenterActivity.class);
                            intent.putExtra("id", item2.getUid());
                            context.startActivity(intent);
                        }
                    });
                    sex_2.setText(item2.getAge());
                    Util.showSexBadge(sex_2, item2.getSex());
                    from_2.setText(item2.getAddress());
                    img_state_2.setImageResource(Util.getStateBg(item2.getState()));
                }
            }
        }

        // Each row is as wide as the default display, in pixels, measured through the Activity's
        // WindowManager.
        WindowManager wm = context.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        viewHolder.root.addView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public int getItemCount() {
        // One banner row plus one row per list entry, so an empty list still shows the banner.
        return result.getList().size() + 1;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Container that receives the inflated row content on each bind.
         */
        private LinearLayout root;

        public ViewHolder(View itemView) {
            super(itemView);
            root = (LinearLayout) itemView.findViewById(R.id.recommend_item_new_root);
        }
    }

    /**
     * Loads each banner image; o is a URL string from imgList and is passed to Glide as is.
     */
    private class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object o, ImageView imageView) {
            Glide.with(context).load(o).into(imageView);
        }
    }

}
