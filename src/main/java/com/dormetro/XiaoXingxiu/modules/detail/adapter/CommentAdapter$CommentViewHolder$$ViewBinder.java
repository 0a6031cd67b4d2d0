/*
 * Binds the four views of a comment row into a CommentViewHolder and clears them again. bind finds
 * each required view by id in the source and casts it into the matching holder field. unbind nulls
 * those same four fields.
 */
package com.dormetro.XiaoXingxiu.modules.detail.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drararel.sdk.widget.AsyncImageView;
import com.dormetro.XiaoXingxiu.R;

public class CommentAdapter$CommentViewHolder$$ViewBinder<T extends CommentAdapter.CommentViewHolder> implements ButterKnife.ViewBinder<T> {

  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field description goes with each lookup so that a missing id can be reported against
    // that field. Each lookup is paired with a cast to the field's declared type.
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar'");
    target.mAvatar = finder.castView(view, R.id.avatar, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.comment_content, "field 'mCommentContent'");
    target.mCommentContent = finder.castView(view, R.id.comment_content, "field 'mCommentContent'");
  }

  /**
   * Drops the holder's view references so that the views are no longer reachable through it.
   */
  public void unbind(T target) {
    target.mAvatar = null;
    target.mName = null;
    target.mTime = null;
    target.mCommentContent = null;
  }
}
