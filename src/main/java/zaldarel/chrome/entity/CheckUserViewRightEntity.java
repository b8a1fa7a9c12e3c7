package zaldarel.chrome.entity;

/**
 * Whether the user may watch a course ware (userType 1 must pass checkViewRight).
 */
public class CheckUserViewRightEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int userType;
        private boolean checkViewRight;

        public int getUserType() {
            return userType;
        }

        public boolean isCheckViewRight() {
            return checkViewRight;
        }
    }
}
