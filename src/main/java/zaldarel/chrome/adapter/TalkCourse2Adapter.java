/*
 * Shows a list of chat messages as three kinds of row, picked from each entry's type string: a
 * centred tip, a chat message, and a new-message notice. getItemViewType maps each entry to a
 * kind, and getView inflates or reuses the matching row and fills it from the entry. A chat row
 * shows exactly one of three bodies. An image body is loaded through a PictureTarget that sizes
 * the picture. An audio body sends taps to the registered OnRecordClickListener. Any other content
 * is shown as text after emoji conversion. All rows read from msgEntities, which setDataRefresh
 * replaces as a whole.
 */
package zaldarel.chrome.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;

import cn.xx.browser.R;
import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.utils.LLog;
import zaldarel.chrome.utils.PUtil;
import zaldarel.chrome.utils.StringUtils;
import zaldarel.chrome.websocket.entity.TalkInitEntity;
import zaldarel.chrome.websocket.entity.TalkMsgEntity;
import zaldarel.chrome.widget.emojihorizantal.EmojiConversionUtils;
import zaldarel.chrome.widget.enlarge.EnlargeImageDetailActivity;

/**
 * Row kinds depend on getViewTypeCount and getItemViewType agreeing, so the list only hands a
 * recycled row back to getView for the same kind and the tag cast in each case holds.
 */
public class TalkCourse2Adapter extends BaseAdapter {

    /**
     * Used to load images with Glide, read colours, convert dp to pixels and start the image
     * detail screen.
     */
    private final Activity context;
    private LayoutInflater inflater;
    /**
     * Read by every adapter method and replaced only by setDataRefresh.
     */
    private ArrayList<TalkMsgEntity> msgEntities;
    public OnRecordClickListener onRecordClickListener;
    /**
     * Supplies the current user's uid, which decides whether a sender's name gets the "my" colour.
     */
    private final TalkInitEntity talkInitEntity;


    public TalkCourse2Adapter(Activity context, ArrayList<TalkMsgEntity> msgEntities, TalkInitEntity talkInitEntity) {
        super();
        this.msgEntities = msgEntities;
        this.talkInitEntity = talkInitEntity;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 刷新数据源
     */
    public void setDataRefresh(ArrayList<TalkMsgEntity> list) {
        if (list != null) {
            // ArrayList.clone makes a shallow copy, so later changes to the caller's list do not
            // show until the next refresh. The entries themselves stay shared, which is why
            // toggled playing flags are seen. A null list is ignored and the old data stays.
            msgEntities = (ArrayList<TalkMsgEntity>) list.clone();
            this.notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        return msgEntities == null ? 0 : msgEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return msgEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it does not follow an entry once the list is refreshed
        // or reordered.
        return position;
    }


    /**
     * 总共有3种类型
     * 0  居中提示（其他类型）
     * 1  普通信息
     * 2  新消息提示
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }


    /***
     * 得到item的类型
     */

    @Override
    public int getItemViewType(int position) {
        int nowType;
        if (msgEntities == null || position >= msgEntities.size()) {
            // For a missing list or an out-of-range position, this falls back to BaseAdapter's
            // default, which is 0, the centred-tip kind.
            nowType = super.getItemViewType(position);
            return nowType;
        }

        String type = msgEntities.get(position).getType();
        // Example: type "groupMsg" gives 1 (chat row), "new_message" gives 2, and any other string
        // such as a join notice gives 0.
        switch (type) {
            case "groupMsg":
                nowType = 1;
                break;
            case "new_message":
                nowType = 2;
                break;
            default:
                nowType = 0;
                break;
        }
        return nowType;
    }


    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        // getItemViewType only yields 0, 1 or 2, so exactly one case below binds the row.
        int type = getItemViewType(position);
        final TalkViewHolder holder;
        final NewMessageViewHolder holder2;
        TipCenterViewHolder holder3;
        switch (type) {
            case 0:  //居中提示
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_talk_tip_center, parent, false);
                    holder3 = new TipCenterViewHolder();
                    holder3.tv_center_tip = (TextView) convertView.findViewById(R.id.tv_center_tip);
                    convertView.setTag(holder3);
                } else {
                    holder3 = (TipCenterViewHolder) convertView.getTag();
                }
                holder3.tv_center_tip.setText(msgEntities.get(position).getContent());
                break;

            case 1: //普通聊天信息
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_talk_left, parent, false);
                    holder = new TalkViewHolder();
                    holder.tv_chat_item_name = (TextView) convertView.findViewById(R.id.tv_chat_item_name);
                    holder.tv_chat_item_content = (TextView) convertView.findViewById(R.id.tv_chat_item_content);
                    holder.iv_chat_item = (ImageView) convertView.findViewById(R.id.iv_chat_item);
                    holder.iv_item_pirture = (ImageView) convertView.findViewById(R.id.iv_item_pirture);
                    holder.tv_chart_time = (TextView) convertView.findViewById(R.id.tv_chart_time);
                    holder.rl_item_record = (RelativeLayout) convertView.findViewById(R.id.rl_item_record);
                    holder.iv_record_play = (ImageView) convertView.findViewById(R.id.iv_record_play);
                    holder.tv_record_second = (TextView) convertView.findViewById(R.id.tv_record_second);
                    convertView.setTag(holder);
                } else
                    holder = (TalkViewHolder) convertView.getTag();

                String content = msgEntities.get(position).getContent();
                // A reused row may still show another message's body, so all three bodies are
                // hidden first and only the one matching this content is made visible again.
                holder.tv_chat_item_content.setVisibility(View.GONE);
                holder.iv_item_pirture.setVisibility(View.GONE);
                holder.rl_item_record.setVisibility(View.GONE);
                // Dropping the old target here means only an image message in the branch below
                // creates a new one, so the field always refers to the load for the current entry.
                if (holder.pictureTarget != null) {
                    Glide.clear(holder.pictureTarget);
                    holder.pictureTarget = null;
                }
                if (msgEntities.get(position).getUserOnline() != null) {
                    Glide.with(context).load(AppConstant.CDN + msgEntities.get(position).getUserOnline().getAvatar())
                            .placeholder(R.drawable.default_portrait_icon).dontAnimate().into(holder.iv_chat_item);

                    String simpleDate = StringUtils.getSimpleDate(msgEntities.get(position).getTimestamp());

                    holder.tv_chart_time.setText(simpleDate);
                    holder.tv_chat_item_name.setText(msgEntities.get(position).getUserOnline().getName());

                    // Name colour comes from the first match: the current user's own uid, then
                    // group id "5", then "4", and otherwise the student colour.
                    if (this.talkInitEntity != null && this.talkInitEntity.getUserinfo() != null) {
                        if (msgEntities.get(position).getUserOnline().getUid() == this.talkInitEntity.getUserinfo().getUid()) {
                            holder.tv_chat_item_name.setTextColor(context.getResources().getColor(R.color.textColot_my));
                        } else if (msgEntities.get(position).getUserOnline().getGroupid().equals("5")) {
                            holder.tv_chat_item_name.setTextColor(context.getResources().getColor(R.color.textColot_teacher));
                        } else if (msgEntities.get(position).getUserOnline().getGroupid().equals("4")) {
                            holder.tv_chat_item_name.setTextColor(context.getResources().getColor(R.color.textColot_assistant_teacher));
                        } else {
                            holder.tv_chat_item_name.setTextColor(context.getResources().getColor(R.color.textColot_student));

                        }
                    }
                } else {
                    // With no sender attached, any pending avatar load is cancelled and the
                    // avatar, time and name are reset, so a reused row does not show the previous
                    // sender.
                    Glide.clear(holder.iv_chat_item);
                    holder.iv_chat_item.setImageResource(R.drawable.default_portrait_icon);
                    holder.tv_chart_time.setText("");
                    holder.tv_chat_item_name.setText("");
                }

                // Example: "img[pic/a.jpg]" has its last "]" at index 13, so substring(4, 13)
                // gives "pic/a.jpg", which is prefixed with the CDN base. Requiring that index to
                // be above 3 keeps the end index from falling before the start index 4.
                if (content.startsWith("img[") && content.lastIndexOf("]") > 3) {
                    String s = content.substring(4, content.lastIndexOf("]"));
                    final String iamgePath = AppConstant.CDN + s;
                    holder.pictureTarget = new PictureTarget(holder);
                    Glide.with(context).load(iamgePath).asBitmap().dontAnimate().into(holder.pictureTarget);
                    holder.iv_item_pirture.setVisibility(View.VISIBLE);
                    // The listener reads the view's screen position and size at click time, not
                    // bind time, and passes them with the URL to the detail screen.
                    holder.iv_item_pirture.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, EnlargeImageDetailActivity.class);
                            intent.putExtra("imageUrl", iamgePath);
                            int[] location = new int[2];
                            holder.iv_item_pirture.getLocationOnScreen(location);

                            intent.putExtra("locationX", location[0]);
                            intent.putExtra("locationY", location[1]);

                            intent.putExtra("width", holder.iv_item_pirture.getWidth());
                            intent.putExtra("height", holder.iv_item_pirture.getHeight());
                            context.startActivity(intent);
                            // Passing 0 for both animations turns off the default activity
                            // transition.
                            context.overridePendingTransition(0, 0);
                        }
                    });

                } else if (content.startsWith("audio[")) {
                    content.substring(6, content.lastIndexOf("]"));
                    // Takes everything after the first comma in the content and appends a
                    // double-quote mark to form the duration label.
                    String s1 = content.substring(content.indexOf(",") + 1) + "\"";
                    holder.rl_item_record.setVisibility(View.VISIBLE);
                    holder.tv_record_second.setText(s1);
                    // The play or stop icon comes from the entry's playing flag, which the list
                    // owner toggles and then refreshes.
                    if (!msgEntities.get(position).isIsplaying()) {
                        holder.iv_record_play.setImageResource(R.drawable.ic_myrecord_isstoping);

                    } else {
                        holder.iv_record_play.setImageResource(R.drawable.ic_myrecord_isplaying);
                    }
                    holder.rl_item_record.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A new MediaPlayer is made on each tap and handed to the listener.
                            // isstop is true when the entry is already marked as playing. A
                            // listener must be set before an audio row is tapped.
                            final MediaPlayer mp = new MediaPlayer();
                            if (!msgEntities.get(position).isIsplaying()) {
                                onRecordClickListener.onrecordClick(position, false, mp);
                            } else {
                                onRecordClickListener.onrecordClick(position, true, mp);
                            }

                        }
                    });
                } else {
                    if (!TextUtils.isEmpty(content)) {
                        // Example: "hi face[smile]" becomes "hi [smile]" before the text goes to
                        // EmojiConversionUtils, whose result is shown.
                        content = content.replaceAll("face\\[", "\\[");
                        LLog.w("msg content:  " + content);
                    }
                    SpannableString spannableString = EmojiConversionUtils.INSTANCE.getExpressionString(context, content);

                    holder.tv_chat_item_content.setText(spannableString);
                    holder.tv_chat_item_content.setVisibility(View.VISIBLE);
                }
                break;

            case 2:   //新消息提示
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_talk_new_message_tip, parent, false);
                    holder2 = new NewMessageViewHolder();
                    holder2.textViewTip = (TextView) convertView.findViewById(R.id.message_tip);
                    convertView.setTag(holder2);
                } else {
                    holder2 = (NewMessageViewHolder) convertView.getTag();
                }
                holder2.textViewTip.setText(msgEntities.get(position).getContent());
                break;

        }
        return convertView;
    }


    /**
     * The holders cache view lookups for a reused row, one class per row kind, and are stored as
     * the row's tag.
     */
    static class TipCenterViewHolder {
        TextView tv_center_tip;
    }

    static class TalkViewHolder {
        TextView tv_chat_item_name;
        TextView tv_chat_item_content;
        TextView tv_chart_time;

        TextView tv_record_second;
        ImageView iv_chat_item;
        ImageView iv_item_pirture;
        ImageView iv_record_play;

        RelativeLayout rl_item_record;

        /**
         * The image load still pending for this row, kept so it can be cleared when the row is
         * rebound.
         */
        PictureTarget pictureTarget;
    }

    static class NewMessageViewHolder {
        TextView textViewTip;
    }

    public OnRecordClickListener getOnRecordClickListener() {
        return onRecordClickListener;
    }

    public void setOnRecordClickListener(OnRecordClickListener onRecordClickListener) {
        this.onRecordClickListener = onRecordClickListener;
    }

    /**
     * Callers get the row position, whether the tapped recording is marked as playing, and the
     * player made for that tap.
     */
    public interface OnRecordClickListener {
        void onrecordClick(int position, boolean isstop, MediaPlayer mp);
    }

    /**
     * An inner (non-static) class, because it reads the adapter's context to convert dp to pixels.
     */
    private class PictureTarget extends SimpleTarget<Bitmap> {
        private final TalkViewHolder holder;

        private PictureTarget(TalkViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onResourceReady(Bitmap result, GlideAnimation<? super Bitmap> glideAnimation) {
            // A pending load is cleared when its row is reused, so the image is drawn only into
            // the row that requested it.
            holder.iv_item_pirture.setImageBitmap(result);
            int height = result.getHeight();
            int width = result.getWidth();

            // Converted from dp on each load, so the 100dp limit scales with screen density.
            int maxSize = PUtil.dip2px(context, 100.0f);

            // Scales so the longer side is at most 100dp. The shorter side keeps the same ratio:
            // with maxSize 300px, a 900x450 (height x width) bitmap gives 450 * 300 / 900 = 150,
            // so it becomes 150 wide and 300 high.
            int newHeight = height;
            int newWidth = width;
            if (height > width) {
                if (height > maxSize) {
                    // Integer division rounds down. With maxSize 300, a bitmap 301 high and 100
                    // wide gives 100 * 300 / 301 = 99.
                    newWidth = width * maxSize / height;
                    newHeight = maxSize;
                }
            } else if (width > height) {
                if (width > maxSize) {
                    newHeight = height * maxSize / width;
                    newWidth = maxSize;
                }
            } else {
                // A square bitmap larger than the limit becomes maxSize by maxSize. Smaller
                // squares keep their size.
                if (width > maxSize) {
                    newWidth = maxSize;
                    newHeight = maxSize;
                }
            }

            // The computed size is applied as the ImageView's layout size, so the view is drawn at
            // the scaled dimensions.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(newWidth, newHeight);
            holder.iv_item_pirture.setLayoutParams(linearParams);
        }
    }
}
