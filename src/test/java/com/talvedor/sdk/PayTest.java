/*
 * Covers payment from pay() to the host's pay listener. The pay web page loads a server order URL,
 * exposes itself to page script as "android", and passes its order reports on to the listener and
 * to GameReportHelper. With rechargeType 0, a recharge screen comes first. Paid status can also
 * come from an order query started from the floating ball: the "query" preference is set when the
 * query starts and stays true until a finished trade is reported. An unknown recharge type, a
 * refused amount or an incomplete page report produces no callback.
 */
package com.talvedor.sdk;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.bytedance.applog.GameReportHelper;
import com.talvedor.sdk.bean.QueryOrderBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.ui.XXYPayWebActivity;
import com.talvedor.sdk.ui.mine.wallet.XXYRechargeGameActivity;
import com.talvedor.sdk.ui.service.XXYFloatService;
import com.talvedor.sdk.utils.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

public class PayTest extends GameTestBase {

    @Test
    public void rechargeType1OpensPayPageWhoseAnswersReachPayListener() throws Exception {
        loggedIn("pay");
        XXYPayWebActivity page = payPage();
        // The order is XY followed by digits, and randnonce is ten digits; a later test uses that
        // nonce as the order number queried from the ball.
        assertTrue(loadedUrl(page), loadedUrl(page).matches("http://127\\.0\\.0\\.1:18089/pay/page\\?order=XY\\d+&randnonce=\\d{10}"));
        WebView web = view(page, "xxy_webView");
        // The page object itself is the bridge, so its SendOrder, CloseWindow1 and HideWindow are
        // what page script calls.
        assertSame(page, shadowOf(web).getJavascriptInterface("android"));
        // Drops earlier starts so that the next started activity is the one caused by the link
        // below.
        forgetStarted();
        // A link to another site is handed out as an intent carrying the URL, while the web view
        // keeps the pay page.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://example.org/help");
        assertEquals("http://example.org/help", shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(loadedUrl(page).contains("/pay/page?order="));   // another site is not opened beside the bridge
        // Status 成功 maps to pay:success, 失败 to pay:fail with an empty message, and 取消 to pay:exit.
        page.SendOrder(pageOrder(page, "成功"));
        page.SendOrder(pageOrder(page, "失败"));
        page.SendOrder(pageOrder(page, "取消"));
        assertEquals(asList("pay:success", "pay:fail ", "pay:exit"), heard);
        // The first recorded event carries the amount as the integer 6.
        assertEquals(6, GameReportHelper.EVENTS.get(0).get("currencyAmount"));
        page.CloseWindow1("");
        assertTrue(page.isFinishing());
        // A fresh page built from the same intent shows that HideWindow closes the page too.
        XXYPayWebActivity again = build(XXYPayWebActivity.class, page.getIntent());
        again.HideWindow("");
        assertTrue(again.isFinishing());
    }

    @Test
    public void rechargeType0GoesThroughRechargeScreen() throws Exception {
        // Seeded before login so that AppConfig holds 0 when pay runs.
        setting("rechargeType", 0);
        loggedIn("pay0");
        assertEquals(0, AppConfig.getRechargeType());
        XXYSdk.getInstance(app).pay("1", "角色乙", "r2", "12", "cp2");
        // The last argument passed to pay arrives as the orderNo extra.
        Intent intent = waitStarted(XXYRechargeGameActivity.class);
        assertEquals("cp2", intent.getStringExtra("orderNo"));
        XXYRechargeGameActivity screen = build(XXYRechargeGameActivity.class, intent);
        // Paying from the recharge screen opens the pay page with a server XY order and closes the
        // screen.
        click(screen, "xxy_recharge_pay");
        assertTrue(waitStarted(XXYPayWebActivity.class).getStringExtra("url").contains("/pay/page?order=XY"));
        assertTrue(screen.isFinishing());
        // A second screen from the same intent tests the back button, which reports pay:exit and
        // finishes.
        XXYRechargeGameActivity closed = build(XXYRechargeGameActivity.class, intent);
        click(closed, "xxy_recharge_back");
        assertEquals(asList("pay:exit"), heard);
        assertTrue(closed.isFinishing());
    }

    @Test
    public void orderQueryFromTheBallReportsOnlyAPaidOrder() throws Exception {
        loggedIn("query");
        XXYPayWebActivity page = payPage();
        // The nonce is everything after randnonce=, the URL's last parameter.
        String nonce = loadedUrl(page).replaceAll(".*randnonce=", "");
        fetch(loadedUrl(page));
        forgetStarted();
        // payquery sets the query flag and starts the floating-ball service, with the nonce as the
        // ordernumber extra.
        page.payquery();
        assertTrue(PreferenceUtil.getBoolean(app, "query", false));
        Intent ball = shadowOf(app).getNextStartedService();
        assertEquals(nonce, ball.getStringExtra("ordernumber"));
        watchSdkView();
        // First start: the order is not yet paid, so the SDK view hears queryOrderSuccess, no
        // pay:success is sent, and the flag stays set.
        Robolectric.buildService(XXYFloatService.class, ball).create().startCommand(0, 1);
        waitHeard("view:queryOrderSuccess");
        assertFalse(heard.contains("pay:success"));
        assertTrue(PreferenceUtil.getBoolean(app, "query", false));
        server.markPaid(nonce);
        // After markPaid, a second start id brings the finished trade: pay:success is heard and
        // the flag is cleared.
        Robolectric.buildService(XXYFloatService.class, ball).create().startCommand(0, 2);
        waitHeard("pay:success");
        assertFalse(PreferenceUtil.getBoolean(app, "query", true));
    }

    /**
     * Builds a query answer in which only the status changes between cases.
     */
    private static QueryOrderBean trade(String status) {
        QueryOrderBean bean = new QueryOrderBean();
        bean.setTrade_status(status);
        bean.setTrade_paytype_name("网页支付");
        bean.setTrade_money(6.99);
        return bean;
    }

    @Test
    public void onlyAFinishedTradeCountsAsPaid() {
        // Set the way payquery sets it, so the test can see when it gets cleared.
        PreferenceUtil.putBoolean(app, "query", true);
        XXYSdk sdk = XXYSdk.getInstance(app);
        // An unfinished status and a query failure each leave the listener silent and the flag
        // set.
        sdk.queryOrderSuccess(trade("支付中"));
        sdk.queryOrderFail("订单不存在");
        assertTrue(heard.isEmpty());
        assertTrue(PreferenceUtil.getBoolean(app, "query", false));
        // 已完结 is the status counted as paid. The trade money 6.99 is reported as currencyAmount 6,
        // so the fraction is dropped.
        sdk.queryOrderSuccess(trade("已完结"));
        assertEquals(asList("pay:success"), heard);
        assertFalse(PreferenceUtil.getBoolean(app, "query", true));
        Map<String, Object> purchase = GameReportHelper.EVENTS.get(0);
        assertEquals(6, purchase.get("currencyAmount"));
        assertEquals(true, purchase.get("isSuccess"));
    }

    @Test
    public void payPageIgnoresUnknownStatusAndIncompleteOrders() throws Exception {
        // Built straight from an intent holding only a url extra, with no login.
        XXYPayWebActivity page = build(XXYPayWebActivity.class, new Intent(app, XXYPayWebActivity.class)
                .putExtra("url", "http://127.0.0.1:18089/pay/page?order=none"));
        // A status outside the three handled ones is ignored even when every field is present.
        page.SendOrder("{\"order\":\"1\",\"gorder\":\"\",\"status\":\"处理中\",\"gname\":\"\",\"sname\":\"\",\"other\":\"\","
                + "\"channel\":\"\",\"currency\":\"¥\",\"money\":\"6\"}");
        // The status is known, but fields such as gorder, channel and currency are absent, and
        // nothing is reported.
        page.SendOrder("{\"order\":\"1\",\"status\":\"成功\",\"money\":\"6\"}");
        assertTrue(heard.isEmpty());
        assertTrue(GameReportHelper.EVENTS.isEmpty());
    }

    @Test
    public void payIgnoresUnknownRechargeTypeAndRefusedOrdersOpenNoPage() throws Exception {
        loggedIn("payx");
        forgetStarted();
        // rechargeType 2 matches neither route, so this pay call does nothing; the type is set
        // back to 1 for the next call.
        AppConfig.setRechargeType(2);
        XXYSdk.getInstance(app).pay("1", "角色", "r3", "6", "cp3");
        AppConfig.setRechargeType(1);
        // An amount of 0 is refused with a toast.
        XXYSdk.getInstance(app).pay("1", "角色", "r3", "0", "cp4");
        waitToast("充值金额异常");
        // Because forgetStarted ran before the two calls, any activity found here would have come
        // from them.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(heard.isEmpty());
    }
}
