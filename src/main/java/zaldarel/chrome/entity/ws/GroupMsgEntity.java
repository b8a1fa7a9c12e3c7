/*
 * Models one group message: the outer object holds content, timestamp and type, plus a nested
 * UserOnlineBean of per-user flags and ids. Every member is a plain field with a getter and
 * setter, and nothing checks or derives values, so the two objects are filled independently. The
 * field names mix styles (client_id and login_time beside platformId and schoolId), and a binder
 * that matches field names expects keys spelled exactly the same way.
 */
package zaldarel.chrome.entity.ws;

public class GroupMsgEntity {

    private String content;
    private long timestamp;
    private String type;
    /**
     * Null until set, so code reading getUserOnline().getUid() must check for null first.
     */
    private UserOnlineBean userOnline;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public UserOnlineBean getUserOnline() {
        return userOnline;
    }

    public void setUserOnline(UserOnlineBean userOnline) {
        this.userOnline = userOnline;
    }

    /**
     * Declared static, so it can be built on its own without a GroupMsgEntity.
     */
    public static class UserOnlineBean {
        private String avatar;
        /**
         * cam and mic are stored apart from open_cam and open_mic as four independent booleans;
         * setting one of them never changes any other.
         */
        private boolean cam;
        /**
         * The accessors keep the underscore (getClient_id, getLogin_time), so bean tooling derives
         * the property names client_id and login_time.
         */
        private int client_id;
        private boolean draw;
        /**
         * groupid is a String while uid, schoolId and platformId are ints, so comparing or joining
         * them needs a conversion.
         */
        private String groupid;
        /**
         * Kept as a long, unlike the int ids, so values above 2147483647 fit.
         */
        private long login_time;
        private boolean mic;
        private String name;
        private boolean open_cam;
        private boolean open_mic;
        private int platformId;
        private int schoolId;
        private boolean singleGag;
        private boolean stage;
        /**
         * An int counter with no range check, so negative values are stored as given.
         */
        private int trophyNum;
        private int uid;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public boolean isCam() {
            return cam;
        }

        public void setCam(boolean cam) {
            this.cam = cam;
        }

        public int getClient_id() {
            return client_id;
        }

        public void setClient_id(int client_id) {
            this.client_id = client_id;
        }

        public boolean isDraw() {
            return draw;
        }

        public void setDraw(boolean draw) {
            this.draw = draw;
        }

        public String getGroupid() {
            return groupid;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public long getLogin_time() {
            return login_time;
        }

        public void setLogin_time(long login_time) {
            this.login_time = login_time;
        }

        public boolean isMic() {
            return mic;
        }

        public void setMic(boolean mic) {
            this.mic = mic;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isOpen_cam() {
            return open_cam;
        }

        public void setOpen_cam(boolean open_cam) {
            this.open_cam = open_cam;
        }

        public boolean isOpen_mic() {
            return open_mic;
        }

        public void setOpen_mic(boolean open_mic) {
            this.open_mic = open_mic;
        }

        public int getPlatformId() {
            return platformId;
        }

        public void setPlatformId(int platformId) {
            this.platformId = platformId;
        }

        public int getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(int schoolId) {
            this.schoolId = schoolId;
        }

        public boolean isSingleGag() {
            return singleGag;
        }

        public void setSingleGag(boolean singleGag) {
            this.singleGag = singleGag;
        }

        public boolean isStage() {
            return stage;
        }

        public void setStage(boolean stage) {
            this.stage = stage;
        }

        public int getTrophyNum() {
            return trophyNum;
        }

        public void setTrophyNum(int trophyNum) {
            this.trophyNum = trophyNum;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
