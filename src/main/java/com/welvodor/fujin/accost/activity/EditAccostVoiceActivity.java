/*
 * Records a short voice greeting with the microphone, lets the user play it back, then uploads the
 * file and registers it on the server as an accost entry. A three-state field drives the record
 * button: the first tap starts recording, the second ends it and the third uploads. A main-thread
 * handler counts seconds while recording and ends the recording at the limit; the counted seconds
 * are sent with the entry. The recording path in fileName is shared by recording, playback, upload
 * and deletion, and the file is deleted when the screen is destroyed.
 */
package com.welvodor.fujin.accost.activity;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.welvodor.fujin.R;
import com.welvodor.fujin.accost.bean.AddDaShanResponse;
import com.welvodor.fujin.accost.bean.UploadResponse;
import com.welvodor.fujin.activity.BaseActivity;
import com.welvodor.fujin.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import ll.lib.live.MySelfInfo;
import ll.lib.util.OkHttpHelper;
import ll.lib.util.ToastUtil;

/**
 * Desc 录音
 */
public class EditAccostVoiceActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgRecord;
    private ImageView imgPlay;

    /**
     * States of the record button: nothing recorded, recording in progress, and recording finished
     * and ready to save.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_RECORDING = 1;
    private static final int STATE_OVER = 2;

    private int state = STATE_NONE;

    private TextView tvTime;
    /**
     * Seconds counted by the handler. The value is shown while recording and sent as the clip
     * length.
     */
    private int seconds = 0;

    private boolean isPlaying = false;

    private TextView tvOpInfo;
    private View layoutReRecord, layoutPlay;

    private MediaRecorder recorder = null;
    private MediaPlayer player = null;

    /**
     * Absolute path of the current recording, set in startRecord; null until the first recording
     * starts.
     */
    String fileName;

    // 每秒计时一次，最长录制15秒
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Each message adds one second and schedules the next one a second later. Trace: after
            // start the label reads 1s at one second and 15s at fifteen seconds; the next message
            // finds seconds at 15 and ends the recording instead of counting on.
            if (seconds >= 15) {
                endRecord();
                seconds = 15;
                return;
            }

            seconds ++;

            tvTime.setText(String.format("%ds", seconds));

            sendEmptyMessageDelayed(0, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_accost_voice);
        setTitle("添加语音");
        setViewTopSpace(findViewById(R.id.title_root));

        tvOpInfo = findViewById(R.id.tv_op_info);
        findViewById(R.id.tv_change).setOnClickListener(this);

        imgRecord = findViewById(R.id.img_record);
        imgRecord.setOnClickListener(this);

        findViewById(R.id.img_re_record).setOnClickListener(this);
        imgPlay = findViewById(R.id.img_play);
        imgPlay.setOnClickListener(this);

        tvTime = findViewById(R.id.tv_time);

        layoutReRecord = findViewById(R.id.layout_re_record);
        layoutPlay = findViewById(R.id.layout_play);

        // Asks for microphone and storage access when the screen opens. Nothing waits on the
        // grant, but if a permission was denied for good, the app settings page is opened so the
        // user can allow it.
        XXPermissions.with(this)
                .permission("android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE")
                .unchecked()
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            XXPermissions.startPermissionActivity(EditAccostVoiceActivity.this, permissions);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {

            // One button steps through the states. Uploading does not change the state, so tapping
            // again after a failed upload retries it.
            case R.id.img_record:
                if (state == STATE_NONE) {
                    startRecord();
                }
                else if (state == STATE_RECORDING) {
                    endRecord();
                }
                else if (state == STATE_OVER) {
                    uploadFile(fileName);
                }
                break;

            case R.id.img_re_record: // 重新录制
                // The old file is removed first, and startRecord then writes a new file with a
                // fresh timestamp name.
                delFile();
                startRecord();
                break;

            case R.id.img_play: // 试听

                if (isPlaying) {
                    imgPlay.setImageDrawable(getDrawable(R.mipmap.ico_accost_play));
                    isPlaying = false;

                    player.stop();
                    player.release();

                }
                else {

                    imgPlay.setImageDrawable(getDrawable(R.mipmap.ico_accost_pause));
                    isPlaying = true;

                    player = new MediaPlayer();
                    // When playback ends, the simulated tap runs the stop branch above, which
                    // resets the icon and releases the player.
                    player.setOnCompletionListener(mp -> {imgPlay.performClick();});
                    try {
                        player.setDataSource(fileName);
                        player.prepare();
                        player.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                        isPlaying = false;
                        imgPlay.setImageDrawable(getDrawable(R.mipmap.ico_accost_play));
                        player.release();
                        player = null;
                    }
                }
                break;
        }
    }

    private void delFile() {

        // Nothing to remove before the first recording.
        if (TextUtils.isEmpty(fileName)) {
            return;
        }

        File delFile = new File(fileName);
        boolean deleteResult = delFile.delete();

        logD("delFile fileName:" + fileName + "\ndeleteResult:" + deleteResult);
    }

    private void startRecord() {
        state = STATE_RECORDING;
        imgRecord.setImageDrawable(getDrawable(R.mipmap.ico_accost_end_record));

        layoutReRecord.setVisibility(View.INVISIBLE);
        layoutPlay.setVisibility(View.INVISIBLE);
        tvTime.setVisibility(View.VISIBLE);
        // The counter restarts at zero for each new recording, including a re-record.
        seconds = 0;
        tvTime.setText("0s");

        tvOpInfo.setText("正在录制");

        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        File path = FileUtils.getCommonFileDir(getApplicationContext());
        if (!path.exists()) {
            boolean mkdirResult = path.mkdir();
            logD("startRecord path:" + path.getAbsolutePath() + "\nmkdirResult:" + mkdirResult);
        }

        // The name is the current time in milliseconds plus ".m4a", so each recording gets a new
        // file.
        File file = new File(path, System.currentTimeMillis() + ".m4a");
        if (!file.exists()) {
            try {
                // The path is set before createNewFile, so it is kept even if that call throws.
                fileName = file.getAbsolutePath();
                boolean createResult = file.createNewFile();
                logD("startRecord fileName:" + fileName + "\ncreateResult:" + createResult);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        recorder.setOutputFile(fileName);
        try {
            recorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the state returns to none so the next tap starts over, and the handler is
            // not started.
            recorder.release();
            recorder = null;
            state = STATE_NONE;
            ToastUtil.ShowMsg(getApplicationContext(), "录制失败");
            return;
        }
        recorder.start();

        // The first tick comes after one second; later ticks reschedule themselves in the handler.
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    private void endRecord() {
        // Stops the tick chain, whether recording ended by a tap or by the time limit.
        handler.removeCallbacksAndMessages(null);

        state = STATE_OVER;
        imgRecord.setImageDrawable(getDrawable(R.mipmap.ico_accost_save));

        layoutReRecord.setVisibility(View.VISIBLE);
        layoutPlay.setVisibility(View.VISIBLE);
        tvTime.setVisibility(View.INVISIBLE);

        if (recorder != null) {
            try {
                // MediaRecorder.stop throws a RuntimeException when no audio was captured, for
                // example when stopped right after starting. It is caught so that the release
                // below still happens.
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }

        tvOpInfo.setText("保存录音");
    }

    protected void uploadFile(String path) {
        // The upload runs first; submit then registers the returned server path as the entry
        // content.
        OkHttpHelper.getInstance(this).upFile(path, UploadResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object response) {
                UploadResponse response1 = (UploadResponse) response;
                submit(response1.result);
            }

            @Override
            public void error(int errorCode, String msg) {
                ToastUtil.ShowMsg(getApplicationContext(), "上传失败");
            }
        });
    }

    private void submit(String path) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", MySelfInfo.getInstance().getId());
        // Type "2" marks a voice entry, and content is the uploaded path rather than the local
        // file.
        params.put("type", "2");
        params.put("content", path);
        // 秒数
        params.put("second", String.valueOf(seconds));
        OkHttpHelper.getInstance(this).post(OkHttpHelper.addDashan, params, AddDaShanResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object response) {
                AddDaShanResponse response1 = (AddDaShanResponse) response;
                ToastUtil.ShowMsg(getApplicationContext(), response1.result);
                finish();
            }

            @Override
            public void error(int errorCode, String msg) {
                ToastUtil.ShowMsg(getApplicationContext(), msg);
            }
        });
    }

    @Override
    protected boolean canHideTitleBar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending ticks so none runs after the views are gone.
        handler.removeCallbacksAndMessages(null);
        // The local file is removed on every exit, including after a successful submit.
        delFile();

        // Stops a recording that is still in progress when the screen closes.
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }

        if (player != null) {
            // stop and release sit in one try; an IllegalStateException from stop is caught and
            // logged.
            try {
                player.stop();
                player.release();
                player = null;
            }
            catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }
}
