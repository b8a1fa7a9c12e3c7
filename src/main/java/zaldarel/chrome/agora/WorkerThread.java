package zaldarel.chrome.agora;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import zaldarel.chrome.utils.LLog;

/**
 * A looper thread that owns the RTC engine: it creates the engine when it starts, and the channel
 * calls (configEngine, preview, joinChannel, leaveChannel, openCamera) run on it in the order they
 * are made. A screen creates it, start()s it and waits with waitForReady() before using it, and
 * exit()s it when the screen is destroyed.
 */
public class WorkerThread extends Thread {

    private final Context mContext;
    private final MyEngineEventHandler mEngineEventHandler = new MyEngineEventHandler();

    private Handler mHandler;
    private RtcEngine mRtcEngine;
    private boolean mReady;

    public WorkerThread(Context context) {
        super("WorkerThread");
        this.mContext = context.getApplicationContext();
    }

    @Override
    public void run() {
        Looper.prepare();
        mRtcEngine = RtcEngine.create(mContext, ConstantApp.APP_ID, mEngineEventHandler.mRtcEventHandler);
        mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
        synchronized (this) {
            mHandler = new Handler();
            mReady = true;
            notifyAll();
        }
        Looper.loop();
    }

    /** Blocks until run() has created the engine. */
    public synchronized void waitForReady() {
        while (!mReady) {
            try {
                wait(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    public RtcEngine getRtcEngine() {
        return mRtcEngine;
    }

    public MyEngineEventHandler eventHandler() {
        return mEngineEventHandler;
    }

    /** Sets the client role (Constants.CLIENT_ROLE_*) and the encoder size. */
    public void configEngine(final int cRole, final VideoEncoderConfiguration.VideoDimensions dimensions) {
        post(new Runnable() {
            @Override
            public void run() {
                mRtcEngine.setClientRole(cRole);
                mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(dimensions,
                        VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                        VideoEncoderConfiguration.STANDARD_BITRATE,
                        VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE));
            }
        });
    }

    /** Turns the camera on for sending. */
    public void openCamera() {
        post(new Runnable() {
            @Override
            public void run() {
                mRtcEngine.enableVideo();
                mRtcEngine.enableLocalVideo(true);
            }
        });
    }

    /** start: shows the local camera in view for uid (0 = this user); otherwise stops the preview. */
    public void preview(final boolean start, final SurfaceView view, final int uid) {
        post(new Runnable() {
            @Override
            public void run() {
                if (start) {
                    mRtcEngine.setupLocalVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                    mRtcEngine.startPreview();
                } else {
                    mRtcEngine.stopPreview();
                }
            }
        });
    }

    public void joinChannel(final String channel, final int uid, final String token) {
        post(new Runnable() {
            @Override
            public void run() {
                int code = mRtcEngine.joinChannel(token, channel, "OpenLive", uid);
                LLog.d("joinChannel " + channel + " " + uid + " -> " + code);
            }
        });
    }

    public void leaveChannel(final String channel) {
        post(new Runnable() {
            @Override
            public void run() {
                mRtcEngine.leaveChannel();
                LLog.d("leaveChannel " + channel);
            }
        });
    }

    /** After the calls already made: destroys the engine and ends the thread, and waits for that. */
    public void exit() {
        post(new Runnable() {
            @Override
            public void run() {
                RtcEngine.destroy();
                Looper.myLooper().quit();
            }
        });
        try {
            join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void post(Runnable action) {
        waitForReady();
        if (Thread.currentThread() == this) {
            action.run();
        } else {
            mHandler.post(action);
        }
    }
}
