/*
 * Carries the badge counts for a course ware's panels, filled by reflection from the server's
 * answer. A count the answer omits reads 0, and a missing data block makes getData return null, so
 * callers check it before reading any count.
 */
package zaldarel.chrome.entity;

/**
 * Counts shown as badges on a course ware's panels.
 */
public class AudioNumEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int fileCount;
        private int questionnaireCount;
        private int answeringQuestionCount;
        private int commentCount;

        public int getFileCount() {
            return fileCount;
        }

        public int getQuestionnaireCount() {
            return questionnaireCount;
        }

        public int getAnsweringQuestionCount() {
            return answeringQuestionCount;
        }

        public int getCommentCount() {
            return commentCount;
        }
    }
}
