/*
 * Extends the shared player controller with a right-side container and a bottom container, whose
 * buttons call onToggleCamera and onToggleWebrtc on a LiveCameraPositionToggleListener. When the
 * controller is shown or hidden, each container fades its alpha over 300 ms. Visibility is set
 * when a show fade starts and when a hide fade ends, and the notify timer is started or stopped to
 * match. One onViewClick handles every clickable view by id and turns a press into a listener
 * call, a receiver event, or a pause or resume request. LiveControllerCover_ViewBinding fills the
 * annotated fields, so they are null until binding has run.
 */
package zaldarel.chrome.ijkplayer.cover;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.xx.browser.R;

import com.kk.taurus.playerbase.log.PLog;

import zaldarel.chrome.ijkplayer.listener.LiveCameraPositionToggleListener;
import zaldarel.chrome.ijkplayer.listener.LiveHideEditTextListener;
import zaldarel.chrome.utils.LLog;

public class LiveControllerCover extends ControllerCover {

    /**
     * Filled by LiveControllerCover_ViewBinding together with the four fields below, and set back
     * to null by its unbind.
     */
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

    /**
     * Root view returned from onCreateCoverView; setGestureEnable toggles this whole layout.
     */
    public View liveControlLayout;


    /**
     * Hold the current fade of each container so the next state change can cancel it and strip its
     * listeners before starting a new one.
     */
    private ObjectAnimator mRightWardAnimator,mBottomWardAnimator;
    public LiveControllerCover(Context context) {
        super(context);
    }

    @Override
    public void hiddenPlayerBar(boolean hiddenAll) {
        if (hiddenAll) {
            mStateIcon.setVisibility(View.INVISIBLE);
            mCurrTime.setVisibility(View.INVISIBLE);
            mSeekBar.setVisibility(View.INVISIBLE);
            mTotalTime.setVisibility(View.INVISIBLE);
        } else {
            mStateIcon.setVisibility(View.VISIBLE);
            mCurrTime.setVisibility(View.VISIBLE);
            mSeekBar.setVisibility(View.VISIBLE);
            mTotalTime.setVisibility(View.VISIBLE);
        }

    }

    public void hiddenTopRightBottom(boolean hide){
        // Calls the parent version of hiddenPlayerBar directly, bypassing this class's override,
        // then sets the two control buttons.
        super.hiddenPlayerBar(hide);
        if(hide){
            mControl_RightWard.setVisibility(View.VISIBLE);
            mControl_BottomWard.setVisibility(View.VISIBLE);
        }else{
            mControl_RightWard.setVisibility(View.INVISIBLE);
            mControl_BottomWard.setVisibility(View.INVISIBLE);
        }
        // The share view is set GONE whatever the argument is.
        mShare.setVisibility(View.GONE);
    }

    @Override
    protected void setControllerState(boolean showOrHide) {
        // Parent first, then both containers fade; each fade call also starts or stops the notify
        // timer, so that request is made twice per state change.
        super.setControllerState(showOrHide);
        setWardContainerState(showOrHide, mBottomtWardContainer, mBottomWardAnimator);
        setWardContainerState(showOrHide, mRightWardContainer, mRightWardAnimator);
    }


    @Override
    protected void onCoverDetachedToWindow() {
        super.onCoverDetachedToWindow();
        mRightWardContainer.setVisibility(View.GONE);
        mBottomtWardContainer.setVisibility(View.GONE);
    }

    /**
     * Shows the right container and its button and removes the screen switch button from layout;
     * the bottom container is left as it is.
     */
    public void setLiveStatus() {
        mRightWardContainer.setVisibility(View.VISIBLE);
        mControl_RightWard.setVisibility(View.VISIBLE);
        ic_Screen.setVisibility(View.GONE);
    }

    /**
     * wardAnimator is only a copy of the field reference, so the new animator is written back to
     * mRightWardAnimator or mBottomWardAnimator by comparing the container, which lets the next
     * call cancel it.
     */
    private void setWardContainerState(final boolean showOrHide, final LinearLayout wardContainer, ObjectAnimator wardAnimator) {
        wardContainer.clearAnimation();
        cancelAnimation(wardAnimator);
        // Alpha runs 0 to 1 when showing and 1 to 0 when hiding; for example showOrHide false
        // fades the container from 1 to 0 over 300 ms and onAnimationEnd then sets it GONE.
        wardAnimator = ObjectAnimator.ofFloat(wardContainer, "alpha", showOrHide ? 0f : 1f, showOrHide ? 1f : 0f).setDuration(300);
        if (wardContainer == mRightWardContainer) {
            mRightWardAnimator = wardAnimator;
        } else {
            mBottomWardAnimator = wardAnimator;
        }
        wardAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (showOrHide) {
                    wardContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!showOrHide) {
                    wardContainer.setVisibility(View.GONE);
                }
            }
        });
        wardAnimator.start();

        // Showing starts the parent's notify timer and hiding stops it.
        if (showOrHide) {
            PLog.d(getTag().toString(), "requestNotifyTimer...");
            requestNotifyTimer();
        } else {
            PLog.d(getTag().toString(), "requestStopTimer...");
            requestStopTimer();
        }
    }

    /**
     * Null-safe. Android's cancel still calls onAnimationEnd, so a cancelled hide fade sets its
     * container GONE; removing the listeners afterwards only stops later callbacks from this
     * animator.
     */
    private void cancelAnimation(ObjectAnimator mObjectAnimator) {
        if (mObjectAnimator != null) {
            mObjectAnimator.cancel();
            mObjectAnimator.removeAllListeners();
            mObjectAnimator.removeAllUpdateListeners();
        }
    }

    @Override
    public View onCreateCoverView(Context context) {
        liveControlLayout= View.inflate(context, R.layout.layout_live_controller_cover, null);
        return liveControlLayout;
    }

    @OnClick({R.id.cover_player_controller_image_view_control_right, R.id.cover_player_controller_image_view_control_bottom,
            R.id.cover_player_controller_image_view_switch_screen, R.id.cover_player_controller_image_view_back_icon,
            R.id.cover_player_controller_image_view_play_state, R.id.cover_player_controller_image_view_collect_icon})
    @Override
    public void onViewClick(View view) {
        // The ids handled here must match the @OnClick list and the six listeners installed by the
        // binding class.
        int id = view.getId();

        switch (id) {
            case R.id.cover_player_controller_image_view_control_right:
                // The camera and WebRTC toggles do nothing until
                // setLiveCameraPositionToggleListener has supplied a listener.
                if(positionToggleListener !=null){
                    positionToggleListener.onToggleCamera();
                }
                break;
            case R.id.cover_player_controller_image_view_control_bottom:
                if(positionToggleListener !=null){
                    positionToggleListener.onToggleWebrtc();
                }
                break;
            case R.id.cover_player_controller_image_view_switch_screen:
                // request screen toggle
                notifyReceiverEvent(-104, null);
                break;
            case R.id.cover_player_controller_image_view_back_icon:
                // request back
                notifyReceiverEvent(-100, null);
                break;
            case R.id.cover_player_controller_image_view_play_state: {
                // The icon's selected flag marks paused: a selected icon means a click resumes
                // playback and clears the flag, otherwise it pauses and sets the flag.
                boolean selected = mStateIcon.isSelected();
                if (selected) {
                    requestResume(null);
                } else {
                    requestPause(null);
                }
                mStateIcon.setSelected(!selected);
            }
            break;
            case R.id.cover_player_controller_image_view_collect_icon:
                LLog.w("点击收藏");
                // collectToggleListener comes from the parent class; the click is still logged
                // when it is null.
                if(collectToggleListener !=null){
                    collectToggleListener.onTogglecollect();
                }
                break;
        }
    }

    private LiveCameraPositionToggleListener positionToggleListener;
    public void setLiveCameraPositionToggleListener(LiveCameraPositionToggleListener positionToggleListener){
        this.positionToggleListener=positionToggleListener;
    }
    /**
     * Dereferences liveControlLayout, so it only works after onCreateCoverView has run.
     */
    public void setGestureEnable(boolean enable){
        if(enable){
            liveControlLayout.setVisibility(View.VISIBLE);
        }else{
            liveControlLayout.setVisibility(View.GONE);
        }
    }

    private LiveHideEditTextListener hideEditTextListener;
    public void setHideEditTextListener(LiveHideEditTextListener onHideEdittextListener){
        this.hideEditTextListener=onHideEdittextListener;
    }

}
