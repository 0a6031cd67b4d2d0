/*
 * Turns JSON response text into list beans: paging counters, feed posts for a tag, and comment
 * lists. parseTagsDetail walks the "list" array and fills each ListItemObject through
 * parseListItemObject, which also hands a post's hot comment to
 * MyCommentJsonParseUtils.parseMyCommentInfo. parseComments reads the "hot" and "data" arrays and
 * builds CommentItem objects through parseCommentItem. Both list paths ask the FavourManager
 * singleton for the stored up/down state of each id, so the returned beans carry local vote marks
 * as well as response fields. Exceptions are caught and printed or logged inside the class rather
 * than thrown, so callers get an empty, partial or null result instead.
 */
package com.drararel.www.activity.parsers;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.drararel.www.activity.bean.CommentItem;
import com.drararel.www.activity.bean.ListItemObject;
import com.drararel.www.activity.bean.RichObject;
import com.drararel.www.db.FavourManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils
{
    /**
     * Log tag for the error messages written by parseComments and parseCommentItem.
     */
    private static final String TAG = "JsonUtils";

    /**
     * Reads the "info" block into a map keyed "total" (taken from "count"), "maxid", "page" and
     * "maxtime". Returns null when the text is empty, is "[]", has no "info" key, or fails to
     * parse, so callers must null-check before reading paging values.
     */
    public static HashMap<String, Integer> parseTotalAndMaxid(String result)
    {
        HashMap<String, Integer> map;
        map = null;
        if (!"".equals(result) && !"[]".equals(result))
        {
            try
            {
                JSONObject json = new JSONObject(result);
                if (json.has("info"))
                {
                    JSONObject info = json.getJSONObject("info");
                    // All four values are read with getInt, which also accepts numeric strings; if
                    // any key is missing or not numeric, the map is never created and the result
                    // is null.
                    int counts = info.getInt("count");
                    int maxid = info.getInt("maxid");
                    int page = info.getInt("page");
                    int maxtime = info.getInt("maxtime");

                    map = new HashMap<String, Integer>();

                    map.put("total", counts);
                    map.put("maxid", maxid);
                    map.put("page", page);
                    map.put("maxtime", maxtime);
                }
            } catch (JSONException e)
            {
                e.printStackTrace();
                map = null;
            } catch (Exception e)
            {
                e.printStackTrace();
                map = null;
            }
        }

        return map;
    }

    /**
     * @Description: 获取标签对应接口返回的数据
     */
    public static ArrayList<ListItemObject> parseTagsDetail(Context context, String json)
    {
        // The result has three shapes: an empty list when the text is "[]" or has no bracket at
        // all; null when the text is not a JSON object or has no readable "list" array; otherwise
        // a list of the entries that parsed and have a non-empty id.
        ArrayList<ListItemObject> list = null;
        // Text with neither '[' nor ']' cannot hold the list array, so, for example, "{}" returns
        // an empty list without being parsed.
        if ("[]".equals(json) || !(json.contains("[") || json.contains("]")))
        {
            return new ArrayList<ListItemObject>();
        }
        JSONObject object = null;
        try
        {
            object = new JSONObject(json);
        } catch (JSONException e1)
        {
            e1.printStackTrace();
        }
        if (object != null)
        {
            if (object.has("list"))
            {
                JSONArray array = null;
                try
                {
                    array = object.getJSONArray("list");
                    // The list is only created once "list" has been read as an array, so a
                    // non-array "list" value leaves the method returning null.
                    list = new ArrayList<ListItemObject>();
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
                if (array != null)
                {
                    for (int i = 0; i < array.length(); i++)
                    {
                        JSONObject sub;
                        // Each entry has its own try, so a malformed entry is skipped and the loop
                        // moves on to the next one.
                        try
                        {
                            ListItemObject itemObj = new ListItemObject();
                            sub = array.getJSONObject(i);
                            parseListItemObject(itemObj, sub);

                            // Entries without an id are dropped. The id is also the key under
                            // which FavourManager holds the local vote state.
                            if (!TextUtils.isEmpty(itemObj.getWid()))
                            {
                                FavourManager.TopDownState checkTopDownState = FavourManager.getInstance().checkTopDownState(itemObj.getWid());
                                // A TOP state sets the "ding" flag and a DOWN state sets the "cai"
                                // flag; any other state leaves both flags unset.
                                if (checkTopDownState == FavourManager.TopDownState.TOP)
                                {
                                    itemObj.setFlag("ding");
                                } else if (checkTopDownState == FavourManager.TopDownState.DOWN)
                                {
                                    itemObj.setCai_flag("cai");
                                }
                                // A nested "original_topic" is parsed with the same field mapping
                                // into its own bean; its vote state is not looked up.
                                if (sub.has("original_topic"))
                                {
                                    ListItemObject original_topic = new ListItemObject();
                                    parseListItemObject(original_topic, sub.getJSONObject("original_topic"));
                                    itemObj.setOriginal_topic(original_topic);
                                }
                                // The add happens last, so an exception anywhere above, including
                                // in the nested topic, leaves this entry out of the list.
                                list.add(itemObj);
                            }
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }
                }

            }
        }
        return list;
    }

    /**
     * Copies each known key that is present onto the bean and leaves absent keys untouched. A
     * wrong-typed value throws JSONException, and a non-numeric count throws
     * NumberFormatException. Both escape to parseTagsDetail, which then drops the whole entry.
     */
    private static void parseListItemObject(ListItemObject itemObj, JSONObject sub) throws JSONException
    {
        if (sub.has("id"))
        {
            // This id is the value parseTagsDetail checks when deciding whether to keep the entry.
            itemObj.setWid(sub.getString("id"));
        }
        if (sub.has("mid"))
        {
            itemObj.setMid(sub.getString("mid"));
        }
        if (sub.has("text"))
        {
            String text = sub.getString("text");
            if (!TextUtils.isEmpty(text))
            {
                itemObj.setContent(text);
            } else
            {
                itemObj.setContent("");
            }
        }
        if (sub.has("image2"))
        {
            // When "image2" is present, "is_gif" must also be present, because getString throws on
            // a missing key. For example, "a/b_2.jpg" with is_gif "0" becomes "a/b_6.jpg", while a
            // URL without "_2.jpg" passes through unchanged.
            String img2 = sub.getString("image2");
            // 不是gif图时换用 _6.jpg 的图
            if ("0".equals(sub.getString("is_gif")))
            {
                String img6 = img2.replace("_2.jpg", "_6.jpg");
                itemObj.setImgUrl(img6);
            } else
            {
                itemObj.setImgUrl(img2);
            }
        }
        if (sub.has("cdn_img"))
        {
            itemObj.setCnd_img(sub.getString("cdn_img"));
        }
        if (sub.has("gifFistFrame"))
        {
            itemObj.setGifFistFrame(sub.getString("gifFistFrame"));
        }
        if (sub.has("create_time"))
        {
            // The same create_time string feeds both setAddtime and setCmdShowTime.
            itemObj.setAddtime(sub.getString("create_time"));
            itemObj.setCmdShowTime(sub.getString("create_time"));
        }
        if (sub.has("passtime"))
        {
            itemObj.setPasstime(sub.getString("passtime"));
        }
        if (sub.has("name"))
        {
            itemObj.setName(sub.getString("name"));
        }
        // Numeric fields arrive as strings, and an empty string is treated as 0 before parsing: ""
        // gives width 0 and "480" gives 480. The same rule applies to height, favourite, love,
        // cai, theme_id and theme_type.
        if (sub.has("width"))
        {
            String width = sub.getString("width");
            if (TextUtils.isEmpty(width))
            {
                width = "0";
            }
            itemObj.setWidth(Integer.parseInt(width));
        }
        if (sub.has("height"))
        {
            String height = sub.getString("height");
            if (TextUtils.isEmpty(height))
            {
                height = "0";
            }
            itemObj.setHeight(Integer.parseInt(height));
        }
        if (sub.has("url"))
        {
            itemObj.setWerbo(sub.getString("url"));
        }
        if (sub.has("user_id"))
        {
            itemObj.setUid(sub.getString("user_id"));
        }
        if (sub.has("type"))
        {
            itemObj.setType(sub.getString("type"));
        }
        if (sub.has("repost"))
        {
            // The repost and comment counts stay strings, unlike favourite, love and cai, which
            // are parsed to ints.
            itemObj.setRepost(sub.getString("repost"));
        }
        if (sub.has("comment"))
        {
            itemObj.setComment(sub.getString("comment"));
        }
        if (sub.has("favourite"))
        {
            String favourite = sub.getString("favourite");
            if (TextUtils.isEmpty(favourite))
            {
                favourite = "0";
            }
            itemObj.setFavorite(Integer.parseInt(favourite));
        }
        if (sub.has("love"))
        {
            String love = sub.getString("love");
            if (TextUtils.isEmpty(love))
            {
                love = "0";
            }
            itemObj.setLove(Integer.parseInt(love));
        }
        if (sub.has("cai"))
        {
            String cai = sub.getString("cai");
            if (TextUtils.isEmpty(cai))
            {
                cai = "0";
            }
            itemObj.setCai(Integer.parseInt(cai));
        }
        if (sub.has("weixin_url"))
        {
            itemObj.setWeixin_url(sub.getString("weixin_url"));
        }
        if (sub.has("is_gif"))
        {
            itemObj.setIs_gif(sub.getString("is_gif"));
        }
        if (sub.has("profile_image"))
        {
            itemObj.setProfile(sub.getString("profile_image"));
        }
        // voice
        if (sub.has("voiceuri"))
        {
            itemObj.setVoiceUri(sub.getString("voiceuri"));
        }
        if (sub.has("voicetime"))
        {
            // 时间长度
            itemObj.setVoicetime(sub.getString("voicetime"));
        }
        if (sub.has("voicelength"))
        {
            // 声音长度
            itemObj.setVoicelength(sub.getString("voicelength"));
        }
        // video
        if (sub.has("videouri"))
        {
            itemObj.setVideouri(sub.getString("videouri"));
        }
        if (sub.has("videotime"))
        {
            itemObj.setVideotime(sub.getString("videotime"));
        }
        if (sub.has("dist_desc"))
        {
            // The dist_desc value is stored through setLength.
            itemObj.setLength(sub.getString("dist_desc"));
        }
        if (sub.has("playcount"))
        {
            itemObj.setPlaycount(sub.getString("playcount"));
        }
        if (sub.has("playfcount"))
        {
            itemObj.setPlayfcount(sub.getString("playfcount"));
        }
        if (sub.has("noVoiceCmt"))
        {
            itemObj.setNoVoiceCmt(sub.getString("noVoiceCmt"));
        }

        // theme_id and theme_type follow the empty-to-0 rule above, while theme_name is copied as
        // text.
        if (sub.has("theme_id"))
        {
            String theme_id = sub.getString("theme_id");
            if (TextUtils.isEmpty(theme_id))
            {
                theme_id = "0";
            }
            itemObj.setTheme_id(Integer.parseInt(theme_id));
        }
        if (sub.has("theme_type"))
        {
            String theme_type = sub.getString("theme_type");
            if (TextUtils.isEmpty(theme_type))
            {
                theme_type = "0";
            }
            itemObj.setTheme_type(Integer.parseInt(theme_type));
        }
        if (sub.has("theme_name"))
        {
            itemObj.setTheme_name(sub.getString("theme_name"));
        }
        if (sub.has("themes"))
        {
            // Themes are flattened into three parallel comma-joined strings in array order. Two
            // entries with theme_id 3 and 7 give "3,7", and an empty array gives three empty
            // strings. Every entry must hold all three keys, or the whole post fails.
            JSONArray arr = sub.getJSONArray("themes");
            String theme_id_set = "";
            String theme_type_set = "";
            String theme_name_set = "";
            for (int j = 0; j < arr.length(); j++)
            {
                JSONObject temp = (JSONObject) arr.get(j);
                // The first entry is appended without a separator, so the joined string has no
                // leading comma.
                if (j == 0)
                {
                    theme_id_set = theme_id_set + temp.getString("theme_id");
                    theme_type_set = theme_type_set + temp.getString("theme_type");
                    theme_name_set = theme_name_set + temp.getString("theme_name");
                } else
                {
                    theme_id_set = theme_id_set + "," + temp.getString("theme_id");
                    theme_type_set = theme_type_set + "," + temp.getString("theme_type");
                    theme_name_set = theme_name_set + "," + temp.getString("theme_name");
                }
            }
            itemObj.setTheme_id_set(theme_id_set);
            itemObj.setTheme_type_set(theme_type_set);
            itemObj.setTheme_name_set(theme_name_set);
        }
        if (sub.has("top_cmt"))
        {
            JSONArray top_cmts = sub.getJSONArray("top_cmt");
            // isNull(0) is also true for an empty array, so an empty array is skipped. Only the
            // first hot comment is ever read.
            if (top_cmts != null && !top_cmts.isNull(0))
            {
                JSONObject top_cmt = top_cmts.getJSONObject(0);
                // parseMyCommentInfo catches its own exceptions and returns a partly filled
                // object, so a bad hot comment does not drop the post.
                itemObj.setHotcmt(MyCommentJsonParseUtils.parseMyCommentInfo(top_cmt));// 热评
                if (top_cmt.has("precmt"))
                {
                    // 准备提取评论的楼中楼 有可能为null 需要验证
                    String s_top_cmt = top_cmt.getString("precmt");
                    // getString returns the value's JSON text, so an empty array shows up as "[]"
                    // and is skipped. Only a non-empty value reaches getJSONObject.
                    if (!TextUtils.isEmpty(s_top_cmt) && !"[]".equals(s_top_cmt))
                    {
                        JSONObject precmt = top_cmt.getJSONObject("precmt");
                        itemObj.setPrecmt(MyCommentJsonParseUtils.parseMyCommentInfo(precmt));// 热评楼中楼
                    }
                }
            }
        }
        // 图文混排
        if (sub.has("richtxt"))
        {
            // A RichObject is attached whenever "richtxt" is present, even if none of its four
            // keys exist.
            RichObject richObject = new RichObject();
            JSONObject rich_txt = sub.getJSONObject("richtxt");
            if (rich_txt.has("desc"))
            {
                richObject.setDesc(rich_txt.getString("desc"));
            }
            if (rich_txt.has("img_url"))
            {
                richObject.setImgUrl(rich_txt.getString("img_url"));
            }
            if (rich_txt.has("source_url"))
            {
                richObject.setSourceUrl(rich_txt.getString("source_url"));
            }
            if (rich_txt.has("title"))
            {
                richObject.setTitle(rich_txt.getString("title"));
            }
            itemObj.setRichObject(richObject);
        }
        // v
        if (sub.has("sina_v"))
        {
            itemObj.setSina_v(sub.getString("sina_v"));
        }
        if (sub.has("jie_v"))
        {
            itemObj.setJie_v(sub.getString("jie_v"));
        }
    }

    /**
     * @Description: 解析评论列表
     */
    public static ArrayList<CommentItem> parseComments(String json, boolean ishot)
    {
        // Hot comments come first, followed by the regular ones. Empty, "[]" or bracket-free text
        // gives an empty list. On a parse error, the comments already added are returned; for
        // example, the hot comments survive if only the "data" array is bad.
        ArrayList<CommentItem> commentList = new ArrayList<CommentItem>();
        if (TextUtils.isEmpty(json) || "[]".equals(json) || !(json.contains("[") || json.contains("]")))
        {
            return commentList;
        }
        JSONObject object;
        try
        {
            object = new JSONObject(json);
            if (object != null)
            {
                if (ishot && object.has("hot"))
                {
                    JSONArray sarray = object.getJSONArray("hot");
                    ArrayList<CommentItem> hotList = parseCommentItem(sarray);
                    // The first hot comment carries the section tag and the hot count. Three hot
                    // comments mark item 0 with ishot, tag shown and hotNum 3.
                    if (hotList != null && !hotList.isEmpty())
                    {
                        CommentItem item = hotList.get(0);
                        item.setIshot(true);
                        item.setTagIsShow(true);
                        item.setHotNum(hotList.size());
                    }
                    commentList.addAll(hotList);
                }
                if (object.has("data"))
                {
                    JSONArray sarray = object.getJSONArray("data");
                    ArrayList<CommentItem> dataList = parseCommentItem(sarray);
                    // The "new" tag is set on the first regular comment only when ishot is true;
                    // otherwise regular comments carry no section tag.
                    if (ishot && dataList != null && !dataList.isEmpty())
                    {
                        CommentItem item = dataList.get(0);
                        item.setIsnew(true);
                        item.setTagIsShow(true);
                    }
                    commentList.addAll(dataList);
                }
            }

        } catch (JSONException e)
        {
            Log.e(TAG, "parseComments " + e.toString());
        } catch (Exception e)
        {
            Log.e(TAG, "parseComments " + e.toString());
        }
        return commentList;
    }

    /**
     * Builds one CommentItem per array entry, in order. An entry without a "user" object throws in
     * getJSONObject and is not added.
     */
    private static ArrayList<CommentItem> parseCommentItem(JSONArray sarray)
    {
        ArrayList<CommentItem> list = new ArrayList<CommentItem>();
        JSONObject sub;
        // 单条评论解析失败时记录日志并继续解析下一条
        for (int i = 0; i < sarray.length(); i++)
        {
            try
            {
                sub = sarray.getJSONObject(i);
                if (sub != null)
                {
                    CommentItem item = new CommentItem();
                    if (sub.has("id"))
                    {
                        item.setId(sub.getString("id"));

                        // Only the TOP state is used here; a DOWN vote leaves setDing uncalled.
                        FavourManager.TopDownState topState = FavourManager.getInstance().checkTopDownState(item.getId());
                        if (topState == FavourManager.TopDownState.TOP)
                        {
                            item.setDing(true);
                        }
                    }
                    if (sub.has("content"))
                    {

                        item.setContent(sub.getString("content"));
                    }
                    if (sub.has("ctime"))
                    {
                        item.setTime(sub.getString("ctime"));
                    }
                    if (sub.has("like_count"))
                    {
                        item.setDingCount(sub.getString("like_count"));
                    }
                    // 语音类型的评论
                    if (sub.has("voiceuri"))
                    {
                        item.setVoiceuri(sub.getString("voiceuri"));
                    }
                    if (sub.has("voicetime"))
                    {
                        // 长度
                        item.setVoicetime(sub.getString("voicetime"));
                    }
                    JSONObject userobject = sub.getJSONObject("user");
                    if (userobject != null)
                    {
                        JSONObject reUserobject;
                        if (sub.has("precmt"))
                        {
                            // A "precmt" that is not an object, such as an empty array, is caught
                            // here, and the reply fields are left unset.
                            JSONObject replyObject = null;
                            try
                            {
                                replyObject = sub.getJSONObject("precmt");
                            } catch (Exception e)
                            {
                                replyObject = null;
                            }
                            if (replyObject != null)
                            {

                                if (replyObject.has("content"))
                                {
                                    item.setMpreContent(replyObject.getString("content"));
                                }
                                // The reply must hold a "user" object, or the whole comment is
                                // dropped. The user's "content", when present, overwrites the
                                // reply content set just above.
                                reUserobject = replyObject.getJSONObject("user");
                                if (reUserobject.has("username"))
                                {
                                    item.setMpreName(reUserobject.getString("username"));
                                }
                                if (reUserobject.has("content"))
                                {
                                    item.setMpreContent(reUserobject.getString("content"));
                                }
                            }

                        }
                        if (userobject.has("profile_image"))
                        {
                            // An empty avatar gets "default" followed by a random number in [0,
                            // 1000), so each such comment holds its own placeholder string.
                            if (TextUtils.isEmpty(userobject.getString("profile_image")))
                            {
                                double random = Math.random() * 1000;
                                item.setProfile("default" + random);
                            } else
                                item.setProfile(userobject.getString("profile_image"));
                        }
                        if (userobject.has("username"))
                        {
                            item.setUname(userobject.getString("username"));
                        }
                        if (userobject.has("qq_uid"))
                        {
                            String qq_uid = userobject.getString("qq_uid");
                            // An empty value and the literal text "null" both count as absent, so
                            // the uid stays unset.
                            if (!TextUtils.isEmpty(qq_uid) && !"null".equals(qq_uid))
                            {
                                item.setQqUid(qq_uid);
                            }
                        }
                        if (userobject.has("weibo_uid"))
                        {
                            String weibo_uid = userobject.getString("weibo_uid");
                            if (!TextUtils.isEmpty(weibo_uid) && !"null".equals(weibo_uid))
                            {
                                item.setSinaUid(weibo_uid);
                            }
                        }
                        if (userobject.has("qzone_uid"))
                        {
                            String qzone_uid = userobject.getString("qzone_uid");
                            if (!TextUtils.isEmpty(qzone_uid) && !"null".equals(qzone_uid))
                            {
                                item.setQzoneUid(qzone_uid);
                            }
                        }
                        if (userobject.has("sex"))
                        {
                            item.setSex(userobject.getString("sex"));
                        }
                        if (userobject.has("id"))
                        {
                            item.setUid(userobject.getString("id"));
                        }
                        // The item is added only after every field read above has succeeded.
                        list.add(item);
                    }
                }
            } catch (JSONException e)
            {
                Log.e(TAG, "parseCommends " + e.toString());
            } catch (Exception e)
            {
                Log.e(TAG, "parseCommends " + e.toString());
            }
        }
        return list;
    }

}
