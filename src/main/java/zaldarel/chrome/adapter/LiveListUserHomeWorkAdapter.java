package zaldarel.chrome.adapter;

import android.content.Context;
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
public class LiveListUserHomeWorkAdapter extends TextRowsAdapter<HomeworkDetailBean> {

    private ListUserHomeworkListEntity.DataBean data;

    public LiveListUserHomeWorkAdapter(Context context) {
        super(context, R.layout.item_live_homework, R.id.tv_homework_title, R.id.tv_homework_time, R.id.tv_homework_state);
    }

    /** A null bean or list shows nothing. */
    public void setData(ListUserHomeworkListEntity.DataBean data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    protected List<HomeworkDetailBean> items() {
        return data == null ? null : data.getList();
    }

    @Override
    protected void bind(TextView[] views, HomeworkDetailBean bean) {
        views[0].setText(bean.getTitle());
        views[1].setText(DateTimeUtils.format(bean.getGmtOpen(), "yyyy-MM-dd HH:mm")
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
        views[2].setText(state);
        views[2].setTextColor(context.getResources().getColor(active ? R.color.textColor_269 : R.color.buttonBg));
    }
}
