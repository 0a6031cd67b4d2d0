package com.drararel.www.activity.bean;

import java.io.Serializable;

/**
 * A theme label of a post; type "2" is an event label.
 */
public class Themes implements Serializable {

    private static final long serialVersionUID = 1L;

    private String theme_type;
    private String theme_name;

    public String getTheme_type() {
        return theme_type;
    }

    public String getTheme_name() {
        return theme_name;
    }
}
