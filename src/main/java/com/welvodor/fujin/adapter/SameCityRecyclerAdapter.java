/*
 * Fills each row of a list of users from the User list given to the constructor: a round avatar, a
 * nickname, a sex icon, an age and an introduction, each with a fallback when the field is
 * missing. Two buttons on each row open either a chat with that user or that user's personal
 * center page, both keyed by the user's uid. Rows read from list by position instead of from the
 * item argument, and list is the same list object the base adapter was given.
 */
package com.welvodor.fujin.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welvodor.fujin.R;
import com.welvodor.fujin.activity.ChatActivity;
import com.welvodor.fujin.activity.PersonalCenterActivity;
import com.welvodor.fujin.entity.User;

import java.util.ArrayList;
import java.util.List;

import ll.lib.util.GlideUtil;

public class SameCityRecyclerAdapter extends BaseRecyclerViewAdapter {
    /**
     * The empty ArrayList is replaced in the constructor by mData, so this field refers to the
     * caller's list, and rows show whatever that list holds when they are bound.
     */
    private List<User> list = new ArrayList<>();
    private Context context;
    public SameCityRecyclerAdapter(Context cont, RecyclerView recyclerView, List<User> mData, int itemLayoutId) {
        super(recyclerView, mData, itemLayoutId);
        context = cont;
        list=mData;
    }

    @Override
    public void convert(RecyclerHolder baseHolder, Object item, int position, boolean isScrolling) {
        ImageView view = baseHolder.getView(R.id.same_city_item_face);
        // An empty address loads nothing, so the reused row's old image is cleared first.
        Glide.with(context).clear(view);
        GlideUtil.init(context).displayRoundImage(list.get(position).getFace_url(),view);
        TextView viewContent = baseHolder.getView(R.id.same_city_item_content);
        if(!TextUtils.isEmpty(list.get(position).getNickname())){
            baseHolder.setText(R.id.same_city_item_name, list.get(position).getNickname());
        }else{
            baseHolder.setText(R.id.same_city_item_name, "");
        }

        ImageView sex = baseHolder.getView(R.id.same_city_item_sex);
        // Sex "1" selects the man icon, and any other value, including null, shows the woman icon.
        if(list.get(position).getSex()!=null){
            if(list.get(position).getSex().equals("1")){
                sex.setImageResource(R.drawable.man);
            }else{
                sex.setImageResource(R.drawable.woman);
            }
        }else {
            sex.setImageResource(R.drawable.woman);
        }

        // A null age is shown as "0", while an empty string is shown as is.
        if(list.get(position).getAge()!=null){
            baseHolder.setText(R.id.same_city_item_age, list.get(position).getAge());
        }else{
            baseHolder.setText(R.id.same_city_item_age, "0");
        }
        // Only null falls back to the placeholder text, so an empty introduction leaves the
        // content line blank.
        if (list.get(position).getIntroduction()!=null) {
            viewContent.setText(list.get(position).getIntroduction());
        }else{
            viewContent.setText("这家伙很懒什么都没留下");
        }

        //打招呼
        baseHolder.getView(R.id.same_city_item_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time, so the click reads whatever user sits at
                // that index in list when the button is pressed.
                ChatActivity.navToChatActivity(context,list.get(position).getUid(),list.get(position).getNickname(),1);
            }
        });
        //个人中心
        baseHolder.getView(R.id.same_city_item_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonalCenterActivity.class);
                // The user id goes under the extra key "id", together with an int extra "type" set
                // to 1.
                intent.putExtra("id", list.get(position).getUid());
                intent.putExtra("type",1);
                context.startActivity(intent);
            }
        });
    }

}
