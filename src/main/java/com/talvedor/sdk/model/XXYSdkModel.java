/*
 * Turns each platform call into a lazy, typed RxJava Observable. A public method names the
 * endpoint and passes its own fields to post as alternating name and value strings. post defers
 * request to an io thread and delivers on the main looper. request merges the common identity
 * fields with the call fields, sends the form, then unwraps the envelope with Gson. The client and
 * the Gson instance are static, so every instance shares one connection pool. Nothing is sent
 * until subscription, and the common fields are read at that moment, not when the method is
 * called.
 */
package com.talvedor.sdk.model;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.talvedor.sdk.bean.QueryOrderBean;
import com.talvedor.sdk.bean.XXYInitSdkBean;
import com.talvedor.sdk.bean.XXYInitSystemBean;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.bean.XXYRechargeOrTransferBean;
import com.talvedor.sdk.bean.XXYSmallListBean;
import com.talvedor.sdk.bean.XXYSmallToGameInfoBean;
import com.talvedor.sdk.bean.XXYThirdLoginConfigBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.config.AppParamConfig;
import com.talvedor.sdk.rx.RxServerError;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 平台服务器接口：每个方法POST表单到 AppParamConfig.BASE_URL + "sdk/" + 方法名，
 * 表单为方法参数(按参数名，null为"")及公共参数pid、gid、sid、uid、mUid、token；
 * 返回{"code":1,"msg":"...","data":...}，data按订阅的类型解析，code不为1时以RxServerError.ServerException(code,msg)失败。
 * 请求在io线程执行，结果回到主线程。
 */
public class XXYSdkModel {
    /**
     * One client serves all instances and calls, so connections and threads are pooled. No
     * timeouts are configured, so OkHttp's defaults apply.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Default Gson maps JSON keys to field names exactly, so bean field names must match the
     * server's keys.
     */
    private static final Gson GSON = new Gson();

    /*---------------- 初始化、支付、角色、上报 ----------------*/

    public Observable<XXYInitSdkBean> initSdk(String gid, String extra) {
        // The gid argument replaces the common gid from AppConfig, because request puts the call
        // fields into the same map after the common ones.
        return post("initSdk", XXYInitSdkBean.class, "gid", gid, "extra", extra);
    }

    public Observable<XXYInitSystemBean> initSystem() {
        // Sends only the six common fields: pid, gid, sid, uid, mUid and token.
        return post("initSystem", XXYInitSystemBean.class);
    }

    public Observable<XXYRechargeOrTransferBean> createGameRechargeOrder(String rechargeAmt, String currency, String ticket, String methodId, String discodeCode, String paypwd, String gameSid, String orderNo, String roleNumber, String roleName) {
        // Every field, the amount included, goes out as the string given, and a null field is sent
        // as an empty value.
        return post("createGameRechargeOrder", XXYRechargeOrTransferBean.class,
                "rechargeAmt", rechargeAmt, "currency", currency, "ticket", ticket, "methodId", methodId,
                "discodeCode", discodeCode, "paypwd", paypwd, "gameSid", gameSid, "orderNo", orderNo,
                "roleNumber", roleNumber, "roleName", roleName);
    }

    public Observable<Object> uploadRole(String gameSid, String roleNumber, String roleName, String roleLevel, String roleProfessional, String roleConversion, String roleFighting, String roleExp, String roleSex, String roleCoins, String roleMoney, String roleCreateTime, String roleData, String gameSname) {
        // Sends fourteen role fields. With type Object, a reply without data still emits an empty
        // map, so success is signalled.
        return post("uploadRole", Object.class,
                "gameSid", gameSid, "roleNumber", roleNumber, "roleName", roleName, "roleLevel", roleLevel,
                "roleProfessional", roleProfessional, "roleConversion", roleConversion, "roleFighting", roleFighting,
                "roleExp", roleExp, "roleSex", roleSex, "roleCoins", roleCoins, "roleMoney", roleMoney,
                "roleCreateTime", roleCreateTime, "roleData", roleData, "gameSname", gameSname);
    }

    public Observable<XXYInitSdkBean> changeGameService(String gid, String gameSid, String gameSname) {
        // As in initSdk, the gid argument overrides the common gid, and the reply reuses
        // XXYInitSdkBean.
        return post("changeGameService", XXYInitSdkBean.class, "gid", gid, "gameSid", gameSid, "gameSname", gameSname);
    }

    public Observable<Object> uploadDeviceInfo() {
        return post("uploadDeviceInfo", Object.class);
    }

    public Observable<Object> uploadNetInfo() {
        return post("uploadNetInfo", Object.class);
    }

    public Observable<Object> uploadUserBehavior(String name) {
        return post("uploadUserBehavior", Object.class, "name", name);
    }

    public Observable<Object> uploadUserOnlineTime(int onlineTime) {
        // The int is posted as decimal text; for example, 300 becomes onlineTime=300.
        return post("uploadUserOnlineTime", Object.class, "onlineTime", String.valueOf(onlineTime));
    }

    public Observable<Object> logoutLogin() {
        return post("logoutLogin", Object.class);
    }

    public Observable<Object> getPayResult(String orderNo) {
        // With type Object, Gson turns the data into plain maps, lists, strings, doubles or
        // booleans, so callers get no bean.
        return post("getPayResult", Object.class, "orderNo", orderNo);
    }

    /**
     * 按本地保存的token、uid取用户信息(自动登录)
     */
    public Observable<XXYLoginBean> getUserInfo(String token, String uid) {
        // These token and uid arguments replace the common token and uid for this call, so values
        // not yet held by AppConfig can be used.
        return post("getUserInfo", XXYLoginBean.class, "token", token, "uid", uid);
    }

    /**
     * 按公共参数token、uid取用户信息
     */
    public Observable<XXYLoginBean> getUserInfo() {
        // Uses whatever token and uid AppConfig returns when the Observable is subscribed.
        return post("getUserInfo", XXYLoginBean.class);
    }

    public Observable<Object> uploadOnLine() {
        return post("uploadOnLine", Object.class);
    }

    public Observable<QueryOrderBean> queryOrder(String randnonce) {
        return post("queryOrder", QueryOrderBean.class, "randnonce", randnonce);
    }

    /*---------------- 登录、注册 ----------------*/

    public Observable<List<XXYThirdLoginConfigBean>> getThirdLoginConfig() {
        // The anonymous TypeToken subclass keeps the List element type at runtime, which
        // List.class would lose, so Gson builds XXYThirdLoginConfigBean items instead of maps.
        return post("getThirdLoginConfig", new TypeToken<List<XXYThirdLoginConfigBean>>() {
        }.getType());
    }

    /**
     * @param type 1：手机 2：邮箱
     */
    public Observable<Object> sendCode(String account, int type) {
        // type is sent as decimal text; for example, 2 becomes type=2.
        return post("sendCode", Object.class, "account", account, "type", String.valueOf(type));
    }

    public Observable<XXYLoginBean> codeLogin(String account, String password, String code, String ip) {
        return post("codeLogin", XXYLoginBean.class, "account", account, "password", password, "code", code, "ip", ip);
    }

    public Observable<XXYLoginBean> accountLogin(String account, String password, String code, String ip) {
        return post("accountLogin", XXYLoginBean.class, "account", account, "password", password, "code", code, "ip", ip);
    }

    public Observable<XXYLoginBean> register(String account, String password, String type, String code, String ip) {
        return post("register", XXYLoginBean.class, "account", account, "password", password, "type", type, "code", code, "ip", ip);
    }

    /**
     * @param type QQ、weixin
     */
    public Observable<XXYLoginBean> thirdLogin(String account, String type, String unionId, String ip) {
        return post("thirdLogin", XXYLoginBean.class, "account", account, "type", type, "unionId", unionId, "ip", ip);
    }

    /**
     * 本机号码一键登录(token为一键登录取得的令牌)
     */
    public Observable<XXYLoginBean> getAliYunPhone(String token, String outId, String ip) {
        // The token argument shares the form key token with the common login token, so it replaces
        // that token for this call only.
        return post("getAliYunPhone", XXYLoginBean.class, "token", token, "outId", outId, "ip", ip);
    }

    /**
     * 试玩账号(data含account、password)
     */
    public Observable<XXYLoginBean> getTryAccount() {
        return post("getTryAccount", XXYLoginBean.class);
    }

    public Observable<Object> forgetPassword(String account, String code, String password) {
        return post("forgetPassword", Object.class, "account", account, "code", code, "password", password);
    }

    public Observable<Object> deleteUser(String account, String code) {
        return post("deleteUser", Object.class, "account", account, "code", code);
    }

    public Observable<Object> bindSecret(String question, String answer) {
        return post("bindSecret", Object.class, "question", question, "answer", answer);
    }

    public Observable<Object> realNameAuth(String realName, String idCard) {
        return post("realNameAuth", Object.class, "realName", realName, "idCard", idCard);
    }

    /*---------------- 小号 ----------------*/

    public Observable<List<XXYSmallListBean>> getSmallList(String token) {
        // Uses the same TypeToken approach as getThirdLoginConfig, and the token argument
        // overrides the common token.
        return post("getSmallList", new TypeToken<List<XXYSmallListBean>>() {
        }.getType(), "token", token);
    }

    public Observable<Object> createSmall(String mName, String remark, boolean isDefault) {
        // The boolean is sent as the text true or false, not as 1 or 0.
        return post("createSmall", Object.class, "mName", mName, "remark", remark, "isDefault", String.valueOf(isDefault));
    }

    public Observable<Object> updateSmall(String mUid, String mName) {
        // The mUid argument replaces AppConfig's mUid, so the form names the given small account;
        // deleteSmall, setDefaultSmall and smallToGame do the same.
        return post("updateSmall", Object.class, "mUid", mUid, "mName", mName);
    }

    public Observable<Object> deleteSmall(String mUid) {
        return post("deleteSmall", Object.class, "mUid", mUid);
    }

    public Observable<Object> setDefaultSmall(String mUid) {
        return post("setDefaultSmall", Object.class, "mUid", mUid);
    }

    public Observable<XXYSmallToGameInfoBean> smallToGame(String mUid) {
        return post("smallToGame", XXYSmallToGameInfoBean.class, "mUid", mUid);
    }

    /*---------------- 请求 ----------------*/

    /**
     * @param params 参数名、参数值交替
     */
    private <T> Observable<T> post(final String method, final Type type, final String... params) {
        // fromCallable runs request only on subscription and emits its single return value. Any
        // exception thrown, ServerException included, goes to the subscriber's error consumer. The
        // unchecked this.<T> cast supplies the generic type.
        return Observable.fromCallable(() -> this.<T>request(method, type, params))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(new Handler(Looper.getMainLooper())::post));
    }

    private <T> T request(String method, Type type, String... params) throws Exception {
        // LinkedHashMap keeps insertion order, so the body lists the common fields first. A call
        // field with the same name replaces the value but keeps the earlier position, as initSdk's
        // gid does.
        Map<String, String> form = new LinkedHashMap<>();
        form.put("pid", AppParamConfig.PID);
        form.put("gid", AppConfig.getGid());
        form.put("sid", AppConfig.getSid());
        form.put("uid", AppConfig.getUid());
        form.put("mUid", AppConfig.getmUid());
        form.put("token", AppConfig.getToken());
        // Reads the pairs two at a time. With an odd count the last name has no value and is
        // dropped; for example, ("a","1","b") sends only a=1.
        for (int i = 0; i + 1 < params.length; i += 2) {
            form.put(params[i], params[i + 1]);
        }
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            // FormBody needs non-null values, so a null common or call field is posted as an empty
            // string.
            body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        Request request = new Request.Builder()
                .url(AppParamConfig.BASE_URL + "sdk/" + method)
                .post(body.build())
                .build();
        // try-with-resources closes the response and its body on every path, including the throws
        // below, which returns the connection to the pool.
        try (Response response = CLIENT.newCall(request).execute()) {
            // Any non-2xx status becomes a ServerException with code -1 and the HTTP status number
            // in its message, for example 500.
            if (!response.isSuccessful()) {
                throw new RxServerError.ServerException(-1, "网络请求失败(" + response.code() + ")");
            }
            // The body must be a JSON object. An empty body, an array or plain text makes Gson
            // throw an exception that is not a ServerException, so getCode reports -1.
            JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // A missing or null code counts as -1 and therefore fails below. A numeric string such
            // as "1" is accepted, but a non-numeric one makes getAsInt throw.
            int code = json.has("code") && !json.get("code").isJsonNull() ? json.get("code").getAsInt() : -1;
            String msg = json.has("msg") && !json.get("msg").isJsonNull() ? json.get("msg").getAsString() : "";
            // Only exactly 1 succeeds; 0, 2 or -1 all fail, carrying the server's code and msg for
            // RxServerError.getCode and getMessage.
            if (code != 1) {
                throw new RxServerError.ServerException(code, msg);
            }
            // For a bean or list type a missing data is not replaced. Gson then returns null, and
            // fromCallable fails with a NullPointerException instead of emitting.
            JsonElement data = json.get("data");
            if (type == Object.class && (data == null || data.isJsonNull())) {
                // 无数据的接口也要发出一个值
                data = new JsonObject();
            }
            // Gson maps data into the requested type, and the value is cast unchecked to T, so a
            // mismatch between type and T only shows where the value is used.
            return GSON.fromJson(data, type);
        }
    }
}
