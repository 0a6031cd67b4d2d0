/*
 * Shows the settings screen: a list built from a fixed static item list, plus a log-out button
 * that is visible only while a user is logged in. Tapping a row opens a cache-clearing
 * confirmation, the feedback screen, the terms of service or the about page; the version row only
 * displays the app version. Log-out asks for confirmation, then clears the user in both managers,
 * hides the button and posts USER_UPDATE with a logged-out user. The fragment registers on
 * EventBus when its view is created and shows the button again when a logged-in User is posted.
 */
package com.dormetro.XiaoXingxiu.modules.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dormetro.XiaoXingxiu.R;
import com.dormetro.XiaoXingxiu.analytics.ga.GAEvent;
import com.dormetro.XiaoXingxiu.analytics.ga.event.SettingEvent;
import com.dormetro.XiaoXingxiu.app.cache.AppCache;
import com.dormetro.XiaoXingxiu.app.fragment.BaseFragment;
import com.dormetro.XiaoXingxiu.models.bean.User;
import com.dormetro.XiaoXingxiu.modules.about.AboutActivity;
import com.dormetro.XiaoXingxiu.modules.about.TermsOfServiceActivity;
import com.dormetro.XiaoXingxiu.modules.core.user.UserManager;
import com.dormetro.XiaoXingxiu.modules.login.LoginManager;
import com.dormetro.XiaoXingxiu.modules.me.MeEvent;
import com.dormetro.XiaoXingxiu.utils.DeviceConfig;
import com.umeng.fb.FeedbackAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置模块
 */
public class SettingFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @Bind(R.id.setting_list)
    ListView mListView;

    @Bind(R.id.login_out)
    TextView loginOut;

    SettingAdapter settingAdapter;

    Activity mActivity;

    /**
     * Row order comes from this list, not from the enum; the adapter and onItemClick both index it
     * by position, so rows and their actions stay matched.
     */
    static List<SettingItem> itemList = new ArrayList<>();

    //列表项
    static {
        // The static block runs once per class load, so creating more fragments does not add
        // duplicate rows.
        itemList.add(SettingItem.CLEAN_CACHE);
        itemList.add(SettingItem.FEEDBACK);
        itemList.add(SettingItem.TERMS_OF_SERVICE);
        itemList.add(SettingItem.ABOUT_US);
        itemList.add(SettingItem.VERSION);
    }

    //退出登录
    @OnClick(R.id.login_out)
    public void logOutClick() {
        //GA
        GAEvent.send(mActivity, new SettingEvent().logout());
        // Logging out happens only from the positive button; the negative button just dismisses
        // the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setPositiveButton("sure",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               logout();
            }
        }).setNegativeButton("cancel",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setTitle("Confirm log out?");
        builder.show();
    }

    /**
     * Both managers are cleared before the event is posted, so listeners that react to USER_UPDATE
     * already see the logged-out state.
     */
    private void logout() {
        UserManager userManager = UserManager.getInstance(mActivity);
        userManager.loginOut();
        LoginManager.logOut();
        loginOut.setVisibility(View.GONE);
        // A blank user carrying the UN_LOGIN id tells listeners that no one is logged in.
        User user = new User();
        user.setId(UserManager.UN_LOGIN);
        //推送用户变更的广播
        EventBus.getDefault().post(new MeEvent(MeEvent.Action.USER_UPDATE, user));
        Toast.makeText(mActivity, "Log out Success!", Toast.LENGTH_SHORT).show();
    }
    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    /**
     * EventBus delivers posted User objects here on the main thread; the null check covers events
     * that arrive before the views are bound.
     */
    public void onEventMainThread(User user) {
        if (user != null && user.getId() != UserManager.UN_LOGIN) {
            if (loginOut != null) {
                loginOut.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity is kept for dialogs, toasts, analytics and the adapter's inflation and
        // version lookup.
        mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ss_setting_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here means User events can update the button for as long as the fragment
        // stays registered.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);
        initView();
    }

    private void initView() {
        settingAdapter = new SettingAdapter();
        mListView.setAdapter(settingAdapter);
        mListView.setOnItemClickListener(this);

        // Any non-null user counts as logged in here, while onEventMainThread also rejects the
        // UN_LOGIN id.
        User user = UserManager.getInstance(mActivity.getApplicationContext()).getmUser();

        if (user != null) {// 判断是否登录
            loginOut.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position maps straight into itemList, which also backs the adapter rows.
        final SettingItem item = itemList.get(position);
        switch (item) {
            case CLEAN_CACHE:
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setPositiveButton("sure", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cache is cleared only after the user confirms.
                        AppCache.clearCache(mActivity);
                    }
                }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setTitle("Do you want to clear your cache? This will delete mp3 and images of temporary files");
                builder.show();
                break;
            case FEEDBACK:
                FeedbackAgent agent = new FeedbackAgent(mActivity);
                agent.startFeedbackActivity();
                break;
            case TERMS_OF_SERVICE:
                startActivity(new Intent(mActivity,TermsOfServiceActivity.class));
                break;
            case ABOUT_US:
                startActivity(new Intent(mActivity, AboutActivity.class));
                break;
            // VERSION lands here and does nothing when tapped; its row only shows the version.
            default:
                break;
        }
    }

    /**
     * 列表适配器
     */
    class SettingAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return itemList.size();
        }

        @Override
        public Object getItem(int position) {
            return itemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call instead of reusing convertView, so the version
            // text is never left over from another row.
            View view = View.inflate(mActivity, R.layout.ss_setting_item_layout, null);

            TextView left = (TextView) view.findViewById(R.id.setting_item_text_left);
            TextView right = (TextView) view.findViewById(R.id.setting_item_text_right);

            SettingItem item = itemList.get(position);

            //获取版本名称
            if (item.equals(SettingItem.VERSION)) {
                right.setText(DeviceConfig.getAppVersionName(mActivity));
            }

            // Every row's left label is the item's display string.
            left.setText(item.getValue());

            return view;
        }
    }

    /**
     * 设置列表枚举项
     */
    enum SettingItem {
        /**
         * Each constant carries the English label shown in its row; declaration order does not
         * affect row order.
         */
        CLEAN_CACHE("Clean Cache"),
        FEEDBACK("Feedback"),
        ABOUT_US("About"),
        TERMS_OF_SERVICE("Terms of Service"),
        VERSION("Version");

        String value;

        SettingItem(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
