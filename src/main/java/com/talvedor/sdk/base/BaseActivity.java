/*
 * Base for the SDK's screens. onCreate registers the screen with BaseAppManager, creates the
 * presenter and model from the subclass's type arguments and links them. Only then does it run
 * initLayoutId, initView and initData, so subclass setup can already use mPresenter. onDestroy
 * clears the presenter's RxManager and unregisters the screen. The remaining helpers set window
 * and status-bar flags and start other screens with optional extras.
 */
package com.talvedor.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

/**
 * 所有SDK界面的基类：按类型参数<P,M>创建Presenter与Model并与界面关联(原始类型时没有)，
 * 依次调用initLayoutId、initView、initData
 */
public abstract class BaseActivity<P extends BasePresenter, M> extends Activity implements View.OnClickListener {
    public Context mContext;
    public P mPresenter;
    public M mModel;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        BaseAppManager.getInstance().addActivity(this);
        // Reflection reads the type arguments the subclass gives BaseActivity; a raw subclass, or
        // one whose argument is not a concrete class, yields null.
        mPresenter = BaseSdk.newTypeArgument(getClass(), BaseActivity.class, 0);
        mModel = BaseSdk.newTypeArgument(getClass(), BaseActivity.class, 1);
        if (mPresenter != null) {
            // The presenter's view is this Activity, so presenter code reaches the screen through
            // mView.
            mPresenter.mView = this;
            mPresenter.mModel = mModel;
        }
        setContentView(initLayoutId());
        initView();
        initData();
    }

    protected abstract int initLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * Empty, so subclasses that do not handle clicks need not override it.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * 全屏，输入法弹出时平移界面
     */
    protected void initWindow() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // PAN keeps the layout size and shifts the window so the focused field stays visible above
        // the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * 网页界面：全屏，输入法弹出时缩放界面
     */
    protected void initWindow4() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // RESIZE shrinks the layout to the space left above the keyboard instead of shifting it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * 状态栏颜色
     *
     * @param color    状态栏颜色
     * @param darkText 是否深色文字
     */
    protected void initStatusColor(int color, boolean darkText) {
        // Without this flag the window does not draw the status bar background, and
        // setStatusBarColor has no visible effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(color);
        View decorView = getWindow().getDecorView();
        // Starts from the current flags so that only the light-status-bar bit changes, and any
        // other bits already set are kept.
        int flags = decorView.getSystemUiVisibility();
        if (darkText) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    protected void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        // A null bundle starts the screen with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode) {
        readyGoForResult(clazz, requestCode, null);
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.mRxManager.clear();
        }
        BaseAppManager.getInstance().removeActivity(this);
    }
}
