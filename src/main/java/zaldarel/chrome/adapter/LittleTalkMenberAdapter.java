/*
 * Lists the members of a talk group in a ListView, one row per TalkInitEntity.ClientListBean, with
 * a name and an avatar. The constructor takes the first list, and setData replaces it and redraws.
 * getView inflates item_talk_menbers_layout only for new rows and reuses their ViewHolder when the
 * ListView recycles a row. Avatars load with Glide from AppConstant.CDN.
 */
package zaldarel.chrome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.xx.browser.R;

import com.bumptech.glide.Glide;

import java.util.List;

import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.websocket.entity.TalkInitEntity;

//成员列表adapter
public class LittleTalkMenberAdapter extends BaseAdapter{
    private   List<TalkInitEntity.ClientListBean> data;
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;


    public  LittleTalkMenberAdapter(Context context, List<TalkInitEntity.ClientListBean> initlist){
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        data = initlist;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView asks for no views until a list is
        // supplied.
        if (data!=null){
            return data.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions and a null list return null instead of throwing.
        if (data==null||position>= getCount()){
            return null;
        }
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View mView;
        ViewHolder mViewHolder;

        // A new row gets a holder stored as its tag; a recycled row reads that holder back and
        // skips findViewById.
        if (convertView == null) {
            mView = mLayoutInflater.inflate(R.layout.item_talk_menbers_layout, null);
            mViewHolder = new ViewHolder();

            mViewHolder.iv_noice_headportrait = (ImageView) mView.findViewById(R.id.iv_noice_headportrait);
            mViewHolder.tv_notice_realname = (TextView) mView.findViewById(R.id.tv_notice_realname);
            mView.setTag(mViewHolder);

        } else {
            mView = convertView;
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        /*获取item对应的数据内容*/

        mViewHolder.tv_notice_realname.setText(data.get(position).getName());

        // The avatar path is appended to AppConstant.CDN, and default_portrait_icon shows while
        // the image loads.
        Glide.with(mContext).load(AppConstant.CDN + data.get(position).getAvatar()).placeholder(R.drawable.default_portrait_icon).dontAnimate().into(mViewHolder.iv_noice_headportrait);

        return mView;


    }

    /**
     * The given list reference is stored as is, not copied, so later edits to that list show only
     * after another notifyDataSetChanged.
     */
    public void setData(List<TalkInitEntity.ClientListBean>mList) {//刷新数据
        this.data = mList;
        notifyDataSetChanged();

    }

    private class ViewHolder {
        ImageView iv_noice_headportrait;
        TextView tv_notice_realname;

    }

}
