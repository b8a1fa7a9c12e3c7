/*
 * Immutable login request that turns its three constructor values into a JSONObject when toJSONObj
 * is called.
 */
package zaldarel.chrome.websocket.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * First frame sent on a chat room socket: {"type":"login","token":...,"userAgent":...}. The room
 * answers with "init".
 */
public class TalkLoginEntity {
    private final String token;
    private final String type;
    private final String userAgent;

    public TalkLoginEntity(String token, String type, String userAgent) {
        this.token = token;
        this.type = type;
        this.userAgent = userAgent;
    }

    public JSONObject toJSONObj() {
        JSONObject obj = new JSONObject();
        // A JSONException is only printed, so toJSONObj still returns the object, possibly without
        // the keys after the one that failed.
        try {
            obj.put("type", type);
            obj.put("token", token);
            obj.put("userAgent", userAgent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
