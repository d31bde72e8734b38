/*
 * Builds a modal progress dialog in code, a spinner over a line of text on a rounded, translucent
 * dark panel, and keeps it in one static field. showLoading closes any previous dialog first, and
 * dismissLoading closes the dialog and forgets it.
 */
package com.talvedor.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 请求中的加载框，同一时刻只显示一个
 */
public class LoadingDialog {
    private static Dialog dialog;

    public static void showLoading(Context context, String msg) {
        dismissLoading();
        // Padding is 16 dp converted to pixels, e.g. 32 px at density 2. The corner radius is half
        // of that, 16 px in this case.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(padding / 2f);
        layout.setBackground(background);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setText(msg);
        layout.addView(text);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Neither the back key nor a touch outside closes it; only dismissLoading does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void dismissLoading() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // The field is cleared even when the dialog is already hidden, so the next show does
            // not try to dismiss a stale dialog.
            dialog = null;
        }
    }
}
