/*
 * Stand-in for playerbase's OnPlayerEventListener (not served here). The codes are the values the
 * project compares as literals; the stand-in player (IjkPlayer) raises the ones it can.
 */
package com.kk.taurus.playerbase.event;

import android.os.Bundle;

public interface OnPlayerEventListener {

    int PLAYER_EVENT_ON_DATA_SOURCE_SET = -99001;
    int PLAYER_EVENT_ON_SURFACE_HOLDER_UPDATE = -99002;
    int PLAYER_EVENT_ON_SURFACE_UPDATE = -99003;
    int PLAYER_EVENT_ON_START = -99004;
    int PLAYER_EVENT_ON_PAUSE = -99005;
    int PLAYER_EVENT_ON_RESUME = -99006;
    int PLAYER_EVENT_ON_STOP = -99007;
    int PLAYER_EVENT_ON_RESET = -99008;
    int PLAYER_EVENT_ON_DESTROY = -99009;
    int PLAYER_EVENT_ON_BUFFERING_START = -99010;
    int PLAYER_EVENT_ON_BUFFERING_END = -99011;
    int PLAYER_EVENT_ON_BUFFERING_UPDATE = -99012;
    /** int_data: the target position in ms. */
    int PLAYER_EVENT_ON_SEEK_TO = -99013;
    int PLAYER_EVENT_ON_SEEK_COMPLETE = -99014;
    int PLAYER_EVENT_ON_VIDEO_RENDER_START = -99015;
    int PLAYER_EVENT_ON_PLAY_COMPLETE = -99016;
    /** int_arg1: width, int_arg2: height. */
    int PLAYER_EVENT_ON_VIDEO_SIZE_CHANGE = -99017;
    int PLAYER_EVENT_ON_PREPARED = -99018;
    /** int_arg1: position, int_arg2: duration, int_arg3: buffer percentage. */
    int PLAYER_EVENT_ON_TIMER_UPDATE = -99019;
    int PLAYER_EVENT_ON_VIDEO_ROTATION_CHANGED = -99020;
    int PLAYER_EVENT_ON_AUDIO_RENDER_START = -99021;
    int PLAYER_EVENT_ON_AUDIO_DECODER_START = -99022;
    int PLAYER_EVENT_ON_AUDIO_SEEK_RENDERING_START = -99023;
    int PLAYER_EVENT_ON_NETWORK_BANDWIDTH = -99024;
    int PLAYER_EVENT_ON_BAD_INTERLEAVING = -99025;
    int PLAYER_EVENT_ON_NOT_SEEK_ABLE = -99026;
    int PLAYER_EVENT_ON_METADATA_UPDATE = -99027;
    int PLAYER_EVENT_ON_TIMED_TEXT_ERROR = -99028;
    int PLAYER_EVENT_ON_UNSUPPORTED_SUBTITLE = -99029;
    int PLAYER_EVENT_ON_SUBTITLE_TIMED_OUT = -99030;
    /** int_data: the new state (IPlayer.STATE_*). */
    int PLAYER_EVENT_ON_STATUS_CHANGE = -99031;
    int PLAYER_EVENT_ON_PROVIDER_DATA_START = -99050;
    int PLAYER_EVENT_ON_PROVIDER_DATA_SUCCESS = -99051;
    int PLAYER_EVENT_ON_PROVIDER_DATA_ERROR = -99052;

    void onPlayerEvent(int eventCode, Bundle bundle);
}
