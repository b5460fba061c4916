/*
 * Feeds chat messages, held as plain strings, into a ListView and, when the live-animation setting
 * in MySelfInfo is on, fades visible rows to transparent over eight seconds. The adapter is the
 * list's scroll listener: touching the list cancels every fade and restores full opacity, and
 * coming to rest starts a fresh fade on each visible row. notifyDataSetChanged is overridden to
 * trim the history to fifty messages, resume the fades of the newest rows and scroll to the last
 * row, but while the user is scrolling it only refreshes. Fade start times are looked up by
 * message position in mAnimatorInfoList, so that a rebound row can continue its fade instead of
 * restarting it.
 */
package com.welvodor.fujin.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welvodor.fujin.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import ll.lib.entity.MessageEntity;
import ll.lib.im.IMSdkManager;
import ll.lib.live.MySelfInfo;

/**
 * des: 聊天adapter
 */

public class VideoChatAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    private Context context;
    private ListView mListView;
    private static String TAG = "VideoChatAdapter";
    /**
     * Holds every AnimatorSet started by playViewAnimator, so stopAnimator can cancel them all at
     * once.
     */
    private LinkedList<AnimatorSet> mAnimatorSetList;
    /**
     * Entry i holds the fade start time of message i, and clearFinishItem trims it from the front
     * together with listMessage.
     */
    private LinkedList<AnimatorInfo> mAnimatorInfoList;
    private List<String> listMessage = null; // 消息
    private ArrayList<MessageEntity> myArray = new ArrayList<>();
    /**
     * This flag is true from a touch scroll until the list comes to rest, and notifyDataSetChanged
     * checks it.
     */
    private boolean mScrolling = false;
    private boolean mCreateAnimator = false;

    public VideoChatAdapter(Context context, ListView list, List<String> listMessage) {
        this.context = context;
        mListView = list;
        // The caller's list is kept as given, so clearFinishItem trims it in place.
        this.listMessage = listMessage;
        mAnimatorSetList = new LinkedList<AnimatorSet>();
        mAnimatorInfoList = new LinkedList<>();
        // This replaces any scroll listener already set on the ListView.
        mListView.setOnScrollListener(this);
    }

    @Override
    public int getCount() {
        return listMessage.size();
    }

    @Override
    public Object getItem(int position) {
        return listMessage.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chatmsg, null);
            viewHolder.sendName = (TextView) convertView.findViewById(R.id.sendname);
            viewHolder.sendContext = (TextView) convertView.findViewById(R.id.sendcontext);
            convertView.setTag(viewHolder);
        } else viewHolder = (ViewHolder) convertView.getTag();
        // The sender name is always blanked, so only the message text shows.
        viewHolder.sendName.setText("");
        String msg = listMessage.get(position);
        viewHolder.sendContext.setText(msg);
        return convertView;
    }


    /**
     * This is the length of a full fade from opacity 1 to 0.
     */
    private static final int ANIMATORDURING = 8000;//8000ms
    private static final int ITEMCOUNT = 7;
    /**
     * Only the newest eight messages get a resumed fade in continueAnimator.
     */
    private static final int MAXANIMATORCOUNT = 8;
    /**
     * This caps the message history; clearFinishItem drops the oldest messages beyond it.
     */
    private static final int MAXITEMCOUNT =  50;

    /**
     * Records when a message's fade started, in System.currentTimeMillis time.
     */
    class AnimatorInfo {
        long createTime;

        public AnimatorInfo(long createTime) {
            this.createTime = createTime;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }

    /***
     * 停止view的淡出动画
     *
     * @param view
     */
    private void stopViewAnimator(View view) {
        // The running fade is stored on the row view under the tag key R.id.sendcontext, which
        // serves here only as a key.
        AnimatorSet animatorSetOld = (AnimatorSet) view.getTag(R.id.sendcontext);
        if (animatorSetOld != null) {
            animatorSetOld.cancel();
            mAnimatorSetList.remove(animatorSetOld);
        }
    }

    // 从给定透明度淡出到0，并把动画记在view的tag上
    private void playViewAnimator(View view, float alpha, long duration) {
        // With alpha 1 and a duration of 8000 ms the row goes fully transparent in eight seconds;
        // a smaller alpha with a shorter duration continues a fade part way through.
        ObjectAnimator disappearAnimators = ObjectAnimator.ofFloat(view, "alpha", alpha, 0);
        AnimatorSet AnimatorSet = new AnimatorSet();
        AnimatorSet.setDuration(duration);
        AnimatorSet.play(disappearAnimators);
        AnimatorSet.start();
        mAnimatorSetList.add(AnimatorSet);
        // The set is tagged on the view so stopViewAnimator can find and cancel it when the row is
        // faded again.
        view.setTag(R.id.sendcontext, AnimatorSet);
    }

    // 按剩余时间继续最后几条消息的淡出动画
    private void continueAnimator(View view, int pos, String msg) {
        // Only the newest MAXANIMATORCOUNT messages qualify: with 50 messages, position 42 gives
        // 50-1-42=7 and is animated, while position 41 gives 8 and is skipped.
        if ((listMessage.size() - 1 - pos) < MAXANIMATORCOUNT) {//创建动画
            stopViewAnimator(view);

            float alpha = 1f;
            long duration = ANIMATORDURING;

            // If a start time exists, the fade resumes on schedule; for example, 2000 ms after the
            // start the duration is 6000 and the alpha is 0.75. Past 8000 ms the duration turns
            // negative and the row is hidden at once. Without an entry, a full fade from opacity 1
            // plays.
            if (pos < mAnimatorInfoList.size()) {
                long createTime = mAnimatorInfoList.get(pos).getCreateTime();
                duration = ANIMATORDURING - (System.currentTimeMillis() - createTime);
                alpha = duration * 1.0f / ANIMATORDURING;
                if (duration < 0) {//动画已消失完毕
                    view.setAlpha(0);
                    Log.v(TAG, "continueAnimator->already end animator:" + pos + "/" + msg + "-" + duration);
                    return;
                }
            }
            Log.v(TAG, "continueAnimator->pos: " + pos + "/" + listMessage.size() + ", alpha:" + alpha + ", dur:" + duration);
            playViewAnimator(view, alpha, duration);
        } else {
            Log.v(TAG, "continueAnimator->ignore pos: " + pos + "/" + listMessage.size());
        }
    }


    private void playDisappearAnimator() {
        // Restarts a full fade on every visible child and stamps the current time as the start
        // time of that child's message.
        for (int i = 0; i < mListView.getChildCount(); i++) {
            View viewItem = mListView.getChildAt(i);
            // The loop stops at the first missing child instead of skipping it.
            if (viewItem == null) {
                Log.w(TAG, "playDisappearAnimator->view not found: " + i + "/" + mListView.getCount());
                break;
            }
            // Child index i maps to the adapter position first visible + i, which indexes the
            // start-time list.
            int pos = mListView.getFirstVisiblePosition() + i;
            if (pos < mAnimatorInfoList.size()) {
                mAnimatorInfoList.get(pos).setCreateTime(System.currentTimeMillis());
            } else {
                IMSdkManager.Companion.getInstance().logD(TAG, "playDisappearAnimator->error: " + pos + "/" + mAnimatorInfoList.size());
            }

            playViewAnimator(viewItem, 1f, ANIMATORDURING);
        }
    }

    /**
     * Drops the oldest messages beyond fifty, together with the matching start times, so both
     * lists stay indexed alike; for example, 53 messages lose three entries from the front of each
     * list.
     */
    private void clearFinishItem() {
        while (listMessage.size() > MAXITEMCOUNT) {
            listMessage.remove(0);
            if (mAnimatorInfoList.size() > 0) mAnimatorInfoList.remove(0);
        }

        // myArray is kept to at most 100 entries, dropping the oldest first.
        while (myArray.size() > MAXITEMCOUNT * 2) {
            myArray.remove(0);
        }

        // This keeps the start-time list strictly shorter than the message list by removing from
        // its front; with 50 messages and 50 times, one time is dropped, leaving 49.
        while (mAnimatorInfoList.size() >= listMessage.size()) {
            IMSdkManager.Companion.getInstance().logD(TAG, "clearFinishItem->error size: " + mAnimatorInfoList.size() + "/" + listMessage.size());
            if (mAnimatorInfoList.size() > 0) mAnimatorInfoList.remove(0);
            else break;
        }
    }

    /**
     * Cancels and forgets every fade, while each view's tag still points at its now-cancelled set.
     */
    private void stopAnimator() {
        for (AnimatorSet animatorSet : mAnimatorSetList) {
            animatorSet.cancel();
        }
        mAnimatorSetList.clear();
    }

    /**
     * A cancelled ObjectAnimator leaves alpha where it stopped, so visible rows are set back to
     * full opacity here.
     */
    private void resetAlpha() {
        for (int i = 0; i < mListView.getChildCount(); i++) {
            View viewItem = mListView.getChildAt(i);
            viewItem.setAlpha(1.0f);
        }
    }

    /**
     * Maps each visible child to its message position, skips positions past the end of the list,
     * and lets continueAnimator decide whether that row fades.
     */
    private void continueAllAnimator() {
        int offset = mListView.getFirstVisiblePosition();
        for (int i = 0; i < mListView.getChildCount(); i++) {
            View viewItem = mListView.getChildAt(i);
            if (viewItem == null) {
                continue;
            }
            int pos = offset + i;
            if (pos >= listMessage.size()) {
                continue;
            }
            String msg = listMessage.get(pos);
            continueAnimator(viewItem, pos, msg);
        }
    }

    /**
     * Only scroll state changes matter here, so this callback does nothing.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // SCROLL_STATE_FLING matches no case, so mScrolling stays true from the touch until
            // the list comes to rest.
            case SCROLL_STATE_TOUCH_SCROLL:
                if (MySelfInfo.getInstance().isbLiveAnimator()) {
                    stopAnimator();
                    resetAlpha();
                }

                mScrolling = true;
                break;

            // Once the list is at rest, every visible row starts a fresh eight-second fade,
            // whatever its earlier progress.
            case SCROLL_STATE_IDLE:
                mScrolling = false;
                if (MySelfInfo.getInstance().isbLiveAnimator()) {
                    playDisappearAnimator();
                }
                break;
        }
    }

    @Override
    public void notifyDataSetChanged() {
        Log.v(TAG, "notifyDataSetChanged->scroll: " + mScrolling);
        // While the user is scrolling, the list is only refreshed: there is no trimming, no fade
        // and no jump to the bottom, so the scroll position is kept.
        if (mScrolling) {
            super.notifyDataSetChanged();
            return;
        }

        // Trimming happens before super, so the ListView sees the reduced count.
        clearFinishItem();

        if (MySelfInfo.getInstance().isbLiveAnimator()) {
            stopAnimator();
            mAnimatorSetList.clear();
        }

        super.notifyDataSetChanged();

        if (MySelfInfo.getInstance().isbLiveAnimator()) {

            // Fades are resumed here only once the history has reached fifty messages; with fewer
            // messages this path starts no fade.
            if (listMessage.size() >= MAXITEMCOUNT) {
                continueAllAnimator();
            }
        }

        // Posting delays the selection until the ListView has handled the data change, so
        // getCount() - 1 is the new last row.
        mListView.post(new Runnable() {
            @Override
            public void run() {
                mListView.setSelection(mListView.getCount() - 1);
            }
        });


    }

    private class ViewHolder {
        TextView sendName;
        TextView sendContext;
    }


}
