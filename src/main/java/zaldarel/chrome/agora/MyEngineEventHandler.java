/*
 * Fans the RTC engine's callbacks out to any number of screens. The engine is given
 * mRtcEventHandler at creation, and each callback it fires is passed, with the same arguments, to
 * every AGEventHandler currently in the set. Screens register with addEventHandler when they start
 * listening and must call removeEventHandler when done, since the set keeps them reachable until
 * then.
 */
package zaldarel.chrome.agora;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import io.agora.rtc.IRtcEngineEventHandler;

import zaldarel.chrome.utils.LLog;

/**
 * Receives the engine's callbacks (mRtcEventHandler, given to RtcEngine.create) and forwards each
 * to every registered AGEventHandler.
 */
public class MyEngineEventHandler {

    /**
     * A copy-on-write set, so the engine's callback thread can iterate it while screens add or
     * remove handlers from other threads without a ConcurrentModificationException. A handler that
     * removes itself inside a callback still gets that one call, because the loop walks a
     * snapshot. Handlers are called in the order they were added.
     */
    private final Set<AGEventHandler> handlers = new CopyOnWriteArraySet<>();

    /**
     * Adding a handler that is already in the set (by equals) changes nothing, so a screen
     * registered twice still gets each callback only once.
     */
    public void addEventHandler(AGEventHandler handler) {
        handlers.add(handler);
    }

    /**
     * Removing a handler that was never added does nothing; after removal it misses only callbacks
     * that start later, not one already iterating.
     */
    public void removeEventHandler(AGEventHandler handler) {
        handlers.remove(handler);
    }

    /**
     * The single engine-facing listener; package-private so the worker thread can pass it to
     * RtcEngine.create. Every override runs its loop on the thread the engine calls it on, so a
     * slow handler delays the ones after it.
     */
    final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            LLog.d("onJoinChannelSuccess " + channel + " " + uid);
            // Only this callback is logged here; the others are forwarded silently.
            for (AGEventHandler handler : handlers) {
                handler.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            for (AGEventHandler handler : handlers) {
                handler.onUserJoined(uid, elapsed);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            for (AGEventHandler handler : handlers) {
                handler.onUserOffline(uid, reason);
            }
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            for (AGEventHandler handler : handlers) {
                handler.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            }
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            for (AGEventHandler handler : handlers) {
                handler.onAudioVolumeIndication(speakers, totalVolume);
            }
        }

        @Override
        public void onLastmileQuality(int quality) {
            for (AGEventHandler handler : handlers) {
                handler.onLastmileQuality(quality);
            }
        }

        @Override
        public void onLastmileProbeResult(LastmileProbeResult result) {
            for (AGEventHandler handler : handlers) {
                handler.onLastmileProbeResult(result);
            }
        }
    };
}
