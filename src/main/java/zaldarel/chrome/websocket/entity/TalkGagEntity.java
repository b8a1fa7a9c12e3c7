package zaldarel.chrome.websocket.entity;

/**
 * Chat room "gag" frame (group chat closed or opened), with the notice shown in the chat.
 */
public class TalkGagEntity {
    private boolean gag;
    private String content;

    public boolean isGag() {
        return gag;
    }

    public String getContent() {
        return content;
    }
}
