package zaldarel.chrome.entity;

/**
 * Dual-teacher "resolution_ratio" frame: the video profile to use ("720p_6", "1080p_3", ...).
 */
public class ResolutionRatioEntity {
    private String resolution;

    public String getResolution() {
        return resolution;
    }
}
