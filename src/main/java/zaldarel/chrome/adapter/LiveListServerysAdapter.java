package zaldarel.chrome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.xx.browser.R;

import java.util.ArrayList;
import java.util.List;

import zaldarel.chrome.utils.DateTimeUtils;
import zaldarel.chrome.websocket.entity.ListServerysEntity;

/**
 * The questionnaires of a course ware: title, close time and what a tap leads to (the
 * statistics, nothing once closed, or the answer sheet), the same cases the screens route by.
 */
public class LiveListServerysAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private List<ListServerysEntity.DataBean> data = new ArrayList<>();

    public LiveListServerysAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /** Keeps the list itself (null shows nothing) and redraws. */
    public void setData(List<ListServerysEntity.DataBean> data) {
        this.data = data == null ? new ArrayList<ListServerysEntity.DataBean>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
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
            convertView = inflater.inflate(R.layout.item_survey_list, parent, false);
            holder = new ViewHolder();
            holder.tv_survey_title = (TextView) convertView.findViewById(R.id.tv_survey_title);
            holder.tv_survey_time = (TextView) convertView.findViewById(R.id.tv_survey_time);
            holder.tv_survey_state = (TextView) convertView.findViewById(R.id.tv_survey_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ListServerysEntity.DataBean bean = data.get(position);
        holder.tv_survey_title.setText(bean.getTitle());
        holder.tv_survey_time.setText("截止时间：" + DateTimeUtils.format(bean.getGmtClose(), "yyyy-MM-dd HH:mm"));
        // The same cases a tap is routed by: statistics, closed, or the answer sheet.
        boolean closed = bean.getGmtClose() <= System.currentTimeMillis();
        if ("1".equals(bean.getIsQuestion()) || (closed && bean.getIsDisplayStudentStatistics() == 1)) {
            holder.tv_survey_state.setText("查看统计");
            holder.tv_survey_state.setTextColor(context.getResources().getColor(R.color.textColot_my));
        } else if (closed) {
            holder.tv_survey_state.setText("已结束");
            holder.tv_survey_state.setTextColor(context.getResources().getColor(R.color.buttonBg));
        } else {
            holder.tv_survey_state.setText("去答卷");
            holder.tv_survey_state.setTextColor(context.getResources().getColor(R.color.textColor_269));
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_survey_title;
        TextView tv_survey_time;
        TextView tv_survey_state;
    }
}
