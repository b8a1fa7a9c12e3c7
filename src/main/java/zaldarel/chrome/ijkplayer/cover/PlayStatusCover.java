/*
 * Shows a single-message status overlay on the player: handleStatus writes into mRetry a text
 * chosen by status, then shows or hides the whole cover. ButterKnife binds the view fields in
 * onReceiverBind and releases them in onReceiverUnBind, so handleStatus must run between those two
 * calls. Render-start and error events from the player are passed on as false and true to an
 * optional desktop status listener.
 */
package zaldarel.chrome.ijkplayer.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.xx.browser.R;

import com.kk.taurus.playerbase.receiver.BaseCover;

import zaldarel.chrome.ijkplayer.listener.LiveDesktopStatusListener;
import zaldarel.chrome.utils.LLog;

public class PlayStatusCover extends BaseCover {

	@BindView(R.id.tv_error_info)
	TextView mInfo;
	@BindView(R.id.tv_retry)
	TextView mRetry;

	// 直播桌面监听
	private LiveDesktopStatusListener liveDesktopStatusListener;

	final int STATUS_ERROR = -1; // 距离开课还有
	final int STATUS_UNDEFINE = 0; // 资料准备中,请稍后...
	final int STATUS_MOBILE = 1;
	final int STATUS_NETWORK_ERROR = 2; // 距离回放还有
	protected Unbinder unbinder;

	public PlayStatusCover(Context context) {
		super(context);
	}

	@Override
	public void onReceiverBind() {
		super.onReceiverBind();
		unbinder = ButterKnife.bind(this, getView());
	}

	@Override
	public void onReceiverUnBind() {
		super.onReceiverUnBind();
		// Requires a prior onReceiverBind, where unbinder is set.
		unbinder.unbind();
	}

	/**
	 * STATUS_ERROR and STATUS_NETWORK_ERROR prefix info with a fixed label, STATUS_MOBILE shows
	 * info as is, and STATUS_UNDEFINE ignores info. Any other status changes neither text nor
	 * visibility.
	 */
	public void handleStatus(boolean show, int status, String info) {

		switch (status) {
		case STATUS_UNDEFINE:
			mRetry.setText("资料准备中,请稍后...");
			setErrorState(show);
			break;
		case STATUS_MOBILE:
			mRetry.setText(info);
			setErrorState(show);
			break;
		case STATUS_ERROR:
			mRetry.setText("距离开课还有:" + info);
			setErrorState(show);
			break;
		case STATUS_NETWORK_ERROR:
			mRetry.setText("距离回放还有:" + info);
			setErrorState(show);
			break;
		}
	}

	protected void setErrorState(boolean show) {
		setCoverVisibility(show ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onReceiverEvent(int eventCode, Bundle bundle) {
	}

	@Override
	public void onPlayerEvent(int eventCode, Bundle bundle) {
		switch (eventCode) {
		// 播放器开始渲染视频
		case -99015:
			LLog.w("when player start render video stream");
			if (liveDesktopStatusListener != null) {
				liveDesktopStatusListener.onDesktopStatus(false);
			}
			break;
		}
	}

	@Override
	public void onErrorEvent(int eventCode, Bundle bundle) {
		if (liveDesktopStatusListener != null) {
			liveDesktopStatusListener.onDesktopStatus(true);
		}
	}

	@Override
	public View onCreateCoverView(Context context) {
		return View.inflate(context, R.layout.layout_play_status_cover, null);
	}

	@Override
	public int getCoverLevel() {
		// Placed in the high cover level, unlike PlayStatus2Cover at levelMedium(4).
		return levelHigh(1);
	}

	public void setLiveDesktopStatusListener(LiveDesktopStatusListener liveDesktopStatusListener) {
		this.liveDesktopStatusListener = liveDesktopStatusListener;
	}
}
