/*
 * Holds one homework row as read-only values: its id, owner, state code, open and close times, and
 * title.
 */
package zaldarel.chrome.entity;

/**
 * One homework in the user's homework list.
 */
public class HomeworkDetailBean {
    private int homeworkId;
    private int userId;
    /** "0".."4" */
    private String state;
    /**
     * gmtOpen and gmtClose are kept as given, and nothing here checks that the open time comes
     * before the close time.
     */
    private long gmtOpen;
    private long gmtClose;
    private String title;

    public String getTitle() {
        return title;
    }

    public int getHomeworkId() {
        return homeworkId;
    }

    public int getUserId() {
        return userId;
    }

    public String getState() {
        return state;
    }

    public long getGmtOpen() {
        return gmtOpen;
    }

    public long getGmtClose() {
        return gmtClose;
    }
}
