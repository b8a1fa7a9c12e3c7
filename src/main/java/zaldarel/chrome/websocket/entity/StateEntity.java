package zaldarel.chrome.websocket.entity;

/**
 * Small class "singlefunction" frame: the teacher switches one user's microphone or stage.
 */
public class StateEntity {
    private String uid;
    private boolean openMic;
    private boolean stage;

    public String getUid() {
        return uid;
    }

    public boolean isOpenMic() {
        return openMic;
    }

    public boolean isStage() {
        return stage;
    }
}
