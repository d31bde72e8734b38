/*
 * Turns a server result code into a message string. It shows a Toast only for the success code "0"
 * and returns a fixed text for known error codes. The result is written to the shared static str
 * before it is returned, so the last call's result can still be read from Code.str. Callers must
 * pass a non-null code. For code "0" they must also pass a non-null jsonObject and a Context that
 * can show a Toast.
 */
package sdk.newsdk.com.juhesdk.util;

import android.content.Context;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * code码
 */

public class Code {
    /**
     * This is shared static state. Each call starts it at "", so a call that sets nothing returns "".
     */
    public static String str = "";
    /**
     * Maps a server result code to a display message. Only code "0" shows a Toast. Unlisted codes,
     * such as "1", "32" or "45", give "".
     */
    public static String Code(String code, JSONObject jsonObject, Context activity) {
        str = "";
        // A String switch matches with equals, so "02" or " 2" match nothing and give "", and a
        // null code throws NullPointerException.
        switch (code){
            case "0":
                try {
                    // With org.json, a JSON null value reads back from optString as the text
                    // "null", so that text is treated as empty. An absent "data" reads as "", so
                    // the msg fallback below is used.
                    if (jsonObject.optString("data")!=null&& jsonObject.optString("data").length()>0&&!"null".equals(jsonObject.optString("data").trim())){
                        // Toast.makeText needs a thread with a Looper, normally the main thread,
                        // so code "0" should be handled there.
                        Toast.makeText(activity,jsonObject.optString("data"), Toast.LENGTH_SHORT).show();
                        // str gets the same text that was displayed, so the caller and the user
                        // see one message.
                        str = jsonObject.optString("data");
                    }else{
                        // Reached when "data" is absent, blank or null. A missing "msg" throws and
                        // is caught, which leaves str "".
                        String msg = jsonObject.getString("msg");
                        // An empty msg shows nothing and leaves str as "".
                        if (msg != null&&msg.length()>0){
                            Toast.makeText(activity,msg, Toast.LENGTH_SHORT).show();
                            str = msg;
                        }

                    }
                } catch (JSONException e) {
                    // Parse failures are only logged. The method then returns "".
                    e.printStackTrace();
                }
                break;

            // Codes 2 to 51 map to fixed texts and show no Toast; the caller decides whether to
            // display them.
            case "2":
                str = "pid异常";
                break;
            case "3":
                str = "合作暂停";
                break;
            case "4":
                str = "游戏id异常";
                break;
            case "5":
                str = "游戏服id异常或未到开服时间";
                break;
            case "6":
                str = "用户id异常";
                break;
            case "7":
                str = "time参数异常";
                break;
            case "8":
                str = "订单号已存在";
                break;
            case "9":
                str = "充值金额异常";
                break;
            case "10":
                str = "请求类型异常";
                break;
            case "11":
                str = "sign错误";
                break;
            case "12":
                str = "ip不在白名单";
                break;
            case "13":
                str = "支付方式异常";
                break;
            case "14":
                str = "注册账号不合法";
                break;
            case "15":
                str = "账号已存在";
                break;
            case "16":
                str = "密码不符合要求";
                break;
            case "17":
                str = "手机号不正确";
                break;
            case "18":
                str = "邮箱不正确";
                break;
            case "19":
                str = "真实姓名错误";
                break;
            case "20":
                str = "身份证号错误";
                break;
            case "21":
                str = "手机号已被绑定";
                break;
            case "22":
                str = "邮箱已被绑定";
                break;
            case "23":
                str = "账号不存在";
                break;
            case "24":
                str = "绑定手机号不存在";
                break;
            case "25":
                str = "绑定邮箱不存在";
                break;
            case "26":
                str = "登陆密码错误";
                break;
            case "27":
                str = "登陆受限";
                break;
            case "28":
                str = "密保问题不存在";
                break;
            case "29":
                str = "密保答案不存在";
                break;
            case "30":
                str = "来源异常";
                break;
            case "31":
                str = "验证码错误";
                break;
            // No case exists for 32 or 33, so the list jumps from 31 to 34.
            case "34":
                str = "请求超时";
                break;
            case "35":
                str = "平台币数量异常";
                break;
            case "36":
                str = "礼包编号异常或者礼包不存在";
                break;
            case "37":
                str = "礼包已领取完";
                break;
            case "38":
                str = "优惠券码错误";
                break;
            case "39":
                str = "vip等级不满足要求";
                break;
            case "40":
                str = "支付密码未设置或错误";
                break;
            case "41":
                str = "积分不足,扣除失败";
                break;
            case "42":
                str = "游戏接口不存在或异常";
                break;
            case "43":
                str = "未登录站点";
                break;
            case "44":
                str = "没有此操作的权限";
                break;
            // Codes 45 through 50 have no entries, and 51 is the last fixed validation message.
            case "51":
                str = "账号只能由字母和数字完成";
                break;
            // Codes 120 to 123 cover session problems: 120, 122 and 123 share one text, and only
            // 121 reports a login from elsewhere.
            case "120":
                str = "token失效";
                break;
            case "121":
                str = "您的账号已在其他地方登陆";
                break;
            case "122":
                str = "token失效";
                break;
            case "123":
                str = "token失效";
                break;
        }
        // A return of "" means either an unlisted code or a code "0" response with no usable data
        // or msg.
        return str;

    }
}
