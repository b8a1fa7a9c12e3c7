/*
 * Holds a course's course wares grouped by directory, plus a result flag that says whether they
 * must be studied in order. All fields are read-only and filled by reflection from the server's
 * answer, so absent values read null, 0 or false. A caller walks data, then each directory in
 * list, then its courseWares; isOrderStudy sits beside the list rather than on each item, so it
 * applies to the whole course.
 */
package zaldarel.chrome.entity;

import java.util.List;

/**
 * The course wares of a course, by directory; result.isOrderStudy: they must be studied in order.
 */
public class CourseByIdWaresEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;
        private ResultBean result;

        public List<ListBean> getList() {
            return list;
        }

        public ResultBean getResult() {
            return result;
        }

        public static class ResultBean {
            /**
             * Reads false when the answer omits it, so a course with no result flag is treated as
             * free order.
             */
            private boolean isOrderStudy;

            public boolean isIsOrderStudy() {
                return isOrderStudy;
            }
        }

        public static class ListBean {
            private String directoryName;
            /**
             * Sent by the server, not computed from courseWares, so the two may differ.
             */
            private int courseWareCount;
            /**
             * Null when a directory has no course wares in the answer; callers check before
             * iterating.
             */
            private List<CourseWaresBean> courseWares;

            public String getDirectoryName() {
                return directoryName;
            }

            public int getCourseWareCount() {
                return courseWareCount;
            }

            public List<CourseWaresBean> getCourseWares() {
                return courseWares;
            }

            public static class CourseWaresBean {
                private int courseWareId;
                private String courseWareName;
                /**
                 * The type arrives as text, not an enum; callers compare it as a string.
                 */
                private String courseWareType;
                private String sourceSuffix;
                private String cover;
                private String introduce;
                private String realName;
                private String headPortrait;
                private int popularityCount;
                /**
                 * A string rather than a boolean, so callers must compare its text to decide
                 * whether replay is allowed.
                 */
                private String allowBackView;
                /**
                 * These times are kept as long so large epoch-style numbers fit; their unit is
                 * whatever the server sends.
                 */
                private long timeStamp;
                private long gmtCourseEnd;
                private long gmtCourseStartTimeStamp;
                private long gmtCourseEndTimeStamp;
                /**
                 * Averages arrive as doubles and are returned unrounded; any rounding for display
                 * is left to the caller.
                 */
                private double percentAvg;
                private double livePercentAvg;

                public int getCourseWareId() {
                    return courseWareId;
                }

                public String getCourseWareName() {
                    return courseWareName;
                }

                public String getCourseWareType() {
                    return courseWareType;
                }

                public String getSourceSuffix() {
                    return sourceSuffix;
                }

                public String getCover() {
                    return cover;
                }

                public String getIntroduce() {
                    return introduce;
                }

                public String getRealName() {
                    return realName;
                }

                public String getHeadPortrait() {
                    return headPortrait;
                }

                public int getPopularityCount() {
                    return popularityCount;
                }

                public String getAllowBackView() {
                    return allowBackView;
                }

                public long getTimeStamp() {
                    return timeStamp;
                }

                public long getGmtCourseEnd() {
                    return gmtCourseEnd;
                }

                public long getGmtCourseStartTimeStamp() {
                    return gmtCourseStartTimeStamp;
                }

                public long getGmtCourseEndTimeStamp() {
                    return gmtCourseEndTimeStamp;
                }

                public double getPercentAvg() {
                    return percentAvg;
                }

                public double getLivePercentAvg() {
                    return livePercentAvg;
                }
            }
        }
    }
}
