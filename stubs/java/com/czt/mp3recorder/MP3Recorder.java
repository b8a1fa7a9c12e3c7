/*
 * Stand-in for the mp3recorder library's MP3Recorder (not served here). There is no microphone:
 * it records silence. startRecording creates the file at the path given; stopRecording fills it
 * with one silent MPEG-1 Layer III frame (128 kbit/s, 44.1 kHz, mono) per 26 ms recorded.
 */
package com.czt.mp3recorder;

import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class MP3Recorder {

    private static final int MAX_VOLUME = 2000;
    private static final int FRAME_BYTES = 417;
    private static final int FRAME_MILLIS = 26;

    private final File mFile;
    private boolean mRecording;
    private long mStartedAt;

    public MP3Recorder(File file) {
        mFile = file;
    }

    /** Throws when the file cannot be created. */
    public void startRecording() throws IOException {
        if (mRecording) {
            return;
        }
        new FileOutputStream(mFile).close();
        mStartedAt = SystemClock.elapsedRealtime();
        mRecording = true;
    }

    public void stopRecording() {
        if (!mRecording) {
            return;
        }
        mRecording = false;
        long frames = Math.max(1, (SystemClock.elapsedRealtime() - mStartedAt) / FRAME_MILLIS);
        byte[] frame = new byte[FRAME_BYTES];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        frame[3] = (byte) 0xC4;
        try (OutputStream out = new FileOutputStream(mFile)) {
            for (long i = 0; i < frames; i++) {
                out.write(frame);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean isRecording() {
        return mRecording;
    }

    /** The level of the last samples: always 0, silence. */
    public int getRealVolume() {
        return 0;
    }

    public int getMaxVolume() {
        return MAX_VOLUME;
    }
}
