/*
 * Converts one comment JSON object into a MyCommentInfo with a nested User, copying each known key
 * that is present. JsonUtils uses it for a post's top comment and for that comment's reply. The
 * method returns null only when given null. Any exception midway is printed and the partly filled
 * item is returned, so fields read before the failure stay set.
 */
package com.drararel.www.activity.parsers;

import android.text.TextUtils;

import com.drararel.www.activity.bean.MyCommentInfo;
import com.drararel.www.activity.bean.User;

import org.json.JSONObject;

public class MyCommentJsonParseUtils
{
    /**
     * Absent keys are left untouched on the new bean, and no field is required.
     */
    public static MyCommentInfo parseMyCommentInfo(JSONObject object)
    {
        MyCommentInfo item = null;
        if (object != null)
        {
            try
            {
                item = new MyCommentInfo();
                if (object.has("data_id"))
                {
                    item.data_id = object.getString("data_id");
                }
                if (object.has("status"))
                {
                    // "status" is read with getInt, so a non-numeric value throws at this point
                    // and leaves every later field, such as content and user, unset.
                    item.status = object.getInt("status");
                }
                if (object.has("id"))
                {
                    item.id = object.getString("id");
                }
                if (object.has("content"))
                {
                    item.content = object.getString("content");
                }
                if (object.has("ctime"))
                {
                    item.ctime = object.getString("ctime");
                }
                if (object.has("precid"))
                {
                    item.precid = object.getString("precid");
                }
                if (object.has("preuid"))
                {
                    item.preuid = object.getString("preuid");
                }
                if (object.has("like_count"))
                {
                    item.like_count = object.getString("like_count");
                }
                // 语音类型的评论
                if (object.has("voiceuri"))
                {
                    item.voiceuri = object.getString("voiceuri");
                }
                if (object.has("voicetime"))
                {
                    // 长度
                    item.voicetime = object.getString("voicetime");
                }
                if (object.has("user"))
                {
                    // The user value is first read as text so that an empty string or "[]" can be
                    // detected; those give a null user, while a missing key leaves user untouched.
                    // Other non-object text throws in getJSONObject and is caught below.
                    String userStr = object.getString("user");
                    if (!TextUtils.isEmpty(userStr) && !"[]".equals(userStr))
                    {
                        JSONObject userObject = object.getJSONObject("user");
                        User user = new User();
                        if (userObject.has("id"))
                        {
                            user.id = userObject.getString("id");
                        }
                        if (userObject.has("username"))
                        {
                            user.username = userObject.getString("username");
                        }
                        if (userObject.has("sex"))
                        {
                            user.sex = userObject.getString("sex");
                        }
                        if (userObject.has("profile_image"))
                        {
                            user.profile_image = userObject.getString("profile_image");
                        }
                        if (userObject.has("weibo_uid"))
                        {
                            user.weibo_uid = userObject.getString("weibo_uid");
                        }
                        if (userObject.has("qq_uid"))
                        {
                            user.qq_uid = userObject.getString("qq_uid");
                        }
                        if (userObject.has("qzone_uid"))
                        {
                            user.qzone_uid = userObject.getString("qzone_uid");
                        }
                        if (userObject.has("personal_page"))
                        {
                            user.personal_page = userObject.getString("personal_page");
                        }
                        // The user is attached only after all its fields are copied, so a failure
                        // while reading them leaves item.user unset.
                        item.user = user;
                    } else
                    {
                        item.user = null;
                    }
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return item;
    }
}
