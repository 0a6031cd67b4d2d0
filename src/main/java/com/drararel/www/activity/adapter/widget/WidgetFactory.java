/*
 * Turns a PostConfiguration into an ordered list of post widgets, each inflated against the given
 * parent. createConfigurationView adds the header, then the content, then the optional hot
 * comment, label and operation bar. The returned list keeps that order, and later refreshes follow
 * it. Each add helper builds one widget from the shared arguments, inflates it and appends it.
 */
package com.drararel.www.activity.adapter.widget;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.drararel.www.activity.adapter.widget.view.LabelView;
import com.drararel.www.activity.adapter.widget.view.PostContentView;
import com.drararel.www.activity.adapter.widget.view.PostHotCommentView;
import com.drararel.www.activity.adapter.widget.view.PostImageView;
import com.drararel.www.activity.adapter.widget.view.PostOperatrionView;
import com.drararel.www.activity.adapter.widget.view.PostUserView;
import com.drararel.www.activity.adapter.widget.view.PostVideoView;

import java.util.ArrayList;
import java.util.List;

public class WidgetFactory {
    /**
     * Header types, for setTopShowType. These numbers overlap the content types below, so USER_TOP
     * and IMAGE are both 1, and only the setter used gives the value its meaning.
     */
    public static final int USER_TOP = 1;
    public static final int MSG_STATE = 3;
    public static final int HISTORY_HOT_POST_TOP = 4;

    /**
     * Content types, for setContentType. Only TEXT, VIDEO and IMAGE add widgets.
     */
    public static final int TEXT = 2;
    public static final int IMAGE = 1;
    public static final int VOICE = 3;
    public static final int VIDEO = 4;
    public static final int MULTIPLE = 5;
    public static final int RICH_TEXT = 6;
    public static final int REPOST = 7;

    /**
     * Handled by addTopView as a header type but adds no widget; it shares the value 2 with TEXT.
     */
    public static final int POST_STATE = 2;
    public static final int POST_ALL_PAGE = 10;

    public static final int POST_MY_POST = 11;

    public static final int POST_MY_PERSONAL_PROFILE = 12;

    public static final int POST_PERSONAL_PROFILE_COMMENT = 13;

    /**
     * 按配置组装帖子各模块视图
     */
    public static List<BaseView> createConfigurationView(Context context, ViewGroup parent, PostConfiguration configuration , PostArgumentsInfo postArgumentsInfo) {
        // Raw list that holds the widgets. With the adapter's video configuration it ends with six
        // entries: user, text content, video, hot comment, label and operation bar.
        List posts = new ArrayList<BaseView>();
        //首先初始化上面状态内容
        addTopView(context, parent , configuration.mTopShowType , postArgumentsInfo ,posts );
        //再来初始化中间的中心内容
        addContentView(context, parent , configuration.mContentType , postArgumentsInfo ,posts);

        //看一下配置中是否显示热门评论
        if(configuration.showHotComment){
            addHotCommentView(context, parent, postArgumentsInfo , posts);
        }
        //看是否显示标签
        if(configuration.showLabel){
            addLabelView(context, parent, postArgumentsInfo, posts);
        }
        //看是否显示操作工具
        if(configuration.showOperationBar){
            addOperationBarView(context, parent, postArgumentsInfo, posts);
        }

        return posts;
    }


    /**
     * Each add helper follows the same three steps. The widget is inflated against parent before
     * it is stored, and the stored widget is the one that rows later re-bind.
     */
    private static void addOperationBarView(Context context, ViewGroup parent, PostArgumentsInfo postArgumentsInfo, List posts) {
                 //组装初始化布局所需要的模块
         PostOperatrionView postOperatrionViewHandler =
                          new PostOperatrionView(context, postArgumentsInfo);
                 //初始化布局
         postOperatrionViewHandler.inflateLayout(parent);
                 //把组装模块的进行保存到Handler里面总
         posts.add(postOperatrionViewHandler);
    }

    /**
     * Created only when showLabel is set, and placed after the hot comment widget.
     */
    private static void addLabelView(Context context, ViewGroup parent, PostArgumentsInfo postArgumentsInfo, List posts) {
                 //组装初始化布局所需要的模块
         LabelView labelViewHandler =
                          new LabelView(context, postArgumentsInfo);
                 //初始化布局
         labelViewHandler.inflateLayout(parent);
                 //把组装模块的进行保存到Handler里面总
         posts.add(labelViewHandler);
    }

    private static void addHotCommentView(Context context, ViewGroup parent, PostArgumentsInfo postArgumentsInfo, List posts) {
        //组装初始化布局所需要的模块
        PostHotCommentView postHotCommentViewHandler =
                new PostHotCommentView(context, postArgumentsInfo);
        //初始化布局
        postHotCommentViewHandler.inflateLayout(parent);
        //把组装模块的进行保存到Handler里面总
        posts.add(postHotCommentViewHandler);
    }


    /**
     * Text is always added before a video or image widget, so VIDEO and IMAGE each contribute two
     * list entries while TEXT contributes one.
     */
    private static void addContentView(Context context, ViewGroup parent, int contentType, PostArgumentsInfo postArgumentsInfo, List posts) {
            switch (contentType){
                case TEXT:
                {
                    //文字类型
                    addContentTextView(context, parent, contentType, postArgumentsInfo ,posts);
                }
                    break;
                case VIDEO :
                {
                    //视频类型
                    addContentTextView(context, parent, contentType, postArgumentsInfo ,posts);
                    //组装初始化视频布局所需的模块
                    PostVideoView videoViewHandler =
                            new PostVideoView(context, postArgumentsInfo);
                    //初始化布局
                    videoViewHandler.inflateLayout(parent);
                    //把组装模块的进行保存到Handler里面总
                    posts.add(videoViewHandler);
                }
                    break;
                case IMAGE :
                {
                    //图片类型
                    addContentTextView(context, parent, contentType, postArgumentsInfo, posts);
                    //组装初始化图片布局所需的模块
                    PostImageView imageViewHandler =
                            new PostImageView(context, postArgumentsInfo);
                    //初始化图片布局
                    imageViewHandler.inflateLayout(parent);
                    //把组装好的存到总的ViewHandle
                    posts.add(imageViewHandler);
                }
                    break;
                // Voice, multiple and rich text add nothing and log nothing, so only the header
                // and the optional parts remain.
                case VOICE :
                {

                }
                    break;
                case MULTIPLE:
                {

                }
                    break;
                case RICH_TEXT:
                {

                }
                    break;
                default:
                    // Reached for any unlisted content type, including an unset 0. No content
                    // widget is added, and assembly carries on with the optional parts.
                    Log.e("jdoe", "内容类型配置错误");
            }
    }


    /**
     * Shared by the TEXT, VIDEO and IMAGE branches to add the post's text widget.
     */
    private static void addContentTextView(Context context, ViewGroup parent, int contentType, PostArgumentsInfo postArgumentsInfo, List posts) {
                  //组装初始化文字布局所需的模块
          PostContentView contentViewHandler =
                          new PostContentView(context, postArgumentsInfo);
                  //初始化文字布局
          contentViewHandler.inflateLayout(parent);
                  //把组装模块的进行保存到Handler里面总
          posts.add(contentViewHandler);
    }

    /**
     * Only USER_TOP adds a widget. POST_STATE adds nothing silently, and any other value,
     * including MSG_STATE, HISTORY_HOT_POST_TOP or an unset 0, only logs an error.
     */
    private static void addTopView(Context context, ViewGroup parent,
                                   int topType,PostArgumentsInfo postArgumentsInfo, List posts) {
        switch (topType) {
            case USER_TOP:
            {
                //组装初始化用户信息布局所需的模块
                PostUserView userViewHandler =
                        new PostUserView(context, postArgumentsInfo);
                //初始化用户信息布局
                userViewHandler.inflateLayout(parent);
                //把组装模块的进行保存到Handler里面总
                posts.add(userViewHandler);
            }
                 break;
            case POST_STATE:
            {

            }
                break;
            default:
                Log.e("jdoe", "顶部状态栏配置错误");
        }
    }


}
