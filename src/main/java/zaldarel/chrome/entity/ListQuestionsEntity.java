package zaldarel.chrome.entity;

/**
 * The questionnaires of a course ware.
 */
public class ListQuestionsEntity {
    public static class DataBean {
    }
}
