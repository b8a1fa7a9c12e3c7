/*
 * Shows a popup above a chat message that lets the user copy the message, mute or unmute its
 * sender, or remove the sender, and sends the last two as JSON over a WebSocket. createpopupView
 * first copies the sender's blacklist flag from talkInitEntity's client list into the message,
 * then picks the mute button's label and wires all three buttons to onClick. onClick calls
 * copyText or one of getChatlist, getCancle and getTakeOff, and sends the returned JSON as a
 * string. The mute and unmute builders also change the blacklist flags on the shared message and
 * client objects, so later popups show the new state. onClick dismisses popupWindow, so
 * createpopupView must run before any click.
 */
package zaldarel.chrome.widget;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.xx.browser.R;

import java.util.ArrayList;

import okhttp3.WebSocket;

import org.json.JSONObject;

import zaldarel.chrome.ijkplayer.control.LiveController;
import zaldarel.chrome.utils.LLog;
import zaldarel.chrome.websocket.entity.TalkInitEntity;
import zaldarel.chrome.websocket.entity.TalkMsgEntity;

public class PopowinTalkManager implements View.OnClickListener {
    /**
     * Set by createpopupView. Every branch of onClick dismisses it.
     */
    private PopupWindow popupWindow;
    /**
     * Fetched on first copy and reused after that.
     */
    private ClipboardManager mClipboard;
    private final Context context;
    /**
     * Index into msgEntities of the message the popup acts on. Every action reads the sender
     * through it.
     */
    private int position;
    private WebSocket webSocket;
    private LiveController liveController;
    private ArrayList<TalkMsgEntity> msgEntities;
    private TalkInitEntity talkInitEntity;


    public PopowinTalkManager(LiveController liveController, Context context) {
        this.liveController = liveController;
        this.context = context;
    }

    /**
     * This is the only constructor that sets the WebSocket, message list and client list that
     * createpopupView and onClick read.
     */
    public PopowinTalkManager(Context context, WebSocket webSocket, ArrayList<TalkMsgEntity> msgEntities, TalkInitEntity talkInitEntity, int position) {
        this.webSocket = webSocket;
        this.context = context;
        this.msgEntities = msgEntities;
        this.position = position;
        this.talkInitEntity = talkInitEntity;
    }

    /**
     * 创建一个popuWindowView
     */
    public PopupWindow createpopupView(Activity activity, View anchor) {
        View popupView = LayoutInflater.from(activity).inflate(R.layout.layout_popupwindow_talk, null);
        // 创建一个PopuWidow对象
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        //控制个数所在屏幕位置
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = popupView.getMeasuredWidth();
        int height = popupView.getMeasuredHeight();


        // 显示PopupWindow
        // 获取需要在其上方显示的控件的位置信息
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        // The popup is centred on a point one eighth of the way across the anchor, with its bottom
        // at the anchor's top. Example: anchor at x=200, width 160, popup width 100 gives x = 200
        // + 20 - 50 = 170.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + anchor.getWidth() / 8 - width / 2, location[1] - height);


        LLog.w(" ------createpopupView------ ");
        TextView tvOne = popupView.findViewById(R.id.tv_pop_one);
        TextView tv_pop_scale = popupView.findViewById(R.id.tv_pop_scale);
        TextView tv_pop_out = popupView.findViewById(R.id.tv_pop_out);

        // The client list is treated as the current source of the sender's blacklist state. If
        // several entries match the uid the last one wins, and if none match the message keeps its
        // own flag.
        TalkMsgEntity localMsgEntity = msgEntities.get(position);
        for (int i = 0; i < talkInitEntity.getClient_list().size(); i++) {
            if (talkInitEntity.getClient_list().get(i).getUid() == localMsgEntity.getUserOnline().getUid()) {
                localMsgEntity.getUserOnline().setIs_black_list(talkInitEntity.getClient_list().get(i).isIs_black_list());
            }
        }
        // The label reflects the action a click will take: "禁言" (mute) when the sender is not
        // blacklisted, "取消禁言" (unmute) otherwise.
        if (!localMsgEntity.getUserOnline().isIs_black_list()) {
            tv_pop_scale.setText("禁言");
        } else {
            tv_pop_scale.setText("取消禁言");
        }
        tvOne.setOnClickListener(this);
        tv_pop_scale.setOnClickListener(this);
        tv_pop_out.setOnClickListener(this);

        return popupWindow;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pop_one:
                copyText();
                popupWindow.dismiss();
                break;

            case R.id.tv_pop_scale:
                // With no WebSocket nothing is sent, but the popup is still dismissed.
                if (webSocket != null) {
                    // Reads the flag synced in createpopupView, so the request sent matches the
                    // label the user saw.
                    if (!msgEntities.get(position).getUserOnline().isIs_black_list()) {
                        webSocket.send(getChatlist().toString());
                    } else {
                        webSocket.send(getCancle().toString());
                    }
                }
                popupWindow.dismiss();
                break;

            case R.id.tv_pop_out:
                if (webSocket != null) {
                    webSocket.send(getTakeOff().toString());
                }
                popupWindow.dismiss();
                break;

        }
    }

    private void copyText() {
        if (null == mClipboard) {
            mClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);//动态获取系统的剪切板
        }
        // The clip label is empty. Only the message text is copied.
        ClipData clip = ClipData.newPlainText("", msgEntities.get(position).getContent());//复制内容到粘贴板上
        mClipboard.setPrimaryClip(clip);
    }

    /**
     * 禁言请求
     */
    private JSONObject getChatlist() {
        // Builds {"type":"add_black_list","uid":…} for the sender. If anything in the block
        // throws, the error is printed and the object is returned as far as it was built.
        JSONObject obj = new JSONObject();
        try {
            TalkMsgEntity localMsgEntity = msgEntities.get(position);
            obj.put("type", "add_black_list");
            obj.put("uid", localMsgEntity.getUserOnline().getUid());
            LLog.w("禁言:  " + obj.toString());

            // Marks every message from the same uid as blacklisted, skipping messages with no
            // userOnline, so a popup on any of that user's messages offers unmute.
            for (int i = 0; i < msgEntities.size(); i++) {
                TalkMsgEntity.UserOnlineBean userOnline = msgEntities.get(i).getUserOnline();
                if (userOnline != null) {
                    if (userOnline.getUid() == localMsgEntity.getUserOnline().getUid()) {
                        userOnline.setIs_black_list(true);
                    }
                }
            }
            // The client list must change too. Otherwise the sync at the start of createpopupView
            // would copy the old flag back into the message.
            for (int i = 0; i < talkInitEntity.getClient_list().size(); i++) {
                if (talkInitEntity.getClient_list().get(i).getUid() == localMsgEntity.getUserOnline().getUid()) {
                    talkInitEntity.getClient_list().get(i).setIs_black_list(true);
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }


    /**
     * 取消禁言请求
     */
    private JSONObject getCancle() {
        // Mirror of getChatlist: sends "del_black_list" and clears the flag on the matching
        // messages and client entries.
        JSONObject obj = new JSONObject();
        try {
            TalkMsgEntity localMsgEntity = msgEntities.get(position);
            obj.put("type", "del_black_list");
            obj.put("uid", localMsgEntity.getUserOnline().getUid());
            LLog.w("取消禁言:  " + obj.toString());

            for (int i = 0; i < msgEntities.size(); i++) {
                TalkMsgEntity.UserOnlineBean userOnline = msgEntities.get(i).getUserOnline();
                if (userOnline != null) {
                    if (userOnline.getUid() == localMsgEntity.getUserOnline().getUid()) {
                        userOnline.setIs_black_list(false);
                    }
                }
            }
            for (int i = 0; i < talkInitEntity.getClient_list().size(); i++) {
                if (talkInitEntity.getClient_list().get(i).getUid() == localMsgEntity.getUserOnline().getUid()) {
                    talkInitEntity.getClient_list().get(i).setIs_black_list(false);
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }


    /**
     * 踢人下线
     */
    private JSONObject getTakeOff() {
        // Builds {"type":"take_off","uid":…} for the sender. It changes no local state, unlike the
        // mute builders.
        JSONObject obj = new JSONObject();
        try {
            TalkMsgEntity localMsgEntity = msgEntities.get(position);
            obj.put("type", "take_off");
            obj.put("uid", localMsgEntity.getUserOnline().getUid());
            LLog.w("请出房间:  " + obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }
}
