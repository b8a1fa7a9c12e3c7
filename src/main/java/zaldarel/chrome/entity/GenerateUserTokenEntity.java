package zaldarel.chrome.entity;

/**
 * Answer to asking for the user's chat (RTC) token; only its arrival is used.
 */
public class GenerateUserTokenEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
    }
}
