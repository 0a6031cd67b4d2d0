/*
 * Interface of constants: every field is implicitly public, static and final, so classes read them
 * as Constants.X or by implementing the interface. It groups API endpoints, a debug flag,
 * identifiers, string type codes, version labels, method names and two int message codes.
 */
package com.drararel.www.comm;

public interface Constants {

    final static String API_PATH = "http://api.app-portal.example/api/api_open.php";

    final static String API_PATHS = "https://api.app-portal.example/api/api_open.php";

    /**
     * Holds the same address as API_PATH.
     */
    final static String DEFAULT_VOICE_PLAY_COUNTS = "http://api.app-portal.example/api/api_open.php";


    final static boolean debug = true;

    final static String APPNAME = "baisibudejie";
    final static String CLIENT = "android";

    // 主题类型
    final static String TOPIC_TYPE_ALL = "1";
    final static String TOPIC_TYPE_PIC = "10";
    final static String TOPIC_TYPE_TEXT = "29";
    final static String TOPIC_TYPE_VOICE = "31";
    final static String TOPIC_TYPE_VIDEO = "41";
    final static String TOPIC_TYPE_REPINT = "61";
    final static String TOPIC_TYPE_RICH = "51";

    public final static String market = "anzhuo";
    public final static String versionName = "1.0";
    public final static String versionCode = "1";

    final static String GET = "get";
    final static String POST = "post";

    final static int START_MEDIAPLAYER = 1021;
    final static int PAUSE_MEDIAPLAYER = 1020;
}
