package zaldarel.chrome.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

import zaldarel.chrome.ui.NewDocCourse2Activity;

/**
 * Screen navigation helpers.
 */
public class AppTools {

    /** Starts cls with the bundle as extras, and finishes the caller when finish is true. */
    public static void startForwardActivity(Context context, Class<?> cls, Bundle bundle, boolean finish) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (finish && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /** Starts cls for a result under requestCode, and finishes the caller when finish is true. */
    public static void startForResultActivity(Activity activity, Class<?> cls, int requestCode, Bundle bundle, boolean finish) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
        if (finish) {
            activity.finish();
        }
    }

    /**
     * Opens a course ware in the document and multimedia screen (NewDocCourse2Activity), used for
     * type 9 and for the wares routed by file suffix. The bundle carries "courseDetailEntity".
     */
    public static void GoToWdk(Context context, Bundle bundle, boolean finish) {
        startForwardActivity(context, NewDocCourse2Activity.class, bundle, finish);
    }

    /** True when the top activity of the app's task is an instance of cls. */
    public static boolean isActivityTop(Class<?> cls, Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        return top != null && cls.getName().equals(top.getClassName());
    }
}
