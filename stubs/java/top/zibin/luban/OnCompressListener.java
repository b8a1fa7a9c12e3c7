/* Stand-in for Curzibn's Luban OnCompressListener (not served here): per image, onStart then
 * onSuccess with the compressed file (or the original when small enough) or onError; main thread. */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
