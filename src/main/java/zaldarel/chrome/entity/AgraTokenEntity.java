package zaldarel.chrome.entity;

/**
 * Agora RTC token for joining a course ware's channel.
 */
public class AgraTokenEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
