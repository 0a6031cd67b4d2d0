/*
 * Serializable bean with public fields only: an id, name, sex, picture, three account uids and a
 * page. Readers access the fields directly.
 */
package com.drararel.www.activity.bean;

import java.io.Serializable;

/**
 * The author of a hot comment.
 */
public class User implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String username;
    public String sex;
    public String profile_image;
    public String weibo_uid;
    public String qq_uid;
    public String qzone_uid;
    public String personal_page;
}
