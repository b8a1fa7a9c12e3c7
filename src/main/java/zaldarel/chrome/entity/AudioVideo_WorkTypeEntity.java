/*
 * Holds a two-level classification tree of works. Each top-level DataBean has children, but
 * ChildrenBean has no list of its own, so the tree never goes deeper than two levels. Both levels
 * carry their own ispress flag, set locally by the screen to mark a pick; the flags are
 * independent, so picking a child does not mark its parent.
 */
package zaldarel.chrome.entity;

import java.util.List;

/**
 * The classification tree works are filed under; ispress is local (picked in the list).
 */
public class AudioVideo_WorkTypeEntity {
    /**
     * A top-level array, unlike most answers here, which wrap data in an object.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int commentsClassifyId;
        private String classifyName;
        /**
         * Starts false after loading; the screen sets it to mark this category picked.
         */
        private boolean ispress;
        /**
         * Null when the server sends no children for this category.
         */
        private List<ChildrenBean> children;

        public int getCommentsClassifyId() {
            return commentsClassifyId;
        }

        public String getClassifyName() {
            return classifyName;
        }

        public boolean isIspress() {
            return ispress;
        }

        public void setIspress(boolean ispress) {
            this.ispress = ispress;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public static class ChildrenBean {
            private int commentsClassifyId;
            private String classifyName;
            /**
             * Separate from the parent's ispress; clearing a choice means resetting both levels.
             */
            private boolean ispress;

            public int getCommentsClassifyId() {
                return commentsClassifyId;
            }

            public String getClassifyName() {
                return classifyName;
            }

            public boolean isIspress() {
                return ispress;
            }

            public void setIspress(boolean ispress) {
                this.ispress = ispress;
            }
        }
    }
}
