/*
 * Shows voice greetings in a RecyclerView: each row has the clip length in seconds, a play or stop
 * icon, a review-status label and a delete button. The fragment supplies the list and one click
 * listener, which is attached to both the row and its delete button. The item is stored as a tag
 * on the icon, the delete button and the row, so the listener can recover it from whichever view
 * was tapped.
 */
package com.welvodor.fujin.accost.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvodor.fujin.R;
import com.welvodor.fujin.accost.bean.AccostDataReponse;

import java.util.ArrayList;
import java.util.List;

public class AccostVoiceAdapter extends RecyclerView.Adapter<AccostVoiceAdapter.ViewHolder> {

    private List<AccostDataReponse.AccostData> datas = new ArrayList<>();
    private Context context;
    private View.OnClickListener onClickListener;

    public AccostVoiceAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference rather than a copy, then redraws every row.
     */
    public void setDatas(List<AccostDataReponse.AccostData> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_accost_voice_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AccostDataReponse.AccostData data = datas.get(position);
        holder.imgState.setTag(data);
        // state 0 shows the play icon and any other value the stop icon. The playback state
        // therefore lives on the item and is redrawn whenever the owner notifies a change.
        if (data.state == 0) {
            holder.imgState.setImageDrawable(context.getDrawable(R.mipmap.ico_accost_item_play));
        } else {
            holder.imgState.setImageDrawable(context.getDrawable(R.mipmap.ico_accost_item_stop));
        }

        holder.tvDel.setTag(data);
        holder.tvDel.setOnClickListener(onClickListener);

        // Made visible before the status check because a recycled holder may have been hidden by
        // an approved item. A duration of 15 displays as "15s".
        holder.tvDefault.setVisibility(View.VISIBLE);
        holder.tvTime.setText(data.duration + "s");
        if (data.is_review == 0) {
            holder.tvDefault.setText("审核中");
        } else if (data.is_review == -1) {
            holder.tvDefault.setText("审核不通过");
        } else {
            holder.tvDefault.setVisibility(View.GONE);
        }
        // A tap anywhere on the row reaches the shared listener with this item as the tag; the
        // icon itself has no listener.
        holder.itemView.setTag(data);
        holder.itemView.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTime;
        TextView tvDefault;
        TextView tvDel;
        ImageView imgState;

        ViewHolder(View view) {
            super(view);
            tvTime = view.findViewById(R.id.tv_time);
            tvDefault = view.findViewById(R.id.tv_default);
            tvDel = view.findViewById(R.id.tv_del);
            imgState = view.findViewById(R.id.img_state);
        }
    }
}
