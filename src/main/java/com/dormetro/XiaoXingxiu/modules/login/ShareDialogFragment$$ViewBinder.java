/*
 * Connects a ShareDialogFragment to its inflated layout. It looks up four required views by id and
 * keeps only the cancel view in the fragment. Clicks on all four go to clickShare through
 * debouncing listeners, so clickShare tells them apart by view id. unbind clears only the stored
 * cancel reference and leaves the click listeners in place.
 */
package com.dormetro.XiaoXingxiu.modules.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormetro.XiaoXingxiu.R;

public class ShareDialogFragment$$ViewBinder<T extends ShareDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the binding in the error ButterKnife raises when the layout
    // lacks this id.
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'clickShare'");
    target.cancel = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickShare(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pyp_share_button, "method 'clickShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickShare(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wechat_share_button, "method 'clickShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickShare(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.copy_link_address, "method 'clickShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickShare(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.cancel = null;
  }
}
