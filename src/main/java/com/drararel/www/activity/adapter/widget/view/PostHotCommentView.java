/*
 * Shows a post's hot comment, and the comment it replies to, under a list item. The block appears
 * only when the hot comment has a non-empty user name. The hot comment is then shown as voice when
 * it has a voice URI, otherwise as text, and the replied-to comment goes into a separate reply
 * area or is merged into the text line. For voice clips, the shared MediaPlayerHandler singleton
 * decides whether the widget shows as already playing. Branches set visibility explicitly, so
 * state from an earlier bind of the same view does not linger.
 */
package com.drararel.www.activity.adapter.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drararel.www.R;
import com.drararel.www.activity.adapter.widget.BaseView;
import com.drararel.www.activity.adapter.widget.PostArgumentsInfo;
import com.drararel.www.activity.bean.ListItemObject;
import com.drararel.www.widget.audio.AudioLayout;
import com.drararel.www.widget.audio.MediaPlayerHandler;

public class PostHotCommentView extends BaseView<ListItemObject> {
    private LinearLayout hot_cmt_content_layout;// 热门评论整个块

    private TextView hot_cmt_content_textview;// 由于没有名字，文字内容显示的是全部的评论
    private AudioLayout hot_cmt_content_voice;// 语音内容

    private LinearLayout hot_cmt_reply_content_layout;// 热门评论的回复显示块
    private TextView hot_cmt_reply_content_textview;// 热门回复的评论
    /**
     * Voice widget for the replied-to comment; it is used only when that comment has no text but
     * has a voice URI.
     */
    private AudioLayout hot_cmt_reply_content_voice;
    /**
     * Separate name prefix beside the hot comment; it is hidden whenever the name is merged into
     * the text line instead.
     */
    private TextView hot_cmt_username_textview;
    private TextView hot_cmt_reply_username_textview;
    public PostHotCommentView(Context mContext, PostArgumentsInfo mPostArgumentsInfo) {
        super(mContext, mPostArgumentsInfo);
    }

    @Override
    public View inflateLayout(ViewGroup parent) {
        View viewGroup = View.inflate(mContext, R.layout.bdj_new_new_list_item_hot_comment, parent);
        hot_cmt_content_layout= (LinearLayout) viewGroup.findViewById(R.id.hot_cmt_content_layout);
        hot_cmt_content_voice = (AudioLayout) viewGroup.findViewById(R.id.hot_cmt_content_voice);
        hot_cmt_content_textview= (TextView) viewGroup.findViewById(R.id.hot_cmt_content_textview);

        hot_cmt_reply_content_layout= (LinearLayout) viewGroup.findViewById(R.id.hot_cmt_reply_content_layout);
        hot_cmt_reply_content_textview= (TextView) viewGroup.findViewById(R.id.hot_cmt_reply_content_textview);
        hot_cmt_reply_content_voice = (AudioLayout) viewGroup.findViewById(R.id.hot_cmt_reply_content_voice);
        hot_cmt_username_textview = (TextView) viewGroup.findViewById(R.id.hot_cmt_username_textview);
        hot_cmt_reply_username_textview = (TextView) viewGroup.findViewById(R.id.hot_cmt_reply_username_textview);
        return viewGroup;
    }

    @Override
    public void requestLayout() {
        // Starts empty, so a missing hot comment or user falls through to the else branch that
        // hides the whole block.
        String hotCmtUserName= "";
        if(mItemBean.getHotcmt()!=null && mItemBean.getHotcmt().user!=null) {
            hotCmtUserName = mItemBean.getHotcmt().user.username;
        }
        if(!TextUtils.isEmpty(hotCmtUserName)) {//显示热门评论
            hot_cmt_content_layout.setVisibility(View.VISIBLE);
            // Only the block layout gets this listener, so taps anywhere on it go to onClick.
            hot_cmt_content_layout.setOnClickListener(this);

            hot_cmt_username_textview.setVisibility(View.VISIBLE);//显示用户名字
            hot_cmt_username_textview.setText(mItemBean.getHotcmt().user.username+"：");
            if(!TextUtils.isEmpty(mItemBean.getHotcmt().voiceuri)){//语音播放，显示语音
                hot_cmt_content_voice.setVisibility(View.VISIBLE);
                hot_cmt_content_voice.resetState();
                hot_cmt_content_voice.setPlayPath(mItemBean.getHotcmt().voiceuri);
                hot_cmt_content_voice.setAudioTime(mItemBean.getHotcmt().voicetime);

                // A clip is shown as playing only when the shared player is playing and its
                // current URL equals this clip's URI. In every other case the widget is reset to
                // idle.
                if(MediaPlayerHandler.createSingleInstanceMediaPlayerHandler(mContext).isPlaying()){
                    if(MediaPlayerHandler.createSingleInstanceMediaPlayerHandler(mContext).getUrlPath().equals(mItemBean.getHotcmt().voiceuri)){//您听页面切换回来时，判断该语音是否正在播放
                        hot_cmt_content_voice.setSyncPlay();
                    }else{
                        hot_cmt_content_voice.resetState();
                    }
                }else{
                    hot_cmt_content_voice.resetState();
                }

                hot_cmt_content_textview.setVisibility(View.GONE);
                // With a voice hot comment, a reply goes into the reply block, text first and
                // voice second. With no reply, or a reply with neither text nor voice URI, the
                // block is hidden.
                if(mItemBean.getPrecmt()!=null){//评论回复
                    //回复文字评论
                    if(!TextUtils.isEmpty(mItemBean.getPrecmt().content)){
                        hot_cmt_reply_content_layout.setVisibility(View.VISIBLE);
                        hot_cmt_reply_content_voice.setVisibility(View.GONE);
                        hot_cmt_reply_content_textview.setVisibility(View.VISIBLE);
                        hot_cmt_reply_username_textview.setText("//@"+mItemBean.getPrecmt().user.username+"：");
                        hot_cmt_reply_content_textview.setText(mItemBean.getPrecmt().content);
                    }else if(!TextUtils.isEmpty(mItemBean.getPrecmt().voiceuri)){//回复语音评论
                        hot_cmt_reply_content_layout.setVisibility(View.VISIBLE);
                        hot_cmt_reply_content_voice.setVisibility(View.VISIBLE);
                        hot_cmt_reply_content_textview.setVisibility(View.GONE);
                        hot_cmt_reply_username_textview.setText("//@"+mItemBean.getPrecmt().user.username+"：");
                        hot_cmt_reply_content_voice.resetState();
                        hot_cmt_reply_content_voice.setPlayPath(mItemBean.getPrecmt().voiceuri);
                        hot_cmt_reply_content_voice.setAudioTime(mItemBean.getPrecmt().voicetime);
                        if(MediaPlayerHandler.createSingleInstanceMediaPlayerHandler(mContext).isPlaying()){
                            if(MediaPlayerHandler.createSingleInstanceMediaPlayerHandler(mContext).getUrlPath().equals(mItemBean.getPrecmt().voiceuri)){//您听页面切换回来时，判断该语音是否正在播放
                                hot_cmt_reply_content_voice.setSyncPlay();
                            }else{
                                hot_cmt_reply_content_voice.resetState();
                            }
                        }else{
                            hot_cmt_reply_content_voice.resetState();
                        }
                    }else{
                        hot_cmt_reply_content_layout.setVisibility(View.GONE);
                    }
                }else{
                    hot_cmt_reply_content_layout.setVisibility(View.GONE);
                }
            }else{//评论是文字
                // Text hot comment: how the name and reply are laid out depends on what kind of
                // reply there is.
                hot_cmt_content_voice.setVisibility(View.GONE);
                hot_cmt_content_textview.setVisibility(View.VISIBLE);
                hot_cmt_content_textview.setText(mItemBean.getHotcmt().content);
                if(mItemBean.getPrecmt()!=null){//评论回复
                    //回复文字评论
                    if(!TextUtils.isEmpty(mItemBean.getPrecmt().content)){
                        // A text reply is merged into one line, so the separate name and reply
                        // views are hidden. Example: hot comment "hi" by A replying to "yo" by B
                        // shows "A：hi//@B：yo".
                        hot_cmt_username_textview.setVisibility(View.GONE);
                        hot_cmt_reply_content_layout.setVisibility(View.GONE);
                        hot_cmt_content_textview.setText(mItemBean.getHotcmt().user.username +"："+mItemBean.getHotcmt().content+"//@" + mItemBean.getPrecmt().user.username+"：" + mItemBean.getPrecmt().content);
                    }else if(!TextUtils.isEmpty(mItemBean.getPrecmt().voiceuri)){//回复语音评论
                        // A voice reply leaves the name view visible (set above) and the text view
                        // holding only the hot comment's content, with the reply shown in the
                        // reply block.
                        hot_cmt_reply_content_layout.setVisibility(View.VISIBLE);
                        hot_cmt_reply_content_voice.setVisibility(View.VISIBLE);
                        hot_cmt_reply_content_textview.setVisibility(View.GONE);
                        hot_cmt_reply_username_textview.setText("//@"+mItemBean.getPrecmt().user.username+"：");
                        hot_cmt_reply_content_voice.setPlayPath(mItemBean.getPrecmt().voiceuri);
                        hot_cmt_reply_content_voice.setAudioTime(mItemBean.getPrecmt().voicetime);
                        if(MediaPlayerHandler.createSingleInstanceMediaPlayerHandler(mContext).isPlaying()){
                            if(MediaPlayerHandler.createSingleInstanceMediaPlayerHandler(mContext).getUrlPath().equals(mItemBean.getPrecmt().voiceuri)){//您听页面切换回来时，判断该语音是否正在播放
                                hot_cmt_reply_content_voice.setSyncPlay();
                            }else{
                                hot_cmt_reply_content_voice.resetState();
                            }
                        }else{
                            hot_cmt_reply_content_voice.resetState();
                        }
                    }else{
                        hot_cmt_reply_content_layout.setVisibility(View.GONE);
                    }
                }else{
                    // Without a reply, the name is also merged into the text, e.g. "A：hi", so the
                    // name view is hidden.
                    hot_cmt_reply_content_layout.setVisibility(View.GONE);
                    hot_cmt_username_textview.setVisibility(View.GONE);
                    hot_cmt_content_textview.setText(mItemBean.getHotcmt().user.username +"："+mItemBean.getHotcmt().content );//评论内容
                }
            }
        }else{
            // No user name: the whole block, including any reply, is hidden.
            hot_cmt_content_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Any tap on the block reports the bound item to onCommentClick.
        mPostArgumentsInfo.mRowClickHandler.onCommentClick(v,mItemBean);
    }
}
