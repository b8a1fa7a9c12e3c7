package zaldarel.chrome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.xx.browser.R;

import java.util.List;
import java.util.Locale;

import zaldarel.chrome.entity.CourseWareAttachListEntity;

/**
 * The attachments of a course ware: each row shows the file kind (from its original suffix) and
 * its name. Row positions index the given list, which the callers' click listeners read.
 */
public class CommomSourceAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<CourseWareAttachListEntity.DataBean> data;

    public CommomSourceAdapter(Context context, List<CourseWareAttachListEntity.DataBean> data) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_commom_source, parent, false);
            holder = new ViewHolder();
            holder.tv_source_type = (TextView) convertView.findViewById(R.id.tv_source_type);
            holder.tv_source_name = (TextView) convertView.findViewById(R.id.tv_source_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CourseWareAttachListEntity.DataBean bean = data.get(position);
        holder.tv_source_type.setText(typeName(bean.getOriginalSuffix()));
        holder.tv_source_name.setText(bean.getSourceName());
        return convertView;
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

    private static class ViewHolder {
        TextView tv_source_type;
        TextView tv_source_name;
    }
}
