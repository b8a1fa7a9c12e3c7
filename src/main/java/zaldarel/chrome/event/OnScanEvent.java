package zaldarel.chrome.event;

/**
 * Posted (sticky) by ScanActivity with the text of the scanned QR code.
 */
public class OnScanEvent {
    private final String result;

    public OnScanEvent(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
