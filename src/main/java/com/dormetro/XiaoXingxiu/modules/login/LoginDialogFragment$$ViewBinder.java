/*
 * Attaches debouncing click listeners to the two login buttons in the fragment's root view and
 * routes both to clickLogin. No fields are bound, so unbind has nothing to clear.
 */
package com.dormetro.XiaoXingxiu.modules.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormetro.XiaoXingxiu.R;

public class LoginDialogFragment$$ViewBinder<T extends com.dormetro.XiaoXingxiu.modules.login.LoginDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Either id missing from the inflated login layout makes binding fail with the quoted
    // description.
    view = finder.findRequiredView(source, R.id.login_facebook, "method 'clickLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickLogin(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_twitter, "method 'clickLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickLogin(p0);
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
