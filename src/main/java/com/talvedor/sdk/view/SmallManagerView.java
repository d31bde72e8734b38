package com.talvedor.sdk.view;

import com.talvedor.sdk.bean.XXYSmallListBean;
import com.talvedor.sdk.bean.XXYSmallToGameInfoBean;

import java.util.List;

public interface SmallManagerView {
    void createSmallSuccess(Object o);

    void createSmallFail(String message);

    void updateSmallSuccess(Object o);

    void updateSmallFail(String message);

    void deleteSmallSuccess(Object o);

    void deleteSmallFail(String message);

    void getSmallListSuccess(List<XXYSmallListBean> xxySmallListBeans);

    void getSmallListFail(String message);

    void smallToGameSuccess(XXYSmallToGameInfoBean xxySmallToGameInfoBean);

    void smallToGameFail(String message);

    void setDefaultSmallSuccess(Object o);

    void setDefaultSmallFail(String message);
}
