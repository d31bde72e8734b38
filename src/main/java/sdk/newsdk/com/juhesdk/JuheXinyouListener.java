package sdk.newsdk.com.juhesdk;

/**
 * 回调监听
 */
public interface JuheXinyouListener {
    /**
     * Used for both success and failure. CallBackNumber tells them apart, and the type of
     * data depends on that code.
     */
    void onSuccess(int CallBackNumber,Object data);
}
