package zaldarel.chrome.utils;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import java.io.File;

/**
 * Downloads a course ware's file.
 */
public class DownloadUtil {

    /**
     * Downloads url into the app's external Download directory (the internal cache when there is no
     * external storage) as fileName, with a toast at the start and at the end.
     */
    public static void downFiles(Context context, String url, String fileName) {
        final Context appContext = context.getApplicationContext();
        File dir = appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = appContext.getCacheDir();
        }
        ToastUtils.makeText(appContext, "开始下载", Toast.LENGTH_SHORT).show();
        OkGo.<File>get(url).tag(url).execute(new FileCallback(dir.getAbsolutePath(), fileName) {
            @Override
            public void onSuccess(Response<File> response) {
                LLog.w("downFiles onSuccess: " + response.body().getAbsolutePath());
                ToastUtils.makeText(appContext, "下载成功!文件存储在" + response.body().getAbsolutePath() + "下", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(Response<File> response) {
                LLog.e("downFiles onError: " + response.getException());
                ToastUtils.makeText(appContext, "下载失败!请检查网络之后重试!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
