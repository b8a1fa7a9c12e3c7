package zaldarel.chrome.websocket;

import java.io.Serializable;
import java.util.List;

/**
 * Chat room "survey" frame: cmd "push" or "unpush", and the questionnaire ids pushed.
 */
public class TalkServerysEntity implements Serializable {
    private String cmd;
    private List<Integer> survey;

    public String getCmd() {
        return cmd;
    }

    public List<Integer> getSurvey() {
        return survey;
    }
}
