/*
 * Shows each work classification as a RecyclerView row, with its sub-classifications built as
 * plain TextViews beneath it. Both levels take their text colour from the bean's ispress flag.
 * Taps report the row's adapter position to the OnClickListener, plus the child's index for
 * sub-classifications. Selection is not changed here: the screen sets the flags and redraws.
 */
package zaldarel.chrome.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.xx.browser.R;

import java.util.ArrayList;
import java.util.List;

import zaldarel.chrome.entity.AudioVideo_WorkTypeEntity;

/**
 * The work classifications to choose from: each row is a classification with its
 * sub-classifications under it; the pressed one (ispress, set by the screen) is highlighted.
 */
public class AudioVideo_WorkTypeOneAdapter extends RecyclerView.Adapter<AudioVideo_WorkTypeOneAdapter.ViewHolder> {

    private final Context mContext;
    private final LayoutInflater inflater;
    private List<AudioVideo_WorkTypeEntity.DataBean> datas = new ArrayList<>();
    private OnClickListener onClickListener;

    public AudioVideo_WorkTypeOneAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    /** Keeps the list itself (null shows nothing) and redraws. */
    public void setDatas(List<AudioVideo_WorkTypeEntity.DataBean> datas) {
        // The list is shared with the caller rather than copied, so flags the caller sets show on
        // the next redraw.
        this.datas = datas == null ? new ArrayList<AudioVideo_WorkTypeEntity.DataBean>() : datas;
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_work_type_one, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        AudioVideo_WorkTypeEntity.DataBean bean = datas.get(position);
        holder.tv_work_type_name.setText(bean.getClassifyName());
        holder.tv_work_type_name.setTextColor(color(bean.isIspress()));
        holder.tv_work_type_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time so a moved row reports its current index; a row
                // being removed reports nothing.
                int p = holder.getAdapterPosition();
                if (onClickListener != null && p != RecyclerView.NO_POSITION) {
                    onClickListener.onitemClickListener(p);
                }
            }
        });

        // A recycled row still holds the children of the classification it showed before, so they
        // are cleared before this one's are added.
        holder.ll_work_type_children.removeAllViews();
        List<AudioVideo_WorkTypeEntity.DataBean.ChildrenBean> children = bean.getChildren();
        // A classification with a null children list shows only its name, whose click listener is
        // already set.
        if (children == null) {
            return;
        }
        for (int i = 0; i < children.size(); i++) {
            // The loop index is copied into a final local so each child's listener reports its own
            // index rather than the loop's last value.
            final int childPosition = i;
            TextView child = new TextView(mContext);
            child.setText(children.get(i).getClassifyName());
            child.setTextSize(14);
            child.setTextColor(color(children.get(i).isIspress()));
            // 6dp converted to pixels; for example, a screen density of 3.0 gives 18 px above and
            // below.
            int padding = (int) (6 * mContext.getResources().getDisplayMetrics().density);
            child.setPadding(0, padding, 0, padding);
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = holder.getAdapterPosition();
                    if (onClickListener != null && p != RecyclerView.NO_POSITION) {
                        onClickListener.onchilditemClickListener(p, childPosition);
                    }
                }
            });
            holder.ll_work_type_children.addView(child);
        }
    }

    /**
     * Picks textColor_269 for the pressed entry and textColor_333 otherwise, for both
     * classification and sub-classification text.
     */
    private int color(boolean pressed) {
        return mContext.getResources().getColor(pressed ? R.color.textColor_269 : R.color.textColor_333);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_work_type_name;
        final LinearLayout ll_work_type_children;

        ViewHolder(View itemView) {
            super(itemView);
            tv_work_type_name = (TextView) itemView.findViewById(R.id.tv_work_type_name);
            ll_work_type_children = (LinearLayout) itemView.findViewById(R.id.ll_work_type_children);
        }
    }

    public interface OnClickListener {
        void onitemClickListener(int groupPosition);

        void onchilditemClickListener(int groupPosition, int childPosition);
    }
}
