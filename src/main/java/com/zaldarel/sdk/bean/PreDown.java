/*
 * Holds two lists of Strings. The setters keep the given list, and the getters return that same
 * list, not a copy.
 */
package com.zaldarel.sdk.bean;

import java.util.List;

public class PreDown implements Bean {
    private List<String> pics;
    private List<String> htmls;

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public List<String> getHtmls() {
        return htmls;
    }

    public void setHtmls(List<String> htmls) {
        this.htmls = htmls;
    }
}
