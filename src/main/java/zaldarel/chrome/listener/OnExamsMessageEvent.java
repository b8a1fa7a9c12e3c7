/*
 * Carries one TalkExamsEntity as an event payload. The constructor stores it, and the getter and
 * setter read or replace it later without any check, so null passes through.
 */
package zaldarel.chrome.listener;

import zaldarel.chrome.websocket.TalkExamsEntity;

public class OnExamsMessageEvent {

    public OnExamsMessageEvent(TalkExamsEntity courseWareInfoEntity) {
        this.courseWareInfoEntity = courseWareInfoEntity;
    }

    private TalkExamsEntity courseWareInfoEntity;

    public TalkExamsEntity getCourseWareInfoEntity() {
        return courseWareInfoEntity;
    }

    public void setCourseWareInfoEntity(TalkExamsEntity courseWareInfoEntity) {
        this.courseWareInfoEntity = courseWareInfoEntity;
    }
}
