package zaldarel.chrome.utils;

import android.app.Activity;
import android.os.Environment;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

/**
 * Per-screen helper of the course screens: runtime permissions and the folder for compressed
 * photos.
 */
public class LiveHelper {

    public final RxPermissions rxPermissions;

    private final Activity activity;

    public LiveHelper(Activity activity) {
        this.activity = activity;
        this.rxPermissions = new RxPermissions(activity);
    }

    /**
     * The folder compressed photos are written to (Pictures under the app's external files, or
     * photo under its cache), created when missing.
     */
    public String getPhotoPath() {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(activity.getCacheDir(), "photo");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            LLog.e("getPhotoPath: cannot create " + dir);
        }
        return dir.getAbsolutePath();
    }
}
