/*
 * Read-only holder of a login frame's online count and the newcomer, which it can convert into the
 * same bean type that TalkInitEntity uses for its client list.
 */
package zaldarel.chrome.websocket.entity;

/**
 * Chat room "login" frame: somebody entered the room.
 */
public class TalkLoginsEntity {
    private int online_count;
    private UserinfoBean userinfo;

    /** The newcomer as an entry of the init frame's client list. */
    public TalkInitEntity.ClientListBean toClientEntity() {
        TalkInitEntity.ClientListBean bean = new TalkInitEntity.ClientListBean();
        // Without userinfo the method still returns a bean, left at whatever values
        // ClientListBean's constructor gives it.
        if (userinfo != null) {
            // Copies all seven UserinfoBean fields one to one, so a field added to UserinfoBean
            // only reaches the client entry if it is also copied here.
            bean.setUid(userinfo.getUid());
            bean.setName(userinfo.getName());
            bean.setAvatar(userinfo.getAvatar());
            bean.setGroupid(userinfo.getGroupid());
            bean.setIs_black_list(userinfo.isIs_black_list());
            bean.setOpen_cam(userinfo.isOpen_cam());
            bean.setStage(userinfo.isStage());
        }
        return bean;
    }

    public int getOnline_count() {
        return online_count;
    }

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    /**
     * Read-only shape of the newcomer; the boolean getters keep their field's name, which gives
     * names such as isIs_black_list.
     */
    public static class UserinfoBean {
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

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getGroupid() {
            return groupid;
        }

        public boolean isIs_black_list() {
            return is_black_list;
        }

        public boolean isOpen_cam() {
            return open_cam;
        }

        public boolean isStage() {
            return stage;
        }
    }
}
