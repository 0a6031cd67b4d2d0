/*
 * Shows one post with its comments: the post from the Intent becomes a list header, comment pages
 * are fetched from the server, and a bottom text box sends new comments. Paging follows mNp, the
 * next-page value returned by each response; page 0 replaces the list and any other page appends.
 * The root layout reports the keyboard appearing and disappearing, which toggles a mask that
 * pauses playback and hides the keyboard when touched. Every comment-list request carries one tag,
 * so a refresh and a load-more can cancel each other.
 */
package com.dormetro.XiaoXingxiu.modules.detail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drararel.sdk.activity.adapter.BaseRow;
import com.drararel.sdk.activity.adapter.BaseViewHandler;
import com.drararel.sdk.activity.adapter.multipleAdapterImpl.PostsListMultipleRowTypesAdapter;
import com.drararel.sdk.activity.adapter.widget.click.SimpleRowClickHandler;
import com.drararel.sdk.service.video.BDJPlayerHelper;
import com.drararel.sdk.toolbox.SisterUtil;
import com.drararel.sdk.widget.xlistview.XListView;
import com.loopj.android.http.RequestParams;
import com.dormetro.XiaoXingxiu.R;
import com.dormetro.XiaoXingxiu.analytics.ga.GAEvent;
import com.dormetro.XiaoXingxiu.analytics.ga.event.PostDetailEvent;
import com.dormetro.XiaoXingxiu.app.activity.BaseActivity;
import com.dormetro.XiaoXingxiu.models.Head;
import com.dormetro.XiaoXingxiu.models.ResponseEntity;
import com.dormetro.XiaoXingxiu.models.bean.Comment;
import com.dormetro.XiaoXingxiu.models.bean.Post;
import com.dormetro.XiaoXingxiu.models.bean.User;
import com.dormetro.XiaoXingxiu.models.body.BodyList;
import com.dormetro.XiaoXingxiu.modules.core.user.UserManager;
import com.dormetro.XiaoXingxiu.modules.detail.adapter.CommentAdapter;
import com.dormetro.XiaoXingxiu.modules.detail.view.InputViewSensitiveRelativeLayout;
import com.dormetro.XiaoXingxiu.modules.login.ShareDialogFragment;
import com.dormetro.XiaoXingxiu.net.NetWork;
import com.dormetro.XiaoXingxiu.net.ParseTypeResponseHandler;
import com.dormetro.XiaoXingxiu.net.Ports;
import com.dormetro.XiaoXingxiu.net.PortsParams;
import com.dormetro.XiaoXingxiu.utils.SoftInputTools;
import com.dormetro.XiaoXingxiu.utils.TimeUtil;

import java.util.Date;
import java.util.List;
import java.util.UUID;

public class PostDetailActivity extends BaseActivity implements InputViewSensitiveRelativeLayout.OnInputViewListener {
    private static final String EXTRA_KEY = "post";

    /**
     * Marks every comment-list request so either gesture can cancel the other's request by tag;
     * because it is static, every instance of this activity uses the same value.
     */
    private static final String REQUEST_TAG_COMMENT_LIST = UUID.randomUUID().toString();
    @Bind(R.id.title_center)
    TextView                              mTitle;
    @Bind(R.id.listview)
    XListView                             mXListView;
    @Bind(R.id.send_content)
    EditText                              mSendContentView;
    @Bind(R.id.root_layout)
    InputViewSensitiveRelativeLayout      mRootLayout;
    @Bind(R.id.layer_mask)
    View                                  mLayerMask;
    private FragmentActivity              mActivity;
    private CommentAdapter                mAdapter;
    /**
     * Page to ask for on the next load-more, taken from the last successful response; it starts at
     * 0, so the first load fetches page 0, and a returned 0 disables load-more.
     */
    private int                           mNp;
    private int                           mPostId;
    /**
     * Refresh always asks for page 0 and load-more asks for mNp. Each first cancels the other
     * gesture's in-flight request and stops its indicator, so only one comment-list request runs.
     * Offline, each shows a toast and stops its own indicator.
     */
    private XListView.IXListViewListener  listener = new XListView.IXListViewListener() {

        @Override
        public void onRefresh() {
            if (NetWork.mNetState != NetWork.NetState.DISABLED) {
                // 加载更多
                if (mXListView.isPullLoading()) {
                    NetWork.cancelRequestByTag(REQUEST_TAG_COMMENT_LIST);
                    mXListView.stopLoadMore();
                }
                requestExcute(0);
            } else {
                SisterUtil.getToastInstance(mActivity, mActivity
                        .getString(R.string.bdj_nonet), -1).show();
                mXListView.stopRefresh();
            }
        }

        @Override
        public void onLoadMore() {
            if (NetWork.mNetState != NetWork.NetState.DISABLED) {
                // 刷新
                if (mXListView.isPullRefreshing()) {
                    NetWork.cancelRequestByTag(REQUEST_TAG_COMMENT_LIST);
                    mXListView.stopRefresh();
                }

                requestExcute(mNp);
            } else {
                SisterUtil.getToastInstance(mActivity, mActivity
                        .getString(R.string.bdj_nonet), -1).show();
                mXListView.stopLoadMore();
            }
        }
    };

    /**
     * The post travels as a Parcelable extra under EXTRA_KEY, and onCreate reads it back.
     */
    public static void startDetail(Activity acitivity, Post post) {
        acitivity.startActivity(new Intent(acitivity, PostDetailActivity.class).putExtra(PostDetailActivity.EXTRA_KEY,
                                                                                        post));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(R.layout.ss_activity_post_detail);
        ButterKnife.bind(this);
        // Precondition: the Intent must carry the post put there by startDetail, because the
        // extras and the post are used without checks.
        Post post = getIntent().getExtras().getParcelable(PostDetailActivity.EXTRA_KEY);
        mPostId = post.getId();
        // addHeadView runs before initListView, so the header is in place before the adapter is
        // set.
        addHeadView(post);
        initListView();
        mRootLayout.setOnInputViewListener(this);
        // Returning true consumes the touch, so while the mask shows, touches hide the keyboard
        // and do not reach the list underneath.
        mLayerMask.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return true;
            }
        });
    }

    private void initListView() {
        mAdapter = new CommentAdapter(this);
        mXListView.setAdapter(mAdapter);
        mXListView.setOnScrollListener(XListView
                                               .getPauseOnScrollListener(
                                                       XListView.getScrollPausePlayScrollListener(this,
                                                                                                  null,
                                                                                                  1)));
        mXListView.setXListViewListener(listener);
        // Pull-to-refresh stays off until the first successful page arrives; the first load goes
        // through load-more, which fetches page 0 while mNp is still 0.
        mXListView.setPullRefreshEnable(false);
        mXListView.setPullLoadEnable(true);

        // Offline, no first request is made, and a load-more pull then retries it.
        if (NetWork.checkNetState(mActivity)) {
            mXListView.startLoadMore();
        }
    }

    /**
     * Builds the header with the post-list row adapter by converting the post to a row at position
     * 0 and rendering it once. The adapter is never attached to any list; it only produces this
     * view and its click handler.
     */
    private void addHeadView(Post post) {
        PostsListMultipleRowTypesAdapter adapter = new PostsListMultipleRowTypesAdapter(this, new SimpleRowClickHandler() {
            @Override
            public void onCommentClick(View v, Post data) {
                GAEvent.send(mActivity, new PostDetailEvent().commentBtn(data.getVideo()));
                // Commenting and sharing do anything only when the post has a share URL; the
                // analytics event is sent either way.
                if (!TextUtils.isEmpty(data.getShare_url())) {
                    mSendContentView.requestFocus();
                    SoftInputTools.showSoftInput(mActivity, mSendContentView);
                }
            }

            @Override
            public void onForwardClick(View v, Post data, int position) {
                GAEvent.send(mActivity, new PostDetailEvent().shareBtn(data.getVideo()));
                if (!TextUtils.isEmpty(data.getShare_url())) {
                    ShareDialogFragment fragment = ShareDialogFragment.newInstance(data);
                    fragment.show(getSupportFragmentManager(), "share");
                }
            }
        });
        final BaseRow row = (BaseRow) adapter.convertDataToRow(post, 0);
        final View headView = row.createConvertView();
        // Fills the new view from the row's data through the BaseViewHandler held in the view's
        // tag.
        row.freshConvertView((BaseViewHandler) headView.getTag());
        mXListView.addHeaderView(headView);
        // After 200 ms, simulates a tap on the header's play button so the video starts without
        // user input.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                headView.findViewById(R.id.video_play_btn).performClick();
            }
        }, 200);
    }

    /**
     * Fetches one comment page. The handler keeps np, so it knows whether this was a first-page
     * request (replace, also stop refresh) or a later one (append).
     */
    private void requestExcute(final int np) {
        NetWork.get(mActivity, PortsParams.getListVideoComment(mPostId, np),
                    new ParseTypeResponseHandler<ResponseEntity<BodyList<Comment>>>(this) {

                        @Override
                        public void onSuccess(int statusCode, String rawJsonResponse,
                                              ResponseEntity<BodyList<Comment>> response) {
                            // Indicators stop first, whatever the server status.
                            stopLoading();
                            Head head = response.getHead();
                            // A non-zero status leaves the list and mNp as they are and shows the
                            // server message if there is one.
                            if (head.getStatus() != 0) {
                                if (!TextUtils.isEmpty(head.getMessage())) {
                                    Toast.makeText(mActivity, head.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                BodyList<Comment> bodyList = response.getBody();
                                // mNp is updated even when the page is empty.
                                mNp = bodyList.getNp();
                                List<Comment> list = bodyList.getList();
                                // An empty or null page leaves the adapter unchanged, even for
                                // page 0, so a refresh that returns nothing keeps the comments
                                // already shown.
                                if ((list != null) && (list.size() > 0)) {
                                    if (np == 0) {
                                        mAdapter.setData(list, bodyList.getTotal());
                                    } else {
                                        mAdapter.appendData(list);
                                    }
                                }
                                mXListView.setPullRefreshEnable(true);
                                // Example: a response with np 3 keeps load-more on, and the next
                                // pull asks for page 3; np 0 turns load-more off.
                                mXListView.setPullLoadEnable(bodyList.getNp() == 0 ? false : true);
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Throwable throwable, String rawJsonData,
                                              ResponseEntity<BodyList<Comment>> errorResponse) {
                            stopLoading();
                        }

                        // Stops the indicator that matches this request's np. Page 0 is asked for
                        // by a refresh and by the first load-more, so it stops both.
                        public void stopLoading() {
                            if (np == 0) {
                                mXListView.stopRefresh();
                            }
                            mXListView.stopLoadMore();
                        }
                    }, REQUEST_TAG_COMMENT_LIST);
    }

    @Override
    protected void onDestroy() {
        // Unbinds views, asks NetWork to cancel requests keyed on this activity, and clears the
        // shared player.
        super.onDestroy();
        ButterKnife.unbind(this);
        NetWork.cancelRequest(mActivity);
        BDJPlayerHelper.getInstance().clear();
    }

    @OnClick({R.id.title_right_view, R.id.post_detail_back, R.id.send})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.post_detail_back:
                finish();
                break;
            case R.id.title_right_view:
                // The report event is logged on tapping, but report() runs only when the positive
                // button is pressed.
                GAEvent.send(this, new PostDetailEvent().report(mPostId + ""));
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setPositiveButton("sure", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        report();
                    }
                }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setTitle("Sure about Reporting this video");
                builder.show();
                break;
            case R.id.send:
                String sendContent = mSendContentView.getText().toString();
                // Whitespace-only text counts as empty and is rejected with a toast.
                if (TextUtils.isEmpty(sendContent.trim())) {
                    Toast.makeText(this, getString(R.string.comment_be_not), Toast.LENGTH_SHORT).show();
                } else {
                    // Sending needs the network and a logged-in user; if either is missing, the
                    // typed text stays in the box.
                    if (NetWork.checkNetState(mActivity)) {
                        GAEvent.send(this, new PostDetailEvent().comment(sendContent));
                        if (UserManager.getInstance(this).isLogin(mActivity)) {
                            // The box is cleared and the keyboard hidden before the request, so
                            // after a failed send the text survives only in the locally added row.
                            mSendContentView.setText(null);
                            hideKeyboard();
                            sendCommentExcute(sendContent);
                        }
                    }

                }
                break;
            default:
                break;
        }
    }

    private void report() {
        if (NetWork.checkNetState(mActivity)) {
            // The report request is made only when the network check passes, and the result is
            // shown as a toast.
            NetWork.get(null, PortsParams.getVideoReport(mPostId),
                        new ParseTypeResponseHandler<ResponseEntity<Object>>() {
                            @Override
                            public void onSuccess(int statusCode, String rawJsonResponse, ResponseEntity<Object> response) {
                                if (response.getHead().getStatus() == 0) {
                                    Toast.makeText(mActivity, R.string.report_success, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mActivity, R.string.report_fail, Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Throwable throwable, String rawJsonData, ResponseEntity<Object> errorResponse) {
                                Toast.makeText(mActivity, R.string.report_fail, Toast.LENGTH_SHORT).show();
                            }
                        });
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        mSendContentView.clearFocus();
        SoftInputTools.hideSoftInput(mActivity);
    }

    /**
     * Inserts a locally built comment, with the current user and time, at the top of the list
     * before the request goes out, so it shows at once. The row stays in the list whether or not
     * the server accepts it.
     */
    private void sendCommentExcute(String content) {
        //构建一个虚拟数据
        Comment comment = new Comment();
        comment.setContent(content);
        comment.setCtime(TimeUtil.getTimeString(new Date()));
        User user = UserManager.getInstance(mActivity).getmUser();
        comment.setUser(user);
        mAdapter.addData(0, comment);

        RequestParams rp = new RequestParams();
        rp.put("video_id", mPostId);
        rp.put("content", content);
        String url = Ports.COMMENT_POST;
        NetWork.post(mActivity, url, rp, new ParseTypeResponseHandler<ResponseEntity<Object>>(this) {
            @Override
            public void onSuccess(int statusCode, String rawJsonResponse, ResponseEntity<Object> response) {
                if (response.getHead().getStatus() != 0) {
                    Toast.makeText(mActivity, getString(R.string.send_comment_fail), Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(mActivity, getString(R.string.send_comment_success), Toast.LENGTH_SHORT).show();
                // Index getHeaderViewsCount is the first item after the header views, where the
                // new comment was inserted.
                mXListView.requestPositionToScreen(mXListView.getHeaderViewsCount(), true);
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable, String rawJsonData, ResponseEntity<Object> errorResponse) {
                Toast.makeText(mActivity, getString(R.string.send_comment_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onShowInputView() {
        BDJPlayerHelper.getInstance().pause();
        mLayerMask.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideInputView() {
        mLayerMask.setVisibility(View.GONE);
    }
}
