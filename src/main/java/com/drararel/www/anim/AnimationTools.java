/*
 * Slides a text toast down into view and then chains a slide-up that hides it, and shows a
 * floating "+number" badge over a view. Each down variant starts its animation with a
 * DownAnimListener, whose end callback runs upAnimation. Its UpAnimListener then sets the toast
 * GONE, so the two listeners form a fixed down-then-up sequence.
 */
package com.drararel.www.anim;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.drararel.www.R;
import com.drararel.sdk.widget.BadgeView;

public class AnimationTools {

	/**
	 * 提示条下滑显示，结束后自动上滑隐藏
	 */
	public static void downAnimation(Activity context, TextView toast,
			String updateStr) {

		Animation anim = AnimationUtils.loadAnimation(context,
				R.anim.bdj_hide_down);
		anim.setAnimationListener(new DownAnimListener(context, toast));
		toast.setAnimation(anim);
		// The toast is made visible and given its text before start, so it shows for the whole
		// slide-down.
		toast.setVisibility(View.VISIBLE);
		toast.setText(updateStr);
		anim.start();

	}

	public static class DownAnimListener implements Animation.AnimationListener {
		TextView toast;
		Context mContext;

		public DownAnimListener(Context ctx, TextView toast) {
			this.mContext = ctx;
			this.toast = toast;

		}

		public void onAnimationEnd(Animation animation) {
			upAnimation(mContext, toast);
		}

		public void onAnimationRepeat(Animation animation) {

		}

		public void onAnimationStart(Animation animation) {

		}

	};

	public static void downAnimationForLongTime(Activity context,
			TextView toast, String updateStr) {

		// Same sequence as downAnimation, differing only in the animation resource, so the toast
		// stays visible for as long as that resource runs before the slide-up.
		Animation anim = AnimationUtils.loadAnimation(context,
				R.anim.bdj_hide_down_long_time);
		anim.setAnimationListener(new DownAnimListener(context, toast));
		toast.setAnimation(anim);
		toast.setVisibility(View.VISIBLE);

		toast.setText(updateStr);
		anim.start();


	}

	private static void upAnimation(Context context, TextView toast) {
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.bdj_hide_up);
		anim.setAnimationListener(new UpAnimListener(toast));
		toast.setAnimation(anim);
		anim.start();
	}

	public static class UpAnimListener implements Animation.AnimationListener {
		TextView toast;

		public UpAnimListener(TextView t) {
			this.toast = t;
		}

		public void onAnimationEnd(Animation animation) {
			// GONE rather than INVISIBLE, so the hidden toast takes no layout space.
			toast.setVisibility(View.GONE);
		}

		public void onAnimationRepeat(Animation animation) {

		}

		public void onAnimationStart(Animation animation) {

		}
	};

	public static void showPlusAnim(Context context, final View targetView,String number) {


		// The badge is built around targetView; the end handler below relies on bgView's parent
		// being a ViewGroup that holds targetView.
		final BadgeView bgView = new BadgeView(context, targetView);
		Animation mAnimation = AnimationUtils.loadAnimation(context, R.anim.bdj_ding_scale);

		mAnimation
				.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// 动画结束后去掉角标容器，把原控件放回原来的位置
						try {
							ViewParent bgParent = bgView.getParent();
							ViewGroup bgGroup = (ViewGroup) bgParent;
							bgGroup.removeView(targetView);
							ViewGroup.LayoutParams lp = bgGroup.getLayoutParams();

							// Swaps the badge container out for targetView at the same child
							// index, using the container's layout params, so siblings keep their
							// order; any failure, such as a missing parent, is only printed.
							ViewGroup vg = (ViewGroup) bgParent.getParent();
							int index = vg.indexOfChild(bgGroup);

							vg.removeView(bgGroup);

							vg.addView(targetView, index, lp);
							vg.invalidate();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
		bgView.setBadgePosition(BadgeView.POSITION_CENTER);
		bgView.setBadgeBackgroundColor(android.graphics.Color.TRANSPARENT);
		bgView.setTextColor(android.graphics.Color.RED);
		bgView.setTextSize(8);
		bgView.setText("+"+number);
		bgView.show(mAnimation);
	}
}
