/*
 * Binds a list of chat message entities to list rows, choosing one of three layouts from each
 * message's type string: a centred tip, a new-message tip, or a sender row. A sender row shows the
 * time and the name, coloured by comparing the sender with the user in the init entity. It then
 * shows one of an image, an audio entry or emoji-converted text. Images load through Glide into a
 * BitmapSizeTarget that caps the view size, and a tap opens EnlargeImageDetailActivity. Audio taps
 * go to the listener given to setOnRecordClickListener, which must be set before any audio row is
 * tapped. setDataRefresh swaps in a shallow copy of a new list and redraws.
 */
package zaldarel.chrome.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import zaldarel.chrome.widget.CenterAlignImageNewSpan;
import zaldarel.chrome.widget.emojihorizantal.EmojiConversionUtils;
import zaldarel.chrome.widget.enlarge.EnlargeImageDetailActivity;

public class TalkCourseAdapter extends BaseAdapter {


    /**
     * Needed as an Activity, not a plain Context, because image taps call startActivity followed
     * by overridePendingTransition.
     */
    private final Activity context;
    /**
     * Every read goes through this field, because setDataRefresh replaces it with a new copy.
     */
    private ArrayList<TalkMsgEntity> msgEntities;
    private LayoutInflater inflater;
    /**
     * Supplies the current user's uid for name colouring and may be null, in which case getView
     * sets no name colour.
     */
    private final TalkInitEntity talkInitEntity;

    public TalkCourseAdapter(Activity context, ArrayList<TalkMsgEntity> msgEntities, TalkInitEntity talkInitEntity) {
        this.msgEntities = msgEntities;
        this.talkInitEntity = talkInitEntity;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null list is ignored and the current rows stay. The clone means later edits to the
     * caller's list show up only after the next refresh.
     */
    public void setDataRefresh(ArrayList<TalkMsgEntity> msgEntities) {
        if (msgEntities == null) {
            return;
        }
        this.msgEntities = (ArrayList<TalkMsgEntity>) msgEntities.clone();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Only the count handles a null list; getItem and getView index it directly.
        return msgEntities == null ? 0 : msgEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return msgEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids do not follow a message across refreshes.
        return position;
    }

    /**
     * getItemViewType(int position)
     * 作用： 用来获取当前position对应的item的type
     */
    @Override
    public int getItemViewType(int position) {
        // An out-of-range position falls to BaseAdapter's default of 0, which equals
        // TYPE_TIP_CENTER.
        if (msgEntities != null && position < msgEntities.size()) {
            String userType = msgEntities.get(position).getType();
            // For example, "groupMsg" maps to TYPE_LEFT (1), "new_message" to TYPE_NEW_MESSAGE
            // (2), and any other string to TYPE_TIP_CENTER (0).
            switch (userType) {
                case "groupMsg":
                    return TalkItemType.TYPE_LEFT;
                case "new_message":
                    return TalkItemType.TYPE_NEW_MESSAGE;
                default:
                    return TalkItemType.TYPE_TIP_CENTER;
            }
        }
        return super.getItemViewType(position);
    }

    /**
     * getViewTypeCount()
     * 作用： 排列多少个不同的Type
     */
    @Override
    public int getViewTypeCount() {
        // This must exceed every value getItemViewType returns (0 to 2), so ListView keeps a
        // separate recycling pool per type.
        return TalkItemType.TYPE_COUNT;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Because recycling is split by type, a non-null convertView was built for this same type,
        // so the getTag cast in each branch matches the holder stored there.
        int type = getItemViewType(position);
        TalkViewHolder holder;
        LLog.w("李", "msgEntities.get(position).getContent(): " + msgEntities.get(position).getContent());
        LLog.w("李", "position: " + position);

        switch (type) {
            default:
                break;

            case TalkItemType.TYPE_TIP_CENTER:
                TipCenterViewHolder tipCenterViewHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_talk_tip_center, parent, false);
                    tipCenterViewHolder = new TipCenterViewHolder();
                    tipCenterViewHolder.tv_center_tip = (TextView) convertView.findViewById(R.id.tv_center_tip);
                    convertView.setTag(tipCenterViewHolder);
                } else {
                    tipCenterViewHolder = (TipCenterViewHolder) convertView.getTag();
                }
                tipCenterViewHolder.tv_center_tip.setText(msgEntities.get(position).getContent());
                break;
            case TalkItemType.TYPE_NEW_MESSAGE:
                NewMessageViewHolder newMessageViewHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_talk_new_message_tip, parent, false);
                    newMessageViewHolder = new NewMessageViewHolder();
                    newMessageViewHolder.textViewTip = (TextView) convertView.findViewById(R.id.message_tip);
                    convertView.setTag(newMessageViewHolder);
                } else {
                    newMessageViewHolder = (NewMessageViewHolder) convertView.getTag();
                }
                newMessageViewHolder.textViewTip.setText(msgEntities.get(position).getContent());
                break;
            case TalkItemType.TYPE_LEFT:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_talk_left1, parent, false);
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
                } else {
                    holder = (TalkViewHolder) convertView.getTag();
                }
                // A recycled row may still show the image, audio or text of another message, so
                // all three are hidden before the matching one is shown again.
                holder.tv_chat_item_content.setVisibility(View.GONE);
                holder.iv_item_pirture.setVisibility(View.GONE);
                holder.rl_item_record.setVisibility(View.GONE);
                // This cancels the load started by this row's previous binding, so a late bitmap
                // cannot land on the new message.
                if (holder.imageTarget != null) {
                    Glide.clear(holder.imageTarget);
                }
                String Content = msgEntities.get(position).getContent();
                // Messages without a sender object get an empty name and time.
                if (msgEntities.get(position).getUserOnline() != null) {
                    String tv_time = StringUtils.getSimpleDate(msgEntities.get(position).getTimestamp());
                    holder.tv_chart_time.setText(tv_time);
                    holder.tv_chat_item_name.setText(msgEntities.get(position).getUserOnline().getName());
                    if (talkInitEntity != null && talkInitEntity.getUserinfo() != null) {
                        // Uids are compared with ==, and the user's own messages take textColot_my
                        // whatever their group id is.
                        if (msgEntities.get(position).getUserOnline().getUid() == talkInitEntity.getUserinfo().getUid()) {
                            holder.tv_chat_item_name.setTextColor(context.getResources().getColor(R.color.textColot_my));
                        } else {
                            // Group id "5" picks textColot_teacher, "4" picks
                            // textColot_assistant_teacher, and any other id picks
                            // textColot_student.
                            if (msgEntities.get(position).getUserOnline().getGroupid().equals("5")) {
                                holder.tv_chat_item_name.setTextColor(context.getResources().getColor(R.color.textColot_teacher));
                            } else if (msgEntities.get(position).getUserOnline().getGroupid().equals("4")) {
                                holder.tv_chat_item_name.setTextColor(context.getResources().getColor(R.color.textColot_assistant_teacher));
                            } else {
                                holder.tv_chat_item_name.setTextColor(context.getResources().getColor(R.color.textColot_student));
                            }
                        }

                    }
                } else {
                    holder.tv_chart_time.setText("");
                    holder.tv_chat_item_name.setText("");
                }

                // The path is the text between the first "[" and the last "]". For example,
                // "img[/a.jpg!medium]" gives base + "/a.jpg!small" as the thumbnail and base +
                // "/a.jpg" as the full image.
                if (Content.startsWith("img[") && Content.lastIndexOf("]") > Content.indexOf("[")) {
                    String imgs = Content.substring(Content.indexOf("[") + 1, Content.lastIndexOf("]"));
                    String url = AppConstant.getBaseUrl(context) + imgs;
                    String bigUrl = url.replaceAll("!medium", "");
                    String smallUrl = url.replace("!medium", "!small");
                    // The returned target is kept in the holder so the next binding of this row
                    // can clear it.
                    holder.imageTarget = Glide.with(context).load(smallUrl)
                            .asBitmap()
                            .dontAnimate()
                            .into(new BitmapSizeTarget(holder));

                    holder.iv_item_pirture.setVisibility(View.VISIBLE);
                    //pirture click
                    final TalkViewHolder finalHolder = holder;
                    holder.iv_item_pirture.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, EnlargeImageDetailActivity.class);
                            intent.putExtra("imageUrl", bigUrl);
                            // The thumbnail's on-screen position and size go to the detail
                            // activity as extras, and overridePendingTransition(0, 0) turns off
                            // the default window animation.
                            int[] location = new int[2];
                            finalHolder.iv_item_pirture.getLocationOnScreen(location);
                            intent.putExtra("locationX", location[0]);
                            intent.putExtra("locationY", location[1]);
                            intent.putExtra("width", finalHolder.iv_item_pirture.getWidth());
                            intent.putExtra("height", finalHolder.iv_item_pirture.getHeight());
                            context.startActivity(intent);
                            context.overridePendingTransition(0, 0);
                        }
                    });
                } else if (Content.startsWith("audio[")) {
                    // Everything after the first comma becomes the label, with a double quote
                    // appended: "audio[a,7" shows 7". With no comma, indexOf returns -1 and the
                    // whole content is used.
                    String s = Content.substring(Content.indexOf(",") + 1);
                    String string = new StringBuilder(s).append("\"").toString();
                    holder.rl_item_record.setVisibility(View.VISIBLE);
                    holder.tv_record_second.setText(string);
                    // The icon follows the entity's isIsplaying flag, which this adapter never
                    // changes itself. The icon therefore changes only when the list is refreshed.
                    if (!msgEntities.get(position).isIsplaying())
                        holder.iv_record_play.setImageResource(R.drawable.ic_myrecord_isstoping);
                    else
                        holder.iv_record_play.setImageResource(R.drawable.ic_myrecord_isplaying);
                    holder.rl_item_record.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Each tap creates a new MediaPlayer and passes it to the listener
                            // along with the row position and the current playing flag.
                            MediaPlayer mediaPlayer = new MediaPlayer();
                            if (!msgEntities.get(position).isIsplaying()) {
                                onRecordClickListener.onrecordClick(position, false, mediaPlayer);
                            } else {
                                onRecordClickListener.onrecordClick(position, true, mediaPlayer);
                            }
                        }
                    });

                } else {
                    // A "face[" prefix is cut to "[", so "hi face[x]" becomes "hi [x]" before
                    // emoji conversion.
                    if (!TextUtils.isEmpty(Content))
                        Content = Content.replaceAll("face\\[", "\\[");
                    if (msgEntities.get(position).isIsdanmu()) {
                        // Two spaces are added in front, and the danmu icon span then covers the
                        // first of them (range 0 to 1).
                        Content = "  " + Content;
                        SpannableString spannableString = EmojiConversionUtils.INSTANCE.
                                getExpressionString(context, Content);
                        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                                R.drawable.ic_chat_danmu);
                        // The icon is decoded and scaled to a 35dp square on every bind of a danmu
                        // message.
                        Bitmap newbitmap = Bitmap.createScaledBitmap(bitmap, PUtil.dip2px(context, 35),
                                PUtil.dip2px(context, 35), true);
                        CenterAlignImageNewSpan span = new CenterAlignImageNewSpan(newbitmap);
                        spannableString.setSpan(span, 0, 1, 1);
                        holder.tv_chat_item_content.setText(spannableString);
                    } else {
                        SpannableString spannableString = EmojiConversionUtils.INSTANCE.
                                getExpressionString(context, Content);
                        holder.tv_chat_item_content.setText(spannableString);
                    }
                    // Only the text branch makes the content view visible again after the reset
                    // above.
                    holder.tv_chat_item_content.setVisibility(View.VISIBLE);
                }
                break;
        }

        // Each branch fills the recycled or new view and returns it.
        return convertView;
    }

    public OnRecordClickListener getOnRecordClickListener() {
        return onRecordClickListener;
    }

    public void setOnRecordClickListener(OnRecordClickListener onRecordClickListener) {
        this.onRecordClickListener = onRecordClickListener;
    }

    /**
     * Public as well as settable. getView uses it directly when an audio row is tapped.
     */
    public OnRecordClickListener onRecordClickListener;

    public interface OnRecordClickListener {
        /**
         * The arguments are the tapped position, whether that message is currently marked as
         * playing, and a newly created MediaPlayer.
         */
        void onrecordClick(int postion, boolean isplaying, MediaPlayer mediaPlayer);
    }


    static class NewMessageViewHolder {
        TextView textViewTip;
    }


    static class TipCenterViewHolder {
        TextView tv_center_tip;
    }


    static class TalkViewHolder {
        TextView tv_chat_item_name;
        TextView tv_chat_item_content;
        ImageView iv_chat_item;
        ImageView iv_item_pirture;
        TextView tv_chart_time;
        RelativeLayout rl_item_record;
        ImageView iv_record_play;
        TextView tv_record_second;
        /**
         * Holds the last Glide target started for this row, so a rebind can clear it.
         */
        SimpleTarget<Bitmap> imageTarget;

    }


    /**
     * 显示图片并按宽高缩放控件尺寸
     */
    private class BitmapSizeTarget extends SimpleTarget<Bitmap> {
        /**
         * The holder is fixed when the load starts. Clearing on rebind keeps the result tied to
         * the row that asked for it.
         */
        private final TalkViewHolder holder;

        private BitmapSizeTarget(TalkViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap>
                glideAnimation) {
            holder.iv_item_pirture.setImageBitmap(resource);
            int height = resource.getHeight();
            int width = resource.getWidth();
            // The longer side is capped at 100dp, and images already within the cap keep their
            // pixel size.
            int maxSize = PUtil.dip2px(context, 100);
            if (height > width) {
                if (height > maxSize) {
                    // The other side keeps the ratio. For example, with maxSize 200, a 150x500
                    // image becomes 60x200.
                    width = width * maxSize / height;
                    height = maxSize;
                }
            } else if (height < width) {
                if (width > maxSize) {
                    // For example, with maxSize 300, a 600x200 image becomes 300x100.
                    height = height * maxSize / width;
                    width = maxSize;
                }
            } else if (width > maxSize) {
                // A square image larger than maxSize becomes maxSize x maxSize.
                width = maxSize;
                height = maxSize;
            }
            // The new params are LinearLayout params, so the image view's parent is assumed to be
            // a LinearLayout.
            holder.iv_item_pirture.setLayoutParams(new LinearLayout.LayoutParams
                    (width, height));
        }
    }

}
