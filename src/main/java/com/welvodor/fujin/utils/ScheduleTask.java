/*
 * Runs a process-wide one-second tick on a Handler, passes it to the registered listeners, and
 * sends a heartbeat request once per wall-clock minute. start() sends a heartbeat and the first
 * tick only when a cached user id exists. Each tick in parseTime queues the next one 1000 ms
 * later, so the chain continues until close() sets isClosed and the next queued tick returns
 * without rescheduling. Each tick stores its time in lastRunningTime, which restartIfStalled
 * checks to restart a chain that has stopped. The heartbeat posts the user id and stores the
 * returned auditing flag in the cached user info.
 */
package com.welvodor.fujin.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.orhanobut.hawk.Hawk;
import com.welvodor.fujin.response.HeartResponse;

import java.util.HashMap;

import ll.lib.im.IMSdkManager;
import ll.lib.live.MySelfInfo;
import ll.lib.util.OkHttpHelper;

public class ScheduleTask {

    /**
     * Receives updateRoomMember, refreshMsg and upExp from the tick; while it is null those calls
     * are skipped.
     */
    private LiveListener listener = null;
    private RefreshHotListener refreshHotListener = null;
    private RefreshNewListener refreshNewListener = null;
    /**
     * setRefreshListIndex sets at most one of the three list flags at a time; a list listener is
     * called only when its own flag and shouldRefreshList are both true.
     */
    private boolean refreshNewList = false;
    private boolean refreshHotList = false;
    private boolean refreshFollowList = false;
    private boolean shouldRefreshList = false;
    private boolean isClosed = false;
    private boolean canSend = false;
    private static ScheduleTask scheduleTask;
    private long lastRunningTime;//上次执行时间

    /**
     * Message code of the tick; every reschedule first removes pending messages with this code, so
     * at most one tick is queued.
     */
    private final int HaveMsg = 833;

    public void setCanSend(boolean canSend) {
        this.canSend = canSend;
    }

    /**
     * Index 0 selects the follow list, 1 the hot list and 2 the new list; any other value leaves
     * the current selection unchanged.
     */
    public void setRefreshListIndex(int index) {
        if (index == 0) {
            refreshNewList = false;
            refreshHotList = false;
            refreshFollowList = true;
        } else if (index == 1) {
            refreshHotList = true;
            refreshNewList = false;
            refreshFollowList = false;
        } else if (index == 2) {
            refreshNewList = true;
            refreshHotList = false;
            refreshFollowList = false;
        }
    }


    public interface LiveListener {
        void updateRoomMember();

        void refreshMsg();

        void upExp();
    }

    public interface RefreshHotListener {
        void refreshList();
    }

    public interface RefreshNewListener {
        void refreshList();
    }

    public interface RefreshFollowListener {
        void refreshList();
    }

    public interface MinuteListener {
        void oneMinute();
    }

    public interface SecondListener {
        void oneSecond();
    }


    public void setLiveListener(LiveListener listener) {
        this.listener = listener;
    }

    private Context context;

    private ScheduleTask(Context context) {
        this.context = context;
        // Seeded so restartIfStalled measures from construction even when start() finds no user_id
        // and never ticks.
        lastRunningTime = System.currentTimeMillis();
        // Loads the cached user info before start(), which needs its id to decide whether to tick
        // at all.
        MySelfInfo.getInstance().getCache(this.context);
        start();
    }

    /**
     * The first call constructs the instance and starts ticking; later calls return the same
     * instance but replace the Context used for cache reads and heartbeat requests.
     */
    public static ScheduleTask getInstance(Context context) {
        if (scheduleTask == null) {
            scheduleTask = new ScheduleTask(context);
        }
        scheduleTask.context = context;
        return scheduleTask;
    }

    public void setRefreshList(boolean shouldRefreshList) {
        this.shouldRefreshList = shouldRefreshList;
    }

    /**
     * Field initializers run before the constructor body, so this exists when the constructor
     * calls start(). The no-argument Handler binds to the Looper of the constructing thread, so
     * ticks and every listener callback run on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HaveMsg) {
                parseTime();
            }
        }
    };

    private void start() {
        String id = MySelfInfo.getInstance().getId();
        if (id != null && !id.isEmpty()) {
            IMSdkManager.Companion.getInstance().logD("定时器", "start");
            // Clearing isClosed and any pending tick lets a restart after close() or a stall begin
            // one fresh chain instead of running a second one beside it.
            isClosed = false;
            handler.removeMessages(HaveMsg);
            heart();//发送心跳
            parseTime();//开始心跳定时器
        }
    }

    public void close() {
        IMSdkManager.Companion.getInstance().logD("定时器", "close");
        isClosed = true;
    }


    public void setRefreshHotListener(RefreshHotListener refreshHotListener) {
        this.refreshHotListener = refreshHotListener;
    }

    public void setRefreshNewListener(RefreshNewListener refreshNewListener) {
        this.refreshNewListener = refreshNewListener;
    }

    private RefreshFollowListener refreshFollowListener;

    public void setRefreshFollowListener(RefreshFollowListener refreshFollowListener) {
        this.refreshFollowListener = refreshFollowListener;
    }

    private MinuteListener minuteListener;

    public void setMinuteListener(MinuteListener minuteListener) {
        this.minuteListener = minuteListener;
    }

    private SecondListener secondListener;

    public void setSecondListener(SecondListener secondListener) {
        this.secondListener = secondListener;
    }

    /**
     * Ticks are queued at least 1000 ms apart and are not aligned to second boundaries, so each
     * per-second check below matches on whichever tick lands in that wall-clock second.
     */
    private void parseTime() {
        if (isClosed) {
            return;
        }
        handler.removeMessages(HaveMsg);
        // The next tick is queued before the callbacks run, so callback time does not lengthen the
        // interval unless it exceeds a second.
        handler.sendEmptyMessageDelayed(HaveMsg, 1000);
        long time = System.currentTimeMillis();
        lastRunningTime = time;
        // A tick whose millisecond time ends in 3 only updates room members and skips the minute
        // work below. Example: at 120003 ms, 120003 % 10 is 3, so updateRoomMember runs, while
        // 120003 / 1000 % 60 is 0, so the heartbeat further down still fires.
        if (time % 10 == 3) {
            if (listener != null) {
                listener.updateRoomMember();
            }
        } else {
            // Seconds past the minute. Example: 360000 ms gives 360 s and 360 % 60 = 0, so the
            // list refresh and oneMinute run; 360 % 360 = 0 also triggers upExp, which therefore
            // runs only on every sixth minute boundary.
            long newTime = time / 1000 % 60;
            if (newTime == 0) {
                if (shouldRefreshList) {
                    if (refreshHotListener != null) {
                        if (refreshHotList) {
                            refreshHotListener.refreshList();
                        }
                    }
                    if (refreshNewListener != null) {
                        if (refreshNewList) {
                            refreshNewListener.refreshList();
                        }
                    }
                    if (refreshFollowListener != null) {
                        if (refreshFollowList) {
                            refreshFollowListener.refreshList();
                        }
                    }
                }
                if (newTime == 0) {
                    if (minuteListener != null) {
                        minuteListener.oneMinute();
                    }
                }
                if (time / 1000 % 360 == 0) {
                    if (listener != null) {
                        listener.upExp();
                    }
                }
            }
        }
        // Placed outside the branch above, so the heartbeat also runs when the minute-boundary
        // tick took the updateRoomMember path.
        if (time / 1000 % 60 == 0) {
            heart();
        }

        // Reached on every tick while not closed.
        if (listener != null) {
            listener.refreshMsg();
        }
        if (secondListener != null) {
            secondListener.oneSecond();
        }
    }


    private void onLineUpService() {
        MySelfInfo.getInstance().getCache(context);
        // No request is sent without a non-empty user id or a stored privacy-policy consent; the
        // consent key reads as false when it was never set.
        if (MySelfInfo.getInstance().getId() == null
                || TextUtils.isEmpty(MySelfInfo.getInstance().getId())
                || !Hawk.get("agree_privacy_policy_key", false)
        ) {
            IMSdkManager.Companion.getInstance().logD("ScheduleTask", "MySelfInfo.getInstance().getId()==null");
            return;
        }
        if (context == null){
            IMSdkManager.Companion.getInstance().logD("ScheduleTask", "context==null");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", MySelfInfo.getInstance().getId());
        map.put("version", 2);
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        okHttpHelper.post(OkHttpHelper.heart, map, HeartResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object obj) {
                HeartResponse heartResponse = (HeartResponse) obj;
                // Stores the server's auditing flag and then persists the user info with
                // writeToCache.
                MySelfInfo.getInstance().setAuditing(heartResponse.result.auditing);
                MySelfInfo.getInstance().writeToCache(context);
            }

            @Override
            public void error(int code, String msg) {
                String lgCode = String.valueOf(code);
                msg.toString();
            }
        });
    }

    private void heart() {
        IMSdkManager.Companion.getInstance().logD("定时器", "heart");
        onLineUpService();
    }

    //是否一直在执行
    public void restartIfStalled() {
        IMSdkManager.Companion.getInstance().logD("定时器", "isRunning");
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastRunningTime;
        IMSdkManager.Companion.getInstance().logD("定时器", "上次执行间隔： " + diff);
        // 30000 ms is about 30 missed ticks. A closed timer stops updating lastRunningTime, so a
        // call more than 30 s after close() also restarts it; start() still does nothing without a
        // user id.
        if (diff > 30000) {
            //超过30秒未执行，则重启
            start();
        }
    }
}
