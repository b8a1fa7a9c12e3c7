/*
 * Read-only holder of the room's online_count and a uid; it has no setters.
 */
package zaldarel.chrome.websocket.entity;

/**
 * Chat room "leave" frame.
 */
public class TalkLeaveEntity {
    private int online_count;
    private int uid;

    public int getOnline_count() {
        return online_count;
    }

    public int getUid() {
        return uid;
    }
}
