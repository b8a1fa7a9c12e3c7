/*
 * Lists a user's works as RecyclerView cards and forwards taps on each part of a card to one
 * OnClickListener by adapter position. setDatas replaces the list with a copy, addDatas appends a
 * page, and removeposition drops one entry. Each sends the matching notify call, so the
 * RecyclerView updates only what changed. The fold-out row's visibility is read from each bean's
 * isopen flag at bind time, so a flipped flag shows once that row is rebound.
 */
package zaldarel.chrome.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.xx.browser.R;

import java.util.ArrayList;
import java.util.List;

import zaldarel.chrome.entity.AudioVideoWorksEntity;

/**
 * My works of a course ware, as cards: title and description, and a button that folds out edit
 * and delete (the work's isopen flag, which the screen toggles). A tap on the card opens it.
 */
public class AudioVideoWorksListAdapter extends RecyclerView.Adapter<AudioVideoWorksListAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    /**
     * Non-null from construction on, and setDatas never stores null, so getItemCount needs no
     * check.
     */
    private List<AudioVideoWorksEntity.DataBean.ListBean> datas = new ArrayList<>();
    private OnClickListener onClickListener;

    public AudioVideoWorksListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /** Shows a copy of the list; null shows nothing. */
    public void setDatas(List<AudioVideoWorksEntity.DataBean.ListBean> datas) {
        this.datas = datas == null ? new ArrayList<AudioVideoWorksEntity.DataBean.ListBean>() : new ArrayList<>(datas);
        notifyDataSetChanged();
    }

    /**
     * more must not be null, since addAll and size are called on it. Items are inserted at the old
     * size: with 10 shown and 5 more added, positions 10 to 14 are notified.
     */
    public void addDatas(List<AudioVideoWorksEntity.DataBean.ListBean> more) {
        int start = datas.size();
        datas.addAll(more);
        notifyItemRangeInserted(start, more.size());
    }

    /**
     * Returns the backing list itself, so changes made through it show only after a notify call.
     */
    public List<AudioVideoWorksEntity.DataBean.ListBean> getDatas() {
        return datas;
    }

    public void removeposition(int position) {
        datas.remove(position);
        notifyItemRemoved(position);
        // The rows after the removed one shift down and are rebound. For example, removing
        // position 2 of 6 leaves 5 items and notifies changes for 3 rows, positions 2 to 4.
        notifyItemRangeChanged(position, datas.size() - position);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_audiovideo_works, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        AudioVideoWorksEntity.DataBean.ListBean bean = datas.get(position);
        holder.tv_works_title.setText(bean.getTitle());
        holder.tv_works_detail.setText(bean.getDetail());
        holder.ll_works_function.setVisibility(bean.isIsopen() ? View.VISIBLE : View.GONE);

        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so a row moved by inserts or removals reports
                // its current index. NO_POSITION means the row is being removed or laid out, and
                // the tap is dropped.
                int p = holder.getAdapterPosition();
                if (onClickListener == null || p == RecyclerView.NO_POSITION) {
                    return;
                }
                // One listener serves all four views. Comparing against the holder's views picks
                // the callback, and any other view, which is the card itself, counts as an item
                // tap.
                if (v == holder.iv_works_function) {
                    onClickListener.onfunctionClickListener(p);
                } else if (v == holder.tv_works_edit) {
                    onClickListener.oneditClickListener(p);
                } else if (v == holder.tv_works_delete) {
                    onClickListener.ondeleteClickListener(p);
                } else {
                    onClickListener.onitemClickListener(p);
                }
            }
        };
        holder.iv_works_function.setOnClickListener(click);
        holder.tv_works_edit.setOnClickListener(click);
        holder.tv_works_delete.setOnClickListener(click);
        holder.itemView.setOnClickListener(click);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Looks up the card's views once, when the holder is created, so binds only set values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_works_title;
        final TextView tv_works_detail;
        final ImageView iv_works_function;
        final LinearLayout ll_works_function;
        final TextView tv_works_edit;
        final TextView tv_works_delete;

        ViewHolder(View itemView) {
            super(itemView);
            tv_works_title = (TextView) itemView.findViewById(R.id.tv_works_title);
            tv_works_detail = (TextView) itemView.findViewById(R.id.tv_works_detail);
            iv_works_function = (ImageView) itemView.findViewById(R.id.iv_works_function);
            ll_works_function = (LinearLayout) itemView.findViewById(R.id.ll_works_function);
            tv_works_edit = (TextView) itemView.findViewById(R.id.tv_works_edit);
            tv_works_delete = (TextView) itemView.findViewById(R.id.tv_works_delete);
        }
    }

    public interface OnClickListener {
        /** The fold-out button: the screen toggles the work's isopen flag. */
        void onfunctionClickListener(int position);

        void oneditClickListener(int position);

        void ondeleteClickListener(int position);

        void onitemClickListener(int position);
    }
}
