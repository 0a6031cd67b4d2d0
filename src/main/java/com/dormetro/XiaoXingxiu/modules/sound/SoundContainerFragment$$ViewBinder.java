/*
 * Binds the tab strip, pager and empty view of SoundContainerFragment from its inflated view.
 * unbind nulls all three so the fragment lets go of a destroyed view hierarchy.
 */
package com.dormetro.XiaoXingxiu.modules.sound;

import android.view.View;

import butterknife.ButterKnife;

import com.dormetro.XiaoXingxiu.R;

public class SoundContainerFragment$$ViewBinder<T extends SoundContainerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabStrip'");
    target.mTabStrip = finder.castView(view, R.id.tabs, "field 'mTabStrip'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    // The empty view is kept as a plain View, so no cast is made.
    target.emptyView = view;
  }

  @Override public void unbind(T target) {
    target.mTabStrip = null;
    target.mViewPager = null;
    target.emptyView = null;
  }
}
