/* Stand-in for dhh's RxLifecycle (not served here): bindOnDestroy ends (and unsubscribes) a stream
 * when the given activity is destroyed. */
package com.dhh.rxlifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.Subscriptions;

public class RxLifecycle {

    private final Activity activity;

    private RxLifecycle(Activity activity) {
        this.activity = activity;
    }

    public static RxLifecycle with(Activity activity) {
        return new RxLifecycle(activity);
    }

    public <T> Observable.Transformer<T, T> bindOnDestroy() {
        return upstream -> upstream.takeUntil(destroyed());
    }

    /** Emits once when the activity is destroyed. */
    private Observable<Activity> destroyed() {
        return Observable.unsafeCreate(new Observable.OnSubscribe<Activity>() {
            @Override
            public void call(final Subscriber<? super Activity> subscriber) {
                final Application app = activity.getApplication();
                final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityDestroyed(Activity destroyed) {
                        if (destroyed == activity && !subscriber.isUnsubscribed()) {
                            subscriber.onNext(destroyed);
                            subscriber.onCompleted();
                        }
                    }

                    @Override
                    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityStarted(Activity a) {
                    }

                    @Override
                    public void onActivityResumed(Activity a) {
                    }

                    @Override
                    public void onActivityPaused(Activity a) {
                    }

                    @Override
                    public void onActivityStopped(Activity a) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                    }
                };
                app.registerActivityLifecycleCallbacks(callbacks);
                subscriber.add(Subscriptions.create(() -> app.unregisterActivityLifecycleCallbacks(callbacks)));
            }
        });
    }
}
