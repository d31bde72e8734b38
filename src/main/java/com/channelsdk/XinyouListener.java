package com.channelsdk;

/**
 * 渠道层回调: code 为 JuheXinyouCallBackNumber 中的值, data 随 code 而定
 */
public interface XinyouListener {
    /**
     * Called for failures too; only code tells success from failure.
     */
    void onSuccess(int code, Object data);
}
