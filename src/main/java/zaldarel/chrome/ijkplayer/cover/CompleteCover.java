/*
 * An overlay that appears when playback completes and offers a replay button. onPlayerEvent shows
 * it on play-complete and hides it when a new source is set, video rendering starts or a seek
 * happens. A tap on the button hides it and asks the player to replay from the start.
 */
package zaldarel.chrome.ijkplayer.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.xx.browser.R;

import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;

/**
 * Shown when playing reaches the end, with a button that plays the source again from the start.
 */
public class CompleteCover extends BaseCover {

    public CompleteCover(Context context) {
        super(context);
        getView().findViewById(R.id.tv_complete_replay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cover is hidden before the replay request, so the overlay is already gone
                // before the player reports the new start.
                setCoverVisibility(View.GONE);
                requestReplay(null);
            }
        });
    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_complete_cover, null);
    }

    @Override
    public int getCoverLevel() {
        // A medium level of 20 places this above the controllers' low-level cover, so the replay
        // button is not covered by their bars.
        return levelMedium(20);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE:
                setCoverVisibility(View.VISIBLE);
                break;
            // Each of these events means playback is moving again, so the overlay must be removed.
            case OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET:
            case OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START:
            case OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_TO:
                setCoverVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }
}
