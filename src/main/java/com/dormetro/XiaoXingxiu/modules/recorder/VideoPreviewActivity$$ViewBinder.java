/*
 * Connects VideoPreviewActivity's layout views to its fields and click handlers. bind looks up
 * each id in source and stores the cast view in the matching target field. For three of the ids it
 * also attaches a click listener that calls back into the activity. unbind clears the six view
 * fields again.
 */
package com.dormetro.XiaoXingxiu.modules.recorder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormetro.XiaoXingxiu.R;

public class VideoPreviewActivity$$ViewBinder<T extends VideoPreviewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // If the id is missing from source, the description string is what the lookup failure
        // reports.
        view = finder.findRequiredView(source, R.id.video_priview_root, "field 'mRootView'");
        target.mRootView = finder.castView(view, R.id.video_priview_root, "field 'mRootView'");
        view = finder.findRequiredView(source, R.id.recorder_head_layout, "field 'recorderHeadLayout'");
        target.recorderHeadLayout = finder.castView(view, R.id.recorder_head_layout, "field 'recorderHeadLayout'");
        view = finder.findRequiredView(source, R.id.preview_bottom_content, "field 'previewBottomContent' and method 'preview_bottom_content'");
        target.previewBottomContent = finder.castView(view, R.id.preview_bottom_content, "field 'previewBottomContent'");
        // A debouncing listener drops taps that arrive while an earlier one is still pending, so a
        // fast double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.preview_bottom_content();
            }
        });
        view = finder.findRequiredView(source, R.id.preview_video_layout, "field 'previewVideoLayout'");
        target.previewVideoLayout = finder.castView(view, R.id.preview_video_layout, "field 'previewVideoLayout'");
        view = finder.findRequiredView(source, R.id.preview_save_local, "field 'saveLocal' and method 'preview_save_local'");
        // saveLocal is declared as a plain View, so it is stored without a cast.
        target.saveLocal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.preview_save_local();
            }
        });
        view = finder.findRequiredView(source, R.id.post_text, "field 'postText'");
        target.postText = finder.castView(view, R.id.post_text, "field 'postText'");
        // The back button has a handler but no field, which is why unbind has nothing to clear for
        // it.
        view = finder.findRequiredView(source, R.id.preview_back, "method 'preview_back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.preview_back();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay attached to the views.
        target.mRootView = null;
        target.recorderHeadLayout = null;
        target.previewBottomContent = null;
        target.previewVideoLayout = null;
        target.saveLocal = null;
        target.postText = null;
    }
}
