/*
 * Integer codes passed as CallBackNumber to JuheXinyouListener.onSuccess, which carries every
 * outcome, so these values alone tell success, failure and other events apart. The fields are
 * public static but not final, so any code can reassign one at runtime, and listeners compare
 * against whatever value is current.
 */
package sdk.newsdk.com.juhesdk;

public class JuheXinyouCallBackNumber {
    public static int  CallBack_Start =1001;//start成功回调
    public static int  CallBack_Login =1002;//login成功回调
    public static int  CallBack_PaySuccess =1003;//支付成功回调
    public static int  CallBack_PayFail =1004;//支付失败回调
    public static int  CallBack_PayExit =1005;//支付退出
    public static int  CallBack_LoginExit =1006;//登陆界面退出回调
    public static int  CallBack_CreatRole =1007;//角色信息进入
    public static int  CallBack_Role =1008;//角色信息改变
    public static int  CallBack_LoginClose =1009;//登陆界面退出用户点退出就不在提示退出
    public static int  CallBack_UpdatePwd =1010;//修改密码
    public static int  CallBack_Renzheng =1011;//实名认证
    public static int  CallBack_Chushihua =1012;//日志采集界面初始化
    /**
     * Its value 10013 has five digits, unlike its neighbours; any new code must differ from every
     * value here, because listeners match on equality.
     */
    public static int  CallBack_CutLogin =10013;//切换小号
    public static int  CallBack_LoginExitGame =1014;//用户点击退出游戏后的回调



    /**
     * Failure codes run from 10015 to 10025, one for each success event above except the payment
     * ones, which have their own codes.
     */
    public static int  CallBack_StartFail =10015;//start失败回调
    public static int  CallBack_LoginFail =10016;//login失败回调
    public static int  CallBack_LoginExitFail =10017;//登陆界面退出失败回调
    public static int  CallBack_CreatRoleFail =10018;//角色信息进入失败回调
    public static int  CallBack_RoleFail =10019;//角色信息改变失败回调
    public static int  CallBack_LoginCloseFail =10020;//登陆界面退出用户点退出就不在提示退出失败回调
    public static int  CallBack_UpdatePwdFail =10021;//修改密码失败回调
    public static int  CallBack_RenzhengFail =10022;//实名认证失败回调
    public static int  CallBack_ChushihuaFail =10023;//日志采集界面初始化失败回调
    public static int  CallBack_CutLoginFail =10024;//切换小号失败回调
    public static int  CallBack_LoginExitGameFail =10025;//用户点击退出游戏失败回调

    /**
     * Results for opening the privacy authorization view come last, as 10026 and 10027.
     */
    public static int  CallBack_PrivateauthorizationSuccess =10026;//打开隐私授权视图Success
    public static int  CallBack_PrivateauthorizationFail =10027;//打开隐私授权视图Fail


}
