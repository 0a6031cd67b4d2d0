/*
 * Shows a post's main image with a loading progress ring, a retry image on failure, a prompt for
 * oversized pictures and a play button for GIFs. requestLayout sizes the image from the item's
 * width and height, places the progress and error views, and starts the load. The AsyncImageView
 * listener callbacks then switch which of these views is visible. Taps are routed by view id: a
 * double tap on the image likes, while a single tap or a tap on the big-picture prompt calls
 * clickImage. getLayoutResource can be overridden, but the layout must keep the ids looked up in
 * inflateLayout.
 */
package com.drararel.www.activity.adapter.widget.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drararel.www.R;
import com.drararel.www.activity.adapter.itemtoolbox.ViewLayoutParamsTool;
import com.drararel.www.activity.adapter.widget.BaseView;
import com.drararel.www.activity.adapter.widget.PostArgumentsInfo;
import com.drararel.www.activity.bean.ListItemObject;
import com.drararel.www.comm.Constants;
import com.drararel.sdk.toolbox.SisterUtil;
import com.drararel.www.toolbox.imgtool.ImageUtil;
import com.drararel.sdk.widget.AsyncImageView;
import com.drararel.www.widget.CircleProgressBar;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.io.File;

public class PostImageView extends BaseView<ListItemObject> implements AsyncImageView.ImageListener,View.OnLongClickListener{
    /**
     * Created on the first image tap. Message 1 is the delayed single tap; any other what is the
     * double tap.
     */
    private Handler mHandler;
    protected AsyncImageView mPostImage;
    // 因为加载图片Gif图时需要消耗流量，所以是否要显示第一帧的控制参数
    private boolean mIsShowGifFirstPic = false;// 是否显示gif第一帧
    /**
     * Reset on every requestLayout. It decides the folded load, whether the big-picture prompt
     * shows, and how a retry reloads.
     */
    private boolean mIsBigPic=false;//是否为大图

    private ViewGroup mProgressLayout;//加载进度条容器
    private CircleProgressBar mProgressBar;//加载进度
    private TextView mProgressBarText;//加载百分比显示
    public ImageView mLoadImageErrorLayout;// 加载失败View
    private Button mGifPlayBtn;// gif播放Btn
    /**
     * Shown after a big picture loads; tapping it calls clickImage directly, without the
     * double-tap delay.
     */
    private FrameLayout mBigImagePromptLayout;

    public PostImageView(Context context, PostArgumentsInfo<ListItemObject> mPostArgumentsInfo) {
        super(context, mPostArgumentsInfo);
    }

    @Override
    public View inflateLayout(ViewGroup parent) {
        View viewGroup = View.inflate(mContext, getLayoutResource(), parent);
        mPostImage= (AsyncImageView) viewGroup.findViewById(R.id.main_img);
        mProgressLayout= (ViewGroup) viewGroup.findViewById(R.id.progress_layout);
        mProgressBar= (CircleProgressBar) viewGroup.findViewById(R.id.circleProgressBar);
        mProgressBarText= (TextView) viewGroup.findViewById(R.id.circleProgressText);
        mLoadImageErrorLayout = (ImageView) viewGroup.findViewById(R.id.error_img_layout);
        mGifPlayBtn = (Button) viewGroup.findViewById(R.id.play);
        mBigImagePromptLayout = (FrameLayout) viewGroup.findViewById(R.id.checkFullPic_layout);
        return viewGroup;
    }

    protected int getLayoutResource(){
        return R.layout.bdj_post_image;
    }

    @Override
    public void requestLayout() {
        int width= mItemBean.getWidth();
        int height=mItemBean.getHeight();
        // Big pictures are shown folded at the list's fixed height from
        // ViewLayoutParamsTool.mListViewHeight, with the progress views aligned to the top.
        if(ViewLayoutParamsTool.checkIsBigPic(width,height)){//大图
            mIsBigPic=true;
            height= ViewLayoutParamsTool.mListViewHeight;
            ViewLayoutParamsTool.setFoldPostImageParams(mPostImage, height);
            setProgressDisplayLayoutParams(RelativeLayout.ALIGN_TOP);
        }else{
            mIsBigPic=false;
            if(Constants.TOPIC_TYPE_PIC.equals(mItemBean.getType())){//图片
                ViewLayoutParamsTool.setNormalPostImageParams(mPostImage, width,height);
                // A picture no wider than it is tall, with both sizes known, gets top-aligned
                // progress. For example, 400x1200 aligns to the top, while 800x600 or 0x0 is
                // centred.
                if(width <= height && width != 0 && height != 0){//长图
                    setProgressDisplayLayoutParams(RelativeLayout.ALIGN_TOP);
                }else{//普通图片
                    setProgressDisplayLayoutParams(RelativeLayout.CENTER_VERTICAL);
                }
            }else{//视频
                // Any type other than the picture type takes the video sizing path.
                ViewLayoutParamsTool.setVideoPostImageParams(mPostImage,width,height);
                setProgressDisplayLayoutParams(RelativeLayout.CENTER_VERTICAL);
            }
        }
        mPostImage.setImageListenerSpare(this);
        // Cleared on each bind, so only this item's 2G check below can turn the first-frame mode
        // on.
        mIsShowGifFirstPic=false;
        String imageUrl;
        String imageSpareUrl;
        boolean isGif = "1".equals(mItemBean.getIs_gif());
        // Non-big GIFs on a 2G network load only the first frame, unless the full image file
        // already exists locally. The play button later requests the full GIF.
        if(isGif&&!mIsBigPic){
             if(SisterUtil.is2GMobileNetwork(mContext)){
                 File localFile = ImageUtil.getImageFile(mItemBean.getImgUrl());
                 if (localFile == null || !localFile.exists()) {
                     mIsShowGifFirstPic = true;
                     imageUrl = mItemBean.getGifFistFrame();
                     mPostImage.setPostImage(imageUrl);
                 }
            }
        }
        if(!mIsShowGifFirstPic){
            imageUrl = mItemBean.getImgUrl();
            imageSpareUrl = mItemBean.getCnd_img();
            // Big GIFs always load just the first frame, at the folded size read back from the
            // layout params set above, together with the spare URL.
            if(mIsBigPic){
                if(isGif){
                    imageUrl=mItemBean.getGifFistFrame();
                }
                ViewGroup.LayoutParams layoutParams = mPostImage.getLayoutParams();
                mPostImage.setFoldPostImage(imageUrl, imageSpareUrl,layoutParams.width, layoutParams.height);
            }else{
                mPostImage.setPostImage(imageUrl, imageSpareUrl);
            }
        }
        mPostImage.setOnClickListener(this);
        mPostImage.setOnLongClickListener(this);
    }

    /**
     * CENTER_VERTICAL centres both the progress and error views with no top margin. Any other
     * value clears the centring rule (addRule with 0) and applies fixed top margins, with a
     * different margin for the error view than for the progress view.
     */
    private void setProgressDisplayLayoutParams(int gravity) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mProgressLayout.getLayoutParams();
        RelativeLayout.LayoutParams errorLayoutParams = (RelativeLayout.LayoutParams) mLoadImageErrorLayout.getLayoutParams();
        if(RelativeLayout.CENTER_VERTICAL ==gravity){
            layoutParams.topMargin=0;
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            errorLayoutParams.topMargin=0;
            errorLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        }else{
            layoutParams.topMargin=ViewLayoutParamsTool.mPostImageMagin;
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,0);
            errorLayoutParams.topMargin=ViewLayoutParamsTool.mProgressBarMaginTop;
            errorLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL,0);
        }
    }

    /**
     * show 更新进度条
     */
    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // The image stays invisible and unclickable until onLoadingComplete gets a bitmap.
        mPostImage.setClickable(false);
        mPostImage.setVisibility(View.INVISIBLE);
        mProgressLayout.setVisibility(View.VISIBLE);
        mLoadImageErrorLayout.setVisibility(View.GONE);
        mBigImagePromptLayout.setVisibility(View.GONE);

        mProgressBar.setProgress(0.0F);
        mProgressBarText.setText("0%");
    }

    /**
     * show 更新进度条
     */
    @Override
    public void onProgressUpdate(String imageUri, View view, int progress) {
        // The same int drives the ring and the label; for example, 42 shows "42%".
        mProgressBar.setProgress(progress);
        mProgressBarText.setText(progress + "%");
    }

    /**
     * show 更新View
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        mProgressLayout.setVisibility(View.GONE);
        mLoadImageErrorLayout.setVisibility(View.VISIBLE);
        // The failed URI is stored as the tag, so tapping the error view retries that exact URI in
        // onClick.
        mLoadImageErrorLayout.setTag(imageUri);
        mLoadImageErrorLayout.setOnClickListener(this);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            mPostImage.setVisibility(View.VISIBLE);
            mPostImage.setClickable(true);
            mProgressLayout.setVisibility(View.GONE);
            onImageLoadingSuccess();
        } else {
            // A null bitmap is treated as a failure and passed on with a null FailReason.
            onLoadingFailed(imageUri, view, null);
        }
    }

    /**
     * 图形加载成功子类具体操作
     */
    protected void onImageLoadingSuccess() {
        if (mIsBigPic) {
            mBigImagePromptLayout.setVisibility(View.VISIBLE);
        } else {
            mBigImagePromptLayout.setVisibility(View.GONE);
        }
        // The play button appears only when the first frame was loaded instead of the full GIF.
        if (mIsShowGifFirstPic) {
            mGifPlayBtn.setVisibility(View.VISIBLE);
            mGifPlayBtn.setOnClickListener(this);
        } else {
            mGifPlayBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.main_img) {
            // a second tap within 200 ms counts as a double tap and triggers "like"
            if (mHandler == null) {
                mHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 1) {
                            clickImage();
                        } else {
                            if (mPostArgumentsInfo.mPublicView.tvLikeCount != null)
                                mPostArgumentsInfo.mPublicView.tvLikeCount.performClick();
                        }
                    }
                };
            }
            // Same timing as a content tap: a second tap within 200 ms cancels the pending single
            // tap and sends message 2 instead.
            if (mHandler.hasMessages(1)) {
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessage(2);
            } else {
                mHandler.sendEmptyMessageDelayed(1, 200);
            }
        } else if (viewId == R.id.checkFullPic_layout) {
            clickImage();
        } else if (viewId == R.id.error_img_layout) {
            // A retry needs a network; without one, only a toast is shown. The cast requires
            // mContext to be an Activity.
            if (!SisterUtil.isNetworkAvailable(mContext)) {
                SisterUtil.getToastInstance((Activity) mContext, mContext.getString(R.string.bdj_nonet));
            } else {
                String imageUrl = (String) v.getTag();
                // A retry reloads the tagged URI with the same big/normal sizing rule as
                // requestLayout, but without a spare URL.
                if (mIsBigPic) {
                    ViewGroup.LayoutParams layoutParams = mPostImage.getLayoutParams();
                    mPostImage.setFoldPostImage(imageUrl, null, layoutParams.width, layoutParams.height);
                } else {
                    mPostImage.setPostImage(imageUrl);
                }
            }
        } else if (viewId == R.id.play) {
            // 播放gif动画时才去掉播放按钮
            mGifPlayBtn.setVisibility(View.GONE);
            // Cleared so the next successful load hides the play button; the full GIF is then
            // requested with its spare URL.
            mIsShowGifFirstPic = false;
            mPostImage.setPostImage(mItemBean.getImgUrl(),mItemBean.getCnd_img());
        }
    }

    /**
     * Empty hook here, reached by a single tap on the image or a tap on the big-picture prompt.
     */
    protected void clickImage(){
    }

    @Override
    public boolean onLongClick(View v) {
        // A long press clicks the shared forward-count view if there is one, and always consumes
        // the event.
        if(mPostArgumentsInfo.mPublicView.tvForwardCount!=null)
            mPostArgumentsInfo.mPublicView.tvForwardCount.performClick();
        return true;
    }
}
