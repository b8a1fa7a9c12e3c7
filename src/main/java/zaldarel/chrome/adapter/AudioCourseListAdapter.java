/*
 * Shows the chapters of an audio course as expandable groups, with their course wares as child
 * rows. Rows are built from the GroupItem list that setData installs along with the raw ListBean
 * list. The expandable list asks getGroupCount, getRealChildrenCount, getGroupView and
 * getRealChildView for its rows. Row views are recycled through holders kept in their tags. A
 * child tap reports the group and child positions to one listener, which picks the ordered or
 * unordered callback from the flag set with the data.
 */
package zaldarel.chrome.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.xx.browser.R;

import java.util.ArrayList;
import java.util.List;

import zaldarel.chrome.entity.CourseByIdWaresEntity;
import zaldarel.chrome.widget.AnimatedExpandableListView;

/**
 * The audio course's playlist: chapters as groups, their course wares as children (title,
 * teacher, popularity). A tap on a child goes to the listener, split by whether the course must
 * be studied in order.
 */
public class AudioCourseListAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    private final Activity context;
    private final LayoutInflater inflater;
    /**
     * Only items drives what is drawn; list is just handed back by getData, so a listener can map
     * the positions it receives to beans.
     */
    private List<GroupItem> items = new ArrayList<>();
    private List<CourseByIdWaresEntity.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Read when a row is tapped, not when it is bound, so a later setData changes the callback
     * even for rows already on screen.
     */
    private boolean isOrderStudy;
    private OnlittleitemClickListener onlittleitemClickListener;

    public AudioCourseListAdapter(Activity context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * items and list have the same shape: child j of group i is
     * list.get(i).getCourseWares().get(j). Does not redraw; the caller sets the adapter after.
     */
    public void setData(List<GroupItem> items, List<CourseByIdWaresEntity.DataBean.ListBean> list, boolean isOrderStudy) {
        this.items = items;
        this.list = list;
        this.isOrderStudy = isOrderStudy;
    }

    public List<CourseByIdWaresEntity.DataBean.ListBean> getData() {
        return list;
    }

    public void setOnlittleitemClickListener(OnlittleitemClickListener onlittleitemClickListener) {
        this.onlittleitemClickListener = onlittleitemClickListener;
    }

    @Override
    public ChildItem getChild(int groupPosition, int childPosition) {
        // Both indexes go straight to List.get, so a position outside the current items throws
        // IndexOutOfBoundsException.
        return items.get(groupPosition).items.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are plain positions, so they are unique only within one group.
        return childPosition;
    }

    @Override
    public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        // A recycled view already carries its ChildHolder in its tag, so the findViewById lookups
        // run once per inflated row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_audio_courselist_list, parent, false);
            holder = new ChildHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_audio_course_title);
            holder.info = (TextView) convertView.findViewById(R.id.tv_audio_course_info);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        ChildItem item = getChild(groupPosition, childPosition);
        holder.title.setText(item.tv_course_item_title);
        // The teacher name is followed by two spaces only when present. For example, realname
        // "abc" with popularity 12 shows "abc  人气 12", while a null or empty name shows "人气 12".
        String teacher = TextUtils.isEmpty(item.course_item_realname) ? "" : item.course_item_realname + "  ";
        holder.info.setText(teacher + "人气 " + item.popularityCount);

        // A new listener replaces the one from the row's previous position on every bind, and it
        // captures the positions given to this call.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener is set.
                if (onlittleitemClickListener == null) {
                    return;
                }
                if (isOrderStudy) {
                    onlittleitemClickListener.onOrderPlayClickListener(groupPosition, childPosition);
                } else {
                    onlittleitemClickListener.onNoOrderPlayClickListener(groupPosition, childPosition);
                }
            }
        });
        return convertView;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // Counts come from GroupItem.items, not from list, so the two must keep the same shape for
        // a listener's lookups to line up.
        return items.get(groupPosition).items.size();
    }

    @Override
    public GroupItem getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_video_courselist_group, parent, false);
            holder = new GroupHolder();
            holder.title = (TextView) convertView.findViewById(R.id.textTitle);
            holder.arrow = (ImageView) convertView.findViewById(R.id.iv_video_title_right);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        GroupItem item = getGroup(groupPosition);
        // For example, title "Chapter 1" with course_numbers "5" shows "Chapter 1(5)"; string
        // concatenation prints a null field as "null".
        holder.title.setText(item.title + "(" + item.course_numbers + ")");
        // Set on every bind, because a recycled view may still show the other arrow.
        holder.arrow.setBackground(context.getResources().getDrawable(isExpanded ? R.drawable.ic_video_down : R.drawable.ic_video_right));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private static class GroupHolder {
        TextView title;
        ImageView arrow;
    }

    private static class ChildHolder {
        TextView title;
        TextView info;
    }

    /**
     * One chapter row: its title, its count text, and its course wares in display order.
     */
    public static class GroupItem {
        public String title;
        public String course_numbers;
        public List<ChildItem> items = new ArrayList<ChildItem>();
    }

    /**
     * This adapter reads only popularityCount, tv_course_item_title and course_item_realname; the
     * other fields are not used here.
     */
    public static class ChildItem {
        public int popularityCount;
        public String tv_course_item_title;
        public String iv_course_item_content;
        public String course_item_photo;
        public String course_item_realname;
        public String course_item_cover;
    }

    /** Positions: the chapter and the course ware within it. */
    public interface OnlittleitemClickListener {
        void onOrderPlayClickListener(int firstposition, int secondposition);

        void onNoOrderPlayClickListener(int firstposition, int secondposition);
    }
}
