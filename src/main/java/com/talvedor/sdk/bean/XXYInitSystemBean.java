/*
 * Carries initialization settings as a flat set of fields: mostly int switches, plus several
 * strings and an int version. Every value is plain mutable state with no checks; ints default to 0
 * and strings to null until a setter runs. The switch accessors are named isX yet return int.
 * Their setters drop the is prefix, so setOpenPhone writes isOpenPhone, and the getter and setter
 * names for one field do not match.
 */
package com.talvedor.sdk.bean;

/**
 * @Description 初始化系统 sdk 实体
 */
public class XXYInitSystemBean{
    /**
     * Each isOpen int is read through an int-returning isX method. A caller must compare the value
     * explicitly, because Java rejects if (bean.isOpenPhone()) when the result is an int.
     */
    private int isOpenPhone;
    private int isOpenEmail;
    private int isOpenAccount;
    private int isOpenBox;
    private int isOpenTryPlay;
    private int isOpenQQ;
    private int isOpenWeChat;
    private int isOpenWeiBo;
    private int isOpenLocal;
    private int isOpenRegister;
    /**
     * Unlike the switches, this int uses an ordinary getX/setX pair, so an accessor's name does
     * not show which ints are switches.
     */
    private int rechargeType;
    private String userAgreement;
    private String privatePolicy;
    private String balledImg;
    /**
     * Follows the switch pattern even without Open in its name: its getter is isSettingPassword()
     * and its setter is setSettingPassword(int).
     */
    private int isSettingPassword;
    private int isOpenToGame;
    private int isOpenSmall;
    private int isOpenUpdatePassword;
    private int isOpenWallet;
    private int isOpenHome;
    private int isOpenCustomer;
    private int isOpenNews;
    private int isOpenSecretManager;
    private int isOpenSecretPhone;
    private int isOpenSecretEmail;
    private int isOpenSecretQuestion;
    private int isOpenRealNameAuth;
    private int isOpenPayPassword;
    private int isOpenDownloadManager;
    private int isOpenAppList;
    private int defaultLoginMode ;//登录模式
    private String packageBox;
    private int regSettingSecret;
    private String deleteUserUrl;
    private String url;
    /**
     * An int, so a value that is never set reads as 0 rather than null.
     */
    private int version;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDeleteUserUrl() {
        return deleteUserUrl;
    }

    public void setDeleteUserUrl(String deleteUserUrl) {
        this.deleteUserUrl = deleteUserUrl;
    }

    /**
     * This int is read with getRegSettingSecret rather than an is-prefixed method, unlike the
     * switches.
     */
    public int getRegSettingSecret() {
        return regSettingSecret;
    }

    public void setRegSettingSecret(int regSettingSecret) {
        this.regSettingSecret = regSettingSecret;
    }

    /**
     * String values pass through untouched; this class does no trimming, validation or parsing of
     * any of them.
     */
    public String getPackageBox() {
        return packageBox;
    }

    public void setPackageBox(String packageBox) {
        this.packageBox = packageBox;
    }

    /**
     * Returns whatever int was last set, with no range check against any known set of modes.
     */
    public int getDefaultLoginMode() {
        return defaultLoginMode;
    }

    public void setDefaultLoginMode(int defaultLoginMode) {
        this.defaultLoginMode = defaultLoginMode;
    }

    public int getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(int rechargeType) {
        this.rechargeType = rechargeType;
    }

    /**
     * Returns the raw int with no conversion to boolean, so any value the field holds, not only 0
     * or 1, comes back unchanged.
     */
    public int isOpenPhone() {
        return isOpenPhone;
    }

    /**
     * The parameter name lacks the is prefix, so the plain assignment reaches the field without
     * needing this.; the same holds for every setOpen method below.
     */
    public void setOpenPhone(int openPhone) {
        isOpenPhone = openPhone;
    }

    public int isOpenEmail() {
        return isOpenEmail;
    }

    public void setOpenEmail(int openEmail) {
        isOpenEmail = openEmail;
    }

    public int isOpenAccount() {
        return isOpenAccount;
    }

    public void setOpenAccount(int openAccount) {
        isOpenAccount = openAccount;
    }

    public int isOpenBox() {
        return isOpenBox;
    }

    public void setOpenBox(int openBox) {
        isOpenBox = openBox;
    }

    public int isOpenTryPlay() {
        return isOpenTryPlay;
    }

    public void setOpenTryPlay(int openTryPlay) {
        isOpenTryPlay = openTryPlay;
    }

    public int isOpenQQ() {
        return isOpenQQ;
    }

    public void setOpenQQ(int openQQ) {
        isOpenQQ = openQQ;
    }

    public int isOpenWeChat() {
        return isOpenWeChat;
    }

    public void setOpenWeChat(int openWeChat) {
        isOpenWeChat = openWeChat;
    }

    public int isOpenWeiBo() {
        return isOpenWeiBo;
    }

    public void setOpenWeiBo(int openWeiBo) {
        isOpenWeiBo = openWeiBo;
    }

    public int isOpenLocal() {
        return isOpenLocal;
    }

    public void setOpenLocal(int openLocal) {
        isOpenLocal = openLocal;
    }

    public int isOpenRegister() {
        return isOpenRegister;
    }

    public void setOpenRegister(int openRegister) {
        isOpenRegister = openRegister;
    }

    public String getUserAgreement() {
        return userAgreement;
    }

    public void setUserAgreement(String userAgreement) {
        this.userAgreement = userAgreement;
    }

    public String getPrivatePolicy() {
        return privatePolicy;
    }

    public void setPrivatePolicy(String privatePolicy) {
        this.privatePolicy = privatePolicy;
    }

    public String getBalledImg() {
        return balledImg;
    }

    public void setBalledImg(String balledImg) {
        this.balledImg = balledImg;
    }

    /**
     * Same int-returning is form as the isOpen accessors, so the same explicit-comparison rule
     * applies.
     */
    public int isSettingPassword() {
        return isSettingPassword;
    }

    public void setSettingPassword(int settingPassword) {
        isSettingPassword = settingPassword;
    }

    public int isOpenToGame() {
        return isOpenToGame;
    }

    public void setOpenToGame(int openToGame) {
        isOpenToGame = openToGame;
    }

    public int isOpenSmall() {
        return isOpenSmall;
    }

    public void setOpenSmall(int openSmall) {
        isOpenSmall = openSmall;
    }

    public int isOpenUpdatePassword() {
        return isOpenUpdatePassword;
    }

    public void setOpenUpdatePassword(int openUpdatePassword) {
        isOpenUpdatePassword = openUpdatePassword;
    }

    public int isOpenWallet() {
        return isOpenWallet;
    }

    public void setOpenWallet(int openWallet) {
        isOpenWallet = openWallet;
    }

    public int isOpenHome() {
        return isOpenHome;
    }

    public void setOpenHome(int openHome) {
        isOpenHome = openHome;
    }

    public int isOpenCustomer() {
        return isOpenCustomer;
    }

    public void setOpenCustomer(int openCustomer) {
        isOpenCustomer = openCustomer;
    }

    public int isOpenNews() {
        return isOpenNews;
    }

    public void setOpenNews(int openNews) {
        isOpenNews = openNews;
    }

    public int isOpenSecretManager() {
        return isOpenSecretManager;
    }

    public void setOpenSecretManager(int openSecretManager) {
        isOpenSecretManager = openSecretManager;
    }

    public int isOpenSecretPhone() {
        return isOpenSecretPhone;
    }

    public void setOpenSecretPhone(int openSecretPhone) {
        isOpenSecretPhone = openSecretPhone;
    }

    public int isOpenSecretEmail() {
        return isOpenSecretEmail;
    }

    public void setOpenSecretEmail(int openSecretEmail) {
        isOpenSecretEmail = openSecretEmail;
    }

    public int isOpenSecretQuestion() {
        return isOpenSecretQuestion;
    }

    public void setOpenSecretQuestion(int openSecretQuestion) {
        isOpenSecretQuestion = openSecretQuestion;
    }

    /**
     * Stored as given; this class never checks the switches against each other, so any combination
     * of values can coexist.
     */
    public int isOpenRealNameAuth() {
        return isOpenRealNameAuth;
    }

    public void setOpenRealNameAuth(int openRealNameAuth) {
        isOpenRealNameAuth = openRealNameAuth;
    }

    public int isOpenPayPassword() {
        return isOpenPayPassword;
    }

    public void setOpenPayPassword(int openPayPassword) {
        isOpenPayPassword = openPayPassword;
    }

    public int isOpenDownloadManager() {
        return isOpenDownloadManager;
    }

    public void setOpenDownloadManager(int openDownloadManager) {
        isOpenDownloadManager = openDownloadManager;
    }

    /**
     * The last switch; like all the others, its setter accepts any int, including negatives.
     */
    public int isOpenAppList() {
        return isOpenAppList;
    }

    public void setOpenAppList(int openAppList) {
        isOpenAppList = openAppList;
    }
}
