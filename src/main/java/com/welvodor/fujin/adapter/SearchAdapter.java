/*
 * Binds search results to rows, reading each result by position from the list given to the
 * constructor and showing its round avatar, nickname and introduction.
 */
package com.welvodor.fujin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welvodor.fujin.R;
import com.welvodor.fujin.response.SearchResponse;

import java.util.List;

import ll.lib.util.GlideUtil;

public class SearchAdapter extends BaseRecyclerViewAdapter {
    private List<SearchResponse.ResultBean> searchList;
    private Context mContext;

    public SearchAdapter(Context context, RecyclerView recyclerView, List<SearchResponse.ResultBean> mData, int itemLayoutId) {
        super(recyclerView, mData, itemLayoutId);
        mContext = context;
        searchList = mData;
    }

    @Override
    public void convert(RecyclerHolder baseHolder, Object item, int position, boolean isScrolling) {
        ImageView view = baseHolder.getView(R.id.item_img);
        // An empty address loads nothing, so the reused row's old image is cleared first.
        Glide.with(mContext).clear(view);
        // The static displayRoundImage overload is used here with the context passed in, instead
        // of the init(context) chain the other adapters use.
        GlideUtil.displayRoundImage(mContext,searchList.get(position).getFace_url(),view);
        // The nickname is set as returned, without a fallback.
        baseHolder.setText(R.id.item_tv_name,searchList.get(position).getNickname());

        // TextUtils.isEmpty treats null and "" alike, and both give an empty sign line, so a
        // recycled row never keeps the previous result's text.
        if(!TextUtils.isEmpty(searchList.get(position).getIntroduction())){
            baseHolder.setText(R.id.item_tv_sign,searchList.get(position).getIntroduction());
        }else{
            baseHolder.setText(R.id.item_tv_sign,"");
        }
    }
}
