/*
 * Static factory for the five Share implementations. Each getter builds a new instance on every
 * call, and nothing is cached.
 */
package com.dormetro.XiaoXingxiu.modules.share;

public class ShareFactory {

    public static Share getFacebookShare(){
        return new FacebookShare();
    }

    public static Share getTwitterShare(){
        return new TwitterShare();
    }

    public static Share getInstagramShare(){
        return new InstagramShare();
    }

    public static Share getGooglePlusShare(){
        return new GooglePlusShare();
    }

    public static Share getVineShare(){
        return new VineShare();
    }

}
