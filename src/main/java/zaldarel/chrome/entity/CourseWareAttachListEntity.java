/*
 * Holds the list of a course ware's attachments. Each DataBean carries one attachment's id, name,
 * file suffix and download address, exposed only through getters, so callers read the values but
 * never change them.
 */
package zaldarel.chrome.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The attachments of a course ware.
 */
public class CourseWareAttachListEntity {
    /**
     * The class never assigns this, so it keeps its default null until something fills it, and
     * callers must check before iterating.
     */
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int sourceId;
        private String sourceName;
        private String originalSuffix;
        private String downloadUrl;

        public int getSourceId() {
            return sourceId;
        }

        public String getSourceName() {
            return sourceName;
        }

        public String getOriginalSuffix() {
            return originalSuffix;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
