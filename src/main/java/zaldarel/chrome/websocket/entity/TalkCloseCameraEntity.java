package zaldarel.chrome.websocket.entity;

/**
 * Chat room "close_camera" frame: a user left the video interaction.
 */
public class TalkCloseCameraEntity {
    private int uid;
    private String name;

    public TalkInitEntity.CameraListBean toCameraEntity() {
        TalkInitEntity.CameraListBean bean = new TalkInitEntity.CameraListBean();
        bean.setUid(uid);
        bean.setName(name);
        bean.setOpen_cam(false);
        return bean;
    }

    public int getUid() {
        return uid;
    }
}
