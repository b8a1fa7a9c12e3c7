/*
 * Pairs a numeric uid with an Android SurfaceView as two public fields, with no methods.
 */
package zaldarel.chrome.entity;

import android.view.SurfaceView;

public class UserInfo {
    public int uid;
    public SurfaceView view;
}
