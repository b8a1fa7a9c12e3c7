/*
 * Carries three flags that decide which side panels a course ware shows. They are set by
 * reflection from the answer, so a missing data gives null and a missing flag reads false, which
 * hides that panel.
 */
package zaldarel.chrome.entity;

/**
 * Which side panels (attachments, homework, questionnaires) a course ware shows.
 */
public class AudioItemVisibleEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Each getter returns its flag as received; nothing here combines them.
     */
    public static class DataBean {
        private boolean fileDisplay;
        private boolean homeworkDisplay;
        private boolean questionnaireDisplay;

        public boolean isFileDisplay() {
            return fileDisplay;
        }

        public boolean isHomeworkDisplay() {
            return homeworkDisplay;
        }

        public boolean isQuestionnaireDisplay() {
            return questionnaireDisplay;
        }
    }
}
