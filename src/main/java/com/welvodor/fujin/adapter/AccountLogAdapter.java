/*
 * Binds each account log entry to a row. A row shows the description, the creation time formatted
 * with TimeUtil.df5, and the amount with a leading minus sign and a coin unit. Entries are read
 * from its own list reference by position, not from the item argument.
 */
package com.welvodor.fujin.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.welvodor.fujin.R;
import com.welvodor.fujin.response.AccountLogResponse;
import com.welvodor.fujin.utils.TimeUtil;

import java.util.List;

public class AccountLogAdapter extends BaseRecyclerViewAdapter {
    private final List<AccountLogResponse.ResultBean> list;
    private final Context mContext;

    public AccountLogAdapter(Context context, RecyclerView recyclerView, List<AccountLogResponse.ResultBean> datas, int mItemLayoutId) {
        super(recyclerView, datas, mItemLayoutId);
        this.mContext=context;
        this.list = datas;
    }

    @Override
    public void convert(RecyclerHolder holder, Object item, int position, boolean isScrolling) {
        // The base class passes a header-adjusted data index, so position indexes list directly.
        holder.setText(R.id.accountOut_item_des,list.get(position).getDes());
        holder.setText(R.id.accountOut_item_date,""+ TimeUtil.parseLongToString(TimeUtil.df5,list.get(position).getCreateTime()));
        holder.setText(R.id.accountOut_item_money,"-"+list.get(position).getMoney()+"金币");
    }
}
