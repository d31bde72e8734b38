/*
 * Runs the floating ball over the game and, when asked, starts an order status query. Each start
 * command may carry "isShow", which adds the ball once, and "ordernumber", which is queried only
 * when the "query" preference is true. Tapping the ball opens the small-account manager in a new
 * task and stops the service. onDestroy removes the ball, so the view lives exactly as long as the
 * service.
 */
package com.talvedor.sdk.ui.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.ui.small.XXYSmallManagerActivity;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.PreferenceUtil;

/**
 * 悬浮球: 运行期间(isShow)显示在游戏上方, 点击打开小号管理;
 * 带订单号且"query"标记为true时查询该订单的支付结果
 */
public class XXYFloatService extends Service {
    private WindowManager windowManager;
    private View floatView;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Both extras are handled independently on the same command, so one start can show the
        // ball and also query an order.
        if (intent != null) {
            if (intent.getBooleanExtra("isShow", false)) {
                showFloatView();
            }
            String ordernumber = intent.getStringExtra("ordernumber");
            if (!MyUtil.isEmpty(ordernumber) && PreferenceUtil.getBoolean(this, "query", false)) {
                XXYSdk.getInstance(this).queryOrder(ordernumber);
            }
        }
        return START_NOT_STICKY;
    }

    private void showFloatView() {
        // This check makes repeated show commands harmless; floatView is reset only in onDestroy.
        if (floatView != null) {
            return;
        }
        // 没有悬浮窗权限时无法添加
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            return;
        }
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Android O and later require TYPE_APPLICATION_OVERLAY for overlay windows; earlier
        // versions use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        params.format = PixelFormat.RGBA_8888;
        // Not focusable, so input focus stays with the game underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        floatView = LayoutInflater.from(this).inflate(MResource.getLayoutId("xxy_float_ball"), null);
        floatView.findViewById(MResource.getViewId("xxy_float_ball")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(XXYFloatService.this, XXYSmallManagerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // 小号管理返回时会重新显示悬浮球
                stopSelf();
            }
        });
        windowManager.addView(floatView, params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard covers the case where the ball was never added, for example when overlay
        // permission was missing, in which case windowManager is also unset.
        if (floatView != null) {
            windowManager.removeView(floatView);
            floatView = null;
        }
    }
}
