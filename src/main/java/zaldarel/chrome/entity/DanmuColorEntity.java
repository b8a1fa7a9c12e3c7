package zaldarel.chrome.entity;

/**
 * A color offered in the danmu settings; choosen is local (picked).
 */
public class DanmuColorEntity {
    private String colornum;
    private boolean choosen;

    public String getColornum() {
        return colornum;
    }

    public void setColornum(String colornum) {
        this.colornum = colornum;
    }

    public boolean isChoosen() {
        return choosen;
    }

    public void setChoosen(boolean choosen) {
        this.choosen = choosen;
    }
}
