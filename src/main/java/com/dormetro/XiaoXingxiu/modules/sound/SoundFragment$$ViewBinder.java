/*
 * Assigns SoundFragment's list view and empty view from an inflated layout, and nulls both on
 * unbind.
 */
package com.dormetro.XiaoXingxiu.modules.sound;

import android.view.View;

import butterknife.ButterKnife;

import com.drararel.sdk.widget.xlistview.XListView;
import com.dormetro.XiaoXingxiu.R;

public class SoundFragment$$ViewBinder<T extends SoundFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so the layout must contain both views.
    view = finder.findRequiredView(source, R.id.listview, "field 'mXListView'");
    target.mXListView = finder.castView(view, R.id.listview, "field 'mXListView'");
    view = finder.findRequiredView(source, R.id.list_empty_view, "field 'emptyView'");
    target.emptyView = view;
  }

  /**
   * The fragment's network callbacks test mXListView for null, so clearing it here makes them
   * ignore late responses.
   */
  @Override public void unbind(T target) {
    target.mXListView = null;
    target.emptyView = null;
  }
}
