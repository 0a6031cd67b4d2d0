/*
 * Connects the recorder screen's layout views to the matching fields of a VideoRecorderActivity
 * and routes its button clicks to that activity's single onClick method. bind looks up each view
 * by id in the given source, casts it to the field's type and stores it, and attaches a click
 * listener where one is needed. unbind clears the same thirteen fields so the activity stops
 * holding views after teardown. bind must run after the layout is inflated, since every lookup is
 * required.
 */
package com.dormetro.XiaoXingxiu.modules.recorder;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormetro.XiaoXingxiu.R;
import com.dormetro.XiaoXingxiu.modules.recorder.view.MySeekBar;

import it.sephiroth.android.library.widget.HListView;

public class VideoRecorderActivity$$ViewBinder<T extends VideoRecorderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a missing id or a view of the wrong type stops binding with an
   * error that quotes the description string, such as "field 'btnSwitch'". Views bound with "and
   * method 'onClick'" also receive a listener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recorder_head_layout, "field 'recorderHeadLayout'");
    target.recorderHeadLayout = finder.<RelativeLayout>castView(view, R.id.recorder_head_layout, "field 'recorderHeadLayout'");
    view = finder.findRequiredView(source, R.id.recorder_selected_record_layout, "field 'selectedRecordLayout'");
    target.selectedRecordLayout = finder.<RelativeLayout>castView(view, R.id.recorder_selected_record_layout, "field 'selectedRecordLayout'");
    view = finder.findRequiredView(source, R.id.recorder_start_recording_layout, "field 'startRecordingLayout'");
    target.startRecordingLayout = finder.<RelativeLayout>castView(view, R.id.recorder_start_recording_layout, "field 'startRecordingLayout'");
    view = finder.findRequiredView(source, R.id.recorder_bottom_content, "field 'bottomContent'");
    target.bottomContent = finder.<RelativeLayout>castView(view, R.id.recorder_bottom_content, "field 'bottomContent'");
    view = finder.findRequiredView(source, R.id.recorder_hListView, "field 'recommendedList'");
    target.recommendedList = finder.<HListView>castView(view, R.id.recorder_hListView, "field 'recommendedList'");
    view = finder.findRequiredView(source, R.id.recorder_surface_view, "field 'surfaceView'");
    target.surfaceView = finder.<SurfaceView>castView(view, R.id.recorder_surface_view, "field 'surfaceView'");
    view = finder.findRequiredView(source, R.id.recorder_btn_switch, "field 'btnSwitch' and method 'onClick'");
    target.btnSwitch = finder.<ImageView>castView(view, R.id.recorder_btn_switch, "field 'btnSwitch'");
    // ButterKnife's debouncing listener filters rapid repeated clicks and then calls doClick,
    // which hands the clicked view to target.onClick so the activity can switch on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.recorder_btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.<ImageView>castView(view, R.id.recorder_btn_back, "field 'btnBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.record_seekbar, "field 'mySeekBar'");
    target.mySeekBar = finder.<MySeekBar>castView(view, R.id.record_seekbar, "field 'mySeekBar'");
    view = finder.findRequiredView(source, R.id.record_time, "field 'recordTime'");
    target.recordTime = finder.<TextView>castView(view, R.id.record_time, "field 'recordTime'");
    view = finder.findRequiredView(source, R.id.lrc_layout, "field 'lrcLayout'");
    target.lrcLayout = finder.<LinearLayout>castView(view, R.id.lrc_layout, "field 'lrcLayout'");
    view = finder.findRequiredView(source, R.id.prepareTimer, "field 'prepareTimer'");
    target.prepareTimer = finder.<TextView>castView(view, R.id.prepareTimer, "field 'prepareTimer'");
    view = finder.findRequiredView(source, R.id.prepareTimer_bg, "field 'prepareTimerBg' and method 'onClick'");
    target.prepareTimerBg = finder.<RelativeLayout>castView(view, R.id.prepareTimer_bg, "field 'prepareTimerBg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The cancel and start buttons only get a listener and are not kept in a field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.recorder_btn_cancel, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.recorder_btn_start, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears only the fields that bind assigned. The listeners stay on the views, and they still
   * refer to the target.
   */
  @Override public void unbind(T target) {
    target.recorderHeadLayout = null;
    target.selectedRecordLayout = null;
    target.startRecordingLayout = null;
    target.bottomContent = null;
    target.recommendedList = null;
    target.surfaceView = null;
    target.btnSwitch = null;
    target.btnBack = null;
    target.mySeekBar = null;
    target.recordTime = null;
    target.lrcLayout = null;
    target.prepareTimer = null;
    target.prepareTimerBg = null;
  }
}
