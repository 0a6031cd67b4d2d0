/*
 * Binds the row views of a PersonVideoAdapter holder and attaches its click handlers. bind looks
 * up each view by id in the source, casts it and stores it on the target's field. It then sets
 * debounced listeners on the delete, share and operation views that call the matching target
 * methods. The delete view is both stored and given a listener. unbind nulls the seven view
 * fields.
 */
package com.dormetro.XiaoXingxiu.modules.me.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormetro.XiaoXingxiu.R;

public class PersonVideoAdapter$ViewHolder$$ViewBinder<T extends PersonVideoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from the source, and the quoted text names
        // the field in that error, so every layout passed here must contain all these ids.
        view = finder.findRequiredView(source, R.id.profile_swipe_layout, "field 'swipeLayout'");
        // castView casts to the field's declared type and fails if the layout holds a different
        // widget class at this id.
        target.swipeLayout = finder.castView(view, R.id.profile_swipe_layout, "field 'swipeLayout'");
        view = finder.findRequiredView(source, R.id.profile_video_item_image, "field 'videoImage'");
        target.videoImage = finder.castView(view, R.id.profile_video_item_image, "field 'videoImage'");
        view = finder.findRequiredView(source, R.id.profile_video_item_title, "field 'videoTitle'");
        target.videoTitle = finder.castView(view, R.id.profile_video_item_title, "field 'videoTitle'");
        view = finder.findRequiredView(source, R.id.profile_video_item_time, "field 'videoCreateTime'");
        target.videoCreateTime = finder.castView(view, R.id.profile_video_item_time, "field 'videoCreateTime'");
        view = finder.findRequiredView(source, R.id.profile_video_item_delect, "field 'videoItemDelete' and method 'itemDelectOnClick'");
        target.videoItemDelete = finder.castView(view, R.id.profile_video_item_delect, "field 'videoItemDelete'");
        // The debouncing listener drops a repeat click that arrives before the previous click has
        // been handled, so the target method runs once per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.itemDelectOnClick();
            }
        });
        view = finder.findRequiredView(source, R.id.operation_root_layout, "field 'videoItemOperationLayout'");
        target.videoItemOperationLayout = finder.castView(view, R.id.operation_root_layout, "field 'videoItemOperationLayout'");
        view = finder.findRequiredView(source, R.id.profile_video_item_downloading, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.profile_video_item_downloading, "field 'progressBar'");
        // The share and operation views are only looked up for their listeners and are not stored
        // on the holder.
        view = finder.findRequiredView(source, R.id.profile_video_item_share, "method 'itemShareOnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.itemShareOnClick();
            }
        });
        view = finder.findRequiredView(source, R.id.profile_video_item_operation, "method 'videoItemOperationOnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.videoItemOperationOnClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.swipeLayout = null;
        target.videoImage = null;
        target.videoTitle = null;
        target.videoCreateTime = null;
        target.videoItemDelete = null;
        target.videoItemOperationLayout = null;
        target.progressBar = null;
    }
}
