/*
 * Turns a list of HTML fragment strings into list rows of four kinds: image, audio, video and
 * plain text. getItemViewType picks the kind by which wrapper class name a fragment contains, and
 * getView inflates or reuses a row for that kind. Image rows load the cleaned src through Glide,
 * relative to the base URL. Audio and video rows attach a player controller cached by position,
 * whose source comes from the course ware entity's source list. The host should call onDestroy
 * when it goes away so each cached player is destroyed.
 */
package zaldarel.chrome.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.xx.browser.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.entity.CourseWareInfoEntity;
import zaldarel.chrome.ijkplayer.control.AttachmentVideoController;
import zaldarel.chrome.utils.HtmlUtils;
import zaldarel.chrome.utils.LLog;
import zaldarel.chrome.utils.SharePres;

public class GrapTextAdapter extends BaseAdapter {

    /**
     * One fragment per row. It is replaced only by setDataRefresh and may be null, which counts as
     * empty.
     */
    private List<String> msgEntities;
    private final Context context;
    @SuppressLint("UseSparseArrays")
    private Map<Integer, AttachmentVideoController> controllerHashMap = new HashMap<>();
    private LayoutInflater inflater;


    /**
     * Values 1 to 4 returned by getItemViewType; 0 is left for the fallback of positions outside
     * the data.
     */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_VIEO = 3;
    public static final int TYPE_TEXT = 4;


    private final CourseWareInfoEntity courseWareInfoEntity;

    public GrapTextAdapter(Context context, List<String> data, CourseWareInfoEntity courseWareInfoEntity) {
        this.msgEntities = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.courseWareInfoEntity = courseWareInfoEntity;
    }

    public void setDataRefresh(ArrayList<String> msgEntities) {
        if (msgEntities != null) {
            // The clone is a shallow copy, so later edits to the caller's list do not reach the
            // rows until the next refresh. A null argument keeps the old data and skips the
            // redraw.
            this.msgEntities = (ArrayList<String>) msgEntities.clone();
//           刷新UI
            notifyDataSetChanged();
        }
    }


    @Override
    public int getViewTypeCount() {
        // Five counts types 0 to 4, since view types must lie below this count: the four constants
        // plus the fallback 0.
        return 5;
    }

    public int getCount() {
        return msgEntities == null ? 0 : msgEntities.size();
    }

    public Object getItem(int position) {
        return msgEntities.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemViewType(int position) {
        // Checks run in order image, audio, video, so a fragment holding both "image-wrap" and
        // "video-wrap" is an image. A position outside the data falls back to BaseAdapter's 0,
        // which getView has no case for; it then returns convertView as given.
        if (msgEntities != null && position < msgEntities.size()) {
            String s = msgEntities.get(position);
//            判断 1 是图片 2音频 3视频  4文字
            if (s.contains("image-wrap")) {
//                图片
                return TYPE_IMAGE;
            } else if (s.contains("audio-wrap")) {
                return TYPE_AUDIO;
            } else if (s.contains("video-wrap")) {
                return TYPE_VIEO;
            } else {
                return TYPE_TEXT;
            }
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * A controller that throws on destroy is only logged, so the remaining controllers are still
     * destroyed.
     */
    public void onDestroy() {
//        关闭所有的视频播放器
        for (Integer integer : controllerHashMap.keySet()) {
            AttachmentVideoController controller = controllerHashMap.get(integer);
            if (controller != null) {
                try {
                    controller.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_IMAGE: {
                NewMessageViewHolder holder = null;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_grap_image, parent, false);
                    holder = new NewMessageViewHolder();
                    holder.tv_chat_item_image = (ImageView) convertView.findViewById(R.id.tv_chat_item_image);
                    convertView.setTag(holder);
                } else {
                    holder = (NewMessageViewHolder) convertView.getTag();
                }
                String s = msgEntities.get(position);
                // Only a fragment with exactly one "src=" uses the part after it. With none or
                // several, the whole fragment goes on to the cleanup below.
                String[] split = s.split("src=");
                String ss = s;
                if (split.length==2){
                   ss = split[1];
                }
                // For example, src="/a.png?w=1&amp;h=2"/> becomes /a.png?w=1&h=2 and is then
                // appended to the base URL.
                String img_url = ss.replaceAll("amp;", "").replaceAll("/>", "").replaceAll("\"", "");
                // StripHT drops any markup still left. The result is appended directly to the base
                // URL, and the same string is loaded on the next line.
                String als = AppConstant.getBaseUrl(context)+ HtmlUtils.StripHT(img_url);
                LLog.w("aa:  "+als);
                Glide.with(context).load(AppConstant.getBaseUrl(context)+ HtmlUtils.StripHT(img_url)).dontAnimate().into(holder.tv_chat_item_image);
                break;
            }
            case TYPE_AUDIO: {
                TipCenterViewHolder holder = null;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_grap_audio, parent, false);
                    holder = new TipCenterViewHolder();
                    holder.tv_chat_item_video = (FrameLayout) convertView.findViewById(R.id.tv_chat_item_audio);
                    convertView.setTag(holder);
                } else {
                    holder = (TipCenterViewHolder) convertView.getTag();
                }
                // A controller is built once per position. The row's frame shows only the player
                // of the position it now holds, so a recycled row gives up its last one.
                holder.tv_chat_item_video.removeAllViews();
                AttachmentVideoController attachmentVideoController = controllerHashMap.get(position);
                // 已有播放器时不再重新创建
                if (null == attachmentVideoController) {
                    // The controller is created against this row's frame, but the cache outlives
                    // the row, so attachContainer below rebinds it each time.
                    attachmentVideoController = new AttachmentVideoController(holder.tv_chat_item_video, context);
                    attachmentVideoController.init();
                    controllerHashMap.put(position, attachmentVideoController);
                    try {
                        // Any exception here, such as missing data or source list, skips play. The
                        // controller stays cached and is still attached, and it is not retried on
                        // later binds.
                        List<CourseWareInfoEntity.DataBean.SourceListBean> sourceList = courseWareInfoEntity.getData().getSourceList();
                        for (int i = 0; i < sourceList.size(); i++) {
                            // The source is found by its id appearing as a whole number in the
                            // item markup, and the first match wins.
                            if (msgEntities.get(position).matches("(?s).*(?<!\\d)" + sourceList.get(i).getCommonSourceId() + "(?!\\d).*")) {
                                // The token comes from shared preferences with an empty default.
                                // Audio uses the preview attachment endpoint with the source id
                                // and token, while video below uses the source's own preview URL.
                                String o = (String) SharePres.getData(context, AppConstant.TOKEN, "");
                                attachmentVideoController.setDataSource (AppConstant.getBaseUrl(context)+"/api/common/previewAttachment?busType=attachment&busId="+sourceList.get(i).getCommonSourceId()+"&token="+o);
                                break;
                            }
                        }
                        // play runs even when no source matched and no data source was set.
                        attachmentVideoController.play();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Binds the cached player to the frame currently showing this position, which may
                // belong to a different recycled row than the one it was built in.
                attachmentVideoController.mAssist.attachContainer(holder.tv_chat_item_video);
                break;
            }
            case TYPE_VIEO: {
                TipCenterViewHolder holder = null;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_grap_video, parent, false);
                    holder = new TipCenterViewHolder();
                    holder.tv_chat_item_video = (FrameLayout) convertView.findViewById(R.id.tv_chat_item_video);
                    convertView.setTag(holder);
                } else {
                    holder = (TipCenterViewHolder) convertView.getTag();
                }
                holder.tv_chat_item_video.removeAllViews();
                // Same per-position caching as the audio case, so a video keeps its player and
                // playback state across scrolling.
                AttachmentVideoController attachmentVideoController = controllerHashMap.get(position);
                // 已有播放器时不再重新创建
                if (null == attachmentVideoController) {
                    attachmentVideoController = new AttachmentVideoController(holder.tv_chat_item_video, context);
                    attachmentVideoController.init();
                    controllerHashMap.put(position, attachmentVideoController);
                    try {
                        List<CourseWareInfoEntity.DataBean.SourceListBean> sourceList = courseWareInfoEntity.getData().getSourceList();
                        for (int i = 0; i < sourceList.size(); i++) {
                            // The lookarounds forbid adjacent digits, so id 12 matches
                            // "busId=12\"" but not "123". The id is inserted into the pattern as
                            // is.
                            if (msgEntities.get(position).matches("(?s).*(?<!\\d)" + sourceList.get(i).getCommonSourceId() + "(?!\\d).*")) {
                                LLog.w( msgEntities.get(position));
                                attachmentVideoController.setDataSource(AppConstant.getBaseUrl(context)+sourceList.get(i).getPreviewUrl());
                                break;
                            }
                        }
                        attachmentVideoController.play();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                attachmentVideoController.mAssist.attachContainer(holder.tv_chat_item_video);
                break;
            }
            case TYPE_TEXT: {
//  普通文字
                TalkViewHolder holder = null;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_grap_text, parent, false);
                    holder = new TalkViewHolder();
                    holder.tv_chat_item_content = (TextView) convertView.findViewById(R.id.tv_chat_item_content);
                    convertView.setTag(holder);
                } else {
                    holder = (TalkViewHolder) convertView.getTag();
                }
//                吧html标签过滤掉
                String s = (String) msgEntities.get(position);
                // Text rows show the fragment with its HTML tags removed by StripHT.
                holder.tv_chat_item_content.setText(HtmlUtils.StripHT(s));
                break;
            }
        }
        return convertView;
    }

    /**
     * Holders are stored in the row's tag so findViewById runs once per inflated row.
     * tv_chat_item_name is never set here.
     */
    static class TalkViewHolder {
        TextView tv_chat_item_content, tv_chat_item_name;

    }

    //播放视频
    static class TipCenterViewHolder {
        /**
         * Frame that hosts the player view for both audio and video rows; the audio layout maps it
         * to its own id.
         */
        FrameLayout tv_chat_item_video;
    }

    //播放图片
    static class NewMessageViewHolder {
        ImageView tv_chat_item_image;
    }
}
