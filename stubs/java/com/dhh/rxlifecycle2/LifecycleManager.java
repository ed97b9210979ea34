// Stand-in for part of the RxLifecycle library (com.dhh.rxlifecycle2): what RxLifecycle.with(...)
// returns; it hands out transformers bound to one lifecycle scope.
package com.dhh.rxlifecycle2;

public final class LifecycleManager {

    private final LifecycleScope scope;

    LifecycleManager(LifecycleScope scope) {
        this.scope = scope;
    }

    /**
     * The stream stops (is disposed) when the activity, fragment or view this manager was made for
     * is destroyed.
     */
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return new LifecycleTransformer<>(scope);
    }
}
