/*
 * Binds HomeFragment's list view and empty view from its layout and nulls them on unbind. The
 * empty view is kept as a plain View, so it needs no cast.
 */
package com.dormetro.XiaoXingxiu.modules.home;

import android.view.View;

import butterknife.ButterKnife;

import com.drararel.sdk.widget.xlistview.XListView;
import com.dormetro.XiaoXingxiu.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {

  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mXListView'");
    target.mXListView = finder.castView(view, R.id.listview, "field 'mXListView'");
    view = finder.findRequiredView(source, R.id.list_empty_view, "field 'emptyView'");
    target.emptyView = view;
  }

  /**
   * Nulling mXListView lets HomeFragment's network callbacks see that the view is gone and return
   * early.
   */
  public void unbind(T target) {
    target.mXListView = null;
    target.emptyView = null;
  }
}
