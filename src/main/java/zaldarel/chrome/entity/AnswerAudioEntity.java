/*
 * Holds a response whose data object describes one audio source: checksum, source id, resolution,
 * source name and state. The nesting and field names follow the JSON sample in the comments, and
 * toString prints both levels for logging.
 */
package zaldarel.chrome.entity;

public class AnswerAudioEntity {


    /**
     * data : {"checksum":"75d4b8f591b1c8e7d1f628e93ba35060cc6f87d0","commonSourceId":850,"resolution":"","sourceName":"C7-StartUp.mp3","state":0}
     */

    private DataBean data;

    @Override
    public String toString() {
        // Concatenation calls DataBean.toString, and it prints "null" when data is unset.
        return "AnswerAudioEntity{" +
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
     * Non-static inner class, so each instance is bound to an enclosing AnswerAudioEntity, and
     * code outside needs an outer instance to create one, as in outer.new DataBean().
     */
    public class DataBean {
        @Override
        public String toString() {
            return "DataBean{" +
                    "checksum='" + checksum + '\'' +
                    ", commonSourceId=" + commonSourceId +
                    ", resolution='" + resolution + '\'' +
                    ", sourceName='" + sourceName + '\'' +
                    ", state=" + state +
                    '}';
        }

        /**
         * checksum : 75d4b8f591b1c8e7d1f628e93ba35060cc6f87d0
         * commonSourceId : 850
         * resolution :
         * sourceName : C7-StartUp.mp3
         * state : 0
         */


        private String checksum;
        /**
         * Defaults to 0 when never set, as does state, while the String fields default to null.
         */
        private int commonSourceId;
        private String resolution;
        private String sourceName;
        private int state;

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

        public String getResolution() {
            return resolution;
        }

        public void setResolution(String resolution) {
            this.resolution = resolution;
        }

        public String getSourceName() {
            return sourceName;
        }

        public void setSourceName(String sourceName) {
            this.sourceName = sourceName;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }



    }
}
