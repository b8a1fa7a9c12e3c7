/*
 * Builds the JSON frame for one danmu. Four fields are set through setters, and toJSONObj then
 * writes them under fixed keys.
 */
package zaldarel.chrome.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A danmu the user sends on the chat room socket:
 * {"type":"barrage","position":..,"text":..,"color":..}.
 */
public class DanmuEntity {
    private String type;
    private int position;
    private String text;
    private String color;

    /**
     * This makes a new object on each call. If a put throws JSONException, the trace is printed
     * and the partly filled object is still returned, so the keys after the failing put are
     * missing.
     */
    public JSONObject toJSONObj() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", type);
            obj.put("position", position);
            obj.put("text", text);
            obj.put("color", color);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
