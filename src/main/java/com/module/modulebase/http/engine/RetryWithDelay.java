/*
 * retryWhen handler: resubscribes a failed Observable up to maxRetryCount times, retryDelay seconds
 * after each failure. Only network (IO) failures are retried; any other error, and the last IO
 * error once the retries are used up, reaches the subscriber's onError.
 */
package com.module.modulebase.http.engine;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class RetryWithDelay implements Function<Observable<? extends Throwable>, ObservableSource<?>> {

    private final int maxRetryCount;
    private final int retryDelay;

    /**
     * @param maxRetryCount 最多重试次数
     * @param retryDelay    每次重试前等待的秒数
     */
    public RetryWithDelay(int maxRetryCount, int retryDelay) {
        this.maxRetryCount = maxRetryCount;
        this.retryDelay = retryDelay;
    }

    @Override
    public ObservableSource<?> apply(Observable<? extends Throwable> errors) {
        // Counted per subscription, so re-subscribing the same chain starts again from zero.
        final AtomicInteger retryCount = new AtomicInteger();
        return errors.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable throwable) {
                if (throwable instanceof IOException && retryCount.incrementAndGet() <= maxRetryCount) {
                    return Observable.timer(retryDelay, TimeUnit.SECONDS);
                }
                return Observable.error(throwable);
            }
        });
    }
}
