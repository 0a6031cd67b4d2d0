/*
 * Keeps the current User and drives the social-login flow. A TokenInfo posted on the default
 * EventBus arrives in onEventMainThread, which builds mUser from the token with getUserInfo and
 * sends it to the server through login; on a zero status the user is broadcast on the bus and
 * saved to preferences. isLogin and initUser reload mUser from preferences, loginOut wipes local
 * videos, preferences, cookies and mUser, and reportDevice sends device details to the server. The
 * singleton registers with EventBus when first created, so release must be called to stop
 * receiving events.
 */
package com.dormetro.XiaoXingxiu.modules.core.user;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.dormetro.XiaoXingxiu.models.Head;
import com.dormetro.XiaoXingxiu.models.ResponseEntity;
import com.dormetro.XiaoXingxiu.models.bean.User;
import com.dormetro.XiaoXingxiu.models.body.BodyList;
import com.dormetro.XiaoXingxiu.modules.core.video.LocalVideoManager;
import com.dormetro.XiaoXingxiu.modules.login.LoginDialogFragment;
import com.dormetro.XiaoXingxiu.modules.login.TokenInfo;
import com.dormetro.XiaoXingxiu.modules.me.MeEvent;
import com.dormetro.XiaoXingxiu.net.NetWork;
import com.dormetro.XiaoXingxiu.net.ParseTypeResponseHandler;
import com.dormetro.XiaoXingxiu.net.Ports;
import com.dormetro.XiaoXingxiu.preferences.PreferenceUtil;
import com.dormetro.XiaoXingxiu.preferences.UserPreference;
import com.dormetro.XiaoXingxiu.utils.DeviceConfig;
import com.dormetro.XiaoXingxiu.utils.PhoneInfo;

import de.greenrobot.event.EventBus;

import java.util.UUID;

public class UserManager {
    public static final int UN_LOGIN = 0;
    private static final String TAG = UserManager.class.getName();
    /**
     * Created by the first getInstance call; later calls ignore their context argument.
     */
    private static UserManager instance = null;

    public void release() {
        EventBus.getDefault().unregister(this);
    }

    public static UserManager getInstance(Context context) {
        if (instance == null) {
            instance = new UserManager(context);
        }

        return instance;
    }

    /**
     * Application context taken in the constructor, so the long-lived singleton keeps no Activity
     * alive and can still show toasts and read preferences.
     */
    private Context mContext;
    /**
     * Current user; null when preferences hold no user, after a failed login, or after loginOut.
     */
    private User mUser;

    private UserManager(Context context) {
        this.mContext = context.getApplicationContext();
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus delivers TokenInfo here on the main thread because of the onEventMainThread method
     * name; this starts the login round trip.
     */
    public void onEventMainThread(TokenInfo tokenInfo) {
        User user = getUserInfo(tokenInfo);
        login(user);
    }

    public User getmUser() {
        return mUser;
    }

    /**
     * Builds a placeholder user with nickname unlogin and an empty photo; it is neither stored in
     * mUser nor saved.
     */
    public User getunLoginUser() {
        User user = new User();
        user.setNickname("unlogin");
        user.setId(generateUserIdInt());
        user.setPhoto("");
        return user;
    }

    /**
     * Loads the stored user from preferences.
     */
    public void initUser() {
        UserPreference userPreference = PreferenceUtil.getUserPreference(mContext);
        mUser = userPreference.getUser();
    }

    /**
     * Rereads the stored user rather than trusting mUser; when none is stored it shows the login
     * dialog on the given activity and returns false right away without waiting for the dialog.
     */
    public boolean isLogin(FragmentActivity fragmentActivity) {
        boolean result = true;
        UserPreference userPreference = PreferenceUtil.getUserPreference(mContext);
        mUser = userPreference.getUser();

        if (null == mUser) {
            result = false;
            LoginDialogFragment dialogFragment = LoginDialogFragment.newInstance();
            dialogFragment.show(fragmentActivity.getSupportFragmentManager(), "login");
        }

        return result;
    }

    private DeviceInfo getDeviceInfo(Context context) {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.app_id = DeviceConfig.getPackageName(context);
        deviceInfo.app_version = DeviceConfig.getAppVersionName(context);
        deviceInfo.device_id = DeviceConfig.getDeviceId(context);
        deviceInfo.imei = PhoneInfo.getImei(context);
        deviceInfo.os = "android";
        deviceInfo.os_version = Build.VERSION.RELEASE;
        deviceInfo.screen = DeviceConfig.getDisplayResolution(context);
        deviceInfo.ip = PhoneInfo.getLocalIpAddress();
        deviceInfo.model = Build.MODEL;
        return deviceInfo;
    }

    public class DeviceInfo {
        public String app_id;
        public String app_version;
        public String device_id;
        public String idfv;
        public String imei;
        public String ip;
        public String model;
        public String os;
        public String os_version;
        public String screen;
    }

    /**
     * Device details are collected from the passed activity, but the request itself is posted with
     * the application context; the response is only logged.
     */
    public void reportDevice(Activity context) {
        DeviceInfo deviceInfo = getDeviceInfo(context);

        RequestParams params = new RequestParams();
        params.add("app_id", deviceInfo.app_id);
        params.add("app_version", deviceInfo.app_version);
        params.add("device_id", deviceInfo.device_id);
        params.add("idfv", deviceInfo.idfv);
        params.add("imei", deviceInfo.imei);
        params.add("ip", deviceInfo.ip);
        params.add("model", deviceInfo.model);
        params.add("os", deviceInfo.os);
        params.add("screen", deviceInfo.screen);
        params.add("os_version", deviceInfo.os_version);
        NetWork.post(mContext, Ports.REPORT_DEVICE, params, new ParseTypeResponseHandler<ResponseEntity<BodyList<User>>>(null) {
            @Override
            public void onSuccess(int statusCode, String rawJsonResponse, ResponseEntity<BodyList<User>> response) {
                Log.v(TAG, "report device success");
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable, String rawJsonData, ResponseEntity<BodyList<User>> errorResponse) {
                Log.v(TAG, "report device fail");
            }
        });
    }

    /**
     * Replaces mUser with a fresh user built from the token and the device id, so the in-memory
     * user changes before the server has confirmed the login.
     */
    public User getUserInfo(TokenInfo tokenInfo) {
        mUser = new User();
        mUser.setId(generateUserIdInt());
        mUser.setNickname(tokenInfo.getNickName());
        mUser.setPhoto(tokenInfo.getAvatar());
        mUser.setSnsPlatform(tokenInfo.getPlatform().name());
        mUser.setSnsId(tokenInfo.getSnsId());
        mUser.setDeviceId(DeviceConfig.getDeviceId(mContext));
        return mUser;
    }

    /**
     * Posts both the raw User and a USER_UPDATE MeEvent so subscribers to either type see the
     * change.
     */
    public void updateUserInfo() {
        EventBus.getDefault().post(mUser);
        EventBus.getDefault().post(new MeEvent(MeEvent.Action.USER_UPDATE, mUser));
    }

    /**
     * The success branch saves and broadcasts mUser rather than the user argument; the two are the
     * same object when called from onEventMainThread.
     */
    public void login(final User user) {
        RequestParams params = new RequestParams();
        params.add("sns_id", user.getSnsId());
        params.add("sns_platform", user.getSnsPlatform());
        params.add("device_id", user.getDeviceId());
        params.add("nickname", user.getNickname());
        params.add("photo", user.getPhoto());
        NetWork.post(mContext, Ports.CREATE_USER, params, new ParseTypeResponseHandler<ResponseEntity<BodyList<User>>>(null) {
            @Override
            public void onSuccess(int statusCode, String rawJsonResponse, ResponseEntity<BodyList<User>> response) {

                Head head = response.getHead();
                // Status 0 is success; any other status, like a network failure below, clears
                // mUser and shows a failure toast.
                if (head.getStatus() == 0) {
                    updateUserInfo();

                    UserPreference userPreference = PreferenceUtil.getUserPreference(mContext);
                    userPreference.saveUser(mUser);

                    Toast.makeText(mContext, "login successed", Toast.LENGTH_SHORT).show();
                } else {
                    mUser = null;
                    Toast.makeText(mContext, "login failed", Toast.LENGTH_SHORT).show();
                }


            }


            @Override
            public void onFailure(int statusCode, Throwable throwable, String rawJsonData, ResponseEntity<BodyList<User>> errorResponse) {
                mUser = null;
                Toast.makeText(mContext, "login failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Local videos and stored sounds are wiped along with the user and cookies, so no videos,
     * sound preferences, user record or cookies from this session remain.
     */
    public void loginOut() {
        LocalVideoManager.instance().delectAll(mContext);
        PreferenceUtil.getSoundPreference(mContext).clear();
        PreferenceUtil.getUserPreference(mContext).clear();
        NetWork.clearCookie(mContext);
        mUser = null;
    }

    private String generateUserId() {
        return UUID.randomUUID().toString().trim();
    }

    private int generateUserIdInt() {
        return -7;
    }


}
