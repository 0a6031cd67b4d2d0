/*
 * Turns the endpoint constants from Ports into concrete request URLs with PortsBuilder. List
 * endpoints get path segments, a page segment and a ".json" suffix. Single-video operations get
 * "/postId/action" with no suffix. Each method builds a new builder, so the calls are independent
 * and keep no state.
 */
package com.dormetro.XiaoXingxiu.net;

import com.dormetro.XiaoXingxiu.modules.home.HomeFragment;

public class PortsParams {

    /**
     * 获取首页视频列表
     *
     * @param hTab Tab
     * @param page 页码
     * @return builder.toString()
     */
    public static String getHomeParams(HomeFragment.HTAB hTab, int page) {
        // HOT selects "list-hot" and every other tab value "list-new"; for example HOT with page 3
        // gives Ports.HOME_LIST + "/list-hot/3-20.json".
        PortsBuilder builder = new PortsBuilder(Ports.HOME_LIST).
                appendSeparator(hTab == HomeFragment.HTAB.HOT ? "list-hot" : "list-new").appendSeparatorNp(page).appendEndMark();
        return builder.toString();
    }

    /**
     * 获取视频点赞评论等信息
     */
    public static String getListVideoComment(int postId, int page) {
        // For example postId 15 and page 1 give Ports.LIST_VIDEO_COMMENT + "/15/1-20.json".
        PortsBuilder builder = new PortsBuilder(Ports.LIST_VIDEO_COMMENT).
                appendSeparator(postId).appendSeparatorNp(page).appendEndMark();
        return builder.toString();
    }

    /**
     * 获取分类列表
     */
    public static String getVoiceCategory(int catId, int page, int length) {
        // The caller chooses the page length: catId 4, page 2 and length 10 give
        // Ports.VOICE_CATEGORY + "/4/2-10.json".
        PortsBuilder builder = new PortsBuilder(Ports.VOICE_CATEGORY).
                appendSeparator(catId).appendSeparatorNp(page, length).appendEndMark();
        return builder.toString();
    }

    /**
     * 我的视频列表
     */
    public static String getMyVideoList(int page) {

        // Has no user segment: page 2 gives Ports.VOICE_LIST_MY_VIDEO + "/2-20.json".
        PortsBuilder builder = new PortsBuilder(Ports.VOICE_LIST_MY_VIDEO).appendSeparatorNp(page).appendEndMark();
        return builder.toString();
    }

    /**
     * 指定用户视频列表
     */
    public static String getMyVideoList(int ouid,int page) {
        // This overload points to the other-user endpoint, not to "my" videos: ouid 9 and page 1
        // give Ports.VOICE_LIST_USER_VIDEO + "/9/1-20.json".
        PortsBuilder builder = new PortsBuilder(Ports.VOICE_LIST_USER_VIDEO).appendSeparator(ouid).appendSeparatorNp(page).appendEndMark();
        return builder.toString();
    }

    /**
     * 上报
     */
    public static String getVideoReport(int postId) {
        // Operation URLs end without ".json", for example postId 7 gives Ports.VIDEO_OPERATION +
        // "/7/report"; the up, forward, play and delete methods below follow the same pattern.
        PortsBuilder builder = new PortsBuilder(Ports.VIDEO_OPERATION).
                appendSeparator(postId).appendSeparator("report");
        return builder.toString();
    }

    /**
     * 视频点赞
     */
    public static String getVideoUp(int postId) {
        PortsBuilder builder = new PortsBuilder(Ports.VIDEO_OPERATION).
                appendSeparator(postId).appendSeparator("up");
        return builder.toString();
    }

    /**
     * 视频转发
     */
    public static String getVideoForward(int postId) {
        PortsBuilder builder = new PortsBuilder(Ports.VIDEO_OPERATION).
                appendSeparator(postId).appendSeparator("forward");
        return builder.toString();
    }

    /**
     * 视频播放
     */
    public static String getVideoPlay(int postId) {
        PortsBuilder builder = new PortsBuilder(Ports.VIDEO_OPERATION).
                appendSeparator(postId).appendSeparator("play");
        return builder.toString();
    }

    /**
     * 视频删除
     */
    public static String videoDelect(int postId) {
        PortsBuilder builder = new PortsBuilder(Ports.VIDEO_OPERATION).
                appendSeparator(postId).appendSeparator("delete");
        return builder.toString();
    }


}
