/*
 * Binds account screens to XXYSdkModel. Each public method starts one request, hands the returned
 * Disposable to mRxManager so pending calls can be cancelled, and routes the single result to the
 * view's matching success or fail method. Because the model delivers on the main looper, both
 * callbacks run on the UI thread. Failures pass only the exception message. A server rejection
 * carries the server's msg, while transport or parse errors carry the exception's own text, which
 * may be null. The generic view type lets subclasses demand a wider view.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.bean.XXYRechargeOrTransferBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.AccountView;

import io.reactivex.functions.Consumer;

/**
 * 注册、试玩、找回密码、注销、密保、实名与充值下单; 登录界面的LoginPresenter在其上增加各种登录
 */
public class AccountPresenter<V extends AccountView> extends BasePresenter<V, XXYSdkModel> {
    public void register(String account, String password, String type, String code, String ip) {
        // subscribe sends the request and returns the Disposable that mRxManager keeps; nothing is
        // sent before this call.
        mRxManager.add(mModel.register(account, password, type, code, ip).subscribe(new Consumer<XXYLoginBean>() {
            @Override
            public void accept(XXYLoginBean data) throws Exception {
                mView.registerSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                // For a ServerException the message is the server's msg, or the HTTP status text
                // built in XXYSdkModel; other errors pass their own message, possibly null.
                mView.registerFail(e.getMessage());
            }
        }));
    }

    public void getTryAccount() {
        mRxManager.add(mModel.getTryAccount().subscribe(new Consumer<XXYLoginBean>() {
            @Override
            public void accept(XXYLoginBean data) throws Exception {
                mView.getTryAccountSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.getTryAccountFail(e.getMessage());
            }
        }));
    }

    public void sendCode(String account, int type) {
        // Success receives the model's raw Object, which is an empty map when the server sent no
        // data.
        mRxManager.add(mModel.sendCode(account, type).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object data) throws Exception {
                mView.sendCodeSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.sendCodeFail(e.getMessage());
            }
        }));
    }

    public void forgetPassword(String account, String code, String password) {
        mRxManager.add(mModel.forgetPassword(account, code, password).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object data) throws Exception {
                mView.forgetPasswordSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.forgetPasswordFail(e.getMessage());
            }
        }));
    }

    public void deleteUser(String account, String code) {
        // Only the message reaches the view on failure; the server code is dropped.
        mRxManager.add(mModel.deleteUser(account, code).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object data) throws Exception {
                mView.deleteUserSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.deleteUserFail(e.getMessage());
            }
        }));
    }

    public void bindSecret(String question, String answer) {
        mRxManager.add(mModel.bindSecret(question, answer).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object data) throws Exception {
                mView.bindSecretSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.bindSecretFail(e.getMessage());
            }
        }));
    }

    public void realNameAuth(String realName, String idCard) {
        mRxManager.add(mModel.realNameAuth(realName, idCard).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object data) throws Exception {
                mView.realNameAuthSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.realNameAuthFail(e.getMessage());
            }
        }));
    }

    public void createGameRechargeOrder(String rechargeAmt, String currency, String ticket, String methodId, String discodeCode, String paypwd, String gameSid, String orderNo, String roleNumber, String roleName) {
        // The arguments pass straight through in the same order, and the view reads rechargeType
        // from the returned bean to decide how to use orderCode.
        mRxManager.add(mModel.createGameRechargeOrder(rechargeAmt, currency, ticket, methodId, discodeCode, paypwd, gameSid, orderNo, roleNumber, roleName).subscribe(new Consumer<XXYRechargeOrTransferBean>() {
            @Override
            public void accept(XXYRechargeOrTransferBean data) throws Exception {
                mView.createGameRechargeOrderSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                // Only the message reaches the view; unlike LoginPresenter.codeLogin, the server
                // code is not passed.
                mView.createGameRechargeOrderFail(e.getMessage());
            }
        }));
    }
}
