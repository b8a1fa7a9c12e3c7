/*
 * Stand-in for the Agora RTC SDK's RtcEngine (served only with Android-device native libraries).
 * It captures and sends nothing: it keeps the state the app sets and calls the handler back on
 * the main looper as an engine would for a channel: joinChannel -> onJoinChannelSuccess, then
 * onUserJoined and onFirstRemoteVideoDecoded for each remote user already there; leaveChannel ->
 * onLeaveChannel. Remote users are put in or taken out of a channel with addRemoteUser /
 * removeRemoteUser (stand-in only), which a joined engine reports as onUserJoined (+ first video
 * decoded) / onUserOffline.
 */
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.TextureView;

import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class RtcEngine {

    private static final int ERR_JOIN_CHANNEL_REJECTED = -17;
    private static final int REMOTE_VIDEO_WIDTH = 640;
    private static final int REMOTE_VIDEO_HEIGHT = 360;

    /** Remote users present in each channel (stand-in for the other side of the network). */
    private static final Map<String, Set<Integer>> sRemoteUsers = new HashMap<>();
    private static RtcEngine sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final IRtcEngineEventHandler mEventHandler;

    private String mChannel;
    private int mUid;
    private long mJoinedAt;
    private boolean mDestroyed;

    private int mChannelProfile = Constants.CHANNEL_PROFILE_COMMUNICATION;
    private int mClientRole = Constants.CLIENT_ROLE_BROADCASTER;
    private boolean mVideoEnabled;
    private boolean mLocalVideoEnabled = true;
    private boolean mLocalAudioEnabled = true;
    private boolean mLocalVideoMuted;
    private boolean mLocalAudioMuted;
    private boolean mPreviewing;
    private VideoCanvas mLocalCanvas;
    private final Map<Integer, VideoCanvas> mRemoteCanvases = new HashMap<>();
    private VideoEncoderConfiguration mEncoderConfiguration = new VideoEncoderConfiguration();

    private RtcEngine(IRtcEngineEventHandler handler) {
        mEventHandler = handler;
    }

    /** One engine at a time, as with the SDK: a new one replaces the last. */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (sInstance != null) {
            sInstance.mDestroyed = true;
        }
        sInstance = new RtcEngine(handler);
        return sInstance;
    }

    /** Ends the engine; no callback arrives after this. */
    public static synchronized void destroy() {
        if (sInstance != null) {
            sInstance.mDestroyed = true;
            sInstance.mHandler.removeCallbacksAndMessages(null);
            sInstance = null;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public static TextureView CreateTextureView(Context context) {
        return new TextureView(context);
    }

    /** Stand-in only: a remote user enters the channel. */
    public static synchronized void addRemoteUser(String channel, final int uid) {
        Set<Integer> users = sRemoteUsers.get(channel);
        if (users == null) {
            users = new LinkedHashSet<>();
            sRemoteUsers.put(channel, users);
        }
        if (users.add(uid) && sInstance != null && channel.equals(sInstance.mChannel)) {
            sInstance.announceRemoteUser(uid);
        }
    }

    /** Stand-in only: a remote user leaves the channel. */
    public static synchronized void removeRemoteUser(String channel, final int uid) {
        Set<Integer> users = sRemoteUsers.get(channel);
        if (users != null && users.remove(uid) && sInstance != null && channel.equals(sInstance.mChannel)) {
            final RtcEngine engine = sInstance;
            engine.callback(() -> engine.mEventHandler.onUserOffline(uid, Constants.USER_OFFLINE_QUIT));
        }
    }

    /** A uid of 0 gets one assigned. Refused (-17) while already in a channel. */
    public synchronized int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (mChannel != null) {
            return ERR_JOIN_CHANNEL_REJECTED;
        }
        mChannel = channelName;
        mUid = optionalUid != 0 ? optionalUid : 100000 + (int) (Math.random() * 900000);
        mJoinedAt = SystemClock.elapsedRealtime();
        final String channel = mChannel;
        final int uid = mUid;
        callback(() -> mEventHandler.onJoinChannelSuccess(channel, uid, 0));
        Set<Integer> present = sRemoteUsers.get(channelName);
        if (present != null) {
            for (int remote : new ArrayList<>(present)) {
                announceRemoteUser(remote);
            }
        }
        return 0;
    }

    public synchronized int leaveChannel() {
        if (mChannel == null) {
            return 0;
        }
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - mJoinedAt) / 1000);
        Set<Integer> present = sRemoteUsers.get(mChannel);
        stats.users = 1 + (present == null ? 0 : present.size());
        mChannel = null;
        mRemoteCanvases.clear();
        callback(() -> mEventHandler.onLeaveChannel(stats));
        return 0;
    }

    public int setChannelProfile(int profile) {
        mChannelProfile = profile;
        return 0;
    }

    public int setClientRole(int role) {
        mClientRole = role;
        return 0;
    }

    public int enableVideo() {
        mVideoEnabled = true;
        return 0;
    }

    public int disableVideo() {
        mVideoEnabled = false;
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        mLocalVideoEnabled = enabled;
        return 0;
    }

    public int enableLocalAudio(boolean enabled) {
        mLocalAudioEnabled = enabled;
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        mLocalVideoMuted = muted;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        mLocalAudioMuted = muted;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        mLocalCanvas = canvas;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        mRemoteCanvases.put(canvas.uid, canvas);
        return 0;
    }

    public int startPreview() {
        mPreviewing = true;
        return 0;
    }

    public int stopPreview() {
        mPreviewing = false;
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    public int setLocalVideoMirrorMode(int mode) {
        return 0;
    }

    public int enableWebSdkInteroperability(boolean enabled) {
        return 0;
    }

    /** Accepted; the stand-in has no microphone, so no volume is ever reported. */
    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        return 0;
    }

    public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
        return 0;
    }

    public int setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        return 0;
    }

    public int setParameters(String parameters) {
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        mEncoderConfiguration = configuration;
        return 0;
    }

    /* State getters, stand-in only. */

    public String getChannel() {
        return mChannel;
    }

    public int getClientRole() {
        return mClientRole;
    }

    public boolean isLocalAudioEnabled() {
        return mLocalAudioEnabled && !mLocalAudioMuted;
    }

    public boolean isLocalVideoEnabled() {
        return mVideoEnabled && mLocalVideoEnabled && !mLocalVideoMuted;
    }

    public boolean isPreviewing() {
        return mPreviewing;
    }

    public VideoCanvas getLocalCanvas() {
        return mLocalCanvas;
    }

    public VideoCanvas getRemoteCanvas(int uid) {
        return mRemoteCanvases.get(uid);
    }

    private void announceRemoteUser(final int uid) {
        callback(() -> mEventHandler.onUserJoined(uid, 0));
        callback(() -> mEventHandler.onFirstRemoteVideoDecoded(uid, REMOTE_VIDEO_WIDTH, REMOTE_VIDEO_HEIGHT, 0));
    }

    private void callback(final Runnable call) {
        mHandler.post(() -> {
            if (!mDestroyed && mEventHandler != null) {
                call.run();
            }
        });
    }
}
