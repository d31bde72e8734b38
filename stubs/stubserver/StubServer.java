// Stand-in for the platform server (XXYSdkModel's POSTs to BASE_URL + "sdk/<method>") and the aggregator
// server (juhexykjsdk's POSTs to <url>/api/shouyou/sdk/ and <url>/api/shouyou/login/), neither of which can be
// had here. One plain HTTP server on 127.0.0.1 (port: system property xxy.stub.port, default 18089); all state
// (accounts, codes, tokens, small accounts, orders, roles, reports) is kept in memory and every answer is computed
// from the requests. System settings come from stubs/stubserver/settings.json (setSetting overrides them per run).
// Billing stays unpaid: an order is paid only when a caller of markPaid says so.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;

public class StubServer {

    private static StubServer running;

    private final Gson gson = new Gson();
    private final Random random = new SecureRandom();
    private final String base;
    private final HttpServer http;
    private final JsonObject settings;

    // platform state
    private final Map<String, Account> accounts = new LinkedHashMap<>();   // account name -> account
    private final Map<String, String> tokens = new HashMap<>();            // token -> account name
    private final Map<String, String> codes = new HashMap<>();             // phone or email -> last code sent
    private final Map<String, Order> orders = new LinkedHashMap<>();       // order no -> order
    private final Map<String, String> nonces = new HashMap<>();            // randnonce -> order no
    private final List<String> records = new ArrayList<>();                // reports and roles, as received
    // aggregator state
    private final Map<String, String> juheUsers = new LinkedHashMap<>();   // Uid -> Uname
    private final Map<String, Map<String, String>> juheOrders = new LinkedHashMap<>(); // order no -> request
    private int seq;

    private static class Account {
        String account, password, uid, nickName;
        String phone = "", mail = "", qq = "", weixin = "", question = "", answer = "", realName = "", idCard = "";
        String defaultSmall = "";
        int isFcm;
        final List<Small> smalls = new ArrayList<>();
    }

    private static class Small {
        String mUid, mName, remark;
    }

    private static class Order {
        String orderNo, uid, money, gameSid, cpOrder, roleNumber, roleName, payType, currency;
        boolean paid;
    }

    /** A failure answered with a Code.java code and message. */
    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private StubServer(int port) throws IOException {
        this.base = "http://127.0.0.1:" + port + "/";
        this.settings = loadSettings();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        log("listening on " + base);
    }

    /** Starts the server on xxy.stub.port (default 18089), or returns the one already running. */
    public static synchronized StubServer start() {
        if (running == null) {
            try {
                running = new StubServer(Integer.getInteger("xxy.stub.port", 18089));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return running;
    }

    public void stop() {
        http.stop(0);
        synchronized (StubServer.class) {
            if (running == this) {
                running = null;
            }
        }
        log("stopped");
    }

    /** Marks an order paid, found by its order number or by the randnonce its pay page was opened with. */
    public synchronized void markPaid(String orderNoOrRandnonce) {
        Order o = order(orderNoOrRandnonce);
        if (o == null) {
            throw new IllegalArgumentException("no order " + orderNoOrRandnonce);
        }
        o.paid = true;
        log("order " + o.orderNo + " paid");
    }

    /** Overrides one value of settings.json for this run (e.g. "isOpenTryPlay", 0). */
    public synchronized void setSetting(String key, Object value) {
        settings.add(key, gson.toJsonTree(value));
    }

    public static void main(String[] args) {
        start();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            Map<String, String> p = params(ex);
            String type = "application/json; charset=utf-8";
            int status = 200;
            String body;
            synchronized (this) {
                if (path.startsWith("/sdk/")) {
                    body = platform(path.substring(5), p);
                } else if (path.startsWith("/api/shouyou/")) {
                    body = aggregator(path, p);
                } else if (path.equals("/pay/page")) {
                    type = "text/html; charset=utf-8";
                    body = payPage(p);
                } else if (path.equals("/cityjson")) {
                    // the address lookup of the login screen (its URL is the setting xxy.ip.url)
                    type = "text/plain; charset=utf-8";
                    body = "var returnCitySN = {\"cip\": \"" + ex.getRemoteAddress().getAddress().getHostAddress()
                            + "\", \"cname\": \"local\"};";
                } else if (path.equals("/web/delete_agreement")) {
                    type = "text/html; charset=utf-8";
                    body = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>账号销毁协议</title></head><body>"
                            + "<h3>账号销毁协议</h3><p>" + html(settings.get("gameName").getAsString())
                            + "：账号销毁后，该账号的登录信息、小号、角色与充值记录都将删除且无法恢复。</p></body></html>";
                } else {
                    status = 404;
                    body = "no such path: " + path;
                    type = "text/plain; charset=utf-8";
                }
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    /** Query string and url-encoded form fields; of repeated names the first non-empty value counts. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            in.transferTo(buf);
        }
        parse(buf.toString(StandardCharsets.UTF_8), p);
        return p;
    }

    private static void parse(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            if (!p.containsKey(k) || p.get(k).isEmpty()) {
                p.put(k, v);
            }
        }
    }

    // ---------------------------------------------------------------- platform server

    private String platform(String method, Map<String, String> p) {
        log("sdk/" + method + " " + p);
        Map<String, Object> answer = new LinkedHashMap<>();
        try {
            Object data = platformCall(method, p);
            answer.put("code", 1);
            answer.put("msg", "成功");
            answer.put("data", data == null ? new LinkedHashMap<>() : data);
        } catch (Fail f) {
            answer.put("code", f.code);
            answer.put("msg", f.getMessage());
            answer.put("data", "");
        }
        return gson.toJson(answer);
    }

    private Object platformCall(String method, Map<String, String> p) {
        switch (method) {
            // game
            case "initSdk": {
                checkGame(p.get("pid"), p.get("gid"));
                return map("gid", p.get("gid"), "sid", setting("sid"));
            }
            case "initSystem": {
                JsonObject system = JsonParser.parseString(gson.toJson(settings).replace("{base}", base)).getAsJsonObject();
                system.remove("_comment");
                return system;
            }
            case "getThirdLoginConfig":
                return settings.get("thirdLoginConfig");
            case "changeGameService": {
                checkGame(p.get("pid"), p.get("gid"));
                if (!p.getOrDefault("gameSid", "").matches("\\d+")) {   // XXYInitSdkBean holds ints
                    throw new Fail(5, "游戏服id异常或未到开服时间");
                }
                record(method, p);
                return map("gid", p.get("gid"), "sid", p.get("gameSid"), "sname", p.get("gameSname"));
            }
            case "uploadRole": {
                user(p);
                if (empty(p.get("gameSid"))) {
                    throw new Fail(5, "游戏服id异常或未到开服时间");
                }
                if (empty(p.get("roleNumber"))) {
                    throw new Fail(0, "角色id不能为空");
                }
                record(method, p);
                return map("roleNumber", p.get("roleNumber"), "roleName", p.get("roleName"), "roleLevel", p.get("roleLevel"));
            }
            case "uploadDeviceInfo":
            case "uploadNetInfo":
            case "uploadUserBehavior":
            case "uploadUserOnlineTime":
            case "uploadOnLine":
                return map("recorded", record(method, p));

            // accounts
            case "register": {
                String account = p.getOrDefault("account", "");
                if (empty(account)) {
                    throw new Fail(14, "注册账号不合法");
                }
                if (find(account) != null) {
                    throw new Fail(15, "账号已存在");
                }
                if (empty(p.get("password"))) {
                    throw new Fail(16, "密码不符合要求");
                }
                if (!empty(p.get("code"))) {
                    checkCode(p.get("code"), account);
                }
                return login(create(account, p.get("password")));
            }
            case "accountLogin": {
                Account a = find(p.get("account"));
                if (a == null) {
                    throw new Fail(23, "账号不存在");
                }
                if (a.password == null || !a.password.equals(p.get("password"))) {
                    throw new Fail(26, "密码不正确");
                }
                return login(a);
            }
            case "sendCode": {
                String account = p.getOrDefault("account", "");
                String type = p.getOrDefault("type", "");
                if ("1".equals(type) && !account.matches("1\\d{10}")) {
                    throw new Fail(17, "手机号不正确");
                } else if ("2".equals(type) && !account.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    throw new Fail(18, "邮箱不正确");
                } else if (!"1".equals(type) && !"2".equals(type)) {
                    throw new Fail(10, "请求类型异常");
                }
                // The six-digit code (zero-padded, so 42 becomes "000042") is only stored in codes
                // and printed by log. Nothing is sent by SMS or email, unlike a real verification
                // service, so whoever drives the client has to read it from the server's standard
                // output.
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(account, code);
                log("验证码 " + account + " " + code);
                return map("account", account, "type", type);
            }
            case "codeLogin": {
                String account = p.getOrDefault("account", "");
                checkCode(p.get("code"), account);
                Account a = find(account);
                if (a == null) {
                    if (empty(p.get("password"))) {
                        throw new Fail(303, "请先设置密码");
                    }
                    a = create(account, p.get("password"));
                    if (account.contains("@")) {
                        a.mail = account;
                    } else {
                        a.phone = account;
                    }
                }
                codes.remove(account);
                return login(a);
            }
            case "getTryAccount": {
                String account;
                do {
                    account = "yk" + (100000 + random.nextInt(900000));
                } while (find(account) != null);
                Account a = create(account, Integer.toString(100000 + random.nextInt(900000)));
                a.nickName = "试玩" + account.substring(2);
                Map<String, Object> data = login(a);
                data.put("password", a.password);
                return data;
            }
            case "thirdLogin": {
                String account = p.getOrDefault("account", "");
                if (empty(account)) {
                    throw new Fail(14, "注册账号不合法");
                }
                Account a = find(account);
                if (a == null) {
                    a = create(account, null);
                    if ("weixin".equalsIgnoreCase(p.get("type"))) {
                        a.weixin = account;
                    } else {
                        a.qq = account;
                    }
                }
                return login(a);
            }
            case "getAliYunPhone": {
                String oneTap = p.get("token");
                if (empty(oneTap)) {
                    throw new Fail(17, "手机号不正确");
                }
                // the phone number the one-tap token stands for: always the same for the same token
                String phone = "13" + String.format("%09d", Math.floorMod(oneTap.hashCode(), 1000000000));
                Account a = find(phone);
                if (a == null) {
                    a = create(phone, null);
                    a.phone = phone;
                }
                return login(a);
            }
            case "getUserInfo":
                return userData(user(p), p.get("token"));
            case "logoutLogin": {
                Account a = user(p);
                tokens.remove(p.get("token"));
                return map("uid", a.uid);
            }
            case "forgetPassword": {
                Account a = find(p.get("account"));
                if (a == null) {
                    throw new Fail(23, "账号不存在");
                }
                checkCode(p.get("code"), p.get("account"), a.account, a.phone, a.mail);
                if (empty(p.get("password"))) {
                    throw new Fail(16, "密码不符合要求");
                }
                a.password = p.get("password");
                codes.remove(p.get("account"));
                return map("account", a.account);
            }
            case "deleteUser": {
                Account a = find(p.get("account"));
                if (a == null) {
                    throw new Fail(23, "账号不存在");
                }
                checkCode(p.get("code"), p.get("account"), a.account, a.phone, a.mail);
                accounts.remove(a.account);
                tokens.values().removeIf(a.account::equals);
                codes.remove(p.get("account"));
                return map("account", a.account);
            }
            case "bindSecret": {
                Account a = user(p);
                if (empty(p.get("question"))) {
                    throw new Fail(28, "密保问题不存在");
                }
                if (empty(p.get("answer"))) {
                    throw new Fail(29, "密保答案不存在");
                }
                a.question = p.get("question");
                a.answer = p.get("answer");
                return map("question", a.question);
            }
            case "realNameAuth": {
                Account a = user(p);
                if (empty(p.get("realName"))) {
                    throw new Fail(19, "真实姓名错误");
                }
                // Only the length of the ID number is checked, and the name only for being
                // non-empty. No identity check is made, unlike a real-name verification service.
                // Any 18-character value therefore sets isFcm to 1.
                if (p.getOrDefault("idCard", "").length() != 18) {
                    throw new Fail(20, "身份证号错误");
                }
                a.realName = p.get("realName");
                a.idCard = p.get("idCard");
                a.isFcm = 1;
                return map("uid", a.uid, "isFcmTwo", a.isFcm);
            }

            // small accounts
            case "getSmallList": {
                Account a = user(p);
                List<Object> list = new ArrayList<>();
                for (Small s : a.smalls) {
                    list.add(smallData(a, s));
                }
                return list;
            }
            case "createSmall": {
                Account a = user(p);
                if (empty(p.get("mName"))) {
                    throw new Fail(0, "小号名称不能为空");
                }
                Small s = new Small();
                s.mUid = Integer.toString(500000 + ++seq);
                s.mName = p.get("mName");
                s.remark = p.getOrDefault("remark", "");
                a.smalls.add(s);
                if (a.smalls.size() == 1 || "true".equals(p.get("isDefault"))) {
                    a.defaultSmall = s.mUid;
                }
                return smallData(a, s);
            }
            case "updateSmall": {
                Account a = user(p);
                Small s = small(a, p.get("mUid"));
                s.mName = p.getOrDefault("mName", "");
                return smallData(a, s);
            }
            case "deleteSmall": {
                Account a = user(p);
                Small s = small(a, p.get("mUid"));
                a.smalls.remove(s);
                if (s.mUid.equals(a.defaultSmall)) {
                    a.defaultSmall = a.smalls.isEmpty() ? "" : a.smalls.get(0).mUid;
                }
                return map("mUid", s.mUid);
            }
            case "setDefaultSmall": {
                Account a = user(p);
                a.defaultSmall = small(a, p.get("mUid")).mUid;
                return map("mUid", a.defaultSmall);
            }
            case "smallToGame": {
                Account a = user(p);
                Small s = small(a, p.get("mUid"));
                Map<String, Object> data = smallData(a, s);
                data.put("uid", a.uid);
                data.put("isFcmTwo", a.isFcm);
                return data;
            }

            // pay
            case "createGameRechargeOrder": {
                Account a = user(p);
                double money = money(p.get("rechargeAmt"));
                if (money <= 0) {
                    throw new Fail(9, "充值金额异常");
                }
                Order o = new Order();
                o.orderNo = "XY" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++seq);
                o.uid = a.uid;
                o.money = p.get("rechargeAmt");
                o.gameSid = p.getOrDefault("gameSid", "");
                o.cpOrder = p.getOrDefault("orderNo", "");
                o.roleNumber = p.getOrDefault("roleNumber", "");
                o.roleName = p.getOrDefault("roleName", "");
                o.payType = empty(p.get("methodId")) ? "网页支付" : p.get("methodId");
                o.currency = empty(p.get("currency")) ? "¥" : p.get("currency");
                orders.put(o.orderNo, o);
                // No payment provider is involved. orderCode points at this server's own
                // /pay/page, and the order stays unpaid until markPaid is called from outside the
                // HTTP interface.
                return map("rechargeType", 1, "orderCode", base + "pay/page?order=" + o.orderNo, "orderNo", o.orderNo);
            }
            case "queryOrder": {
                // The status comes only from the paid flag that markPaid sets; no payment channel
                // is asked. The lookup works only through a randnonce that payPage has already
                // bound, so a query before the page was opened with that nonce fails with "订单不存在".
                Order o = nonces.containsKey(p.get("randnonce")) ? orders.get(nonces.get(p.get("randnonce"))) : null;
                if (o == null) {
                    throw new Fail(0, "订单不存在");
                }
                return map("trade_status", o.paid ? "已完结" : "未支付", "trade_paytype_name", o.payType,
                        "trade_money", money(o.money));
            }
            case "getPayResult": {
                Order o = order(p.get("orderNo"));
                if (o == null) {
                    throw new Fail(0, "订单不存在");
                }
                if (!o.paid) {
                    throw new Fail(0, "订单未支付");
                }
                return map("orderNo", o.orderNo, "trade_status", "已完结", "trade_money", money(o.money));
            }
            default:
                throw new Fail(10, "请求类型异常");
        }
    }

    private void checkGame(String pid, String gid) {
        if (!setting("pid").equals(pid)) {
            throw new Fail(2, "pid异常");
        }
        if (!setting("gid").equals(gid)) {
            throw new Fail(4, "游戏id异常");
        }
    }

    private Account user(Map<String, String> p) {
        String name = tokens.get(p.get("token"));
        if (name == null || !accounts.containsKey(name)) {
            throw new Fail(120, "token失效");
        }
        return accounts.get(name);
    }

    /** By account name, or by the phone or email bound to one. */
    private Account find(String key) {
        if (empty(key)) {
            return null;
        }
        if (accounts.containsKey(key)) {
            return accounts.get(key);
        }
        for (Account a : accounts.values()) {
            if (key.equals(a.phone) || key.equals(a.mail)) {
                return a;
            }
        }
        return null;
    }

    private Account create(String account, String password) {
        Account a = new Account();
        a.account = account;
        a.password = password;
        a.uid = Integer.toString(100000 + ++seq);
        a.nickName = account;
        accounts.put(account, a);
        return a;
    }

    /** The code must be the last one sent to one of the given phones/emails. */
    private void checkCode(String code, String... keys) {
        for (String k : keys) {
            if (!empty(code) && !empty(k) && code.equals(codes.get(k))) {
                return;
            }
        }
        throw new Fail(31, "验证码错误");
    }

    private Small small(Account a, String mUid) {
        for (Small s : a.smalls) {
            if (s.mUid.equals(mUid)) {
                return s;
            }
        }
        throw new Fail(6, "用户id异常");
    }

    private Order order(String orderNoOrNonce) {
        if (orderNoOrNonce == null) {
            return null;
        }
        Order o = orders.get(orderNoOrNonce);
        return o != null ? o : orders.get(nonces.get(orderNoOrNonce));
    }

    private Map<String, Object> login(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a.account);
        return userData(a, token);
    }

    private Map<String, Object> userData(Account a, String token) {
        return map("account", a.account, "uid", a.uid, "mUid", empty(a.defaultSmall) ? a.uid : a.defaultSmall,
                "token", token, "nickName", a.nickName, "headUrl", "", "sex", "", "age", 0, "city", "", "address", "",
                "phone", a.phone, "mail", a.mail, "qq", a.qq, "weixin", a.weixin, "vip", 0, "currency", 0,
                "integral", 0, "points", 0, "isFcmTwo", a.isFcm, "svip", false, "pay", false,
                "bindPhone", !a.phone.isEmpty(), "bindMail", !a.mail.isEmpty(), "bindQuestion", !a.question.isEmpty());
    }

    private Map<String, Object> smallData(Account a, Small s) {
        return map("mUid", s.mUid, "mName", s.mName, "isDefault", s.mUid.equals(a.defaultSmall) ? 1 : 0);
    }

    private int record(String method, Map<String, String> p) {
        records.add(method + " " + p);
        log("recorded " + method + " " + p);
        return records.size();
    }

    // ---------------------------------------------------------------- pay page

    /** The page XXYPayWebActivity opens with &randnonce=...; its buttons call the activity's "android" interface. */
    private String payPage(Map<String, String> p) {
        Order o = orders.get(p.get("order"));
        if (o == null) {
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><p>订单不存在</p>"
                    + "<button onclick=\"android.CloseWindow1('')\">关闭</button></body></html>";
        }
        if (!empty(p.get("randnonce"))) {   // each opening of the page brings a new one; all stay bound
            nonces.put(p.get("randnonce"), o.orderNo);
        }
        Map<String, Object> send = map("order", o.orderNo, "gorder", o.cpOrder, "status", "", "gname",
                setting("gameName"), "sname", o.gameSid, "other", o.cpOrder, "channel", o.payType,
                "currency", o.currency, "money", o.money);
        // The page takes no payment itself. It offers only buttons that call back into the hosting
        // activity's "android" JavaScript interface, and the done button appears only after
        // markPaid.
        String buttons = o.paid
                ? "<button id=\"done\" onclick=\"send('成功');android.CloseWindow1('')\">支付完成，返回游戏</button>"
                : "<button id=\"query\" onclick=\"android.payquery()\">我已支付</button>"
                + "<button id=\"cancel\" onclick=\"send('取消');android.CloseWindow1('')\">取消支付</button>"
                + "<button id=\"hide\" onclick=\"android.HideWindow('')\">稍后支付</button>";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>充值</title></head><body>"
                + "<h3>订单 " + html(o.orderNo) + "</h3>"
                + "<p>金额：" + html(o.money) + " 元</p>"
                + "<p>角色：" + html(o.roleName) + "（" + html(o.roleNumber) + "） 区服：" + html(o.gameSid) + "</p>"
                + "<p id=\"status\">状态：" + (o.paid ? "已支付" : "未支付") + "</p>" + buttons
                + "<script>var order=" + gson.toJson(send) + ";"
                + "function send(status){order.status=status;android.SendOrder(JSON.stringify(order));}</script>"
                + "</body></html>";
    }

    // ---------------------------------------------------------------- aggregator server

    private String aggregator(String path, Map<String, String> p) {
        log(path + " " + p);
        Map<String, Object> answer = new LinkedHashMap<>();
        try {
            Object data = aggregatorCall(path, p);
            answer.put("code", "1");
            answer.put("msg", "success");
            answer.put("data", data);
        } catch (Fail f) {
            answer.put("code", Integer.toString(f.code));
            answer.put("msg", f.getMessage());
            answer.put("data", f.code == 0 ? f.getMessage() : "");
        }
        return gson.toJson(answer);
    }

    private Object aggregatorCall(String path, Map<String, String> p) {
        checkGame(p.get("xy_pid"), p.get("xy_gid"));
        if (path.equals("/api/shouyou/login/")) {
            String uid = p.get("uid");
            if (empty(uid)) {
                throw new Fail(6, "用户id异常");
            }
            String juheUid = "jh" + uid;
            String uname = empty(p.get("uname")) ? juheUid : p.get("uname");
            // The aggregator token is random and is never stored or checked again. Later
            // aggregator calls are accepted on xy_uid alone, once it is present in juheUsers.
            String token = UUID.randomUUID().toString().replace("-", "");
            juheUsers.put(juheUid, uname);
            return map("Uid", juheUid, "Uname", uname, "Token", token);
        }
        if (!path.equals("/api/shouyou/sdk/")) {
            throw new Fail(10, "请求类型异常");
        }
        String action = p.getOrDefault("xy_action", "");
        if ("init".equals(action)) {
            return map("down_parm", map("gid", p.get("xy_gid"), "version", setting("version")));
        }
        if (!"pay".equals(action) && !"role".equals(action) && !"realname".equals(action)) {
            throw new Fail(10, "请求类型异常");
        }
        if (!juheUsers.containsKey(p.get("xy_uid"))) {
            throw new Fail(6, "用户id异常");
        }
        if ("pay".equals(action)) {
            if (money(p.get("money")) <= 0) {
                throw new Fail(9, "充值金额异常");
            }
            // The aggregator order is only stored with a copy of its request. Nothing ever marks
            // it paid, and no payment is taken.
            String orderNo = "JH" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++seq);
            juheOrders.put(orderNo, new LinkedHashMap<>(p));
            return map("gameSid", p.getOrDefault("xy_gsid", ""), "roleNumber", p.getOrDefault("roleid", ""),
                    "roleName", p.getOrDefault("rolename", ""), "money", p.get("money"), "other", orderNo);
        }
        if ("role".equals(action)) {
            if (empty(p.get("roleid"))) {
                throw new Fail(0, "角色id不能为空");
            }
            record("juhe role", p);
            String sid = empty(p.get("xy_gsid")) ? "" : p.get("xy_gid") + "_" + p.get("xy_gsid");
            Map<String, Object> down = map("gameSid", p.getOrDefault("xy_gsid", ""), "roleNumber", p.get("roleid"),
                    "roleName", p.getOrDefault("rolename", ""), "roleLevel", p.getOrDefault("level", ""),
                    "roleProfessional", p.getOrDefault("professional", ""), "roleConversion", p.getOrDefault("conversion", ""),
                    "roleFighting", p.getOrDefault("fighting", ""), "roleExp", p.getOrDefault("experience", ""),
                    "roleSex", p.getOrDefault("sex", ""), "roleCoins", p.getOrDefault("coins", ""), "roleMoney", "0",
                    "roleCreateTime", p.getOrDefault("createtime", ""), "roleData", p.getOrDefault("roledata", ""),
                    "gameSname", p.getOrDefault("xy_gsname", ""));
            return map("xinyou_parm", map("xy_sid", sid), "down_parm", down);
        }
        // Every real-name request from a known xy_uid is answered as verified ("1") without
        // checking the name or ID it carries.
        record("juhe realname", p);
        return map("xy_uid", p.get("xy_uid"), "realname", "1");
    }

    // ---------------------------------------------------------------- small helpers

    private String setting(String key) {
        JsonElement e = settings.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject loadSettings() {
        List<Path> places = new ArrayList<>();
        if (System.getProperty("xxy.stub.settings") != null) {
            places.add(Paths.get(System.getProperty("xxy.stub.settings")));
        }
        places.add(Paths.get("stubs", "stubserver", "settings.json"));
        try {   // beside the classes: <root>/target/classes -> <root>/stubs/stubserver/settings.json
            Path classes = Paths.get(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            places.add(classes.getParent().getParent().resolve("stubs/stubserver/settings.json"));
        } catch (Exception ignored) {
        }
        for (Path place : places) {
            if (Files.isRegularFile(place)) {
                try {
                    return JsonParser.parseString(Files.readString(place)).getAsJsonObject();
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        throw new IllegalStateException("settings.json not found in " + places);
    }

    private static double money(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String html(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void log(String line) {
        System.out.println("[stubserver] " + line);
    }
}
