/*
 * List adapter for comment rows that binds each CommentItem to a recycled holder. A row shows an
 * optional hot or new section title, the user name, avatar, like count and like state, a quoted
 * reply line, and text or voice content. Tapping the like area flips the like state locally,
 * records it in FavourManager, sends a like or unlike request, and updates the count on both item
 * and view. setData replaces the list object, while addData appends to the current one.
 */
package com.drararel.www.activity.adapter.multipleAdapterImpl;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drararel.www.R;
import com.drararel.www.activity.bean.CommentItem;
import com.drararel.www.anim.AnimationTools;
import com.drararel.www.comm.BDJGlobalConfig;
import com.drararel.www.db.FavourManager;
import com.drararel.www.http.NetWorkUtil;
import com.drararel.www.http.RequestParams;
import com.drararel.sdk.widget.AsyncImageView;
import com.drararel.www.widget.audio.AudioLayout;
import com.drararel.www.widget.audio.MediaPlayerHandler;
import com.drararel.www.widget.parsetagview.NewParseTagEditText;
import com.drararel.www.widget.parsetagview.ParseTagTextView;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseAdapter{

	/**
	 * Starts empty so getCount is 0 before setData; setData keeps the caller's list itself, so
	 * later addData calls append into that same list.
	 */
	private List<CommentItem> commentList = new ArrayList<CommentItem>();
	/**
	 * Caches the item layout's child views and is stored as the view's tag, so recycled rows skip
	 * findViewById.
	 */
	private class ViewHolder{
		LinearLayout comment_title_layout;
		TextView nameTv;
		ImageView sexIv;
		TextView cmtTagTv;
		NewParseTagEditText contentTv;
		ImageView commentDingIv;
		TextView commentLikeCount;
		FrameLayout commentDingLayout;
		ImageView commend_listview_divider;
		AsyncImageView iconIv;
		AudioLayout commentVoice;
		TextView replyUser;
		
	}
	private Activity mActivity;
	public CommentListAdapter(Activity activity){
		this.mActivity = activity;
	}
	
	public void setData(List<CommentItem> commentList){
		this.commentList = commentList;
		notifyDataSetChanged();
	}
	
	public void addData(List<CommentItem> commentList){
		this.commentList.addAll(commentList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return commentList.size();
	}

	@Override
	public Object getItem(int position) {
		return commentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		
		ViewHolder viewHolder = null;
		if(v ==null){
			viewHolder = new ViewHolder();
			// Inflated with no parent, so the holder is built only once for each newly created
			// view.
			v = mActivity.getLayoutInflater().inflate(R.layout.bdj_comment_item, null);
			viewHolder.iconIv = (AsyncImageView) v.findViewById(R.id.thume_img);
			viewHolder.nameTv = (TextView) v.findViewById(R.id.user_name);
			viewHolder.sexIv = (ImageView) v.findViewById(R.id.user_sex);
			viewHolder.contentTv = (NewParseTagEditText) v.findViewById(R.id.cmtContent);
			viewHolder.comment_title_layout= (LinearLayout) v.findViewById(R.id.comment_title_layout);
			viewHolder.cmtTagTv = (TextView) v.findViewById(R.id.cmtTagTv);
			viewHolder.commentLikeCount = (TextView) v.findViewById(R.id.commentLikeCount);
			viewHolder.commentDingLayout = (FrameLayout) v.findViewById(R.id.commentDingLayout);
			viewHolder.commentDingIv = (ImageView) v.findViewById(R.id.commentDingIv);
			viewHolder.commend_listview_divider = (ImageView) v.findViewById(R.id.commend_listview_divider);
			viewHolder.commentVoice = (AudioLayout) v.findViewById(R.id.cmtVoice);
			viewHolder.replyUser = (TextView) v.findViewById(R.id.replyUser);
			v.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) v.getTag();
		}
		
		// Title and divider are reset on each bind because a recycled row may still carry the
		// visibility left by another comment.
		viewHolder.comment_title_layout.setFocusable(false);
		viewHolder.commend_listview_divider.setVisibility(View.VISIBLE);
		final CommentItem commentItem = commentList.get(position);
		
	    	// Only items flagged to show a tag get the hot or new section title, and on those rows
	    	// the divider is hidden.
	    	if(commentItem.isTagIsShow()){
	    		viewHolder.comment_title_layout.setVisibility(View.VISIBLE);
	    		viewHolder.commend_listview_divider.setVisibility(View.GONE);
		    	if(commentItem.isIshot()){
		    		viewHolder.cmtTagTv.setText(R.string.bdj_hot_comment);
		    	}else{
		    		viewHolder.cmtTagTv.setText(R.string.bdj_new_comment);
		    	}
	    	}else{
	    		viewHolder.comment_title_layout.setVisibility(View.GONE);
	    	}
		
		
		viewHolder.nameTv.setText(commentItem.getUname());
		
		
		commentItem.getSex();
		
		String dingCount = commentItem.getDingCount();
		int dingNumber = 0;
		try {
			dingNumber = Integer.parseInt(dingCount);
		} catch (NumberFormatException e) {
			Log.i("Commend-dingCount1", e.toString());
		}
		// A negative count shows as 0. A non-numeric count leaves dingNumber at 0 and shows the
		// raw string.
		if(dingNumber<0){
			dingCount = "0";
		}
		viewHolder.commentLikeCount.setText(dingCount);
		commentItem.getId();
		
		boolean alreadyDing = commentItem.isDing();
		// A liked state with a count of zero or less is cleared on the item itself, so the
		// highlight never shows next to a zero count.
		if(alreadyDing){
			if(dingNumber<=0){
				commentItem.setDing(false);
				viewHolder.commentDingIv.setSelected(false);
				viewHolder.commentLikeCount.setSelected(false);
			}else{
				viewHolder.commentDingIv.setSelected(true);
				viewHolder.commentLikeCount.setSelected(true);
			}
		}else{
			viewHolder.commentDingIv.setSelected(false);
			viewHolder.commentLikeCount.setSelected(false);
		}
		
		// The listener captures this row's item, and a new listener replaces the old one each time
		// the recycled view is bound.
		viewHolder.commentDingLayout.setTag(position);
		viewHolder.commentDingLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clickDing(commentItem, v);
			}
		});
		
		
		
		String cmtContentTxt = "";
		
		// The quote reads //@name: followed by the quoted content when there is any, e.g. name X
		// and content hi give //@X:hi.
		if(commentList.get(position).getMpreName().length()>0)
		{	
			cmtContentTxt="//@" + commentList.get(position).getMpreName() + ":";
			if(!TextUtils.isEmpty(commentList.get(position).getMpreContent()))
				cmtContentTxt+=commentList.get(position).getMpreContent();
			viewHolder.replyUser.setVisibility(View.VISIBLE);
			ParseTagTextView.setTextViewSpan(mActivity, viewHolder.replyUser, cmtContentTxt);
		}
		else 
		{
			viewHolder.replyUser.setVisibility(View.GONE);
		}
		
		//设置评论内容
		if(!TextUtils.isEmpty(commentList.get(position).getVoiceuri())){
			if(!TextUtils.isEmpty(commentList.get(position).getContent()))
			{	
				viewHolder.replyUser.setVisibility(View.VISIBLE);
				cmtContentTxt+= " " + commentList.get(position).getContent();
				ParseTagTextView.setTextViewSpan(mActivity, viewHolder.replyUser, cmtContentTxt);
			}
			else{
				if (TextUtils.isEmpty(cmtContentTxt))
					viewHolder.replyUser.setVisibility(View.GONE);
			}
		}
		// A state of -1 skips both content blocks, so contentTv and the voice view keep whatever
		// the recycled view last showed.
		int state = commentList.get(position).getState();
		if(state != -1){
			String contentStr = commentList.get(position).getContent();
			// Text shows only for non-empty content with no voice uri; voice comments carry their
			// text on the reply line instead.
			if(contentStr != null && !"".equals(contentStr) && TextUtils.isEmpty(commentList.get(position).getVoiceuri())){
				viewHolder.contentTv.setVisibility(View.VISIBLE);
				viewHolder.contentTv.setTextSpannable(contentStr);
			} else {
				viewHolder.contentTv.setVisibility(View.GONE);
			}
			
		}	

		//设置语音评论
		if(state != -1){
			if(!TextUtils.isEmpty(commentList.get(position).getVoiceuri())){
				viewHolder.commentVoice.setVisibility(View.VISIBLE);
				viewHolder.commentVoice.resetState();
				viewHolder.commentVoice.setPlayPath(commentList.get(position).getVoiceuri());
				viewHolder.commentVoice.setAudioTime(commentList.get(position).getVoicetime());
				// Only the row whose uri matches what the shared player is playing shows the
				// playing state; every other row is reset.
				if(MediaPlayerHandler.createSingleInstanceMediaPlayerHandler(mActivity).isPlaying()){
					if(MediaPlayerHandler.createSingleInstanceMediaPlayerHandler(mActivity).getUrlPath().equals(commentList.get(position).getVoiceuri())){
						viewHolder.commentVoice.setSyncPlay();
					}else{
						viewHolder.commentVoice.resetState();
					}
				}else{
					viewHolder.commentVoice.resetState();
				}
			}else{
				viewHolder.commentVoice.setVisibility(View.GONE);
			}
		}
		
		String imgUrl = commentList.get(position).getProfile();
		viewHolder.iconIv.setVisibility(View.VISIBLE);
		viewHolder.iconIv.setPostAvatarImage(imgUrl);
		
		v.setTag(viewHolder);
		return v;
	}
	
	
	/**
	 * v is the tapped like layout, so the icon and count are found among its children. The view
	 * and item change at once, and the request is passed a null final argument, so the local
	 * change does not wait on any result.
	 */
	private void clickDing(CommentItem item, View v) {
		ImageView commentDingIv = (ImageView)v.findViewById(R.id.commentDingIv);
		TextView commentLikeCount = (TextView)v.findViewById(R.id.commentLikeCount);
		int dingCount = 0;
		String commentId = item.getId();
		
		if(item.isDing()){
			commentDingIv.setSelected(false);
			commentLikeCount.setSelected(false);
			FavourManager.getInstance().removeTop(commentId);
			BDJGlobalConfig.getInstance().sNetWorkUtil.requestNetwork(NetWorkUtil.RequstMethod.GET, "http://api.demo-app.example/api/api_open.php", new RequestParams().getDingCaiParams(mActivity, "unlike", null, commentId), null);
			try {
				// Unlike subtracts one and clamps at 0, e.g. "12" becomes 11; an unparsable count
				// leaves dingCount at 0.
				dingCount = Integer.parseInt(item.getDingCount()) -1;
			} catch (Exception e) {
				Log.i("Commend-CancelDing", e.toString());
			}
			
			if(dingCount < 0){
				dingCount = 0;
			}
			item.setDing(false);
			item.setDingCount(""+dingCount);
			commentLikeCount.setText(String.valueOf(dingCount));
		}else{
			// Like plays a +1 animation on the icon before the state and count change.
			AnimationTools.showPlusAnim(mActivity, commentDingIv, "1");
			commentDingIv.setSelected(true);
			commentLikeCount.setSelected(true);
			FavourManager.getInstance().addTop(commentId);
			BDJGlobalConfig.getInstance().sNetWorkUtil.requestNetwork(NetWorkUtil.RequstMethod.GET, "http://api.demo-app.example/api/api_open.php", new RequestParams().getDingCaiParams(mActivity, "like", null, commentId), null);
			try {
				// An unparsable count is taken as 0, so the shown count becomes 1.
				dingCount = Integer.parseInt(item.getDingCount());
			} catch (Exception e) {
				Log.i("Commend-Ding", e.toString());
			}
			dingCount = dingCount + 1;
			item.setDing(true);
			item.setDingCount("" + dingCount);
			commentLikeCount.setText(String.valueOf(dingCount));
		}
	}


}
