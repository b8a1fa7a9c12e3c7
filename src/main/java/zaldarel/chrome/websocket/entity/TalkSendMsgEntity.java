package zaldarel.chrome.websocket.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A chat message the user sends: {"type":"groupMsg","content":...}. The room relays it to
 * everybody as a "groupMsg" frame.
 */
public class TalkSendMsgEntity {
    private final String content;

    public TalkSendMsgEntity(String content) {
        this.content = content;
    }

    public JSONObject toJSONObj() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", "groupMsg");
            obj.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
