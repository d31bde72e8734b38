// Stand-in for DefaultUiListener of the Tencent QQ connect SDK (not served by any registry):
// an IUiListener whose methods do nothing until overridden.
package com.tencent.tauth;

public class DefaultUiListener implements IUiListener {

    @Override
    public void onComplete(Object response) {
    }

    @Override
    public void onError(UiError uiError) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onWarning(int code) {
    }
}
