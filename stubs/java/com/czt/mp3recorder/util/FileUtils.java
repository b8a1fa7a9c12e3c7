/* Stand-in for the mp3recorder library's FileUtils (not served here). */
package com.czt.mp3recorder.util;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    /** Creates the folder and its parents if missing. */
    public static boolean createFolder(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }
}
