/*
 * Holds the server endpoint URLs, each built by prefixing HOST at class initialisation. Some end
 * in a slash and take a suffix directly; the others get extra path segments appended by
 * PortsParams through PortsBuilder.
 */
package com.dormetro.XiaoXingxiu.net;

public class Ports {

    /**
     * Every constant below is computed from this value, so changing it moves all endpoints
     * together.
     */
    public static final String HOST = "https://api.clipapp.example";
    /**
     * 首页视频列表
     */
    public static final String HOME_LIST = HOST + "/video";
    /**
     * 注册用户
     */
    public static final String CREATE_USER = HOST + "/account/create-user/";
    /**
     * 声音 分类
     */
    public static final String VOICE_CATEGORY = HOST + "/voice/category";

    /**
     * The trailing slash means callers append an id straight after it.
     */
    public static final String VOICE_LIST_CATEGORY = HOST + "/voice/list-category/";

    public static final String COMMENT_POST = HOST +"/comment/post/" ;

    public static final String VIDEO_POST = HOST +"/video/post/" ;
    /**
     * 获取我的视频列表
     */
    public static final String VOICE_LIST_MY_VIDEO = HOST +"/video/list-my-video";
    /**
     * 获取指定用户视频
     */
    public static final String VOICE_LIST_USER_VIDEO =HOST + "/video/list-user-video";
    /**
     * 声优
     */
    public static final String LIST_RECOMMEND = HOST +"/voice/list-recommend/";
    /**
     * 评论
     */
    public static final String LIST_VIDEO_COMMENT = HOST + "/comment/list-video-comment";
    /**
     * 视频操作
     */
    public static final String VIDEO_OPERATION = HOST +"/video";
    /**
     * 设备上报
     */
    public static final String REPORT_DEVICE = HOST +"/account/report-device/";

}
