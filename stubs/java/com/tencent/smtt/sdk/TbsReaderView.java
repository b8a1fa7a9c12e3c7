/* Stand-in for the TBS SDK's TbsReaderView, the document reader (a renderer). The served tbssdk
 * 44286 refuses to build it ("Current SDK not support TbsReaderView"), so this class, earlier on
 * the class path, takes its place: it accepts the document formats the screens open and shows the
 * opened file's name and size; it renders no pages. */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class TbsReaderView extends FrameLayout {

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    private static final List<String> FORMATS =
            Arrays.asList("pdf", "doc", "docx", "ppt", "pptx", "xls", "xlsx", "txt", "epub");

    private final TextView page;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        page = new TextView(context);
        page.setGravity(Gravity.CENTER);
        page.setTextSize(16);
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Whether the reader can open files of this extension. */
    public boolean preOpen(String format, boolean downloadPlugin) {
        return format != null && FORMATS.contains(format.toLowerCase());
    }

    /** Opens the file named by the bundle's "filePath". */
    public void openFile(Bundle bundle) {
        File file = new File(bundle.getString("filePath", ""));
        page.setText(file.getName() + "\n" + file.length() + " bytes");
    }

    public void onStop() {
        page.setText("");
    }
}
