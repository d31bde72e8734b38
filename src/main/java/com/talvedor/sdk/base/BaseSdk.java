/*
 * Creates a presenter and a model from the subclass's type arguments and links the presenter back
 * to this object. newTypeArgument does the same lookup for BaseActivity.
 */
package com.talvedor.sdk.base;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * SDK入口基类：按子类的类型参数<P,M>创建Presenter与Model并关联，原始类型(new BaseSdk<>())时两者为空
 */
public class BaseSdk<P extends BasePresenter, M> {
    public P mPresenter;
    public M mModel;

    @SuppressWarnings("unchecked")
    public BaseSdk() {
        mPresenter = newTypeArgument(getClass(), BaseSdk.class, 0);
        mModel = newTypeArgument(getClass(), BaseSdk.class, 1);
        if (mPresenter != null) {
            mPresenter.mView = this;
            mPresenter.mModel = mModel;
        }
    }

    /**
     * 创建clz在继承base时所给的第index个类型参数的实例；没有给类型参数时返回null
     */
    @SuppressWarnings("unchecked")
    static <T> T newTypeArgument(Class<?> clz, Class<?> base, int index) {
        // Walks up from clz until it finds a superclass parameterized directly on base. For B
        // extends A and A extends BaseSdk<P1,M1>, B is passed over and A yields P1 for index 0. A
        // type-variable argument returns null, and a class without a usable no-argument
        // constructor throws a RuntimeException.
        while (clz != null && clz != base) {
            Type type = clz.getGenericSuperclass();
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == base) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[index];
                if (!(arg instanceof Class)) {
                    return null;
                }
                try {
                    return (T) ((Class<?>) arg).getDeclaredConstructor().newInstance();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            clz = clz.getSuperclass();
        }
        return null;
    }
}
