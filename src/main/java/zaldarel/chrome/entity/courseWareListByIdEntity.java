/*
 * Wraps a list of courseware entries, each holding an id, a name, a type string and a timestamp.
 * The outer toString prints the list, which in turn calls each entry's toString.
 */
package zaldarel.chrome.entity;

import java.util.List;

public class courseWareListByIdEntity {

    @Override
    public String toString() {
        // Relies on List.toString, which brackets the elements' own strings, for example
        // data=[DataBean{courseWareId=3, ...}]. A null list prints as data=null.
        return "courseWareListByIdEntity{" +
                "data=" + data +
                '}';
    }

        /**
         * Nothing here initialises this list, so it may be null or empty, and callers iterating
         * getData() must handle both cases.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Declared static, so instances can be created without an outer object. It is a separate
         * class from UploadEntity.DataBean despite the same simple name, so imports must pick the
         * right one.
         */
        public static class DataBean {
            private int courseWareId;
            private String courseWareName;
            private String courseWareType;
            /**
             * Kept as a long, so it can hold values above the int range.
             */
            private long timeStamp;

            @Override
            public String toString() {
                return "DataBean{" +
                        "courseWareId=" + courseWareId +
                        ", courseWareName='" + courseWareName + '\'' +
                        ", courseWareType='" + courseWareType + '\'' +
                        ", timeStamp=" + timeStamp +
                        '}';
            }

            public int getCourseWareId() {
                return courseWareId;
            }

            public void setCourseWareId(int courseWareId) {
                this.courseWareId = courseWareId;
            }

            public String getCourseWareName() {
                return courseWareName;
            }

            public void setCourseWareName(String courseWareName) {
                this.courseWareName = courseWareName;
            }

            public String getCourseWareType() {
                return courseWareType;
            }

            public void setCourseWareType(String courseWareType) {
                this.courseWareType = courseWareType;
            }

            public long getTimeStamp() {
                return timeStamp;
            }

            public void setTimeStamp(long timeStamp) {
                this.timeStamp = timeStamp;
            }
        }
}
