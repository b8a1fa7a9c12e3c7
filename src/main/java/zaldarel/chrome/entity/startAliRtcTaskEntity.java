/*
 * Wraps a task-start response whose data holds a request id string and an int task id, with plain
 * accessors and a nested toString.
 */
package zaldarel.chrome.entity;

public class startAliRtcTaskEntity {

    private DataBean data;

    @Override
    public String toString() {
        // The printed label is startAliRtcTask without the Entity suffix, so searching logs for
        // the class name won't find these lines.
        return "startAliRtcTask{" +
                "data=" + data +
                '}';
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String requestID;
        private int taskId;

        @Override
        public String toString() {
            return "DataBean{" +
                    "requestID='" + requestID + '\'' +
                    ", taskId=" + taskId +
                    '}';
        }

        public String getRequestID() {
            return requestID;
        }

        public void setRequestID(String requestID) {
            this.requestID = requestID;
        }

        public int getTaskId() {
            return taskId;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }
    }
}
