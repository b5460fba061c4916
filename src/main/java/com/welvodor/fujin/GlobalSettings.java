package com.welvodor.fujin;

import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * Video encoder settings of the beauty preview. Frame rate and orientation are kept as the names
 * of Agora's enum constants.
 */
public class GlobalSettings {

    private final VideoEncoderConfiguration.VideoDimensions videoEncodingDimension = VideoEncoderConfiguration.VD_640x360;
    private final String videoEncodingFrameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15.name();
    private final String videoEncodingOrientation = VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE.name();

    public VideoEncoderConfiguration.VideoDimensions getVideoEncodingDimensionObject() {
        return videoEncodingDimension;
    }

    public String getVideoEncodingFrameRate() {
        return videoEncodingFrameRate;
    }

    public String getVideoEncodingOrientation() {
        return videoEncodingOrientation;
    }
}
