/*
 * Binds a SoundAdapter.ViewHolder to the views of one row. bind looks up each required view by id,
 * casts it into the matching holder field, and gives the row's left layout a debounced click
 * handler that calls btnPlay. unbind sets the six view fields back to null but leaves the click
 * listener on the view.
 */
package com.dormetro.XiaoXingxiu.modules.sound.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormetro.XiaoXingxiu.R;

public class SoundAdapter$ViewHolder$$ViewBinder<T extends SoundAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the layout lacks the id, so a missing view shows up at bind
    // time instead of as a null field later; the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.sound_item_play_btn, "field 'playBtn'");
    target.playBtn = finder.castView(view, R.id.sound_item_play_btn, "field 'playBtn'");
    view = finder.findRequiredView(source, R.id.sound_item_image, "field 'image'");
    target.image = finder.castView(view, R.id.sound_item_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.sound_item_title, "field 'title'");
    target.title = finder.castView(view, R.id.sound_item_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.sound_item_author, "field 'author'");
    target.author = finder.castView(view, R.id.sound_item_author, "field 'author'");
    view = finder.findRequiredView(source, R.id.sound_item_downloading, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.sound_item_downloading, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.sound_video_img_loading, "field 'imgProgressBar'");
    target.imgProgressBar = finder.castView(view, R.id.sound_video_img_loading, "field 'imgProgressBar'");
    view = finder.findRequiredView(source, R.id.sound_item_left_layout, "method 'btnPlay'");
    // The debouncing listener drops taps that arrive before the next frame, so a quick double tap
    // calls btnPlay only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnPlay();
      }
    });
  }

  @Override public void unbind(T target) {
    target.playBtn = null;
    target.image = null;
    target.title = null;
    target.author = null;
    target.progressBar = null;
    target.imgProgressBar = null;
  }
}
