/*
 * Connects SettingFragment to its layout. It finds the required list and log-out views, casts them
 * into the fragment's fields, and wires log-out clicks to logOutClick; unbind nulls both fields.
 */
package com.dormetro.XiaoXingxiu.modules.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormetro.XiaoXingxiu.R;

public class SettingFragment$$ViewBinder<T extends com.dormetro.XiaoXingxiu.modules.setting.SettingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setting_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.setting_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.login_out, "field 'loginOut' and method 'logOutClick'");
    target.loginOut = finder.castView(view, R.id.login_out, "field 'loginOut'");
    // DebouncingOnClickListener ignores taps that come in quick succession, so logOutClick runs
    // once per burst.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.logOutClick();
        }
      });
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.loginOut = null;
  }
}
