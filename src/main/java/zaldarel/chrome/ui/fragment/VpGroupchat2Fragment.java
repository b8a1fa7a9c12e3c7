/*
 * Runs a live-session group chat tab with a text box, an emoji panel, a collapsible notice and
 * picture picking. A chat container is inflated once and handed to a TalkmodelManager, which also
 * holds the WebSocket; each time the view is created, the container is moved into this fragment's
 * frame. Sending reads the box, trims a trailing partial tag at full length and passes the text to
 * sendChartMsg. That method checks the manager's state, the gag, blacklist and disconnect flags
 * set from outside, empty text and a five-second spacing before writing JSON to the socket. Emoji
 * panel changes come back through mHandler on the main looper.
 */
package zaldarel.chrome.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.xx.browser.R;

import com.huantansheng.easyphotos.EasyPhotos;

import java.lang.reflect.Field;

import okhttp3.WebSocket;

import zaldarel.chrome.entity.CourseWareInfoEntity;
import zaldarel.chrome.utils.GlideEngine;
import zaldarel.chrome.utils.KeyBoardUtils;
import zaldarel.chrome.utils.LLog;
import zaldarel.chrome.utils.LiveHelper;
import zaldarel.chrome.websocket.TalkmodelManager;
import zaldarel.chrome.websocket.entity.TalkSendMsgEntity;
import zaldarel.chrome.widget.emojivertical.EmojiWidget;

public class VpGroupchat2Fragment extends Fragment {
    protected static final String BUNDLE_KEY = "/bundle/key";
    /**
     * Message code that EmojiWidget posts to mHandler, which forwards it to refreshWidgetUI.
     */
    private static final int    ON_EMOJI_CHANGE = 0xc1;

    @BindView(R.id.tv_live_notice)TextView           tv_live_notice;
    @BindView(R.id.iv_live_notice)ImageView          iv_live_notice;
    @BindView(R.id.iv_talk_msg_send)ImageView        iv_talk_msg_send;
    @BindView(R.id.emoji_viewpage)ViewPager          emoji_viewpage;
    @BindView(R.id.emoji_cursor)LinearLayout         emoji_cursor;
    @BindView(R.id.et_talk_msg_content)EditText      et_talk_msg_content;
    @BindView(R.id.ll_emoji)LinearLayout             ll_emoji;
    @BindView(R.id.ll_notice_container)LinearLayout  ll_notice_container;
    @BindView(R.id.fl_frag_summary_container)FrameLayout fl_frag_summary_container;

    /**
     * Inflated without a parent and kept for the fragment's lifetime, so it has to be removed from
     * its old parent before it is added anywhere.
     */
    private LinearLayout    superContainer;
    private LiveHelper      liveHelper;
    private EmojiWidget     emojiWidget;
    /**
     * sendChartMsg reads this manager's talkInitEntity and webSocket.
     */
    public TalkmodelManager talkmodelManager;

    private Activity        mCtx;
    private View            rootView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment2_talks,
                    container, false);
        }
        try {
            // A reused root may still sit in the previous container, and Android rejects adding a
            // view that already has a parent.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            ButterKnife.bind(this, rootView);
            et_talk_msg_content.clearFocus();

            if (superContainer==null){
                superContainer= (LinearLayout) getLayoutInflater().inflate(R.layout.layout_live_talk_model,null);
            }
            // Created once and given the socket passed earlier through setWebSocket; later calls
            // to that setter update it directly.
            if (talkmodelManager==null){
                talkmodelManager=new TalkmodelManager(mCtx,superContainer);
                talkmodelManager.webSocket=webSocket;
            }
            // Detaching first lets the same container move into the new frame without the add
            // failing.
            detachSuperContainer();
            attachContainer(fl_frag_summary_container);
            // Rebuilt for each new view; its change messages arrive through mHandler.
            emojiWidget=new EmojiWidget(rootView,mCtx,ON_EMOJI_CHANGE,mHandler,et_talk_msg_content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Read by sendChartMsg, which refuses to send while this is true.
     */
    public void setBool_InblackList(boolean isBlack) {
            bool_InblackList=isBlack;
    }

    public void setBool_isGag(boolean isGag){
        bool_isGag=isGag;
    }



    /**
     * Does nothing when the container was never made or is not attached.
     */
    public void detachSuperContainer(){
        if (superContainer == null) return;
        ViewParent parent = superContainer.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(superContainer);
        }
    }

    public void attachContainer(ViewGroup container){
        if (container == null || superContainer == null) return;
        container.addView(superContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Same as the one-argument form but targets the bound frame, and returns early before the view
     * is bound.
     */
    public void attachContainer(){
        if (fl_frag_summary_container == null || superContainer == null) return;
        fl_frag_summary_container.addView(superContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }



    @OnClick({R.id.iv_talk_msg_send,R.id.iv_talk_msg_emjo,R.id.iv_talk_msg_picture,R.id.iv_live_notice,R.id.et_talk_msg_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_talk_msg_send:
                String str = et_talk_msg_content.getText().toString();
                // Example: a 100-character text whose last "[" is at index 97 is cut to its first
                // 97 characters.
                if (str.length() == 100 && str.contains("["))//如果到了最大长度
                    str = str.substring(0,str.lastIndexOf("["));
                // The box is cleared before any check runs, so a rejected message is not kept for
                // another try.
                et_talk_msg_content.setText("");
                banSendMessage();
                sendChartMsg(str);
                break;

            case R.id.iv_talk_msg_emjo:
                if (et_talk_msg_content.hasFocus()){
                    KeyBoardUtils.hideKeyboardAndEmoji(mCtx);
                }
                // Toggles the panel; opening it focuses the box so that input goes there.
                if (ll_emoji.getVisibility() == View.GONE){
                    ll_emoji.setVisibility(View.VISIBLE);
                    et_talk_msg_content.setFocusable(true);
                    et_talk_msg_content.setFocusableInTouchMode(true);
                    et_talk_msg_content.requestFocus();
                }else{
                    et_talk_msg_content.clearFocus();
                    ll_emoji.setVisibility(View.GONE);
                }
                break;

            case R.id.iv_talk_msg_picture:
                requestAlbums(mCtx);
                break;

            // Tapping the box closes the emoji panel.
            case R.id.et_talk_msg_content:
                ll_emoji.setVisibility(View.GONE);
                break;

            case R.id.iv_live_notice:
                // Expands or collapses the notice text and swaps the arrow icon to match.
                if (tv_live_notice.getVisibility() == View.VISIBLE){
                    tv_live_notice.setVisibility(View.GONE);
                    iv_live_notice.setImageResource(R.drawable.ic_live_notice_right);
                }else{
                    tv_live_notice.setVisibility(View.VISIBLE);
                    iv_live_notice.setImageResource(R.drawable.ic_live_notice_down);
                }
                break;
        }
    }


    protected void requestAlbums(Activity mCtx){
        // Opens the album picker allowing up to 9 images, started with request code 23.
        EasyPhotos.createAlbum(mCtx, true, GlideEngine.getInstance())
                .setFileProviderAuthority("com.zaldarel.android.UploadFileProvider")
                .setCount(9)
                .setPuzzleMenu(false)
                .start(23);
    }

    /**
     * Bound to the main looper, so refreshWidgetUI runs on the UI thread whichever thread posts.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case ON_EMOJI_CHANGE:
                    emojiWidget.refreshWidgetUI(msg);
                    break;
            }

        }
    };

    public void banSendMessage(){
        if(mHandler == null) return;
    }

    public void setBe_Force_Godown(boolean be_Force_Godown) {
        this.be_Force_Godown = be_Force_Godown;
    }

    /**
     * Set through setBe_Force_Godown; while it is true, sendChartMsg refuses to send.
     */
    private boolean be_Force_Godown;
    public boolean bool_InblackList,bool_isGag;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only logs when shown; hiding closes the emoji panel and drops the box's focus.
        if (isVisibleToUser){
            LLog.w("    ---可见: ");
        }else{
            if (ll_emoji != null && et_talk_msg_content != null){//表情拦
                ll_emoji.setVisibility(View.GONE);
                try {
                  if (et_talk_msg_content.hasFocus()){
                      KeyBoardUtils.hideKeyboardAndEmoji(mCtx);
                  }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                et_talk_msg_content.clearFocus();//不可见 清焦点隐藏键盘
            }
            LLog.w("    ---不可见: ");
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // The fields are null before the view is bound, so the reset is skipped then.
        if (ll_emoji != null && et_talk_msg_content != null){//表情拦
            ll_emoji.setVisibility(View.GONE);
            et_talk_msg_content.clearFocus();//清焦点
            try {
                if (et_talk_msg_content.hasFocus()){
                    KeyBoardUtils.hideKeyboardAndEmoji(mCtx);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setLiveHelper(LiveHelper liveHelper) {
        this.liveHelper = liveHelper;
    }

    /**
     * Time of the last message actually sent; rejected attempts do not move it.
     */
    private long firstClickTime = 0;

    private void sendChartMsg(String msg) {
        // The checks run in this order, and the first failing one shows its toast and stops, so a
        // missing socket is reported before gag, blacklist, disconnect or empty text.
        if (talkmodelManager.talkInitEntity==null||talkmodelManager.webSocket==null){
            Toast.makeText(mCtx,"聊天室初始化失败",Toast.LENGTH_LONG).show();
            return;
        }else if (bool_isGag){
            Toast.makeText(mCtx,"管理员已关闭群聊功能",Toast.LENGTH_LONG).show();
            return;
        }else if (bool_InblackList){
            Toast.makeText(mCtx,"您已被助教禁言",Toast.LENGTH_LONG).show();
            return;
        }else if (be_Force_Godown){
            Toast.makeText(mCtx,"您已和聊天服务器断开，无法发送",Toast.LENGTH_LONG).show();
            return;
        }else if (TextUtils.isEmpty(msg.trim())){
            Toast.makeText(mCtx,"对不起，待发消息不能为空",Toast.LENGTH_LONG).show();
            return;
        }
        long secondTime = System.currentTimeMillis();
        LLog.w("secondTime - firstClickTime:  "+(secondTime - firstClickTime));
        // Example: a send at 0 ms goes out, one at 3000 ms is dropped without a toast, and one at
        // 6000 ms goes out and becomes the new reference.
        if (secondTime - firstClickTime < 5*1000){
            return;
        }
        firstClickTime = secondTime;

        TalkSendMsgEntity entity=new TalkSendMsgEntity(msg);
        talkmodelManager.webSocket.send(entity.toJSONObj().toString());
    }

    /**
     * Kept so that a manager created after this setter runs still receives the socket.
     */
    private WebSocket webSocket;

    public void setWebSocket(WebSocket webSocket) {
        this.webSocket = webSocket;
        if(talkmodelManager!=null)talkmodelManager.webSocket=webSocket;
    }

    @Override
    public void onDestroy() {
        // Drops queued emoji messages so refreshWidgetUI is not called after destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @NonNull
    public VpGroupchat2Fragment newInstance(String value) {
        Bundle args = new Bundle();
        VpGroupchat2Fragment tabFragment = new VpGroupchat2Fragment();
        args.putString(BUNDLE_KEY, value);
        tabFragment.setArguments(args);
        return tabFragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(savedInstanceState);
    }

    protected void init(@Nullable Bundle savedInstanceState) {
        // Saved state takes precedence over the creation arguments.
        if (savedInstanceState == null){
            savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {
            mValue = savedInstanceState.getString(BUNDLE_KEY);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(BUNDLE_KEY, mValue);
    }

    private String mValue;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mCtx = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.mCtx = null;
        // Clears Fragment's private mChildFragmentManager field by reflection; a missing field
        // throws NoSuchFieldException, which is caught and printed like any other failure.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            if (childFragmentManager == null) return;
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setNotice(CourseWareInfoEntity courseWareInfoEntity) {
        // Returns before the view is bound, so a notice passed that early is not shown.
        if (courseWareInfoEntity == null ||ll_notice_container==null )
            return;
        // The entity's data and notice must be non-null. A notice that is blank after trimming
        // hides the whole notice row; otherwise its full, untrimmed text is shown.
        if(TextUtils.isEmpty(courseWareInfoEntity.getData().getNotice().trim())){
            ll_notice_container.setVisibility(View.GONE);
        }else {
            ll_notice_container.setVisibility(View.VISIBLE);
            tv_live_notice.setText(courseWareInfoEntity.getData().getNotice());
        }
    }
}
