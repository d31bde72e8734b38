/*
 * Holds a view, a model and a per-presenter RxManager; BaseActivity clears that RxManager when its
 * screen is destroyed.
 */
package com.talvedor.sdk.base;

import com.talvedor.sdk.rx.RxManager;

/**
 * 所有Presenter的基类：mView与mModel由BaseSdk/BaseActivity按类型参数创建后注入
 */
public class BasePresenter<V, M> {
    public V mView;
    public M mModel;
    public RxManager mRxManager = new RxManager();
}
