/*
 * Drives the aggregation SDK the way a game would and records every callback as "code data" text.
 * onCreate builds a column of buttons, each firing one SDK call with the shared listener, then
 * calls juheonCreate and asks for privacy consent. The listener chains the startup steps itself:
 * consent success triggers init, and init success (CallBack_Start) triggers login, so only the
 * consent step is started by hand. Each Activity lifecycle method is forwarded to the matching
 * juheon* method after the superclass call.
 */
package com.xxy.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import sdk.newsdk.com.juhesdk.JuheXinyouCallBackNumber;
import sdk.newsdk.com.juhesdk.JuheXinyouListener;
import sdk.newsdk.com.juhesdk.juhexykjsdk;
import sdk.newsdk.com.juhesdk.model.JuheCreatRoleModel;
import sdk.newsdk.com.juhesdk.model.JuheIninModel;
import sdk.newsdk.com.juhesdk.model.JuheLoginback;
import sdk.newsdk.com.juhesdk.model.JuhePayModel;

/**
 * 示例游戏: 像游戏那样调用聚合SDK, 并记录每个回调的回调码和数据
 */
public class ExampleGameActivity extends Activity {

    private static final String TAG = "ExampleGame";

    /** 收到的回调, 依次为 "回调码 数据" */
    public final List<String> callbacks = new ArrayList<>();

    /**
     * Shared by every SDK call in this activity, so all results land in callbacks in arrival
     * order, whichever call produced them.
     */
    private final JuheXinyouListener listener = new JuheXinyouListener() {
        @Override
        public void onSuccess(int code, Object data) {
            // A login result arrives as a JuheLoginback object; it is flattened into one text so
            // the recorded line reads like "<code> uid=1 uname=a token=t" instead of an object
            // reference.
            if (data instanceof JuheLoginback) {
                JuheLoginback loginback = (JuheLoginback) data;
                data = "uid=" + loginback.getUid() + " uname=" + loginback.getUname() + " token=" + loginback.getToken();
            }
            String line = code + " " + data;
            callbacks.add(line);
            // Printed to standard output as well as to Logcat, so the line also shows in a JVM
            // test run such as ExampleGameStart.
            System.out.println("[" + TAG + "] callback " + line);
            Log.i(TAG, "callback " + line);
            // 隐私授权后初始化, 初始化后登录
            if (code == JuheXinyouCallBackNumber.CallBack_PrivateauthorizationSuccess) {
                JuheIninModel ininModel = new JuheIninModel();
                ininModel.setXy_pid("");
                ininModel.setXy_gid("");
                // Inside the anonymous class, this is the listener itself, so the init result
                // comes back into this method and the CallBack_Start branch below can start login.
                sdk().init(ininModel, this);
            } else if (code == JuheXinyouCallBackNumber.CallBack_Start) {
                // The login result also comes back through this method, where the JuheLoginback
                // branch above turns it into text.
                sdk().login(this);
            }
        }
    };

    /**
     * Fetches the SDK instance on each use and passes this Activity as the context, instead of
     * keeping it in a field.
     */
    private juhexykjsdk sdk() {
        return juhexykjsdk.getInstance(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Each click builds fresh models, so the create time set in roleModel() is the time of
        // that click, for both create and update.
        addButton(layout, "支付", () -> sdk().Pay(payModel(), listener));
        addButton(layout, "创建角色", () -> sdk().creatRole(roleModel(), listener));
        addButton(layout, "更新角色", () -> sdk().upRole(roleModel(), listener));
        addButton(layout, "实名认证", () -> sdk().realname(listener));
        addButton(layout, "注销", () -> sdk().loginout(listener));
        addButton(layout, "退出游戏", () -> sdk().loginoutGame(listener));
        addButton(layout, "显示悬浮球", () -> sdk().showFlat());
        addButton(layout, "隐藏悬浮球", () -> sdk().hindFlat());
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(layout);
        setContentView(scrollView);

        // juheonCreate runs before the consent request; the rest of startup is driven from the
        // listener, not from here.
        sdk().juheonCreate();
        sdk().privateauthorization(listener);
    }

    private void addButton(LinearLayout layout, String text, Runnable action) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(v -> {
            Log.i(TAG, "click " + text);
            action.run();
        });
        layout.addView(button);
    }

    private JuhePayModel payModel() {
        JuhePayModel payModel = new JuhePayModel();
        payModel.setGoodid("1001");
        payModel.setGoodname("60元宝");
        payModel.setMoney("6");
        payModel.setOther("example-order");
        payModel.setRoleid("10001");
        payModel.setRolename("示例角色");
        payModel.setCurcode("CNY");
        return payModel;
    }

    private JuheCreatRoleModel roleModel() {
        JuheCreatRoleModel roleModel = new JuheCreatRoleModel();
        roleModel.setRoleid("10001");
        roleModel.setRolename("示例角色");
        roleModel.setLevel("1");
        roleModel.setProfessional("战士");
        roleModel.setConversion("0");
        roleModel.setFighting("100");
        roleModel.setExperience("0");
        roleModel.setSex("1");
        roleModel.setCoins("0");
        roleModel.setSid("1");
        roleModel.setSname("一区");
        roleModel.setRoleData("创建角色");
        // Seconds since the epoch as text: integer division drops the milliseconds, so 5999 ms
        // becomes "5".
        roleModel.setCreateTime(String.valueOf(System.currentTimeMillis() / 1000));
        return roleModel;
    }

    @Override
    protected void onStart() {
        super.onStart();
        sdk().juheonStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdk().juheonResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdk().juheonPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdk().juheonStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sdk().juheonDestroy();
    }
}
