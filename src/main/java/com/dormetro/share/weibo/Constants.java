package com.dormetro.share.weibo;

/**
 * 该类定义了微博授权时所需要的参数。
 *
 */
public interface Constants {

    /**
     * 微博应用的 APP_KEY
     */
    public static final String APP_KEY = "YOUR_WEIBO_APP_KEY";

    /**
     * 授权回调页
     */
    public static final String REDIRECT_URL = "http://sns.whalecloud.com/sina2/callbac";

    /**
     * OAuth2.0 授权时申请的 Scope 权限，多个权限用逗号分隔。
     */
    public static final String SCOPE = 
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog,invitation_write";
}
