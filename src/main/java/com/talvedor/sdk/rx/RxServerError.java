/*
 * Adapts RxJava's error Consumer to an abstract onError and lets handlers read the code from a
 * ServerException. XXYSdkModel throws that exception both for non-1 server codes and for HTTP
 * status failures.
 */
package com.talvedor.sdk.rx;

import io.reactivex.functions.Consumer;

/**
 * 请求失败的回调：服务器返回的msg即e.getMessage()，返回码由getCode(e)取得(非服务器返回的错误为-1)
 */
public abstract class RxServerError implements Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) {
        onError(throwable);
    }

    public abstract void onError(Throwable e);

    public int getCode(Throwable e) {
        // Any other throwable, such as an IOException on timeout, yields -1, the same value used
        // for HTTP status failures.
        return e instanceof ServerException ? ((ServerException) e).getCode() : -1;
    }

    /**
     * 服务器返回code不为1时的错误
     */
    public static class ServerException extends Exception {
        private final int code;

        public ServerException(int code, String msg) {
            super(msg);
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
