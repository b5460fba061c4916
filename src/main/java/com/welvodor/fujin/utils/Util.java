package com.welvodor.fujin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.welvodor.fujin.R;
import com.welvodor.fujin.activity.VideoPlayerActivity;
import com.welvodor.fujin.activity.VideoPlayerFromMessageActivity;
import com.welvodor.fujin.entity.VideoEntity;

import ll.lib.live.MySelfInfo;

public class Util {

    /**
     * Whether the app was in the foreground; passed to VideoActivity as "isActive".
     */
    public static boolean isActive;

    /**
     * Free means the review build (shouldGone): both sides of a call share it, so calls skip
     * billing and the server; a per-user flag (VIP, anchor) would leave the other side without a lid.
     */
    public static boolean isFreeAccount() {
        return MySelfInfo.getInstance().isShouldGone();
    }

    /**
     * User state as in is_chat: 1 online, 2 busy, anything else offline.
     */
    public static int getStateBg(int state) {
        switch (state) {
            case 1:
                return R.drawable.ic_state_online;
            case 2:
                return R.drawable.ic_state_busy;
            default:
                return R.drawable.ic_state_offline;
        }
    }

    /**
     * Sex "0" gets the women's badge; any other value, null included, gets the men's badge.
     */
    public static void showSexBadge(TextView view, String sex) {
        boolean woman = "0".equals(sex);
        view.setBackgroundResource(woman ? R.drawable.shape_sex_women : R.drawable.shape_sex_man);
        view.setCompoundDrawablesWithIntrinsicBounds(view.getContext().getDrawable(woman ? R.drawable.ic_sex_women : R.drawable.ic_sex_man), null, null, null);
    }

    public static boolean isNetworkAvailable(Context context) {
        return ll.lib.util.Util.isNetworkAvailable(context);
    }

    /**
     * Opens the player for result 2333, on which MyVideoActivity reloads (the owner may delete).
     */
    public static void watchVideo(Context context, VideoEntity video) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("url", video.getVideo_url());
        intent.putExtra("id", video.getId());
        intent.putExtra("userId", video.getUser_id());
        intent.putExtra("commentCount", video.getComment_num());
        intent.putExtra("likeCount", TextUtils.isEmpty(video.getLike_num()) ? 0 : Integer.parseInt(video.getLike_num()));
        intent.putExtra("isLike", "1".equals(video.getIsLike()));
        intent.putExtra("userFace", video.getUser_face_url());
        intent.putExtra("userName", video.getUser_nickname());
        intent.putExtra("userCP", video.getUser_cp());
        ((Activity) context).startActivityForResult(intent, 2333);
    }

    /**
     * Opens the message player for result 291, on which ChatActivity deletes the watched message.
     */
    public static void watchVideoFromMessage(Context context, String videoUrl, String toUid) {
        Intent intent = new Intent(context, VideoPlayerFromMessageActivity.class);
        intent.putExtra("url", videoUrl);
        ((Activity) context).startActivityForResult(intent, 291);
    }
}
