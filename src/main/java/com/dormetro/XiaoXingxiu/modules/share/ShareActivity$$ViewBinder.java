/*
 * Wires ShareActivity to its layout. bind looks up share_thume_img into shareThumeImg and routes
 * clicks on the back and home buttons to backClick and homeClick, and unbind clears the image
 * field again.
 */
package com.dormetro.XiaoXingxiu.modules.share;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormetro.XiaoXingxiu.R;

public class ShareActivity$$ViewBinder<T extends ShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting the description string if the id is not in the
    // source.
    view = finder.findRequiredView(source, R.id.share_thume_img, "field 'shareThumeImg'");
    target.shareThumeImg = finder.castView(view, R.id.share_thume_img, "field 'shareThumeImg'");
    view = finder.findRequiredView(source, R.id.share_back_btn, "method 'backClick'");
    // DebouncingOnClickListener drops a click that arrives before the main loop has finished with
    // the previous one, so a quick double tap runs backClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.backClick();
        }
      });
    view = finder.findRequiredView(source, R.id.share_home_btn, "method 'homeClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.homeClick();
        }
      });
  }

  /**
   * Only shareThumeImg is cleared here, and the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.shareThumeImg = null;
  }
}
