/*
 * Shows a status overlay over the player in one of two modes: a text message in mRetry, or a
 * bottom countdown split into day, hour, minute and second boxes. The String overload of
 * handleStatus picks the text mode. The long overload picks the countdown mode and fills the boxes
 * through getSurplussTime. Both then show or hide the whole cover through setErrorState.
 * ButterKnife fills the view fields in onReceiverBind and clears them in onReceiverUnBind, so the
 * handlers must run only between those two calls. Render-start and error events from the player
 * are passed on to an optional desktop status listener.
 */
package zaldarel.chrome.ijkplayer.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.xx.browser.R;

import com.kk.taurus.playerbase.receiver.BaseCover;

import zaldarel.chrome.ijkplayer.listener.LiveDesktopStatusListener;
import zaldarel.chrome.utils.LLog;

public class PlayStatus2Cover extends BaseCover {

	@BindView(R.id.tv_error_info)
	TextView mInfo;
	@BindView(R.id.tv_retry)
	TextView mRetry;
	// 底部倒计时提示
	@BindView(R.id.ll_bottom_tip_container_msg)
	LinearLayout ll_bottom_tip_container_msg;
	// 标题
	@BindView(R.id.tv_tip_title)
	TextView tv_tip_title;
	// 天
	@BindView(R.id.ll_tip_day_container)
	LinearLayout ll_tip_day_container;
	// 天
	@BindView(R.id.tv_tip_day_container)
	TextView tv_tip_day_container;
	// 小时
	@BindView(R.id.ll_tip_time_container)
	LinearLayout ll_tip_time_container;
	// 小时
	@BindView(R.id.tv_tip_time_container)
	TextView tv_tip_time_container;
	// 分钟
	@BindView(R.id.ll_tip_branch_container)
	LinearLayout ll_tip_branch_container;
	// 分钟
	@BindView(R.id.tv_tip_branch_container)
	TextView tv_tip_branch_container;
	// 秒
	@BindView(R.id.ll_tip_second_container)
	LinearLayout ll_tip_second_container;
	// 秒
	@BindView(R.id.tv_tip_second_container)
	TextView tv_tip_second_container;

	// 直播桌面监听
	private LiveDesktopStatusListener liveDesktopStatusListener;

	/**
	 * Status codes compared in both handleStatus overloads; callers must pass these same int
	 * values (-1, 0, 1, 2).
	 */
	final int STATUS_ERROR = -1; // 距离开课还有
	final int STATUS_UNDEFINE = 0; // 资料准备中,请稍后...
	final int STATUS_MOBILE = 1;
	final int STATUS_NETWORK_ERROR = 2; // 距离回放还有
	protected Unbinder unbinder;

	public PlayStatus2Cover(Context context) {
		super(context);
	}

	@Override
	public void onReceiverBind() {
		super.onReceiverBind();
		// ButterKnife.bind looks up PlayStatus2Cover_ViewBinding and fills the @BindView fields
		// from getView(); the returned Unbinder is kept for onReceiverUnBind.
		unbinder = ButterKnife.bind(this, getView());
	}

	@Override
	public void onReceiverUnBind() {
		super.onReceiverUnBind();
		// unbinder is set only in onReceiverBind, so a bind must come first; a second unbind makes
		// the binding throw IllegalStateException.
		unbinder.unbind();
	}

	/**
	 * Text mode: the countdown row is hidden and status selects the message. STATUS_UNDEFINE uses
	 * a fixed waiting text and STATUS_MOBILE shows info. STATUS_ERROR only toggles visibility and
	 * keeps the previous text. STATUS_NETWORK_ERROR, or any other value, changes only the two
	 * visibilities set at the top.
	 */
	public void handleStatus(boolean show, int status, String info) {
		// 显示文字提示，隐藏底部倒计时
		mRetry.setVisibility(View.VISIBLE);
		ll_bottom_tip_container_msg.setVisibility(View.GONE);
		switch (status) {
		case STATUS_UNDEFINE:
			mRetry.setText("资料准备中,请稍后...");
			setErrorState(show);
			break;
		case STATUS_MOBILE:
			LLog.w("STATUS 料准备中,STATUS_MOBILE");
			mRetry.setText(info);
			setErrorState(show);
			break;
		case STATUS_ERROR:
			setErrorState(show);
			LLog.w("STATUS 距离开课还有:14天0小时15分钟");
			break;
		case STATUS_NETWORK_ERROR:
			break;
		}
	}

	/**
	 * 显示倒计时提示，按剩余时间显示天、小时、分钟、秒
	 * 
	 * @param mstitle     标题
	 * @param surplusTime 剩余毫秒数
	 */
	public void getSurplussTime(String mstitle, long surplusTime) {
		tv_tip_title.setText(mstitle);
		// Integer division turns milliseconds into whole seconds, so 59999 ms counts as 59 s.
		surplusTime = surplusTime / 1000;
		// Only the boxes for the needed units are made visible here. The caller must first hide
		// all four, as the long handleStatus does, or boxes left from a larger earlier value stay
		// shown. Under a minute the seconds are not zero-padded, so 7 s shows as 7.
		if (surplusTime < 60) {
			// 秒
			ll_tip_second_container.setVisibility(View.VISIBLE);
			tv_tip_second_container.setText(surplusTime + "");

		} else if (surplusTime < 60 * 60) {
			// 分钟、秒
			int con_seconds = (int) (surplusTime % 60);
			// Example: 125000 ms gives 125 s, so 2 minutes and 5 seconds, shown as 02 and 05 after
			// padding.
			int con_branch = (int) (surplusTime / 60);
			tv_tip_branch_container.setText(con_branch + "");
			tv_tip_second_container.setText(con_seconds + "");
			// Values below 10 overwrite the text set just above with a leading zero.
			if (con_branch < 10) {
				tv_tip_branch_container.setText("0" + con_branch);
			}
			if (con_seconds < 10) {
				tv_tip_second_container.setText("0" + con_seconds);
			}
			ll_tip_branch_container.setVisibility(View.VISIBLE);
			ll_tip_second_container.setVisibility(View.VISIBLE);
		} else if (surplusTime < 24 * 60 * 60) {
			// 小时、分钟、秒
			int con_seconds = (int) (surplusTime % 60);
			// Example: 3725 s gives 01:02:05.
			int con_time = (int) (surplusTime / (60 * 60));
			// Whole hours are subtracted before dividing by 60, which keeps minutes in 0..59.
			int con_branch = (int) ((surplusTime - con_time * 3600) / 60);
			ll_tip_time_container.setVisibility(View.VISIBLE);
			ll_tip_branch_container.setVisibility(View.VISIBLE);
			ll_tip_second_container.setVisibility(View.VISIBLE);
			tv_tip_time_container.setText(con_time + "");
			tv_tip_branch_container.setText(con_branch + "");
			tv_tip_second_container.setText(con_seconds + "");
			if (con_time < 10) {
				tv_tip_time_container.setText("0" + con_time);
			}
			if (con_branch < 10) {
				tv_tip_branch_container.setText("0" + con_branch);
			}
			if (con_seconds < 10) {
				tv_tip_second_container.setText("0" + con_seconds);
			}
		} else {
			// 天、小时、分钟、秒
			int con_seconds = (int) (surplusTime % 60);
			// Example: 90061000 ms gives 90061 s; con_day = 1, con_time = 3661 / 3600 = 1,
			// con_branch = 61 / 60 = 1, con_seconds = 1, shown as 01 01 01 01.
			int con_day = (int) (surplusTime / (60 * 60 * 24));
			int con_time = (int) ((surplusTime - con_day * (24 * 60 * 60)) / 3600);
			int con_branch = (int) ((surplusTime - con_day * (24 * 60 * 60) - con_time * 3600) / 60);
			ll_tip_day_container.setVisibility(View.VISIBLE);
			ll_tip_time_container.setVisibility(View.VISIBLE);
			ll_tip_branch_container.setVisibility(View.VISIBLE);
			ll_tip_second_container.setVisibility(View.VISIBLE);
			tv_tip_day_container.setText(con_day + "");
			tv_tip_time_container.setText(con_time + "");
			tv_tip_branch_container.setText(con_branch + "");
			tv_tip_second_container.setText(con_seconds + "");
			// Days are padded only below 10, so 123 days show as 123.
			if (con_day < 10) {
				tv_tip_day_container.setText("0" + con_day);
			}
			if (con_time < 10) {
				tv_tip_time_container.setText("0" + con_time);
			}
			if (con_branch < 10) {
				tv_tip_branch_container.setText("0" + con_branch);
			}
			if (con_seconds < 10) {
				tv_tip_second_container.setText("0" + con_seconds);
			}
		}
	}

	/**
	 * Countdown mode: mRetry is hidden and all four unit boxes are reset to GONE before
	 * getSurplussTime reveals the ones it needs. STATUS_ERROR and STATUS_NETWORK_ERROR fill the
	 * countdown under different titles. STATUS_UNDEFINE and STATUS_MOBILE fill no boxes and only
	 * change cover visibility, apart from the mRetry text.
	 */
	public void handleStatus(boolean show, int status, long surplusTime) {
		// 隐藏文字提示，显示底部倒计时
		mRetry.setVisibility(View.GONE);
		ll_bottom_tip_container_msg.setVisibility(View.VISIBLE);
		ll_tip_day_container.setVisibility(View.GONE);
		ll_tip_time_container.setVisibility(View.GONE);
		ll_tip_branch_container.setVisibility(View.GONE);
		ll_tip_second_container.setVisibility(View.GONE);
		switch (status) {
		case STATUS_UNDEFINE:
			mRetry.setText("资料准备中,请稍后...");
			setErrorState(show);
			break;
		case STATUS_MOBILE:
			setErrorState(show);
			break;
		case STATUS_ERROR:
			getSurplussTime("距离开课还有: ", surplusTime);
			setErrorState(show);
			break;
		case STATUS_NETWORK_ERROR:
			getSurplussTime("距离回放还有: ", surplusTime);
			setErrorState(show);
			break;
		}
	}

	protected void setErrorState(boolean show) {
		// True makes the whole cover VISIBLE; false makes it GONE, so it takes no layout space.
		setCoverVisibility(show ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onReceiverEvent(int eventCode, Bundle bundle) {
	}

	@Override
	public void onPlayerEvent(int eventCode, Bundle bundle) {
		// Only -99015 is handled, and it reports false to the listener, while every error event
		// reports true.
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
		// The layout must hold every id bound in PlayStatus2Cover_ViewBinding, which looks each
		// one up as a required view.
		return View.inflate(context, R.layout.layout_play_status2_cover, null);
	}

	@Override
	public int getCoverLevel() {
		// Level set through the playerbase helper; PlayStatusCover uses levelHigh(1) instead.
		return levelMedium(4);
	}

	public void setLiveDesktopStatusListener(LiveDesktopStatusListener liveDesktopStatusListener) {
		// May be null; every use checks for null first.
		this.liveDesktopStatusListener = liveDesktopStatusListener;
	}
}
