package zaldarel.chrome.ijkplayer.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.xx.browser.R;

import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;

import zaldarel.chrome.utils.LLog;

/**
 * Shown over the player when it reports an error, with a retry that plays again from the last
 * position reached. Showing it asks the controllers to stop the player (-111).
 */
public class ErrorCover extends BaseCover {

    /** Receiver-event code the controllers answer by stopping the player. */
    public static final int EVENT_CODE_ERROR_SHOW = -111;

    static final int STATUS_ERROR = -1;
    static final int STATUS_UNDEFINE = 0;

    @BindView(R.id.tv_error_info)
    TextView mInfo;
    @BindView(R.id.tv_retry)
    TextView mRetry;
    @BindView(R.id.iv_back_white)
    ImageView iv_back_white;

    /** Why the cover shows; subclasses retry according to it (LiveErrorCover). */
    protected int mStatus = STATUS_UNDEFINE;
    /** Last position (ms) the timer reported; a retry starts there. */
    protected int mCurrPosition;
    protected boolean mErrorShow;
    protected Unbinder unbinder;

    public ErrorCover(Context context) {
        super(context);
    }

    @Override
    public View onCreateCoverView(Context context) {
        View view = View.inflate(context, R.layout.layout_error_cover, null);
        // While shown, taps stay on the error cover instead of toggling the controller below.
        view.setClickable(true);
        return view;
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        unbinder = ButterKnife.bind(this, getView());
    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        unbinder.unbind();
    }

    @Override
    public int getCoverLevel() {
        return levelHigh(0);
    }

    @OnClick({R.id.tv_retry, R.id.iv_back_white})
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_retry) {
            handleStatus();
        } else if (id == R.id.iv_back_white) {
            notifyReceiverEvent(ControllerCover.EVENT_CODE_REQUEST_BACK, null);
        }
    }

    /** The retry: the source is played again from the last position reached. */
    protected void handleStatus() {
        Bundle bundle = BundlePool.obtain();
        bundle.putInt(EventKey.INT_DATA, mCurrPosition);
        setErrorState(false);
        requestRetry(bundle);
    }

    protected void setErrorState(boolean show) {
        mErrorShow = show;
        setCoverVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            notifyReceiverEvent(EVENT_CODE_ERROR_SHOW, null);
        } else {
            mStatus = STATUS_UNDEFINE;
        }
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET:
                mCurrPosition = 0;
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE:
                mCurrPosition = bundle.getInt(EventKey.INT_ARG1);
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START:
                if (mErrorShow) {
                    setErrorState(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        LLog.w("player error: " + eventCode);
        mStatus = STATUS_ERROR;
        mInfo.setText("播放出错了");
        mRetry.setText("点击重试");
        setErrorState(true);
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }
}
