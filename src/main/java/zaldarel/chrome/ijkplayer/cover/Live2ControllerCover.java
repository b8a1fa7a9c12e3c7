package zaldarel.chrome.ijkplayer.cover;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.xx.browser.R;

import zaldarel.chrome.ijkplayer.listener.LiveHideEditTextListener;

/**
 * Controller of the live class player (LiveController2): ControllerCover's bars plus a right
 * column (switch, hand, sign-in) and a bottom row (answer, interaction, homework, attachments,
 * online count). Each of the two can be folded by its arrow, and both show and hide with the bars.
 */
public class Live2ControllerCover extends ControllerCover {

    @BindView(R.id.cover_player_controller_right_container)
    LinearLayout mRightWardContainer;
    @BindView(R.id.cover_player_controller_image_view_control_right)
    ImageView mControl_RightWard;
    @BindView(R.id.cover_player_controller_bottomward_container)
    LinearLayout mBottomtWardContainer;
    @BindView(R.id.cover_player_controller_image_view_control_bottom)
    ImageView mControl_BottomWard;
    @BindView(R.id.cover_player_controller_image_view_switch_screen)
    ImageView ic_Screen;
    @BindView(R.id.iv_live_video_switch)
    ImageView mSwitch;
    @BindView(R.id.iv_live_video_answer)
    ImageView mAnswer;
    @BindView(R.id.fl_live_homeWork_button)
    FrameLayout mHomeWork;
    @BindView(R.id.iv_ctrolbtom_hudong)
    ImageView mHudong;
    @BindView(R.id.fl_live_homeWork_enclosure_button)
    FrameLayout mLink;
    @BindView(R.id.ll_sign_container)
    LinearLayout mSign;
    @BindView(R.id.tv_live_video_inline_nums)
    TextView mNums;
    @BindView(R.id.ll_live_video_hor_hand)
    public LinearLayout mHand;
    @BindView(R.id.iv_live_video_hor_hand)
    ImageView mIvHand;

    private LiveHideEditTextListener hideEditTextListener;
    private boolean mRightFolded;
    private boolean mBottomFolded;

    public Live2ControllerCover(Context context) {
        super(context);
    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_live2_controller_cover, null);
    }

    public void setHideEditTextListener(LiveHideEditTextListener hideEditTextListener) {
        this.hideEditTextListener = hideEditTextListener;
    }

    /**
     * The right column and the bottom row follow the bars; a tap on the player also closes the
     * screen's chat input.
     */
    @Override
    protected void setControllerState(boolean showOrHide) {
        super.setControllerState(showOrHide);
        fade(mRightWardContainer, showOrHide);
        fade(mBottomtWardContainer, showOrHide);
        if (hideEditTextListener != null) {
            hideEditTextListener.onHideEditText();
        }
    }

    @OnClick({R.id.cover_player_controller_image_view_control_right, R.id.cover_player_controller_image_view_control_bottom,
            R.id.cover_player_controller_image_view_switch_screen, R.id.cover_player_controller_image_view_back_icon,
            R.id.cover_player_controller_image_view_play_state, R.id.cover_player_controller_image_view_collect_icon})
    @Override
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.cover_player_controller_image_view_control_right) {
            mRightFolded = !mRightFolded;
            int visibility = mRightFolded ? View.GONE : View.VISIBLE;
            // The hand is left to the screen, which shows it only while raising hands is allowed.
            mSwitch.setVisibility(visibility);
            mSign.setVisibility(visibility);
            mControl_RightWard.setImageResource(mRightFolded ? R.mipmap.ic_live_video_lefttward1 : R.mipmap.ic_live_video_rightward1);
        } else if (id == R.id.cover_player_controller_image_view_control_bottom) {
            mBottomFolded = !mBottomFolded;
            int visibility = mBottomFolded ? View.GONE : View.VISIBLE;
            mAnswer.setVisibility(visibility);
            mHudong.setVisibility(visibility);
            mHomeWork.setVisibility(visibility);
            mLink.setVisibility(visibility);
            mNums.setVisibility(visibility);
            mControl_BottomWard.setImageResource(mBottomFolded ? R.drawable.live_video_up : R.drawable.live_video_down);
        } else {
            super.onViewClick(view);
        }
    }
}
