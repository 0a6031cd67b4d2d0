/*
 * Binds MeFragment's views. It casts my_listview to XListView and stores it in mXListView, and
 * sends debounced settingBtn clicks to goToSetting. unbind clears only mXListView; the settings
 * click listener stays on its view.
 */
package com.dormetro.XiaoXingxiu.modules.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drararel.sdk.widget.xlistview.XListView;
import com.dormetro.XiaoXingxiu.R;

public class MeFragment$$ViewBinder<T extends MeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_listview, "field 'mXListView'");
    // castView checks that the found view is an XListView and names the field in the error if it
    // is not.
    target.mXListView = finder.<XListView>castView(view, R.id.my_listview, "field 'mXListView'");
    view = finder.findRequiredView(source, R.id.settingBtn, "method 'goToSetting'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.goToSetting(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.mXListView = null;
  }
}
