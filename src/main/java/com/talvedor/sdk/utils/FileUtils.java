/*
 * Reads a whole asset file as UTF-8 text by copying it through a 4 KB buffer into memory.
 */
package com.talvedor.sdk.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    /**
     * 读取assets下的文本文件(UTF-8)，文件不存在或读取失败时返回""
     */
    public static String redAssetFile(Context context, String fileName) {
        // try-with-resources closes the asset stream on both success and failure; any IOException,
        // including one for a missing file, yields an empty string.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
