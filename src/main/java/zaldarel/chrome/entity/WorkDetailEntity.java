/*
 * Holds one student work for editing, nested as data.opus. Opus carries the title, text, comment
 * source, classify id and first- and second-level classify names, plus a source whose previewUrl
 * points at the stored file. Every level is reached through a getter and stays null until filled,
 * so callers walk data, opus and source with a check at each step.
 */
package zaldarel.chrome.entity;

/**
 * One student work, to be edited.
 */
public class WorkDetailEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private OpusBean opus;

        public OpusBean getOpus() {
            return opus;
        }

        public static class OpusBean {
            private String title;
            private String detail;
            private String commentsSource;
            /**
             * This id is kept alongside firstClassifyName and secondClassifyName, which carry the
             * names to show. The class does not tie the id to the names.
             */
            private int commentsClassifyId;
            private String firstClassifyName;
            private String secondClassifyName;
            private SourceBean source;

            public String getTitle() {
                return title;
            }

            public String getDetail() {
                return detail;
            }

            public String getCommentsSource() {
                return commentsSource;
            }

            public int getCommentsClassifyId() {
                return commentsClassifyId;
            }

            public String getFirstClassifyName() {
                return firstClassifyName;
            }

            public String getSecondClassifyName() {
                return secondClassifyName;
            }

            public SourceBean getSource() {
                return source;
            }

            /**
             * Only previewUrl is kept from the source.
             */
            public static class SourceBean {
                private String previewUrl;

                public String getPreviewUrl() {
                    return previewUrl;
                }
            }
        }
    }
}
