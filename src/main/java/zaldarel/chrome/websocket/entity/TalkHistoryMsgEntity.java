package zaldarel.chrome.websocket.entity;

import java.util.List;

/**
 * Chat room "chatlist" frame: the latest messages, oldest first.
 */
public class TalkHistoryMsgEntity {
    private List<TalkMsgEntity> chatlist;

    public List<TalkMsgEntity> getChatlist() {
        return chatlist;
    }
}
