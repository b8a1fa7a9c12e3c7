package zaldarel.chrome.websocket.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's answer to an answer sheet: {"type":"answersheet","choice":"0,2"} (option indexes).
 */
public class AnswersheetEntity {
    private final String type;
    private final String choice;

    public AnswersheetEntity(String type, String choice) {
        this.type = type;
        this.choice = choice;
    }

    public JSONObject toJSONObj() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", type);
            obj.put("choice", choice);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
