/*
 * Sends SDK requests and routes their results to the view: each public method calls the matching
 * XXYSdkModel method, subscribes to the returned Rx stream and registers the subscription with
 * mRxManager inherited from BasePresenter. A success consumer passes the emitted value to the
 * view's matching ...Success callback. An RxServerError passes only the exception message to the
 * matching ...Fail callback. The inherited mModel and mView must be set before any call. Calls are
 * not deduplicated, so invoking one twice sends two requests and produces two callbacks.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.QueryOrderBean;
import com.talvedor.sdk.bean.XXYInitSdkBean;
import com.talvedor.sdk.bean.XXYInitSystemBean;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.bean.XXYRechargeOrTransferBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.XXYSdkView;

import io.reactivex.functions.Consumer;

public class XXYSdkPresenter extends BasePresenter<XXYSdkView,XXYSdkModel> {
    /**
     * gid and extra go to the model unchanged. A failure reaches the view only as
     * Throwable.getMessage(), which is null when the exception was created without a message.
     */
    public void initSdk(String gid, String extra){
        mRxManager.add(mModel.initSdk(gid,extra).subscribe(new Consumer<XXYInitSdkBean>() {
            @Override
            public void accept(XXYInitSdkBean data) throws Exception {
                // No observeOn is applied here, so this runs on whatever thread the model's stream
                // emits on; any view update depends on the model choosing the thread.
                mView.initSdkSuccess(data);
            }
        }, new RxServerError() {
            // Only onError is overridden; the view gets the message string, not the Throwable, so
            // the exception type is lost at this point.
            @Override
            public void onError(Throwable e) {
                mView.initSdkFail(e.getMessage());
            }
        }));
    }
    /**
     * Takes no input; the model decides what the system-initialisation request carries.
     */
    public void initSystem(){
        mRxManager.add(mModel.initSystem().subscribe(new Consumer<XXYInitSystemBean>() {
            @Override
            public void accept(XXYInitSystemBean data) throws Exception {
                mView.initSystemSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.initSystemFail(e.getMessage());
            }
        }));
    }
    /**
     * All ten parameters are Strings forwarded by position, so swapping two of them still compiles
     * but sends the wrong field; keep this order matching the model signature.
     */
    public void createGameRechargeOrder(String rechargeAmt, String currency, String ticket, String methodId, String discodeCode, String paypwd, String gameSid, String orderNo, String roleNumber, String roleName){
        mRxManager.add(mModel.createGameRechargeOrder(rechargeAmt, currency, ticket, methodId, discodeCode, paypwd, gameSid, orderNo, roleNumber, roleName).subscribe(new Consumer<XXYRechargeOrTransferBean>() {
            @Override
            public void accept(XXYRechargeOrTransferBean data) throws Exception {
                mView.createGameRechargeOrderSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.createGameRechargeOrderFail(e.getMessage());
            }
        }));
    }
    /**
     * The fourteen role fields are forwarded by position in this exact order, and the response is
     * typed Object, so the view receives the raw payload.
     */
    public void uploadRole(String gameSid, String roleNumber, String roleName, String roleLevel, String roleProfessional, String roleConversion, String roleFighting, String roleExp, String roleSex, String roleCoins, String roleMoney, String roleCreateTime, String roleData, String gameSname){
        mRxManager.add(mModel.uploadRole(gameSid, roleNumber, roleName, roleLevel, roleProfessional, roleConversion, roleFighting, roleExp, roleSex, roleCoins, roleMoney, roleCreateTime, roleData, gameSname).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object data) throws Exception {
                mView.uploadRoleSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.uploadRoleFail(e.getMessage());
            }
        }));
    }
    /**
     * The result has the same bean type as initSdk but goes to separate callbacks, so the view can
     * tell a server switch from an initial init.
     */
    public void changeGameService(String gid,String gameSid,String gameSname){
        mRxManager.add(mModel.changeGameService(gid, gameSid, gameSname).subscribe(new Consumer<XXYInitSdkBean>() {
            @Override
            public void accept(XXYInitSdkBean data) throws Exception {
                mView.changeGameServiceSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.changeGameServiceFail(e.getMessage());
            }
        }));
    }
    /**
     * Carries no arguments; whatever device data is sent is gathered inside the model.
     */
    public void uploadDeviceInfo(){
        mRxManager.add(mModel.uploadDeviceInfo().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object data) throws Exception {
                mView.uploadDeviceInfoSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.uploadDeviceInfoFail(e.getMessage());
            }
        }));
    }
    public void uploadNetInfo(){
        mRxManager.add(mModel.uploadNetInfo().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object data) throws Exception {
                mView.uploadNetInfoSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.uploadNetInfoFail(e.getMessage());
            }
        }));
    }
    /**
     * name is the only behaviour field sent; the result comes back untyped.
     */
    public void uploadUserBehavior(String name){
        mRxManager.add(mModel.uploadUserBehavior(name).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object data) throws Exception {
                mView.uploadUserBehaviorSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.uploadUserBehaviorFail(e.getMessage());
            }
        }));
    }
    /**
     * onlineTime is passed through as an int; its unit is decided by the model.
     */
    public void uploadUserOnlineTime(int onlineTime){
        mRxManager.add(mModel.uploadUserOnlineTime(onlineTime).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object data) throws Exception {
                mView.uploadUserOnlineTimeSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.uploadUserOnlineTimeFail(e.getMessage());
            }
        }));
    }
    /**
     * Only reports the logout result to the view; no local state is changed here.
     */
    public void logoutLogin(){
        mRxManager.add(mModel.logoutLogin().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object data) throws Exception {
                mView.logoutLoginSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.logoutLoginFail(e.getMessage());
            }
        }));
    }
    /**
     * Looks up payment status by orderNo, whereas queryOrder uses the page nonce.
     */
    public void getPayResult(String orderNo){
        mRxManager.add(mModel.getPayResult(orderNo).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object data) throws Exception {
                mView.getPayResultSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.getPayResultFail(e.getMessage());
            }
        }));
    }
    /**
     * Both getUserInfo overloads report to the same view callbacks, so the view cannot tell which
     * one produced a result.
     */
    public void getUserInfo(String xytoken,String xyuid){
        mRxManager.add(mModel.getUserInfo(xytoken,xyuid).subscribe(new Consumer<XXYLoginBean>() {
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
    public void uploadOnLine(){
        mRxManager.add(mModel.uploadOnLine().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object data) throws Exception {
                mView.uploadOnLineSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.uploadOnLineFail(e.getMessage());
            }
        }));
    }

    /**
     * randnonce is the random digit string the pay page carries; the result arrives as a
     * QueryOrderBean.
     */
    public void queryOrder(String randnonce){
        mRxManager.add(mModel.queryOrder(randnonce).subscribe(new Consumer<QueryOrderBean>() {
            @Override
            public void accept(QueryOrderBean data) throws Exception {
                mView.queryOrderSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.queryOrderFail(e.getMessage());
            }
        }));
    }
    /**
     * No-argument variant: the model supplies the credentials that the other overload takes as
     * parameters.
     */
    public void getUserInfo() {
        mRxManager.add(mModel.getUserInfo().subscribe(new Consumer<XXYLoginBean>() {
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
