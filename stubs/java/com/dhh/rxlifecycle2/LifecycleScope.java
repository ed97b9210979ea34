// Stand-in for part of the RxLifecycle library (com.dhh.rxlifecycle2): the set of running
// subscriptions that belong to one activity, fragment or fragment view, all disposed when it ends.
package com.dhh.rxlifecycle2;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.disposables.Disposable;

final class LifecycleScope {

    private final Set<Disposable> disposables = new LinkedHashSet<>();
    private boolean ended;

    /**
     * Returns false when the scope has already ended; the caller then disposes the subscription.
     */
    synchronized boolean add(Disposable disposable) {
        if (ended) {
            return false;
        }
        disposables.add(disposable);
        return true;
    }

    synchronized void remove(Disposable disposable) {
        disposables.remove(disposable);
    }

    /**
     * Marks the scope ended and disposes every subscription still registered. Disposal runs
     * outside the lock, as a disposed subscription removes itself again.
     */
    void end() {
        List<Disposable> running;
        synchronized (this) {
            if (ended) {
                return;
            }
            ended = true;
            running = new ArrayList<>(disposables);
            disposables.clear();
        }
        for (Disposable disposable : running) {
            disposable.dispose();
        }
    }
}
