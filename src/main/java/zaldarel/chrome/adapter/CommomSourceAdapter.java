package zaldarel.chrome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import cn.xx.browser.R;

import java.util.List;
import java.util.Locale;

import zaldarel.chrome.entity.CourseWareAttachListEntity;

/**
 * The attachments of a course ware: each row shows the file kind (from its original suffix) and
 * its name. Row positions index the given list, which the callers' click listeners read.
 */
public class CommomSourceAdapter extends TextRowsAdapter<CourseWareAttachListEntity.DataBean> {

    private final List<CourseWareAttachListEntity.DataBean> data;

    public CommomSourceAdapter(Context context, List<CourseWareAttachListEntity.DataBean> data) {
        super(context, R.layout.item_commom_source, R.id.tv_source_type, R.id.tv_source_name);
        this.data = data;
    }

    @Override
    protected List<CourseWareAttachListEntity.DataBean> items() {
        return data;
    }

    @Override
    protected void bind(TextView[] views, CourseWareAttachListEntity.DataBean bean) {
        views[0].setText(typeName(bean.getOriginalSuffix()));
        views[1].setText(bean.getSourceName());
    }

    /** The kind shown for a suffix: video, audio, picture, or the suffix itself for documents. */
    private static String typeName(String suffix) {
        if (TextUtils.isEmpty(suffix)) {
            return "文件";
        }
        String s = suffix.toLowerCase(Locale.US);
        switch (s) {
            case "flv":
            case "mp4":
            case "avi":
            case "mov":
            case "wmv":
            case "mpg":
            case "rmvb":
                return "视频";
            case "mp3":
            case "wav":
            case "amr":
                return "音频";
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "bmp":
                return "图片";
            default:
                return s.toUpperCase(Locale.US);
        }
    }
}
