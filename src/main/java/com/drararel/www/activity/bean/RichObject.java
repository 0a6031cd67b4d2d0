/*
 * Serializable holder for the description, image URL, source URL and title of a post's rich-text
 * part. All four can be set, but only the title can be read back from this class.
 */
package com.drararel.www.activity.bean;

import java.io.Serializable;

/**
 * The "richtxt" part of a rich-text post.
 */
public class RichObject implements Serializable {

    private static final long serialVersionUID = 1L;

    private String desc;
    private String imgUrl;
    private String sourceUrl;
    private String title;

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
