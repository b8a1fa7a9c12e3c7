/*
 * Binds a course ware's comments to RecyclerView rows, with each comment's replies laid out inside
 * its row. The adapter keeps its own copy of the list: setDatas replaces it and redraws
 * everything, while addDatas appends and reports only the new range. Each bind sets the row's
 * texts and icons from the comment, wires every clickable view to one listener that reads the
 * row's current position at click time, and rebuilds the reply views from scratch. Reply views get
 * their own listeners, which pass both the comment's position and the reply's index.
 */
package zaldarel.chrome.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.xx.browser.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.entity.AudioCommentBean;
import zaldarel.chrome.entity.ReplyListBean;
import zaldarel.chrome.utils.DateTimeUtils;

/**
 * The comments of a course ware. Each row shows the author, text, time and praise, with reply and
 * (own comments only) delete; its replies show once the screen has loaded them (openReply),
 * before that a "see replies" link asks for them. Every action goes to the OnClickListener with
 * the row position (and the reply position).
 */
public class AudioCommentOneAdapter extends RecyclerView.Adapter<AudioCommentOneAdapter.ViewHolder> {

    private final Context mContext;
    private final LayoutInflater inflater;
    /**
     * Never null: it starts empty, and setDatas swaps in an empty list for null.
     */
    private List<AudioCommentBean> datas = new ArrayList<>();
    /**
     * May stay null; clicks are then ignored.
     */
    private OnClickListener onClickListener;

    public AudioCommentOneAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Shows a copy of the list (the comments themselves are shared), so the screen's own list and
     * this one can both be appended to.
     */
    public void setDatas(List<AudioCommentBean> datas) {
        this.datas = datas == null ? new ArrayList<AudioCommentBean>() : new ArrayList<>(datas);
        notifyDataSetChanged();
    }

    public void addDatas(List<AudioCommentBean> more) {
        // Recorded before appending so the inserted range starts at the old end: 10 rows plus 5
        // more gives notifyItemRangeInserted(10, 5). more must not be null.
        int start = datas.size();
        datas.addAll(more);
        notifyItemRangeInserted(start, more.size());
    }

    /**
     * Returns the live list, not a copy; changes made through it show on screen only after a
     * notify call.
     */
    public List<AudioCommentBean> getDatas() {
        return datas;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_audio_comment_one, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        AudioCommentBean bean = datas.get(position);
        holder.tv_comment_name.setText(displayName(bean.getRealName(), bean.getNickname()));
        holder.tv_comment_detail.setText(bean.getDetail());
        // gmtCreate is in milliseconds; the format takes seconds.
        holder.tv_comment_time.setText(DateTimeUtils.convertTimeToFormat(bean.getGmtCreate() / 1000));
        holder.tv_comment_praise_count.setText(String.valueOf(bean.getPraiseCount()));
        // Only an isPraise of exactly 1 shows the praised icon; any other value shows the plain
        // one.
        holder.iv_comment_praise.setImageResource(bean.getIsPraise() == 1 ? R.drawable.ic_audio_praise_yes : R.drawable.ic_audio_praise);
        // The delete action shows only on the signed-in user's own comments, compared by user id.
        holder.tv_comment_delete.setVisibility(bean.getUserId() == AppConstant.USERID ? View.VISIBLE : View.GONE);
        // The portrait path is appended to the base URL as is; if loading fails the default
        // portrait shows, and dontAnimate skips the fade-in.
        Glide.with(mContext).load(AppConstant.getBaseUrl(mContext) + bean.getHeadPortrait()).dontAnimate()
                .error(R.drawable.default_portrait_icon).into(holder.iv_comment_portrait);

        // One listener serves all five views and is built anew on each bind; it tells the views
        // apart by identity against this holder's fields.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than taken from the bind's position argument, so
                // inserts above the row do not leave it stale; NO_POSITION means the row is
                // leaving the list or awaits layout, and the click is dropped.
                int p = holder.getAdapterPosition();
                if (onClickListener == null || p == RecyclerView.NO_POSITION) {
                    return;
                }
                // The icon and the count both trigger the praise action.
                if (v == holder.iv_comment_praise || v == holder.tv_comment_praise_count) {
                    onClickListener.onPraiseClickListener(p);
                } else if (v == holder.tv_comment_reply) {
                    onClickListener.onCommentClickListener(p);
                } else if (v == holder.tv_comment_delete) {
                    onClickListener.onClearClickListener(p);
                } else if (v == holder.tv_comment_see_more) {
                    onClickListener.onLittleSeeMoreListener(p);
                }
            }
        };
        holder.iv_comment_praise.setOnClickListener(click);
        holder.tv_comment_praise_count.setOnClickListener(click);
        holder.tv_comment_reply.setOnClickListener(click);
        holder.tv_comment_delete.setOnClickListener(click);
        holder.tv_comment_see_more.setOnClickListener(click);

        // Holders are recycled, so the reply views of the comment bound before must be removed
        // before new ones are added.
        holder.ll_comment_replies.removeAllViews();
        List<ReplyListBean> replies = bean.getReplyList();
        // Replies show only when opened and non-empty; an opened comment with an empty or null
        // list shows neither replies nor the link below.
        if (bean.isOpenReply() && replies != null && replies.size() > 0) {
            holder.ll_comment_replies.setVisibility(View.VISIBLE);
            for (int i = 0; i < replies.size(); i++) {
                holder.ll_comment_replies.addView(replyView(holder, replies.get(i), i));
            }
        } else {
            holder.ll_comment_replies.setVisibility(View.GONE);
        }
        // The link shows only while replies are closed and the count is positive; e.g. a
        // replyCount of 3 gives 查看3条回复.
        if (!bean.isOpenReply() && bean.getReplyCount() > 0) {
            holder.tv_comment_see_more.setText("查看" + bean.getReplyCount() + "条回复");
            holder.tv_comment_see_more.setVisibility(View.VISIBLE);
        } else {
            holder.tv_comment_see_more.setVisibility(View.GONE);
        }
    }

    private View replyView(final ViewHolder holder, ReplyListBean reply, final int replyPosition) {
        // Inflated against the reply container for its layout params but not attached;
        // onBindViewHolder adds it.
        View view = inflater.inflate(R.layout.item_audio_comment_reply, holder.ll_comment_replies, false);
        TextView content = (TextView) view.findViewById(R.id.tv_reply_content);
        ImageView praise = (ImageView) view.findViewById(R.id.iv_reply_praise);
        TextView praiseCount = (TextView) view.findViewById(R.id.tv_reply_praise_count);
        TextView delete = (TextView) view.findViewById(R.id.tv_reply_delete);

        content.setText(displayName(reply.getRealName(), reply.getNickname()) + "：" + reply.getDetail());
        praise.setImageResource(reply.getIsPraise() == 1 ? R.drawable.ic_audio_praise_yes : R.drawable.ic_audio_praise);
        praiseCount.setText(String.valueOf(reply.getPraiseCount()));
        delete.setVisibility(reply.getUserId() == AppConstant.USERID ? View.VISIBLE : View.GONE);

        praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment's position is read at click time, while replyPosition is fixed when
                // the view is built; reply views are rebuilt on every bind, so it matches the
                // replies bound then.
                int p = holder.getAdapterPosition();
                if (onClickListener != null && p != RecyclerView.NO_POSITION) {
                    onClickListener.onLittlePraiseClickListener(p, replyPosition);
                }
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p = holder.getAdapterPosition();
                if (onClickListener != null && p != RecyclerView.NO_POSITION) {
                    onClickListener.onLittleClearClickListener(p, replyPosition);
                }
            }
        });
        return view;
    }

    /** The real name, else the nickname. */
    private static String displayName(String realName, String nickname) {
        // A null or empty realName falls back to nickname; a null nickname becomes an empty
        // string.
        return TextUtils.isEmpty(realName) ? (nickname == null ? "" : nickname) : realName;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Looks each child view up once per holder, so binds avoid repeated findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView iv_comment_portrait;
        final TextView tv_comment_name;
        final ImageView iv_comment_praise;
        final TextView tv_comment_praise_count;
        final TextView tv_comment_detail;
        final TextView tv_comment_time;
        final TextView tv_comment_reply;
        final TextView tv_comment_delete;
        final LinearLayout ll_comment_replies;
        final TextView tv_comment_see_more;

        ViewHolder(View itemView) {
            super(itemView);
            iv_comment_portrait = (ImageView) itemView.findViewById(R.id.iv_comment_portrait);
            tv_comment_name = (TextView) itemView.findViewById(R.id.tv_comment_name);
            iv_comment_praise = (ImageView) itemView.findViewById(R.id.iv_comment_praise);
            tv_comment_praise_count = (TextView) itemView.findViewById(R.id.tv_comment_praise_count);
            tv_comment_detail = (TextView) itemView.findViewById(R.id.tv_comment_detail);
            tv_comment_time = (TextView) itemView.findViewById(R.id.tv_comment_time);
            tv_comment_reply = (TextView) itemView.findViewById(R.id.tv_comment_reply);
            tv_comment_delete = (TextView) itemView.findViewById(R.id.tv_comment_delete);
            ll_comment_replies = (LinearLayout) itemView.findViewById(R.id.ll_comment_replies);
            tv_comment_see_more = (TextView) itemView.findViewById(R.id.tv_comment_see_more);
        }
    }

    /**
     * Positions are those of the adapter's list; the reply position indexes the comment's
     * replyList.
     */
    public interface OnClickListener {
        void onPraiseClickListener(int position);

        void onCommentClickListener(int position);

        void onClearClickListener(int position);

        void onLittlePraiseClickListener(int position, int replyPosition);

        void onLittleClearClickListener(int position, int replyPosition);

        /**
         * Fired by the see-more link; this adapter does not open the replies itself.
         */
        void onLittleSeeMoreListener(int position);
    }
}
