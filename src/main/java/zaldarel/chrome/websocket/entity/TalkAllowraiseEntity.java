package zaldarel.chrome.websocket.entity;

/**
 * Chat room "allow_raise" frame, with the notice shown in the chat.
 */
public class TalkAllowraiseEntity {
    private boolean allow_raise;
    private String content;

    public boolean isAllow_raise() {
        return allow_raise;
    }

    public String getContent() {
        return content;
    }
}
