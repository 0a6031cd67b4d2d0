/*
 * Holds one public share_url string, which callers set and read directly without accessors.
 */
package com.dormetro.XiaoXingxiu.modules.core.post;

public class PostResponse {
    public String share_url;
}
