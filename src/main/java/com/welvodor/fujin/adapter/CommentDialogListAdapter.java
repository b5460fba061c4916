/*
 * Fills the comment rows of a dialog's recycler list, reading each entry by position from the
 * constructor's list. Each row shows the commenter's avatar and nickname, the comment text, and a
 * creation time formatted by Config.getDate.
 */
package com.welvodor.fujin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welvodor.fujin.R;
import com.welvodor.fujin.entity.VideoCommentEntity;

import java.util.List;

import ll.lib.shortVideo.Config;

public class CommentDialogListAdapter extends BaseRecyclerViewAdapter {

    /**
     * The same list handed to the superclass, indexed by position in convert.
     */
    private List<VideoCommentEntity> list;
    private Context context;


    public CommentDialogListAdapter(Context context, RecyclerView recyclerView, List<VideoCommentEntity> data, int layoutRes) {
        super(recyclerView, data, layoutRes);
        this.list = data;
        this.context = context;
    }

    @Override
    public void convert(RecyclerHolder holder, Object item, int position, boolean isScrolling) {
        // A null or empty avatar URL clears the image view.
        if (!TextUtils.isEmpty(list.get(position).getUser_face_url())) {
            holder.setImageByUrl(context, R.id.comment_dialog_item_face, list.get(position).getUser_face_url());
        } else {
            View face = holder.getView(R.id.comment_dialog_item_face);
            // Clearing cancels any pending load and empties the view, so a recycled row does not
            // keep the previous commenter's face.
            Glide.with(context).clear(face);
        }

        holder.setText(R.id.comment_dialog_item_name, list.get(position).getUser_nickname());
        holder.setText(R.id.comment_dialog_item_content, list.get(position).getComment());
        // The raw create_time goes straight to Config.getDate, and that helper decides the shown
        // format.
        holder.setText(R.id.comment_dialog_item_time, Config.getDate(list.get(position).getCreate_time()));

    }

}
