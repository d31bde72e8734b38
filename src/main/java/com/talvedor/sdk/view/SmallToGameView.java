/*
 * Callbacks for listing smalls, creating one and entering the game with one. Each call ends in
 * either its success method with the result or its fail method with a message.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.bean.XXYSmallListBean;
import com.talvedor.sdk.bean.XXYSmallToGameInfoBean;

import java.util.List;

public interface SmallToGameView {
    void getSmallListSuccess(List<XXYSmallListBean> xxySmallListBeans);

    void getSmallListFail(String message);

    void createSmallSuccess(Object o);

    void createSmallFail(String message);

    void smallToGameSuccess(XXYSmallToGameInfoBean xxySmallToGameInfoBean);

    void smallToGameFail(String message);
}
