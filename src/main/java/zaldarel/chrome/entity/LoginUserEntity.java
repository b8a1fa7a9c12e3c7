/*
 * Keeps only the logged-in user's id, reached as getData().getUserId(). getData stays null until
 * filled, so callers should check it first.
 */
package zaldarel.chrome.entity;

/**
 * The logged-in user.
 */
public class LoginUserEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int userId;

        public int getUserId() {
            return userId;
        }
    }
}
