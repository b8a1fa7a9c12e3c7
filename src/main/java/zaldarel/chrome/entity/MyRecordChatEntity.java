/*
 * Holds the answer to a voice upload: the stored file's path and its length. Both are reached
 * through getData, which stays null until filled.
 */
package zaldarel.chrome.entity;

/**
 * Answer to uploading a recorded voice message.
 */
public class MyRecordChatEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String sourcePath;
        private int sourceLength;

        public String getSourcePath() {
            return sourcePath;
        }

        public int getSourceLength() {
            return sourceLength;
        }
    }
}
