/*
 * Adapter row that shows an AdMob banner in place of a post. It reports the AD_ROW view type and
 * carries no data item.
 */
package com.drararel.sdk.activity.adapter.widget.view;

import android.app.Activity;
import android.view.View;

import com.drararel.sdk.activity.adapter.BaseRow;
import com.drararel.sdk.activity.adapter.BaseViewHandler;
import com.drararel.sdk.activity.adapter.RowType;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dormetro.XiaoXingxiu.R;

public class PostAD extends BaseRow {

	protected final Activity mContext;

	public PostAD(Activity context) {
		this.mContext = context;
	}

	/**
	 * Empty, so a recycled ad row keeps whatever ad it already loaded.
	 */
	@Override
	public void freshConvertView(BaseViewHandler viewhandler) {

	}

	@Override
	public View createConvertView() {
		// Inflated without a parent; a fresh ad request is sent each time a new convert view is
		// created.
		View rowView = View.inflate(mContext, R.layout.ss_bdj_post_item_admob, null);
		AdView mAdView = (AdView) rowView.findViewById(R.id.adView);
		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder()
				.build();

		// Load the adView with the ad request.
		mAdView.loadAd(adRequest);
		return rowView;
	}

	@Override
	public int getViewType() {
		// The ordinal lets the adapter tell ad rows apart from other row types when recycling
		// views.
		return RowType.AD_ROW.ordinal();
	}

	@Override
	public <T> T getItem() {
		return null;
	}

}
