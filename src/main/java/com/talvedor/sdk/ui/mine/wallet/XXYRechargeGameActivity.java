/*
 * Shows a game recharge's amount and role, creates an order when the user pays, and hands off to
 * the payment web page, which reports the result. All order details arrive as intent extras, are
 * read once in initView and are passed unchanged to createGameRechargeOrder. Leaving without
 * paying, by the back button or the back key, calls payExit on the pay listener before closing.
 * After a successful order the screen closes without that call.
 */
package com.talvedor.sdk.ui.mine.wallet;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.talvedor.sdk.XXYManagerListener;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYRechargeOrTransferBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.AccountPresenter;
import com.talvedor.sdk.ui.XXYPayWebActivity;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.AccountView;

/**
 * 游戏充值(rechargeType为0时): 显示金额和角色, 支付时创建订单并打开支付网页; 未支付关闭时回调payExit
 */
public class XXYRechargeGameActivity extends BaseActivity<AccountPresenter, XXYSdkModel> implements AccountView {
    private TextView xxy_recharge_back;
    private TextView xxy_recharge_amount;
    private TextView xxy_recharge_role;
    private TextView xxy_recharge_pay;

    /**
     * Taken from the intent extras as they are; a missing extra stays null, is formatted as "null"
     * in the labels and is sent as null in the order.
     */
    private String gameSid;
    private String roleName;
    private String roleNumber;
    private String rechargeAmt;
    private String orderNo;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_recharge_game");
    }

    @Override
    protected void initView() {
        initWindow();
        gameSid = getIntent().getStringExtra("gameSid");
        roleName = getIntent().getStringExtra("roleName");
        roleNumber = getIntent().getStringExtra("roleNumber");
        rechargeAmt = getIntent().getStringExtra("rechargeAmt");
        orderNo = getIntent().getStringExtra("orderNo");
        xxy_recharge_back = findViewById(MResource.getViewId("xxy_recharge_back"));
        xxy_recharge_amount = findViewById(MResource.getViewId("xxy_recharge_amount"));
        xxy_recharge_role = findViewById(MResource.getViewId("xxy_recharge_role"));
        xxy_recharge_pay = findViewById(MResource.getViewId("xxy_recharge_pay"));
        xxy_recharge_back.setOnClickListener(this);
        xxy_recharge_pay.setOnClickListener(this);
        xxy_recharge_amount.setText(String.format("充值金额: ¥%s", rechargeAmt));
        xxy_recharge_role.setText(String.format("角色: %s", roleName));
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == MResource.getViewId("xxy_recharge_back")) {
            XXYManagerListener.getInstance().getPayListener().payExit();
            finish();
        } else if (id == MResource.getViewId("xxy_recharge_pay")) {
            // Each tap sends a new order request; apart from the amount and the game, order and
            // role values, the five positions after the amount are passed as null.
            mPresenter.createGameRechargeOrder(rechargeAmt, null, null, null, null, null, gameSid, orderNo, roleNumber, roleName);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            xxy_recharge_back.callOnClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void createGameRechargeOrderSuccess(XXYRechargeOrTransferBean rechargeOrTransferBean) {
        // 支付结果由支付网页回调
        Bundle bundle = new Bundle();
        bundle.putString("title", "充值");
        // The order code returned by the server is used directly as the page URL, and isRecharge
        // is set to true for the web page.
        bundle.putString("url", rechargeOrTransferBean.getOrderCode());
        bundle.putBoolean("isRecharge", true);
        readyGo(XXYPayWebActivity.class, bundle);
        // Finishing here skips the payExit call that the back path makes.
        finish();
    }

    @Override
    public void createGameRechargeOrderFail(String message) {
        ToastUtils.showToast(mContext, message);
    }
}
