/*
 * Shows one post in detail: the post itself as a video header row, a grid of related posts, and a
 * pageable list of comments beneath. The post arrives as a serialized ListItemObject extra, and
 * without it the screen closes at once. Comments are fetched through CommendDataTools, which
 * reports back to onCallbackSuccessed or onCallbackFailed, while mMaxCid carries the paging cursor
 * between those calls. The related-post grid is first filled from the GridPostManage cache, then
 * refreshed from the network by onRefCallBack, which parses off the main thread and saves the
 * fresh JSON back to that cache.
 */
package com.drararel.www.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.drararel.www.R;
import com.drararel.www.activity.adapter.BaseViewHandler;
import com.drararel.sdk.activity.adapter.RowType;
import com.drararel.www.activity.adapter.multipleAdapterImpl.CommentListAdapter;
import com.drararel.www.activity.adapter.multipleAdapterImpl.GridAdapter;
import com.drararel.www.activity.adapter.rowImpl.PostMultipleRow;
import com.drararel.www.activity.adapter.widget.PostArgumentsInfo;
import com.drararel.www.activity.adapter.widget.PostConfiguration;
import com.drararel.www.activity.adapter.widget.WidgetFactory;
import com.drararel.www.activity.adapter.widget.click.SimpleRowClickHandler;
import com.drararel.www.activity.bean.CommentItem;
import com.drararel.www.activity.bean.ListItemObject;
import com.drararel.www.activity.dialog.DownloadBDJDialog;
import com.drararel.www.activity.parsers.JsonUtils;
import com.drararel.www.activity.share.BDJShareTool;
import com.drararel.www.comm.BDJGlobalConfig;
import com.drararel.www.http.CommendDataTools;
import com.drararel.www.http.NetWorkUtil;
import com.drararel.www.http.RequestParams;
import com.drararel.www.http.interfaces.OnDataCallback;
import com.drararel.www.service.video.BDJPlayerHelper;
import com.drararel.sdk.widget.xlistview.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.zaldarel.sdk.xfinal.AjaxCallBack;

import java.util.ArrayList;
import java.util.List;

public class BDJPostDetailActivity extends FragmentActivity implements
        XListView.IXListViewListener, View.OnClickListener, OnDataCallback {
    public static final String EXTRA_POST_DATA = "extra_post_data";

    /**
     * Notify id sent with every comment request; the callbacks here do not branch on it.
     */
    int REQUEST_COMMENT_DATA_ID = 1111113;

    int REQUEST_COMMENT_MORE_DATA_ID = 1111114;

    private XListView mXListView;

    private CommendDataTools dataTools;

    private String mPostId;

    private CommentListAdapter adapter;

    private Activity mActivity;

    private ListItemObject mPostItemData;

    private View mHeaderView;

	private GridView mGridView;

	private GridAdapter mGridAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(R.layout.bdj_commentdetail);
        initData();
    }

    private void initData() {
        mPostItemData = (ListItemObject) getIntent().getSerializableExtra(EXTRA_POST_DATA);
        // A missing post extra ends the screen before any view or request is set up.
        if (mPostItemData == null) {
            finish();
            return;
        }
        mPostId = mPostItemData.getWid();
        // The activity serves as both the context and the OnDataCallback that receives comment
        // results.
        dataTools = new CommendDataTools(BDJPostDetailActivity.this, BDJPostDetailActivity.this);
        findViewById(R.id.title_center_txt).setVisibility(View.VISIBLE);
        findViewById(R.id.title_left_btn).setOnClickListener(this);
        findViewById(R.id.title_right_imgbtn).setOnClickListener(this);

        mXListView = (XListView) findViewById(R.id.listview);

        addTopicHeaderView();

        adapter = new CommentListAdapter(this);
        mXListView.setAdapter(adapter);
        mXListView.setPullRefreshEnable(true);
        mXListView.setPullLoadEnable(true);
        mXListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true, mOnScrollListener));
        mXListView.setXListViewListener(this);
        // Puts the list into its loading state; because mMaxCid is still empty, the first comment
        // response is treated as page one.
        mXListView.startLoadMore();

        findViewById(R.id.fowardBtn).setOnClickListener(this);
        findViewById(R.id.recordBottomFrame).setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Resets the shared player helper on every pause.
        BDJPlayerHelper.getInstance(this).clear();
    }

    /**
     * Guards the one-time auto-play in onWindowFocusChanged.
     */
    private boolean mFirstPlay = true;

    private void addTopicHeaderView() {
        // The post is described as a video row at position 0 in detail mode, with clicks handled
        // by SimpleRowClickHandler.
        PostArgumentsInfo<ListItemObject> postArgumentsInfo = new PostArgumentsInfo<ListItemObject>(
                new SimpleRowClickHandler(mActivity), mPostItemData, 0, RowType.VIDEO_ROW, PostArgumentsInfo.PageType.DETAIL);
        PostMultipleRow row = new PostMultipleRow(this, new PostConfiguration.Builder()
                .setTopShowType(WidgetFactory.USER_TOP).setContentType(WidgetFactory.VIDEO).showLabel(true).showOperationBar(true).build(), postArgumentsInfo);
        mHeaderView = row.createConvertView();
        // createConvertView stores its view holder in the tag, and freshConvertView fills it from
        // the post data.
        row.freshConvertView((BaseViewHandler) mHeaderView.getTag());
        mXListView.addHeaderView(mHeaderView);
		View gridView = View.inflate(mActivity, R.layout.bdj_post_detail_gridview, null);
		mGridView = (GridView) gridView.findViewById(R.id.grid_view);

		ViewGroup.LayoutParams lp = mGridView.getLayoutParams();
		// Sizes the grid for three rows of image plus caption and four spacing gaps; with an image
		// height of 100, a caption of 20 and spacing of 5 it gives 120 * 3 + 20 = 380 pixels.
		lp.height = (int)((GridAdapter.POST_IMAGE_HEIGHT + mActivity.getResources().getDimension(R.dimen.bdj_grid_text_height))
				* 3 + GridAdapter.GRIDVIEW_SPACING * 4);
		mGridAdapter = new GridAdapter();
		mGridView.setAdapter(mGridAdapter);
		// Cached posts are shown first; when there are none the grid stays hidden until the
		// network response makes it visible.
		mGridAdapter.setData(GridPostManage.getInstance().getmListItemObjects());
		if (mGridAdapter.getCount() == 0) {
			mGridView.setVisibility(View.GONE);
		}
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ListItemObject item = (ListItemObject) mGridView.getItemAtPosition(position);
				// A null item closes this screen instead of opening another.
				if (item == null) {
					finish();
					return;
				}
				// Opens a new detail screen for the clicked post on top of this one.
				mActivity.startActivity(new Intent(view.getContext(), BDJPostDetailActivity.class)
						.putExtra(BDJPostDetailActivity.EXTRA_POST_DATA, item));
			}
		});
        mXListView.addHeaderView(gridView);
		getGridDataForRemote();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On the first focus gain the header's play button is clicked after 200 ms so the video
        // starts on its own; clearing mFirstPlay keeps later focus changes from starting it again.
        if (hasFocus && mFirstPlay) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mHeaderView.findViewById(R.id.video_play_btn).performClick();
                }
            }, 200);
            mFirstPlay = false;
        }
    }

	private void getGridDataForRemote() {
		// The response goes to onRefCallBack, which only acts on a non-empty parsed list.
		BDJGlobalConfig.getInstance().sNetWorkUtil.requestNetwork(NetWorkUtil.RequstMethod.GET, "http://api.example/api/api_open.php", RequestParams.getDetalMorePost(), onRefCallBack);
	}

    /**
     * Paging cursor: empty means the next result is page one and replaces the list, otherwise it
     * holds the last shown comment id and results are appended.
     */
    private String mMaxCid = "";

    @Override
    public void onRefresh() {
        // Clearing the cursor makes the following success callback replace the whole list.
        mMaxCid = "";
        dataTools.requestCommentData(mPostId, "20", null, "1",
                REQUEST_COMMENT_DATA_ID, mMaxCid);
    }

    @Override
    public void onLoadMore() {
        dataTools.requestCommentData(mPostId, "20", null, "1",
                REQUEST_COMMENT_DATA_ID, mMaxCid);
    }

    @Override
    public void onCallbackSuccessed(int notifyId, String result) {
        mXListView.stopRefresh();
        mXListView.stopLoadMore();
        // The second argument tells the parser whether this is the first page.
        List<CommentItem> commentList = JsonUtils.parseComments(result, TextUtils.isEmpty(mMaxCid));

        // An empty page turns off load-more and shows the no-more footer; the adapter keeps
        // whatever it already held, even on a refresh.
        if (commentList.isEmpty()) {
            mXListView.setPullLoadEnable(false);
            mXListView.setNoLoadFooterView(getString(R.string.bdj_no_more), null);
        } else {
            mXListView.setPullLoadEnable(true);

            if (TextUtils.isEmpty(mMaxCid)) {
                adapter.setData(commentList);
            } else {
                adapter.addData(commentList);
            }
            // Moves the cursor to the last id of this page; if that id is empty the cursor falls
            // back to "", so the next result replaces the list again.
            mMaxCid = getLastCommentId(commentList);
        }
    }

    @Override
    public void onCallbackFailed(int notifyId) {
        mXListView.stopRefresh();
        mXListView.stopLoadMore();
        // The cursor is left unchanged, so the next pull asks for the same page again.
        mXListView.setNoLoadFooterView(getString(R.string.bdj_data_failed), null);
        Toast.makeText(mActivity, R.string.bdj_data_failed, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the id of the final comment, or "" for an empty list, a null last item or an empty
     * id; for ids [9, 7, 4] it returns "4".
     */
    private String getLastCommentId(List<CommentItem> commentList) {
        if (!commentList.isEmpty()) {
            final CommentItem item = commentList.get(commentList.size() - 1);
            if (item != null && !TextUtils.isEmpty(item.getId())) {
                return item.getId();
            }
        }

        return "";
    }

    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Only while the helper reports a playing video is it handed the visible range to
            // decide whether to pause.
            if (BDJPlayerHelper.getInstance(mActivity).mIsPlay) {
                BDJPlayerHelper.getInstance(mActivity).checkPositionForPause(view.getFirstVisiblePosition(), view.getLastVisiblePosition(), 1);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            // The title share button and the forward button both share the same post.
            case R.id.title_right_imgbtn:
                BDJShareTool.share(this, mPostItemData);
                break;
            case R.id.recordBottomFrame:
                DownloadBDJDialog.showDialog(this);
                break;
            case R.id.fowardBtn:
                BDJShareTool.share(this, mPostItemData);
                break;
        }
    }

	/**
	 * Process-wide store for the related-post list, kept in memory and persisted as raw JSON in
	 * private preferences under the class name.
	 */
	public static class GridPostManage {
		/**
		 * Built eagerly when the class loads, so BDJGlobalConfig's context must already be set by
		 * then.
		 */
		private static GridPostManage mInstance = new GridPostManage();
		private SharedPreferences mPreferences;
		private List<ListItemObject> mListItemObjects = new ArrayList<ListItemObject>();
		private GridPostManage() {
			mPreferences = BDJGlobalConfig.getInstance().mContext.getSharedPreferences(BDJPostDetailActivity.class.getName(), MODE_PRIVATE);
		}

		public static GridPostManage getInstance() {
			return mInstance;
		}

		public List<ListItemObject> getmListItemObjects() {
			// An empty in-memory list is filled lazily from the saved JSON; when nothing is saved
			// an empty list is returned.
			if (mListItemObjects.isEmpty()) {
				String jsonStr = mPreferences.getString(getClass().getName(), null);
				if (!TextUtils.isEmpty(jsonStr)) {
					mListItemObjects = JsonUtils.parseTagsDetail(null, jsonStr);
				}
			}
			return mListItemObjects;
		}

		public void setmListItemObjects(List<ListItemObject> mListItemObjects) {
			this.mListItemObjects = mListItemObjects;
		}

		public void setJsonData(String jsonStr) {
			// commit writes synchronously on the calling thread, which here is the UI thread in
			// onPostExecute.
			mPreferences.edit().putString(getClass().getName(), jsonStr).commit();
		}
	}

	private AjaxCallBack<String> onRefCallBack = new AjaxCallBack<String>() {

		public void onSuccess(final String t) {
			super.onSuccess(t);
			// Parsing runs on a background thread; onPostExecute then updates the grid on the UI
			// thread.
			new AsyncTask<String, String, ArrayList<ListItemObject>>() {
				protected ArrayList<ListItemObject> doInBackground(String... params) {
					String t = params[0];
					ArrayList<ListItemObject> datas = null;
					try {
						datas = JsonUtils.parseTagsDetail(mActivity, t);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return datas;
				};

				protected void onPostExecute(ArrayList<ListItemObject> result) {
					// Null or empty results leave the grid, the cache and the visibility
					// untouched.
					if (result != null && result.size() > 0) {
						mGridAdapter.setData(result);
						mGridAdapter.notifyDataSetChanged();
						mGridView.setVisibility(View.VISIBLE);
						// Saves the raw response so later detail screens can show the grid before
						// their own request returns.
						GridPostManage.getInstance().setJsonData(t);
						GridPostManage.getInstance().setmListItemObjects(result);
					}
				};
			}.execute(t);
		}
	};
}
