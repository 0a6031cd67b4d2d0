/*
 * Binds PostDetailActivity's views and click handlers for ButterKnife. bind looks up each required
 * view in source and casts it into the matching target field. It then gives the back, report and
 * send views one debounced listener each, and each listener forwards to onClickView. unbind only
 * nulls the five view fields and leaves the listeners on their views.
 */
package com.dormetro.XiaoXingxiu.modules.detail;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drararel.sdk.widget.xlistview.XListView;
import com.dormetro.XiaoXingxiu.R;
import com.dormetro.XiaoXingxiu.modules.detail.view.InputViewSensitiveRelativeLayout;

public class PostDetailActivity$$ViewBinder<T extends com.dormetro.XiaoXingxiu.modules.detail.PostDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description names the field or method in the error ButterKnife raises when
        // the id is missing from the layout.
        view = finder.findRequiredView(source, R.id.title_center, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title_center, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.listview, "field 'mXListView'");
        target.mXListView = finder.castView(view, R.id.listview, "field 'mXListView'");
        view = finder.findRequiredView(source, R.id.send_content, "field 'mSendContentView'");
        target.mSendContentView = finder.castView(view, R.id.send_content, "field 'mSendContentView'");
        view = finder.findRequiredView(source, R.id.root_layout, "field 'mRootLayout'");
        target.mRootLayout = finder.castView(view, R.id.root_layout, "field 'mRootLayout'");
        // mLayerMask is declared as a plain View, so the found view is assigned without a cast.
        target.mLayerMask = finder.findRequiredView(source, R.id.layer_mask, "field 'mLayerMask'");
        view = finder.findRequiredView(source, R.id.post_detail_back, "method 'onClickView'");
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls onClickView
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        // All three clickable ids share onClickView, which tells them apart by switching on the
        // view id.
        view = finder.findRequiredView(source, R.id.title_right_view, "method 'onClickView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.send, "method 'onClickView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mTitle = null;
        target.mXListView = null;
        target.mSendContentView = null;
        target.mRootLayout = null;
        target.mLayerMask = null;
    }
}
