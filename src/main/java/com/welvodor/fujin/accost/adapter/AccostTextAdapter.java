/*
 * Shows text greetings in a RecyclerView, one row per item with its content, a review-status
 * label, and edit and delete buttons. The owning fragment passes in its list through setDatas and
 * one click listener through setOnClickListener. Each button carries its item as a view tag, so
 * that single listener can tell which row was tapped.
 */
package com.welvodor.fujin.accost.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvodor.fujin.R;
import com.welvodor.fujin.accost.bean.AccostDataReponse;

import java.util.ArrayList;
import java.util.List;

public class AccostTextAdapter extends RecyclerView.Adapter<AccostTextAdapter.ViewHolder> {

    /**
     * Starts empty so getItemCount works before setDatas is called. setDatas then replaces it with
     * the caller's own list reference, so later changes to that list appear after a notify call.
     */
    private List<AccostDataReponse.AccostData> datas = new ArrayList<>();
    private Context context;
    /**
     * Shared by every row's edit and delete buttons. It must be set before rows bind, because
     * binding copies the current value onto each button.
     */
    private View.OnClickListener onClickListener;

    public AccostTextAdapter(Context context) {
        this.context = context;
    }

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
        View view = LayoutInflater.from(context).inflate(R.layout.item_accost_text_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AccostDataReponse.AccostData data = datas.get(position);
        holder.tvEdit.setTag(data);
        holder.tvEdit.setOnClickListener(onClickListener);

        holder.tvDel.setTag(data);
        holder.tvDel.setOnClickListener(onClickListener);

        holder.tvTitle.setText(data.content);
        // Made visible first because a recycled holder may still be hidden from an earlier
        // approved item. is_review 0 shows the pending text, -1 shows the rejected text, and any
        // other value hides the label.
        holder.tvDefault.setVisibility(View.VISIBLE);
        if (data.is_review == 0) {
            holder.tvDefault.setText("审核中");
        } else if (data.is_review == -1) {
            holder.tvDefault.setText("审核不通过");
        } else {
            holder.tvDefault.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list passed to setDatas gives zero rows instead of failing.
        return datas == null ? 0 : datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView tvDefault;
        TextView tvEdit;
        TextView tvDel;

        ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            tvDefault = view.findViewById(R.id.tv_default);
            tvEdit = view.findViewById(R.id.tv_edit);
            tvDel = view.findViewById(R.id.tv_del);
        }
    }
}
