/*
 * Holds the member list of a small-class room and applies room events to it by uid. setList
 * replaces every member. addItem, setLeave and setState find a member by linear search and send
 * the narrowest notify call, so only the touched row rebinds. Each row shows the name, a camera
 * icon chosen by open_cam, and an avatar loaded by Glide from the CDN prefix plus the member's
 * avatar path.
 */
package zaldarel.chrome.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.xx.browser.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.websocket.entity.TalkInitEntity;

/**
 * The members of a small class: avatar, name and whether the camera is on. Kept up to date from
 * the room's messages: the initial list, logins, leaves and camera changes, all by uid.
 */
public class LittleTalkStudentAdapter extends RecyclerView.Adapter<LittleTalkStudentAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Owned by the adapter and never replaced: setList copies into it, so later changes to the
     * caller's list do not reach the rows.
     */
    private final List<TalkInitEntity.ClientListBean> mList = new ArrayList<>();

    public LittleTalkStudentAdapter(Context context) {
        mContext = context;
    }

    /** Replaces the members; null leaves none. */
    public void setList(List<TalkInitEntity.ClientListBean> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** A member who logs in again replaces the old entry. */
    public void addItem(TalkInitEntity.ClientListBean bean) {
        // A new member goes at the end; with 3 members, a new uid is inserted and notified at
        // position 3.
        int index = indexOf(bean.getUid());
        if (index >= 0) {
            mList.set(index, bean);
            notifyItemChanged(index);
        } else {
            mList.add(bean);
            notifyItemInserted(mList.size() - 1);
        }
    }

    /**
     * An unknown uid, such as one that has already left, changes nothing.
     */
    public void setLeave(int uid) {
        int index = indexOf(uid);
        if (index >= 0) {
            mList.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void setState(int uid, boolean isCam) {
        int index = indexOf(uid);
        if (index >= 0) {
            // The bean is changed in place, so any other holder of the same bean sees the new
            // camera state too.
            mList.get(index).setOpen_cam(isCam);
            notifyItemChanged(index);
        }
    }

    /**
     * Returns the first match, or -1 when there is none. Because addItem replaces an existing uid
     * instead of adding it again, each uid appears at most once.
     */
    private int indexOf(int uid) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getUid() == uid) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_little_talk_student, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TalkInitEntity.ClientListBean bean = mList.get(position);
        holder.mTvName.setText(bean.getName());
        holder.mIvCamera.setImageResource(bean.isOpen_cam()
                ? R.drawable.ic_video_small_opening_camera1 : R.drawable.ic_video_small_opening_camera2);
        // dontAnimate turns off Glide's transition, so a row rebound by notifyItemChanged does not
        // fade its avatar in again.
        Glide.with(mContext).load(AppConstant.CDN + bean.getAvatar()).placeholder(R.drawable.default_portrait_icon)
                .dontAnimate().into(holder.mIvPortrait);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mIvPortrait;
        final TextView mTvName;
        final ImageView mIvCamera;

        ViewHolder(View itemView) {
            super(itemView);
            mIvPortrait = (ImageView) itemView.findViewById(R.id.iv_student_portrait);
            mTvName = (TextView) itemView.findViewById(R.id.tv_student_name);
            mIvCamera = (ImageView) itemView.findViewById(R.id.iv_student_camera);
        }
    }
}
