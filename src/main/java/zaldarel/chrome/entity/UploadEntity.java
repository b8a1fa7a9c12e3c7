/*
 * Wraps one upload response whose single data field holds a DataBean with a checksum, a source id,
 * a name, a path and a state. Both levels are plain getters and setters, and the outer toString
 * embeds the inner one.
 */
package zaldarel.chrome.entity;

public class UploadEntity {

    /**
     * Null until setData is called. Until then toString prints data=null, because string
     * concatenation renders a null reference that way.
     */
    private DataBean data;

    @Override
    public String toString() {
        return "UploadEntity{" +
                "data=" + data +
                '}';
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declared static, so it can be created without an outer UploadEntity instance, which
     * reflection-based mappers need.
     */
    public static class DataBean {
        private String checksum;
        private int commonSourceId;
        private String sourceName;
        private String sourcePath;
        /**
         * An int whose values aren't defined in this class. Zero is both the default and a
         * storable value, so an unset state can't be told apart from a zero one.
         */
        private int state;

        @Override
        public String toString() {
            return "DataBean{" +
                    "checksum='" + checksum + '\'' +
                    ", commonSourceId=" + commonSourceId +
                    ", sourceName='" + sourceName + '\'' +
                    ", sourcePath='" + sourcePath + '\'' +
                    ", state=" + state +
                    '}';
        }

        public String getChecksum() {
            return checksum;
        }

        public void setChecksum(String checksum) {
            this.checksum = checksum;
        }

        public int getCommonSourceId() {
            return commonSourceId;
        }

        public void setCommonSourceId(int commonSourceId) {
            this.commonSourceId = commonSourceId;
        }

        public String getSourceName() {
            return sourceName;
        }

        public void setSourceName(String sourceName) {
            this.sourceName = sourceName;
        }

        public String getSourcePath() {
            return sourcePath;
        }

        public void setSourcePath(String sourcePath) {
            this.sourcePath = sourcePath;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
