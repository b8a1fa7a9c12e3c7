/*
 * Holds one page of comments on a course ware under data.list. Each ListBean carries a comment's
 * id, title, text, creation time, author names and avatar, plus its reply and popularity counts.
 * The page itself carries no paging data, so callers must track which page they asked for.
 */
package zaldarel.chrome.entity;

import java.util.List;

/**
 * One page of the questions asked about a course ware.
 */
public class ListCCWithPageEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * This stays null when nothing fills it, so callers need to tell an empty page apart from
         * a missing list.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int commonCommentId;
            private String title;
            private String detail;
            private long gmtCreate;
            /**
             * Both realName and nickname are kept, and which one to show is left to the caller.
             */
            private String realName;
            private String nickname;
            private String headPortrait;
            /**
             * Both counts are held exactly as received, and nothing here updates them when replies
             * are added.
             */
            private int replyCount;
            private int popularityCount;

            public int getCommonCommentId() {
                return commonCommentId;
            }

            public String getTitle() {
                return title;
            }

            public String getDetail() {
                return detail;
            }

            public long getGmtCreate() {
                return gmtCreate;
            }

            public String getRealName() {
                return realName;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHeadPortrait() {
                return headPortrait;
            }

            public int getReplyCount() {
                return replyCount;
            }

            public int getPopularityCount() {
                return popularityCount;
            }
        }
    }
}
