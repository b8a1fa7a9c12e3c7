package zaldarel.chrome.websocket.entity.piemodel;

/**
 * One option of the answer sheet: ans_state 1 when the user picked it, else 0.
 */
public class Answer {
    private int ans_state;

    public int getAns_state() {
        return ans_state;
    }

    public void setAns_state(int ans_state) {
        this.ans_state = ans_state;
    }
}
