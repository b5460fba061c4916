/*
 * Binds video cards. Each card shows a cover image, the uploader's round avatar and nickname, an
 * optional title, a selection check box and a like count with a focus icon. Every field is read by
 * position from the VideoEntity list that the base adapter also holds.
 */
package com.welvodor.fujin.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welvodor.fujin.R;
import com.welvodor.fujin.entity.VideoEntity;

import java.util.ArrayList;
import java.util.List;

import ll.lib.util.GlideUtil;

public class VideoShowAdapter extends BaseRecyclerViewAdapter {

    private List<VideoEntity> list = new ArrayList<>();
    private Context context;
    public VideoShowAdapter(Context cont, RecyclerView recyclerView, List<VideoEntity> mData, int itemLayoutId) {
        super(recyclerView, mData, itemLayoutId);
        context = cont;
        list=mData;
    }

    @Override
    public void convert(RecyclerHolder baseHolder, Object item, int position, boolean isScrolling) {

        ImageView img = baseHolder.getView(R.id.video_item_img);
        // An empty address loads nothing, so the reused row's old images are cleared first.
        Glide.with(context).clear(img);
        // The cover is requested for any URL, while the avatar below is requested only for a
        // non-null one.
        GlideUtil.displayImage(context,list.get(position).getPhoto_url(),img);
        ImageView view = baseHolder.getView(R.id.videoshow_item_face);
        Glide.with(context).clear(view);

        // When the avatar URL is null, the clear call above leaves the view empty instead of
        // showing the previous card's face.
        if(list.get(position).getUser_face_url()!=null)
        GlideUtil.displayRoundImage(context,list.get(position).getUser_face_url(),view);
        // A null or empty nickname gives a blank name, so a recycled card does not keep the old
        // name.
        if(list.get(position).getUser_nickname()!=null &&list.get(position).getUser_nickname().length()>0){
            baseHolder.setText(R.id.videoshow_item_name, list.get(position).getUser_nickname());
        }else{
            baseHolder.setText(R.id.videoshow_item_name,"");
        }
        // An empty title hides the view with GONE, so it takes no space in the card.
        if(list.get(position).getTitle()!=null &&list.get(position).getTitle().length()>0){
            baseHolder.getView(R.id.videoshow_item_introduction).setVisibility(View.VISIBLE);
            baseHolder.setText(R.id.videoshow_item_introduction, list.get(position).getTitle());
        }else{
            baseHolder.getView(R.id.videoshow_item_introduction).setVisibility(View.GONE);
        }



        CheckBox checkBox = baseHolder.getView(R.id.videoshow_item_check);
        // isShowCheck returns an int: 2 shows the box unchecked, 3 shows it checked, and any other
        // value hides and unchecks it.
        if(list.get(position).isShowCheck()==2){
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(false);
        }else if(list.get(position).isShowCheck()==3){
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(true);
        }else{
            checkBox.setVisibility(View.GONE);
            checkBox.setChecked(false);
        }

        TextView viewLike = baseHolder.getView(R.id.tv_focus);
        viewLike.setText(list.get(position).getLike_num());
        // Comparing from the literal keeps a null isLike safe: only "0" shows the unfocused icon,
        // and anything else, null included, shows the focused one.
        if ("0".equals(list.get(position).getIsLike())) {
            // The icon goes on the left of the text at its own size.
            viewLike.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.mipmap.ico_unfocus), null, null, null);
        }else{
            viewLike.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.mipmap.ico_focus), null, null, null);
        }

    }

}
