package zaldarel.chrome.websocket.entity;

/**
 * Chat room "unpushattachment" frame; only its arrival matters.
 */
public class UnpushAttachmentMsgEntity {
}
