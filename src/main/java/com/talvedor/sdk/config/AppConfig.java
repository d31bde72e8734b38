/*
 * Holds one process-wide, static snapshot of the SDK's state: the session and user identity, the
 * player's profile and balances, the app IDs and keys for each login platform, server-supplied
 * links, and a set of on/off switches for login modes and personal-centre menus. Each setter
 * overwrites its field without checking the value, and each getter returns whatever was last
 * stored. Until a setter runs, strings read as null, numbers as 0 and booleans as false. The int
 * switches are stored raw and exposed as booleans through intChangeBoolean, so only a stored 1
 * counts as enabled.
 */
package com.talvedor.sdk.config;

/**
 * All fields and methods are static, so every caller shares one copy of this state and no instance
 * is needed; a value set by one component is what every later reader sees.
 */
public class AppConfig {

    /**
     * 游戏id
     */
    private static String gid ;
    /**
     * 用户id
     */
    private static String uid;
    /**
     * 微金用户id
     */
    private static String mUid;

    /**
     * 会话id
     */
    private static String sid;
    /**
     * 令牌证书
     */
    private static String token;

    /**
     * 昵称
     */
    private static String nickName;
    /**
     * 头像
     */
    private static String headerImg;
    /**
     * 城市
     */
    private static String city;
    /**
     * 地址
     */
    private static String address;
    /**
     * 性别 0：男  1：女
     */
    private static String sex;
    /**
     * 积分
     */
    private static long integral;


    /**
     * 0：非vip  1：vip
     */
    private static int vipLevel;
    /**
     * 年龄
     */
    private static int age;

    /**
     * 金币个数
     */
    private static long coin;

    /**
     * 电话号
     */
    private static String phone;
    /**
     * 邮箱
     */
    private static String email;

    /**
     * weChat号
     */
    private static String weChat;
    /**
     * QQ号
     */
    private static String qq;

    /**
     * 剩余游戏时长
     */
    private static long count;


    /**
     * QQ登录平台AppId
     */
    private static String qqAppId;
    /**
     * QQ登录平台AppKey
     */
    private static String qqAppKey;

    /**
     * 微信登录平台AppId
     */
    private static String weChatAppId;
    /**
     * 微信登录平台AppKey
     */
    private static String weChatAppKey;

    /**
     * 微博登录平台AppId
     */
    private static String sinaAppId;
    /**
     * 微博登录平台AppKey
     */
    private static String sinaAppKey;

    /**
     * 本地登录平台AppId
     */
    private static String localAppId;
    /**
     * 本地登录平台AppKey
     */
    private static String localAppKey;

    /**
     * 激活码
     */
    private static String huchannel;

    /**
     * Stored as an int and exposed unchanged by both getIsFcm and isIsFcm, so callers compare the
     * number themselves rather than getting a boolean.
     */
    private static int isFcm; // 0 : 不是防沉迷用户

    /**
     * Primitive boolean, so it reads false until setIsStarVip is called.
     */
    private static boolean isStarVip; // 0 : 不是星卡用户

    /**
     * Primitive boolean that defaults to false; set only through setIsPayPwd.
     */
    private static boolean isPayPwd; //是否设置支付密码

    private static int defaultLoginMode; //默认登录方式

    private static String userAgreement; //用户协议地址

    private static String privatePolicy; //隐私政策地址

    private static String balledImg; //球拍图片地址

    /**
     * Kept as the raw code; getRechargeType returns it unchanged, so a value outside 0, 1 and 2
     * passes straight through to callers.
     */
    private static int rechargeType; //充值中心方式  0:网页  1:原生 2：QQ钱包

    /**
     * Primitive boolean that defaults to false; read back through isIsNeedBindSecret.
     */
    private static boolean isNeedBindSecret; //0 绑定AppId,1绑定真实发行游戏ID

    private static String deleteUserUrl; //删除账户url

    private static String url; //当前sdk地址

    /**
     * Plain int with no range check; 0 until setVersion runs.
     */
    private static int version; //当前sdk版本号

    /**
     * This field and the isOpen fields after it are ints that their isIsOpen getters pass through
     * intChangeBoolean, so a stored 1 reads as true and any other value, including the default 0,
     * reads as false.
     */
    private static int isOpenPhone;//是否开启手机号登录

    private static int isOpenEmail;//是否开启邮箱登录

    private static int isOpenAccount;//是否开启账号登录

    private static int isOpenBox;//是否开启游戏盒子功能

    private static int isOpenSmall;//是否开启小盒子

    private static int isOpenTryPlay;//是否开启试玩功能

    private static int isOpenQQ;//是否开启QQ登录

    private static int isOpenWeChat;//是否开启微信登录

    private static int isOpenWeiBo;//是否开启微博登录

    private static int isOpenRegister;//是否开启注册入口

    private static int isOpenLocal;//是否开启本地登录

    private static int isOpenWallet;//个人中心是否显示钱包菜单

    private static int isOpenHome;//个人中心是否显示首页

    private static int isOpenNews;//个人中心是否新闻

    private static int isOpenSecretManager;//个人中心是否密保管理

    private static int isOpenSecretPhone;//个人中心是否安全手机

    private static int isOpenSecretEmail;//个人中心是否安全邮箱

    private static int isOpenSecretQuestion;//个人中心是否密保问题

    private static int isOpenRealNameAuth;//个人中心是否实名认证

    private static int isOpenPayPassword;//个人中心是否支付密码

    private static int isOpenUpdatePassword;//个人中心是否修改密码

    private static int isOpenDownloadManager;//个人中心是否下载管理

    private static int isOpenAppList;//个人中心是否游戏列表

    /**
     * Read through intChangeBoolean like the switches above, so only a stored 1 makes
     * isIsSettingPassword return true.
     */
    private static int isSettingPassword;//是否设置了登录密码

    private static int isOpenToGame; //悬浮球返回按钮菜单

    /**
     * Unlike the neighbouring switches, this int is returned raw by getRegSettingSecret, with no
     * conversion to boolean.
     */
    private static int regSettingSecret; //是否开启注册后密保设置

    private static int isOpenCustomer; //是否开启客服

    /**
     * Despite its comment, this is a String, so it holds text rather than a 0/1 switch and reads
     * as null until setPackageBox runs.
     */
    private static String packageBox; //是否开启盒子插件

    public static int getVersion() {
        return version;
    }

    public static void setVersion(int version) {
        AppConfig.version = version;
    }

    public static String getUrl() {
        return url;
    }

    public static void setUrl(String url) {
        AppConfig.url = url;
    }

    /**
     * Accessor names keep the field name after the is prefix, giving the doubled isIs form used by
     * all boolean-style getters here.
     */
    public static boolean isIsNeedBindSecret() {
        return isNeedBindSecret;
    }

    public static void setIsNeedBindSecret(boolean isNeedBindSecret) {
        AppConfig.isNeedBindSecret = isNeedBindSecret;
    }

    /**
     * Returns the same int as isIsFcm; both read the one isFcm field.
     */
    public static int getIsFcm() {
        return isFcm;
    }

    /**
     * Returns null until setHuchannel has stored a value.
     */
    public static String getHuchannel() {
        return huchannel;
    }

    public static void setHuchannel(String huchannel) {
        AppConfig.huchannel = huchannel;
    }


    /**
     * Both this and getmUid return null until the matching setter runs, so code that reads
     * identity before login must handle null.
     */
    public static String getUid() {
        return uid;
    }

    public static void setUid(String uid) {
        AppConfig.uid = uid;
    }
    /**
     * Getter and setter for mUid keep the lowercase m straight after get or set.
     */
    public static String getmUid() {
        return mUid;
    }

    public static void setmUid(String mUid) {
        AppConfig.mUid = mUid;
    }

    public static String getGid() {
        return gid;
    }

    public static void setGid(String gid) {
        AppConfig.gid = gid;
    }

    /**
     * Session id, overwritten whole by setSid; the class keeps no previous value.
     */
    public static String getSid() {
        return sid;
    }

    public static void setSid(String sid) {
        AppConfig.sid = sid;
    }


    /**
     * Returns the last token passed to setToken, or null if it was never set.
     */
    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        AppConfig.token = token;
    }

    public static String getNickName() {
        return nickName;
    }

    public static void setNickName(String nickName) {
        AppConfig.nickName = nickName;
    }


    /**
     * Profile fields like this one are simple pass-throughs; setting null clears the stored value.
     */
    public static String getHeaderImg() {
        return headerImg;
    }

    public static void setHeaderImg(String headerImg) {
        AppConfig.headerImg = headerImg;
    }

    public static String getCity() {
        return city;
    }

    public static void setCity(String city) {
        AppConfig.city = city;
    }

    public static String getAddress() {
        return address;
    }

    public static void setAddress(String address) {
        AppConfig.address = address;
    }

    /**
     * Kept as a String, so the 0/1 codes in the field comment are compared as text, not numbers.
     */
    public static String getSex() {
        return sex;
    }

    public static void setSex(String sex) {
        AppConfig.sex = sex;
    }


    /**
     * Primitive int, so an unset age reads as 0 rather than null.
     */
    public static int getAge() {
        return age;
    }

    public static void setAge(int age) {
        AppConfig.age = age;
    }


    public static String getPhone() {
        return phone;
    }

    public static void setPhone(String phone) {
        AppConfig.phone = phone;
    }

    public static String getEmail() {
        return email;
    }

    public static void setEmail(String email) {
        AppConfig.email = email;
    }

    public static String getWeChat() {
        return weChat;
    }

    public static void setWeChat(String weChat) {
        AppConfig.weChat = weChat;
    }

    public static String getQq() {
        return qq;
    }

    public static void setQq(String qq) {
        AppConfig.qq = qq;
    }

    /**
     * Returned exactly as set; nothing here limits it to the 0 and 1 named on the field.
     */
    public static int getVipLevel() {
        return vipLevel;
    }

    public static void setVipLevel(int vipLevel) {
        AppConfig.vipLevel = vipLevel;
    }

    /**
     * Balances use long; an unset coin count reads as 0.
     */
    public static long getCoin() {
        return coin;
    }

    public static void setCoin(long coin) {
        AppConfig.coin = coin;
    }

    public static long getIntegral() {
        return integral;
    }

    public static void setIntegral(long integral) {
        AppConfig.integral = integral;
    }

    /**
     * Remaining play time stored as a long and returned unchanged; nothing here counts it down.
     */
    public static long getCount() {
        return count;
    }

    public static void setCount(long count) {
        AppConfig.count = count;
    }

    /**
     * Despite the is prefix, returns the raw int, the same value as getIsFcm.
     */
    public static int isIsFcm() {
        return isFcm;
    }

    public static void setIsFcm(int isFcm) {
        AppConfig.isFcm = isFcm;
    }

    /**
     * Returns the stored boolean directly, with no int conversion.
     */
    public static boolean isIsStarVip() {
        return isStarVip;
    }

    public static void setIsStarVip(boolean isStarVip) {
        AppConfig.isStarVip = isStarVip;
    }

    /**
     * Direct boolean read; false until setIsPayPwd(true) is called.
     */
    public static boolean isIsPayPwd() {
        return isPayPwd;
    }

    public static void setIsPayPwd(boolean isPayPwd) {
        AppConfig.isPayPwd = isPayPwd;
    }

    /**
     * Each login platform has a separate id/key pair, each pair with its own getter and setter;
     * reading one before its setter runs yields null.
     */
    public static String getQqAppId() {
        return qqAppId;
    }

    public static void setQqAppId(String qqAppId) {
        AppConfig.qqAppId = qqAppId;
    }

    public static String getQqAppKey() {
        return qqAppKey;
    }

    public static void setQqAppKey(String qqAppKey) {
        AppConfig.qqAppKey = qqAppKey;
    }

    public static String getWeChatAppId() {
        return weChatAppId;
    }

    public static void setWeChatAppId(String weChatAppId) {
        AppConfig.weChatAppId = weChatAppId;
    }

    public static String getWeChatAppKey() {
        return weChatAppKey;
    }

    public static void setWeChatAppKey(String weChatAppKey) {
        AppConfig.weChatAppKey = weChatAppKey;
    }

    public static String getSinaAppId() {
        return sinaAppId;
    }

    public static void setSinaAppId(String sinaAppId) {
        AppConfig.sinaAppId = sinaAppId;
    }

    public static String getSinaAppKey() {
        return sinaAppKey;
    }

    public static void setSinaAppKey(String sinaAppKey) {
        AppConfig.sinaAppKey = sinaAppKey;
    }

    public static String getLocalAppId() {
        return localAppId;
    }

    public static void setLocalAppId(String localAppId) {
        AppConfig.localAppId = localAppId;
    }

    public static String getLocalAppKey() {
        return localAppKey;
    }

    public static void setLocalAppKey(String localAppKey) {
        AppConfig.localAppKey = localAppKey;
    }

    /**
     * Login-mode code returned as the raw int; 0 until set.
     */
    public static int getDefaultLoginMode() {
        return defaultLoginMode;
    }

    public static void setDefaultLoginMode(int defaultLoginMode) {
        AppConfig.defaultLoginMode = defaultLoginMode;
    }

    public static int getRechargeType() {
        return rechargeType;
    }

    public static void setRechargeType(int rechargeType) {
        AppConfig.rechargeType = rechargeType;
    }

    /**
     * Maps an int flag to Boolean by equality with 1 only: 1 gives true, while 0, 2 or -1 all give
     * false. The result starts as false, so it is never null, and callers that return primitive
     * boolean unbox it without risk of a null-pointer error.
     */
    public static Boolean intChangeBoolean (int isopen) {
        Boolean isOpen = false ;
        if (isopen == 1) {
            isOpen = true ;
        }
        return isOpen ;
    }

    /**
     * With the field still at its default 0, intChangeBoolean returns false, so phone login reads
     * as disabled until setIsOpenPhone(1) runs.
     */
    public static boolean isIsOpenPhone() {
        return intChangeBoolean (isOpenPhone);
    }

    /**
     * Stores the int exactly as given; a value such as 2 is kept but later reads as disabled.
     */
    public static void setIsOpenPhone(int isOpenPhone) {
        AppConfig.isOpenPhone = isOpenPhone;
    }

    public static boolean isIsOpenEmail() {
        return intChangeBoolean (isOpenEmail);
    }

    public static void setIsOpenEmail(int isOpenEmail) {
        AppConfig.isOpenEmail = isOpenEmail;
    }

    public static boolean isIsOpenAccount() {
        return intChangeBoolean (isOpenAccount);
    }

    public static void setIsOpenAccount(int isOpenAccount) {
        AppConfig.isOpenAccount = isOpenAccount;
    }

    public static boolean isIsOpenBox() {
        return intChangeBoolean (isOpenBox);
    }

    public static void setIsOpenBox(int isOpenBox) {
        AppConfig.isOpenBox = isOpenBox;
    }

    /**
     * Same conversion as the other switches: only a stored 1 enables the try-play entry.
     */
    public static boolean isIsOpenTryPlay() {
        return intChangeBoolean (isOpenTryPlay);
    }

    public static void setIsOpenTryPlay(int isOpenTryPlay) {
        AppConfig.isOpenTryPlay = isOpenTryPlay;
    }

    public static boolean isIsOpenQQ() {
        return intChangeBoolean (isOpenQQ);
    }

    public static void setIsOpenQQ(int isOpenQQ) {
        AppConfig.isOpenQQ = isOpenQQ;
    }

    public static boolean isIsOpenWeChat() {
        return intChangeBoolean (isOpenWeChat);
    }

    public static void setIsOpenWeChat(int isOpenWeChat) {
        AppConfig.isOpenWeChat = isOpenWeChat;
    }

    public static boolean isIsOpenWeiBo() {
        return intChangeBoolean (isOpenWeiBo);
    }

    public static void setIsOpenWeiBo(int isOpenWeiBo) {
        AppConfig.isOpenWeiBo = isOpenWeiBo;
    }

    public static boolean isIsOpenLocal() {
        return intChangeBoolean (isOpenLocal);
    }

    public static void setIsOpenLocal(int isOpenLocal) {
        AppConfig.isOpenLocal = isOpenLocal;
    }

    /**
     * Returns true only if setIsOpenRegister was last called with 1.
     */
    public static boolean isIsOpenRegister() {
        return intChangeBoolean (isOpenRegister);
    }

    public static void setIsOpenRegister(int isOpenRegister) {
        AppConfig.isOpenRegister = isOpenRegister;
    }

    /**
     * Link fields are stored as plain strings with no format check.
     */
    public static String getUserAgreement() {
        return userAgreement;
    }

    public static void setUserAgreement(String userAgreement) {
        AppConfig.userAgreement = userAgreement;
    }

    public static String getPrivatePolicy() {
        return privatePolicy;
    }

    public static void setPrivatePolicy(String privatePolicy) {
        AppConfig.privatePolicy = privatePolicy;
    }

    public static String getBalledImg() {
        return balledImg;
    }

    public static void setBalledImg(String balledImg) {
        AppConfig.balledImg = balledImg;
    }

    /**
     * Returns null until setDeleteUserUrl stores a value.
     */
    public static String getDeleteUserUrl() {
        return deleteUserUrl;
    }

    public static void setDeleteUserUrl(String deleteUserUrl) {
        AppConfig.deleteUserUrl = deleteUserUrl;
    }

    /**
     * Converts the stored int through intChangeBoolean, so isIsSettingPassword is true only when
     * the stored value is 1.
     */
    public static boolean isIsSettingPassword() {
        return intChangeBoolean (isSettingPassword);
    }

    public static void setIsSettingPassword(int isSettingPassword) {
        AppConfig.isSettingPassword = isSettingPassword;
    }

    /**
     * A stored 1 reads as true, anything else as false.
     */
    public static boolean isIsOpenToGame() {
        return intChangeBoolean (isOpenToGame);
    }

    public static void setIsOpenToGame(int isOpenToGame) {
        AppConfig.isOpenToGame = isOpenToGame;
    }

        /**
         * Same 1-means-true conversion as the other isIsOpen getters.
         */
        public static boolean isIsOpenSmall() {
        return intChangeBoolean (isOpenSmall);
    }

    public static void setIsOpenSmall(int isOpenSmall) {
        AppConfig.isOpenSmall = isOpenSmall;
    }

    public static boolean isIsOpenUpdatePassword() {
        return intChangeBoolean (isOpenUpdatePassword);
    }

    public static void setIsOpenUpdatePassword(int isOpenUpdatePassword) {
        AppConfig.isOpenUpdatePassword = isOpenUpdatePassword;
    }

    /**
     * Only a stored 1 makes the wallet menu switch read as true.
     */
    public static boolean isIsOpenWallet() {
        return  intChangeBoolean (isOpenWallet);
    }

    public static void setIsOpenWallet(int isOpenWallet) {
        AppConfig.isOpenWallet = isOpenWallet;
    }

    public static boolean isIsOpenHome() {
        return intChangeBoolean (isOpenHome);
    }

    public static void setIsOpenHome(int isOpenHome) {
        AppConfig.isOpenHome = isOpenHome;
    }

    /**
     * False by default; setIsOpenCustomer(1) makes it return true.
     */
    public static boolean isIsOpenCustomer() {
        return intChangeBoolean (isOpenCustomer);
    }

    public static void setIsOpenCustomer(int isOpenCustomer) {
        AppConfig.isOpenCustomer = isOpenCustomer;
    }

    public static boolean isIsOpenNews() {
        return intChangeBoolean (isOpenNews);
    }

    public static void setIsOpenNews(int isOpenNews) {
        AppConfig.isOpenNews = isOpenNews;
    }

    /**
     * The personal-centre switches from here down share one rule: only an exact 1 enables the
     * item.
     */
    public static boolean isIsOpenSecretManager() {
        return intChangeBoolean (isOpenSecretManager);
    }

    public static void setIsOpenSecretManager(int isOpenSecretManager) {
        AppConfig.isOpenSecretManager = isOpenSecretManager;
    }

    public static boolean isIsOpenSecretPhone() {
        return intChangeBoolean (isOpenSecretPhone);
    }

    public static void setIsOpenSecretPhone(int isOpenSecretPhone) {
        AppConfig.isOpenSecretPhone = isOpenSecretPhone;
    }

    public static boolean isIsOpenSecretEmail() {
        return intChangeBoolean (isOpenSecretEmail);
    }

    public static void setIsOpenSecretEmail(int isOpenSecretEmail) {
        AppConfig.isOpenSecretEmail = isOpenSecretEmail;
    }

    public static boolean isIsOpenSecretQuestion() {
        return intChangeBoolean (isOpenSecretQuestion);
    }

    public static void setIsOpenSecretQuestion(int isOpenSecretQuestion) {
        AppConfig.isOpenSecretQuestion = isOpenSecretQuestion;
    }

    public static boolean isIsOpenRealNameAuth() {
        return intChangeBoolean (isOpenRealNameAuth);
    }

    public static void setIsOpenRealNameAuth(int isOpenRealNameAuth) {
        AppConfig.isOpenRealNameAuth = isOpenRealNameAuth;
    }

    /**
     * Reads the menu switch, not isPayPwd; the two are separate fields with separate setters.
     */
    public static boolean isIsOpenPayPassword() {
        return intChangeBoolean (isOpenPayPassword);
    }

    public static void setIsOpenPayPassword(int isOpenPayPassword) {
        AppConfig.isOpenPayPassword = isOpenPayPassword;
    }

    public static boolean isIsOpenDownloadManager() {
        return intChangeBoolean (isOpenDownloadManager);
    }

    public static void setIsOpenDownloadManager(int isOpenDownloadManager) {
        AppConfig.isOpenDownloadManager = isOpenDownloadManager;
    }

    /**
     * Same conversion as the other switches; any stored value other than 1 reads as false.
     */
    public static boolean isIsOpenAppList() {
        return intChangeBoolean (isOpenAppList);
    }

    public static void setIsOpenAppList(int isOpenAppList) {
        AppConfig.isOpenAppList = isOpenAppList;
    }

    /**
     * Returned as the raw int, so callers decide which values mean enabled; it defaults to 0.
     */
    public static int getRegSettingSecret() {
        return regSettingSecret;
    }

    public static void setRegSettingSecret(int regSettingSecret) {
        AppConfig.regSettingSecret = regSettingSecret;
    }

    public static String getPackageBox() {
        return packageBox;
    }

    /**
     * Overwrites the stored string; passing null clears it.
     */
    public static void setPackageBox(String packageBox) {
        AppConfig.packageBox = packageBox;
    }

}
