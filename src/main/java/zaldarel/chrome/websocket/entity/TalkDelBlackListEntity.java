package zaldarel.chrome.websocket.entity;

/**
 * Chat room "del_black_list" frame: the user with this uid may chat again.
 */
public class TalkDelBlackListEntity {
    private int uid;

    public int getUid() {
        return uid;
    }
}
