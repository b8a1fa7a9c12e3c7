package zaldarel.chrome.entity;

/**
 * Number of test papers (homework) of a course ware.
 */
public class AudioTestpaperNumEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int homeworkCount;

        public int getHomeworkCount() {
            return homeworkCount;
        }
    }
}
