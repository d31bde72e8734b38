/*
 * Decodes a Base64 string to bytes with Android's default flags. Malformed input throws
 * IllegalArgumentException.
 */
package sdk.newsdk.com.juhesdk.util;

import android.util.Base64;

/**
 * Base64 工具
 */
public class Base64Decoder {

    public static byte[] decodeToBytes(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
