/*
 * Binds user rows that carry a follow or unfollow button, with behaviour set by the type given at
 * construction. Each bind decides the follow state, writes it into the entity and attaches a click
 * handler. A click posts the current user's id and the row's uid to addFollow or delFollow. On
 * success, the flag, the button label and the handler switch to the opposite action. On failure
 * nothing changes.
 */
package com.welvodor.fujin.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvodor.fujin.R;
import com.welvodor.fujin.entity.User;
import com.welvodor.fujin.response.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ll.lib.live.MySelfInfo;
import ll.lib.util.GlideUtil;
import ll.lib.util.OkHttpHelper;

public class FollowRecyclerAdapter extends BaseRecyclerViewAdapter {

    private List<User> list = new ArrayList<>();
    /**
     * Holds the uids that delFollow has succeeded for, minus any later re-followed through
     * addFollow. Only the type 1 branch of convert reads it.
     */
    private final Set<String> unfollowed = new HashSet<>();
    private Context context;
    /**
     * Selects how convert decides the follow state: 1, 2 or 3, as handled in the switch.
     */
    private int type;

    public FollowRecyclerAdapter(int type, Context context, RecyclerView recyclerView, List<User> data, int layoutRes) {
        super(recyclerView, data, layoutRes);
        this.type = type;
        this.context = context;
        this.list = data;
    }

    @Override
    public void convert(final RecyclerHolder holder, Object item, final int position, boolean isScrolling) {
        ImageView faceimage = holder.getView(R.id.follow_item_face);
        GlideUtil.init(context).displayImage(list.get(position).getFace_url(), faceimage);
        holder.setText(R.id.follow_item_name, list.get(position).getNickname());
        holder.setText(R.id.follow_item_introduction, list.get(position).getIntroduction());
        final Button btn = holder.getView(R.id.follow_item_follow);

        boolean isFollow = false;
        // Type 1 treats every row as followed unless it was unfollowed here, type 2 uses the row's is_follow flag, type 3 hides
        // the button and clears the time. Any other type leaves isFollow false and the button text
        // as it was.
        switch (type) {
            case 1:
                // Example: in a type 1 list, unfollowing uid "42" adds it to the set. Scrolling
                // away and back rebinds the row, contains("42") is true, so isFollow is false and
                // the button offers follow again.
                isFollow = !unfollowed.contains(list.get(position).getUid());
                btn.setText(isFollow ? "取消关注" : "关注");
                break;
            case 2:
                if (list.get(position).getIs_follow() != 0) {
                    isFollow = true;
                    btn.setText("取消关注");
                } else {
                    isFollow = false;
                    btn.setText("关注");
                }
                break;
            case 3:
                isFollow = false;
                holder.setText(R.id.follow_item_time, "");
                btn.setVisibility(View.GONE);
                break;
        }

        // The decided state is written back into the entity, so for types 1 and 3 the row's
        // is_follow reflects what is shown, not what was loaded.
        if (isFollow) {
            list.get(position).setIs_follow(1);
        } else {
            list.get(position).setIs_follow(0);
        }

        // The handler is picked here; a successful request changes the flag, label and handler.
        if (isFollow) {
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    delFollow(position, btn);
                }
            });
        } else {
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    addFollow(position, btn);

                }
            });
        }
    }

    /**
     * Posts uid and touid to the addFollow endpoint. The entity, label and handler change only
     * once the success callback runs.
     */
    private void addFollow(final int position, final Button btn) {
        String touid = list.get(position).getUid();

        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", MySelfInfo.getInstance().getId());
        map.put("touid", touid);
        OkHttpHelper.getInstance(context).post(OkHttpHelper.addFollow, map, BaseResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object o) {
                // The position and button captured at click time are reused, and the new handler
                // makes the next tap unfollow.
                list.get(position).setIs_follow(1);
                unfollowed.remove(touid);
                btn.setText(context.getString(R.string.follow_cancel));
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        delFollow(position, btn);
                    }
                });
            }

            @Override
            public void error(int state, String msg) {

            }
        });


    }

    /**
     * The mirror of addFollow, sent to the delFollow endpoint.
     */
    private void delFollow(final int position, final Button btn) {
        String touid = list.get(position).getUid();
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", MySelfInfo.getInstance().getId());
        map.put("touid", touid);

        OkHttpHelper.getInstance(context).post(OkHttpHelper.delFollow, map, BaseResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object o) {
                list.get(position).setIs_follow(0);
                // Remembering the uid lets a later type 1 rebind show this row as not followed.
                unfollowed.add(touid);
                btn.setText(context.getString(R.string.follow));
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        addFollow(position, btn);
                    }
                });
            }

            @Override
            public void error(int state, String msg) {

            }
        });
    }
}
