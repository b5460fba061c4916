/*
 * Caches the child views of a RecyclerView row by id, so repeated lookups skip findViewById, and
 * offers chainable helpers to set text and load an image URL. getView fills the cache on the first
 * request for an id. setText and setImageByUrl both look up their views through getView.
 */
package com.welvodor.fujin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ll.lib.util.GlideUtil;

public class RecyclerHolder extends RecyclerView.ViewHolder{

    private final SparseArray<View> mViews;

    public RecyclerHolder(View item) {
        super(item);
        this.mViews = new SparseArray<>(8);
    }

    public <T extends View> T getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = (T) itemView.findViewById(id);
            // A missing id is stored as null, so the next call for that id searches the item view
            // again.
            mViews.put(id, view);
        }
        return (T) view;
    }

    public RecyclerHolder setText(int id, String text) {
        TextView textView = getView(id);
        textView.setText(text);
        return this;
    }

    public RecyclerHolder setImageByUrl(Context context, int imageViewId, String imageUrl){
         // Loads only into an ImageView and only for a non-empty URL; otherwise the view is left
         // unchanged and the holder is still returned for chaining.
         if ((getView(imageViewId) instanceof ImageView) && !TextUtils.isEmpty(imageUrl)) {
            GlideUtil.init(context).displayImage(imageUrl, (ImageView)getView(imageViewId));
        }
        return this;
    }
}
