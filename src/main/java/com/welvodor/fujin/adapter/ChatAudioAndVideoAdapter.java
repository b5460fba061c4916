/*
 * Lists users offering voice or video chat, with name, round avatar, a type icon and a price. The
 * type given to the constructor sets the mode for the whole list. A type of 1 shows the voice
 * price with the phone icon; any other value shows the video price with the video icon.
 */
package com.welvodor.fujin.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welvodor.fujin.R;
import com.welvodor.fujin.entity.ListEntity;

import java.util.ArrayList;
import java.util.List;

import ll.lib.util.GlideUtil;

public class ChatAudioAndVideoAdapter extends BaseRecyclerViewAdapter {
    private List<ListEntity> list=new ArrayList<>();
    private Context context;
    /**
     * Fixed at construction and compared with 1 in convert.
     */
    private int type;
    public ChatAudioAndVideoAdapter(int type,Context context, RecyclerView recyclerView, List<ListEntity> datas, int itemLayoutId) {
        super(recyclerView, datas, itemLayoutId);
        this.type=type;
        this.list=datas;
        this.context=context;
    }

    @Override
    public void convert(RecyclerHolder holder, Object item, int position, boolean isScrolling) {
        holder.setText(R.id.chat_audio_video_item_name,list.get(position).getNickname());
        ImageView image= (ImageView) holder.getView(R.id.chat_audio_video_item_face);
        // An empty address loads nothing, so the reused row's old image is cleared first.
        Glide.with(context).clear(image);
        GlideUtil.init(context).displayRoundImage(list.get(position).getFace_url(),image);
        ImageView type_iv= (ImageView) holder.getView(R.id.chat_audio_video_item_icon);
        // Chosen by type below; it is never left null unless the entity's price getter returns
        // null.
        String price=null;
        if (type==1){
            price=list.get(position).getVoice_price();
            type_iv.setImageResource(R.drawable.info_edit_phone);
        }else {
            price=list.get(position).getVideo_price();
            type_iv.setImageResource(R.drawable.info_edit_video);
        }
        // The price string is joined with the unit string resource, e.g. price "20" followed
        // directly by the unit text.
        holder.setText(R.id.chat_audio_video_item_price,price+context.getString(R.string.unit));

    }
}
