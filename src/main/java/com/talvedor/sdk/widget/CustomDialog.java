/*
 * A dialog with no title bar that shows a layout resource on a transparent window, so only the
 * layout's own background is drawn.
 */
package com.talvedor.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * 显示指定布局的对话框(布局自带背景)
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int layoutId) {
        super(context);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setGravity(int gravity) {
        getWindow().setGravity(gravity);
    }
}
