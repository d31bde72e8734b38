// Stand-in for IUiListener of the Tencent QQ connect SDK (not served by any registry): the answer of a QQ call.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();

    void onWarning(int code);
}
