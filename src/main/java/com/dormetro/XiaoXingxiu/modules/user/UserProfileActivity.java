/*
 * An empty screen class that gets all of its behaviour from BaseActivity.
 */
package com.dormetro.XiaoXingxiu.modules.user;

import com.dormetro.XiaoXingxiu.app.activity.BaseActivity;

public class UserProfileActivity extends BaseActivity {
}
