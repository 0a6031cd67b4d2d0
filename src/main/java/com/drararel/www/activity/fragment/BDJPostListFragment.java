/*
 * Shows a pull-to-refresh list of video posts mixed with SDK-driven ad rows. A refresh or
 * load-more request goes out through the shared network utility; its callback parses the response
 * on a background thread, merges the posts into mListData, then asks the shared SDK to recompute
 * the row count via countList. The SDK answers on listCallBack, which hands the adapter the new
 * count and either replaces or appends mLastPageData, chosen by mIsLoadMoreData. The root view is
 * kept across view recreation, so setup and the first automatic refresh happen only once.
 */
package com.drararel.www.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drararel.www.R;
import com.drararel.www.activity.BDJPostDetailActivity;
import com.drararel.www.activity.adapter.multipleAdapterImpl.PostsListWithAdvMultipleRowTypesAdapter;
import com.drararel.www.activity.adapter.widget.PostArgumentsInfo;
import com.drararel.www.activity.adapter.widget.click.SimpleRowClickHandler;
import com.drararel.www.activity.bean.ListItemObject;
import com.drararel.www.activity.dialog.DownloadBDJDialog;
import com.drararel.www.activity.parsers.JsonUtils;
import com.drararel.www.anim.AnimationTools;
import com.drararel.www.comm.BDJGlobalConfig;
import com.drararel.www.http.Header;
import com.drararel.www.http.NetWorkUtil;
import com.drararel.www.http.RequestParams;
import com.drararel.www.service.video.BDJPlayerHelper;
import com.drararel.sdk.toolbox.SisterUtil;
import com.drararel.sdk.widget.xlistview.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.zaldarel.sdk.SdkCallBack;
import com.zaldarel.sdk.SdkManager;
import com.zaldarel.sdk.xfinal.AjaxCallBack;
import com.zaldarel.sdk.xfinal.AjaxParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BDJPostListFragment extends Fragment implements View.OnClickListener{

    private final static String POST_TYPE_KEY = "post_type";
    private final static String PAGE_TYPE_KEY = "page_type";
    private final static String NO_TITLE = "no_title";

    private View mRootView;
    private TextView mHeadToast;
    /**
     * Total from the previous refresh, starting at 0; showHeadToast compares each new total
     * against it.
     */
    private int mLastRefreshPostCount;
    private ImageView mRefreshBtn;
    private XListView mXListView;
    private String mLocalPost, mCurrentPage;
    private boolean mIsOnCreated;
    private long mTheLastPostId;
    /**
     * Server-reported total, last written by a background parse; it gates pull-to-load in
     * onPostExecute.
     */
    private int mPostCount;        //获而来的帖子总数
    private Activity mActivity;
    private boolean mNoTitle;

    private PostsListWithAdvMultipleRowTypesAdapter mAdapter;
    private RequestParams mRequestParams;
    /**
     * Key under which this list registers with the SDK and which the adapter and offset lookups
     * reuse.
     */
    private final int VIDEO_AD_TYPE = 21;
    
    /**
     * Posts that the next sdkLoaded hands to the adapter: the whole list after a refresh, or only
     * the new page after a load-more.
     */
    private List<ListItemObject> mLastPageData = new ArrayList<ListItemObject>();
    private List<ListItemObject> mListData = new ArrayList<ListItemObject>();
    /**
     * Set by editData/editMoreData to choose append versus replace in sdkLoaded.
     */
    private boolean mIsLoadMoreData;

    public BDJPostListFragment() {
    	// Runs on every construction, including through both factories, before any dialog can be
    	// shown.
    	BDJGlobalConfig.getInstance().initDownLoadDialogParams();
    }

    public static BDJPostListFragment newInstance() {

        Bundle args = new Bundle();
        args.putString(POST_TYPE_KEY, "post_video");
        args.putString(PAGE_TYPE_KEY, "tag_essence");
        BDJPostListFragment fragment = new BDJPostListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Same arguments as newInstance plus NO_TITLE, which makes onViewCreated hide the title bar.
     */
    public static BDJPostListFragment newInstanceNoTitle() {

        Bundle args = new Bundle();
        args.putString(POST_TYPE_KEY, "post_video");
        args.putString(PAGE_TYPE_KEY, "tag_essence");
        args.putBoolean(NO_TITLE, true);
        BDJPostListFragment fragment = new BDJPostListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        Bundle bundle = getArguments();
        mLocalPost = bundle.getString(POST_TYPE_KEY);
        mCurrentPage = bundle.getString(PAGE_TYPE_KEY);
        // getBoolean yields false when the key is absent, so fragments from newInstance keep their
        // title.
        mNoTitle = bundle.getBoolean(NO_TITLE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequestParams = new RequestParams();
        // Both content and comment clicks open the detail screen with the tapped post.
        mAdapter = new PostsListWithAdvMultipleRowTypesAdapter(mActivity, new SimpleRowClickHandler(mActivity) {
            @Override
            public void onContentClick(View view, ListItemObject data) {
                view.getContext().startActivity(new Intent(view.getContext(), BDJPostDetailActivity.class)
                        .putExtra(BDJPostDetailActivity.EXTRA_POST_DATA, data));
            }

            @Override
            public void onCommentClick(View view, ListItemObject data) {
                view.getContext().startActivity(new Intent(view.getContext(), BDJPostDetailActivity.class)
                        .putExtra(BDJPostDetailActivity.EXTRA_POST_DATA, data));
            }
        }, PostArgumentsInfo.PageType.LIST);
        
        // The SDK instance lives in the global config and is created once, then shared by every
        // fragment that registers a type with it.
        if(BDJGlobalConfig.getInstance().SDK == null) {
            BDJGlobalConfig.getInstance().SDK = SdkManager.getInstance(mActivity, new Header(mActivity));
        }
        BDJGlobalConfig.getInstance().SDK.addSdk(VIDEO_AD_TYPE, getActivity(), listCallBack);
        mAdapter.setType(VIDEO_AD_TYPE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A retained root view means the fragment's view is being recreated; the flag tells
        // onViewCreated to skip setup already done.
        if (mRootView != null) {
            mIsOnCreated = true;
        } else {
            mRootView = inflater.inflate(R.layout.bdj_fragment_posts_layout, container, false);
            mIsOnCreated = false;
        }

        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        if (!mIsOnCreated) {
            if (mNoTitle) {
                view.findViewById(R.id.title).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.title).setBackgroundResource(R.color.bdj_top_navigation_bar);
                view.findViewById(R.id.title_left_btn).setVisibility(View.GONE);
                view.findViewById(R.id.top_navigation_middle).setVisibility(View.VISIBLE);
            }

            mRefreshBtn = (ImageView) view.findViewById(R.id.title_right_imgbtn);
            mRefreshBtn.setImageResource(R.drawable.bdj_top_refresh_btn);
            mRefreshBtn.setOnClickListener(this);

            mHeadToast = (TextView) view.findViewById(R.id.headToast);
            mHeadToast.setOnClickListener(this);
            
            mXListView = (XListView) view.findViewById(R.id.listview);
            mXListView.setAdapter(mAdapter);
            mXListView.setPullRefreshEnable(true);
            // Load-more stays off until the first successful response shows there may be more
            // posts.
            mXListView.setPullLoadEnable(false);

            // 给ListView设置滚动监听事件
            mXListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),
                    false, true, onScrollListener));
            // 给ListView设置监听事件
            mXListView.setXListViewListener(listener);
            // The first refresh is posted 200 ms later rather than started inline, so it happens
            // after the view is set up and attached.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mXListView.startRefreshing();
                }
            }, 200);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        clearHeadToastAnim();
        // Stopping playback and the toast animation here keeps a player from running on a hidden
        // list.
        BDJPlayerHelper.getInstance(mActivity).clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((ViewGroup) mRootView.getParent()).removeView(mRootView);
    }

    /**
     * 给ListView设置滚动监听器，配合XListView使用。
     */
    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
    
    	@Override
    	public void onScrollStateChanged(AbsListView view, int scrollState) {
    		
    	}

    	@Override
    	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
    			int totalItemCount) {
    		// Work is done only while a video plays: the first visible position minus the header
    		// count (for example 3 minus 1 header gives 2) is turned into an SDK offset and passed
    		// with the visible range so the player can check its row.
    		if (BDJPlayerHelper.getInstance(mActivity).mIsPlay) {
    			BDJPlayerHelper
    			.getInstance(mActivity)
    			.checkPosition(
    					BDJGlobalConfig
    					.getInstance().SDK
    					.getOffsetByPosition(
    							VIDEO_AD_TYPE,
    							view.getFirstVisiblePosition()
    							- ((ListView) view)
    							.getHeaderViewsCount()),
    							view.getFirstVisiblePosition(),
    							view.getLastVisiblePosition(),
    							((ListView) view)
    							.getHeaderViewsCount());
    		}
    	}
    };
    
    private XListView.IXListViewListener listener = new XListView.IXListViewListener() {

        @Override
        public void onRefresh() {

            // Without a network the indicator is stopped at once so it does not spin with no
            // request behind it.
            if(SisterUtil.isNetworkAvailable(mActivity)) {
                refreshData();
            } else {
                SisterUtil.getToastInstance(mActivity,
                        mActivity.getString(R.string.bdj_nonet),
                        -1).show();
                mXListView.stopRefresh();
			}

        }

        @Override
        public void onLoadMore() {

            if(SisterUtil.isNetworkAvailable(mActivity)) {
                loadMoreData();
            } else {
                SisterUtil.getToastInstance(mActivity,
                        mActivity.getString(R.string.bdj_nonet),
                        -1).show();
                mXListView.stopLoadMore();
            }
        }
    };

    private AjaxCallBack<String> onRefCallBack = new AjaxCallBack<String>() {

        @Override
        public void onStart() {

        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {

            super.onFailure(t, errorNo, strMsg);
            // Views are touched only while the fragment is still attached.
            if(!isDetached()) {
                mXListView.stopRefresh();
                onStopRefreshAnim();
            }
        }

        @Override
        public void onSuccess(String t) {

            super.onSuccess(t);
            if (isDetached()) {
                return;
            }
            // Parsing runs in the background. doInBackground() writes mPostCount and mTheLastPostId,
            // and onPostExecute() puts the parsed page into mListData and reads them.
            new AsyncTask<String, String, ArrayList<ListItemObject>>() {

                @Override
                protected ArrayList<ListItemObject> doInBackground(String... params) {
                	String t = params[0];
                	// When the counts cannot be parsed, mPostCount and mTheLastPostId keep their
                	// earlier values.
                	Map<String, Integer>  info = JsonUtils.parseTotalAndMaxid(t);
                	if (info != null) {
                		mPostCount = info.get("total");
                		mTheLastPostId = info.get("maxid");
                	}
                	
                    ArrayList<ListItemObject> datas = null;
                    try {
                    	// A parse error yields null, which leaves the lists unchanged but still
                    	// stops the refresh indicator below.
                    	datas =JsonUtils.parseTagsDetail(getActivity(), t);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return datas;
                }
                @Override
                protected void onPostExecute(ArrayList<ListItemObject> result) {
                    // The shared lists change here, on the UI thread that the adapter and the SDK
                    // callbacks read them on.
                    if (result != null) {
                        editData(result);
                    }
                    try {     
                        // Any playing video is cleared because the rows below it are being
                        // replaced.
                        BDJPlayerHelper.getInstance(mActivity).clear();
                       
                        mXListView.stopRefresh();
                        showHeadToast(mPostCount);
                        
                        // Pull-to-load is turned off only when the adapter already shows at least
                        // the reported total and the last page is empty; after a non-empty refresh
                        // mLastPageData is mListData itself, so it stays on.
                        if (mAdapter.getCount() >= mPostCount
                                && isListEmpty(mLastPageData)) {
                            mXListView.setPullLoadEnable(false);
                        } else {
                            mXListView.setPullLoadEnable(true);
                        }
                        if(result != null) {
                        	// The SDK count is computed from this page's size, which after a
                        	// refresh is the whole list.
                        	countList(result.size());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                    onStopRefreshAnim();
                }
            }.execute(t);
        }
    };

    private AjaxCallBack<String> onLoadCallBack = new AjaxCallBack<String>() {

        @Override
        public void onStart() {

        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {

            super.onFailure(t, errorNo, strMsg);
            if(!isDetached()) {
                mXListView.stopLoadMore();
            }
        }

        @Override
        public void onSuccess(String t) {

            super.onSuccess(t);
            if (isDetached()) {
                return;
            }
            new AsyncTask<String, String, ArrayList<ListItemObject>>() {
                @Override
                protected ArrayList<ListItemObject> doInBackground(String... params) {
                	String t = params[0];
                	// Same parsing as the refresh path; mTheLastPostId from this page becomes the
                	// maxid for the next load-more.
                	Map<String, Integer> info = JsonUtils.parseTotalAndMaxid(t);
                	if (info != null) {
                		mPostCount = info.get("total");
                		mTheLastPostId = info.get("maxid");
                	}
                	
                	ArrayList<ListItemObject> datas = null;
                	try {
                		datas = JsonUtils.parseTagsDetail(getActivity(), t);
                	} catch (Exception e) {
                		e.printStackTrace();
                	}
                	return datas;
                }
                @Override
                protected void onPostExecute(ArrayList<ListItemObject> result) {
                	if (result != null) {
                		// Unlike a refresh, duplicates already shown are removed and the rest
                		// appended.
                		editMoreData(result);
                	}
                	try {
                		mXListView.stopLoadMore();
                		if (mAdapter.getCount() >= mPostCount
                				&& isListEmpty(mLastPageData)) {
                			mXListView.setPullLoadEnable(false);
                		} else {
                			mXListView.setPullLoadEnable(true);
                		}
                		if(result != null) {
                        	// For load-more the SDK gets the full accumulated size, while
                        	// sdkLoaded appends only the new page.
                        	countList(mListData.size());
                        }
                	} catch (Exception e) {
                		e.printStackTrace();
                	}
                	
                }
            }.execute(t);
       	}
    };

	private SdkCallBack listCallBack = new SdkCallBack() {
		
		@Override
		public void sdkSuccess() {
            // Once the SDK is ready, the row count is requested only if posts are already loaded;
            // otherwise countList does it after the first response.
            if (mListData != null && mListData.size() != 0) {
                BDJGlobalConfig.getInstance().SDK.getTotalItemsBySize(VIDEO_AD_TYPE,
                        mListData.size(), listCallBack);
            }
		}
		
		@Override
		public void sdkFailure() {
			Log.i("PostsFeaturesFragment", "sdkFailure");
		}
		
		@Override
		public void sdkDisplay() {
			Log.i("PostsFeaturesFragment", "sdkDisplay");
		}
		
		@Override
		public void sdkDestory() {
			Log.i("PostsFeaturesFragment", "sdkDestory");
		}
		
		@Override
		public void sdkClosed() {
			if (mListData != null) {
				// This path gives the adapter the plain post count and the whole list, without any
				// SDK-computed size.
				mAdapter.setCount(mListData.size());
			    mAdapter.setDatas(mListData);
			}
		}
		
		@Override
		public void sdkLoaded(int itemSize) {
			Log.i("PostsFeaturesFragment",
					"广告计算后的大小:" + itemSize + "," + mCurrentPage);
			// itemSize is the SDK's row count for the list; the data handed over depends on
			// whether the last response was a refresh or a load-more.
			mAdapter.setCount(itemSize);
			if(mIsLoadMoreData) {
				mAdapter.appentDatas(mLastPageData);
			}else {
				mAdapter.setDatas(mLastPageData);
			}
		}
	};

    private void refreshData() {
        BDJGlobalConfig.getInstance().sNetWorkUtil.requestNetwork(
                NetWorkUtil.RequstMethod.GET, "http://api.example/api/api_open.php", getParamsByType(
                        mLocalPost, mCurrentPage, "", 1, null), onRefCallBack);
        onStartRefreshAnim();
    }

    private void loadMoreData() {
        BDJGlobalConfig.getInstance().sNetWorkUtil.requestNetwork(
                NetWorkUtil.RequstMethod.GET, "http://api.example/api/api_open.php", getParamsByType(
                        mLocalPost, mCurrentPage, String.valueOf(mTheLastPostId),
                        1, null), onLoadCallBack);
    }

    public boolean isListEmpty(List<ListItemObject> datas) {
        return datas == null || datas.isEmpty();
    }

    /**
     * Each post's addtime is overwritten with its passtime before display, then the whole list is
     * replaced.
     */
    private void editData(ArrayList<ListItemObject> items) {
    	for(ListItemObject obj : items) {
    		obj.setAddtime(obj.getPasstime());
    	}
    	mListData.clear();
    	mListData.addAll(items);
        mIsLoadMoreData = false;
        // mLastPageData now refers to the same list as mListData, not a copy.
        mLastPageData = mListData;
    }

    private void editMoreData(ArrayList<ListItemObject> items) {
        for(ListItemObject obj : items) {
            obj.setAddtime(obj.getPasstime());
        }
        listUniq(items);
        mListData.addAll(items);
        mIsLoadMoreData = true;
        mLastPageData = items;
    }

    /**
     * Removes incoming posts already in mListData by equals; for example a page of 20 with 2
     * already shown appends 18. Repeats within the page itself are kept.
     */
    private void listUniq(ArrayList<ListItemObject> items) {
        List<ListItemObject> removeItems = new ArrayList<ListItemObject>();
        for(ListItemObject item : items) {
            if(mListData.contains(item)) {
                removeItems.add(item);
            }
        }
        if(removeItems.size() > 0) {
            items.removeAll(removeItems);
        }
    }

    private void showHeadToast(int total) {

        String updateString;

        // A total of 0 shows nothing and leaves mLastRefreshPostCount unchanged.
        if(total != 0) {

            int updateTotal = total - mLastRefreshPostCount;

            mLastRefreshPostCount = total;

            if(updateTotal > 0) {
                String str = mActivity.getString(R.string.bdj_f5_toast2);
                // The new-post count is capped at 20: from 100 to 130 shows 20 of 130; the first
                // refresh, starting from 0, shows the capped total.
                updateString = String.format(str, updateTotal > 20 ? 20:updateTotal, total);
                AnimationTools.downAnimation(mActivity, mHeadToast, updateString);
            } else if(updateTotal == 0) {
                updateString = mActivity.getString(R.string.bdj_not_new_data_click);
                // No change in total shows the longer-lasting "no new data" hint; tapping the
                // toast opens the download dialog.
                AnimationTools.downAnimationForLongTime(mActivity, mHeadToast, updateString);
            } else {
                // When the total dropped, the toast reports the size of the last page against the
                // new total, if that page is non-empty.
                if(mListData != null && !mLastPageData.isEmpty()) {
                    String str = mActivity.getString(R.string.bdj_f5_toast1);
                    updateString = String.format(str, mLastPageData.size(), total);
                    AnimationTools.downAnimation(mActivity, mHeadToast, updateString);
                }
            }
        }
    }

    private void clearHeadToastAnim() {
        mHeadToast.clearAnimation();
        mHeadToast.setVisibility(View.GONE);
    }

    private AjaxParams getParamsByType(String postType, String pageType, String maxid, int page, String[] latlng) {

    	// Only maxid and page reach the request; postType, pageType and latlng are not used.
    	return mRequestParams.getVideoParamsFromEssence(mActivity, maxid, page);
	}

    private void countList(int size) {
    	// The SDK works out the row count for this many posts and reports back through
    	// listCallBack.
    	BDJGlobalConfig.getInstance().SDK.getTotalItemsBySize(
				VIDEO_AD_TYPE, size, listCallBack);
    }

    /**
     * 开始动画
     */
    public void onStartRefreshAnim() {

        // A linear interpolator keeps the refresh icon turning at a constant speed; only the
        // refresh path starts and stops it.
        Animation anim = AnimationUtils.loadAnimation(mActivity,R.anim.bdj_refresh_button_rotating);
        anim.setInterpolator(new LinearInterpolator());
        mRefreshBtn.startAnimation(anim);
    }

    /**
     * 停止动画
     */
    public void onStopRefreshAnim() {
        mRefreshBtn.clearAnimation();
    }

    @Override
    public void onClick(View v) {

        if(v.getId() == R.id.title_right_imgbtn) {
            // The title button triggers the same pull-refresh as dragging the list.
            mXListView.startRefreshing();
        } else if(v.getId() == R.id.headToast) {
        	 DownloadBDJDialog.showDialog(mActivity);
        }
    }

}
