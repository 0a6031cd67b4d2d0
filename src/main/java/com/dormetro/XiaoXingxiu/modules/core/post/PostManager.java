/*
 * Uploads a recorded video with its thumbnail to the server and reports the outcome through
 * PostListener. Callers first build a PostBean with generatePostBean, which pairs the video file
 * with a generated thumbnail and the chosen sound, then pass it to post on the shared singleton.
 * Every upload is tagged with POST_TAG, so cancelPost aborts whichever upload is in flight.
 */
package com.dormetro.XiaoXingxiu.modules.core.post;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.dormetro.XiaoXingxiu.models.Head;
import com.dormetro.XiaoXingxiu.models.ResponseEntity;
import com.dormetro.XiaoXingxiu.models.bean.Post;
import com.dormetro.XiaoXingxiu.models.bean.Sound;
import com.dormetro.XiaoXingxiu.net.NetWork;
import com.dormetro.XiaoXingxiu.net.ParseTypeResponseHandler;
import com.dormetro.XiaoXingxiu.net.Ports;
import com.dormetro.XiaoXingxiu.utils.MediaUtil;

import java.io.File;

public class PostManager {
    /**
     * Lazily created by instance(); the private constructor makes all callers share this object.
     */
    private static PostManager instance = null;
    /**
     * Tag attached to every upload request; cancelPost relies on it to find the request.
     */
    private static String POST_TAG = "post_tag";

    public static PostManager instance() {
        if (instance == null) {
            instance = new PostManager();
        }

        return instance;
    }

    private PostManager() {

    }

    public interface PostListener {
        void postSuccessed(Post post);

        void postFailed();
    }

    /**
     * postId is left at 0 here, since int fields default to zero; callers wanting a real id must
     * set it before calling post.
     */
    public PostBean generatePostBean(String videoPath, Sound sound) {

        PostBean postBean = new PostBean();
        postBean.video = new File(videoPath);
        postBean.image = generateThumb(videoPath);
        postBean.voiceId = sound.getId();
        postBean.title = sound.getTitle();
        return postBean;
    }

    public File generateThumb(String videoPath) {
        return MediaUtil.generateThumb(videoPath);
    }

    public void post(final Context context, final PostBean postBean, final PostListener listener) {
        try {
            RequestParams params = new RequestParams();
            // RequestParams.put with a File throws FileNotFoundException when the file is missing,
            // which the outer catch turns into a synchronous postFailed.
            params.put("image", postBean.image);
            params.put("video", postBean.video);
            // Only image, video and voice_id are sent; title and postId stay local and are used to
            // build the result Post.
            params.put("voice_id", postBean.voiceId);
            NetWork.post(context, Ports.VIDEO_POST, params, new ParseTypeResponseHandler<ResponseEntity<PostResponse>>(null) {
                @Override
                public void onSuccess(int statusCode, String rawJsonResponse, ResponseEntity<PostResponse> response) {
                    Head head = response.getHead();
                    // A nonzero status in the response head means the server rejected the upload
                    // even though HTTP succeeded; the listener hears postFailed and any server
                    // message is toasted.
                    if (head.getStatus() != 0) {
                        if (null != listener) {
                            listener.postFailed();
                        }

                        if (!TextUtils.isEmpty(head.getMessage())) {
                            Toast.makeText(context, head.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        return;

                    } else {
                        PostResponse postResponse = response.getBody();
                        // The result Post is assembled from the local bean, with absolute file
                        // paths, plus the share_url returned by the server.
                        Post post = new Post();
                        post.setTitle(postBean.title);
                        post.setId(postBean.postId);
                        if (null != postBean.image) {
                            post.setImage(postBean.image.getAbsolutePath());
                        }

                        if (null != postBean.video) {
                            post.setVideo(postBean.video.getAbsolutePath());
                        }

                        post.setShare_url(postResponse.share_url);

                        if (null != listener) {
                            listener.postSuccessed(post);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Throwable throwable, String rawJsonData, ResponseEntity<PostResponse> errorResponse) {
                    if (null != listener) {
                        listener.postFailed();
                    }
                }

            }, POST_TAG);
        } catch (Exception e) {
            e.printStackTrace();
            if (null != listener) {
                listener.postFailed();
            }
        }
    }

    public void cancelPost() {
        NetWork.cancelRequestByTag(POST_TAG);
    }
}
