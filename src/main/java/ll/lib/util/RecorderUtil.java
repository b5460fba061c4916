/*
 * Records microphone audio to an AAC file in an MPEG-4 container, one recording per instance at a
 * time. startRecording gets a temp file and starts the recorder. stopRecording stops it and stores
 * the length. The getters read the file path and the seconds afterwards.
 */
package ll.lib.util;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

import ll.lib.im.util.FileUtil;

/**
 * 录制语音消息到IM缓存目录
 */
public class RecorderUtil {

    private MediaRecorder recorder;
    private String filePath;
    private long startTime;
    private int timeInterval;

    public void startRecording() {
        File file = FileUtil.getTempFile(FileUtil.FileType.AUDIO);
        if (file == null) {
            return;
        }
        filePath = file.getAbsolutePath();
        // MediaRecorder needs the setters in this order: source, output format, encoder, then
        // output file, all before prepare.
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(filePath);
        try {
            recorder.prepare();
            recorder.start();
            // The start time is taken only after start succeeds.
            startTime = System.currentTimeMillis();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // After a failure the recorder is null, so a later stopRecording returns at once with
            // a length of 0.
            recorder.release();
            recorder = null;
        }
    }

    /**
     * 未在录音或录音失败时时长为0
     */
    public void stopRecording() {
        timeInterval = 0;
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
            // Whole seconds, truncated: 1999 ms gives 1. If stop throws, for example right after
            // start, the length stays 0.
            timeInterval = (int) ((System.currentTimeMillis() - startTime) / 1000);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        recorder.release();
        recorder = null;
    }

    /**
     * 录音时长, 秒
     */
    public int getTimeInterval() {
        return timeInterval;
    }

    public String getFilePath() {
        return filePath;
    }
}
