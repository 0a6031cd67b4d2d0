/*
 * Shows share actions for one Post, either as a bottom-anchored dialog or with the cancel button
 * hidden when mIsDialog is false. Arguments set by newInstance carry the post and the mode.
 * onCreate reads them and builds the three share clients that the click handlers later use.
 * clickShare tells the bound buttons apart by view id, while the Weibo button is wired by hand to
 * shareToWeibo. In dialog mode, a share that goes through closes the dialog; in the other mode,
 * two of the buttons first send an analytics event.
 */
package com.dormetro.XiaoXingxiu.modules.login;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dormetro.XiaoXingxiu.R;
import com.dormetro.XiaoXingxiu.analytics.ga.GAEvent;
import com.dormetro.XiaoXingxiu.analytics.ga.event.GARecorderEvent;
import com.dormetro.XiaoXingxiu.models.bean.Post;
import com.dormetro.XiaoXingxiu.net.NetWork;
import com.dormetro.XiaoXingxiu.net.PortsParams;
import com.dormetro.share.tencent.BaseiUiListener;
import com.dormetro.share.tencent.TencentShare;
import com.dormetro.share.wechat.WeChatShare;
import com.dormetro.share.weibo.AccessTokenKeeper;
import com.dormetro.share.weibo.WeiboActivity;
import com.dormetro.share.weibo.WeiboShare;

import java.io.File;

public class ShareDialogFragment extends DialogFragment {
    TencentShare tencentShare;
    WeChatShare weChatShare;
    WeiboShare weiboShare;

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String SHARE_POST_DIALOG = "share_post_dialog";
    private static final String SHARE_POST = "share_post";
    private Post mPost;
    /**
     * onCreate overwrites this from the arguments. True means dialog mode: cancel is shown, the
     * window is styled in onActivityCreated, and share actions close the dialog.
     */
    private boolean mIsDialog = true;
    @Bind(R.id.cancel)
    View cancel;
    /**
     * Set in onAttach and used for the clipboard, Weibo, analytics and toasts.
     */
    private Activity mActivity;

    /**
     * Keeping the post and mode in the arguments Bundle lets them survive fragment recreation,
     * which a constructor parameter would not.
     */
    public static ShareDialogFragment newInstance(Post post, boolean iSDialog) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(SHARE_POST, post);
        args.putBoolean(SHARE_POST_DIALOG, iSDialog);
        fragment.setArguments(args);
        return fragment;
    }

    public static ShareDialogFragment newInstance(Post post) {
        // The one-argument form always opens in dialog mode.
        return newInstance(post, true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is built, so it belongs in onCreate; theme 0 keeps
        // the default theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);

        mPost = getArguments().getParcelable(SHARE_POST);
        mIsDialog = getArguments().getBoolean(SHARE_POST_DIALOG);//默认是有cancel的

        //注册微信
        weChatShare = new WeChatShare(getActivity());
        weChatShare.registerApp();

        //注册微博
        weiboShare = new WeiboShare(getActivity());
        weiboShare.registerApp();

        // All three share clients are ready before any view exists, so click handlers can use them
        // without null checks.
        tencentShare=new TencentShare(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ss_fragment_share, container, false);
        ButterKnife.bind(this, view);
        // Runs after ButterKnife.bind, which fills cancel; in the other mode the user never sees
        // the cancel button.
        if(!mIsDialog){
            cancel.setVisibility(View.GONE);
        }
        // The Weibo button is not in clickShare's @OnClick list, so this listener is its only
        // handler.
        view.findViewById(R.id.weibo_share_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWeibo();
            }
        });
        return view;
    }

    /**
     * Weibo shares with a saved token only: without one, WeiboActivity signs in first and saves it.
     * Like Moments, it needs the thumbnail in the image cache.
     */
    private void shareToWeibo() {
        if (TextUtils.isEmpty(AccessTokenKeeper.readAccessToken(mActivity).getToken())) {
            startActivity(new Intent(mActivity, WeiboActivity.class).putExtra("share", 1));
            return;
        }
        File file = ImageLoader.getInstance().getDiskCache().get(mPost.getImage());
        // decodeFile returns null for a file it cannot decode, so a missing entry and an
        // unreadable entry both end at the toast below.
        Bitmap bitmap = file != null && file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
        if (bitmap == null) {
            Toast.makeText(getActivity(), "图片未下载", Toast.LENGTH_SHORT).show();
            return;
        }
        // The post title serves as the title, the description and the text.
        weiboShare.shareWeb(mActivity, bitmap, mPost.getShare_url(), mPost.getTitle(), mPost.getTitle(), mPost.getTitle());
        if (mIsDialog) {
            getDialog().cancel();
        }
    }

    @OnClick({R.id.pyp_share_button, R.id.wechat_share_button, R.id.copy_link_address,R.id.cancel})
    public void clickShare(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                // This branch cancels without checking mIsDialog.
                getDialog().cancel();
                break;
            case R.id.wechat_share_button:

                // Only the mode with no dialog records an analytics event, tagged with the post's
                // share URL.
                if (!mIsDialog) {
                    GAEvent.send(mActivity, new GARecorderEvent().shareToTwitterAfterUpload(mPost.getShare_url()));
                }
                // The TencentShare request uses the post title as both title and summary and the
                // share URL as the target.
                Bundle params = new Bundle();
                params.putInt("req_type", 1);
                params.putString("title", mPost.getTitle());
                params.putString("summary", mPost.getTitle());
                params.putString("targetUrl",mPost.getShare_url());
                params.putString("appName", "笑星秀");
                tencentShare.share(getActivity(),params,new BaseiUiListener());
                if (mIsDialog) {
                    getDialog().cancel();
                }
                // Asks the forward endpoint for the post id with no context or response handler,
                // so the outcome is not checked here.
                NetWork.get(null, PortsParams.getVideoForward(mPost.getId()));

                break;
            case R.id.pyp_share_button:
                if (!mIsDialog) {
                    GAEvent.send(mActivity, new GARecorderEvent().shareToFacebookAfterUpload(mPost.getShare_url()));
                }

                // The thumbnail comes only from Universal Image Loader's disk cache under the
                // post's image URL; nothing is downloaded here.
                File file = ImageLoader.getInstance().getDiskCache().get(mPost.getImage());
                if (file != null && file.exists()) {
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inJustDecodeBounds = false;
                    // RGB_565 比默认的 ARGB_8888 占用内存少一半
                    opt.inPreferredConfig = Bitmap.Config.RGB_565;
                    // 设置图片可以被回收
                    opt.inPurgeable = true;
                    opt.inInputShareable = true;
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), opt);
                    weChatShare.shareWebPage(mPost.getShare_url(), true, bitmap, mPost.getTitle(), mPost.getTitle());
                    if (mIsDialog) {
                        getDialog().cancel();
                    }
                } else {
                    Toast.makeText(getActivity(), "图片未下载", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.copy_link_address:
                // 得到剪贴板管理器
                ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Puts the share URL on the clipboard as plain text with the label "share url".
                cmb.setPrimaryClip(ClipData.newPlainText("share url",mPost.getShare_url()));
                Toast.makeText(mActivity, "copy Success!", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By this callback the dialog's window exists. Dialog mode pins it to the bottom edge,
        // full width, with its height fitted to content and the background dimmed.
        if(mIsDialog){
            Window window = getDialog().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setGravity(Gravity.BOTTOM);

            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;

            window.setAttributes(wlp);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ButterKnife.unbind(this);
    }
}
