/*
 * Adds login calls for LoginView on top of AccountPresenter, following the same pattern:
 * subscribe, hand the Disposable to mRxManager, then call success or fail. The model sends each
 * request on subscription and delivers back on the main thread. codeLogin is the only failure path
 * in this class that also gives the view a numeric code, taken through RxServerError.getCode,
 * which lets the view branch on specific server codes. The others pass only the message.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.bean.XXYThirdLoginConfigBean;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.LoginView;

import io.reactivex.functions.Consumer;

import java.util.List;

public class LoginPresenter extends AccountPresenter<LoginView> {
    public void getThirdLoginConfig(){
        // The model's TypeToken gives data as a list of XXYThirdLoginConfigBean items, which may
        // be empty.
        mRxManager.add(mModel.getThirdLoginConfig().subscribe(new Consumer<List<XXYThirdLoginConfigBean>>() {
            @Override
            public void accept(List<XXYThirdLoginConfigBean> data) throws Exception {
                mView.getThirdLoginConfigSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.getThirdLoginConfigFail(e.getMessage());
            }
        }));
    }
    public void codeLogin(String account, String password, String code, String ip){
        mRxManager.add(mModel.codeLogin(account, password, code, ip).subscribe(new Consumer<XXYLoginBean>() {
            @Override
            public void accept(XXYLoginBean data) throws Exception {
                mView.codeLoginSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                // getCode returns the server's code for a ServerException and -1 for anything
                // else. HTTP status failures and timeouts therefore both reach the view as -1 with
                // their message.
                mView.codeLoginFail(getCode(e), e.getMessage());
            }
        }));
    }
    public void accountLogin(String account, String password, String code, String ip){
        mRxManager.add(mModel.accountLogin(account, password, code, ip).subscribe(new Consumer<XXYLoginBean>() {
            @Override
            public void accept(XXYLoginBean data) throws Exception {
                mView.accountLoginSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.accountLoginFail(e.getMessage());
            }
        }));
    }
    public void thirdLogin(String account, String type, String unionId, String ip){
        mRxManager.add(mModel.thirdLogin(account, type, unionId, ip).subscribe(new Consumer<XXYLoginBean>() {
            @Override
            public void accept(XXYLoginBean data) throws Exception {
                mView.thirdLoginSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.thirdLoginFail(e.getMessage());
            }
        }));
    }
    public void getAliYunPhone(String token, String outId, String ip){
        // The token argument is sent in place of the common login token for this request only.
        mRxManager.add(mModel.getAliYunPhone(token, outId, ip).subscribe(new Consumer<XXYLoginBean>() {
            @Override
            public void accept(XXYLoginBean data) throws Exception {
                mView.getAliYunPhoneSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.getAliYunPhoneFail(e.getMessage());
            }
        }));
    }
    public void getUserInfo(String token, String uid){
        // Requests user info with the given token and uid, which the model sends in place of
        // AppConfig's values.
        mRxManager.add(mModel.getUserInfo(token, uid).subscribe(new Consumer<XXYLoginBean>() {
            @Override
            public void accept(XXYLoginBean data) throws Exception {
                mView.getUserInfoSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.getUserInfoFail(e.getMessage());
            }
        }));
    }
}
