/*
 * Accumulates string key-value pairs into a lazily created JSONObject through chained jsonObject
 * calls. Calling getJsonString before the first jsonObject call throws NullPointerException.
 */
package zaldarel.chrome.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class StudyNewEntity {

    private JSONObject jsons;

    public String getJsonString() {
        return jsons.toString();
    }

    public StudyNewEntity jsonObject(String key,String value){

        if (jsons==null){
            jsons = new JSONObject();
        }
        try {
            jsons.put(key,value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

}
