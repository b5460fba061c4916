/*
 * Keeps each finished section as a file plus its measured length in two parallel lists. Their sum
 * caps new recording at MAX_DURATION, and the tick runnable stops the live section when the cap is
 * reached. A MediaRecorder exists only while a section records, so recorder != null is the
 * recording flag that blocks focus, frame capture, camera switching and deletion. The camera opens
 * on resume and is released on pause. Preview starts only once both the camera and the GL surface
 * texture exist. Joining runs on a worker thread and reports back through the main-thread handler.
 */
package ll.lib.shortVideo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ll.lib.R;
import ll.lib.live.MySelfInfo;
import ll.lib.util.ToastUtils;
import ll.lib.util.UIUtils;

/**
 * Records a short video of up to 15 s in sections: each tap on record starts or ends one,
 * delete drops the last. Concat joins them into one mp4 and hands it to PlaybackActivity for
 * upload; a video picked from the phone goes there too. Also switches camera and torch, sets
 * the exposure, focuses where the preview is tapped and saves a still frame.
 */
public class RecordFragment extends Fragment {
    private static final long MAX_DURATION = 15000;
    private static final int PICK_VIDEO = 1;

    /**
     * Runs the tick loop and delivers the join result back on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * sections and durations change together, index for index; deleteLastSection removes from
     * both.
     */
    private final List<File> sections = new ArrayList<>();
    private final List<Long> durations = new ArrayList<>();
    private SquareGLSurfaceView preview;
    private SectionProgressBar progressBar;
    private FocusIndicator focusIndicator;
    private ImageView recordButton;
    private SeekBar brightness;
    private SurfaceTexture surfaceTexture;
    private Camera camera;
    private int cameraIndex;
    private CamcorderProfile profile;
    private boolean front;
    /**
     * Both orientations are derived in openCamera from the sensor orientation and the display
     * rotation; recordOrientation is also written into each section and into the joined file.
     */
    private int displayOrientation;
    private int recordOrientation;
    /**
     * Preview size as seen on screen, already swapped when the display orientation is 90 or 270.
     */
    private int frameWidth;
    private int frameHeight;
    private MediaRecorder recorder;
    private File recordingFile;
    private long sectionStart;
    private boolean torchOn;
    private String fileToken;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Checked every 50 ms: with 12 000 ms already kept, the live section is stopped at the
            // first tick at or past 3 000 ms.
            long duration = SystemClock.elapsedRealtime() - sectionStart;
            progressBar.setRecordingTime(duration);
            if (recordedTime() + duration >= MAX_DURATION) {
                stopSection();
            } else {
                handler.postDelayed(this, 50);
            }
        }
    };

    public void setFileToken(String fileToken) {
        this.fileToken = fileToken;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Creates the section directory before anything can record into it; mkdirs does nothing
        // when it already exists.
        new File(Config.VIDEO_STORAGE_DIR).mkdirs();
        View view = inflater.inflate(R.layout.fragment_video_record, container, false);
        preview = view.findViewById(R.id.preview);
        progressBar = view.findViewById(R.id.record_progressbar);
        focusIndicator = view.findViewById(R.id.focus_indicator);
        recordButton = view.findViewById(R.id.record);
        brightness = view.findViewById(R.id.adjust_brightness);
        progressBar.setTotalTime(MAX_DURATION);
        // The return value is ignored here; onResume opens the camera only once camera permission
        // is granted.
        new PermissionChecker(requireActivity()).checkPermission();
        // The texture callback and openCamera may arrive in either order; both call startPreview,
        // which starts only when both are present.
        preview.setSurfaceTextureListener(texture -> {
            surfaceTexture = texture;
            startPreview();
        });
        preview.setOnTouchListener((v, event) -> {
            // Focuses on finger lift only; returning true consumes the whole gesture.
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                focus(event.getX(), event.getY());
            }
            return true;
        });
        recordButton.setOnClickListener(v -> {
            // One button both starts and stops a section, keyed on whether a recorder exists.
            if (recorder == null) {
                startSection();
            } else {
                stopSection();
            }
        });
        view.findViewById(R.id.delete).setOnClickListener(v -> deleteLastSection());
        view.findViewById(R.id.concat).setOnClickListener(v -> concat());
        view.findViewById(R.id.switch_camera).setOnClickListener(v -> switchCamera());
        view.findViewById(R.id.switch_flash).setOnClickListener(v -> switchTorch());
        view.findViewById(R.id.captureFrame).setOnClickListener(v -> captureFrame());
        view.findViewById(R.id.local_video_layout).setOnClickListener(v ->
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), PICK_VIDEO));
        brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && camera != null) {
                    Camera.Parameters parameters = camera.getParameters();
                    // The bar starts at 0, so progress is shifted by the minimum: with a range of
                    // -12 to 12, progress 12 gives compensation 0.
                    parameters.setExposureCompensation(parameters.getMinExposureCompensation() + progress);
                    camera.setParameters(parameters);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        preview.onResume();
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A running section is finished first so its file is kept before the camera it records
        // from is released.
        if (recorder != null) {
            stopSection();
        }
        preview.onPause();
        // the GL surface and its texture are made anew on resume
        surfaceTexture = null;
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_VIDEO && resultCode == android.app.Activity.RESULT_OK && data != null) {
            PlaybackActivity.start(requireActivity(), UIUtils.getPath(requireContext(), data.getData()),
                    MySelfInfo.getInstance().getId(), fileToken);
        }
    }

    private void openCamera() {
        try {
            camera = Camera.open(cameraIndex);
        } catch (RuntimeException e) {
            ToastUtils.s(requireContext(), "无法打开相机");
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraIndex, info);
        front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        // getRotation gives 0 to 3 quarter turns, so this yields 0, 90, 180 or 270 degrees.
        int degrees = 90 * requireActivity().getWindowManager().getDefaultDisplay().getRotation();
        // Front previews are mirrored, so the angle is negated: a front sensor at 270 with
        // rotation 0 gives (360 - 270) % 360 = 90, and a back sensor at 90 gives 90.
        displayOrientation = front ? (360 - (info.orientation + degrees) % 360) % 360 : (info.orientation - degrees + 360) % 360;
        // The recording hint skips the mirror negation: a front sensor at 270 with rotation 0
        // writes 270.
        recordOrientation = front ? (info.orientation + degrees) % 360 : (info.orientation - degrees + 360) % 360;
        camera.setDisplayOrientation(displayOrientation);
        // 480p when the camera offers it, otherwise the lowest profile; its frame size also picks
        // the preview size below.
        profile = CamcorderProfile.get(cameraIndex, CamcorderProfile.hasProfile(cameraIndex, CamcorderProfile.QUALITY_480P)
                ? CamcorderProfile.QUALITY_480P : CamcorderProfile.QUALITY_LOW);
        Camera.Parameters parameters = camera.getParameters();
        // Keeps the preview size equal to the profile's frame size; if none matches, the camera's
        // current preview size stays.
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            if (size.width == profile.videoFrameWidth && size.height == profile.videoFrameHeight) {
                parameters.setPreviewSize(size.width, size.height);
            }
        }
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        camera.setParameters(parameters);
        // Bar range equals the exposure span, and its position mirrors the current compensation,
        // both shifted so the minimum maps to 0.
        brightness.setMax(parameters.getMaxExposureCompensation() - parameters.getMinExposureCompensation());
        brightness.setProgress(parameters.getExposureCompensation() - parameters.getMinExposureCompensation());
        // Reset with each newly opened camera, so the next switchTorch asks for torch mode.
        torchOn = false;

        Camera.Size size = parameters.getPreviewSize();
        // At 90 or 270 degrees the frame appears turned on screen, so width and height swap:
        // 640x480 becomes 480x640.
        boolean turned = displayOrientation % 180 != 0;
        frameWidth = turned ? size.height : size.width;
        frameHeight = turned ? size.width : size.height;
        preview.setPreviewSize(frameWidth, frameHeight);
        startPreview();
    }

    private void startPreview() {
        if (camera == null || surfaceTexture == null) {
            return;
        }
        try {
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
        } catch (IOException e) {
            ToastUtils.s(requireContext(), "无法打开相机");
        }
    }

    private long recordedTime() {
        long total = 0;
        for (long duration : durations) {
            total += duration;
        }
        return total;
    }

    private void startSection() {
        // Refuses to start once the kept sections reach the 15 s cap.
        if (camera == null || recordedTime() >= MAX_DURATION) {
            return;
        }
        recordingFile = new File(Config.VIDEO_STORAGE_DIR, "section_" + System.currentTimeMillis() + ".mp4");
        recorder = new MediaRecorder();
        // Unlocks the camera so MediaRecorder can use it; releaseRecorder locks it again.
        camera.unlock();
        recorder.setCamera(camera);
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        // setProfile comes after both sources, as MediaRecorder requires; it fixes the format,
        // codecs and frame size.
        recorder.setProfile(profile);
        recorder.setOrientationHint(recordOrientation);
        recorder.setOutputFile(recordingFile.getPath());
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            releaseRecorder();
            ToastUtils.s(requireContext(), "录制失败");
            return;
        }
        sectionStart = SystemClock.elapsedRealtime();
        recordButton.setSelected(true);
        // Starts the 50 ms tick that updates the bar and enforces the limit.
        handler.post(tick);
    }

    private void stopSection() {
        handler.removeCallbacks(tick);
        long duration = SystemClock.elapsedRealtime() - sectionStart;
        try {
            // On success, the file and its length join the lists in the same order; on failure
            // neither is added.
            recorder.stop();
            sections.add(recordingFile);
            durations.add(duration);
            progressBar.addSection(duration);
        } catch (RuntimeException e) {
            // stopped before any frame was written
            recordingFile.delete();
            progressBar.setRecordingTime(0);
        }
        releaseRecorder();
        recordButton.setSelected(false);
    }

    private void releaseRecorder() {
        recorder.release();
        recorder = null;
        camera.lock();
    }

    private void deleteLastSection() {
        // Refused while recording, so the live file is never deleted here.
        if (recorder != null || sections.isEmpty()) {
            return;
        }
        // remove returns the File, which is deleted from storage at once.
        sections.remove(sections.size() - 1).delete();
        durations.remove(durations.size() - 1);
        progressBar.removeLastSection();
    }

    private void concat() {
        // A live section is finished first so it ends up in the joined video.
        if (recorder != null) {
            stopSection();
        }
        if (sections.isEmpty()) {
            ToastUtils.s(requireContext(), "请先录制视频");
            return;
        }
        // A copy, so the worker thread reads a snapshot while the UI may change sections.
        final List<File> inputs = new ArrayList<>(sections);
        final String output = Config.getVideoFilePath(MySelfInfo.getInstance().getId());
        final int orientation = recordOrientation;
        new Thread(() -> {
            boolean done;
            try {
                join(inputs, output, orientation);
                done = true;
            } catch (IOException | RuntimeException e) {
                done = false;
            }
            final boolean joined = done;
            handler.post(() -> {
                // The fragment may have been detached during the join, and requireActivity would
                // then throw.
                if (!isAdded()) {
                    return;
                }
                if (joined) {
                    PlaybackActivity.start(requireActivity(), output, MySelfInfo.getInstance().getId(), fileToken);
                } else {
                    ToastUtils.s(requireContext(), "视频合成失败");
                }
            });
        }).start();
    }

    /**
     * Copies the audio and video samples of the sections one after the other into one mp4.
     */
    private static void join(List<File> inputs, String output, int orientation) throws IOException {
        // Output tracks come from the first section only; later sections are matched to them by
        // MIME type prefix.
        MediaMuxer muxer = new MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        muxer.setOrientationHint(orientation);
        Map<String, Integer> tracks = new HashMap<>();
        MediaExtractor first = new MediaExtractor();
        first.setDataSource(inputs.get(0).getPath());
        for (int i = 0; i < first.getTrackCount(); i++) {
            MediaFormat format = first.getTrackFormat(i);
            // Keyed by the first five characters of the MIME type, so video/avc maps to video and
            // audio/mp4a-latm maps to audio.
            tracks.put(format.getString(MediaFormat.KEY_MIME).substring(0, 5), muxer.addTrack(format));
        }
        first.release();
        muxer.start();
        // One 1 MiB buffer is reused for every sample, so each sample has to fit in it.
        ByteBuffer buffer = ByteBuffer.allocate(1 << 20);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        long offset = 0;
        for (File input : inputs) {
            MediaExtractor extractor = new MediaExtractor();
            extractor.setDataSource(input.getPath());
            // end holds the latest timestamp written from this section across all its tracks, and
            // it sets the next offset.
            long end = offset;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                Integer track = tracks.get(extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME).substring(0, 5));
                // Tracks of a type the first section lacked are skipped.
                if (track == null) {
                    continue;
                }
                extractor.selectTrack(i);
                while ((info.size = extractor.readSampleData(buffer, 0)) >= 0) {
                    info.offset = 0;
                    // Shifts samples so that sections follow one another: if the first section
                    // ended at 2 000 000 us, the second starts at 2 033 000 us.
                    info.presentationTimeUs = offset + extractor.getSampleTime();
                    info.flags = extractor.getSampleFlags();
                    muxer.writeSampleData(track, buffer, info);
                    end = Math.max(end, info.presentationTimeUs);
                    extractor.advance();
                }
                // Each track is drained on its own, so all of a section's video samples are
                // written before its audio.
                extractor.unselectTrack(i);
            }
            extractor.release();
            // one frame's time between sections
            offset = end + 33000;
        }
        muxer.stop();
        muxer.release();
    }

    private void switchCamera() {
        // Refused while recording or once sections exist, so every kept section comes from the
        // same camera; needs at least two cameras.
        if (recorder != null || !sections.isEmpty() || Camera.getNumberOfCameras() < 2) {
            return;
        }
        if (camera != null) {
            camera.release();
            camera = null;
        }
        // Cycles through all cameras: with two, index 0 goes to 1 and back to 0.
        cameraIndex = (cameraIndex + 1) % Camera.getNumberOfCameras();
        openCamera();
    }

    private void switchTorch() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        // getSupportedFlashModes returns null for a camera without flash, and the tap then does
        // nothing.
        if (modes == null || !modes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            return;
        }
        torchOn = !torchOn;
        parameters.setFlashMode(torchOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    private void captureFrame() {
        if (camera == null || recorder != null) {
            return;
        }
        // Only the JPEG callback is given; it overwrites the same file each time and restarts the
        // preview, which takePicture stops.
        camera.takePicture(null, null, (data, c) -> {
            try (FileOutputStream out = new FileOutputStream(Config.CAPTURED_FRAME_FILE_PATH)) {
                out.write(data);
                ToastUtils.s(requireContext(), "已保存到 " + Config.CAPTURED_FRAME_FILE_PATH);
            } catch (IOException e) {
                ToastUtils.s(requireContext(), "保存失败");
            }
            c.startPreview();
        });
    }

    private void focus(float x, float y) {
        if (camera == null || recorder != null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // Tap focus needs at least one focus area and auto focus mode; otherwise the current focus
        // mode stays.
        if (parameters.getMaxNumFocusAreas() == 0 || !parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            return;
        }
        // focus areas run from -1000 to 1000 over the unturned frame, of which the view shows the centre
        float viewSize = preview.getWidth();
        Matrix cameraToView = new Matrix();
        // Builds the camera-to-view mapping in order: mirror for the front camera, rotate like the
        // display, scale 2000 units to the view (more on the longer side, whose ends the square
        // view crops), then move the origin to the centre.
        cameraToView.setScale(front ? -1 : 1, 1);
        cameraToView.postRotate(displayOrientation);
        // Example: a 480x640 frame in a 1080 px view scales x by 1 x 1080 / 2000 = 0.54 and y by
        // 640 / 480 x 0.54 = 0.72.
        cameraToView.postScale(Math.max(1f, (float) frameWidth / frameHeight) * viewSize / 2000f,
                Math.max(1f, (float) frameHeight / frameWidth) * viewSize / 2000f);
        cameraToView.postTranslate(viewSize / 2, viewSize / 2);
        Matrix viewToCamera = new Matrix();
        cameraToView.invert(viewToCamera);
        float[] point = {x, y};
        viewToCamera.mapPoints(point);
        // Clamping to ±900 keeps the 200-unit square within -1000..1000: a tap mapping to 980
        // becomes 900, giving 800..1000.
        int cx = Math.max(-900, Math.min(900, (int) point[0]));
        int cy = Math.max(-900, Math.min(900, (int) point[1]));
        // Weight 1000 is the highest the Camera API allows; with a single area it carries no
        // relative meaning.
        parameters.setFocusAreas(Collections.singletonList(new Camera.Area(new Rect(cx - 100, cy - 100, cx + 100, cy + 100), 1000)));
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        camera.setParameters(parameters);
        int[] previewAt = new int[2];
        int[] parentAt = new int[2];
        preview.getLocationInWindow(previewAt);
        ((View) focusIndicator.getParent()).getLocationInWindow(parentAt);
        // Converts the tap from preview coordinates to those of the indicator's parent, which
        // focus expects.
        focusIndicator.focus(previewAt[0] - parentAt[0] + x, previewAt[1] - parentAt[1] + y);
        camera.cancelAutoFocus();
        camera.autoFocus((success, c) -> {
            if (success) {
                focusIndicator.focusSuccess();
            } else {
                focusIndicator.focusFail();
            }
        });
    }
}
