/*
 * Immutable settings for which parts a post row gets. They are created only through Builder, whose
 * fields build copies once.
 */
package com.drararel.sdk.activity.adapter.widget;

public final class PostConfiguration {


	public final int mTopShowType;
	public final int mContentType;
	public final boolean showOperationBar;

	private PostConfiguration(Builder builder){
		this.mTopShowType = builder.mTopShowType;
		this.mContentType = builder.mContentType;
		this.showOperationBar = builder.showOperationBar;
	}
	public static class Builder{

		private int mTopShowType;
		private int mContentType;
		/**
		 * Defaults to true, so the operation bar is shown unless turned off; both int settings
		 * default to 0.
		 */
		private boolean showOperationBar = true;

		public Builder(){
		}
		public Builder setTopShowType(int topShowType){
			this.mTopShowType = topShowType;
			return this;
		}
		public Builder setContentType(int contentType){
			this.mContentType = contentType;
			return this;
		}

		public Builder showOperationBar(boolean showOperationBar){
			this.showOperationBar = showOperationBar;
			return this;
		}

		/**
		 * Copies all three settings, so a builder can start from an existing configuration and
		 * change only some of them before build.
		 */
		public Builder cloneFrom(PostConfiguration options){
			this.mTopShowType = options.mTopShowType;
			this.mContentType = options.mContentType;
			this.showOperationBar = options.showOperationBar;
			return this;
		}
		public PostConfiguration build(){
			return new PostConfiguration(this);
		}
	}



}
