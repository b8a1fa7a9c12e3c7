package zaldarel.chrome.websocket.entity;

import java.util.List;

/**
 * Questionnaires and votes looked up by id.
 */
public class ListServerysEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int commonQuestionnaireId;
        private String questionnaireType;
        /** "1": questionnaire, else vote */
        private String isQuestion;
        private int isDisplayStudentStatistics;
        private long gmtClose;
        private String title;

        public String getTitle() {
            return title;
        }

        public int getCommonQuestionnaireId() {
            return commonQuestionnaireId;
        }

        public String getQuestionnaireType() {
            return questionnaireType;
        }

        public String getIsQuestion() {
            return isQuestion;
        }

        public int getIsDisplayStudentStatistics() {
            return isDisplayStudentStatistics;
        }

        public long getGmtClose() {
            return gmtClose;
        }
    }
}
