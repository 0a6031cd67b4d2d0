/*
 * Shows a rounded, colored text badge on top of another view, wrapping that view in a FrameLayout
 * on the first show. The constructor only styles the text and hides the badge; the position and
 * color setters take effect through show. The position is fixed at the first show, because applyTo
 * runs only while the badge has no parent, whereas every show rebuilds the background from the
 * current color.
 */
package com.drararel.sdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small text badge over a target view. On first show the target is moved into a FrameLayout
 * that takes its place (and layout params) in its parent, and the badge is laid over it there.
 */
public class BadgeView extends TextView {

	public static final int POSITION_TOP_LEFT = 1;
	public static final int POSITION_TOP_RIGHT = 2;
	public static final int POSITION_BOTTOM_LEFT = 3;
	public static final int POSITION_BOTTOM_RIGHT = 4;
	public static final int POSITION_CENTER = 5;

	/**
	 * Must already sit in a ViewGroup parent when show is first called, since applyTo casts and
	 * uses that parent.
	 */
	private final View mTarget;
	private int mBadgePosition = POSITION_TOP_RIGHT;
	private int mBadgeColor = 0xFFCC3333;

	public BadgeView(Context context, View target) {
		super(context);
		mTarget = target;
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		// Stays hidden until show, and is not attached to any parent yet.
		setVisibility(View.GONE);
	}

	public void setBadgePosition(int position) {
		mBadgePosition = position;
	}

	public void setBadgeBackgroundColor(int color) {
		mBadgeColor = color;
	}

	public void show(Animation anim) {
		// After the first wrap the badge has a parent, so later calls only restyle and reveal it.
		if (getParent() == null) {
			applyTo(mTarget);
		}
		// Corner radius of 8dp converted to pixels, e.g. 16 px at density 2; the eight values give
		// all four corners equal x and y radii.
		float r = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
		ShapeDrawable background = new ShapeDrawable(new RoundRectShape(new float[] { r, r, r, r, r, r, r, r }, null, null));
		background.getPaint().setColor(mBadgeColor);
		setBackgroundDrawable(background);
		setVisibility(View.VISIBLE);
		if (anim != null) {
			startAnimation(anim);
		}
	}

	private void applyTo(View target) {
		ViewGroup parent = (ViewGroup) target.getParent();
		FrameLayout container = new FrameLayout(getContext());
		// The container takes the target's index and layout params, so the parent lays it out
		// where the target was.
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		parent.removeView(target);
		parent.addView(container, index, lp);
		// The target keeps only its width and height inside the frame; params specific to the old
		// parent type are not carried over.
		container.addView(target, new FrameLayout.LayoutParams(lp.width, lp.height));
		FrameLayout.LayoutParams badgeLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		switch (mBadgePosition) {
		case POSITION_TOP_LEFT:
			badgeLp.gravity = Gravity.LEFT | Gravity.TOP;
			break;
		case POSITION_BOTTOM_LEFT:
			badgeLp.gravity = Gravity.LEFT | Gravity.BOTTOM;
			break;
		case POSITION_BOTTOM_RIGHT:
			badgeLp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			break;
		case POSITION_CENTER:
			badgeLp.gravity = Gravity.CENTER;
			break;
		// Unknown position values fall back to the top right, the same as the default.
		default:
			badgeLp.gravity = Gravity.RIGHT | Gravity.TOP;
			break;
		}
		container.addView(this, badgeLp);
	}
}
