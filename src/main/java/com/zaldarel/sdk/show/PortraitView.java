/*
 * Fills the screen with a vertical XListView of an ad's resources, fed by a PortraitAdapter, on a
 * background colour taken from a template. Tapping a row looks up a view by id inside it, records
 * that id in the shared RedCache and hides the view. The list is built only when the entry's
 * change mode parses to 1, and the one-argument constructor builds nothing.
 */
package com.zaldarel.sdk.show;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.zaldarel.sdk.SDKConfig;
import com.zaldarel.sdk.bean.AdvertInfo;
import com.zaldarel.sdk.cache.RedCache;
import com.zaldarel.sdk.utils.ConvertUtil;

import java.util.Iterator;
import java.util.Set;

public class PortraitView extends RelativeLayout implements AdapterView.OnItemClickListener {

	private AdvertInfo info;
	private Context context;
	private RedCache red;
	public PortraitView(Context context) {
		super(context);
	}

	public PortraitView(Context context, AdvertInfo elves) {
		super(context);
		red = RedCache.getInstance(context);
		this.context = context;
		this.info = elves;
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setBindMode(elves.getEntry().getChangeMode());
	}

	private void setBindMode(String changeMode) {
		switch (ConvertUtil.str2Int(changeMode)) {
			case 1:
				bindView();
				break;
		}
	}

	private void bindView() {
		int color;
		Set<String> keys = info.getEntry().getTemplets().keySet();
		Iterator<String> keyIterator = keys.iterator();
		// The colour comes from whichever template the key set yields first, so at least one
		// template must exist; day or night is fixed at bind time.
		String firstKey = keyIterator.next();
		if (!SDKConfig.IsNightMode) {
			color = ConvertUtil.str2Color(info.getEntry().getTemplets().get(firstKey).getTempDay().getColor());
		} else {
			color = ConvertUtil.str2Color(info.getEntry().getTemplets().get(firstKey).getTempNight().getColor());
		}
		this.setBackgroundColor(color);
		XListView xlView = new XListView(context);
		AbsListView.LayoutParams lpXlv = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
		xlView.setLayoutParams(lpXlv);
		// Rows draw no press highlight and no lines between them.
		xlView.setSelector(android.R.color.transparent);
		xlView.setDivider(null);
		PortraitAdapter adapter = new PortraitAdapter(context, info);
		xlView.setAdapter(adapter);
		xlView.HideMoreDataButton();
		xlView.setOnItemClickListener(this);
		this.addView(xlView);
	}


	@Override
	public void onItemClick(AdapterView<?> mView, View view, int position, long id) {
		// The search starts at the clicked row, so it finds that row's red-dot view with id 27.
		View v =view.findViewById(27);
		if(v!=null){
			red.saveNew(v.getId());
			v.setVisibility(View.GONE);
		}
	}

}
