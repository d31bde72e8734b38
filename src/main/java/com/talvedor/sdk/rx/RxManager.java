/*
 * Collects request subscriptions in one CompositeDisposable. clear() disposes all of them and
 * still accepts new ones afterwards, whereas dispose would make later adds be disposed at once.
 */
package com.talvedor.sdk.rx;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 收集Presenter发起的请求，界面销毁时clear()取消仍未返回的请求
 */
public class RxManager {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public void add(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    public void clear() {
        compositeDisposable.clear();
    }
}
