/*
 * Plain mutable bean with a getter and setter for every field, including the nested sender. No
 * method checks or derives anything, so callers alone decide what each row holds.
 */
package zaldarel.chrome.websocket.entity;

/**
 * One line of the chat list: a "groupMsg" from a user, or a notice of another type made by the
 * app. isdanmu and isplaying are local state (danmu origin, voice message being played).
 */
public class TalkMsgEntity {
    private String type;
    private String content;
    /**
     * A long with no unit fixed by this class, so whoever sets it and whoever reads it must agree
     * on the unit.
     */
    private long timestamp;
    /**
     * Both flags default to false, so a row built without setting them counts as an ordinary
     * message that is not playing.
     */
    private boolean isdanmu;
    private boolean isplaying;
    /**
     * Stays null until setUserOnline runs, so readers of getUserOnline need to handle null.
     */
    private UserOnlineBean userOnline;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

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

    /**
     * The boolean getters put "is" before a field name that already starts with it, which gives
     * isIsdanmu and isIsplaying.
     */
    public boolean isIsdanmu() {
        return isdanmu;
    }

    public void setIsdanmu(boolean isdanmu) {
        this.isdanmu = isdanmu;
    }

    public boolean isIsplaying() {
        return isplaying;
    }

    public void setIsplaying(boolean isplaying) {
        this.isplaying = isplaying;
    }

    public UserOnlineBean getUserOnline() {
        return userOnline;
    }

    public void setUserOnline(UserOnlineBean userOnline) {
        this.userOnline = userOnline;
    }

    /**
     * Writable sender details with the same uid, groupid, name, avatar and is_black_list fields as
     * TalkLoginsEntity.UserinfoBean, but without open_cam and stage.
     */
    public static class UserOnlineBean {
        private int uid;
        private String groupid;
        private String name;
        private String avatar;
        private boolean is_black_list;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getGroupid() {
            return groupid;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public boolean isIs_black_list() {
            return is_black_list;
        }

        public void setIs_black_list(boolean is_black_list) {
            this.is_black_list = is_black_list;
        }
    }
}
