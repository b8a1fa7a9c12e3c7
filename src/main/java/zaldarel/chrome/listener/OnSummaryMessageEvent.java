/*
 * Holds one CourseWareInfoEntity as an event payload, in the same shape as the answer event. The
 * constructor stores it, and the accessors read or replace it without validation.
 */
package zaldarel.chrome.listener;

import zaldarel.chrome.entity.CourseWareInfoEntity;

public class OnSummaryMessageEvent {
    public OnSummaryMessageEvent(CourseWareInfoEntity courseWareInfoEntity) {
        this.courseWareInfoEntity = courseWareInfoEntity;
    }

    private CourseWareInfoEntity courseWareInfoEntity;

    public CourseWareInfoEntity getCourseWareInfoEntity() {
        return courseWareInfoEntity;
    }

    public void setCourseWareInfoEntity(CourseWareInfoEntity courseWareInfoEntity) {
        this.courseWareInfoEntity = courseWareInfoEntity;
    }
}
