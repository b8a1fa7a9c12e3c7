package zaldarel.chrome.websocket.entity;

/**
 * Chat room "open_camera" frame: the teacher let a user into the video interaction.
 */
public class TalkOpenCameraEntity {
    private int uid;
    private String name;
    /** true: voice only, the camera stays off */
    private boolean isaudio;

    public TalkInitEntity.CameraListBean toCameraEntity() {
        TalkInitEntity.CameraListBean bean = new TalkInitEntity.CameraListBean();
        bean.setUid(uid);
        bean.setName(name);
        bean.setOpen_cam(!isaudio);
        return bean;
    }

    public int getUid() {
        return uid;
    }

    public boolean isIsaudio() {
        return isaudio;
    }
}
