/*
 * Shows one feed tab, hot or new, as a pull-to-refresh list of posts loaded page by page from the
 * network. The tab is read from the arguments in onAttach and is also the tag used to cancel this
 * fragment's requests. Refresh asks for page 0 and replaces the rows, while load-more asks for the
 * page number returned last and appends. Each of the two gestures cancels the other's pending
 * request. Becoming visible starts the first load or resumes video playback, and becoming hidden
 * or destroying the view clears the shared player.
 */
package com.dormetro.XiaoXingxiu.modules.home;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drararel.sdk.activity.adapter.multipleAdapterImpl.PostsListMultipleRowTypesAdapter;
import com.drararel.sdk.activity.adapter.widget.click.SimpleRowClickHandler;
import com.drararel.sdk.db.FavourManager;
import com.drararel.sdk.service.video.BDJPlayerHelper;
import com.drararel.sdk.toolbox.SisterUtil;
import com.drararel.sdk.widget.xlistview.XListView;
import com.dormetro.XiaoXingxiu.R;
import com.dormetro.XiaoXingxiu.analytics.ga.GAEvent;
import com.dormetro.XiaoXingxiu.analytics.ga.event.HomeEvent;
import com.dormetro.XiaoXingxiu.app.fragment.BaseFragment;
import com.dormetro.XiaoXingxiu.models.Head;
import com.dormetro.XiaoXingxiu.models.ResponseEntity;
import com.dormetro.XiaoXingxiu.models.bean.Post;
import com.dormetro.XiaoXingxiu.models.body.BodyList;
import com.dormetro.XiaoXingxiu.modules.detail.PostDetailActivity;
import com.dormetro.XiaoXingxiu.modules.login.ShareDialogFragment;
import com.dormetro.XiaoXingxiu.net.NetWork;
import com.dormetro.XiaoXingxiu.net.ParseTypeResponseHandler;
import com.dormetro.XiaoXingxiu.net.PortsParams;

import java.util.List;

/**
 * @description Home--热门或最新
 */
public class HomeFragment extends BaseFragment {
    @Bind(R.id.listview)
    XListView mXListView;
    @Bind(R.id.list_empty_view)
    View emptyView;

    public enum HTAB {HOT, NEW}

    private Activity mActivity;
    private PostsListMultipleRowTypesAdapter mAdapter;
    private HTAB mFragTab;
    /**
     * This is the page cursor from the last successful response. When the server returns 0,
     * load-more is disabled.
     */
    private int mNp;

    private XListView.IXListViewListener listener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            if (NetWork.mNetState == NetWork.NetState.DISABLED) {
                SisterUtil.getToastInstance(mActivity, mActivity.getString(R.string.bdj_nonet), -1).show();
                mXListView.stopRefresh();
                emptyView.setVisibility(View.VISIBLE);
                return;
            }

            // A refresh started while a load-more is pending cancels that request for this tab, so
            // that the two results don't mix.
            if (mXListView.isPullLoading()) {
                NetWork.cancelRequestByTag(mFragTab);
                mXListView.stopLoadMore();
            }
            // Page 0 marks a fresh first page, whose result replaces the adapter's data.
            requestExcute(0);
        }

        @Override
        public void onLoadMore() {
            if (NetWork.mNetState == NetWork.NetState.DISABLED) {
                emptyView.setVisibility(View.VISIBLE);
                SisterUtil.getToastInstance(mActivity, mActivity.getString(R.string.bdj_nonet), -1).show();
                mXListView.stopLoadMore();
                return;
            }

            if (mXListView.isPullRefreshing()) {
                NetWork.cancelRequestByTag(mFragTab);
                mXListView.stopRefresh();
            }
            // Continues from the cursor saved by the previous response.
            requestExcute(mNp);
        }
    };

    /**
     * The tab is stored as its ordinal in the arguments bundle, so it survives when the fragment
     * is recreated.
     */
    public static HomeFragment newInstance(HTAB tab) {
        Bundle bundle = new Bundle();
        bundle.putInt(HTAB.class.getName(), tab.ordinal());
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        int ordinal = getArguments().getInt(HTAB.class.getName());
        // Any ordinal other than HOT's becomes NEW.
        mFragTab = ordinal == HTAB.HOT.ordinal() ? HTAB.HOT : HTAB.NEW;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ss_fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Cancels the in-flight requests tagged with this tab. Any callback that still arrives
        // returns early, because unbinding has nulled mXListView.
        NetWork.cancelRequestByTag(mFragTab);
        BDJPlayerHelper.getInstance().clear();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {// 一定要判断View是否已经创建完成
            switchFragment(isVisibleToUser);
        }
    }

    /**
     * When shown with network access, an empty and idle list starts a refresh, and otherwise
     * playback resumes. When shown without network, the empty view appears. When hidden, the
     * player is cleared.
     */
    private void switchFragment(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            if (NetWork.checkNetState(mActivity)) {
                if (mAdapter.getCount() == 0 && !mXListView.getLoading()) {
                    // 认真了：因为在onCreateView调用之前，页面已经可见。因此此时无论怎样都不会触发刷新，emptyView不显示。所以在这里触发刷新
                    mXListView.startRefreshing();
                } else {
                    recoverPlay();
                }
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            BDJPlayerHelper.getInstance().clear();
        }
    }

    /**
     * recover video play when Fragment switch to this
     */
    private void recoverPlay() {
        // After 200 ms it reports an idle scroll state to the list's scroll listener, running
        // its idle handling as if a scroll had just ended to recover playback.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mXListView.getScrollListener().onScrollStateChanged(mXListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            }
        }, 200);
    }

    private void initView() {
        // Avatar and comment taps open the post's detail page. Comment and forward taps also send
        // an analytics event, and forward opens the share dialog as a child fragment.
        mAdapter = new PostsListMultipleRowTypesAdapter(mActivity, new SimpleRowClickHandler() {

            @Override
            public void onAvatarClick(View view, Post data) {
                PostDetailActivity.startDetail(mActivity, data);
            }

            @Override
            public void onCommentClick(View view, Post data) {
                GAEvent.send(mActivity, new HomeEvent().comment(data.getVideo()));
                PostDetailActivity.startDetail(mActivity, data);
            }

            @Override
            public void onForwardClick(View view, Post data, int position) {
                GAEvent.send(mActivity, new HomeEvent().share(data.getVideo()));
                ShareDialogFragment.newInstance(data).show(getChildFragmentManager(), "share");
            }
        });

        mXListView.setAdapter(mAdapter);
        // The list gets a video pause and play scroll listener, which recoverPlay later drives
        // directly.
        mXListView.setOnScrollListener(XListView.getPauseOnScrollListener(XListView.getScrollPausePlayScrollListener(mActivity, this)));
        mXListView.setXListViewListener(listener);

        if (getUserVisibleHint()) {// 如果当前fragment对用户可见，刷新数据。
            // Posted to the handler so that switchFragment runs after the current view setup has
            // finished, not inside onViewCreated.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    switchFragment(true);
                }
            });
        }
    }

    private void requestExcute(final int np) {
        // The request carries mFragTab as its tag so that cancelRequestByTag can drop it.
        NetWork.get(mActivity, PortsParams.getHomeParams(mFragTab, np), new ParseTypeResponseHandler<ResponseEntity<BodyList<Post>>>(mActivity) {

            @Override
            protected void doInBackground(ResponseEntity<BodyList<Post>> entity) {
                // Marks posts the user already voted up, looked up by id, so those rows show as
                // voted up. A null body or list has nothing to mark; onSuccess handles it.
                if (entity.getBody() == null || entity.getBody().getList() == null) {
                    return;
                }
                List<Post> list = entity.getBody().getList();
                for (Post post : list) {
                    if (FavourManager.getInstance().checkTopDownState(String.valueOf(post.getId())) != null) {
                        post.setIsUp(true);
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, String rawJsonResponse, ResponseEntity<BodyList<Post>> response) {
                // mXListView is null once the view has been destroyed and unbound, so a late
                // response is ignored.
                if (mXListView == null) {
                    return;
                }
                // Ends whichever gesture started this request, chosen by the request's np.
                stopLoading();
                Head head = response.getHead();
                // A non-zero status is an error. The empty view and the toast appear only when the
                // server sent a message.
                if (head.getStatus() != 0) {
                    if (!TextUtils.isEmpty(head.getMessage())) {
                        emptyView.setVisibility(View.VISIBLE);
                        Toast.makeText(mActivity, head.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    return;
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                BodyList<Post> body = response.getBody();
                mNp = body.getNp();
                List<Post> datas = body.getList();
                // Load-more stays enabled only while the server returns a next page number other
                // than 0.
                mXListView.setPullLoadEnable(body.getNp() != 0);
                // A missing or empty list leaves the current rows unchanged, even for a refresh.
                if (datas != null && datas.size() > 0) {
                    if (np == 0) {
                        mAdapter.setDatas(datas);
                        // After a fresh first page, playback resumes for the rows now on screen.
                        recoverPlay();
                    } else {
                        mAdapter.appentDatas(datas);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable, String rawJsonData, ResponseEntity<BodyList<Post>> errorResponse) {
                if (mXListView == null) {
                    return;
                }
                stopLoading();
                emptyView.setVisibility(View.VISIBLE);
            }

            // Uses the np captured by requestExcute: 0 stops the refresh header, and any other
            // value stops the load-more footer.
            public void stopLoading() {
                if (np == 0) {
                    mXListView.stopRefresh();
                } else {
                    mXListView.stopLoadMore();
                }
            }
        }, mFragTab);
    }
}
