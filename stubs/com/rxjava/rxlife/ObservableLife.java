/*
 * Stand-in for RxLife's ObservableLife (com.rxjava.rxlife): subscribe delivers on the main thread
 * and stops delivering once the lifecycle owner is destroyed.
 */
package com.rxjava.rxlife;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Only subscribe(Observer) exists here; RxLife's ObservableLife also has overloads taking
 * consumers that return a Disposable.
 */
public class ObservableLife<T> {

    private final Observable<T> upstream;
    private final LifecycleOwner owner;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    /** Call on the main thread. */
    public void subscribe(Observer<? super T> observer) {
        upstream.observeOn(AndroidSchedulers.mainThread()).subscribe(new LifeObserver<>(observer, owner.getLifecycle()));
    }

    private static final class LifeObserver<T> implements Observer<T>, LifecycleEventObserver {
        private final Observer<? super T> downstream;
        private final Lifecycle lifecycle;
        private Disposable disposable;
        private boolean destroyed;

        LifeObserver(Observer<? super T> downstream, Lifecycle lifecycle) {
            this.downstream = downstream;
            this.lifecycle = lifecycle;
        }

        @Override
        public void onSubscribe(@NonNull Disposable d) {
            disposable = d;
            downstream.onSubscribe(d);
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                destroyed = true;
                d.dispose();
            } else {
                lifecycle.addObserver(this);
            }
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                destroyed = true;
                disposable.dispose();
                lifecycle.removeObserver(this);
            }
        }

        @Override
        public void onNext(@NonNull T t) {
            if (!destroyed) downstream.onNext(t);
        }

        @Override
        public void onError(@NonNull Throwable e) {
            lifecycle.removeObserver(this);
            if (!destroyed) downstream.onError(e);
        }

        @Override
        public void onComplete() {
            lifecycle.removeObserver(this);
            if (!destroyed) downstream.onComplete();
        }
    }
}
