/*
 * A chainable URL path builder over one StringBuilder. The separator methods put a "/" before each
 * value, the page methods add "page-length", and appendEndMark closes the path with ".json". For
 * example, new PortsBuilder(h).appendSeparator(5).appendSeparatorNp(2).appendEndMark() yields h +
 * "/5/2-20.json". Values are appended as given.
 */
package com.dormetro.XiaoXingxiu.net;

public class PortsBuilder {
    private StringBuilder mStringBuilder;

    /**
     * Starts empty, so the first append supplies the start of the URL.
     */
    public PortsBuilder() {
        mStringBuilder = new StringBuilder();
    }

    public PortsBuilder(String host) {
        mStringBuilder = new StringBuilder();
        mStringBuilder.append(host);
    }

    public PortsBuilder append(int ext) {
        mStringBuilder.append(ext);
        return this;
    }

    public PortsBuilder append(long ext) {
        mStringBuilder.append(ext);
        return this;
    }

    public PortsBuilder append(String ext) {
        mStringBuilder.append(ext);
        return this;
    }

    /**
     * 结尾标志
     */
    public PortsBuilder appendEndMark() {
        mStringBuilder.append(".json");
        return this;
    }

    /**
     * 用/分隔和20条换页规则
     */
    public PortsBuilder appendSeparatorNp(int page) {
        // The default page length is the string "20", so page 3 becomes "/3-20".
        return appendSeparatorNp(page, "20");
    }

    /**
     * 用/分隔和换页规则
     */
    public PortsBuilder appendSeparatorNp(int page, int length) {
        // Page and length are joined by a hyphen, for example page 1 with length 10 becomes
        // "/1-10".
        appendSeparator().append(page).append("-").append(length);
        return this;
    }

    /**
     * 用/分隔和换页规则
     */
    public PortsBuilder appendSeparatorNp(int page, String length) {
        appendSeparator().append(page).append("-").append(length);
        return this;
    }

    /**
     * 用/分隔的字符串
     */
    public PortsBuilder appendSeparator(int ext) {
        appendSeparator().append(ext);
        return this;
    }

    /**
     * 用/分隔的字符串
     */
    public PortsBuilder appendSeparator(long ext) {
        appendSeparator().append(ext);
        return this;
    }

    /**
     * 用/分隔的字符串
     */
    public PortsBuilder appendSeparator(String ext) {
        appendSeparator().append(ext);
        return this;
    }

    /**
     * Returns the underlying StringBuilder, not this builder, so a chain that continues after it
     * calls StringBuilder methods; the other methods wrap it and return this.
     */
    public StringBuilder appendSeparator() {
        return mStringBuilder.append("/");
    }

    @Override
    public String toString() {
        // Can be called again at any time; the builder keeps its contents and later appends extend
        // them.
        return mStringBuilder.toString();
    }
}
