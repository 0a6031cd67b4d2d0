/*
 * Dispatches a ShareObj to the sharer for its platform. A new Share is created for every call.
 */
package com.dormetro.XiaoXingxiu.modules.share;

public class ShareManager {
    public static void share(ShareObj shareObj){
        // A null platform throws NullPointerException here, because Java switches on an enum
        // through its ordinal. Every current constant has a case, so none of them reaches default.
        switch (shareObj.platform){
            case FACEBOOK:
                ShareFactory.getFacebookShare().share(shareObj);
                break;
            case TWITTER:
                ShareFactory.getTwitterShare().share(shareObj);
                break;
            case INSTAGRAM:
                ShareFactory.getInstagramShare().share(shareObj);
                break;
            case GOOGLE_PLUS:
                ShareFactory.getGooglePlusShare().share(shareObj);
                break;
            case VINE:
                ShareFactory.getVineShare().share(shareObj);
                break;
            default:
                break;
        }
    }

    public enum Platform{
        FACEBOOK,TWITTER,INSTAGRAM,GOOGLE_PLUS,VINE
    }

}
