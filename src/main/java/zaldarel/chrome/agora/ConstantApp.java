package zaldarel.chrome.agora;

import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * Settings of the RTC engine.
 */
public class ConstantApp {

    /** The Agora App ID the engine is created with; set it to the project's own. */
    public static String APP_ID = "";

    /** The encoder sizes the screens pick from, smallest first. */
    public static final VideoEncoderConfiguration.VideoDimensions[] VIDEO_DIMENSIONS = {
            VideoEncoderConfiguration.VD_160x120,
            VideoEncoderConfiguration.VD_320x180,
            VideoEncoderConfiguration.VD_320x240,
            VideoEncoderConfiguration.VD_640x360,
            VideoEncoderConfiguration.VD_640x480,
            VideoEncoderConfiguration.VD_1280x720
    };
}
