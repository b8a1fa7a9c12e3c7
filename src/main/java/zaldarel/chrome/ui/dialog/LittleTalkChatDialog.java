/*
 * A full-width dialog anchored to the bottom of the screen, with two tabs: a group chat with a
 * text box that sends over a WebSocket, and a student list. The constructor inflates and binds the
 * layout, sets up the window, and builds both adapters and listeners; onCreate installs the
 * content and onStart reapplies the window attributes with a transparent background. The caller
 * supplies data: setWebSocket before any send, setMsg with incoming JSON chat messages, and
 * setStudents, addItem and setLeave to keep the student list current.
 */
package zaldarel.chrome.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.xx.browser.R;

import com.androidkun.xtablayout.XTabLayout;
import com.google.gson.Gson;

import okhttp3.WebSocket;

import zaldarel.chrome.adapter.LittleTalkChatAdapter;
import zaldarel.chrome.adapter.LittleTalkStudentAdapter;
import zaldarel.chrome.entity.ws.GroupMsgEntity;
import zaldarel.chrome.utils.ToastUtils;
import zaldarel.chrome.websocket.entity.TalkInitEntity;
import zaldarel.chrome.websocket.entity.TalkSendMsgEntity;

public class LittleTalkChatDialog extends Dialog {
    Context mContext;
    @BindView(R.id.Rv_littleChat)
    RecyclerView mRvLittleChat;
    @BindView(R.id.Re_chat)
    RelativeLayout mReChat;
    @BindView(R.id.Rv_littleStudent)
    RecyclerView mRvLittleStudent;
    @BindView(R.id.Et_content)
    EditText mEtContent;
    @BindView(R.id.Tab_little)
    XTabLayout mTabLittle;
    Unbinder unbinder;
    LittleTalkChatAdapter mLittleTalkChatAdapter;
    LittleTalkStudentAdapter mStudentAdapter;
    WebSocket mWebSocket;
    /**
     * One Gson instance parses every incoming message in setMsg.
     */
    Gson mGson = new Gson();
    private View customView;

    public LittleTalkChatDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        customView = LayoutInflater.from(context).inflate(R.layout.dialog_littletalk_chat, null);
        // Binding has to come before initView, which puts adapters and listeners on the bound
        // views.
        ButterKnife.bind(this, customView);
        setView();
        initView();
    }

    private void setView() {
        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(R.style.AnimBottomDialog);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // ADJUST_PAN shifts the window so the focused input box stays visible when the keyboard
        // opens, rather than resizing the window.
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        //设置窗口宽度为充满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置底部部
        lp.gravity = Gravity.BOTTOM;
        //将属性设置给窗口
        dialogWindow.setAttributes(lp);
    }

    public void setWebSocket(WebSocket mWebSocket){
        this.mWebSocket = mWebSocket;
    }

    public void setMsg(String msg){
        if(mLittleTalkChatAdapter==null) return;
        // msg must be JSON matching GroupMsgEntity; the parsed entity is handed to the chat
        // adapter's setItem.
        GroupMsgEntity entity = mGson.fromJson(msg,GroupMsgEntity.class);
        mLittleTalkChatAdapter.setItem(entity);
    }

    private void initView() {
        mLittleTalkChatAdapter = new LittleTalkChatAdapter(mContext);
        mRvLittleChat.setAdapter(mLittleTalkChatAdapter);
        mStudentAdapter = new LittleTalkStudentAdapter(getContext());
        mRvLittleStudent.setAdapter(mStudentAdapter);

        mEtContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // The text is trimmed before the check, so whitespace-only input shows the
                    // prompt toast and sends nothing, while "  hi " sends "hi".
                    if (TextUtils.isEmpty(v.getText().toString().trim())) {
                        ToastUtils.makeText(mContext, "请输入内容", Toast.LENGTH_SHORT).show();

                    } else {
                       sendMsg(v.getText().toString().trim());
                       // The box is cleared after a send attempt, even when sendMsg drops the text
                       // because no socket is set.
                       mEtContent.setText("");
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

        mTabLittle.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Position 0 shows the chat panel and hides the student list, position 1 does the
                // reverse, and any other position changes nothing.
                switch (tab.getPosition()){
                    case 0:
                        mReChat.setVisibility(View.VISIBLE);
                        mRvLittleStudent.setVisibility(View.GONE);
                        break;
                    case 1:
                        mReChat.setVisibility(View.GONE);
                        mRvLittleStudent.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    public void setStudents(TalkInitEntity entity){
        if(entity!=null){
            // A null entity leaves the current student list unchanged.
            mStudentAdapter.setList(entity.getClient_list());
        }
    }

    public void addItem(TalkInitEntity.ClientListBean bean){
        mStudentAdapter.addItem(bean);
    }

    public void setLeave(int clientid){
        // The client id is passed to the student adapter, which applies the leave to its list.
        mStudentAdapter.setLeave(clientid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(customView);
    }

    public void sendMsg(String msg){
        if(mWebSocket==null) return;
        TalkSendMsgEntity tEntity = new TalkSendMsgEntity(msg);
        // The text is wrapped in TalkSendMsgEntity and sent as its JSON string; with no socket
        // set, the method returns first and the message is lost.
        mWebSocket.send(tEntity.toJSONObj().toString());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each time the dialog starts, this repeats the bottom gravity and full width and makes
        // the window background transparent, so only the layout's own drawing shows.
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.AnimBottomDialog);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


}
