/*
 * Adds edit, delete and set-default calls for small accounts on top of SmallToGamePresenter, with
 * the same subscribe-and-route pattern for a SmallManagerView. Each call names its target by mUid,
 * which the model sends in place of the common mUid. Success passes the untyped reply, which is an
 * empty map when there is no data.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.SmallManagerView;

import io.reactivex.functions.Consumer;

public class SmallManagerPresenter extends SmallToGamePresenter<SmallManagerView> {
    public void updateSmall(String mUid, String mName){
        mRxManager.add(mModel.updateSmall(mUid, mName).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object data) throws Exception {
                mView.updateSmallSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.updateSmallFail(e.getMessage());
            }
        }));
    }
    public void deleteSmall(String mUid){
        // No list reload follows here; the view only gets the raw reply and must refresh its own
        // list.
        mRxManager.add(mModel.deleteSmall(mUid).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object data) throws Exception {
                mView.deleteSmallSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.deleteSmallFail(e.getMessage());
            }
        }));
    }
    public void setDefaultSmall(String mUid){
        mRxManager.add(mModel.setDefaultSmall(mUid).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object data) throws Exception {
                mView.setDefaultSmallSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                // Failure passes only the message, so the view cannot see the server code.
                mView.setDefaultSmallFail(e.getMessage());
            }
        }));
    }
}
