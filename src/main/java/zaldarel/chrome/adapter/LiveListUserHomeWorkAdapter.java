package zaldarel.chrome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.xx.browser.R;

import java.util.List;

import zaldarel.chrome.entity.HomeworkDetailBean;
import zaldarel.chrome.entity.ListUserHomeworkListEntity;
import zaldarel.chrome.utils.DateTimeUtils;

/**
 * The homework of a course ware: title, open and close times, and the state the tap acts on
 * (not open yet, to do, to redo, to submit, closed, or to look at).
 */
public class LiveListUserHomeWorkAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private ListUserHomeworkListEntity.DataBean data;

    public LiveListUserHomeWorkAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /** A null bean or list shows nothing. */
    public void setData(ListUserHomeworkListEntity.DataBean data) {
        this.data = data;
        notifyDataSetChanged();
    }

    private List<HomeworkDetailBean> list() {
        return data == null ? null : data.getList();
    }

    @Override
    public int getCount() {
        return list() == null ? 0 : list().size();
    }

    @Override
    public Object getItem(int position) {
        return list().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_live_homework, parent, false);
            holder = new ViewHolder();
            holder.tv_homework_title = (TextView) convertView.findViewById(R.id.tv_homework_title);
            holder.tv_homework_time = (TextView) convertView.findViewById(R.id.tv_homework_time);
            holder.tv_homework_state = (TextView) convertView.findViewById(R.id.tv_homework_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HomeworkDetailBean bean = list().get(position);
        holder.tv_homework_title.setText(bean.getTitle());
        holder.tv_homework_time.setText(DateTimeUtils.format(bean.getGmtOpen(), "yyyy-MM-dd HH:mm")
                + " 至 " + DateTimeUtils.format(bean.getGmtClose(), "yyyy-MM-dd HH:mm"));
        boolean active = true;
        String state;
        long now = System.currentTimeMillis();
        if (bean.getGmtOpen() > now) {
            state = "未开始";
            active = false;
        } else if (bean.getGmtClose() < now && ("0".equals(bean.getState()) || "1".equals(bean.getState()) || "2".equals(bean.getState()))) {
            // Undone homework past its close time cannot be opened any more.
            state = "已结束";
            active = false;
        } else if ("0".equals(bean.getState())) {
            state = "做题";
        } else if ("1".equals(bean.getState())) {
            state = "重做";
        } else if ("2".equals(bean.getState())) {
            state = "待提交";
        } else {
            state = "查看";
        }
        holder.tv_homework_state.setText(state);
        holder.tv_homework_state.setTextColor(context.getResources().getColor(active ? R.color.textColor_269 : R.color.buttonBg));
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_homework_title;
        TextView tv_homework_time;
        TextView tv_homework_state;
    }
}
