/*
 * Controller cover that reuses ControllerCover with its own layout and four extra public bound
 * views. Its screen switch button is always hidden, whatever enable is. A change of controller
 * state does not call the parent method; it only asks an optional listener to hide an edit text.
 */
package zaldarel.chrome.ijkplayer.cover;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.xx.browser.R;

import zaldarel.chrome.ijkplayer.listener.LiveHideEditTextListener;
import zaldarel.chrome.utils.LLog;

public class ReconddingControllerCover extends ControllerCover {
	@BindView(R.id.iv_live_video_answer)
	public ImageView mAnswer;
	@BindView(R.id.fl_live_homeWork_button)
	public FrameLayout mHomeWork;
	@BindView(R.id.fl_live_homeWork_enclosure_button)
	public FrameLayout mLink;
	@BindView(R.id.cover_player_controller_bottom_container)
	public LinearLayout mbottom_container;
	private LiveHideEditTextListener hideEditTextListener;

	public ReconddingControllerCover(Context context) {
		super(context);

	}

	@Override
	public View onCreateCoverView(Context context) {
		// The layout must contain the four ids bound above, which
		// ReconddingControllerCover_ViewBinding looks up as required views.
		return View.inflate(context, R.layout.layout_controller2_cover, null);
	}

	public void setHideEditTextListener(LiveHideEditTextListener hideEditTextListener) {
		this.hideEditTextListener = hideEditTextListener;
	}

	
	@Override
	public void setScreenSwitchEnable(boolean enable) {
		mSwitchScreen.setVisibility(View.GONE);
	}
	
	@Override
	protected void setControllerState(boolean show) {
		LLog.w("setControllerState----");
		// The show flag is not used, and with no listener set this method does nothing.
		if (hideEditTextListener != null) {
			hideEditTextListener.onHideEditText();
		}
	}
}
