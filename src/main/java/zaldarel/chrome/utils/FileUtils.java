package zaldarel.chrome.utils;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    /** Deletes a file, or a directory with everything in it. null or a missing file is ignored. */
    public static void deleteDirWihtFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDirWihtFile(child);
            }
        }
        if (!file.delete()) {
            LLog.w("deleteDirWihtFile: cannot delete " + file.getAbsolutePath());
        }
    }
}
