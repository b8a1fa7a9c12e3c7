/*
 * Integer codes for the three chat row layouts, plus their count.
 */
package zaldarel.chrome.adapter;

public class TalkItemType {
    public static final int TYPE_LEFT = 1;
    public static final int TYPE_TIP_CENTER = 0;
    public static final int TYPE_NEW_MESSAGE = 2;
    public static final int TYPE_COUNT = 3;

}
