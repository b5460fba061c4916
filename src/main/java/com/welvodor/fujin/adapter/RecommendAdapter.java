/*
 * Lays out a recommendation list as one banner row followed by one channel row per entry of
 * result.getList(). Position 0 is the banner type, and every later position is a channel row bound
 * to list entry position - 1, which is why getItemCount adds one. Each type has its own holder
 * class, which receives its data through setData.
 */
package com.welvodor.fujin.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welvodor.fujin.R;
import com.welvodor.fujin.entity.BannerAndListEntity;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter{

    private Activity context;
    private LayoutInflater layoutInflater;
    private BannerAndListEntity result;

    private static final int BANNER  = 0;
    private static final int CHANNEL = 1;

    /**
     * Overwritten on every getItemViewType call and returned from there, so it only holds the last
     * type computed.
     */
    private int currentType = BANNER;

    public RecommendAdapter(Activity context,BannerAndListEntity result){
        this.context = context;
        this.result = result;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == BANNER){
            return new BannerViewHolder(context,layoutInflater.inflate(R.layout.banner_layout,null));
        }else if(viewType == CHANNEL){
            return new ChannelViewHolder(context,layoutInflater.inflate(R.layout.recommend_grid_layout,null));
        }
        // Any view type other than BANNER or CHANNEL yields no holder; getItemViewType only
        // produces those two.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(getItemViewType(position) == BANNER){
            ((BannerViewHolder)holder).setData(result.getBannerList());
        }else if(getItemViewType(position) == CHANNEL){
            ((ChannelViewHolder)holder).setData((List) result.getList().get(position-1));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if(position != 0){
            currentType = CHANNEL;
        }else{
            currentType = BANNER;
        }
        return currentType;
    }

    @Override
    public int getItemCount() {
        // Three channel entries give four rows: the banner at 0 and channels at 1 to 3.
        return result.getList().size()+1;
    }
}
