/*
 * Holds one string setting, isShowPrivate, with a getter and setter and no checks.
 */
package sdk.newsdk.com.juhesdk.util;

public class XXYAssetsPrivate {
    private String isShowPrivate;

    public String getIsShowPrivate() {
        return isShowPrivate;
    }

    public void setIsShowPrivate(String isShowPrivate) {
        this.isShowPrivate = isShowPrivate;
    }


}
