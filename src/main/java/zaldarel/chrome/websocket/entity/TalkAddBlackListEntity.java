package zaldarel.chrome.websocket.entity;

/**
 * Chat room "add_black_list" frame: the user with this uid may no longer chat.
 */
public class TalkAddBlackListEntity {
    private int uid;

    public int getUid() {
        return uid;
    }
}
