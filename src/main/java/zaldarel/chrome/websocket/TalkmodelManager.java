package zaldarel.chrome.websocket;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.xx.browser.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.WebSocket;

import zaldarel.chrome.adapter.TalkCourse2Adapter;
import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.utils.LLog;
import zaldarel.chrome.websocket.entity.TalkInitEntity;
import zaldarel.chrome.websocket.entity.TalkMsgEntity;
import zaldarel.chrome.widget.PopowinTalkManager;

/**
 * The chat list of a course room, drawn into the layout_live_talk_model container that the live
 * screen or a group chat fragment attaches. It holds the room's WebSocket, handed over by its
 * owner, so the fragments send through it; the list shows once the "init" frame arrives.
 */
public class TalkmodelManager {

    public WebSocket webSocket;
    public TalkInitEntity talkInitEntity;
    /** Every line of the list; owners add to it and then call refreshTalksListView. */
    public ArrayList<TalkMsgEntity> msgEntities = new ArrayList<>();
    public TextView tv_talk_no_history_msg;
    public LinearLayout ll_talk_login_msg;
    public TextView tv_talk_login_msg;

    private final Activity activity;
    private final ListView lv_talks;
    private TalkCourse2Adapter adapter;
    /** Players of voice messages; owners stop the playing ones when they close. */
    private final List<MediaPlayer> mymediaplayerlist = new ArrayList<>();

    public TalkmodelManager(Activity activity, LinearLayout container) {
        this.activity = activity;
        lv_talks = container.findViewById(R.id.lv_talks);
        tv_talk_no_history_msg = container.findViewById(R.id.tv_talk_no_history_msg);
        ll_talk_login_msg = container.findViewById(R.id.ll_talk_login_msg);
        tv_talk_login_msg = container.findViewById(R.id.tv_talk_login_msg);
    }

    /**
     * Shows the list for the room the user entered. Teachers and assistants (groups 5, 4) open the
     * user actions popup by a long press on a message.
     */
    public void initTalk(TalkInitEntity entity) {
        talkInitEntity = entity;
        adapter = new TalkCourse2Adapter(activity, msgEntities, entity);
        adapter.setOnRecordClickListener(new TalkCourse2Adapter.OnRecordClickListener() {
            @Override
            public void onrecordClick(int position, boolean isstop, MediaPlayer mp) {
                playRecord(position, isstop, mp);
            }
        });
        lv_talks.setAdapter(adapter);
        lv_talks.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                           long id) {
                if (!isTeacher() || msgEntities.get(position).getUserOnline() == null) return false;
                new PopowinTalkManager(activity, webSocket, msgEntities, talkInitEntity, position)
                        .createpopupView(activity, view);
                return true;
            }
        });
        refreshTalksListView();
    }

    /** Shows msgEntities as they are now, scrolled to the newest line; nothing before initTalk. */
    public void refreshTalksListView() {
        if (adapter == null) return;
        adapter.setDataRefresh(msgEntities);
        lv_talks.setSelection(adapter.getCount() - 1);
    }

    public void refreshMessages(TalkMsgEntity entity) {
        msgEntities.add(entity);
        refreshTalksListView();
    }

    public List<MediaPlayer> getMymediaplayerlist() {
        return mymediaplayerlist;
    }

    private boolean isTeacher() {
        if (talkInitEntity == null || talkInitEntity.getUserinfo() == null) return false;
        String groupid = talkInitEntity.getUserinfo().getGroupid();
        return "4".equals(groupid) || "5".equals(groupid);
    }

    /**
     * Plays the voice message at position ("audio[path],seconds", path on the CDN) with mp, after
     * stopping any other; isstop only stops. One voice message plays at a time.
     */
    private void playRecord(int position, boolean isstop, MediaPlayer mp) {
        stopRecords();
        if (isstop) {
            mp.release();
            refreshTalksListView();
            return;
        }
        final TalkMsgEntity msgEntity = msgEntities.get(position);
        String content = msgEntity.getContent();
        String path = content.substring(6, content.lastIndexOf("]"));
        try {
            mp.setDataSource(AppConstant.CDN + path);
        } catch (Exception e) {
            LLog.w("voice message: " + e.getMessage());
            mp.release();
            return;
        }
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                player.start();
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                msgEntity.setIsplaying(false);
                mymediaplayerlist.remove(player);
                player.release();
                refreshTalksListView();
            }
        });
        mymediaplayerlist.add(mp);
        msgEntity.setIsplaying(true);
        mp.prepareAsync();
        refreshTalksListView();
    }

    private void stopRecords() {
        for (MediaPlayer player : mymediaplayerlist) {
            try {
                if (player.isPlaying()) player.stop();
            } catch (IllegalStateException e) {
                LLog.w("voice message: " + e.getMessage());
            }
            player.release();
        }
        mymediaplayerlist.clear();
        for (TalkMsgEntity entity : msgEntities) {
            entity.setIsplaying(false);
        }
    }
}
