package zaldarel.chrome.websocket.entity;

/**
 * Chat room "raise" frame: a user raised or lowered the hand.
 */
public class TalkRaiseEntity {
    private UserinfoBean userinfo;

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public static class UserinfoBean {
        private int uid;
        private boolean raise;

        public int getUid() {
            return uid;
        }

        public boolean isRaise() {
            return raise;
        }
    }
}
