package zaldarel.chrome.websocket.entity;

import java.util.List;

/**
 * Chat room "init" frame: the user's own state, the room flags, who is online, whose camera is
 * open and the exams already pushed (homework ids).
 */
public class TalkInitEntity {
    private int online_count;
    private boolean is_checkin;
    private UserinfoBean userinfo;
    private Room_configBean room_config;
    private List<ClientListBean> client_list;
    private List<CameraListBean> camera_list;
    private List<Integer> exam;

    public int getOnline_count() {
        return online_count;
    }

    public boolean isIs_checkin() {
        return is_checkin;
    }

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public Room_configBean getRoom_config() {
        return room_config;
    }

    public List<ClientListBean> getClient_list() {
        return client_list;
    }

    public List<CameraListBean> getCamera_list() {
        return camera_list;
    }

    public List<Integer> getExam() {
        return exam;
    }

    public static class UserinfoBean {
        private int uid;
        private String name;
        /** "4" assistant, "5" teacher, "6" student */
        private String groupid;
        private boolean is_black_list;
        private boolean takeoff;
        private boolean raise;
        private boolean open_cam;

        public int getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public String getGroupid() {
            return groupid;
        }

        public boolean isIs_black_list() {
            return is_black_list;
        }

        public boolean isTakeoff() {
            return takeoff;
        }

        public boolean isRaise() {
            return raise;
        }

        public void setRaise(boolean raise) {
            this.raise = raise;
        }

        public void setOpen_cam(boolean open_cam) {
            this.open_cam = open_cam;
        }
    }

    public static class Room_configBean {
        private boolean gag;
        private boolean allow_raise;
        private boolean mute;
        private boolean checkin;
        private String resolution;

        public boolean isGag() {
            return gag;
        }

        public boolean isAllow_raise() {
            return allow_raise;
        }

        public boolean isMute() {
            return mute;
        }

        public boolean isCheckin() {
            return checkin;
        }

        public String getResolution() {
            return resolution;
        }
    }

    public static class ClientListBean {
        private int uid;
        private String name;
        private String avatar;
        private String groupid;
        private boolean is_black_list;
        private boolean open_cam;
        private boolean stage;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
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

        public String getGroupid() {
            return groupid;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public boolean isIs_black_list() {
            return is_black_list;
        }

        public void setIs_black_list(boolean is_black_list) {
            this.is_black_list = is_black_list;
        }

        public boolean isOpen_cam() {
            return open_cam;
        }

        public void setOpen_cam(boolean open_cam) {
            this.open_cam = open_cam;
        }

        public boolean isStage() {
            return stage;
        }

        public void setStage(boolean stage) {
            this.stage = stage;
        }
    }

    public static class CameraListBean {
        private int uid;
        private String name;
        private String avatar;
        private boolean open_cam;

        /** One entry per user: lists and renderer maps find a camera by its uid. */
        @Override
        public boolean equals(Object o) {
            return o instanceof CameraListBean && ((CameraListBean) o).uid == uid;
        }

        @Override
        public int hashCode() {
            return uid;
        }

        @Override
        public String toString() {
            return "CameraListBean{uid=" + uid + ", name='" + name + "', open_cam=" + open_cam
                    + '}';
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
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

        public boolean isOpen_cam() {
            return open_cam;
        }

        public void setOpen_cam(boolean open_cam) {
            this.open_cam = open_cam;
        }
    }
}
