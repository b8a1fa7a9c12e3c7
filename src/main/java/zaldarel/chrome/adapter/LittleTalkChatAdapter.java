/*
 * Shows group chat messages in a RecyclerView in the order they are added. setItem appends one
 * GroupMsgEntity and notifies only that new row. onCreateViewHolder inflates item_littletalk_chat.
 * onBindViewHolder fills in the sender name, the content and an hour:minute time.
 */
package zaldarel.chrome.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.xx.browser.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import zaldarel.chrome.entity.ws.GroupMsgEntity;

//聊天adapter
public class LittleTalkChatAdapter extends  RecyclerView.Adapter<LittleTalkChatAdapter.ViewHolder>{
   Context mContext ;
    ArrayList<GroupMsgEntity> mList;
    public LittleTalkChatAdapter(Context context){
        mContext = context;
        mList = new ArrayList<>() ;
    }
    /**
     * The list starts empty from the constructor; each call appends and reports only the last
     * index as inserted, so RecyclerView adds one row instead of rebinding them all.
     */
    public   void  setItem( GroupMsgEntity entity){
        mList.add(entity);
        notifyItemInserted(mList.size() - 1);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
         View view = LayoutInflater.from(mContext).inflate(R.layout.item_littletalk_chat,parent,false);
        return  new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        GroupMsgEntity entity = mList.get(position);
        holder.mTvContent.setText(entity.getContent());
        holder.mTvName.setText(entity.getUserOnline().getName());
        long time = entity.getTimestamp();
        // Date reads the timestamp as milliseconds, and SimpleDateFormat uses the device's default
        // time zone, so only the local hour and minute appear.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
          String mTime =   simpleDateFormat.format(new Date(time));
          holder.mTvTime.setText(mTime);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class  ViewHolder extends  RecyclerView.ViewHolder {
        @BindView(R.id.Tv_name)
        TextView mTvName;
        @BindView(R.id.Tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_content)
        TextView mTvContent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the three @BindView fields through the binding class generated for this
            // holder, which throws if a view is missing.
            ButterKnife.bind(this,itemView);

        }
    }
    OnItemClickListener mOnItemClickListener;
    /**
     * Callback type kept in mOnItemClickListener by setOnItemClickListener; it receives a position
     * and a list of objects.
     */
    public interface  OnItemClickListener{
        void OnItemClick (int position, ArrayList<Object> list );
    }

}
