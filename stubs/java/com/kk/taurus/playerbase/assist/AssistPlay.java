/* Stand-in for playerbase's AssistPlay (not served here): a player with its covers, attachable to any container. */
package com.kk.taurus.playerbase.assist;

import android.view.ViewGroup;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.render.IRender;

/**
 * RelationAssist implements these calls and OnAssistPlayEventHandler drives them: listeners,
 * covers and container first, then playback control, where play and rePlay(msc) restart from the
 * kept data source.
 */
public interface AssistPlay {

    void setOnPlayerEventListener(OnPlayerEventListener listener);

    void setOnErrorEventListener(OnErrorEventListener listener);

    void setOnReceiverEventListener(OnReceiverEventListener listener);

    void setEventAssistHandler(OnAssistPlayEventHandler handler);

    void setReceiverGroup(IReceiverGroup receiverGroup);

    void attachContainer(ViewGroup container);

    IRender getRender();

    void setAspectRatio(AspectRatio aspectRatio);

    void setVolume(float left, float right);

    void setSpeed(float speed);

    void setDataSource(DataSource dataSource);

    void play();

    boolean isInPlaybackState();

    boolean isPlaying();

    int getCurrentPosition();

    int getDuration();

    int getState();

    void rePlay(int msc);

    void pause();

    void resume();

    void seekTo(int msc);

    void stop();

    void destroy();
}
