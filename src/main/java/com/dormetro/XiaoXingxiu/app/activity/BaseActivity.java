package com.dormetro.XiaoXingxiu.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dormetro.XiaoXingxiu.analytics.ga.GAEvent;
import com.dormetro.share.tencent.BaseiUiListener;
import com.dormetro.share.tencent.TencentShare;
import com.dormetro.share.weibo.WeiboShare;
import com.umeng.analytics.MobclickAgent;

/**
 * Base of the app's activities: holds the Weibo and QQ share helpers (MainActivity replaces them
 * after a login), forwards activity results to them, and reports the umeng session and the GA
 * screen name.
 */
public class BaseActivity extends AppCompatActivity {

    protected WeiboShare weiboShare;
    protected TencentShare tencentShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        weiboShare = new WeiboShare(this);
        tencentShare = new TencentShare(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GAEvent.mScreenName = getClass().getSimpleName();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Weibo SSO and QQ login/share started from fragments return their result to the activity.
        weiboShare.authorizeCallBack(requestCode, resultCode, data);
        tencentShare.onActivityResultData(requestCode, resultCode, data, new BaseiUiListener());
    }
}
