/*
 * Feeds the feed, hot-comment and comment-page parsers inline JSON and asserts, field by field,
 * which items survive, which defaults appear and how empty or mistyped fields are read. Votes are
 * recorded in FavourManager just before each parse, and the ding and cai flags on the parsed items
 * must match them, so setUp first hands the config the test's context.
 */
package com.drararel.www.activity.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.drararel.www.activity.bean.CommentItem;
import com.drararel.www.activity.bean.ListItemObject;
import com.drararel.www.activity.bean.MyCommentInfo;
import com.drararel.www.comm.BDJGlobalConfig;
import com.drararel.www.db.FavourManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

/** The parsing rules of the feed, hot comments and comment pages. */
@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

    /**
     * Runs before every test, since each Robolectric test gets a new Application and the singleton
     * config would otherwise still hold an earlier one.
     */
    @Before
    public void setUp() {
        // FavourManager keeps its votes in the preferences of the config's context.
        BDJGlobalConfig.getInstance().mContext = RuntimeEnvironment.getApplication();
    }

    @Test
    public void totalAndMaxidNeedAllFourInfoFields() {
        HashMap<String, Integer> map = JsonUtils.parseTotalAndMaxid(
                "{\"info\":{\"count\":\"120\",\"maxid\":1450000000,\"page\":1,\"maxtime\":5}}");
        // The count string "120" reads as 120 under "total"; without maxtime, or for a top-level
        // array, the result is null.
        assertEquals(120, (int) map.get("total"));
        assertEquals(1450000000, (int) map.get("maxid"));
        assertNull(JsonUtils.parseTotalAndMaxid("{\"info\":{\"count\":1,\"maxid\":2,\"page\":3}}"));
        assertNull(JsonUtils.parseTotalAndMaxid("[]"));
    }

    @Test
    public void feedItemsAreParsedDroppedAndFlagged() {
        FavourManager.getInstance().addTop("7001");
        FavourManager.getInstance().addDown("7002");
        // Six entries, of which only 7001, 7002 and 7005 are expected back: the one with no id,
        // 7003, and 7004 with width "wide" are dropped.
        String json = "{\"list\":["
                + "{\"id\":\"7001\",\"text\":\"\",\"image2\":\"http://i/a_2.jpg\",\"is_gif\":\"0\",\"width\":\"\",\"height\":\"300\","
                + "\"love\":12,\"cai\":\"3\",\"videouri\":\"http://v/a.mp4\","
                + "\"themes\":[{\"theme_id\":1,\"theme_type\":\"2\",\"theme_name\":\"x\"},{\"theme_id\":5,\"theme_type\":\"1\",\"theme_name\":\"y\"}],"
                + "\"top_cmt\":[{\"id\":\"7\",\"status\":1,\"content\":\"hot\",\"user\":{\"username\":\"amy\"},\"precmt\":\"\"}]},"
                + "{\"id\":\"7002\",\"image2\":\"http://i/b_2.jpg\",\"is_gif\":\"1\","
                + "\"top_cmt\":[{\"id\":\"8\",\"user\":\"\",\"precmt\":{\"id\":\"6\",\"content\":\"pre\",\"user\":{\"username\":\"bo\"}}}]},"
                + "{\"text\":\"no id\"},"
                + "{\"id\":\"7003\",\"image2\":\"http://i/c_2.jpg\"},"
                + "{\"id\":\"7004\",\"width\":\"wide\"},"
                + "{\"id\":\"7005\",\"top_cmt\":[]}]}";
        List<ListItemObject> items = JsonUtils.parseTagsDetail(null, json);

        assertEquals(3, items.size());
        ListItemObject first = items.get(0);
        assertEquals("7001", first.getWid());
        assertEquals("", first.getContent());
        // Not a gif, so the "_2" image becomes "_6", while 7002 has is_gif 1 and keeps "_2"; the
        // empty width reads as 0.
        assertEquals("http://i/a_6.jpg", first.getImgUrl());
        assertEquals(0, first.getWidth());
        assertEquals(12, first.getLove());
        // Theme fields are joined with commas in list order, so ids 1 and 5 give "1,5".
        assertEquals("1,5", first.getTheme_id_set());
        assertEquals("2,1", first.getTheme_type_set());
        assertEquals("x,y", first.getTheme_name_set());
        // Ding comes from the addTop vote above; 7001 has no down vote, so its cai flag stays
        // null.
        assertEquals("ding", first.getFlag());
        assertNull(first.getCai_flag());
        assertEquals("amy", first.getHotcmt().user.username);
        assertEquals(1, first.getHotcmt().status);
        assertNull(first.getPrecmt());

        ListItemObject second = items.get(1);
        assertEquals("http://i/b_2.jpg", second.getImgUrl());
        assertEquals("cai", second.getCai_flag());
        // A user given as "" reads as null, an object precmt is parsed with its own user, and an
        // empty-string precmt (7001) gives none.
        assertNull(second.getHotcmt().user);
        assertEquals("pre", second.getPrecmt().content);
        assertEquals("bo", second.getPrecmt().user.username);

        assertEquals("7005", items.get(2).getWid());
        assertNull(items.get(2).getHotcmt());

        // A top-level array and an object with info but no list both give an empty list; an object
        // with neither gives null.
        assertTrue(JsonUtils.parseTagsDetail(null, "[]").isEmpty());
        assertTrue(JsonUtils.parseTagsDetail(null, "{\"info\":{}}").isEmpty());
        assertNull(JsonUtils.parseTagsDetail(null, "{\"other\":[]}"));
    }

    @Test
    public void hotCommentKeepsWhatParsedBeforeABadField() throws Exception {
        MyCommentInfo info = MyCommentJsonParseUtils.parseMyCommentInfo(
                new JSONObject("{\"data_id\":\"5\",\"status\":\"bad\",\"content\":\"c\"}"));
        // data_id, read before the non-numeric status, is kept; content, after it, is never set.
        assertEquals("5", info.data_id);
        assertNull(info.content);
        assertNull(MyCommentJsonParseUtils.parseMyCommentInfo(null));
    }

    @Test
    public void commentPagesTagTheirSections() {
        FavourManager.getInstance().addTop("7501");
        // Hot entry 502 has no user and is expected to be dropped, so the first page holds 7501
        // and the two data comments.
        String json = "{\"hot\":[{\"id\":\"7501\",\"like_count\":\"9\",\"user\":{\"username\":\"h\",\"profile_image\":\"\",\"qq_uid\":\"null\"}},"
                + "{\"id\":\"502\"}],"
                + "\"data\":[{\"id\":\"600\",\"content\":\"n\",\"user\":{\"username\":\"d\"},\"precmt\":[]},"
                + "{\"id\":\"601\",\"user\":{\"username\":\"e\"},\"precmt\":{\"content\":\"old\",\"user\":{\"username\":\"f\"}}}]}";

        List<CommentItem> first = JsonUtils.parseComments(json, true);
        assertEquals(3, first.size());
        assertTrue(first.get(0).isIshot());
        // The first hot comment starts its section and is ding from the addTop vote on 7501; its
        // empty profile_image falls back to a default name.
        assertTrue(first.get(0).isTagIsShow());
        assertTrue(first.get(0).isDing());
        assertTrue(first.get(0).getProfile().startsWith("default"));
        // The first data comment starts the data section; its empty-array precmt gives an empty
        // name, while 601's object precmt fills name and content.
        assertTrue(first.get(1).isTagIsShow());
        assertFalse(first.get(1).isIshot());
        assertEquals("", first.get(1).getMpreName());
        assertEquals("f", first.get(2).getMpreName());
        assertEquals("old", first.get(2).getMpreContent());

        // Later pages skip the hot section and tag no section start, so only the two data comments
        // come back.
        List<CommentItem> later = JsonUtils.parseComments(json, false);
        assertEquals(2, later.size());
        assertFalse(later.get(0).isTagIsShow());
        assertTrue(JsonUtils.parseComments("", true).isEmpty());
    }
}
