package zaldarel.chrome.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in sent on the chat room socket ("saveLiveSign"). Fields are public, as in SaveStuLogEntity;
 * the room answers with a "saveLiveSign" frame.
 */
public class SaveLiveLogEntity {
    public String type;
    public int courseWareId;
    public int courseId;

    public JSONObject toJSONObj() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", type);
            obj.put("courseWareId", courseWareId);
            obj.put("courseId", courseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
