package zaldarel.chrome.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.xx.browser.R;

import java.util.List;

import zaldarel.chrome.entity.TeacherByRelationEntity;

/**
 * The teachers a question can be put to, one name a row. Row positions index the given list.
 */
public class AnsweChoseThsAdapter extends TextRowsAdapter<TeacherByRelationEntity.DataBean> {

    private final List<TeacherByRelationEntity.DataBean> data;

    /** Keeps the list itself; a null list counts as empty. */
    public AnsweChoseThsAdapter(Context context, List<TeacherByRelationEntity.DataBean> data) {
        // The row is the TextView itself.
        super(context, R.layout.item_chose_teacher, R.id.tv_chose_teacher_name);
        this.data = data;
    }

    @Override
    protected List<TeacherByRelationEntity.DataBean> items() {
        return data;
    }

    @Override
    protected void bind(TextView[] views, TeacherByRelationEntity.DataBean teacher) {
        views[0].setText(teacher.getRealName());
    }
}
