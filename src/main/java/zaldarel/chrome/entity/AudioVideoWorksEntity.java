/*
 * Holds one page of student works for a course. Server fields are read-only and filled by
 * reflection; isopen is the only field with a setter and is changed by the screen to track whether
 * a row is expanded. A fresh page always starts with every row collapsed, since isopen defaults to
 * false.
 */
package zaldarel.chrome.entity;

import java.util.List;

/**
 * One page of the students' works of a course; isopen is local (row expanded).
 */
public class AudioVideoWorksEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int commentsId;
            private int courseWareId;
            private String title;
            private String detail;
            /** id of the uploaded picture */
            private String commentsSource;
            /**
             * Local state only; if the list is reloaded from the server the expanded rows fold up
             * again.
             */
            private boolean isopen;

            public int getCommentsId() {
                return commentsId;
            }

            public int getCourseWareId() {
                return courseWareId;
            }

            public String getTitle() {
                return title;
            }

            public String getDetail() {
                return detail;
            }

            public String getCommentsSource() {
                return commentsSource;
            }

            public boolean isIsopen() {
                return isopen;
            }

            /**
             * Flipped by the list when a row is tapped; nothing else in this type reads it.
             */
            public void setIsopen(boolean isopen) {
                this.isopen = isopen;
            }
        }
    }
}
