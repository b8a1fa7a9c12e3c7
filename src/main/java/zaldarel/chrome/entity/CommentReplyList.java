/*
 * Holds the replies to one comment, filled by reflection from the answer; getList is null when the
 * answer has no list.
 */
package zaldarel.chrome.entity;

import java.util.List;

/**
 * The replies to one comment.
 */
public class CommentReplyList {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ReplyListBean> list;

        public List<ReplyListBean> getList() {
            return list;
        }
    }
}
