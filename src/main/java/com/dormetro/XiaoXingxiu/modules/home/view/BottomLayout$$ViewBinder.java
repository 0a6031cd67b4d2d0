/*
 * Fills BottomLayout's five bar-button fields from the source view and routes their clicks through
 * ButterKnife's DebouncingOnClickListener, which drops rapid repeat clicks. The camera button goes
 * to onCameraClick and the four tab buttons go to onClickBtn. unbind clears the fields again.
 */
package com.dormetro.XiaoXingxiu.modules.home.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormetro.XiaoXingxiu.R;

public class BottomLayout$$ViewBinder<T extends com.dormetro.XiaoXingxiu.modules.home.view.BottomLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so the inflated bar
    // layout must contain all five ids.
    view = finder.findRequiredView(source, R.id.camera_btn, "field 'mCameraBtn' and method 'onCameraClick'");
    target.mCameraBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onCameraClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_btn, "field 'mHomeBtn' and method 'onClickBtn'");
    target.mHomeBtn = view;
    // All four tab buttons share onClickBtn. The handler tells them apart by the SSTAB tag that
    // BottomLayout sets after binding, not by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sound_btn, "field 'mSoundBtn' and method 'onClickBtn'");
    target.mSoundBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bdj_btn, "field 'mBdjBtn' and method 'onClickBtn'");
    target.mBdjBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.me_btn, "field 'mMeBtn' and method 'onClickBtn'");
    target.mMeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickBtn(p0);
      }
    });
  }

  /**
   * Nulls only the field references; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mCameraBtn = null;
    target.mHomeBtn = null;
    target.mSoundBtn = null;
    target.mBdjBtn = null;
    target.mMeBtn = null;
  }
}
