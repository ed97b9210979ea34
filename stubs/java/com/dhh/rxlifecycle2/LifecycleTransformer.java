// Stand-in for part of the RxLifecycle library (com.dhh.rxlifecycle2): the transformer returned by
// bindToLifecycle(). Each subscription made through it is registered with a lifecycle scope and is
// disposed (no further callbacks) when that scope ends.
package com.dhh.rxlifecycle2;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

public final class LifecycleTransformer<T> implements ObservableTransformer<T, T> {

    /**
     * Null when there is nothing to bind to (for example an application context); the stream then
     * passes through unchanged.
     */
    private final LifecycleScope scope;

    LifecycleTransformer(LifecycleScope scope) {
        this.scope = scope;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        if (scope == null) {
            return upstream;
        }
        return new BoundObservable<>(upstream, scope);
    }

    private static final class BoundObservable<T> extends Observable<T> {
        private final ObservableSource<T> source;
        private final LifecycleScope scope;

        BoundObservable(ObservableSource<T> source, LifecycleScope scope) {
            this.source = source;
            this.scope = scope;
        }

        @Override
        protected void subscribeActual(Observer<? super T> observer) {
            source.subscribe(new BoundObserver<T>(observer, scope));
        }
    }

    private static final class BoundObserver<T> implements Observer<T>, Disposable {
        private final Observer<? super T> downstream;
        private final LifecycleScope scope;
        private final AtomicReference<Disposable> upstream = new AtomicReference<>();

        BoundObserver(Observer<? super T> downstream, LifecycleScope scope) {
            this.downstream = downstream;
            this.scope = scope;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.setOnce(upstream, d)) {
                downstream.onSubscribe(this);
                // A scope that has already ended (activity destroyed before the subscription)
                // stops the stream at once.
                if (!scope.add(this)) {
                    dispose();
                }
            }
        }

        @Override
        public void onNext(T t) {
            if (!isDisposed()) {
                downstream.onNext(t);
            }
        }

        @Override
        public void onError(Throwable e) {
            scope.remove(this);
            if (!isDisposed()) {
                downstream.onError(e);
            }
        }

        @Override
        public void onComplete() {
            scope.remove(this);
            if (!isDisposed()) {
                downstream.onComplete();
            }
        }

        @Override
        public void dispose() {
            scope.remove(this);
            DisposableHelper.dispose(upstream);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(upstream.get());
        }
    }
}
