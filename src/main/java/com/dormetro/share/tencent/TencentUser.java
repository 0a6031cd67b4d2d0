/*
 * Copies a QQ user-info response into one public string field per key. parse calls getValue for
 * each key independently, so their order has no effect, and a missing key leaves an empty string
 * instead of null.
 */
package com.dormetro.share.tencent;

import org.json.JSONException;
import org.json.JSONObject;

public class TencentUser {

    public String ret;                         //返回码
    public String msg;                      //如果ret<0，会有相应的错误信息提示
    public String figureurl_qq_1;          //用户的QQ头像，40*40像素
    public String is_yellow_year_vip;      //标识用户是否为黄钻年费VIP
    public String figureurl_qq_2;          //用户的QQ头像，100*100像素
    public String nickname;               //用户昵称
    public String yellow_vip_level;        //黄钻等级
    public String figureurl_1;            //大小为50*50像素的QQ空间头像URL
    public String vip;                  //标识用户是否为黄钻用户
    public String figureurl_2;            //大小为100*100像素的QQ空间头像URL
    public String level;                  //黄钻等级
    public String gender;                //性别
    public String figureurl;            //大小为30*30像素的QQ空间头像URL

    public static TencentUser parse(JSONObject jsonObjectContent) {
        TencentUser tencentUser = new TencentUser();

        // ret stays text: a numeric 0 in the JSON becomes "0", so compare it as a string or parse
        // it first.
        tencentUser.ret =  getValue(jsonObjectContent, "ret");
        tencentUser.is_yellow_year_vip =  getValue(jsonObjectContent, "is_yellow_year_vip");
        tencentUser.figureurl_qq_1 =  getValue(jsonObjectContent, "figureurl_qq_1");
        tencentUser.figureurl_qq_2 =  getValue(jsonObjectContent, "figureurl_qq_2");
        tencentUser.nickname =  getValue(jsonObjectContent, "nickname");
        tencentUser.yellow_vip_level =  getValue(jsonObjectContent, "yellow_vip_level");
        tencentUser.msg =  getValue(jsonObjectContent, "msg");
        tencentUser.figureurl_1 =  getValue(jsonObjectContent, "figureurl_1");
        tencentUser.vip =  getValue(jsonObjectContent, "vip");
        tencentUser.figureurl_2 =  getValue(jsonObjectContent, "figureurl_2");
        tencentUser.level =  getValue(jsonObjectContent, "level");
        tencentUser.gender =  getValue(jsonObjectContent, "gender");
        tencentUser.figureurl =  getValue(jsonObjectContent, "figureurl");
        return tencentUser;
    }

    /**
     * 读取属性的字符串值，不存在时返回空串
     */
    private static String getValue(JSONObject jsonObject, String attr) {
        String value = "";
        if (jsonObject.has(attr)) {
            try {
                // has returns true for a key mapped to JSON null, so such a key yields the text
                // "null" rather than an empty string. Booleans and numbers likewise come back as
                // "true", "1" and so on.
                value = jsonObject.get(attr).toString();
            } catch (JSONException e) {
                // get only throws for a missing key, which the has check above rules out.
                e.printStackTrace();
            }
        }
        return value;
    }
}
