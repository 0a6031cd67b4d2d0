/*
 * Shows one sound category as a paged list and starts recording with a chosen sound.
 * Pull-to-refresh requests page 0 and load-more requests page mNp, both PAGE_SIZE items. Each
 * response is merged into soundList, which the adapter displays. Tapping a row opens
 * VideoRecorderActivity at once if the sound is cached. Otherwise the row downloads the sound
 * first, tracked through static lists, and opens the recorder when it finishes. Setup runs in
 * order: onAttach reads the category, onViewCreated binds the views, and initView builds the
 * adapter that setUserVisibleHint relies on.
 */
package com.dormetro.XiaoXingxiu.modules.sound;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drararel.sdk.service.video.BDJPlayerHelper;
import com.drararel.sdk.toolbox.SisterUtil;
import com.drararel.sdk.widget.audio.MediaPlayerHandler;
import com.drararel.sdk.widget.xlistview.XListView;
import com.dormetro.XiaoXingxiu.R;
import com.dormetro.XiaoXingxiu.analytics.ga.GAEvent;
import com.dormetro.XiaoXingxiu.analytics.ga.event.SoundEvent;
import com.dormetro.XiaoXingxiu.app.fragment.BaseFragment;
import com.dormetro.XiaoXingxiu.models.Head;
import com.dormetro.XiaoXingxiu.models.ResponseEntity;
import com.dormetro.XiaoXingxiu.models.bean.Sound;
import com.dormetro.XiaoXingxiu.models.bean.SoundCategory;
import com.dormetro.XiaoXingxiu.models.body.BodyList;
import com.dormetro.XiaoXingxiu.modules.recorder.VideoRecorderActivity;
import com.dormetro.XiaoXingxiu.modules.recorder.download.DownHelper;
import com.dormetro.XiaoXingxiu.modules.sound.adapter.SoundAdapter;
import com.dormetro.XiaoXingxiu.net.NetWork;
import com.dormetro.XiaoXingxiu.net.ParseTypeResponseHandler;
import com.dormetro.XiaoXingxiu.net.PortsParams;

import java.util.ArrayList;
import java.util.List;

public class SoundFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private static final String S_TAG = "stag";
    /**
     * Items per page; a response with exactly this many items is taken to mean more pages may
     * follow.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Index of the next page for load-more; reset on refresh and advanced only after a full page,
     * e.g. 20 items on page 0 make it 1.
     */
    private int mNp = 0;
    // tag used to cancel this fragment's pending requests
    private int mFragTab = -1;

    private SoundCategory mSoundCategory;
    private SoundAdapter mAdapter;
    private FragmentActivity mActivity;

    /**
     * Static, so shared by every instance: the sounds whose download this fragment started,
     * emptied by cancelLastDown before each new download.
     */
    public static List<Sound> downList = new ArrayList<>();
    /**
     * Progress bars of those downloads, kept in step with downList so they can be hidden when a
     * download is abandoned.
     */
    public static List<ProgressBar> progressBarList = new ArrayList<>();

    @Bind(R.id.listview)
    XListView mXListView;
    @Bind(R.id.list_empty_view)
    View emptyView;

    /**
     * Handed to the adapter once in initView; responses change it in place and then notify the
     * adapter, so replacing the list would leave the adapter on the old one.
     */
    List<Sound> soundList = new ArrayList<>();

    /**
     * The category travels in the arguments Bundle, which onAttach reads back, so fragments should
     * be created through this factory.
     */
    public static Fragment newInstance(SoundCategory soundObj) {
        Bundle args = new Bundle();
        args.putSerializable(S_TAG, soundObj);
        SoundFragment fragment = new SoundFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires a FragmentActivity host; the activity serves as context for requests,
        // toasts, downloads and the player.
        mActivity = (FragmentActivity) activity;
        mSoundCategory = (SoundCategory) getArguments().getSerializable(S_TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ss_fragment_sound, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stops the shared player when the fragment is hidden, so a preview does not keep playing
        // behind another screen.
        if (hidden) {
            MediaPlayerHandler mediaPlayerHandler = MediaPlayerHandler.createSingleInstanceMediaPlayerHandler(mActivity);
            mediaPlayerHandler.stop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MediaPlayerHandler mediaPlayerHandler = MediaPlayerHandler.createSingleInstanceMediaPlayerHandler(mActivity);
        mediaPlayerHandler.stop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which the response callbacks check; requests under the
        // fragment's tag are cancelled too.
        ButterKnife.unbind(this);
        NetWork.cancelRequestByTag(mFragTab);
        BDJPlayerHelper.getInstance().clear();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the fragment is resumed, the adapter and views may not exist yet; initView
        // handles the case where it starts out visible.
        if (isResumed()) {
            switchFragment(isVisibleToUser);
        }
    }

    /**
     * Loads only when visible, online, the list is still empty and no load is running, so
     * returning to a tab that already has data does not reload it.
     */
    private void switchFragment(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            if (NetWork.checkNetState(mActivity)) {
                if (mAdapter.getCount() == 0 && !mXListView.getLoading()) {
                    mXListView.startRefreshing();
                }
            }
        }
    }

    private void initView() {
        mAdapter = new SoundAdapter(mActivity);
        mAdapter.setSoundCategory(mSoundCategory);
        mAdapter.setData(soundList);
        mXListView.setAdapter(mAdapter);
        mXListView.setXListViewListener(listener);
        mXListView.setOnItemClickListener(this);
        // Posting runs the first load after the current message on this thread's queue instead of
        // inside onViewCreated.
        if (getUserVisibleHint()) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    switchFragment(true);
                }
            });
        }
    }

    private XListView.IXListViewListener listener = new XListView.IXListViewListener() {

        @Override
        public void onRefresh() {
            // A refresh overrides a running load-more: its requests are cancelled and its
            // indicator stopped before page 0 is requested.
            if (NetWork.mNetState != NetWork.NetState.DISABLED) {
                if (mXListView.isPullLoading()) {
                    NetWork.cancelRequestByTag(mFragTab);
                    mXListView.stopLoadMore();
                    emptyView.setVisibility(View.VISIBLE);
                }
                requestExcute(0);
            } else {
                // Offline, the pull is stopped at once and the empty view shown instead of sending
                // a request.
                SisterUtil.getToastInstance(mActivity, mActivity.getString(R.string.bdj_nonet), -1).show();
                mXListView.stopRefresh();
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onLoadMore() {
            if (NetWork.mNetState != NetWork.NetState.DISABLED) {
                // Mirror of onRefresh: a running refresh is cancelled and stopped before the page
                // at index mNp is requested.
                if (mXListView.isPullRefreshing()) {
                    NetWork.cancelRequestByTag(mFragTab);
                    mXListView.stopRefresh();
                    emptyView.setVisibility(View.VISIBLE);
                }
                requestExcute(mNp);
            } else {
                SisterUtil.getToastInstance(mActivity, mActivity.getString(R.string.bdj_nonet), -1).show();
                mXListView.stopLoadMore();
                emptyView.setVisibility(View.VISIBLE);
            }
        }

    };

    private void requestExcute(final int np) {
        MediaPlayerHandler mediaPlayerHandler = MediaPlayerHandler.createSingleInstanceMediaPlayerHandler(mActivity);
        mediaPlayerHandler.stop();
        // np is captured by the callbacks so they can tell a refresh (0) from a load-more.
        NetWork.get(mActivity, PortsParams.getVoiceCategory(mSoundCategory.getId(), np, PAGE_SIZE),
                new ParseTypeResponseHandler<ResponseEntity<BodyList<Sound>>>(mActivity) {

                    @Override
                    public void onSuccess(int statuCode, String rawData, ResponseEntity<BodyList<Sound>> responseEntity) {
                        // A null list means the view was unbound after onDestroyView, so the late
                        // response is dropped.
                        if (mXListView != null) {
                            stopLoading();

                            Head head = responseEntity.getHead();
                            // A nonzero status counts as an error; the toast and empty view appear
                            // only when the response carries a message.
                            if (head.getStatus() != 0) {
                                if (!TextUtils.isEmpty(head.getMessage())) {
                                    Toast.makeText(mActivity, head.getMessage(), Toast.LENGTH_SHORT).show();
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                emptyView.setVisibility(View.GONE);
                                BodyList<Sound> bodyList = responseEntity.getBody();
                                List<Sound> listDatas = bodyList.getList();
                                // A refresh (page 0) starts the list and the page count anew.
                                if (np == 0) {
                                    soundList.clear();
                                    mNp = 0;
                                }
                                // Example: page 0 returns 20 items, so mNp becomes 1 and load-more
                                // stays on; page 1 then returns 7, mNp stays 1, load-more turns
                                // off and the list holds 27 sounds.
                                if ((listDatas != null) && (listDatas.size() == PAGE_SIZE)) {
                                    mNp++;
                                    mXListView.setPullLoadEnable(true);
                                } else {
                                    mXListView.setPullLoadEnable(false);
                                }
                                if (listDatas != null) {
                                    soundList.addAll(listDatas);
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Throwable throwable, String rawData, ResponseEntity<BodyList<Sound>> errorResponse) {
                        // Same unbound-view guard as onSuccess; items already loaded remain and
                        // only the empty view is shown.
                        if (mXListView != null) {
                            stopLoading();
                            emptyView.setVisibility(View.VISIBLE);
                            Log.d("tester", "onFailure");
                        }
                    }

                    // Ends the indicator this request started: the refresh one for page 0, the
                    // load-more one otherwise.
                    public void stopLoading() {
                        if (np == 0) {
                            mXListView.stopRefresh();
                        } else {
                            mXListView.stopLoadMore();
                        }
                    }
                }, mSoundCategory);
    }

    /**
     * Abandons earlier downloads: sounds in this class's and SoundAdapter's static lists are
     * marked not loading, their progress bars hidden, all four lists emptied, then DownHelper is
     * told to cancel.
     */
    private void cancelLastDown() {
        if (!downList.isEmpty()) {
            for (Sound s : downList) {
                s.setIsLoading(false);
            }
            downList.clear();
        }
        if (!SoundAdapter.downList.isEmpty()) {
            for (Sound s : SoundAdapter.downList) {
                s.setIsLoading(false);
            }
            SoundAdapter.downList.clear();
        }
        if (!SoundAdapter.progressBarList.isEmpty()) {
            for (ProgressBar bar : SoundAdapter.progressBarList) {
                bar.setVisibility(View.GONE);
            }
            SoundAdapter.progressBarList.clear();
        }
        if (!progressBarList.isEmpty()) {
            for (ProgressBar bar : progressBarList) {
                bar.setVisibility(View.GONE);
            }
            progressBarList.clear();
        }
        DownHelper.instance(mActivity).cancelDown();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int headerViewsCount = mXListView.getHeaderViewsCount();
        // Positions count the list's header views, so these are subtracted; e.g. with one header,
        // position 3 maps to soundList index 2.
        final Sound sound = soundList.get(position - headerViewsCount);
        GAEvent.send(mActivity, new SoundEvent().selectedSound(mSoundCategory.getName()));
        // A cached sound opens the recorder directly; otherwise earlier downloads are cancelled
        // first and this row's progress bar shows while the sound downloads.
        if (DownHelper.instance(mActivity).checkIsCached(sound)) {
            goToVideoRecorderActivity(sound);
        } else {
            cancelLastDown();
            final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.sound_item_downloading);
            progressBar.setVisibility(View.VISIBLE);
            downList.add(sound);
            sound.setIsLoading(true);
            progressBarList.add(progressBar);
            DownHelper.instance(mActivity).soundDown(sound, new DownHelper.DownListener() {
                @Override
                public void downSuccessed(Sound sound) {
                    progressBar.setVisibility(View.GONE);
                    sound.setIsLoading(false);
                    // If a later tap has since cleared downList, this sound is no longer in it, so
                    // a stale download does not open the recorder.
                    if (downList.contains(sound)) {
                        downList.remove(sound);
                        progressBarList.remove(progressBar);
                        goToVideoRecorderActivity(sound);
                    }
                }

                @Override
                public void downFailed(Sound sound) {
                    progressBar.setVisibility(View.GONE);
                    downList.remove(sound);
                    sound.setIsLoading(false);
                    progressBarList.remove(progressBar);
                }
            });
        }
    }

    public void goToVideoRecorderActivity(Sound sound) {
        Intent intent = new Intent(mActivity, VideoRecorderActivity.class);
        intent.putExtra("soundObj", sound);
        startActivity(intent);
    }
}
