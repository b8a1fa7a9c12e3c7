package zaldarel.chrome.entity;

/**
 * Answer to a sign-in: data is true when it was recorded.
 */
public class CourseSignEntity {
    private boolean data;

    public boolean isData() {
        return data;
    }
}
