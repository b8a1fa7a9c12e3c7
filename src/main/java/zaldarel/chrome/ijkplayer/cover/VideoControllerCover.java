package zaldarel.chrome.ijkplayer.cover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.xx.browser.R;

import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.player.IPlayer;
import com.kk.taurus.playerbase.player.OnTimerUpdateListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;

import zaldarel.chrome.ijkplayer.listener.CollectToggleListener;
import zaldarel.chrome.widget.AnimatedExpandableListView;

/**
 * Controller of the recorded video course (Video2Controller): the bars of ControllerCover, a big
 * play button in the middle, and, in full screen, a speed list and the course's playlist beside
 * the picture.
 */
public class VideoControllerCover extends BaseCover implements OnTimerUpdateListener {

    /** The inflated cover layout; PopowinVideo2SpeedManager finds the speed labels in it. */
    public View layout_video_controller_cover;

    @BindView(R.id.cover_player_controller_top_container)
    View mTopContainer;
    @BindView(R.id.cover_player_controller_bottom_container)
    View mBottomContainer;
    @BindView(R.id.cover_player_controller_image_view_back_icon)
    ImageView mBackIcon;
    @BindView(R.id.cover_player_controller_text_view_video_title)
    TextView mTopTitle;
    @BindView(R.id.cover_player_controller_image_view_play_state)
    ImageView mStateIcon;
    @BindView(R.id.iv_cover_player_controller_image_view_play_state)
    public ImageView mIVStateIcon;
    @BindView(R.id.cover_player_controller_text_view_curr_time)
    TextView mCurrTime;
    @BindView(R.id.cover_player_controller_text_view_total_time)
    TextView mTotalTime;
    @BindView(R.id.ll_bottom_control_container)
    public LinearLayout ll_bottom_control_container;
    @BindView(R.id.cover_player_controller_image_view_switch_screen)
    public ImageView mSwitchScreen;
    @BindView(R.id.iv_cover_player_controller_image_view_speed)
    ImageView mSpeed;
    @BindView(R.id.cover_player_controller_image_view_collect_icon)
    public ImageView mCollect;
    @BindView(R.id.cover_player_controller_iv_video_mapping)
    ImageView mMapping;
    @BindView(R.id.cover_player_controller_image_view_share_icon)
    ImageView mShare;
    @BindView(R.id.cover_player_controller_seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.ll_video_speeds)
    public LinearLayout ll_video_speeds;
    @BindView(R.id.iv_cover_player_controller_image_view_list)
    ImageView iv_cover_player_controller_image_view_list;
    @BindView(R.id.ll_cover_player_controller_image_view_list)
    public LinearLayout ll_cover_player_controller_image_view_list;
    @BindView(R.id.lv_course_list)
    AnimatedExpandableListView lv_course_list;

    protected Unbinder unbinder;
    private CollectToggleListener collectToggleListener;
    private SeekBarTouchListener seekBarTouchListener;
    private boolean mControllerShow = true;
    private boolean mDragging;

    private final IReceiverGroup.OnGroupValueUpdateListener mGroupValueListener = new IReceiverGroup.OnGroupValueUpdateListener() {
        @Override
        public String[] filterKeys() {
            return new String[]{ControllerCover.KEY_SCREEN_SWITCH_ENABLE};
        }

        @Override
        public void onValueUpdate(String key, Object value) {
            mSwitchScreen.setVisibility((Boolean) value ? View.VISIBLE : View.GONE);
        }
    };

    public VideoControllerCover(Context context) {
        super(context);
    }

    @Override
    public View onCreateCoverView(Context context) {
        layout_video_controller_cover = View.inflate(context, R.layout.layout_video_controller_cover, null);
        return layout_video_controller_cover;
    }

    /** Views are bound here; share has no action and casting waits for the screen to show it. */
    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        unbinder = ButterKnife.bind(this, getView());
        mShare.setVisibility(View.GONE);
        mMapping.setVisibility(View.GONE);
        updatePlayState(true);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mCurrTime.setText(ControllerCover.formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mDragging = true;
                if (seekBarTouchListener != null) {
                    seekBarTouchListener.OnStartTrackingTouch();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDragging = false;
                Bundle bundle = BundlePool.obtain();
                bundle.putInt(EventKey.INT_DATA, seekBar.getProgress());
                requestSeek(bundle);
            }
        });
        getGroupValue().registerOnGroupValueUpdateListener(mGroupValueListener);
    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        getGroupValue().unregisterOnGroupValueUpdateListener(mGroupValueListener);
        unbinder.unbind();
    }

    @Override
    public int getCoverLevel() {
        return levelLow(1);
    }

    @OnClick({R.id.cover_player_controller_image_view_back_icon, R.id.cover_player_controller_image_view_play_state,
            R.id.iv_cover_player_controller_image_view_play_state, R.id.cover_player_controller_image_view_switch_screen,
            R.id.cover_player_controller_image_view_collect_icon, R.id.cover_player_controller_iv_video_mapping,
            R.id.cover_player_controller_image_view_speed})
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.cover_player_controller_image_view_back_icon) {
            notifyReceiverEvent(ControllerCover.EVENT_CODE_REQUEST_BACK, null);
        } else if (id == R.id.cover_player_controller_image_view_play_state
                || id == R.id.iv_cover_player_controller_image_view_play_state) {
            boolean paused = mStateIcon.isSelected();
            if (paused) {
                requestResume(null);
            } else {
                requestPause(null);
            }
            updatePlayState(!paused);
        } else if (id == R.id.cover_player_controller_image_view_switch_screen) {
            notifyReceiverEvent(ControllerCover.EVENT_CODE_REQUEST_TOGGLE_SCREEN, null);
        } else if (id == R.id.cover_player_controller_image_view_collect_icon) {
            if (collectToggleListener != null) {
                collectToggleListener.onTogglecollect();
            }
        } else if (id == R.id.cover_player_controller_image_view_speed) {
            ll_cover_player_controller_image_view_list.setVisibility(View.GONE);
            ll_video_speeds.setVisibility(ll_video_speeds.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET:
                ControllerCover.showProgress(mSeekBar, mCurrTime, mTotalTime, 0, 0, 0);
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_STATUS_CHANGE:
                updatePlayState(bundle.getInt(EventKey.INT_DATA) != IPlayer.STATE_STARTED);
                break;
            default:
                break;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
    }

    /** A tap on the player shows or hides the bars; the side lists close with them. */
    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
        if (eventCode == GestureCover.EVENT_CODE_TOGGLE_CONTROLLER) {
            mControllerShow = !mControllerShow;
            ControllerCover.fade(mTopContainer, mControllerShow);
            ControllerCover.fade(mBottomContainer, mControllerShow);
            if (mControllerShow) {
                requestNotifyTimer();
            } else {
                ll_video_speeds.setVisibility(View.GONE);
                ll_cover_player_controller_image_view_list.setVisibility(View.GONE);
                requestStopTimer();
            }
        }
    }

    @Override
    public void onTimerUpdate(int curr, int duration, int bufferPercentage) {
        // While the thumb is dragged the bar shows where it is, not where the player is.
        if (!mDragging) {
            ControllerCover.showProgress(mSeekBar, mCurrTime, mTotalTime, curr, duration, bufferPercentage);
        }
    }

    /** The list button opens or closes the playlist beside the picture. */
    public void setOnCourseListener() {
        iv_cover_player_controller_image_view_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_video_speeds.setVisibility(View.GONE);
                ll_cover_player_controller_image_view_list.setVisibility(
                        ll_cover_player_controller_image_view_list.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
    }

    /** Shares the text (a link to the course) through the apps that take plain text. */
    public void shareinfo(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, "分享到"));
    }

    public void hiddenAllMapping(boolean hide) {
        mMapping.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public void setCollectSrc(boolean collected) {
        mCollect.setImageResource(collected ? R.drawable.ic_audio_collect_yes : R.drawable.ic_audio_collect_no);
    }

    public void setCollectToggleListener(CollectToggleListener collectToggleListener) {
        this.collectToggleListener = collectToggleListener;
    }

    public void setOnStartTrackingTouch(SeekBarTouchListener seekBarTouchListener) {
        this.seekBarTouchListener = seekBarTouchListener;
    }

    public ImageView getmSpeed() {
        return mSpeed;
    }

    public ImageView getMapping() {
        return mMapping;
    }

    public ImageView getCourseList() {
        return iv_cover_player_controller_image_view_list;
    }

    public LinearLayout getLLCourseList() {
        return ll_cover_player_controller_image_view_list;
    }

    public AnimatedExpandableListView getLvCourseList() {
        return lv_course_list;
    }

    private void updatePlayState(boolean paused) {
        int icon = paused ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause;
        mStateIcon.setSelected(paused);
        mStateIcon.setImageResource(icon);
        mIVStateIcon.setImageResource(icon);
    }

    /**
     * Told when the user starts dragging the seek bar.
     */
    public interface SeekBarTouchListener {
        void OnStartTrackingTouch();
    }
}
