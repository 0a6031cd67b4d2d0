/*
 * Holds one comment on a video in three plain fields: the text, the time kept as an unparsed
 * string, and the posting User. The fields are filled through the empty constructor and the
 * setters.
 */
package com.dormetro.XiaoXingxiu.models.bean;

/**
 * A comment on a video: {"content","ctime","user":{...}}.
 */
public class Comment {
    private String content;
    private String ctime;
    private User user;

    public Comment() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
