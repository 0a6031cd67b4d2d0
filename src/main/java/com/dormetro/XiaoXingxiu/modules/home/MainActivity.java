/*
 * Hosts the app's bottom tabs and the record button. Tab switches arrive as sticky
 * BottomLayout.TabEvent bus events. Each tab's fragment is created on its first visit, kept in
 * mFragments by tab ordinal, and afterwards only hidden and shown. Shares from the BDJ list go
 * through tencentShare, and LoginEvent replaces the Weibo or QQ share helper. An online config
 * value can open the recorder directly at launch.
 */
package com.dormetro.XiaoXingxiu.modules.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;

import com.drararel.sdk.service.video.BDJPlayerHelper;
import com.drararel.www.activity.fragment.BDJPostListFragment;
import com.drararel.www.activity.share.BDJShareCallBack;
import com.drararel.www.activity.share.BDJShareInfo;
import com.drararel.www.comm.BDJGlobalConfig;
import com.dormetro.XiaoXingxiu.R;
import com.dormetro.XiaoXingxiu.analytics.ga.GAEvent;
import com.dormetro.XiaoXingxiu.analytics.ga.event.NavigationBarEvent;
import com.dormetro.XiaoXingxiu.app.activity.BaseActivity;
import com.dormetro.XiaoXingxiu.modules.core.ModuleManager;
import com.dormetro.XiaoXingxiu.modules.home.view.BottomLayout;
import com.dormetro.XiaoXingxiu.modules.me.MeFragment;
import com.dormetro.XiaoXingxiu.modules.sound.SoundContainerFragment;
import com.dormetro.share.tencent.BaseiUiListener;
import com.dormetro.share.tencent.TencentShare;
import com.dormetro.share.weibo.WeiboShare;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class MainActivity extends BaseActivity {
    /**
     * Fragments keyed by SSTAB ordinal, with one entry for each tab that has been visited.
     */
    SparseArray<Fragment> mFragments = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No saved fragments are restored: the tab events add each tab's fragment anew, and a
        // restored one would stay in the container under it.
        super.onCreate(null);
        setContentView(R.layout.ss_activity_main);
        // registerSticky also delivers a TabEvent posted before this point, so the first tab
        // appears without a click.
        EventBus.getDefault().registerSticky(this);
        BDJGlobalConfig.getInstance().init(this);
        // The BDJ tab's forward and share buttons share through this activity's QQ share helper.
        BDJGlobalConfig.getInstance().setShareCallBack(new BDJShareCallBack() {
            @Override
            public void onShare(Context context, BDJShareInfo info) {
                Bundle params = new Bundle();
                // The QQ share fields come from the BDJ share info: the description becomes the
                // title and the content becomes the summary.
                params.putString("title", info.mDescription);
                params.putString("summary", info.mContent);
                params.putString("targetUrl", info.mLinkUrl);
                params.putString("imageUrl", info.mImageUrl);
                tencentShare.share(MainActivity.this, params, new BaseiUiListener());
            }
        });

        String isIndex = MobclickAgent.getConfigParams(this, "isIndex");
        if ("1".equals(isIndex)) {// 在线参数为1时直接进入录制界面
            ModuleManager.startRecorderActivity(this, new Intent());
        }
        BottomLayout bottomLayout = (BottomLayout) findViewById(R.id.bottom_layout);
        // The centre button sends an analytics event and then opens the recorder.
        bottomLayout.setMainClickListener(new MainClickListener() {
            @Override
            public void onClick(View v) {
                GAEvent.send(MainActivity.this, new NavigationBarEvent().RecordBtnAction());
                ModuleManager.startRecorderActivity(MainActivity.this, new Intent());
            }
        });
    }

    // 底部导航栏切换事件
    public void onEventMainThread(BottomLayout.TabEvent event) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = mFragments.get(event.currTab.ordinal());
        if (fragment != null) {
            transaction.hide(fragment);// 因为是使用stickEvent，最后会重走一遍流程，所以有必要给个判断
        }

        fragment = mFragments.get(event.nextTab.ordinal());
        // The first visit creates and adds the fragment, and later visits only show it, so the
        // fragment keeps its state.
        if (fragment == null) {
            fragment = newFragmentByTab(event.nextTab);
            mFragments.append(event.nextTab.ordinal(), fragment);
            transaction.add(R.id.fragment_container, fragment);
        } else {
            transaction.show(fragment);
        }
        // Allowing state loss lets the switch commit even if the event arrives after the state was
        // saved.
        transaction.commitAllowingStateLoss();
        // Stops any video playing in the tab being left.
        BDJPlayerHelper.getInstance().clear();
        // Removing the sticky event stops it from being replayed on a later sticky registration,
        // which would switch tabs again.
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Sends the analytics event for the chosen tab and builds its fragment. Any other tab value
     * falls back to home.
     */
    private Fragment newFragmentByTab(BottomLayout.SSTAB tab) {
        Fragment fragment;
        switch (tab) {
            case HOME:
                GAEvent.send(this, new NavigationBarEvent().HomeBtnAction());
                fragment = HomeContainerFragment.newInstance();
                break;
            case SOUND:
                GAEvent.send(this, new NavigationBarEvent().SoundBtnAction());
                fragment = SoundContainerFragment.newInstance();
                break;
            case BDJ:
                GAEvent.send(this, new NavigationBarEvent().MeBtnAction());
                fragment = BDJPostListFragment.newInstance();
                break;
            case ME:
                GAEvent.send(this, new NavigationBarEvent().SettingBtnAction());
                fragment = MeFragment.newInstance();
                break;
            default:
                GAEvent.send(this, new NavigationBarEvent().HomeBtnAction());
                fragment = HomeContainerFragment.newInstance();
                break;
        }
        return fragment;
    }

    // "camera" 事件目前不做处理
    public void onEventMainThread(String event) {
        if ("camera".equals(event)) {
        }
    }

    // 更新QQ和新浪的登录状态
    public void onEventMainThread(LoginEvent event) {
        // Recreates only the helper for the login named by the event, and other values are
        // ignored.
        switch (event.event) {
            case LoginEvent.WEIBO:
                weiboShare = new WeiboShare(this);
                break;
            case LoginEvent.QQ:
                tencentShare = new TencentShare(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered so the bus no longer delivers events to a destroyed activity or its bottom bar.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(findViewById(R.id.bottom_layout));
        BDJPlayerHelper.getInstance().clear();
    }

    /**
     * Callback for the bottom bar's centre button, which is set in onCreate.
     */
    public interface MainClickListener {
        void onClick(View v);
    }
}
