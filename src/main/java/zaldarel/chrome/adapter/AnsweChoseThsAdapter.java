package zaldarel.chrome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.xx.browser.R;

import java.util.List;

import zaldarel.chrome.entity.TeacherByRelationEntity;

/**
 * The teachers a question can be put to, one name a row. Row positions index the given list.
 */
public class AnsweChoseThsAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<TeacherByRelationEntity.DataBean> data;

    /** Keeps the list itself; a null list counts as empty. */
    public AnsweChoseThsAdapter(Context context, List<TeacherByRelationEntity.DataBean> data) {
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_chose_teacher, parent, false);
        }
        // The row is the TextView itself.
        ((TextView) convertView).setText(data.get(position).getRealName());
        return convertView;
    }
}
