/*
 * Handles the small-account list, account creation and entry to the game for any SmallToGameView;
 * SmallManagerPresenter extends it. Each method subscribes one model request, hands its Disposable
 * to mRxManager, and calls the view's success or fail method on the main thread with the parsed
 * data or the error message.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYSmallListBean;
import com.talvedor.sdk.bean.XXYSmallToGameInfoBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.SmallToGameView;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 小号列表、创建小号与进入游戏；小号管理在其上增加修改、删除与设为默认
 */
public class SmallToGamePresenter<V extends SmallToGameView> extends BasePresenter<V,XXYSdkModel> {
    public void getSmallList(String token){
        // The token argument replaces the common token for this request, and data is a typed list
        // of XXYSmallListBean.
        mRxManager.add(mModel.getSmallList(token).subscribe(new Consumer<List<XXYSmallListBean>>() {
            @Override
            public void accept(List<XXYSmallListBean> data) throws Exception {
                mView.getSmallListSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.getSmallListFail(e.getMessage());
            }
        }));
    }
    public void createSmall(String mName, String remark, boolean isDefault){
        // isDefault is posted as the text true or false.
        mRxManager.add(mModel.createSmall(mName, remark, isDefault).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object data) throws Exception {
                mView.createSmallSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.createSmallFail(e.getMessage());
            }
        }));
    }
    public void smallToGame(String mUid){
        // The reply carries isFcmTwo for the view to read; this method does not store the chosen
        // mUid anywhere.
        mRxManager.add(mModel.smallToGame(mUid).subscribe(new Consumer<XXYSmallToGameInfoBean>() {
            @Override
            public void accept(XXYSmallToGameInfoBean data) throws Exception {
                mView.smallToGameSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.smallToGameFail(e.getMessage());
            }
        }));
    }
}
