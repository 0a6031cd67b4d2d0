package com.drararel.www.activity.bean;

import java.io.Serializable;

/**
 * A post's hot comment or the comment it replies to (MyCommentJsonParseUtils).
 */
public class MyCommentInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String data_id;
    public String id;
    public String content;
    public String ctime;
    public String precid;
    public String preuid;
    public String like_count;
    public String voiceuri;
    public String voicetime;
    public int status;
    public User user;
}
