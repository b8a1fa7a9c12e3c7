package zaldarel.chrome.entity;

/**
 * Number of questions of a course ware, shown on the Q&A tab.
 */
public class CWRelationCountEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int answeringQuestionCount;

        public int getAnsweringQuestionCount() {
            return answeringQuestionCount;
        }
    }
}
