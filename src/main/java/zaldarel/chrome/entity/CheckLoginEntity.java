package zaldarel.chrome.entity;

/**
 * Answer to starting a study log: data is the new log id.
 */
public class CheckLoginEntity {
    private int data;

    public int getData() {
        return data;
    }
}
