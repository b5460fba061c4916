/*
 * Shows pairs of users as rows of a recycler list. Each entry of result.getList() is a list whose
 * users at index 0 and 1 fill the two halves of one freshly inflated card. The card is added to
 * the holder's container at the window's width. Tapping a face opens PersonalCenterActivity with
 * that user's uid under "id". Tapping either voice icon calls the listener from setVoiceListener,
 * and the icon's tag holds the user.
 */
package com.welvodor.fujin.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welvodor.fujin.R;
import com.welvodor.fujin.activity.PersonalCenterActivity;
import com.welvodor.fujin.entity.BannerAndListEntity;
import com.welvodor.fujin.entity.User;
import com.welvodor.fujin.utils.Util;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

import ll.lib.util.GlideUtil;

public class FollowsAdapter extends RecyclerView.Adapter {
   /**
    * Shared by both icons of every card. Each bind reads it once, so it must be set before rows
    * bind for them to use it.
    */
   private View.OnClickListener voiceListener;
    private Activity context;
    private String TAG = getClass().getSimpleName();
/**
 * The outer list has one entry per row, and each inner list holds that row's users.
 */
private BannerAndListEntity result;
    private class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout root;

        public ViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.recommend_item_new_root);
        }

    }


    private LayoutInflater layoutInflater;

    public FollowsAdapter(Activity context, BannerAndListEntity result) {
        this.context = context;
        this.result = result;
        layoutInflater = LayoutInflater.from(context);
    }
    public void setVoiceListener(View.OnClickListener listener){
        voiceListener = listener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the row root's layout params from the XML are not
        // applied.
        return new FollowsAdapter.ViewHolder(layoutInflater.inflate(R.layout.recommend_item_new, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FollowsAdapter.ViewHolder holder = (FollowsAdapter.ViewHolder) viewHolder;
        try {
            // The previous bind's card is removed before a new one is added, so a recycled row
            // holds only one card.
            if (holder.root.getChildCount() > 0) {
                holder.root.removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The inner list is read at index 0 and index 1, so it needs at least two entries, though
        // either may be null to leave a half empty. If itemData itself is null, the card keeps the
        // layout's default contents.
        List<User> itemData = result.getList().get(position);

        View tempView = layoutInflater.inflate(R.layout.recommend_item_new_item, null);
        final ImageView face1 = tempView.findViewById(R.id.recommend_item_new_item_face1);
        final TextView title1 = tempView.findViewById(R.id.tv_name_1);
        title1.getPaint().setFakeBoldText(true);
        final TextView desc1 = tempView.findViewById(R.id.tv_desc_1);
        final TextView from1 = tempView.findViewById(R.id.tv_from_1);
        final TextView tvSex1 = tempView.findViewById(R.id.tv_sex_1);
        final ImageView img_th_1 = tempView.findViewById(R.id.img_th_1);
        // The listener is attached even when no user fills this half. The freshly inflated icon
        // then keeps a null tag.
        img_th_1.setOnClickListener(voiceListener);
        final ImageView img_state_1 = tempView.findViewById(R.id.img_state1);

        final ImageView face2 = tempView.findViewById(R.id.recommend_item_new_item_face2);
        final TextView title2 = tempView.findViewById(R.id.tv_name_2);
        title2.getPaint().setFakeBoldText(true);
        final TextView desc2 = tempView.findViewById(R.id.tv_desc_2);
        final TextView from2 = tempView.findViewById(R.id.tv_from_2);
        final TextView tvSex2 = tempView.findViewById(R.id.tv_sex_2);
        final ImageView img_th_2 = tempView.findViewById(R.id.img_th_2);
        img_th_2.setOnClickListener(voiceListener);
        final ImageView img_state_2 = tempView.findViewById(R.id.img_state2);
        if (itemData != null) {

            if (itemData.get(0) != null) {
                final User user1 = itemData.get(0);
                img_th_1.setTag(user1);
                // 10 is the corner radius passed to GlideUtil.
                GlideUtil.displayRoundCornerImage(context, user1.getFace_url(), face1, 10);
                // A blank nickname or introduction leaves the layout's default text, which is safe
                // here because the card is new on each bind.
                if (!TextUtils.isEmpty(user1.getNickname())) {
                    title1.setText(user1.getNickname());
                }
                if (!TextUtils.isEmpty(user1.getIntroduction())) {
                    desc1.setText(user1.getIntroduction());
                }
                face1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, PersonalCenterActivity.class);
                        intent.putExtra("id", user1.getUid());
                        context.startActivity(intent);
                    }
                });
                // The age is set as the view's text, and Util.showSexBadge then styles the same
                // view from the user's sex.
                tvSex1.setText(user1.getAge());
                Util.showSexBadge(tvSex1, user1.getSex());
                from1.setText(user1.getAddress());
                // Util.getStateBg maps the user's state to a drawable resource id.
                img_state_1.setImageResource(Util.getStateBg(user1.getState()));
            }

            if (itemData.get(1) != null) {
                final User user2 = itemData.get(1);
                img_th_2.setTag(user2);
                GlideUtil.displayRoundCornerImage(context, user2.getFace_url(), face2, 10);
                if (!TextUtils.isEmpty(user2.getNickname())) {
                    title2.setText(user2.getNickname());
                }
                if (!TextUtils.isEmpty(user2.getIntroduction())) {
                    desc2.setText(user2.getIntroduction());
                }
                face2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, PersonalCenterActivity.class);
                        intent.putExtra("id", user2.getUid());
                        context.startActivity(intent);
                    }
                });
                tvSex2.setText(user2.getAge());
                Util.showSexBadge(tvSex2, user2.getSex());
                from2.setText(user2.getAddress());
                img_state_2.setImageResource(Util.getStateBg(user2.getState()));
            }

        }
        // The display width in pixels, taken from Display.getWidth. The card is given exactly this
        // width.
        int windowWidth = context.getWindowManager().getDefaultDisplay().getWidth();
        holder.root.addView(tempView, new ViewGroup.LayoutParams(windowWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * A banner image loader that hands any object Glide accepts to Glide for loading. Nothing in
     * this class creates it.
     */
    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object o, ImageView imageView) {
            Glide.with(context).load(o).into(imageView);
        }
    }

    @Override
    public int getItemCount() {
        // One row for each inner list.
        return result.getList().size();
    }
}
