/* Stand-in for playerbase's PlayerStateGetter (not served here): what a receiver may read from the player. */
package com.kk.taurus.playerbase.receiver;

public interface PlayerStateGetter {
    int getState();

    int getCurrentPosition();

    int getDuration();

    int getBufferPercentage();

    boolean isBuffering();
}
