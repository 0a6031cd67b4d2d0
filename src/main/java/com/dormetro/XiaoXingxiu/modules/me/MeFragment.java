/*
 * Shows the user's profile header above a paged list of the user's own posts, fetched from the
 * server through XListView pull-to-refresh and load-more. onViewCreated registers with EventBus,
 * binds views and builds the header, adapter and list listeners; onDestroyView undoes the binding
 * and registration and cancels requests. A refresh asks for page 0 and replaces mReleaseList. A
 * load-more sends back the cursor mNp from the last response and appends the result. MeEvent
 * messages redraw the header or redisplay posts, and a tap opens a post's detail, or the recorder
 * when the list is empty.
 */
package com.dormetro.XiaoXingxiu.modules.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drararel.sdk.service.video.BDJPlayerHelper;
import com.drararel.sdk.toolbox.SisterUtil;
import com.drararel.sdk.toolbox.imgtool.ImageOptionTools;
import com.drararel.sdk.widget.xlistview.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.dormetro.XiaoXingxiu.R;
import com.dormetro.XiaoXingxiu.app.fragment.BaseFragment;
import com.dormetro.XiaoXingxiu.models.Head;
import com.dormetro.XiaoXingxiu.models.ResponseEntity;
import com.dormetro.XiaoXingxiu.models.bean.Post;
import com.dormetro.XiaoXingxiu.models.bean.User;
import com.dormetro.XiaoXingxiu.models.body.BodyList;
import com.dormetro.XiaoXingxiu.modules.core.user.UserManager;
import com.dormetro.XiaoXingxiu.modules.detail.PostDetailActivity;
import com.dormetro.XiaoXingxiu.modules.me.adapter.PersonVideoAdapter;
import com.dormetro.XiaoXingxiu.modules.recorder.VideoRecorderActivity;
import com.dormetro.XiaoXingxiu.modules.setting.SettingActivity;
import com.dormetro.XiaoXingxiu.net.NetWork;
import com.dormetro.XiaoXingxiu.net.ParseTypeResponseHandler;
import com.dormetro.XiaoXingxiu.net.PortsParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MeFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    @Bind(R.id.my_listview)
    XListView mXListView;
    private FragmentActivity mActivity;



    /**
     * Paging cursor from the last successful response, sent back by onLoadMore. A response
     * carrying 0 turns load-more off.
     */
    private int mNp = 0;


    /**
     * The header views are created in initHeadView; initUserInfo writes into them.
     */
    private View headViewLayout;//头部布局
    private TextView nickName;
    private ImageView photo;


    @OnClick(R.id.settingBtn)
    public void goToSetting(View view){
        startActivity(new Intent(getActivity(), SettingActivity.class));
    }

    private PersonVideoAdapter mAdapter;
    /**
     * Holds every page loaded since the last refresh, so tagChange can show it again without a
     * request.
     */
    private List<Post> mReleaseList = new ArrayList<>();//个人发布列表
    /**
     * Set by the first RELEASE_UPDATE, so only that first event starts a pull-refresh.
     */
    private boolean releaseRefreshed = false;//我的发布是否已经刷新了第一次

    /**
     * 到录制页面
     */
    public void goToRecordActivity(){
        Intent intent = new Intent(mActivity, VideoRecorderActivity.class);
        startActivity(intent);

    }

    /**
     * EventBus回调
     *
     * @param meAction
     */
    public void onEventMainThread(MeEvent meAction) {
        // Delivered on the main thread because of the onEventMainThread name; LOCAL_UPDATE has no
        // case and is ignored.
        switch (meAction.action) {
            case USER_UPDATE:
                // USER_UPDATE must carry a User, or the cast throws ClassCastException.
                mUser = (User) meAction.data;
                initUserInfo(mUser);
                break;
            case RELEASE_UPDATE:
                tagChange();
                break;
        }
    }

    /**
     * 初始化用户信息
     * @param user
     */
    private void initUserInfo(User user) {
        // A null user or the UN_LOGIN id shows the signed-out name and the default avatar.
        if(user != null && user.getId() != UserManager.UN_LOGIN){
            nickName.setText(user.getNickname());
            String photoPath = user.getPhoto();
            // An empty path leaves whatever image the header already shows.
            if(!TextUtils.isEmpty(photoPath)){
                if(photoPath.startsWith("http")){
                    ImageLoader.getInstance().displayImage(photoPath, photo, ImageOptionTools.getHeadPortraitRoundImageOption());
                }else{
                    ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(photoPath), photo, ImageOptionTools.getHeadPortraitRoundImageOption());
                }
            }
        }else {
            nickName.setText("未登陆");
            photo.setImageResource(R.mipmap.touxiang_weidenglu);
        }

    }


    private User mUser;

    /**
     * Each callback first stops the opposite pull operation, so refresh and load-more never wait
     * together. With no network, each shows a toast and stops its own indicator without a request.
     */
    private XListView.IXListViewListener listener = new XListView.IXListViewListener() {

        @Override
        public void onRefresh() {
            //有网络时才请求
            if (NetWork.mNetState != NetWork.NetState.DISABLED) {
                if (mXListView.isPullLoading()) {
                    mXListView.stopLoadMore();
                }
                // A refresh always restarts from the first page, whatever mNp holds.
                requestExcute(0);
            } else {

                SisterUtil.getToastInstance(
                        mActivity,
                        mActivity.getString(R.string.bdj_nonet), -1)
                        .show();
                mXListView.stopRefresh();
            }
        }

        @Override
        public void onLoadMore() {
            if (NetWork.mNetState != NetWork.NetState.DISABLED) {

                if (mXListView.isPullRefreshing()) {
                    mXListView.stopRefresh();
                }
                requestExcute(mNp);
            } else {
                SisterUtil.getToastInstance(
                        mActivity,
                        mActivity.getString(R.string.bdj_nonet), -1)
                        .show();
                mXListView.stopLoadMore();
            }
        }
    };


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions include the header row, so e.g. with one header, position 1 is the first
        // post that the rows show. With an empty list, any tap opens the recorder.
        int headViewsCount = mXListView.getHeaderViewsCount();
        List<Post> shown = mAdapter.getData();
        if (shown.size() == 0) {
            goToRecordActivity();
        } else {
            goToPostDetail(shown.get(position - headViewsCount));
        }
    }

    private void goToPostDetail(Post post) {
        PostDetailActivity.startDetail(mActivity, post);
    }


    public static MeFragment newInstance() {
        return new MeFragment();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        mActivity = (FragmentActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; binding and list setup wait for onViewCreated.
        return inflater.inflate(R.layout.ss_fragment_my, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here pairs with the unregister in onDestroyView, so events arrive only while
        // the view exists.
        EventBus.getDefault().register(this);
        mUser = UserManager.getInstance(mActivity).getmUser();
        ButterKnife.bind(this, view);
        initHeadView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        NetWork.cancelRequestByTag("");
        BDJPlayerHelper.getInstance().clear();
    }

    private void initHeadView() {
        headViewLayout = View.inflate(mActivity, R.layout.ss_personal_profile_head, null);
        nickName = (TextView) headViewLayout.findViewById(R.id.profile_nickname);
        photo = (ImageView) headViewLayout.findViewById(R.id.profile_avatar);
        if(mUser != null){
            initUserInfo(mUser);
        }
        LinearLayout profileInfo = (LinearLayout) headViewLayout.findViewById(R.id.profile_info);
        profileInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserManager.getInstance(mActivity).isLogin(mActivity);
            }
        });
        // Added before setAdapter, which older Android versions require for header views. Passing
        // false makes the header unselectable.
        mXListView.addHeaderView(headViewLayout, null, false);

        mAdapter = new PersonVideoAdapter(mActivity);
        mXListView.setAdapter(mAdapter);
        mXListView.setXListViewListener(listener);
        mXListView.setOnItemClickListener(this);

        // When the fragment becomes visible later, setUserVisibleHint starts the first refresh
        // instead.
        if (getUserVisibleHint()) {
            //当前可见时,post到下一个消息中触发首次刷新
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    switchFragment(true);
                }
            });


        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the fragment is resumed the views may not exist, so only a resumed fragment
        // reacts to visibility changes.
        if (isResumed())
            switchFragment(isVisibleToUser);
    }

    /**
     * 刷新TAB
     *
     * @param isVisibleToUser
     */
    private void switchFragment(boolean isVisibleToUser) {
        // Auto-refreshes only when the fragment is visible, the network is up, the adapter count
        // is exactly 1, and no load is in progress.
        if (isVisibleToUser && NetWork.checkNetState(mActivity) && mAdapter.getCount() == 1 && !mXListView.getLoading()) {
            mXListView.startRefreshing();
        }
    }

    /**
     * 标签改变回调
     */
    private void tagChange() {
        if (!releaseRefreshed) {
            // 第一次手动触发XListView刷新,之后直接显示已有数据
            releaseRefreshed = true;
            mXListView.startRefreshing();
        } else {
            mAdapter.setData(mReleaseList);
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 请求执行
     */
    private void requestExcute(int np) {
        requestReleaseVideo(np);

    }


    /**
     * 请求个人发布列表的视频
     */
    private void requestReleaseVideo(int np) {
        // np is 0 for a refresh or the server's cursor for load-more.
        String url = PortsParams.getMyVideoList(np);
        NetWork.get(mActivity, url, new ParseTypeResponseHandler<ResponseEntity<BodyList<Post>>>(mActivity) {

            @Override
            public void onSuccess(int statusCode, String rawJsonResponse, ResponseEntity<BodyList<Post>> response) {
                // Stops the indicator before checking the status, so every outcome ends the
                // spinner.
                stopLoading();
                Head head = response.getHead();
                // A nonzero status counts as an error. Its message is toasted when present, and
                // the list is left unchanged.
                if (head.getStatus() != 0) {
                    if (!TextUtils.isEmpty(head.getMessage())) {
                        Toast.makeText(mActivity, head.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    BodyList<Post> bodyList = response.getBody();
                    // mNp is updated even when the list is null, so a null page with cursor 0
                    // still turns off load-more.
                    mNp = bodyList.getNp();
                    List<Post> list = bodyList.getList();//当前请求到的数据
                    mXListView.setPullLoadEnable(bodyList.getNp() != 0);
                    if (list != null) {
                        // np is the page this request asked for, not the current mNp. A refresh
                        // with np 0 replaces the list, and a load with any other cursor appends to
                        // it.
                        if (np == 0) {//刷新来的数据
                            mReleaseList = list;
                            mAdapter.setData(mReleaseList);
                            mAdapter.notifyDataSetChanged();
                        } else {//加载并且加在后面
                            // Appends to both mReleaseList and the adapter so both keep the same
                            // posts.
                            mReleaseList.addAll(list);//所有数据集合
                            mAdapter.addData(list);//所有数据集合中的实际显示集合
                            mAdapter.notifyDataSetChanged();
                        }

                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable, String rawJsonData, ResponseEntity<BodyList<Post>> errorResponse) {
                stopLoading();
            }

            /**
             * 停止刷新或者加载
             */
            public void stopLoading() {
                // Uses the requested np again, so the indicator stopped matches the operation that
                // started this request.
                if (np == 0) {
                    mXListView.stopRefresh();
                } else {
                    mXListView.stopLoadMore();
                }
            }
        });
    }



}
