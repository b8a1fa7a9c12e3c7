/*
 * Group-chat tab that lays out a message box, hosts a shared talk-model container, and sends typed
 * text over the WebSocket held by TalkmodelManager. onCreateView builds or reuses the root view,
 * the container and the manager, then moves the container into fl_frag_summary_container. Taps on
 * the bound views arrive in onViewClicked, which sends, toggles the emoji panel, opens the album
 * picker or hides the panel. A send passes a chain of checks in sendChartMsg plus two 5-second
 * limits, one on the button and one on the send itself. Owning code supplies the socket and the
 * mute and disconnect flags through setters. mCtx is valid only between onAttach and onDetach.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.xx.browser.R;

import com.huantansheng.easyphotos.EasyPhotos;

import okhttp3.WebSocket;

import zaldarel.chrome.utils.GlideEngine;
import zaldarel.chrome.utils.KeyBoardUtils;
import zaldarel.chrome.utils.LLog;
import zaldarel.chrome.utils.LiveHelper;
import zaldarel.chrome.websocket.TalkmodelManager;
import zaldarel.chrome.websocket.entity.TalkSendMsgEntity;
import zaldarel.chrome.widget.emojivertical.EmojiWidget;

public class VpGroupchatFragment extends Fragment {

    @BindView(R.id.iv_talk_msg_send)
    ImageView iv_talk_msg_send;

    @BindView(R.id.fl_frag_summary_container)
    FrameLayout fl_frag_summary_container;

    @BindView(R.id.et_talk_msg_content)
    EditText et_talk_msg_content;

    @BindView(R.id.emoji_viewpage)
    ViewPager emoji_viewpage;

    @BindView(R.id.emoji_cursor)
    LinearLayout emoji_cursor;

    @BindView(R.id.ll_emoji)
    LinearLayout ll_emoji;

    /**
     * Kept across onCreateView calls so a recreated view reuses the same inflated hierarchy.
     */
    private View rootView;

    /**
     * Used both for the arguments bundle and for saved state, so init can read either one.
     */
    protected static final String BUNDLE_KEY = "/bundle/key";

    public TalkmodelManager talkmodelManager;

    /**
     * Cached because setWebSocket may run before talkmodelManager exists; onCreateView copies it
     * into the manager when it creates the manager.
     */
    private WebSocket webSocket;

    private LiveHelper liveHelper;

    private EmojiWidget emojiWidget;

    /**
     * The message code handed to EmojiWidget. mHandler forwards only messages with this code to
     * refreshWidgetUI.
     */
    private static final int ON_EMOJI_CHANGE = 193;

    private Activity mCtx;

    private String mValue;

    public boolean bool_isGag;//是否被管理员禁言

    public boolean bool_InblackList;//是否助教在聊天室禁言

    /**
     * When true, sendChartMsg refuses every message.
     */
    private boolean be_Force_Godown;

    /**
     * Inflated without a parent, once per fragment instance. It is detached before each attach so
     * it sits in at most one parent at a time.
     */
    private LinearLayout superContainer;

    /**
     * Bound to the main looper so emoji refreshes and the delayed send-button restore run on the
     * UI thread. onDestroy clears it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case ON_EMOJI_CHANGE:
                    emojiWidget.refreshWidgetUI(msg);
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated only on the first call. ButterKnife.bind still runs on every call so the fields
        // point at rootView's views.
        if (rootView == null) rootView = inflater.inflate(R.layout.fragment_talks, container, false);
        ButterKnife.bind(this, rootView);

        if (superContainer == null) {
            superContainer = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_live_talk_model, null);
        }

        if (talkmodelManager == null) {
            // mCtx is already set here because onAttach runs before onCreateView.
            talkmodelManager = new TalkmodelManager(mCtx, superContainer);
            talkmodelManager.webSocket = webSocket;
        }

        // When rootView is reused, superContainer may still sit in the container. addView on a
        // view that already has a parent throws IllegalStateException, so it is removed first.
        detachSuperContainer();
        attachContainer(fl_frag_summary_container);//容器加载到自身fragment

        // A new EmojiWidget is made on every view creation and given the handler and code so it
        // can post refreshes back to this fragment.
        emojiWidget = new EmojiWidget(rootView, mCtx, ON_EMOJI_CHANGE, mHandler, et_talk_msg_content);

        return rootView;
    }

    public void setBool_InblackList(boolean bool_InblackList) {
        this.bool_InblackList = bool_InblackList;
    }

    public void setBool_isGag(boolean bool_isGag) {
        this.bool_isGag = bool_isGag;
    }

    /**
     * Does nothing if the container was never inflated or has no parent. It removes the container
     * only when the parent is a ViewGroup.
     */
    public void detachSuperContainer() {

        if (superContainer == null) return;
        ViewParent parent = superContainer.getParent();
        if (parent == null) return;

        if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(superContainer);
    }

    /**
     * Does not detach first, so the caller must call detachSuperContainer if the container may
     * already have a parent.
     */
    public void attachContainer(ViewGroup host) {

        if (host == null || superContainer == null) return;
        host.addView(superContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Does nothing silently before the views are bound, because fl_frag_summary_container is still
     * null then.
     */
    public void attachContainer() {

        if (fl_frag_summary_container == null || superContainer == null) return;
        fl_frag_summary_container.addView(superContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @OnClick({R.id.iv_talk_msg_send, R.id.et_talk_msg_content, R.id.iv_talk_msg_emjo, R.id.iv_talk_msg_picture})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.iv_talk_msg_send:

                String content = et_talk_msg_content.getText().toString();

                // 满长度时去掉末尾可能被截断的表情标记
                if (content.length() == 100 && content.contains("[")) {
                    int index = content.lastIndexOf("[");
                    String stringComplete = content.substring(0, index);
                    content = stringComplete;
                }
                // The input is cleared and the button greyed before sendChartMsg validates, so a
                // rejected message is still removed from the box.
                et_talk_msg_content.setText("");
                banSendMessage();
                sendChartMsg(content);
                break;
            case R.id.iv_talk_msg_emjo:
                // Hides the keyboard before the panel is shown, so the keyboard and the emoji
                // panel do not appear together.
                if (et_talk_msg_content.hasFocus()) KeyBoardUtils.hideKeyboardAndEmoji(mCtx);

                if (ll_emoji.getVisibility() == View.GONE) {
                    ll_emoji.setVisibility(View.VISIBLE);
                    et_talk_msg_content.setFocusable(true);
                    et_talk_msg_content.setFocusableInTouchMode(true);
                    et_talk_msg_content.requestFocus();
                } else {
                    et_talk_msg_content.clearFocus();
                    ll_emoji.setVisibility(View.GONE);
                }
                break;

            case R.id.iv_talk_msg_picture:
                requestAlbums(mCtx);
                break;

            // Tapping the text field hides the emoji panel so the keyboard can take its place.
            case R.id.et_talk_msg_content:
                ll_emoji.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Opens the EasyPhotos album picker for up to 9 photos with the puzzle menu off; the result
     * returns with request code 23.
     */
    protected void requestAlbums(Activity activity) {

        EasyPhotos.createAlbum(activity, false, GlideEngine.getInstance()).setCount(9).setPuzzleMenu(false).start(23);
    }

    /**
     * Greys out and disables the send button for 5000 ms. The restore is posted on mHandler, so
     * onDestroy cancels it. The null check inside the runnable covers views cleared before it
     * runs.
     */
    public void banSendMessage() {

        if (mHandler == null) return;

        try {
            iv_talk_msg_send.setBackground(getResources().getDrawable(R.drawable.ic_talk_chat_msg_send_gray));
            iv_talk_msg_send.setClickable(false);

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (iv_talk_msg_send != null) {
                        iv_talk_msg_send.setClickable(true);
                        iv_talk_msg_send.setBackground(getResources().getDrawable(R.drawable.ic_talk_chat_msg_send));
                    }
                }
            }, 5000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBe_Force_Godown(boolean be_Force_Godown) {
        this.be_Force_Godown = be_Force_Godown;
    }

    /**
     * Can be called before the views are bound, which is why both views are null-checked before
     * the panel is hidden and focus is cleared.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (!isVisibleToUser) {//不可见

            if (ll_emoji != null&&et_talk_msg_content!=null) {
                ll_emoji.setVisibility(View.GONE);

                try {
                    if (et_talk_msg_content.hasFocus())
                        KeyBoardUtils.hideKeyboardAndEmoji(mCtx);
                } catch (Exception e) {//防止空上下文异常
                    e.printStackTrace();
                }

                et_talk_msg_content.clearFocus();
            }

            LLog.w("    ---不可见: ");
        } else LLog.w("    ---可见: ");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume starts with the emoji panel hidden and the input unfocused.
        if (ll_emoji != null&&et_talk_msg_content!=null) {
            ll_emoji.setVisibility(View.GONE);
            et_talk_msg_content.clearFocus();

            try {
                if (et_talk_msg_content.hasFocus()) KeyBoardUtils.hideKeyboardAndEmoji(mCtx);
            }catch (Exception e){//防止空上下文异常
                e.printStackTrace();
            }
        }
    }

    public void setLiveHelper(LiveHelper liveHelper) {
        this.liveHelper = liveHelper;
    }

    /**
     * Time of the last send that passed every check. It starts at 0, so the first send always
     * clears the 5000 ms gap.
     */
    private long firstClickTime = 0;

    private void sendChartMsg(String content) {

        // Checks run in order: initialisation, admin gag, assistant mute, forced disconnect, empty
        // text. The first one that fails shows a toast and returns.
        if (talkmodelManager.talkInitEntity == null || talkmodelManager.webSocket == null) {
            Toast.makeText(mCtx, "聊天室初始化失败", Toast.LENGTH_LONG).show();
            return;
        }

        if (bool_isGag) {
            Toast.makeText(mCtx, "管理员已关闭群聊功能", Toast.LENGTH_LONG).show();
            return;
        }
        if (bool_InblackList) {
            Toast.makeText(mCtx, "您已被助教禁言", Toast.LENGTH_LONG).show();
            return;
        }

        if (be_Force_Godown) {
            Toast.makeText(mCtx, "您已和聊天服务器断开，无法发送", Toast.LENGTH_LONG).show();
            return;
        }

        // Trimming makes a message of only spaces count as empty.
        if (TextUtils.isEmpty(content.trim())) {
            Toast.makeText(mCtx, "对不起，待发消息不能为空", Toast.LENGTH_LONG).show();
            return;
        }

        long secondTime = System.currentTimeMillis();
        LLog.w("secondTime - firstClickTime:  " + (secondTime - firstClickTime));
        // Example: a send at t=10000, then another at 13000, gives a gap of 3000 < 5000, so the
        // second is dropped with no toast. firstClickTime stays 10000, so a send at 15000 goes
        // through.
        if (secondTime - firstClickTime < 5000) return;

        firstClickTime = secondTime;

        TalkSendMsgEntity sendMsgEntity = new TalkSendMsgEntity(content);
        // The payload is the JSON text of TalkSendMsgEntity; the boolean returned by send is
        // ignored.
        talkmodelManager.webSocket.send(sendMsgEntity.toJSONObj().toString());
    }

    /**
     * Stores the socket for a later onCreateView and also pushes it into the manager if the
     * manager already exists.
     */
    public void setWebSocket(WebSocket webSocket) {

        this.webSocket = webSocket;
        if (talkmodelManager != null) talkmodelManager.webSocket = webSocket;
    }

    @Override
    public void onDestroy() {
        // Removes the pending button restore and any queued emoji messages so they cannot run
        // after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    /**
     * An instance method that returns a new fragment with value under BUNDLE_KEY; the fragment it
     * is called on is unchanged.
     */
    public VpGroupchatFragment newInstance(String value) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_KEY, value);
        VpGroupchatFragment fragment = new VpGroupchatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(savedInstanceState);
    }

    /**
     * Saved state takes priority over the arguments; mValue stays null if neither bundle exists.
     */
    protected void init(Bundle savedInstanceState) {
        Bundle args = savedInstanceState;
        if (args == null) args = getArguments();
        if (args != null) mValue = args.getString(BUNDLE_KEY);
    }

    //在状态的保存调用
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes mValue back under the same key so init can restore it from savedInstanceState.
        outState.putString(BUNDLE_KEY, mValue);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mCtx = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so later uses of mCtx see null rather than a detached activity.
        mCtx = null;
    }
}
