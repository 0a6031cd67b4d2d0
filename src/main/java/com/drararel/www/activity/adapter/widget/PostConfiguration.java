/*
 * Immutable set of choices for assembling a post view: which header, which content widget, and
 * whether the hot comment, label and operation bar appear. Values are chained onto a Builder, and
 * build copies them into a new instance.
 */
package com.drararel.www.activity.adapter.widget;

public final class PostConfiguration {
    public final int mTopShowType;
    public final int mContentType;
    public final boolean showHotComment;
    public final boolean showLabel;
    public final boolean showOperationBar;


    private PostConfiguration(final Builder builder) {
        mTopShowType = builder.mTopShowType;
        mContentType = builder.mContentType;
        showHotComment = builder.showHotComment;
        showLabel = builder.showLabel;
        showOperationBar = builder.showOperationBar;
    }

    /**
     * Fields left unset keep Java defaults: top and content types are 0 and flags are false. With
     * type 0, the factory's switches fall through to their default branch and only log an error.
     */
    public static class Builder {
        private int mTopShowType;
        private int mContentType;
        private boolean showHotComment;
        private boolean showLabel;
        private boolean showOperationBar;

        public Builder setTopShowType(int topShowType) {
            mTopShowType = topShowType;
            return this;
        }

        public Builder setContentType(int contentType) {
            mContentType = contentType;
            return this;
        }

        public Builder showLabel(boolean show) {
            showLabel = show;
            return this;
        }

        public Builder showOperationBar(boolean show) {
            showOperationBar = show;
            return this;
        }

        public Builder showHotComment(boolean show) {
            showHotComment = show;
            return this;
        }



        public Builder cloneFrom(PostConfiguration config) {

            mTopShowType =  config.mTopShowType;
            return this;
        }

        public PostConfiguration build() {
            return new PostConfiguration(this);
        }
    }

}
