package zaldarel.chrome.ijkplayer.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.xx.browser.R;

import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.player.IPlayer;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.PlayerStateGetter;

/**
 * A spinner over the player while it opens a source, buffers or seeks, gone once the picture
 * renders. With the tip (the live main stream) it also stays while the stream is not playing,
 * over a waiting text the screen sets through getLoaddingTip().
 */
public class LoadingCover extends BaseCover {

    private final boolean mShowTip;
    private final View mContainer;
    private final TextView mTip;

    public LoadingCover(Context context) {
        this(context, false);
    }

    /**
     * mode 1: the live main stream, with the waiting tip; any other mode (2: the teacher's
     * camera): the spinner only.
     */
    public LoadingCover(Context context, int mode) {
        this(context, mode == 1);
    }

    public LoadingCover(Context context, boolean showTip) {
        super(context);
        mShowTip = showTip;
        mContainer = getView().findViewById(R.id.loading_cover_container);
        mTip = getView().findViewById(R.id.loading_cover_tip);
        mTip.setVisibility(showTip ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_loading_cover, null);
    }

    @Override
    public int getCoverLevel() {
        return levelMedium(1);
    }

    /**
     * A cover added while the player is already opening (or, with the tip, not yet playing)
     * shows at once.
     */
    @Override
    protected void onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow();
        PlayerStateGetter getter = getPlayerStateGetter();
        if (getter == null) {
            setLoadingState(mShowTip);
            return;
        }
        int state = getter.getState();
        boolean opening = state == IPlayer.STATE_INITIALIZED || state == IPlayer.STATE_PREPARED || getter.isBuffering();
        boolean playing = state == IPlayer.STATE_STARTED || state == IPlayer.STATE_PAUSED;
        setLoadingState(opening || (mShowTip && !playing));
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET:
            case OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_START:
            case OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_TO:
                setLoadingState(true);
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START:
            case OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_END:
            case OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_COMPLETE:
            case OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE:
                setLoadingState(false);
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_STOP:
                if (!mShowTip) {
                    setLoadingState(false);
                }
                break;
            default:
                break;
        }
    }

    /** With the tip the cover keeps waiting through errors (the error cover retries). */
    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        if (!mShowTip) {
            setLoadingState(false);
        }
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }

    /** The waiting text under the spinner (a TextView). */
    public View getLoaddingTip() {
        return mTip;
    }

    private void setLoadingState(boolean show) {
        mContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
