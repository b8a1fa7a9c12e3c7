/*
 * Stand-in for playerbase's OnAssistPlayEventHandler (not served here): receives every receiver
 * event of an assist and carries out the covers' requests; subclasses add the app's own codes.
 */
package com.kk.taurus.playerbase.assist;

import android.os.Bundle;

import com.kk.taurus.playerbase.event.EventKey;

public class OnAssistPlayEventHandler {

    public void onAssistHandle(AssistPlay assist, int eventCode, Bundle bundle) {
        int position = bundle != null ? bundle.getInt(EventKey.INT_DATA) : 0;
        switch (eventCode) {
            case InterEvent.CODE_REQUEST_PAUSE:
                assist.pause();
                break;
            case InterEvent.CODE_REQUEST_RESUME:
                // Nothing to resume after a stop or an error: play again from the given position.
                if (assist.isInPlaybackState()) {
                    assist.resume();
                } else {
                    assist.rePlay(position);
                }
                break;
            case InterEvent.CODE_REQUEST_SEEK:
                assist.seekTo(position);
                break;
            case InterEvent.CODE_REQUEST_STOP:
                assist.stop();
                break;
            case InterEvent.CODE_REQUEST_RETRY:
                assist.rePlay(position);
                break;
            case InterEvent.CODE_REQUEST_REPLAY:
                assist.rePlay(0);
                break;
            default:
                break;
        }
    }
}
