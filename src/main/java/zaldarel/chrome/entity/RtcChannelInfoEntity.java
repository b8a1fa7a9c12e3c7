package zaldarel.chrome.entity;

/**
 * Answer to asking for a course ware's RTC channel; only its arrival is used.
 */
public class RtcChannelInfoEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
    }
}
