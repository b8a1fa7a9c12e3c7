/*
 * Gathers the fields of one log record and turns them into an org.json JSONObject through
 * toJSONObj, using the field names as keys. The fields are public and also have getters and
 * setters, and both routes write the same storage. No call order is required, because toJSONObj
 * reads whatever the fields hold at that moment.
 */
package zaldarel.chrome.entity;

import org.json.JSONObject;

public class SaveStuLogEntity {
    public String type;    /*日志类型*/
    public int courseWareId;  /*课件id*/
    public long currentTime;        /* 当前播放时间*/
    public int logId;   /*实时学习日志ID*/
    public long studyTime;      /*学习时间*/
    public String clientType;      /*平台类型*/
    public String userAgent;      /*客户端信息*/
    public String resolution;   /*分辨率*/

    /**
     * Builds a fresh JSONObject on each call, so later field changes don't appear in an object
     * already returned. With org.json, put with a null value removes the key, so a null type,
     * clientType, userAgent or resolution is left out rather than written as null. The numeric
     * keys are always present and read 0 when unset.
     */
    public JSONObject toJSONObj() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("courseWareId", courseWareId);
            jsonObject.put("currentTime", currentTime);
            jsonObject.put("logId", logId);
            jsonObject.put("studyTime", studyTime);
            jsonObject.put("clientType", clientType);
            jsonObject.put("userAgent", userAgent);
            jsonObject.put("resolution", resolution);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        return "SaveStuLogEntity{" +
                "type='" + type + '\'' +
                ", courseWareId=" + courseWareId +
                ", currentTime=" + currentTime +
                ", logId=" + logId +
                ", studyTime=" + studyTime +
                ", clientType='" + clientType + '\'' +
                ", userAgent='" + userAgent + '\'' +
                ", resolution='" + resolution + '\'' +
                '}';
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCourseWareId() {
        return courseWareId;
    }

    public void setCourseWareId(int courseWareId) {
        this.courseWareId = courseWareId;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public int getLogId() {
        return logId;
    }

    public void setLogId(int logId) {
        this.logId = logId;
    }

    public long getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(long studyTime) {
        this.studyTime = studyTime;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

}
