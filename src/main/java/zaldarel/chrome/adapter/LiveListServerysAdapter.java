package zaldarel.chrome.adapter;

import android.content.Context;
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
public class LiveListServerysAdapter extends TextRowsAdapter<ListServerysEntity.DataBean> {

    private List<ListServerysEntity.DataBean> data = new ArrayList<>();

    public LiveListServerysAdapter(Context context) {
        super(context, R.layout.item_survey_list, R.id.tv_survey_title, R.id.tv_survey_time, R.id.tv_survey_state);
    }

    /** Keeps the list itself (null shows nothing) and redraws. */
    public void setData(List<ListServerysEntity.DataBean> data) {
        this.data = data == null ? new ArrayList<ListServerysEntity.DataBean>() : data;
        notifyDataSetChanged();
    }

    @Override
    protected List<ListServerysEntity.DataBean> items() {
        return data;
    }

    @Override
    protected void bind(TextView[] views, ListServerysEntity.DataBean bean) {
        TextView state = views[2];
        views[0].setText(bean.getTitle());
        views[1].setText("截止时间：" + DateTimeUtils.format(bean.getGmtClose(), "yyyy-MM-dd HH:mm"));
        // The same cases a tap is routed by: statistics, closed, or the answer sheet.
        boolean closed = bean.getGmtClose() <= System.currentTimeMillis();
        if ("1".equals(bean.getIsQuestion()) || (closed && bean.getIsDisplayStudentStatistics() == 1)) {
            state.setText("查看统计");
            state.setTextColor(context.getResources().getColor(R.color.textColot_my));
        } else if (closed) {
            state.setText("已结束");
            state.setTextColor(context.getResources().getColor(R.color.buttonBg));
        } else {
            state.setText("去答卷");
            state.setTextColor(context.getResources().getColor(R.color.textColor_269));
        }
    }
}
