/* Stand-in for JeremyLiao's LiveEventBus (not served here): an in-process bus of channels by key,
 * each a LiveData, so observers follow their LifecycleOwner. An observer gets only the values
 * posted after it started observing. */
package com.jeremyliao.liveeventbus;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * There is one channel per key, shared whatever type is asked for, so with(key, A) and with(key,
 * B) give the same channel cast to each. observe keeps the sequence number at the time of the call
 * and drops every event at or below it.
 */
public final class LiveEventBus {

    private static final LiveEventBus INSTANCE = new LiveEventBus();

    private final Map<String, Channel<Object>> channels = new HashMap<>();

    public static LiveEventBus get() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Channel<T> with(String key, Class<T> type) {
        Channel<Object> channel = channels.get(key);
        if (channel == null) {
            channel = new Channel<>();
            channels.put(key, channel);
        }
        return (Channel<T>) channel;
    }

    public Channel<Object> with(String key) {
        return with(key, Object.class);
    }

    public static final class Channel<T> {

        private final MutableLiveData<Event> liveData = new MutableLiveData<>();
        private final AtomicInteger sequence = new AtomicInteger();

        /** Must be called on the main thread, like LiveData.observe. */
        @SuppressWarnings("unchecked")
        public void observe(LifecycleOwner owner, final Observer<T> observer) {
            final int since = sequence.get();
            liveData.observe(owner, event -> {
                if (event != null && event.seq > since) {
                    observer.onChanged((T) event.value);
                }
            });
        }

        public void post(T value) {
            Event event = new Event(sequence.incrementAndGet(), value);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                liveData.setValue(event);
            } else {
                liveData.postValue(event);
            }
        }
    }

    private static final class Event {
        final int seq;
        final Object value;

        Event(int seq, Object value) {
            this.seq = seq;
            this.value = value;
        }
    }
}
