/*
 * Robolectric tests of the aggregator path, where each call to juhexykjsdk comes back to the game
 * as a JuheXinyouListener code plus data. The game listener records each answer in heard as
 * "juhe:" then the code and data, so tests compare plain strings. Reflection reaches juhexykjsdk's
 * configBeans list and URL_Base field, and the test server's records list, to add platforms, break
 * the url or count requests. Tests run init and then login before the pay, role, real-name and
 * switch chains.
 */
package com.talvedor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talvedor.sdk.ui.XXYPayWebActivity;
import com.talvedor.sdk.ui.login.XXYLoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import sdk.newsdk.com.juhesdk.JuheConfigBean;
import sdk.newsdk.com.juhesdk.JuheXinyouListener;
import sdk.newsdk.com.juhesdk.juhexykjsdk;
import sdk.newsdk.com.juhesdk.model.JuheCreatRoleModel;
import sdk.newsdk.com.juhesdk.model.JuheIninModel;
import sdk.newsdk.com.juhesdk.model.JuheLoginback;
import sdk.newsdk.com.juhesdk.model.JuhePayModel;
import sdk.newsdk.com.juhesdk.util.Code;

/** The game's calls through juhexykjsdk -> aggregator server -> channelsdk -> XXYSdk -> platform server. */
public class AggregatorTest extends GameTestBase {
    /**
     * Formats the data by type: a login result as uid and uname, a map sorted by key through
     * TreeMap so its text is stable, e.g. "{gid=2001, sid=1}", and anything else through
     * String.valueOf, so null becomes "null".
     */
    private final JuheXinyouListener game = (code, data) -> heard.add("juhe:" + code + " " + (data instanceof JuheLoginback
            ? ((JuheLoginback) data).getUid() + " " + ((JuheLoginback) data).getUname()
            : data instanceof Map ? new TreeMap<>((Map<?, ?>) data).toString() : String.valueOf(data)));

    private juhexykjsdk juhe() {
        return juhexykjsdk.getInstance(app);
    }

    private void juheInit() throws Exception {
        agreed();
        juhe().init(new JuheIninModel(), game);
        waitHeard("juhe:1001");
    }

    /** Logs a verified account in through the login screen the chain opens; returns "uid account". */
    private String juheLogin() throws Exception {
        String name = unique("juhe");
        String uid = account(name, PASSWORD, true);
        juhe().login(game);
        // The chain opens the platform login screen; the test builds it from the started intent
        // and signs in by hand.
        accountLogin(build(XXYLoginActivity.class, waitStarted(XXYLoginActivity.class)), name, PASSWORD);
        waitHeard("juhe:1002");
        return uid + " " + name;
    }

    /** Switch account: the logout is confirmed, then the reopened login screen signs this account in. */
    private void juheCutLogin(String name) throws Exception {
        juhe().cutLogin(game);
        ShadowDialog.getLatestDialog().findViewById(id("xxy_dialog_logout_sure")).performClick();
        accountLogin(build(XXYLoginActivity.class, waitStarted(XXYLoginActivity.class)), name, PASSWORD);
    }

    private static JuheCreatRoleModel role() {
        JuheCreatRoleModel role = new JuheCreatRoleModel();
        role.setRoleid("r7");
        role.setRolename("角色丁");
        role.setLevel("3");
        role.setSid("5");
        role.setSname("五服");
        return role;
    }

    private static JuhePayModel order() {
        JuhePayModel pay = new JuhePayModel();
        pay.setMoney("6");
        pay.setRoleid("r7");
        pay.setRolename("角色丁");
        pay.setOther("cp7");
        pay.setGoodid("g1");
        pay.setGoodname("元宝");
        pay.setCurcode("CNY");
        return pay;
    }

    private int records(String what) throws Exception {
        int n = 0;
        // Reads the test server's private records list by reflection and counts the entries that
        // start with the given prefix, e.g. "juhe role" counts each role request the server
        // recorded.
        for (String r : this.<List<String>>field(server, "records")) {
            n += r.startsWith(what) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void initAnswersStartAfterThePlatformInit() throws Exception {
        juheInit();
        // heard must hold exactly one line: init's answer, with gid and sid given as a sorted map.
        assertEquals("[juhe:1001 {gid=2001, sid=1}]", String.valueOf(heard));
    }

    @Test
    public void loginAnswersTheAggregatorsAccount() throws Exception {
        juheInit();
        String user = juheLogin();
        // The aggregator answers with "jh" before the platform uid, e.g. uid 42 comes back as
        // "jh42" followed by the account name.
        assertEquals("juhe:1002 jh" + user, waitHeard("juhe:1002"));
    }

    @Test
    public void payChainOpensThePayPageAndAnswersItsResult() throws Exception {
        juheInit();
        juheLogin();
        juhe().Pay(order(), game);
        XXYPayWebActivity page = build(XXYPayWebActivity.class, waitStarted(XXYPayWebActivity.class));
        String sent = pageOrder(page, "成功");
        // The order posted by the page must carry a gorder starting with "JH"; the JSON text
        // serves as the failure message.
        assertTrue(sent, new JSONObject(sent).getString("gorder").startsWith("JH"));
        // Calling SendOrder with that order makes the chain answer 1003 with empty data.
        page.SendOrder(sent);
        assertEquals("juhe:1003 ", waitHeard("juhe:1003"));
    }

    @Test
    public void roleChainsAnswerCreateAndUpdate() throws Exception {
        juheInit();
        juheLogin();
        // Create and update answer with their own codes, 1007 and 1008, each with empty data.
        juhe().creatRole(role(), game);
        assertEquals("juhe:1007 ", waitHeard("juhe:1007"));
        juhe().upRole(role(), game);
        assertEquals("juhe:1008 ", waitHeard("juhe:1008"));
    }

    @Test
    public void realnameChainAnswersAfterTheAggregatorAccepts() throws Exception {
        juheInit();
        juheLogin();
        // Counting before and after shows that exactly one real-name request reached the
        // aggregator server.
        int before = records("juhe realname");
        juhe().realname(game);
        passRealName();
        assertEquals("juhe:1011 ", waitHeard("juhe:1011"));
        assertEquals(before + 1, records("juhe realname"));
    }

    @Test
    public void chainsVisitBothConfiguredPlatformsBeforeAnswering() throws Exception {
        // Adds a second platform copied from the first, so each chain runs twice against the same
        // server.
        List<JuheConfigBean> beans = field(juhe(), "configBeans");
        JuheConfigBean second = new JuheConfigBean();
        second.setUrl(beans.get(0).getUrl());
        second.setPid(beans.get(0).getPid());
        second.setGid(beans.get(0).getGid());
        beans.add(second);
        juheInit();
        String user = juheLogin();
        // Each platform adds its own "jh", giving "jhjh", and the second entry keeps "jh" plus the
        // platform uid.
        assertEquals("juhe:1002 jhjh" + user, waitHeard("juhe:1002"));
        assertEquals("jh" + user.split(" ")[0], second.getUid());
        int before = records("juhe role");
        juhe().upRole(role(), game);
        waitHeard("juhe:1008");
        // One role request per platform makes two new records.
        assertEquals(before + 2, records("juhe role"));
        // Init still answers the game only once, after both platforms.
        assertEquals(1, heard.stream().filter(h -> h.startsWith("juhe:1001")).count());

        String other = unique("juhe");
        String otherUid = account(other, PASSWORD, true);
        juheCutLogin(other);
        // An account switch answers with 10013 and the new account, prefixed twice as above.
        assertEquals("juhe:10013 jhjh" + otherUid + " " + other, waitHeard("juhe:10013"));
    }

    @Test
    public void initAfterAChainStoppedMidwayStartsAtTheFirstPlatform() throws Exception {
        List<JuheConfigBean> beans = field(juhe(), "configBeans");
        JuheConfigBean refusing = new JuheConfigBean();
        refusing.setUrl(beans.get(0).getUrl());
        // With pid 9999 the second platform refuses init with the pid error.
        refusing.setPid("9999");
        refusing.setGid(beans.get(0).getGid());
        beans.add(refusing);
        agreed();
        juhe().init(new JuheIninModel(), game);
        assertEquals("juhe:10015 pid异常", waitHeard("juhe:"));
        heard.clear();
        // A second init must fail the same way, which shows the chain starts again at the first
        // platform instead of resuming at the refusing one.
        juhe().init(new JuheIninModel(), game);
        assertEquals("juhe:10015 pid异常", waitHeard("juhe:"));
    }

    @Test
    public void anUnreachableAggregatorFailsEachChain() throws Exception {
        juheInit();
        String name = juheLogin().split(" ")[1];
        // unreachable() gives a url nothing answers at. Both the configured url and the static
        // URL_Base are pointed at it, so every chain reaches a closed address.
        String closed = unreachable();
        this.<List<JuheConfigBean>>field(juhe(), "configBeans").get(0).setUrl(closed);
        Field base = juhexykjsdk.class.getDeclaredField("URL_Base");
        base.setAccessible(true);
        base.set(null, closed);
        juhe().Pay(order(), game);
        // Each chain then fails with its own code: 1004 for pay, 10018 for create, 10019 for
        // update, 10022 for real name, 10024 for switch and 10015 for init.
        waitHeard("juhe:1004 ");
        juhe().creatRole(role(), game);
        waitHeard("juhe:10018 ");
        juhe().upRole(role(), game);
        waitHeard("juhe:10019 ");
        juhe().realname(game);
        passRealName();
        waitHeard("juhe:10022 ");
        juheCutLogin(name);
        waitHeard("juhe:10024 ");
        juhe().init(new JuheIninModel(), game);
        waitHeard("juhe:10015 ");
    }

    @Test
    public void refusalsAndAMissingLoginStopTheChains() throws Exception {
        // Before init and login, pay and create role answer nothing at all.
        juhe().Pay(order(), game);
        juhe().creatRole(role(), game);
        assertTrue(heard.isEmpty());
        // A refused pid on the only platform fails init with the pid error.
        this.<List<JuheConfigBean>>field(juhe(), "configBeans").get(0).setPid("9999");
        juhe().init(new JuheIninModel(), game);
        assertEquals("juhe:10015 pid异常", waitHeard("juhe:"));
    }

    @Test
    public void codeMapsServerCodesAndGivesNoStaleMessageForUnknownOnes() throws Exception {
        // Known server codes map to fixed text. Code 0 takes its text from data, or from msg when
        // data is the string "null", and an unknown code such as 45 gives an empty string.
        assertEquals("pid异常", Code.Code("2", new JSONObject(), app));
        assertEquals("您的账号已在其他地方登陆", Code.Code("121", new JSONObject(), app));
        assertEquals("token失效", Code.Code("123", new JSONObject(), app));
        assertEquals("角色id不能为空", Code.Code("0", new JSONObject("{\"data\":\"角色id不能为空\",\"msg\":\"m\"}"), app));
        // A code-0 message is also shown as a toast.
        assertEquals("角色id不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("备用说明", Code.Code("0", new JSONObject("{\"data\":\"null\",\"msg\":\"备用说明\"}"), app));
        assertEquals("", Code.Code("45", new JSONObject(), app));
    }
}
