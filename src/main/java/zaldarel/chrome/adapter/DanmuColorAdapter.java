/*
 * Draws each DanmuColorEntity as a colour swatch inside a frame and reports taps by adapter
 * position to a single listener. The list given to setDatas is shared with the caller, who reads
 * it back with getDatas, changes the chosen flags and redraws.
 */
package zaldarel.chrome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.xx.browser.R;

import java.util.ArrayList;
import java.util.List;

import zaldarel.chrome.entity.DanmuColorEntity;

/**
 * The danmu text colours as swatches; the chosen one is framed. The screen changes the chosen
 * flags itself and redraws.
 */
public class DanmuColorAdapter extends RecyclerView.Adapter<DanmuColorAdapter.ViewHolder> {

    private final Context mContext;
    private List<DanmuColorEntity> datas = new ArrayList<>();
    private OnClickListener onClickListener;

    public DanmuColorAdapter(Context context) {
        mContext = context;
    }

    /** Keeps the list itself and redraws. */
    public void setDatas(List<DanmuColorEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public List<DanmuColorEntity> getDatas() {
        return datas;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_danmu_color, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Color.parseColor throws IllegalArgumentException when colornum is not a valid hex
        // colour.
        DanmuColorEntity entity = datas.get(position);
        // The colour is kept as hex without '#', e.g. "FFFFFF".
        holder.swatch.setBackgroundColor(Color.parseColor("#" + entity.getColornum()));
        // Only the chosen colour gets the blue frame. Every other row is reset to transparent, so
        // a recycled row does not keep an old frame.
        holder.frame.setBackgroundColor(entity.isChoosen() ? Color.parseColor("#2692F0") : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    // The position is read at tap time, so it matches the row's current place in
                    // the list.
                    onClickListener.onClickListener(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list given to setDatas counts as empty here, so no row is bound from it.
        return datas == null ? 0 : datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final View frame;
        final View swatch;

        ViewHolder(View itemView) {
            super(itemView);
            frame = itemView.findViewById(R.id.fl_danmu_color_frame);
            swatch = itemView.findViewById(R.id.v_danmu_color);
        }
    }

    public interface OnClickListener {
        void onClickListener(int position);
    }
}
