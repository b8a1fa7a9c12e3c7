package zaldarel.chrome.entity;

/**
 * Number of homework of a course ware, shown on the homework tab.
 */
public class CWHoneworkCountEntity {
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
