/*
 * Bridges the aggregation SDK's calls onto XXYSdk and turns XXYManagerListener callbacks into
 * JuheXinyouCallBackNumber codes for a XinyouListener. Each public call first registers the
 * XXYManagerListener callbacks it expects and then makes the XXYSdk call; every result reaches the
 * caller through answer(). Login, switch-account and logout share listenLogin and differ only in
 * which codes they answer and whether a logout success is reported. The context is static and
 * replaced on every getInstance call, so XXYSdk is always fetched with the most recent context.
 * The juheon* lifecycle hooks do nothing.
 */
package com.channelsdk;

import android.content.Context;
import android.content.Intent;

import com.talvedor.sdk.XXYManagerListener;
import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.config.AppParamConfig;
import com.talvedor.sdk.utils.PreferenceUtil;

import java.util.HashMap;
import java.util.Map;

import sdk.newsdk.com.juhesdk.JuheXinyouCallBackNumber;

/**
 * 渠道层: 把聚合SDK的调用转给 XXYSdk, 并把 XXYManagerListener 的回调换成 JuheXinyouCallBackNumber 的回调码
 */
public class channelsdk {

    private static channelsdk singleton;
    /**
     * Overwritten by every getInstance call, even after the singleton exists. sdk() and the
     * stored-account lookup read it.
     */
    private static Context mContext;

    /**
     * Lazy singleton. The context argument is stored on each call, not only the first.
     */
    public static channelsdk getInstance(Context context) {
        mContext = context;
        if (singleton == null) {
            singleton = new channelsdk();
        }
        return singleton;
    }

    private XXYSdk sdk() {
        return XXYSdk.getInstance(mContext);
    }

    private XXYManagerListener slots() {
        return XXYManagerListener.getInstance();
    }

    /**
     * A null listener drops the result without error, so callers may pass null when they want no
     * answer.
     */
    private static void answer(XinyouListener listener, int code, Object data) {
        if (listener != null) {
            listener.onSuccess(code, data);
        }
    }

    /**
     * Builds a two-entry result map. If both keys are equal, the second value wins:
     * map("a","1","a","2") holds only a=2.
     */
    private static Map<String, String> map(String key1, String value1, String key2, String value2) {
        Map<String, String> map = new HashMap<>();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    /**
     * 登录流程(登录界面、小号选择、实名、悬浮球里的小号切换和退出)会用到的回调;
     * 登录成功答 successCode, 选了小号答切换小号; tellExit 为 false 时退出登录成功不回调(登录界面随后重新打开)
     */
    private void listenLogin(final XinyouListener listener, final int successCode, final int failCode, final boolean tellExit) {
        // loginSuccess reports remark as uid and code as uname under successCode, so a login
        // started by cutLogin is reported as CallBack_CutLogin here.
        slots().setLoginListener(new XXYManagerListener.LoginListener() {
            @Override
            public void loginSuccess(String remark, String code) {
                answer(listener, successCode, map("uid", remark, "uname", code));
            }

            @Override
            public void loginFail(String remark) {
                answer(listener, failCode, remark);
            }
        });
        // Choosing a secondary account always answers CallBack_CutLogin, whatever successCode is.
        // uname comes from the "account" preference, with "" as the default passed to
        // PreferenceUtil.
        slots().setSmallToGameListener(new XXYManagerListener.SmallToGameListener() {
            @Override
            public void smallToGameSuccess(String remark, String code) {
                // 进入游戏的是小号: 游戏里的用户是小号 mUid
                answer(listener, JuheXinyouCallBackNumber.CallBack_CutLogin,
                        map("uid", code, "uname", PreferenceUtil.getString(mContext, "account", "")));
            }

            @Override
            public void smallToGameFail(String remark) {
                answer(listener, JuheXinyouCallBackNumber.CallBack_CutLoginFail, remark);
            }
        });
        // A real-name failure during login is reported as a login failure through failCode.
        slots().setRealNameAuthListener(new XXYManagerListener.RealNameAuthListener() {
            @Override
            public void realNameAuthSuccess(String remark, String code) {
                // 登录等待的实名完成后, 实名界面接着回调登录结果
            }

            @Override
            public void realNameAuthFail(String remark) {
                answer(listener, failCode, remark);
            }
        });
        slots().setExitLoginListener(new XXYManagerListener.ExitLoginListener() {
            @Override
            public void exitLoginSuccess() {
                if (tellExit) {
                    answer(listener, JuheXinyouCallBackNumber.CallBack_LoginExit, "");
                }
            }

            @Override
            public void exitLoginFail(String remark) {
                // With tellExit false, a failed logout is reported as the flow's failure code, for
                // example CallBack_CutLoginFail for cutLogin.
                answer(listener, tellExit ? JuheXinyouCallBackNumber.CallBack_LoginExitFail : failCode, remark);
            }
        });
    }

    //隐私授权
    public void privateauthorization(final XinyouListener listener, boolean isShowPrivate) {
        // Registered before the XXYSdk call, so a result reported during that call still finds
        // this listener.
        slots().setPrivateauthorizationSdkListener(new XXYManagerListener.PrivateauthorizationSdkListener() {
            @Override
            public void privateauthorizationSdkSuccess() {
                answer(listener, JuheXinyouCallBackNumber.CallBack_PrivateauthorizationSuccess, "");
            }

            @Override
            public void privateauthorizationSdkFail(String code) {
                answer(listener, JuheXinyouCallBackNumber.CallBack_PrivateauthorizationFail, code);
            }
        });
        sdk().privateauthorization(mContext, isShowPrivate);
        // Answering here keeps the consent chain moving for callers that start init on
        // CallBack_PrivateauthorizationSuccess, such as the example game.
        if (!isShowPrivate) {
            // 不弹窗时 XXYSdk 直接记为已同意, 不回调
            answer(listener, JuheXinyouCallBackNumber.CallBack_PrivateauthorizationSuccess, "");
        }
    }

    //初始化
    public void init(Map<String, String> down, final XinyouListener listener) {
        slots().setInitSdkListener(new XXYManagerListener.InitSdkListener() {
            @Override
            public void initSdkSuccess(String remark, String code) {
                // Success data: remark under gid, code under sid.
                answer(listener, JuheXinyouCallBackNumber.CallBack_Start, map("gid", remark, "sid", code));
            }

            @Override
            public void initSdkFail(String remark) {
                answer(listener, JuheXinyouCallBackNumber.CallBack_StartFail, remark);
            }
        });
        // Only "gid" and "version" are read from the map; a key that is not present passes null.
        sdk().initSdk(down.get("gid"), down.get("version"), mContext);
    }

    //登录
    public void login(XinyouListener listener) {
        listenLogin(listener, JuheXinyouCallBackNumber.CallBack_Login, JuheXinyouCallBackNumber.CallBack_LoginFail, true);
        // The login ids come from AppParamConfig.PID and AppConfig.getGid(), not from the map
        // given to init.
        sdk().Login(AppParamConfig.PID, AppConfig.getGid());
    }

    //切换登录: 退出登录后 XXYSdk 重新打开登录界面, 那次登录答切换小号
    public void cutLogin(XinyouListener listener) {
        // tellExit false keeps the logout step silent, so the caller sees a single result: the
        // CallBack_CutLogin or CallBack_CutLoginFail from the login that follows.
        listenLogin(listener, JuheXinyouCallBackNumber.CallBack_CutLogin, JuheXinyouCallBackNumber.CallBack_CutLoginFail, false);
        sdk().logoutLogin(mContext, true);
    }

    //注销: 退出登录后 XXYSdk 重新打开登录界面
    public void loginout(XinyouListener listener) {
        // Same XXYSdk call as cutLogin, but the logout is reported as CallBack_LoginExit and the
        // login that follows as CallBack_Login.
        listenLogin(listener, JuheXinyouCallBackNumber.CallBack_Login, JuheXinyouCallBackNumber.CallBack_LoginFail, true);
        sdk().logoutLogin(mContext, true);
    }

    //退出游戏: 确认后结束进程, 没有回调
    public void loginoutGame(XinyouListener listener) {
        sdk().exitGame(mContext);
    }

    //实名认证
    public void realname(final XinyouListener listener) {
        slots().setRealNameAuthListener(new XXYManagerListener.RealNameAuthListener() {
            @Override
            public void realNameAuthSuccess(String remark, String code) {
                // Success data: remark under uid, code under isFcm.
                answer(listener, JuheXinyouCallBackNumber.CallBack_Renzheng, map("uid", remark, "isFcm", code));
            }

            @Override
            public void realNameAuthFail(String remark) {
                answer(listener, JuheXinyouCallBackNumber.CallBack_RenzhengFail, remark);
            }
        });
        sdk().showRealNameAuth();
    }

    //支付
    public void Pay(Map<String, String> down, final XinyouListener listener) {
        slots().setPayListener(new XXYManagerListener.PayListener() {
            @Override
            public void paySuccess() {
                answer(listener, JuheXinyouCallBackNumber.CallBack_PaySuccess, "");
            }

            @Override
            public void payExit() {
                answer(listener, JuheXinyouCallBackNumber.CallBack_PayExit, "");
            }

            @Override
            public void payFail(String remark) {
                answer(listener, JuheXinyouCallBackNumber.CallBack_PayFail, remark);
            }
        });
        // Reads gameSid, roleName, roleNumber, money and other from the map; any key that is not
        // present passes null.
        sdk().pay(down.get("gameSid"), down.get("roleName"), down.get("roleNumber"), down.get("money"), down.get("other"));
    }

    //创建角色
    public void creatRole(Map<String, String> down, XinyouListener listener) {
        updateRole(down, listener, JuheXinyouCallBackNumber.CallBack_CreatRole, JuheXinyouCallBackNumber.CallBack_CreatRoleFail);
    }

    //更新角色
    public void upRole(Map<String, String> down, XinyouListener listener) {
        updateRole(down, listener, JuheXinyouCallBackNumber.CallBack_Role, JuheXinyouCallBackNumber.CallBack_RoleFail);
    }

    /**
     * Shared by creatRole and upRole, which differ only in their success and failure codes.
     * Fourteen map keys are read, and each is null when not present.
     */
    private void updateRole(Map<String, String> down, final XinyouListener listener, final int successCode, final int failCode) {
        slots().setUpdateRoleListener(new XXYManagerListener.UpdateRoleListener() {
            @Override
            public void updateRoleSuccess() {
                answer(listener, successCode, "");
            }

            @Override
            public void updateRoleFail(String remark) {
                answer(listener, failCode, remark);
            }
        });
        sdk().updateRole(down.get("gameSid"), down.get("roleNumber"), down.get("roleName"), down.get("roleLevel"),
                down.get("roleProfessional"), down.get("roleConversion"), down.get("roleFighting"), down.get("roleExp"),
                down.get("roleSex"), down.get("roleCoins"), down.get("roleMoney"), down.get("roleCreateTime"),
                down.get("roleData"), down.get("gameSname"));
    }

    //悬浮球
    public void showFlat() {
        sdk().showGameTool();
    }

    public void hindFlat() {
        sdk().hideGameTool();
    }

    //生命周期: 本渠道无需处理
    public void juheonCreate() {
    }

    public void juheonStart() {
    }

    public void juheonResume() {
    }

    public void juheonPause() {
    }

    public void juheonStop() {
    }

    public void juheonRestart() {
    }

    public void juheonDestroy() {
    }

    public void juheonNewIntent(Intent intent) {
    }

    public void juheonActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public void juheonWindowFocusChanged(boolean hasFocus) {
    }

    public void juheonBackPressed() {
    }
}
