/*
 * Holds the result of a social-platform sign-in: the LoginManager platform it came from, and that
 * platform's token, user id, secret, nickname and avatar. It is a plain bean. Setters store values
 * without checks, and every field stays null until it is set.
 */
package com.dormetro.XiaoXingxiu.modules.login;

public class TokenInfo {
    /**
     * Names the platform the other fields belong to, so readers of this object can tell one
     * platform's token apart from another's.
     */
    private LoginManager.PLATFORM mPlatform;
    private String mSnsToken;
    private String mSnsId;
    private String mNickName;
    private String mAvatar;
    private String mSnsSecret;

    public String getSnsSecret() {
        return mSnsSecret;
    }

    public void setSnsSecret(String snsSecret) {
        this.mSnsSecret = snsSecret;
    }

    public LoginManager.PLATFORM getPlatform() {
        return mPlatform;
    }

    public void setPlatform(LoginManager.PLATFORM platform) {
        mPlatform = platform;
    }

    public String getSnsId() {
        return mSnsId;
    }

    public void setSnsId(String snsId) {
        this.mSnsId = snsId;
    }

    public String getSnsToken() {
        return mSnsToken;
    }

    public void setSnsToken(String snsToken) {
        this.mSnsToken = snsToken;
    }

    public String getNickName() {
        return mNickName;
    }

    public void setNickName(String nickName) {
        this.mNickName = nickName;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public void setAvatar(String avatar) {
        this.mAvatar = avatar;
    }

}
