/*
 * Copies a QQ login response into public string fields. parse reads each key through getValue,
 * which turns a present value into its toString text and leaves an absent key as an empty string,
 * so callers test isEmpty rather than null.
 */
package com.dormetro.share.tencent;

import org.json.JSONException;
import org.json.JSONObject;

public class TencentAuth {

    public String ret;                         //返回码
    public String pay_token;                //支付Token
    public String pf;                          //平台
    public String expires_in;               //Access Token的有效期，以秒为单位。
    public String openid;                   //用户在应用中的唯一标识
    public String pfkey;                      //安全相关的串
    public String msg;                      //如果ret<0会有相应的错误信息提示
    public String access_token;          //访问API的唯一凭证

    /**
     * A null response throws NullPointerException at the first has call.
     */
    public static TencentAuth parse(JSONObject response) {
        TencentAuth tencentAuth = new TencentAuth();
        tencentAuth.ret =  getValue(response, "ret");
        tencentAuth.pay_token =  getValue(response, "pay_token");
        tencentAuth.pf =  getValue(response, "pf");
        tencentAuth.expires_in =  getValue(response, "expires_in");
        tencentAuth.openid =  getValue(response, "openid");
        tencentAuth.pfkey =  getValue(response, "pfkey");
        tencentAuth.msg =  getValue(response, "msg");
        tencentAuth.access_token =  getValue(response, "access_token");

        return tencentAuth;
    }

    /**
     * 读取属性的字符串值，不存在时返回空串
     */
    private static String getValue(JSONObject jsonObject, String attr) {
        String value = "";
        if (jsonObject.has(attr)) {
            try {
                // Numbers and booleans become text, so a numeric ret of 0 reads as "0", and a JSON
                // null becomes "null".
                value = jsonObject.get(attr).toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return value;
    }
}
