/*
 * Plays two kinds of view animation. For the sliding notice, downAnimation or
 * downAnimationForLongTime puts text in a TextView and plays an entry animation. Its
 * DownAnimListener then starts upAnimation, whose UpAnimListener sets the view to GONE, so each
 * call shows the text once and hides it again. showPlusAnim shows a "+number" badge over a view
 * and afterwards restores the view to its former slot in the layout.
 */
package com.drararel.sdk.anim;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.drararel.sdk.widget.BadgeView;
import com.dormetro.XiaoXingxiu.R;

public class AnimationTools {
	public static void downAnimation(Activity context, TextView toast, String updateStr) {
		// 动画面板
		Animation aniIn = AnimationUtils.loadAnimation(context, R.anim.bdj_hide_down);
		// The listener is set before start, so the exit animation is chained to run once this one
		// ends.
		aniIn.setAnimationListener(new DownAnimListener(context, toast));
		toast.setAnimation(aniIn);
		toast.setVisibility(View.VISIBLE);
		toast.setText(updateStr);
		aniIn.start();
	}

	/**
	 * Same sequence as downAnimation; only the entry animation resource differs.
	 */
	public static void downAnimationForLongTime(Activity context, TextView toast, String updateStr) {
		// 动画面板
		Animation aniIn = AnimationUtils.loadAnimation(context, R.anim.bdj_hide_down_long_time);
		aniIn.setAnimationListener(new DownAnimListener(context, toast));
		toast.setAnimation(aniIn);
		toast.setVisibility(View.VISIBLE);
		toast.setText(updateStr);
		aniIn.start();
	}

	/**
	 * Second half of the sequence, reached only from DownAnimListener.onAnimationEnd; the view
	 * stays visible until this animation ends.
	 */
	private static void upAnimation(Context context, TextView toast) {
		// 动画面板
		Animation aniIn = AnimationUtils.loadAnimation(context, R.anim.bdj_hide_up);
		aniIn.setAnimationListener(new UpAnimListener(toast));
		toast.setAnimation(aniIn);
		aniIn.start();
	}

	public static class DownAnimListener implements AnimationListener {
		Context mContext;
		TextView toast;

		public DownAnimListener(Context ctx, TextView textView) {
			mContext = ctx;
			toast = textView;
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			upAnimation(mContext, toast);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationStart(Animation animation) {

		}
	}

	public static class UpAnimListener implements AnimationListener {
		TextView toast;

		public UpAnimListener(TextView textView) {
			toast = textView;
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// GONE rather than INVISIBLE, so the notice stops taking layout space once hidden.
			toast.setVisibility(View.GONE);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationStart(Animation animation) {

		}
	}

	/**
	 * targetView and the badge share a parent frame while the "+number" animation plays. When it
	 * ends, the frame is removed and targetView takes the frame's place in the layout.
	 */
	public static void showPlusAnim(final Context context, final View targetView, String number) {
		final BadgeView bgView = new BadgeView(context, targetView);
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.bdj_ding_scale);
		anim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The view must leave the frame before it can be added to the frame's parent. The
				// index and layout params are read before the frame is removed, so targetView
				// lands exactly where the frame was.
				try {
					// 把view从框框中移除
					ViewParent bgParent = bgView.getParent();
					((ViewGroup) bgParent).removeView(targetView);
					// 获得布局参数
					LayoutParams lp = ((ViewGroup) bgParent).getLayoutParams();
					// 获得框框的parent
					ViewParent parent = bgParent.getParent();
					// 获得框框在parent中的位置
					int index = ((ViewGroup) parent).indexOfChild((ViewGroup) bgParent);
					// 移除框框
					((ViewGroup) parent).removeView((ViewGroup) bgParent);
					// 把view放在框框在parent中的位置上
					((ViewGroup) parent).addView(targetView, index, lp);
					((ViewGroup) parent).invalidate();
				} catch (Exception e) {
					// A failed cast or a missing parent leaves the layout as it was; the exception
					// is only logged.
					e.printStackTrace();
				}
			}

		});
		bgView.setBadgePosition(BadgeView.POSITION_CENTER);
		bgView.setBadgeBackgroundColor(Color.TRANSPARENT);
		bgView.setTextColor(Color.RED);
		bgView.setTextSize(8);
		// Example: number "3" shows "+3" in red, centered, on a transparent background.
		bgView.setText("+" + number);

		bgView.show(anim);
	}
}
