package zaldarel.chrome.entity;

import java.io.Serializable;

/**
 * The feedback questionnaire of a course ware: state "1" open to fill in, "2" still to be
 * activated.
 */
public class FeedbackQuestionnaireEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String state;
        private int questionnaireId;
        private int courseWareId;

        public String getState() {
            return state;
        }

        public int getQuestionnaireId() {
            return questionnaireId;
        }

        public int getCourseWareId() {
            return courseWareId;
        }
    }
}
