/*
 * Carries one doman string, given at construction and replaceable through the setter.
 */
package zaldarel.chrome.event;

public class OnLoginEvent {

    private String doman;

    public String getDoman() {
        return doman;
    }

    public void setDoman(String doman) {
        this.doman = doman;
    }

    public OnLoginEvent(String doman){
        this.doman=doman;
    }

}
