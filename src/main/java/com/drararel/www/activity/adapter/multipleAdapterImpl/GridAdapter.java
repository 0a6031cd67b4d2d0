/*
 * Grid adapter that shows up to five posts picked at random from a given list, followed by a
 * trailing null entry. That null entry renders as a red tile with a more prompt. Each cell's image
 * height is a third of the screen width after spacing.
 */
package com.drararel.www.activity.adapter.multipleAdapterImpl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drararel.www.R;
import com.drararel.www.activity.adapter.itemtoolbox.ViewLayoutParamsTool;
import com.drararel.www.activity.bean.ListItemObject;
import com.drararel.www.comm.BDJGlobalConfig;
import com.drararel.sdk.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GridAdapter extends BaseAdapter {
	
	private List<ListItemObject> mData = new ArrayList<ListItemObject>();
	public final static int GRIDVIEW_SPACING = BDJGlobalConfig.getInstance().mContext.getResources().getDimensionPixelOffset(R.dimen.bdj_grid_spacing);
	/**
	 * Screen width less three spacings, divided by three, e.g. 1080 wide with spacing 12 gives
	 * (1080-36)/3 = 348.
	 */
	public final static int POST_IMAGE_HEIGHT = (ViewLayoutParamsTool.mScreenWidth - (GRIDVIEW_SPACING * 3)) / 3;
	public GridAdapter() {
	}
	
	public void setData(List<ListItemObject> list) {
		int sum = list.size();
		// An empty list returns before clearing, so the previous picks and their trailing null
		// stay.
		if(sum == 0)
			return;
		
		mData.clear();
		List<Integer> sumIndex = new ArrayList<Integer>();
		// 随机选取不重复的帖子，数量不超过列表大小
		int pickCount = Math.min(5, sum);
		for(int i = 0; i < pickCount; i++){
			int index = new Random().nextInt(sum);
			if(!sumIndex.contains(index)){
				mData.add(list.get(index));
				sumIndex.add(index);
			}else{
				// A repeated index undoes the step, so drawing goes on until pickCount distinct
				// posts are added, in random order.
				i--;
			}
		}
		// The null entry marks the last cell as the more tile, so getCount is the number of picks
		// plus one.
		mData.add(null);
	}
	
	public class ViewHodler {
		private AsyncImageView mPostImage;
		private ImageView mPlayBtn;
		private TextView mPostContent;
		private TextView mPostMorePrompt;
	}
	
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public ListItemObject getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler viewHodler = null;
		if(convertView == null){
			viewHodler = new ViewHodler();
			convertView = View.inflate(BDJGlobalConfig.getInstance().mContext, R.layout.bdj_post_detail_gridview_item, null);
			viewHodler.mPostImage = (AsyncImageView) convertView.findViewById(R.id.post_image);
			viewHodler.mPlayBtn = (ImageView) convertView.findViewById(R.id.play);
			viewHodler.mPostContent = (TextView) convertView.findViewById(R.id.post_content);
			viewHodler.mPostMorePrompt = (TextView) convertView.findViewById(R.id.post_more_text);
			convertView.setTag(viewHodler);
		}else{
			viewHodler = (ViewHodler) convertView.getTag();
		}
		ListItemObject itemObject = mData.get(position);
		ViewGroup.LayoutParams layoutParams = viewHodler.mPostImage.getLayoutParams();
		// Every cell's image height is set to POST_IMAGE_HEIGHT by changing the existing params
		// object in place.
		layoutParams.height = POST_IMAGE_HEIGHT;
		// The null cell shows the red color instead of an image, hides play and text, and shows
		// the more prompt; real posts reverse each of these.
		if(itemObject == null){
			viewHodler.mPostImage.setImageResource(R.color.bdj_main_red);
			viewHodler.mPlayBtn.setVisibility(View.GONE);
			viewHodler.mPostContent.setVisibility(View.GONE);
			viewHodler.mPostMorePrompt.setVisibility(View.VISIBLE);
			
		}else{
			viewHodler.mPostImage.setPostImage(itemObject.getImgUrl());
			viewHodler.mPlayBtn.setVisibility(View.VISIBLE);
			viewHodler.mPostContent.setVisibility(View.VISIBLE);
			viewHodler.mPostContent.setText(itemObject.getContent());
			viewHodler.mPostMorePrompt.setVisibility(View.GONE);
		}
		
		return convertView;
	}

}
