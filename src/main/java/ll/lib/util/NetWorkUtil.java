/*
 * Measures the device's download rate between successive showNetSpeed calls and reports it as text
 * to a listener through a Handler.
 */
package ll.lib.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;

/**
 * @FileDescription: 检测网速
 */

public class NetWorkUtil {

    /**
     * Previous sample, in KB and epoch milliseconds, that each call diffs against and then
     * replaces.
     */
    private long lastTotalRxBytes = 0;
    private long lastTimeStamp = 0;
    private Handler mHandler;
    private Activity activity;
    private RefreshSpeedListener listener;

    @SuppressLint("HandlerLeak")
    public NetWorkUtil(Activity activity, RefreshSpeedListener listener) {
        // The no-argument Handler binds to the looper of the thread running this constructor, so
        // refresh runs on that thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 100) {
                    NetWorkUtil.this.listener.refresh(msg.obj.toString());
                }
            }
        };
        this.activity = activity;
        this.listener = listener;
    }


    public void showNetSpeed() {
        long nowTotalRxBytes = getTotalRxBytes();
        long nowTimeStamp = System.currentTimeMillis();
        // The KB delta times 1000, over the millisecond delta, gives KB per second. For example,
        // 500 KB received across 2000 ms yields 250, which is sent as "↓250 kb/s".
        long speed = ((nowTotalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp));//毫秒转换

        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = nowTotalRxBytes;

        Message msg = mHandler.obtainMessage();
        msg.what = 100;
        msg.obj = "↓" + String.valueOf(speed) + " kb/s";
        mHandler.sendMessage(msg);
    }

    private long getTotalRxBytes() {
        // Yields 0 when per-app traffic counting is unsupported for this uid; otherwise returns
        // the device-wide received total, divided by 1024 into KB.
        return TrafficStats.getUidRxBytes(activity.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes() / 1024);//转为KB
    }

    public interface RefreshSpeedListener {
        public void refresh(String speed);
    }
}
