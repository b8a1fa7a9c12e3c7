/*
 * Holds one course ware's details under data: its owner, its course times, the playable and
 * downloadable sources, its feature switches, and its favorite and praise state. The outer class,
 * DataBean and the nested SourceListBean are all Serializable, so the whole graph can go through
 * Java serialization. A field of a non-Serializable type added to any of them would make that
 * serialization throw.
 */
package zaldarel.chrome.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Everything about one course ware: the course, its times, its sources and players, its switches.
 */
public class CourseWareInfoEntity implements Serializable {
    /**
     * This is never assigned here, so it stays null until filled and getData can return null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int courseWareId;
        private int courseId;
        private String courseWareName;
        private String courseWareType;
        private int userId;
        private String realName;
        private String cover;
        private String introduce;
        private String notice;
        private String remark;
        /** server time of the answer */
        private long timeStamp;
        /**
         * Course start and end come as two pairs of longs, and the class does no conversion
         * between the pairs. Callers must pick the pair whose unit matches the value they compare
         * it with, such as timeStamp.
         */
        private long gmtCourseStart;
        private long gmtCourseEnd;
        private long gmtCourseStartTimeStamp;
        private long gmtCourseEndTimeStamp;
        /** seconds */
        private int liveLength;
        /**
         * This is kept as text rather than a boolean, and its allowed values are not fixed or
         * checked in this class.
         */
        private String allowBackView;
        private int answerTeacherId;
        private String answerTeacherName;
        private int attachmentCount;
        /**
         * This id is of the same kind as SourceListBean.commonSourceId, which lets the main source
         * be matched against an entry of sourceList.
         */
        private int commonSourceId;
        private String sourceUrl;
        private String sourceSuffix;
        private String fileName;
        private String downloadUrl;
        private String pptPreviewUrl;
        private String picSourceUrl;
        private String cameraSourceUrl;
        private String docPlay;
        private String httpDocPlay;
        private String camPlay;
        private String rtcPlay;
        /** a number as text */
        private String rtcType;
        /**
         * These switches are ints, unlike favorite and praise below, which are booleans. The class
         * does not check their value range, so callers decide which numbers mean on.
         */
        private int isTranscoding;
        private int isComment;
        private int isOpenAnswer;
        private int isOpenBarrage;
        private int isOpenStudent;
        /**
         * praise is a flag and praiseCount is a separate int, and nothing here keeps them in step,
         * so flipping one leaves the other as it was.
         */
        private boolean favorite;
        private boolean praise;
        private int praiseCount;
        /**
         * Like every reference field in this class, this stays null until filled. An empty list
         * and a missing list are different cases for callers.
         */
        private List<SourceListBean> sourceList;

        public int getCourseWareId() {
            return courseWareId;
        }

        public int getCourseId() {
            return courseId;
        }

        public String getCourseWareName() {
            return courseWareName;
        }

        public String getCourseWareType() {
            return courseWareType;
        }

        public int getUserId() {
            return userId;
        }

        public String getRealName() {
            return realName;
        }

        public String getCover() {
            return cover;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getNotice() {
            return notice;
        }

        public String getRemark() {
            return remark;
        }

        public long getTimeStamp() {
            return timeStamp;
        }

        public long getGmtCourseStart() {
            return gmtCourseStart;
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

        public int getLiveLength() {
            return liveLength;
        }

        public String getAllowBackView() {
            return allowBackView;
        }

        public int getAnswerTeacherId() {
            return answerTeacherId;
        }

        public String getAnswerTeacherName() {
            return answerTeacherName;
        }

        public int getAttachmentCount() {
            return attachmentCount;
        }

        public int getCommonSourceId() {
            return commonSourceId;
        }

        public String getSourceUrl() {
            return sourceUrl;
        }

        public String getSourceSuffix() {
            return sourceSuffix;
        }

        public String getFileName() {
            return fileName;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getPptPreviewUrl() {
            return pptPreviewUrl;
        }

        public String getPicSourceUrl() {
            return picSourceUrl;
        }

        public String getCameraSourceUrl() {
            return cameraSourceUrl;
        }

        public String getDocPlay() {
            return docPlay;
        }

        public String getHttpDocPlay() {
            return httpDocPlay;
        }

        public String getCamPlay() {
            return camPlay;
        }

        public String getRtcPlay() {
            return rtcPlay;
        }

        public String getRtcType() {
            return rtcType;
        }

        public int getIsTranscoding() {
            return isTranscoding;
        }

        public int getIsComment() {
            return isComment;
        }

        public int getIsOpenAnswer() {
            return isOpenAnswer;
        }

        public int getIsOpenBarrage() {
            return isOpenBarrage;
        }

        public int getIsOpenStudent() {
            return isOpenStudent;
        }

        public boolean isFavorite() {
            return favorite;
        }

        public boolean isPraise() {
            return praise;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public List<SourceListBean> getSourceList() {
            return sourceList;
        }

        /**
         * Each entry pairs a source id with its preview address, giving one preview per source in
         * the order the list holds them.
         */
        public static class SourceListBean implements Serializable {
            private int commonSourceId;
            private String previewUrl;

            public int getCommonSourceId() {
                return commonSourceId;
            }

            public String getPreviewUrl() {
                return previewUrl;
            }
        }
    }
}
