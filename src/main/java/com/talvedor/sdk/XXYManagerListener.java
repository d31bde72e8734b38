/*
 * Keeps one shared registry of callback objects, with one slot for each kind of SDK result,
 * reached only through getInstance(). Code that starts an operation stores its listener with the
 * matching setter. Code that finishes it reads the slot with the getter and calls that nested
 * interface's success or failure method. Each slot holds at most one listener: a later set
 * replaces the earlier one, and every slot reads as null until set. Most nested interfaces pair a
 * success method taking a remark and a code with a failure method, and every failure method takes
 * a single string.
 */
package com.talvedor.sdk;

/**
 * @Description 管理监听器回调
 */
public class XXYManagerListener {
    /**
     * Created eagerly during class initialization, which the JVM runs once, so every getInstance()
     * call sees this same object without any locking.
     */
    private static final XXYManagerListener sington = new XXYManagerListener();
    /**
     * Private, so the object above is the only instance and every caller reads and writes the same
     * listener slots.
     */
    private XXYManagerListener() {
    }
    /**
     * Returns the same object on every call; it is never null because the static field is assigned
     * during class initialization, before outside code can call this.
     */
    public static XXYManagerListener getInstance() {
        return sington;
    }

    /**
     * The field has exactly the same name as its type. Where an expression could mean either, Java
     * picks the field, so the getter returns this field. The setter needs this. so that it does
     * not assign the parameter to itself.
     */
    private PrivateauthorizationSdkListener PrivateauthorizationSdkListener;
    /**
     * Like every slot here, it starts null and keeps only the most recently set listener; there is
     * no list of several listeners for one event.
     */
    private InitSdkListener initSdkListener;
    private LoginListener loginListener;
    private SmallToGameListener smallToGameListener;
    private ChangeSmallListener changeSmallListener;
    private UpdatePwdListener updatePwdListener;
    private RealNameAuthListener realNameAuthListener;
    /**
     * Its interface has three outcomes rather than two: paySuccess with no arguments, payExit when
     * the page is closed, and payFail with a remark.
     */
    private PayListener payListener;
    private UpdateRoleListener updateRoleListener;
    private ExitLoginListener exitLoginListener;
    private ChangeAccountListener changeAccountListener;
    private ChangeGameServiceListener changeGameServiceListener;

    /**
     * Returns null until a listener is set, so a caller must check before invoking a callback or a
     * NullPointerException follows.
     */
    public PrivateauthorizationSdkListener getPrivateauthorizationSdkListener() {
        return PrivateauthorizationSdkListener;
    }

    /**
     * Stores the argument as given, with no null check; passing null clears the slot, so later
     * getter calls return null.
     */
    public void setPrivateauthorizationSdkListener (PrivateauthorizationSdkListener PrivateauthorizationSdkListener) {

        this.PrivateauthorizationSdkListener = PrivateauthorizationSdkListener;
    }
    public InitSdkListener getInitSdkListener() {
        return initSdkListener;
    }

    /**
     * Replaces any listener registered earlier; the earlier one is no longer reachable through
     * this registry.
     */
    public void setInitSdkListener(InitSdkListener initSdkListener) {
        this.initSdkListener = initSdkListener;
    }

    public LoginListener getLoginListener() {
        return loginListener;
    }

    /**
     * Only one login listener is kept, so if two parts of the game each set one, only the last one
     * set is notified.
     */
    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public SmallToGameListener getSmallToGameListener() {
        return smallToGameListener;
    }

    public void setSmallToGameListener(SmallToGameListener smallToGameListener) {
        this.smallToGameListener = smallToGameListener;
    }

    public ChangeSmallListener getChangeSmallListener() {
        return changeSmallListener;
    }

    public void setChangeSmallListener(ChangeSmallListener changeSmallListener) {
        this.changeSmallListener = changeSmallListener;
    }

    public UpdatePwdListener getUpdatePwdListener() {
        return updatePwdListener;
    }

    public void setUpdatePwdListener(UpdatePwdListener updatePwdListener) {
        this.updatePwdListener = updatePwdListener;
    }

    public RealNameAuthListener getRealNameAuthListener() {
        return realNameAuthListener;
    }

    public void setRealNameAuthListener(RealNameAuthListener realNameAuthListener) {
        this.realNameAuthListener = realNameAuthListener;
    }

    public PayListener getPayListener() {
        return payListener;
    }

    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }

    /**
     * Its interface's success callback takes no arguments, so only a failure carries a remark
     * string.
     */
    public UpdateRoleListener getUpdateRoleListener() {
        return updateRoleListener;
    }

    public void setUpdateRoleListener(UpdateRoleListener updateRoleListener) {
        this.updateRoleListener = updateRoleListener;
    }

    public ExitLoginListener getExitLoginListener() {
        return exitLoginListener;
    }

    public void setExitLoginListener(ExitLoginListener exitLoginListener) {
        this.exitLoginListener = exitLoginListener;
    }

    public ChangeAccountListener getChangeAccountListener() {
        return changeAccountListener;
    }

    public void setChangeAccountListener(ChangeAccountListener changeAccountListener) {
        this.changeAccountListener = changeAccountListener;
    }

    public ChangeGameServiceListener getChangeGameServiceListener() {
        return changeGameServiceListener;
    }

    /**
     * This is the last slot. A new kind of callback follows the same pattern: a nested interface
     * plus a field, getter and setter here.
     */
    public void setChangeGameServiceListener(ChangeGameServiceListener changeGameServiceListener) {
        this.changeGameServiceListener = changeGameServiceListener;
    }

    /**
     * 隐私授权回调
     */
    public interface PrivateauthorizationSdkListener{
        /**
         * 隐私授权成功回调该方法
         */
        void privateauthorizationSdkSuccess();

        /**
         * 隐私授权失败回调该方法
         */
        void privateauthorizationSdkFail(String code);
    }
    /**
     * sdk初始化回调
     */
    public interface InitSdkListener {
        /**
         * 初始化 sdk 成功回调该方法
         */
        void initSdkSuccess(String remark,String code);

        /**
         * 初始化 sdk 失败回调该方法
         */
        void initSdkFail(String remark);
    }

    /**
     * 登录sdk回调
     */
    public interface LoginListener {
        /**
         * 使用sdk登录成功回调该方法
         */
        void loginSuccess(String remark, String code);

        /**
         * 使用sdk登录失败回调该方法
         */
        void loginFail(String remark);
    }

    /**
     * 接收小号转大号回调
     */
    public interface SmallToGameListener {

        /**
         * 小号转大号成功回调该方法
         */
        void smallToGameSuccess(String remark, String code);

        /**
         * 小号转大号失败回调该方法
         */
        void smallToGameFail(String remark);
    }

    /**
     * 切换小号回调
     */
    public interface ChangeSmallListener {

        /**
         * 切换小号成功回调
         */
        void changeSmallSuccess(String remark, String code);

        /**
         * 切换小号失败回调
         */
        void changeSmallFail(String remark);
    }

    /**
     * 修改密码回调
     */
    public interface UpdatePwdListener {

        /**
         * 修改密码成功回调
         */
        void updatePwdSuccess(String remark);

        /**
         * 修改密码失败回调
         */
        void updatePwdFail(String remark);
    }

    /**
     * 实名认证回调
     */
    public interface RealNameAuthListener {

        /**
         * 实名认证成功
         */
        void realNameAuthSuccess(String remark, String code);

        /**
         * 实名认证失败
         */
        void realNameAuthFail(String remark);
    }

    /**
     * 支付回调
     */
    public interface PayListener {
        /**
         * 支付成功
         */
        void paySuccess();

        /**
         * 用户主动关闭支付页面
         */
        void payExit();

        /**
         * 支付失败
         */
        void payFail(String remark);
    }

    /**
     * 上传数据结果回调
     */
    public interface UpdateRoleListener {
        /**
         * 上传登录游戏数据成功回调
         */
        void updateRoleSuccess();

        /**
         * 上传数据失败回调
         */
        void updateRoleFail(String remark);
    }

    /**
     * 退出登录结果回调
     */
    public interface ExitLoginListener {
        /**
         * 退出登录成功回调
         */
        void exitLoginSuccess();

        /**
         * 退出登录失败回调
         */
        void exitLoginFail(String remark);
    }

    /**
     * 切换账号结果回调
     */
    public interface ChangeAccountListener {
        /**
         * 切换登录成功回调
         */
        void changeAccountSuccess(String remark, String code);

        /**
         * 切换账号失败回调
         */
        void changeAccountFail(String remark);
    }

    /**
     * 切换区服回调
     */
    public interface ChangeGameServiceListener {

        /**
         * 切换区服成功回调
         *
         */
        void ChangeGameServiceSuccess(String remark, String code);

        /**
         * 切换区服失败回调
         *
         */
        void ChangeGameServiceFail(String remark);
    }
}
