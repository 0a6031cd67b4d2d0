/*
 * Reads a Post from the intent, puts a ShareDialogFragment for it into fragment_container and
 * shows the post's local image as a thumbnail. Back posts a FINISH RecorderEvent, deletes the
 * post's image and video files and closes the activity. Home posts the same FINISH, then a
 * RELEASE_UPDATE MeEvent and the ME tab value, and closes the activity without touching the files.
 */
package com.dormetro.XiaoXingxiu.modules.share;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.dormetro.XiaoXingxiu.R;
import com.dormetro.XiaoXingxiu.app.activity.BaseActivity;
import com.dormetro.XiaoXingxiu.models.bean.Post;
import com.dormetro.XiaoXingxiu.modules.home.view.BottomLayout;
import com.dormetro.XiaoXingxiu.modules.login.ShareDialogFragment;
import com.dormetro.XiaoXingxiu.modules.me.MeEvent;
import com.dormetro.XiaoXingxiu.modules.recorder.RecorderEvent;

import de.greenrobot.event.EventBus;

import java.io.File;

public class ShareActivity extends BaseActivity {
    @Bind(R.id.share_thume_img)
    ImageView shareThumeImg;
    private String thumeImgPath = "";
    private Post mPost;

    /**
     * Discards the post: its media files are removed before the activity closes, so nothing may
     * rely on them afterwards.
     */
    @OnClick({R.id.share_back_btn})
    public void backClick() {
        EventBus.getDefault().post(new RecorderEvent(RecorderEvent.Action.FINISH));
        deleteFile(mPost);
        finish();
    }

    @OnClick({R.id.share_home_btn})
    public void homeClick() {
        goToHomeActivity();
    }

    private void goToHomeActivity() {
        EventBus.getDefault().post(new RecorderEvent(RecorderEvent.Action.FINISH));
        // RELEASE_UPDATE carries a null payload, so subscribers must accept null.
        EventBus.getDefault().post(new MeEvent(MeEvent.Action.RELEASE_UPDATE, null));
        EventBus.getDefault().post(BottomLayout.SSTAB.ME);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ss_activity_share);
        ButterKnife.bind(this);
        // The "post" extra is required, because onCreate dereferences it two lines later through
        // getImage.
        mPost = getIntent().getParcelableExtra("post");
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, ShareDialogFragment.newInstance(mPost, false)).commit();
        initData(mPost.getImage());
    }

    private void initData(String thumeImgPath) {
        ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(thumeImgPath), shareThumeImg,
                new DisplayImageOptions.Builder().cacheOnDisk(false)
                        .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build());
    }

    /**
     * Both paths must be non-null, since File rejects a null path. A file that no longer exists is
     * skipped.
     */
    private void deleteFile(Post post) {
        File img = new File(post.getImage());
        File video = new File(post.getVideo());

        if (img.exists()) {
            img.delete();
        }
        if (video.exists()) {
            video.delete();
        }
    }
}
