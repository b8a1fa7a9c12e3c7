package zaldarel.chrome.websocket.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Chat room "pushattachment" frame: the teacher pushed the course ware attachment attid.
 */
public class AttachmentMsgEntity implements Serializable {
    private int attid;
    /** ids of the pushed attachments */
    private List<Integer> attachment;

    public int getAttid() {
        return attid;
    }

    public List<Integer> getAttachment() {
        return attachment;
    }
}
