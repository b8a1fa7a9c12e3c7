/*
 * Holds one comment page as read from the server. The fields have no setters, so they are filled
 * by reflection, for instance by a JSON mapper, and stay null or 0 when the answer lacks them.
 */
package zaldarel.chrome.entity;

import java.util.List;

/**
 * One page of a course ware's comments.
 */
public class AudioCommentEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int total;
        private List<AudioCommentBean> list;

        public int getTotal() {
            return total;
        }

        public List<AudioCommentBean> getList() {
            return list;
        }
    }
}
