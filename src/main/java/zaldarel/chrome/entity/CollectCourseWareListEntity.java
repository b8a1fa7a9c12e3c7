/*
 * Lists the ids of the course wares the user has collected, filled by reflection from the server's
 * answer. A caller can test whether a course ware is collected by scanning for its id.
 */
package zaldarel.chrome.entity;

import java.util.List;

/**
 * The course wares the user collected.
 */
public class CollectCourseWareListEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int courseWareId;

        public int getCourseWareId() {
            return courseWareId;
        }
    }
}
